/*
 * Shows news articles in one of several card layouts chosen by a display-type preference,
 * optionally with a header card first, and opens the article detail screen on a tap. The
 * constructor maps the stored preference index to a name from the news_display_types string array.
 * getItemViewType turns that name and a position into a view type from 0 to 4, and
 * onCreateViewHolder turns the type into a layout, except on tablets where every row uses the
 * header layout. One holder class binds all five layouts, so each layout needs the ids the holder
 * looks up.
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
import nl.teltadex.bert_leistra_era_makelaardij.activities.NewsDetailActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsArticle;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsViewHolder> {

    private Context context;
    private List<ModNewsArticle> items;
    /**
     * Stays empty when there is no preference record. The empty name matches no case in
     * getItemViewType, so every row then gets type 0, the header layout.
     */
    private String displayType = "";

    public NewsListAdapter(Context c, List<ModNewsArticle> articles) {
        this.context = c;
        this.items = articles;
        // Reads the first preference record from the default Realm once, so a later change to the
        // display type only applies to a new adapter; the Realm is closed once it is read.
        Realm realm = Realm.getDefaultInstance();
        ModAppPreference prefs = realm.where(ModAppPreference.class).findFirst();
        if(prefs != null) {
            String[] displayTypes = c.getResources().getStringArray(R.array.news_display_types);
            // Only the upper bound is checked. An index at or past the array length is reported
            // and replaced by the first name. For example, with three names in the array, a stored
            // value of 3 is reported and element 0 is used.
            if(prefs.realmGet$NewsDisplayType() >= displayTypes.length)
            {
                AppUtils.sendErrorReport(c, "News display type is incorrect. Amount of display types in array: '" + String.valueOf(displayTypes.length) + "'. Display type: '"
                        + String.valueOf(prefs.realmGet$NewsDisplayType()) + "'.", "android-10");
                displayType = displayTypes[0]; // Set the default one, which is the first in the list
            }
            else
            {
                displayType = displayTypes[prefs.realmGet$NewsDisplayType()];
            }
        }
        realm.close();
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each "_with_header" case returns 0 at position 0 and otherwise falls through into the
        // case below it, which has the same name without the suffix, so both share the rest of the
        // rule. "just_headers" breaks out at every position, and it ends at the final return 0
        // just like an unknown name.
        switch(displayType)
        {
            case "just_headers":
                if(position == 0)
                {
                    return 0;
                }
                break;
            case "left_with_header":
                if(position == 0)
                {
                    return 0;
                }
            case "left":
                return 1;
            case "right_with_header":
                if(position == 0)
                {
                    return 0;
                }
            case "right":
                return 2;
            case "left_simple_with_header":
                if(position == 0)
                {
                    return 0;
                }
            case "left_simple":
                return 3;
            case "right_simple_with_header":
                if(position == 0)
                {
                    return 0;
                }
            case "right_simple":
                return 4;
            case "left_right_with_header":
                if(position == 0)
                {
                    return 0;
                }
                // With the header at position 0, odd positions get the left layout (1) and even
                // positions get the right layout (2), so positions 1, 2 and 3 give 1, 2 and 1. In
                // "left_right" below, which has no header, the parity flips so that position 0 is
                // left and position 1 is right. In both cases the first article is on the left.
                if((position % 2) == 0)
                {
                    return 2;
                }
                else
                {
                    return 1;
                }
            case "left_right":
                if((position % 2) != 0)
                {
                    return 2;
                }
                else
                {
                    return 1;
                }
            case "left_right_simple_with_header":
                if(position == 0)
                {
                    return 0;
                }
                // Same alternation as above, using the simple layouts: 3 for left and 4 for right.
                if((position % 2) == 0)
                {
                    return 4;
                }
                else
                {
                    return 3;
                }
            case "left_right_simple":
                // Without a header, position 0 gives 3 and position 1 gives 4, so the first
                // article again uses the left layout.
                if((position % 2) != 0)
                {
                    return 4;
                }
                else
                {
                    return 3;
                }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header layout serves as the default. A view type outside 0 to 4 matches no case in
        // the switch, so this view is used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news_header, parent, false);

        // The isTablet resource is resolved per device configuration. When it is true, the view
        // type is ignored and every row uses the header layout.
        if(context.getResources().getBoolean(R.bool.isTablet))
        {
            view = LayoutInflater.from(
                    parent.getContext()).inflate(
                    R.layout.list_item_news_header, parent, false);
        }else {
            switch (viewType) {
                case 0:     // Header view
                    view = LayoutInflater.from(
                            parent.getContext()).inflate(
                            R.layout.list_item_news_header, parent, false);
                    break;
                case 1:     // Left view
                    view = LayoutInflater.from(
                            parent.getContext()).inflate(
                            R.layout.list_item_news_left, parent, false);
                    break;
                case 2:     // Right view
                    view = LayoutInflater.from(
                            parent.getContext()).inflate(
                            R.layout.list_item_news_right, parent, false);
                    break;
                case 3:     // Left simple view
                    view = LayoutInflater.from(
                            parent.getContext()).inflate(
                            R.layout.list_item_news_left_simple, parent, false);
                    break;
                case 4:      // Right simple view
                    view = LayoutInflater.from(
                            parent.getContext()).inflate(
                            R.layout.list_item_news_right_simple, parent, false);
                    break;
            }
        }
        return new NewsViewHolder(view);
    }

    /**
     * Replaces the list reference. notifyDataSetChanged rebinds every row, and view types are
     * worked out again for the new positions.
     */
    public void setArticles(List<ModNewsArticle> modNewsArticles) {
        this.items = modNewsArticles;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final NewsViewHolder holder, int position) {
        final ModNewsArticle article = items.get(position);

        // The URL is the base image URL followed directly by the file name. Disk caching is off,
        // so only Glide's memory cache can avoid a new download on rebind.
        Glide.with(context).load(ApiClient.settlementImagesUrl + article.realmGet$ImageFileName())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.image);

        // The date is null-checked here, but its colour is set below without a check. A layout
        // with no date view will throw there.
        if(holder.date != null)
            holder.date.setText(context.getResources().getString(R.string.fc_published) + " " + AppUtils.formatDate(article.realmGet$PublishDate(), "dd MMM yyyy"));

        holder.title.setText(article.realmGet$Title());
        holder.date.setTextColor(AppDataSync.accentColor);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsDetailActivity.class);
                // Only the article id is put in the intent, under the key read from the
                // news_article_id string resource.
                intent.putExtra(context.getString(R.string.news_article_id), article.realmGet$Id());
                // The loaded bitmap is handed over through a static field so the detail screen can
                // show it straight away during the shared-element transition; any drawable that is
                // not a BitmapDrawable leaves the detail screen to load the image itself.
                if(holder.image.getDrawable() != null && holder.image.getDrawable().getCurrent() instanceof BitmapDrawable)
                    NewsDetailActivity.sharedBitmap = ((BitmapDrawable)holder.image.getDrawable().getCurrent()).getBitmap();
                else
                    NewsDetailActivity.sharedBitmap = null;

                // Scene transitions need API 21. The context is cast to Activity there, so the
                // adapter must be created with an Activity.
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
     * Shared by all five layouts. Each field holds whatever findViewById returns, which is null
     * where a layout lacks that id.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder{
        protected ImageView image;
        protected TextView date;
        protected TextView title;
        protected CardView card;

        public NewsViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.article_img);
            this.date = (TextView) view.findViewById(R.id.txt_article_date);
            this.title = (TextView) view.findViewById(R.id.txt_article_title);
            this.card = (CardView) view.findViewById(R.id.cardview);
        }

    }
}
