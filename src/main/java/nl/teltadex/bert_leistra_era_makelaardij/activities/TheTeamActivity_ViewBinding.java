/*
 * Butter Knife binding for TheTeamActivity that fills its single bound field, toolbar, from the
 * source view by id and type, and nulls it again in unbind(). Calling unbind() a second time
 * throws IllegalStateException because target is already null.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class TheTeamActivity_ViewBinding implements Unbinder {
  private TheTeamActivity target;

  public TheTeamActivity_ViewBinding(TheTeamActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    TheTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
