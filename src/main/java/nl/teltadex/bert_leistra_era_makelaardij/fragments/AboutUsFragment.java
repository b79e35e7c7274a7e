/*
 * Shows the company's about-us page from AppDataSync.company: an optional banner image loaded with
 * Glide and the about-us text. When that text contains HTML, the plain TextView is hidden and a
 * WebView added to the wrapper layout renders the markup instead. The view fields are bound from
 * the inflated layout before any of them is used.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;

public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.img_banner)
    ImageView img_banner;
    @BindView(R.id.txt_about_us)
    TextView txt_about_us;
    @BindView(R.id.txt_article_wrapper)
    RelativeLayout txt_article_wrapper;

    /**
     * Takes no arguments; all content is read from AppDataSync when the view is created.
     */
    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Binding must come first, because the annotated view fields stay null until they are
        // filled from the inflated layout.
        ButterKnife.bind(this, view);

        // The banner shows only when a company exists and its image file name is non-null and
        // non-empty; the URL is the settlement image base plus that name, and
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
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
            // The text is set even when it is HTML; the TextView is then made INVISIBLE rather
            // than GONE, so it keeps its place in the layout.
            txt_about_us.setText(AppDataSync.company.realmGet$AboutUs());

            if (AppUtils.containsHtml(AppDataSync.company.realmGet$AboutUs())) {
                txt_about_us.setVisibility(View.INVISIBLE);
                WebView webView = new WebView(getContext());
                // The WebView takes the wrapper's full width and only the height its content
                // needs.
                webView.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(
                        CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT));
                txt_article_wrapper.addView(webView);
                webView.setHorizontalScrollBarEnabled(false);
                webView.setVerticalScrollBarEnabled(false);
                // With scroll bars hidden and a transparent background, the page behind the
                // WebView shows through around the HTML.
                webView.setBackgroundColor(Color.TRANSPARENT);
                // The HTML is text in UTF-8, not URL data.
                webView.loadDataWithBaseURL(null, AppDataSync.company.realmGet$AboutUs(), "text/html", "UTF-8", null);
            }
        }

        return view;
    }
}
