/*
 * Connects NewsDetailActivity's @BindView fields to views in an inflated layout and disconnects
 * them again. ButterKnife.bind(this) in the activity creates an instance with the activity's view
 * tree as source. The constructor fills every field, and unbind() sets them all back to null.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class NewsDetailActivity_ViewBinding implements Unbinder
{
    private NewsDetailActivity target;

    /**
     * Each lookup is required: a view missing from source, or one of a class other than the one
     * given, makes the lookup fail, and the quoted field description names the field in that
     * error.
     */
    public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source)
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
        // separator is fetched with findRequiredView and no cast, matching its declared type View,
        // so any view class at that id is accepted.
        target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    }

    @Override
    public void unbind()
    {
        NewsDetailActivity target = this.target;
        // A second call finds target already null and throws, so unbind() may run at most once per
        // binding.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Clearing target first makes that second-call check work; the nulling that follows drops
        // the activity's references to its views.
        this.target = null;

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
        target.separator = null;
    }
}
