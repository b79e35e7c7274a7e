/*
 * Shows one image, loaded from a URL, with an optional header above it. newInstance stores both
 * values in the argument Bundle, and onCreateView reads them back with the same keys. The fragment
 * must be created through newInstance, because onCreateView reads the Bundle without a null check.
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

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class FreeImageFragment extends BaseFragment {
    @BindView(R.id.img_fullscreen_image) ImageView img_fullscreen_image;
    @BindView(R.id.txt_header) TextView txt_header;

    public FreeImageFragment() {
    }

    public static FreeImageFragment newInstance(String header, String full_image_url) {
        FreeImageFragment fragment = new FreeImageFragment();
        Bundle args = new Bundle();

        // These keys must match the ones read in onCreateView; a mismatch yields null values.
        args.putString("header", header);
        args.putString("full_image_url", full_image_url);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_photo_with_header, container, false);
        ButterKnife.bind(this, rootview);

        Bundle args = getArguments();
        String header = args.getString("header");
        String full_image_url = args.getString("full_image_url");

        // Glide loads asynchronously and ties the request to this fragment's lifecycle.
        // DiskCacheStrategy.ALL keeps both the original data and the transformed result on disk.
        Glide.with(this)
                .load(full_image_url)
                .apply(new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(img_fullscreen_image);

        // With a null or empty header, GONE removes the TextView from the layout so it takes no
        // space.
        if (header == null || header.isEmpty()) {
            txt_header.setVisibility(View.GONE);
        } else {
            txt_header.setText(header);
        }

        return rootview;
    }
}
