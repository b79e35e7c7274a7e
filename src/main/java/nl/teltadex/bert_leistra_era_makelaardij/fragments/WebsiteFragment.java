package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.teltadex.bert_leistra_era_makelaardij.R;

/**
 * Shows one web page in a WebView; links open in the same view and back goes back through them.
 * PDF addresses arrive already wrapped in a viewer address by the callers.
 */
public class WebsiteFragment extends BaseFragment {

    private static final String ARG_URL = "url";

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress_website)
    ProgressBar progress_website;

    public static WebsiteFragment newInstance(String url) {
        WebsiteFragment fragment = new WebsiteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_website, container, false);
        ButterKnife.bind(this, rootView);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web pages stay in this view; phone, mail and other links go to the app for them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), getString(R.string.fc_common_no_browser_application_installed_error), Toast.LENGTH_LONG).show();
                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress_website != null) {
                    progress_website.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });

        if (savedInstanceState != null) {
            webview.restoreState(savedInstanceState);
        } else {
            String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
            if (url != null && !url.isEmpty()) {
                // Addresses stored without a scheme are opened over http, as the battery links are.
                if (!url.contains("://")) {
                    url = "http://" + url;
                }
                webview.loadUrl(url);
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webview != null) {
            webview.saveState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webview != null) {
            webview.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webview != null) {
            webview.onPause();
        }
    }

    /**
     * Goes back one page in the WebView, or closes the screen when there is no page to go back to.
     */
    public void goBackOrExit() {
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
