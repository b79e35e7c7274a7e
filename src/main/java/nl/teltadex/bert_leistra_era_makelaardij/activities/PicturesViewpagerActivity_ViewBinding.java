/*
 * Connects PicturesViewpagerActivity's toolbar and viewpager fields to views found in a source
 * view, and clears them again on unbind.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class PicturesViewpagerActivity_ViewBinding implements Unbinder {
  private PicturesViewpagerActivity target;

  public PicturesViewpagerActivity_ViewBinding(PicturesViewpagerActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type. If it is missing or of another type, the
    // call throws with the quoted field name in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PicturesViewpagerActivity target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewpager = null;
  }
}
