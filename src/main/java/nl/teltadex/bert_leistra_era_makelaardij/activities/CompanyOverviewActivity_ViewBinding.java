/*
 * Binds CompanyOverviewActivity's toolbar and recycler view from the root view for ButterKnife,
 * failing with the quoted field name if either id is missing, and unbind clears them so the
 * activity no longer holds them.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class CompanyOverviewActivity_ViewBinding implements Unbinder {
    private CompanyOverviewActivity target;

    public CompanyOverviewActivity_ViewBinding(CompanyOverviewActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CompanyOverviewActivity target = this.target;
        // A second unbind throws because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerview = null;
    }
}
