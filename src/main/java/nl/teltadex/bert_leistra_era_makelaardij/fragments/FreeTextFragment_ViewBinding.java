/*
 * Wires FreeTextFragment's text view and web view from the inflated layout by id. Both are
 * required even though a given text uses only one of them. unbind sets both to null and throws if
 * it is called twice.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class FreeTextFragment_ViewBinding implements Unbinder {
  private FreeTextFragment target;

  public FreeTextFragment_ViewBinding(FreeTextFragment target, View source) {
    this.target = target;

    target.txt_content = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txt_content'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    FreeTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the binder single use.
    this.target = null;

    target.txt_content = null;
    target.webview = null;
  }
}
