/*
 * Binds the settings_container LinearLayout from a SettingsFragment's layout into its field on
 * construction, and clears that field on unbind, which may run only once.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment fragment;

    public SettingsFragment_ViewBinding(SettingsFragment fragment, View view) {
        this.fragment = fragment;
        fragment.settings_container =
                Utils.findRequiredViewAsType(view, R.id.settings_container, "field 'settings_container'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingsFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored fragment marks the binding as spent, so the null check above rejects
        // any later unbind.
        this.fragment = null;
        fragment.settings_container = null;
    }
}
