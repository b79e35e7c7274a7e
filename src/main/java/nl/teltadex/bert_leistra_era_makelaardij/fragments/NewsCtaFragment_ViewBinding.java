/*
 * Connects NewsCtaFragment's five view fields to views in the inflated layout by id and nulls them
 * again on unbind. The five are the recycler, error container, error icon, error text and normal
 * container. ButterKnife.bind in NewsCtaFragment creates it.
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

public class NewsCtaFragment_ViewBinding implements Unbinder {
  private NewsCtaFragment target;

  public NewsCtaFragment_ViewBinding(NewsCtaFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error quoting the field description if its view is missing or of
    // another class, so the layout must contain all five ids.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
    target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
    target.normal_container = Utils.findRequiredViewAsType(source, R.id.normal_container, "field 'normal_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewsCtaFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.error_container = null;
    target.img_error = null;
    target.txt_error_message = null;
    target.normal_container = null;
  }
}
