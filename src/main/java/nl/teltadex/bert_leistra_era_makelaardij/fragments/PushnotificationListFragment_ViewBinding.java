/*
 * Connects a PushnotificationListFragment to views in its layout. The constructor looks up five
 * views by resource id inside the given source view and stores them in the fragment's fields.
 * unbind sets those same fields back to null. The fragment is kept in target between the two
 * calls.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class PushnotificationListFragment_ViewBinding implements Unbinder {
    private PushnotificationListFragment target;

    public PushnotificationListFragment_ViewBinding(PushnotificationListFragment target, View source) {
        this.target = target;

        // Butter Knife raises an exception naming the quoted field if the id is missing or the
        // view is of another type.
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
        target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
        target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
        target.normal_container = Utils.findRequiredViewAsType(source, R.id.normal_container, "field 'normal_container'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PushnotificationListFragment target = this.target;
        // A second unbind call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.error_container = null;
        target.img_error = null;
        target.txt_error_message = null;
        target.normal_container = null;
    }
}
