/*
 * Shows the company's about-us banner and text, then one tappable tile for each
 * ModAboutUsListBatteryItem stored in Realm. Each tile is inflated from list_item_battery, gets
 * its image through Glide into a DynamicImageView and is appended to battery_container. Tapping a
 * tile opens that item's URL in a browser. The query runs on the default Realm held in the
 * inherited realm field, and the click listeners read from the same results.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.BatteryAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAboutUsListBatteryItem;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.DynamicImageView;

public class AboutUsListBatteryFragment extends BaseFragment
{
    private BatteryAdapter adapter = null;
    /**
     * Kept as a field so the click listeners can look items up by position after onCreateView has
     * returned.
     */
    private RealmResults<ModAboutUsListBatteryItem> items;

    @BindView(R.id.img_banner)
    ImageView img_banner;
    @BindView(R.id.txt_about_us)
    TextView txt_about_us;
    @BindView(R.id.image_battery_top)
    ImageView imageBatteryTop;

    public static AboutUsListBatteryFragment newInstance()
    {
        AboutUsListBatteryFragment fragment = new AboutUsListBatteryFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_about_us_list_battery, container, false);
        ButterKnife.bind(this, view);

        // Same banner rule as the plain about-us page: a company with a non-empty image file name
        // shows the banner, and anything else hides it.
        if (AppDataSync.company != null
                && AppDataSync.company.realmGet$AboutUsImageFileName() != null
                && !AppDataSync.company.realmGet$AboutUsImageFileName().isEmpty()) {
            img_banner.setVisibility(View.VISIBLE);
            Glide
                    .with(this)
                    .load(ApiClient.settlementImagesUrl + AppDataSync.company.realmGet$AboutUsImageFileName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img_banner);
        }
        else {
            img_banner.setVisibility(View.GONE);
        }

        if (AppDataSync.company != null) {
            txt_about_us.setText(AppDataSync.company.realmGet$AboutUs());
        }
        // This opens a Realm instance in the field inherited from the base class, which closes it
        // with the view.
        realm = Realm.getDefaultInstance();

        // findAll returns every stored item, with no filter or sort order set.
        items = realm.where(ModAboutUsListBatteryItem.class).findAll();

        // With no items the method returns before the tablet check, so the top image keeps its
        // layout default and the container stays empty.
        if (items.size() == 0)
            return view;

        // Where the isTablet boolean resource is true, the top image switches to the tablet
        // drawable.
        if(getContext().getResources().getBoolean(R.bool.isTablet)) {
            imageBatteryTop.setImageResource(R.drawable.battery_top_tablet);
        }
        for (int i = 0; i < items.size(); i++) {
            // With a null parent the tile stays detached until addView below, and the layout_
            // attributes on its root element are not applied because there is no parent to build
            // them.
            LinearLayout linearLayoutBattery = (LinearLayout) inflater.inflate(R.layout.list_item_battery, null, false);
            DynamicImageView imageView = (DynamicImageView) linearLayoutBattery.findViewById(R.id.battery_image);
            // Tile images bypass Glide's disk cache and show the placeholder drawable while
            // loading.
            Glide.with(this)
                .load(ApiClient.settlementImagesUrl + items.get(i).realmGet$ImageFileName())
                    .apply(new RequestOptions()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.placeholder))
                .into(imageView);

            LinearLayout container1 = (LinearLayout) view.findViewById(R.id.battery_container);

            // The loop index is copied into a final local because the anonymous listener can
            // capture only final or effectively final variables; each tile thus keeps its own
            // position.
            final int position = i;
            linearLayoutBattery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is read at click time, and a null URL makes the tap do nothing.
                    String url = items.get(position).realmGet$Url();
                    if (url != null) {
                        if (!url.startsWith("http")) {
                            url = "http://" + url;
                        }

                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // When no app can handle ACTION_VIEW for the URI, startActivity throws
                        // ActivityNotFoundException; the stack trace is printed and a long toast
                        // says no browser is installed.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), getString(R.string.fc_common_no_browser_application_installed_error), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            container1.addView(linearLayoutBattery);
        }
        return view;
    }

}
