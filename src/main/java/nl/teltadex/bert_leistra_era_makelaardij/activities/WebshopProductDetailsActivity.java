/*
 * Shows one webshop product read from the local Realm store and lets the user add it to the
 * shopping cart. onCreate takes the product id from the launching intent and looks up the matching
 * ModWebshopProduct. It then fills the ButterKnife-bound name, price, description and image views
 * and applies the colors kept in AppDataSync. The floating button adds the product id to the
 * shared AppDataSync.selectedIds and shows a snackbar with a link to ShoppingCartActivity, while
 * tapping the image opens a dialog with a larger copy. The static productBitmap, when non-null, is
 * used in both image places instead of the server image.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopProduct;

public class WebshopProductDetailsActivity extends ModuleBaseActivity {
    // When set, this image is shown instead of loading the product image from the server.
    public static Bitmap productBitmap;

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
    @BindView(R.id.coordinatorlayout)
    CoordinatorLayout coordinatorlayout;
    @BindView(R.id.fab_add_to_shoppingcart)
    FloatingActionButton fab_add_to_shoppingcart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webshop_product_details);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // A primaryColor of -1 leaves the toolbar and status bar as the layout and theme define
        // them; any other value recolors the toolbar with it and the status bar with
        // primaryDarkColor.
        if(AppDataSync.primaryColor!=-1) {
            toolbar.setBackgroundColor(AppDataSync.primaryColor);
            // Window.setStatusBarColor exists only from API 21, and it takes effect only once the
            // window is flagged to draw the system bar backgrounds, so the flag is added first.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }
        }

        //Load product
        int productId = getIntent().getIntExtra(getResources().getString(R.string.webshop_product_id),0);
        // The id extra falls back to 0 when the intent lacks it. The Realm instance is stored in
        // the realm field inherited from ModuleBaseActivity, and the product read below is final
        // so the click listeners can capture it.
        realm = Realm.getDefaultInstance();
        // Looks the product up by its Id field, using the id from the intent.
        final ModWebshopProduct product = realm.where(ModWebshopProduct.class).equalTo("Id",productId).findFirst();

        //Action bar
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        //Load image
        if(productBitmap == null) {
            // The image address is ApiClient.settlementImagesUrl followed directly by the product's
            // ImageFileName, with nothing inserted between them; the dialog builds the same
            // address again.
            Glide.with(this)
                .load(ApiClient.settlementImagesUrl + product.realmGet$ImageFileName())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(img_product_icon);
        } else {
            img_product_icon.setImageBitmap(productBitmap);
        }

        //Data
        txt_product_name.setText(product.realmGet$Name());
        // The price is appended to the euro sign with no number formatting, so it appears in the
        // default string form of whatever realmGet$Price returns.
        txt_product_price.setText("€ " + product.realmGet$Price());
        txt_product_description.setText(product.realmGet$Description());

        //Stylänizing
        txt_product_price.setTextColor(AppDataSync.accentColor);
        // The price text and the separator both take AppDataSync.accentColor, so they always share
        // the same theme color.
        separator.setBackgroundColor(AppDataSync.accentColor);

        fab_add_to_shoppingcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds this product's id to the shared selectedIds collection again;
                // whether repeated taps leave repeated entries depends on the type of that
                // collection.
                AppDataSync.selectedIds.add(product.realmGet$Id());
                // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or
                // replaced, so the shortcut to the cart stays available after adding.
                final Snackbar snackbar = Snackbar.make(coordinatorlayout,
                        getResources().getString(R.string.ajc_item_added),
                        Snackbar.LENGTH_INDEFINITE).
                        setAction(getResources().getString(R.string.ajc_to_shopping_cart), new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Redirect to ShoppingCart
                                Intent i = new Intent(WebshopProductDetailsActivity.this, ShoppingCartActivity.class);
                                // Opens ShoppingCartActivity on top of this screen; this activity
                                // is not finished, so going back returns to the product.
                                startActivity(i);
                            }
                        });

                snackbar.setActionTextColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), android.R.color.white,null));
                snackbar.show();
            }
        });

        img_product_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a new dialog from the dialog_image layout, and that layout must
                // contain dialog_image_view for the lookup below to find the target image.
                MaterialDialog materialDialog = new MaterialDialog.Builder(WebshopProductDetailsActivity.this)
                        .customView(R.layout.dialog_image, true).build();

                ImageView imageView = (ImageView) materialDialog.getCustomView().findViewById(R.id.dialog_image_view);
                // Makes the same choice as for img_product_icon: the static bitmap wins when set,
                // otherwise the same server address is loaded, here starting from getBaseContext()
                // rather than the activity.
                if(productBitmap == null) {
                    Glide.with(getBaseContext())
                            .load(ApiClient.settlementImagesUrl + product.realmGet$ImageFileName())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(imageView);
                } else {
                    imageView.setImageBitmap(productBitmap);
                }
                materialDialog.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes Android display the inflated shopping-cart menu.
        getMenuInflater().inflate(R.menu.menu_shoppingcart, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both cases break out of the switch and still reach the call to super, so the method
        // always returns the superclass's result, even for items handled here.
        switch (id) {
            case R.id.action_open_shoppingcart:
                Intent i = new Intent(WebshopProductDetailsActivity.this, ShoppingCartActivity.class);
                startActivity(i);
                break;
            case android.R.id.home:
                supportFinishAfterTransition();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
