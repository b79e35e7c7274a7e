/*
 * Connects HomeFragment's recyclerview and viewpager_images fields to views in the inflated layout
 * and nulls them on unbind; ButterKnife.bind in HomeFragment creates it.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or of another class.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.viewpager_images = Utils.findRequiredViewAsType(source, R.id.viewpager_images, "field 'viewpager_images'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.viewpager_images = null;
  }
}
