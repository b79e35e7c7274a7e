/*
 * Binds ErrorFragmentActivity's toolbar for ButterKnife from the given root view, failing if the
 * toolbar id is absent; unbind nulls it again, and calling unbind twice throws.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class ErrorFragmentActivity_ViewBinding implements Unbinder {
    private ErrorFragmentActivity target;

    public ErrorFragmentActivity_ViewBinding(ErrorFragmentActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        ErrorFragmentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the toolbar so the activity does not keep the view after unbinding.
        target.toolbar = null;
    }
}
