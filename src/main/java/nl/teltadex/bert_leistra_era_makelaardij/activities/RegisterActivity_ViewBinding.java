/*
 * Connects the six RegisterActivity view fields to views in a source view and clears them again on
 * unbind. RegisterActivity reaches this class through ButterKnife.bind in its onCreate.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another type, throws instead of leaving
    // the field null, and the message names the quoted field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_register = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", Button.class);
    target.edittext_fullname = Utils.findRequiredViewAsType(source, R.id.edittext_fullname, "field 'edittext_fullname'", TextInputEditText.class);
    target.edittext_emailaddress = Utils.findRequiredViewAsType(source, R.id.edittext_emailaddress, "field 'edittext_emailaddress'", TextInputEditText.class);
    target.inputlayout_emailaddress = Utils.findRequiredViewAsType(source, R.id.inputlayout_emailaddress, "field 'inputlayout_emailaddress'", TextInputLayout.class);
    target.inputlayout_fullname = Utils.findRequiredViewAsType(source, R.id.inputlayout_fullname, "field 'inputlayout_fullname'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target doubles as the bound flag. It is nulled before the fields are cleared, so a second
    // unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so the activity no longer holds these views.
    target.toolbar = null;
    target.btn_register = null;
    target.edittext_fullname = null;
    target.edittext_emailaddress = null;
    target.inputlayout_emailaddress = null;
    target.inputlayout_fullname = null;
  }
}
