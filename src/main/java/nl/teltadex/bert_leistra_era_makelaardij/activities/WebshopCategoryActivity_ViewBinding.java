/*
 * Butter Knife binding for WebshopCategoryActivity: it binds toolbar from whichever layout
 * setupLayout chose, so both layouts need a Toolbar with that id. unbind() nulls it, and unbinding
 * twice throws.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class WebshopCategoryActivity_ViewBinding implements Unbinder {
  private WebshopCategoryActivity target;

  public WebshopCategoryActivity_ViewBinding(WebshopCategoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    WebshopCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
