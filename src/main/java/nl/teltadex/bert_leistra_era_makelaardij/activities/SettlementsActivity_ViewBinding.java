/*
 * Connects SettlementsActivity's toolbar and disclaimer text fields to views in a source view, and
 * clears them again on unbind.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class SettlementsActivity_ViewBinding implements Unbinder {
  private SettlementsActivity target;

  public SettlementsActivity_ViewBinding(SettlementsActivity target, View source) {
    this.target = target;

    // Both views are required. A missing id or a wrong type throws, and the message names the
    // quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_settlement_disclaimer = Utils.findRequiredViewAsType(source, R.id.txt_settlement_disclaimer, "field 'txt_settlement_disclaimer'", TextView.class);
  }

  @Override
  public void unbind() {
    SettlementsActivity target = this.target;
    // The first unbind nulls target, so a second call throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_settlement_disclaimer = null;
  }
}
