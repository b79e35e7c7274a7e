/*
 * Connects ImageSliderFragment's txt_picture_title and img_fullscreen_image fields to views in the
 * inflated layout and nulls them on unbind; ButterKnife.bind in ImageSliderFragment creates it.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class ImageSliderFragment_ViewBinding implements Unbinder {
  private ImageSliderFragment target;

  public ImageSliderFragment_ViewBinding(ImageSliderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the view is absent or of
    // another class.
    target.txt_picture_title = Utils.findRequiredViewAsType(source, R.id.txt_picture_title, "field 'txt_picture_title'", TextView.class);
    target.img_fullscreen_image = Utils.findRequiredViewAsType(source, R.id.img_fullscreen_image, "field 'img_fullscreen_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageSliderFragment target = this.target;
    // target serves as the bound flag: after the first unbind it is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_picture_title = null;
    target.img_fullscreen_image = null;
  }
}
