/*
 * Connects an NsMalfunctionFragment's five view fields to the views of an inflated layout and
 * later releases them. Construction assigns each field by id, and unbind clears the target
 * reference and every field.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class NsMalfunctionFragment_ViewBinding implements Unbinder {
  private NsMalfunctionFragment target;

  public NsMalfunctionFragment_ViewBinding(NsMalfunctionFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type stops binding with an error naming the field, so
    // the layout must supply all five views.
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
    target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
  }

  @Override
  public void unbind() {
    NsMalfunctionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first turns any repeated unbind into the IllegalStateException above
    // rather than a second pass over the fields.
    this.target = null;

    target.swipe_refresh = null;
    target.recyclerView = null;
    target.error_container = null;
    target.img_error = null;
    target.txt_error_message = null;
  }
}
