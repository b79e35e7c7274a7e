/*
 * Shows one home slider image full-size with an optional title overlay; HomeFragment's pager
 * creates one of these per page. newInstance stores the image's Realm Id in the arguments.
 * onCreateView reads that Id back, loads the matching ModHomeSliderImage and hands its file to
 * Glide.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModHomeSliderImage;

public class ImageSliderFragment extends BaseFragment {

    @BindView(R.id.img_fullscreen_image)
    ImageView img_fullscreen_image;
    @BindView(R.id.txt_picture_title)
    TextView txt_picture_title;

    public static ImageSliderFragment newInstance(int sliderImageId) {
        ImageSliderFragment fragment = new ImageSliderFragment();
        Bundle args = new Bundle();
        // This key must match the one read in onCreateView.
        args.putInt("homeSliderId", sliderImageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_image_with_overlay_title, container, false);
        ButterKnife.bind(this, rootView);

        // Bundle.getInt returns 0 when the key is absent, so a fragment created without
        // newInstance looks up Id 0.
        int sliderId = getArguments().getInt("homeSliderId");

        realm = Realm.getDefaultInstance();

        final ModHomeSliderImage item = realm.where(ModHomeSliderImage.class).equalTo("Id", sliderId).findFirst();

        // If no row matches, the layout stays as inflated and no image is loaded.
        if (item != null) {
            // The image URL is ApiClient.settlementImagesUrl with the stored file name appended.
            Glide.with(this).load(ApiClient.settlementImagesUrl + item.realmGet$ImageFileName()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(img_fullscreen_image);
            // An empty title hides the text view rather than showing a blank overlay.
            if(!item.realmGet$ImageTitle().isEmpty())
                txt_picture_title.setText(item.realmGet$ImageTitle());
            else
                txt_picture_title.setVisibility(View.GONE);
        }

        return rootView;
    }
}
