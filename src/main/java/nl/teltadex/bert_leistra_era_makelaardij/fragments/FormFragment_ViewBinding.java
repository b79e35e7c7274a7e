/*
 * Looks up FormFragment's container, scroll container and submit button in the source view by id
 * and writes them into its fields. unbind sets them back to null and clears target, so each binder
 * can unbind only once.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class FormFragment_ViewBinding implements Unbinder {
  private FormFragment target;

  public FormFragment_ViewBinding(FormFragment target, View source) {
    this.target = target;

    // Here form_container must be a RelativeLayout, whereas GlassAlpaTotaalFragment's field of the
    // same name is bound as a LinearLayout, so each layout has to match its own fragment's type.
    target.form_container = Utils.findRequiredViewAsType(source, R.id.form_container, "field 'form_container'", RelativeLayout.class);
    target.scrollview_container = Utils.findRequiredViewAsType(source, R.id.scrollview_container, "field 'scrollview_container'", LinearLayout.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    FormFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.form_container = null;
    target.scrollview_container = null;
    target.btn_submit = null;
  }
}
