/*
 * Shows a list of items as image cards and opens the tapped item's link in WebsiteActivity. Each
 * bind loads the card image with Glide from the shared image base URL plus the item's file name,
 * skipping the disk cache and showing a placeholder until it arrives. On tap, the item's URL
 * (rewritten for PDF files) and its title go into the intent under keys read from string
 * resources.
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

import com.bumptech.glide.Glide;

import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.WebsiteActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAboutUsListBatteryItem;

public class BatteryAdapter extends RecyclerView.Adapter<BatteryAdapter.BatteryViewHolder> {

    @Override
    public int getItemCount() {
        return items.size();
    }

    private Context context;
    /**
     * Held by reference, not copied. Count and bind both read it live, so a change to the list
     * shows only after the adapter is notified.
     */
    private List<ModAboutUsListBatteryItem> items;

    public BatteryAdapter(Context context, List<ModAboutUsListBatteryItem> items) {
        this.context = context;
        this.items = items;
    }

    public class BatteryViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected CardView card;

        public BatteryViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.article_img);
            this.card = (CardView) v.findViewById(R.id.cardview);
        }
    }

    @Override
    public BatteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_battery, parent, false);
        return new BatteryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BatteryViewHolder holder, int position) {
        // Final so the click listener keeps this item. Each bind sets a new listener, so a
        // recycled card always opens the item it currently shows.
        final ModAboutUsListBatteryItem item = items.get(position);

        Glide.with(context).load(ApiClient.settlementImagesUrl + item.realmGet$ImageFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).placeholder(R.drawable.placeholder))
                .into(holder.image);

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebsiteActivity.class);
                String url = item.realmGet$Url();
                //PDF files are shown through an embedded viewer, the link encoded as its url parameter
                if(url.toLowerCase().contains(".pdf")) {
                    url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url);
                }
                // The receiving activity reads these values under the same string-resource keys.
                intent.putExtra(context.getString(R.string.website_activity_intent_url), url);
                intent.putExtra(context.getString(R.string.activity_to_fragment_title), item.realmGet$Title());
                context.startActivity(intent);
            }
        });
    }
}
