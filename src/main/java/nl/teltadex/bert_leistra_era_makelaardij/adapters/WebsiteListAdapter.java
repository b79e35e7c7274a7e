/*
 * Shows website links as cards that reuse the simple left news layout with its date line hidden,
 * and opens each link in the in-app web screen on a tap. Each bind loads the item's image from the
 * server with Glide, without disk caching, and sets the title. The click builds an intent carrying
 * the URL and the title under keys taken from string resources. Before that, it routes any PDF
 * link through an online document viewer.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.WebsiteActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebsiteListItem;

public class WebsiteListAdapter extends RecyclerView.Adapter<WebsiteListAdapter.WebsiteViewHolder> {

    private Context context;
    /**
     * The caller's list reference. It is not copied, and the adapter has no method to replace it.
     */
    private List<ModWebsiteListItem> items;

    public WebsiteListAdapter(Context c, List<ModWebsiteListItem> items)
    {
        this.context = c;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public WebsiteViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
        // Reuses the news layout, so the holder looks up the same ids as the news adapters,
        // including a date view that this adapter hides.
        View view = LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.list_item_news_left_simple, parent, false);

        return new WebsiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WebsiteViewHolder holder, int position) {
        final ModWebsiteListItem item = items.get(position);

        // The image URL is ApiClient.settlementImagesUrl with the file name appended directly, so any
        // separator must already be part of one of them.
        Glide.with(context).load(ApiClient.settlementImagesUrl + item.realmGet$ImageFileName())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(holder.image);

        // GONE removes the date view from the layout entirely, so it takes no space. It is set on
        // every bind.
        holder.date.setVisibility(View.GONE);

        // Only the title text comes from the item. The date line stays hidden for every row.
        holder.title.setText(item.realmGet$Title());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebsiteActivity.class);

                String url = item.realmGet$Url();
                // Any URL that contains ".pdf" anywhere, in any case, is opened inside Google's
                // embedded viewer rather than loaded directly, encoded as the viewer's url parameter
                // so that its own query string stays in it. A null URL would throw here.
                if(url.toLowerCase().contains(".pdf"))
                    url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url);

                // The string passed here is the possibly rewritten viewer URL, not the item's
                // stored URL.
                intent.putExtra(context.getString(R.string.website_activity_intent_url), url);
                // The item title travels with the URL, under the key from the
                // activity_to_fragment_title string resource.
                intent.putExtra(context.getString(R.string.activity_to_fragment_title), item.realmGet$Title());

                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the image, the date, the title and the card of one link row. The date view is only
     * ever hidden.
     */
    public class WebsiteViewHolder extends RecyclerView.ViewHolder{
        protected ImageView image;
        protected TextView date;
        protected TextView title;
        protected CardView card;

        public WebsiteViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.article_img);
            this.date = (TextView) view.findViewById(R.id.txt_article_date);
            this.title = (TextView) view.findViewById(R.id.txt_article_title);
            this.card = (CardView) view.findViewById(R.id.cardview);
        }

    }
}
