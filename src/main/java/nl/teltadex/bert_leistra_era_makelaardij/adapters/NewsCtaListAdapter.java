/*
 * Shows articles as cards with an image, a date line and a title, and opens the article's detail
 * screen with a shared-element image transition. Each bind loads the image from the server with
 * Glide, with disk caching disabled. It also reads the app preference to decide whether the date
 * line is labelled as an event date or a publish date. On a tap, the bitmap currently shown is
 * placed in the detail activity's static sharedImage field, or null is placed there, before the
 * activity starts.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.NewsCtaDetailActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsCtaArticle;

public class NewsCtaListAdapter extends RecyclerView.Adapter<NewsCtaListAdapter.NewsCtaViewHolder> {

    /**
     * Must be an Activity on API 21 and up, because the click handler casts it to Activity to
     * build the transition options.
     */
    private Context context;
    private List<ModNewsCtaArticle> items;

    public NewsCtaListAdapter(Context c, List<ModNewsCtaArticle> items)
    {
        this.context = c;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NewsCtaViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.list_item_news_cta, parent, false);
        return new NewsCtaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NewsCtaViewHolder holder, int position) {
        final ModNewsCtaArticle article = items.get(position);
        // Opens the default Realm and reads the preference record on every bind, and closes it once
        // the date line has read it. With no record the date reads "published".
        Realm realm = Realm.getDefaultInstance();
        ModAppPreference preferences = realm.where(ModAppPreference.class).findFirst();

        // The URL is the base image URL followed directly by the file name. With
        // DiskCacheStrategy.NONE, each bind fetches the image again unless Glide's memory cache
        // still holds it.
        Glide.with(context).load(ApiClient.settlementImagesUrl + article.realmGet$ImageFileName())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.image);

        // When the preference flag is true, the line is the fc_event_date string, a space, and the
        // publish date formatted with the pattern "dd MMM yyyy". When the flag is false, or there
        // is no preference record, fc_published is used instead.
        if(holder.date != null)
            holder.date.setText(((preferences != null && preferences.realmGet$NewsCtaPublishIsEventDate()) ? context.getResources().getString(R.string.fc_event_date) : context.getResources().getString(R.string.fc_published)) + " " +
                    AppUtils.formatDate(article.realmGet$PublishDate(), "dd MMM yyyy"));
        // Closed before the rest of the bind. The preference object comes from this instance and
        // must not be read after this point, because Realm objects from a closed instance are no
        // longer valid.
        realm.close();

        holder.title.setText(article.realmGet$Title());
        holder.date.setTextColor(AppDataSync.accentColor);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsCtaDetailActivity.class);
                intent.putExtra(context.getString(R.string.news_article_id), article.realmGet$Id());
                // getCurrent picks the drawable shown right now from a layered or state drawable.
                // If that drawable is not a BitmapDrawable, for example while the image is still
                // loading, null is stored so a bitmap from an earlier tap is not left behind.
                if(holder.image.getDrawable() != null && holder.image.getDrawable().getCurrent() instanceof BitmapDrawable)
                    NewsCtaDetailActivity.sharedImage = ((BitmapDrawable)holder.image.getDrawable().getCurrent()).getBitmap();
                else
                    NewsCtaDetailActivity.sharedImage = null;

                // Scene transitions exist from API 21. The transition name string links
                // holder.image to the view with the same name on the target screen. Older devices
                // start the activity with no shared-element animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, holder.image,
                            context.getString(R.string.img_news_article_transition));

                    context.startActivity(intent, options.toBundle());
                } else {
                    context.startActivity(intent);
                }

            }
        });
    }

    /**
     * Holds the image, date, title and card views of one article row.
     */
    public class NewsCtaViewHolder extends RecyclerView.ViewHolder{
        protected ImageView image;
        protected TextView date;
        protected TextView title;
        protected CardView card;

        public NewsCtaViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.article_img);
            this.date = (TextView) view.findViewById(R.id.txt_article_date);
            this.title = (TextView) view.findViewById(R.id.txt_article_title);
            this.card = (CardView) view.findViewById(R.id.cardview);
        }

    }
}
