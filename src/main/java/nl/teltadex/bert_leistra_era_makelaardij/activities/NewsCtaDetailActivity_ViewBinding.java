/*
 * Connects NewsCtaDetailActivity's @BindView fields to views in an inflated layout and
 * disconnects them again; every lookup is required.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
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
 * Each ButterKnife.bind call on the activity makes one instance of this class, which holds the
 * activity until unbind.
 */
public class NewsCtaDetailActivity_ViewBinding implements Unbinder
{
    private NewsCtaDetailActivity target;

    /**
     * Each lookup throws when the id is absent from source or the view has a different type, and
     * the exception message names the field. The lookups run in field order, so the first one that
     * fails stops the rest.
     */
    public NewsCtaDetailActivity_ViewBinding(NewsCtaDetailActivity target, View source)
    {
        this.target = target;

        target.coordinator_layout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinator_layout'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.toolbar_layout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbar_layout'", CollapsingToolbarLayout.class);
        target.txt_article = Utils.findRequiredViewAsType(source, R.id.txt_article, "field 'txt_article'", TextView.class);
        target.txt_article_wrapper = Utils.findRequiredViewAsType(source, R.id.txt_article_wrapper, "field 'txt_article_wrapper'", FrameLayout.class);
        target.txt_article_title = Utils.findRequiredViewAsType(source, R.id.txt_article_title, "field 'txt_article_title'", TextView.class);
        target.txt_article_date = Utils.findRequiredViewAsType(source, R.id.txt_article_date, "field 'txt_article_date'", TextView.class);
        target.article_img = Utils.findRequiredViewAsType(source, R.id.article_img, "field 'article_img'", ImageView.class);
        target.fab_share = Utils.findRequiredViewAsType(source, R.id.fab_share, "field 'fab_share'", FloatingActionButton.class);
        target.btn_call_to_action = Utils.findRequiredViewAsType(source, R.id.btn_call_to_action, "field 'btn_call_to_action'", Button.class);
        // separator is typed as a plain View, so this lookup only checks that the view exists and
        // does not cast it.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    }

    @Override
    public void unbind()
    {
        // The target is copied to a local and the field is cleared first. A second unbind then
        // throws instead of clearing the views twice.
        NewsCtaDetailActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound field is null. The activity must not touch these views
        // again until it binds again.
        target.coordinator_layout = null;
        target.toolbar = null;
        target.app_bar = null;
        target.toolbar_layout = null;
        target.txt_article = null;
        target.txt_article_wrapper = null;
        target.txt_article_title = null;
        target.txt_article_date = null;
        target.article_img = null;
        target.fab_share = null;
        target.btn_call_to_action = null;
        target.separator = null;
    }
}
