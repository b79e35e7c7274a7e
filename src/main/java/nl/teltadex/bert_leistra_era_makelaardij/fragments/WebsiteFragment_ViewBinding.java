/*
 * Connects a WebsiteFragment to the views of its layout: the constructor fills its webview and
 * progress_website fields from the source view by id and type, and unbind sets both fields back to
 * null and drops the target.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

/**
 * Binds WebsiteFragment's WebView and progress bar; binding fails fast if either is missing.
 */
public class WebsiteFragment_ViewBinding implements Unbinder {
  private WebsiteFragment target;

  public WebsiteFragment_ViewBinding(WebsiteFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progress_website = Utils.findRequiredViewAsType(source, R.id.progress_website, "field 'progress_website'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebsiteFragment target = this.target;
    // The target is null only after an earlier unbind, so each binding can be cleared just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progress_website = null;
  }
}
