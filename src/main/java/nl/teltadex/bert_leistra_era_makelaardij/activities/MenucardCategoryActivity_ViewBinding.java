/*
 * ButterKnife binding for MenucardCategoryActivity: the constructor stores the activity and looks
 * up its toolbar in the source view, and unbind clears both, throwing when the bindings are
 * already cleared.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

/**
 * Binds only the toolbar. Both layouts chosen in onCreate must contain R.id.toolbar.
 */
public class MenucardCategoryActivity_ViewBinding implements Unbinder {
  private MenucardCategoryActivity target;

  public MenucardCategoryActivity_ViewBinding(MenucardCategoryActivity target, View source) {
    this.target = target;

    // The lookup fails with an exception when the layout has no toolbar or it is not a Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MenucardCategoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
