/*
 * Binds menu card products to cards in a RecyclerView, each showing the image, the name, a
 * shortened description and the price. The card and its read-more button share one listener, which
 * opens MenucardProductDetailsActivity for a result. From Lollipop on the image moves to the new
 * screen in a shared-element transition, and the bitmap it shows is handed over through a static
 * field. The products RealmList is kept as given.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import nl.teltadex.bert_leistra_era_makelaardij.activities.MenucardProductDetailsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModMenucardProduct;

public class MenucardProductAdapter extends RecyclerView.Adapter<MenucardProductAdapter.ProductViewHolder> {

    private io.realm.RealmList<ModMenucardProduct> products;
    private Activity activity;

    public MenucardProductAdapter(Activity activity, io.realm.RealmList<ModMenucardProduct> products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_menucard_product, viewGroup, false);

        return new ProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder viewHolder, int i) {
        final ModMenucardProduct product = products.get(i);

        // The image URL is settlementImagesUrl followed by the product's file name. Loading into
        // the holder's ImageView replaces any request left from a recycled binding.
        Glide.with(activity)
                .load(ApiClient.settlementImagesUrl + product.realmGet$ImageFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .into(viewHolder.productImage);

        viewHolder.nameText.setText(product.realmGet$Name());

        // A description over 40 characters is cut to its first 40 followed by "...", so a
        // 50-character text shows 43 characters. A null description clears the text, so a recycled
        // card does not keep the previous one.
        if(product.realmGet$Description() != null) {
            if (product.realmGet$Description().length() > 40) {
                viewHolder.descriptionText.setText(product.realmGet$Description().substring(0, 40) + "...");
            } else {
                viewHolder.descriptionText.setText(product.realmGet$Description());
            }
        } else {
            viewHolder.descriptionText.setText("");
        }

        // The price is compared as exact text: null, "", "-1", "0" and "0.0" hide it, while values
        // such as "0.00" are still shown. A shown price is prefixed with the currency sign and a
        // space, so "12.50" shows as that sign, a space and "12.50".
        if (product.realmGet$Price() == null || product.realmGet$Price().equals("") || product.realmGet$Price().equals("-1") || product.realmGet$Price().equals("0") || product.realmGet$Price().equals("0.0")) {
            viewHolder.priceText.setVisibility(View.GONE);
        } else {
            viewHolder.priceText.setVisibility(View.VISIBLE);
            viewHolder.priceText.setText("\u20ac " + product.realmGet$Price());
        }

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MenucardProductDetailsActivity.class);
                intent.putExtra(activity.getString(R.string.menucard_product_id), product.realmGet$Id());

                // getCurrent unwraps state or level drawables. Only a BitmapDrawable has a bitmap
                // that can be passed on.
                Drawable image = viewHolder.productImage.getDrawable();

                if (image != null && image.getCurrent() instanceof BitmapDrawable) {
                    // The shown bitmap is handed over through a static field for the
                    // shared-element transition; with any other drawable the details screen loads
                    // the image itself.
                    MenucardProductDetailsActivity.sharedImage = ((BitmapDrawable) image.getCurrent()).getBitmap();
                } else {
                    // Cleared, so the details screen never shows a bitmap left from an earlier
                    // product.
                    MenucardProductDetailsActivity.sharedImage = null;
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    // The transition name from the string resource ties this image view to the
                    // matching view on the details screen.
                    android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, viewHolder.productImage, activity.getString(R.string.transition_menucard_product_icon));
                    // The details screen's result comes back to this activity's onActivityResult
                    // under request code 13376.
                    activity.startActivityForResult(intent, 13376, options.toBundle());

                } else {
                    activity.startActivityForResult(intent, 13376);
                }
            }
        };

        viewHolder.cardView.setOnClickListener(clickListener);
        viewHolder.readMoreButton.setOnClickListener(clickListener);

        // Colours are set on every bind, so recycled cards always take the current accent colour.
        viewHolder.readMoreButton.setTextColor(AppDataSync.accentColor);
        viewHolder.priceText.setTextColor(AppDataSync.accentColor);
    }

    /**
     * Non-static inner class. Its views are looked up once per inflated card and reused when the
     * holder is recycled.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        protected ImageView productImage;
        protected TextView nameText;
        protected TextView descriptionText;
        protected TextView priceText;
        protected CardView cardView;
        protected Button readMoreButton;

        public ProductViewHolder(View v) {
            super(v);

            productImage = (ImageView) v.findViewById(R.id.img_menucard_product);
            nameText = (TextView) v.findViewById(R.id.txt_menucard_product_name);
            descriptionText = (TextView) v.findViewById(R.id.txt_menucard_product_description);
            priceText = (TextView) v.findViewById(R.id.txt_menucard_product_price);
            cardView = (CardView) v.findViewById(R.id.cv_menucard_product);
            readMoreButton = (Button) v.findViewById(R.id.btn_read_more);
        }
    }

}
