/*
 * Binds the toolbar field of WebsiteActivity to the R.id.toolbar view of its layout, failing if
 * that view is missing or is not a Toolbar, and clears it again on unbind, which throws
 * IllegalStateException if called twice.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class WebsiteActivity_ViewBinding implements Unbinder {
  private WebsiteActivity target;

  public WebsiteActivity_ViewBinding(WebsiteActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WebsiteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
