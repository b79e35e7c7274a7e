/*
 * Binds ErrorFragment's three view fields from a layout root by id and type, and unbind nulls them
 * again. A second unbind throws IllegalStateException.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class ErrorFragment_ViewBinding implements Unbinder {
  private ErrorFragment target;

  public ErrorFragment_ViewBinding(ErrorFragment target, View source) {
    this.target = target;

    target.layout_main_error_container = Utils.findRequiredViewAsType(source, R.id.layout_main_error_container, "field 'layout_main_error_container'", RelativeLayout.class);
    target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the target reachable while this.target is cleared first to mark the
    // bindings as released.
    ErrorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main_error_container = null;
    target.txt_error_message = null;
    target.img_error = null;
  }
}
