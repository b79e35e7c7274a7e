/*
 * Shows one menucard product read from the local Realm store: its image, name, price and
 * description, like WebshopProductDetailsActivity without the shopping cart. Tapping the image
 * opens a dialog with a larger copy. The static sharedImage, set by MenucardProductAdapter for the
 * shared-element transition, is used in both image places instead of the server image when
 * non-null.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModMenucardProduct;

public class MenucardProductDetailsActivity extends ModuleBaseActivity {
    // When set, this image is shown instead of loading the product image from the server.
    public static Bitmap sharedImage;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_product_name)
    TextView txt_product_name;
    @BindView(R.id.txt_product_price)
    TextView txt_product_price;
    @BindView(R.id.txt_product_description)
    TextView txt_product_description;
    @BindView(R.id.img_product_icon)
    ImageView img_product_icon;
    @BindView(R.id.separator)
    View separator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menucard_product_details);
        ButterKnife.bind(this);
        // The image takes the shared-element name that MenucardProductAdapter starts this screen with.
        ViewCompat.setTransitionName(img_product_icon, getString(R.string.transition_menucard_product_icon));

        setUpToolbar(toolbar);

        //Load product
        int productId = getIntent().getIntExtra(getResources().getString(R.string.menucard_product_id),0);
        final ModMenucardProduct product = realm.where(ModMenucardProduct.class).equalTo("Id",productId).findFirst();

        //Action bar
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        //Load image
        if(sharedImage == null) {
            Glide.with(this)
                .load(ApiClient.settlementImagesUrl + product.realmGet$ImageFileName())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(img_product_icon);
        } else {
            img_product_icon.setImageBitmap(sharedImage);
        }

        //Data
        txt_product_name.setText(product.realmGet$Name());
        // The same prices as in MenucardProductAdapter mean no price and hide the label.
        if (product.realmGet$Price() == null || product.realmGet$Price().equals("") || product.realmGet$Price().equals("-1") || product.realmGet$Price().equals("0") || product.realmGet$Price().equals("0.0")) {
            txt_product_price.setVisibility(View.GONE);
        } else {
            txt_product_price.setText("\u20ac " + product.realmGet$Price());
        }
        txt_product_description.setText(product.realmGet$Description());

        txt_product_price.setTextColor(AppDataSync.accentColor);
        separator.setBackgroundColor(AppDataSync.accentColor);

        img_product_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialDialog materialDialog = new MaterialDialog.Builder(MenucardProductDetailsActivity.this)
                        .customView(R.layout.dialog_image, true).build();

                ImageView imageView = (ImageView) materialDialog.getCustomView().findViewById(R.id.dialog_image_view);
                if(sharedImage == null) {
                    Glide.with(getBaseContext())
                            .load(ApiClient.settlementImagesUrl + product.realmGet$ImageFileName())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(imageView);
                } else {
                    imageView.setImageBitmap(sharedImage);
                }
                materialDialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }
}
