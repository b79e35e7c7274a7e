/*
 * Wires the views of a ShoutboxFragment layout into that fragment's fields, and later clears them.
 * The constructor finds each view by id under the given root and assigns it to the matching field.
 * unbind sets every one of those fields back to null, so the fragment no longer refers to the
 * views. Each binding can be unbound only once.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class ShoutboxFragment_ViewBinding implements Unbinder {
  private ShoutboxFragment target;

  public ShoutboxFragment_ViewBinding(ShoutboxFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent under source
    // or the view is not of the requested class. A layout missing any of these views therefore
    // fails while binding, not later when the field is used.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.edittext_message = Utils.findRequiredViewAsType(source, R.id.edittext_message, "field 'edittext_message'", EditText.class);
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
    target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
    target.normal_container = Utils.findRequiredViewAsType(source, R.id.normal_container, "field 'normal_container'", RelativeLayout.class);
    target.fab_send = Utils.findRequiredViewAsType(source, R.id.fab_send, "field 'fab_send'", FloatingActionButton.class);
    // separator is fetched without a type check and stays a plain View.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    ShoutboxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a second unbind call hits the exception above.
    this.target = null;

    target.recyclerview = null;
    target.edittext_message = null;
    target.error_container = null;
    target.img_error = null;
    target.txt_error_message = null;
    target.normal_container = null;
    target.fab_send = null;
    target.separator = null;
  }
}
