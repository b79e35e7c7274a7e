/*
 * Shows the stored agenda events that fall on a chosen date as cards in a ListView. The
 * constructor loads every ModAgendaEvent from the given Realm. filterByDate rebuilds
 * filteredEvents from the events whose start-to-end range contains the date and notifies the list,
 * and getView binds only from that filtered list, so nothing shows before the first filter call.
 * Tapping a card hands the loaded bitmap to AgendaEventDetailsActivity through its static
 * sharedBitmap field and opens that screen with the event id, using a shared-element transition
 * from Lollipop on.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.AgendaEventDetailsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAgendaEvent;

public class AgendaEventAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * The rows now shown; getView indexes it by position, and filterByDate clears and refills it
     * in place.
     */
    private List<ModAgendaEvent> filteredEvents = new ArrayList<>();
    private RealmResults<ModAgendaEvent> allEvents;
    /**
     * On Lollipop and later the click handler casts this to Activity, so it must then be an
     * Activity; it also serves inflation, Glide and resources.
     */
    private Context context;

    public AgendaEventAdapter(Context context, Realm realm) {
        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Holds every stored event as a Realm result of the owner's Realm, which the owner closes;
        // the filtered list is rebuilt from it on each filterByDate call.
        allEvents = realm.where(ModAgendaEvent.class).findAll();
    }

    /**
     * Linear scan of all events on each call; an event stays when AppUtils.isWithinDateRange
     * accepts the date against its start and end. A date matching nothing leaves an empty list.
     */
    public void filterByDate(Date date) {
        filteredEvents.clear();
        for (ModAgendaEvent event : allEvents) {
            if (AppUtils.isWithinDateRange(date, event.realmGet$StartDate(), event.realmGet$EndDate())) {
                filteredEvents.add(event);
            }
        }
        // Tells the ListView the count changed, so it stops asking for rows the new list no longer
        // has.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filteredEvents.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId give fixed values; rows are bound straight from filteredEvents.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //create or reused view
        AgendaEventViewHolder holder;
        // Only newly inflated rows pay for the findViewById lookups; recycled rows take their
        // holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_agenda_event, parent, false);
            holder = new AgendaEventViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AgendaEventViewHolder) convertView.getTag();
        }
        // Final so the click listener can use this row's views and event once getView has
        // returned.
        final AgendaEventViewHolder clickHolder = holder;
        // The position must be below getCount(). Glide loads settlementImagesUrl plus the image
        // file name and caches every form on disk.
        final ModAgendaEvent event = filteredEvents.get(position);

        //fill view
        Glide.with(context).load(ApiClient.settlementImagesUrl+event.realmGet$ImageFileName()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.image);
        holder.title.setText(event.realmGet$Title());

        // Prints day, short month, year and 24-hour time in the default locale;
        // AppUtils.translateMonthNames then rewrites the month names.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        String startDate = AppUtils.translateMonthNames(dateFormat.format(event.realmGet$StartDate()));
        String endDate = AppUtils.translateMonthNames(dateFormat.format(event.realmGet$EndDate()));
        // Equal instants show one timestamp; otherwise the row shows start and end joined by " -
        // ", even when both print alike at minute precision.
        if (event.realmGet$StartDate().equals(event.realmGet$EndDate())) {
            holder.date.setText(startDate);
        } else {
            holder.date.setText(startDate + " - " + endDate);
        }

        //change accent color
        holder.date.setTextColor(AppDataSync.accentColor);

        // Re-set on each bind, so a recycled card opens the event it now shows, not an earlier
        // one.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openEvent = new Intent(context, AgendaEventDetailsActivity.class);
                // The key is the agenda_event_id string resource and the value is the event id.
                openEvent.putExtra(context.getString(R.string.agenda_event_id), event.realmGet$Id());

                //pass the loaded bitmap to the details screen
                if (clickHolder.image.getDrawable() != null && clickHolder.image.getDrawable().getCurrent() instanceof BitmapDrawable) {
                    // Only a bitmap is handed over; any other drawable (an animation, a transition)
                    // leaves the details screen to load the image itself.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) clickHolder.image.getDrawable().getCurrent();
                    // The details activity receives the bitmap through its static field, not
                    // through the Intent; every tap replaces the value.
                    AgendaEventDetailsActivity.sharedBitmap = bitmapDrawable.getBitmap();
                } else {
                    AgendaEventDetailsActivity.sharedBitmap = null;
                }

                //open details screen with shared element transition
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The transition name img_agenda_event_transition links this image to the
                    // details screen's image, and the context must be an Activity for the cast.
                    android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,clickHolder.image,context.getString(R.string.img_agenda_event_transition));
                    context.startActivity(openEvent, options.toBundle());
                } else {
                    // Older platforms open the screen without any transition.
                    context.startActivity(openEvent);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the image, title, date and card views of one row; it is created once per inflated row.
     */
    public static class AgendaEventViewHolder {
        ImageView image;
        TextView title;
        TextView date;
        CardView card;

        public AgendaEventViewHolder(View v) {
            image = (ImageView) v.findViewById(R.id.event_img);
            title = (TextView) v.findViewById(R.id.txt_event_title);
            date = (TextView) v.findViewById(R.id.txt_event_date);
            card = (CardView) v.findViewById(R.id.cv_event);
        }
    }
}
