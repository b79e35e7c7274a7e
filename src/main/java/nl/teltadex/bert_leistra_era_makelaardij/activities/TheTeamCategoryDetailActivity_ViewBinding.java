/*
 * Butter Knife binding for TheTeamCategoryDetailActivity: the constructor finds the view with id
 * toolbar in the source, checks it is a Toolbar and stores it in the activity. unbind() clears it
 * and the target, so a repeated unbind() throws IllegalStateException.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class TheTeamCategoryDetailActivity_ViewBinding implements Unbinder {
  private TheTeamCategoryDetailActivity target;

  public TheTeamCategoryDetailActivity_ViewBinding(TheTeamCategoryDetailActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TheTeamCategoryDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
