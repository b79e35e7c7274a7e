/*
 * Wires the five views of the team-list layout into the fragment's fields and clears them again.
 * The constructor looks up each id in the inflated view and fails if one is missing or has another
 * type. unbind nulls the same fields and may run only once.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class TheTeamListFragment_ViewBinding implements Unbinder {
  private TheTeamListFragment target;

  public TheTeamListFragment_ViewBinding(TheTeamListFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
    target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
    target.normal_container = Utils.findRequiredViewAsType(source, R.id.normal_container, "field 'normal_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TheTeamListFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.error_container = null;
    target.img_error = null;
    target.txt_error_message = null;
    target.normal_container = null;
  }
}
