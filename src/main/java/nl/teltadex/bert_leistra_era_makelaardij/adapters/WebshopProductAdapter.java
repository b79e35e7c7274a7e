/*
 * Shows webshop products as cards with image, name, shortened description and price, and opens
 * WebshopProductDetailsActivity for a tapped product. The card and its read-more button share one
 * listener, which puts the product id in the intent and hands over the loaded image bitmap through
 * a static field on the details activity. On API 21 and up the activity starts with a
 * shared-element transition on the image; in every case it is started for a result.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.WebshopProductDetailsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopProduct;

public class WebshopProductAdapter extends RecyclerView.Adapter<WebshopProductAdapter.WebshopProductViewHolder> {

    private Activity activity;
    /**
     * Held by reference; count and bind read it live.
     */
    private io.realm.RealmList<ModWebshopProduct> products;

    public WebshopProductAdapter(Activity activity, io.realm.RealmList<ModWebshopProduct> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class WebshopProductViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView name;
        protected TextView description;
        protected TextView price;
        protected CardView card;
        protected Button button;

        public WebshopProductViewHolder(View v) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.img_webshop_product);
            this.name = (TextView) v.findViewById(R.id.txt_webshop_product_name);
            this.description = (TextView) v.findViewById(R.id.txt_webshop_product_description);
            this.price = (TextView) v.findViewById(R.id.txt_webshop_product_price);
            this.card = (CardView) v.findViewById(R.id.cv_webshop_product);
            this.button = (Button) v.findViewById(R.id.btn_read_more);
        }
    }

    @Override
    public WebshopProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_webshop_product, parent, false);
        return new WebshopProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final WebshopProductViewHolder holder, int position) {
        // Final so the listener below can read its id when tapped.
        final ModWebshopProduct product = products.get(position);

        // DiskCacheStrategy.ALL caches the image on disk, so the same file is not downloaded again
        // when rows rebind.
        Glide.with(activity).load(ApiClient.settlementImagesUrl + product.realmGet$ImageFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .into(holder.image);

        holder.name.setText(product.realmGet$Name());
        if(product.realmGet$Description() != null) {
            // A 55-character description shows its first 40 characters plus "...", 43 in all. One
            // of exactly 40 characters shows whole. A null description sets empty text, which also
            // clears a recycled row.
            if(product.realmGet$Description().length() > 40) {
                holder.description.setText(product.realmGet$Description().substring(0, 40) + "...");
            }
            else {
                holder.description.setText(product.realmGet$Description());
            }
        } else {
            holder.description.setText("");
        }
        // The price value is shown as stored, after a euro sign and a space, with no number
        // formatting.
        holder.price.setText("€ " + product.realmGet$Price());
        holder.price.setTextColor(AppDataSync.accentColor);
        // One listener per bind, shared by card and button so both open the same product.
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, WebshopProductDetailsActivity.class);
                intent.putExtra(activity.getString(R.string.webshop_product_id), product.realmGet$Id());
                // getCurrent gives the drawable actually being shown inside a container drawable.
                // Anything other than a bitmap clears the static field, so a bitmap from an
                // earlier tap does not carry over.
                if(holder.image.getDrawable() != null && holder.image.getDrawable().getCurrent() instanceof BitmapDrawable) {
                    // The bitmap is handed over through a static field rather than the intent, when
                    // the loaded drawable's current frame is a BitmapDrawable.
                    WebshopProductDetailsActivity.productBitmap = ((BitmapDrawable) holder.image.getDrawable().getCurrent()).getBitmap();
                }
                else {
                    WebshopProductDetailsActivity.productBitmap = null;
                }

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    //Create Shared Element Animator if SDK Version >= 21
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, holder.image, activity.getString(R.string.transition_webshop_product_icon));

                    // The result comes back to this activity's onActivityResult under request code
                    // 13376, the same as on older versions.
                    activity.startActivityForResult(intent, 13376, options.toBundle());
                } else {
                    activity.startActivityForResult(intent, 13376);
                }
            }
        };

        holder.card.setOnClickListener(listener);
        holder.button.setOnClickListener(listener);
        // The accent color is set on every bind, along with the price color above.
        holder.button.setTextColor(AppDataSync.accentColor);
    }
}
