/*
 * Binds PictureCategoryActivity's toolbar and recyclerview fields to required views in the given
 * view tree and clears them again in unbind(), which throws if it is called a second time.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class PictureCategoryActivity_ViewBinding implements Unbinder
{
    private PictureCategoryActivity target;

    public PictureCategoryActivity_ViewBinding(PictureCategoryActivity target, View source)
    {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        PictureCategoryActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so a repeat call fails the null check instead of
        // running again.
        this.target = null;

        target.toolbar = null;
        target.recyclerview = null;
    }
}
