/*
 * Shows the shopping cart as one row per distinct product id in AppDataSync.selectedIds, where a
 * product appears once per unit in the cart. Each bind looks the product up in the default Realm,
 * shows its image, name, unit count and price, and then wires the row's buttons. The increase,
 * reduce and delete buttons edit the shared selectedIds list directly. After each change they
 * rebind every row with notifyDataSetChanged and call populateCart on the owning
 * ShoppingCartActivity. Tapping the card opens the product details screen for that id.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ShoppingCartActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.WebshopProductDetailsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopProduct;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ProductViewHolder> {

    /**
     * Owning screen; it supplies resources and strings, serves as the Glide and dialog context,
     * starts the details screen and is told to repopulate after every cart change.
     */
    private ShoppingCartActivity cartActivity;

    public ShoppingCartAdapter(ShoppingCartActivity cartActivity) {
        this.cartActivity = cartActivity;
    }

    /** (component) View Holders */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        protected ImageView productImage;
        protected TextView productName;
        protected TextView productPrice;
        protected TextView productCount;
        protected CardView productCard;
        protected ImageView deleteButton;
        protected ImageView increaseButton;
        protected ImageView reduceButton;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView)itemView.findViewById(R.id.img_webshop_product);
            productName = (TextView)itemView.findViewById(R.id.txt_webshop_product_name);
            productPrice = (TextView)itemView.findViewById(R.id.txt_webshop_product_price);
            productCount = (TextView)itemView.findViewById(R.id.txt_webshop_product_count);
            productCard = (CardView)itemView.findViewById(R.id.cv_webshop_product);
            deleteButton = (ImageView)itemView.findViewById(R.id.img_delete_product);
            increaseButton = (ImageView)itemView.findViewById(R.id.img_increase_total_count);
            reduceButton = (ImageView)itemView.findViewById(R.id.img_reduce_total_count);
        }
    }

    /** Recycler adapter overriden methods */
    @Override
    public int getItemCount() {
        // Rows are distinct ids, not units: with selectedIds [5, 5, 9] this returns 2, while
        // countInCart gives 2 for id 5 and 1 for id 9.
        return new HashSet<>(AppDataSync.selectedIds).size();
    }

    /**
     * Counts occurrences of the id by a linear scan; the result is the unit count shown on the row
     * and decides whether reducing needs confirmation.
     */
    private int countInCart(int productId) {
        int foundCount = 0;
        for (Integer id : AppDataSync.selectedIds)
            if (id == productId)
                foundCount++;
        return foundCount;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createProductViewHolder(viewGroup, viewType);
    }

    public ProductViewHolder createProductViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View product = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_shoppingcart_product, viewGroup, false);
        return new ProductViewHolder(product);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        bindProduct(holder, position);
    }

    public void bindProduct(final ProductViewHolder holder, final int position) {
        // Opened for this bind and closed once the product's fields are shown; the listeners below
        // use the product's id, not the product.
        io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        // Maps the position onto the distinct ids in the HashSet's iteration order, rebuilt on
        // every bind; getItemCount counts the same set, so positions 0 to count-1 line up while
        // selectedIds is unchanged between count and bind.
        final int productId = new ArrayList<>(new HashSet<>(AppDataSync.selectedIds)).get(position);
        // Looked up by the Id field; the fields below are read from this Realm object, so they
        // must be read before realm.close() further down.
        final ModWebshopProduct product = realm.where(ModWebshopProduct.class)
                .equalTo("Id", productId).findFirst();
        // The image URL is the settlement images base plus the product's file name, and Glide
        // caches it on disk with DiskCacheStrategy.ALL.
        Glide.with(cartActivity).load(ApiClient.settlementImagesUrl + product.realmGet$ImageFileName()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).into(holder.productImage);
        // The delete icon is tinted red on every bind; no theme is passed to getColor.
        holder.deleteButton.setColorFilter(ResourcesCompat.getColor(cartActivity.getResources(), R.color.material_red, null));
        holder.productName.setText(product.realmGet$Name());
        // With id 5 held twice in the cart, this shows the al_number label followed by ": 2".
        holder.productCount.setText(cartActivity.getResources().getString(R.string.al_number) + ": " + countInCart(productId));
        // The price is concatenated as returned, between a euro sign and the per-unit label, with
        // no number formatting.
        holder.productPrice.setText("€ " + product.realmGet$Price() + " " + cartActivity.getResources().getString(R.string.adc_per_unit));
        // The price colour comes from the shared accent colour in AppDataSync.
        holder.productPrice.setTextColor(AppDataSync.accentColor);
        realm.close();

        // Set onClick listeners
        holder.productCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(cartActivity, WebshopProductDetailsActivity.class);
                // Only the id goes into the intent, under the key named by the webshop_product_id
                // string.
                intent.putExtra(cartActivity.getString(R.string.webshop_product_id), productId);
                if (holder.productImage.getDrawable() != null && holder.productImage.getDrawable().getCurrent() instanceof BitmapDrawable) {
                    // Hands the shown image to the details screen through a static field; it is
                    // reset to null when no bitmap is shown so a previous product's bitmap is not
                    // reused.
                    WebshopProductDetailsActivity.productBitmap = ((BitmapDrawable)holder.productImage.getDrawable().getCurrent()).getBitmap();
                } else {
                    WebshopProductDetailsActivity.productBitmap = null;
                }
                // The shared-element transition on productImage needs API 21 (Lollipop); older
                // devices start the same activity without it, and both paths start it for a result
                // returned to cartActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(cartActivity, holder.productImage, cartActivity.getString(R.string.transition_webshop_product_icon));
                    cartActivity.startActivityForResult(intent, 13376, options.toBundle());
                } else {
                    cartActivity.startActivityForResult(intent, 13376);
                }
            }
        });

        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds one more occurrence of the id, so this row's count grows by one while the
                // number of rows stays the same.
                AppDataSync.selectedIds.add(productId);
                notifyDataSetChanged();
                cartActivity.populateCart();
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the whole row, every occurrence of the id, after the same confirmation
                // as reducing the last one.
                new MaterialDialog.Builder(cartActivity)
                        .title(cartActivity.getResources().getString(R.string.adc_you_sure))
                        .content(cartActivity.getResources().getString(R.string.adc_remove_item))
                        .positiveText(cartActivity.getResources().getString(R.string.ajc_yes))
                        .negativeText(cartActivity.getResources().getString(R.string.ajc_no))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                // removeAll with a singleton drops every occurrence, so [5, 5, 9]
                                // becomes [9] and the row disappears.
                                AppDataSync.selectedIds.removeAll(Collections.singleton(productId));
                                notifyDataSetChanged();
                                cartActivity.populateCart();
                                Toast.makeText(cartActivity, cartActivity.getResources().getString(R.string.adc_item_removed), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
            }
        });

        holder.reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the last unit asks for confirmation, because removing it also removes the
                // row; with more units a single occurrence is removed straight away.
                if (countInCart(productId) == 1) {
                    new MaterialDialog.Builder(cartActivity)
                            .title(cartActivity.getResources().getString(R.string.adc_you_sure))
                            .content(cartActivity.getResources().getString(R.string.adc_remove_item))
                            .positiveText(cartActivity.getResources().getString(R.string.ajc_yes))
                            .negativeText(cartActivity.getResources().getString(R.string.ajc_no))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    // Integer.valueOf selects List.remove(Object), which removes
                                    // the first matching occurrence; a plain int would call
                                    // remove(int index) instead.
                                    AppDataSync.selectedIds.remove(Integer.valueOf(productId));
                                    notifyDataSetChanged();
                                    cartActivity.populateCart();
                                    Toast.makeText(cartActivity, cartActivity.getResources().getString(R.string.adc_item_removed), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .show();
                } else {
                    // Removes a single occurrence in the same way, so [5, 5, 9] becomes [5, 9] and
                    // the row then shows 1.
                    AppDataSync.selectedIds.remove(Integer.valueOf(productId));
                    notifyDataSetChanged();
                    cartActivity.populateCart();
                }
            }
        });
    }
}
