/*
 * Connects a RegisterFormFragment to the views of its layout. The constructor looks up five views
 * by id under the given root and stores them in the fragment's fields. unbind later sets those
 * fields back to null. The binding holds the fragment between the two calls, so unbind must follow
 * construction and may run only once.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class RegisterFormFragment_ViewBinding implements Unbinder {
    private RegisterFormFragment fragment;

    public RegisterFormFragment_ViewBinding(RegisterFormFragment fragment, View view) {
        this.fragment = fragment;
        // Butter Knife throws if a required id is absent under view or the view has another type,
        // and names the field in its message.
        fragment.form_container =
                Utils.findRequiredViewAsType(view, R.id.form_container, "field 'form_container'",
                RelativeLayout.class);
        fragment.scrollview_container =
                Utils.findRequiredViewAsType(view, R.id.scrollview_container, "field 'scrollview_container'",
                        LinearLayout.class);
        fragment.btn_submit =
                Utils.findRequiredViewAsType(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
        fragment.txt_form_header =
                Utils.findRequiredViewAsType(view, R.id.txt_form_header, "field 'txt_form_header'", TextView.class);
        fragment.txt_form_header_container =
                Utils.findRequiredViewAsType(view, R.id.txt_form_header_container, "field 'txt_form_header_container'",
                        LinearLayout.class);
    }

    @Override
    public void unbind() {
        RegisterFormFragment fragment = this.fragment;
        // A null fragment means unbind already ran, so a second call fails loudly instead of doing
        // nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.form_container = null;
        fragment.scrollview_container = null;
        fragment.btn_submit = null;
        fragment.txt_form_header = null;
        fragment.txt_form_header_container = null;
    }
}
