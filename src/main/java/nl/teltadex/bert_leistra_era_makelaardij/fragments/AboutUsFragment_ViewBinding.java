/*
 * Connects AboutUsFragment's three view fields to views found by ID in its inflated layout, and
 * clears them again on unbind. Each lookup fails at once if the ID is missing or the view has
 * another type.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    target.img_banner = Utils.findRequiredViewAsType(source, R.id.img_banner, "field 'img_banner'", ImageView.class);
    target.txt_about_us = Utils.findRequiredViewAsType(source, R.id.txt_about_us, "field 'txt_about_us'", TextView.class);
    target.txt_article_wrapper = Utils.findRequiredViewAsType(source, R.id.txt_article_wrapper, "field 'txt_article_wrapper'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_banner = null;
    target.txt_about_us = null;
    target.txt_article_wrapper = null;
  }
}
