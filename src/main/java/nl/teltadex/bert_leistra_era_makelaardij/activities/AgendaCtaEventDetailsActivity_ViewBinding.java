/*
 * Binds AgendaCtaEventDetailsActivity's view fields for ButterKnife: the constructor looks each
 * one up by id in the given root view, and unbind releases them.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

/**
 * Binds AgendaCtaEventDetailsActivity's nine view fields from a root view, and unbind releases
 * them.
 */
public class AgendaCtaEventDetailsActivity_ViewBinding implements Unbinder {
    private AgendaCtaEventDetailsActivity target;

    /**
     * Each lookup in this constructor searches source by id, and a missing view or a view of
     * another type fails with an exception naming the field.
     */
    public AgendaCtaEventDetailsActivity_ViewBinding(AgendaCtaEventDetailsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
        target.txt_event = Utils.findRequiredViewAsType(source, R.id.txt_event, "field 'txt_event'", TextView.class);
        target.txt_event_date = Utils.findRequiredViewAsType(source, R.id.txt_event_date, "field 'txt_event_date'", TextView.class);
        target.event_img = Utils.findRequiredViewAsType(source, R.id.event_img, "field 'event_img'", ImageView.class);
        target.fab_add_to_calendar = Utils.findRequiredViewAsType(source, R.id.fab_add_to_calendar, "field 'fab_add_to_calendar'", FloatingActionButton.class);
        target.txt_article_wrapper = Utils.findRequiredViewAsType(source, R.id.txt_article_wrapper, "field 'txt_article_wrapper'", FrameLayout.class);
        // The separator is looked up as a plain View with no cast, because its field is declared
        // as View.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
        target.btn_call_to_action = Utils.findRequiredViewAsType(source, R.id.btn_call_to_action, "field 'btn_call_to_action'", Button.class);
    }

    @Override
    public void unbind() {
        // The target is copied and then cleared first, so a second unbind finds null and throws
        // instead of nulling the fields again.
        AgendaCtaEventDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.toolbar = null;
        target.toolbar_layout = null;
        target.txt_event = null;
        target.txt_event_date = null;
        target.event_img = null;
        target.fab_add_to_calendar = null;
        target.txt_article_wrapper = null;
        target.separator = null;
        target.btn_call_to_action = null;
    }
}
