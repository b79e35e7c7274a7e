/*
 * Renders text passed in as arguments in one of three ways: as HTML in a TextView with
 * HtmlImageGetter for images, as markup in a WebView, or as plain text. newInstance writes the
 * three arguments, and onCreateView reads them back with the same keys. When the text is null or
 * empty, an error report is sent and a fallback message is shown. onPause pauses the WebView
 * through reflection.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.reflect.InvocationTargetException;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.classes.html.HtmlImageGetter;

public class FreeTextFragment extends BaseFragment {
    @BindView(R.id.txt_content) TextView txt_content;
    @BindView(R.id.webview) WebView webview;

    public FreeTextFragment() {
    }

    /**
     * use_webview matters only when is_html is false; HTML text always goes to the TextView.
     */
    public static FreeTextFragment newInstance(String full_text, boolean is_html, boolean use_webview) {
        FreeTextFragment fragment = new FreeTextFragment();
        Bundle args = new Bundle();

        args.putString("full_text", full_text);
        args.putBoolean("is_html", is_html);
        args.putBoolean("use_webview", use_webview);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_free_text, container, false);
        ButterKnife.bind(this, rootview);

        Bundle args = getArguments();
        String full_text = args.getString("full_text");
        boolean is_html = args.getBoolean("is_html");
        boolean use_webview = args.getBoolean("use_webview");

        // Null or empty text skips all rendering; the bottom sends the error report and shows the
        // error text. The inner else is never reached, because its condition repeats this one.
        if (full_text != null && !full_text.isEmpty()) {
            if (full_text != null && !full_text.isEmpty()) {
                if (is_html) {
                    // From API 24 the three-argument fromHtml overload is deprecated;
                    // FROM_HTML_MODE_LEGACY keeps its block spacing, so both branches render
                    // alike.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        txt_content.setText(Html.fromHtml(full_text, Html.FROM_HTML_MODE_LEGACY, new HtmlImageGetter(getActivity(), txt_content), null));
                    } else {
                        txt_content.setText(Html.fromHtml(full_text, new HtmlImageGetter(getActivity(), txt_content), null));
                    }
                } else {
                    if (use_webview == true) {
                        // The TextView is hidden and the WebView shown, so only one of the two is
                        // visible.
                        txt_content.setVisibility(View.GONE);
                        webview.setVisibility(View.VISIBLE);

                        webview.getSettings().setJavaScriptEnabled(true);
                        // full_text is loaded as HTML text in UTF-8 and rendered as markup with
                        // JavaScript on, even though is_html is false here.
                        webview.loadDataWithBaseURL(null, full_text, "text/html", "UTF-8", null);
                    } else {
                        // Plain text is shown as is, so any tags in it appear literally.
                        txt_content.setText(full_text);
                    }
                }
            } else {
                AppUtils.sendErrorReport(getActivity(), "FreeTextFragment opened without text.", "android-33");
                txt_content.setText(getResources().getString(R.string.fc_something_wrong));
            }

            return rootview;
        }

        // Sends the error report and shows the string resource in place of the text.
        AppUtils.sendErrorReport(null, "Free text opened without any URL.", "android-80");
        txt_content.setText(getResources().getString(R.string.fc_something_wrong));
        return rootview;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(webview, (Object[]) null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
