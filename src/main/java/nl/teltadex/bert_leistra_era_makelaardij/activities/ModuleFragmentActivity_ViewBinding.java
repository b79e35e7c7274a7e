/*
 * ButterKnife binding for ModuleFragmentActivity: the constructor keeps the activity and fills its
 * toolbar from the source view, failing when that view is absent or not a Toolbar, and unbind
 * clears both references.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

/**
 * Binds only the toolbar.
 */
public class ModuleFragmentActivity_ViewBinding implements Unbinder {
  private ModuleFragmentActivity target;

  public ModuleFragmentActivity_ViewBinding(ModuleFragmentActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ModuleFragmentActivity target = this.target;
    // A second unbind throws, since the target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the toolbar be released with its view tree.
    target.toolbar = null;
  }
}
