/*
 * Binds AgendaEventDetailsActivity's view fields for ButterKnife: the constructor looks each one
 * up by id in the given root view, and unbind releases them. The quoted field names only label the
 * error raised when a required view is missing or of the wrong type.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class AgendaEventDetailsActivity_ViewBinding implements Unbinder {
    private AgendaEventDetailsActivity target;

    /**
     * Each lookup is required, so a layout lacking any of these ids makes binding fail at once
     * instead of leaving a null field.
     */
    public AgendaEventDetailsActivity_ViewBinding(AgendaEventDetailsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
        target.txt_event = Utils.findRequiredViewAsType(source, R.id.txt_event, "field 'txt_event'", TextView.class);
        target.txt_event_date = Utils.findRequiredViewAsType(source, R.id.txt_event_date, "field 'txt_event_date'", TextView.class);
        target.event_img = Utils.findRequiredViewAsType(source, R.id.event_img, "field 'event_img'", ImageView.class);
        target.fab_add_to_calendar = Utils.findRequiredViewAsType(source, R.id.fab_add_to_calendar, "field 'fab_add_to_calendar'", FloatingActionButton.class);
        target.txt_article_wrapper = Utils.findRequiredViewAsType(source, R.id.txt_article_wrapper, "field 'txt_article_wrapper'", FrameLayout.class);
        // separator is a plain View field, so it needs no type cast.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    }

    @Override
    public void unbind() {
        AgendaEventDetailsActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity holding on to its views after unbinding.
        target.toolbar = null;
        target.toolbar_layout = null;
        target.txt_event = null;
        target.txt_event_date = null;
        target.event_img = null;
        target.fab_add_to_calendar = null;
        target.txt_article_wrapper = null;
        target.separator = null;
    }
}
