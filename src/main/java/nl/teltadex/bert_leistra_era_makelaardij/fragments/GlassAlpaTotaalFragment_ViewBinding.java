/*
 * Binds GlassAlpaTotaalFragment's form: its text fields, photo picker area and buttons are looked
 * up in the source view by id and written into the fragment's fields. unbind sets every one of
 * them back to null.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class GlassAlpaTotaalFragment_ViewBinding implements Unbinder {
  private GlassAlpaTotaalFragment target;

  /**
   * The lookups run in the order written; the first missing or mistyped id throws, leaving earlier
   * fields set and later ones unassigned.
   */
  public GlassAlpaTotaalFragment_ViewBinding(GlassAlpaTotaalFragment target, View source) {
    this.target = target;

    // Here form_container must be a LinearLayout, unlike the RelativeLayout expected by
    // FormFragment's binder.
    target.form_container = Utils.findRequiredViewAsType(source, R.id.form_container, "field 'form_container'", LinearLayout.class);
    target.form_date = Utils.findRequiredViewAsType(source, R.id.form_date, "field 'form_date'", EditText.class);
    target.form_name = Utils.findRequiredViewAsType(source, R.id.form_name, "field 'form_name'", EditText.class);
    target.form_reference = Utils.findRequiredViewAsType(source, R.id.form_reference, "field 'form_reference'", EditText.class);
    target.form_address = Utils.findRequiredViewAsType(source, R.id.form_address, "field 'form_address'", EditText.class);
    target.form_town = Utils.findRequiredViewAsType(source, R.id.form_town, "field 'form_town'", EditText.class);
    target.form_delivery_address = Utils.findRequiredViewAsType(source, R.id.form_delivery_address, "field 'form_delivery_address'", EditText.class);
    target.photo_picker_wrap = Utils.findRequiredViewAsType(source, R.id.photo_picker_wrap, "field 'photo_picker_wrap'", RelativeLayout.class);
    target.linearlayout = Utils.findRequiredViewAsType(source, R.id.linearlayout, "field 'linearlayout'", LinearLayout.class);
    // add_photo_btn is bound as an ImageView, not a Button, so the layout must use an ImageView
    // type for that id.
    target.add_photo_btn = Utils.findRequiredViewAsType(source, R.id.add_photo_btn, "field 'add_photo_btn'", ImageView.class);
    target.add_form = Utils.findRequiredViewAsType(source, R.id.add_form, "field 'add_form'", Button.class);
    target.form_submit = Utils.findRequiredViewAsType(source, R.id.form_submit, "field 'form_submit'", Button.class);
  }

  @Override
  public void unbind() {
    GlassAlpaTotaalFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.form_container = null;
    target.form_date = null;
    target.form_name = null;
    target.form_reference = null;
    target.form_address = null;
    target.form_town = null;
    target.form_delivery_address = null;
    target.photo_picker_wrap = null;
    target.linearlayout = null;
    target.add_photo_btn = null;
    target.add_form = null;
    target.form_submit = null;
  }
}
