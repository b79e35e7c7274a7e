/*
 * Binds LoginActivity's view fields by looking up each id in the given root view and casting it to
 * the field's type, and clears those fields again in unbind.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type. A layout change that drops one of these views therefore fails at
    // bind time in onCreate.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.edittext_companyname = Utils.findRequiredViewAsType(source, R.id.edittext_companyname, "field 'edittext_companyname'", TextInputEditText.class);
    target.edittext_clientcode = Utils.findRequiredViewAsType(source, R.id.edittext_clientcode, "field 'edittext_clientcode'", TextInputEditText.class);
    target.edittext_firstname = Utils.findRequiredViewAsType(source, R.id.edittext_firstname, "field 'edittext_firstname'", TextInputEditText.class);
    target.inputlayout_clientcode = Utils.findRequiredViewAsType(source, R.id.inputlayout_clientcode, "field 'inputlayout_clientcode'", TextInputLayout.class);
    target.inputlayout_companyname = Utils.findRequiredViewAsType(source, R.id.inputlayout_companyname, "field 'inputlayout_companyname'", TextInputLayout.class);
    target.inputlayout_firstname = Utils.findRequiredViewAsType(source, R.id.inputlayout_firstname, "field 'inputlayout_firstname'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind is rejected, because the first one set target to null. The fields are then
    // nulled so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btn_login = null;
    target.edittext_companyname = null;
    target.edittext_clientcode = null;
    target.edittext_firstname = null;
    target.inputlayout_clientcode = null;
    target.inputlayout_companyname = null;
    target.inputlayout_firstname = null;
  }
}
