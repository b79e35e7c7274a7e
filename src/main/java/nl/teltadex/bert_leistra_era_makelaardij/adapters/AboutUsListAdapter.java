/*
 * Shows about-us entries as cards with an image and a title, reusing the simple news list layout
 * with its date text hidden. Tapping a card opens WebsiteActivity with the entry's URL and title,
 * both passed under keys taken from string resources. URLs pointing at a PDF are first routed
 * through an online viewer.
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
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAboutUsListItem;

public class AboutUsListAdapter extends RecyclerView.Adapter<AboutUsListAdapter.AboutUsViewHolder> {

    private Context context;
    private List<ModAboutUsListItem> items;

    public AboutUsListAdapter(Context context, List<ModAboutUsListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(AboutUsViewHolder articleViewHolder, int position) {
        final ModAboutUsListItem item = items.get(position);

        // The image address is ApiClient.settlementImagesUrl plus the stored ImageFileName, with nothing
        // between them.
        Glide.with(context)
                .load(ApiClient.settlementImagesUrl + item.realmGet$ImageFileName())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(articleViewHolder.image);

        articleViewHolder.titleText.setText(item.realmGet$Title());
        // These items carry no date, so the shared layout's date view is set to GONE, which also
        // frees its space, unlike INVISIBLE.
        articleViewHolder.dateText.setVisibility(View.GONE);

        articleViewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, WebsiteActivity.class);

                // PDF files are shown through an online document viewer, the link encoded as its
                // url parameter
                String url = item.realmGet$Url();
                // The test lowercases the URL and looks for ".pdf" anywhere in it, so "Plan.PDF"
                // qualifies, and so does an address where ".pdf" appears only inside a path
                // segment or query string.
                if(url.toLowerCase().contains(".pdf")) {
                    url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url);
                }

                // The keys are read from string resources, so WebsiteActivity must look the extras
                // up with the same resources.
                i.putExtra(context.getString(R.string.website_activity_intent_url), url);
                i.putExtra(context.getString(R.string.activity_to_fragment_title), item.realmGet$Title());
                context.startActivity(i);
            }
        });
    }

    @Override
    public AboutUsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.list_item_news_left_simple, viewGroup, false);

        return new AboutUsViewHolder(itemView);
    }

    public class AboutUsViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView dateText;
        protected TextView titleText;
        protected CardView cardView;

        /**
         * Unlike the other adapters, these views are found by id directly rather than through
         * ButterKnife; an id missing from list_item_news_left_simple leaves its field null.
         */
        public AboutUsViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.article_img);
            dateText = (TextView) v.findViewById(R.id.txt_article_date);
            titleText = (TextView) v.findViewById(R.id.txt_article_title);
            cardView = (CardView) v.findViewById(R.id.cardview);
        }
    }
}
