/*
 * Connects the two view fields of PictureWithHeaderFragment to views found by id in the inflated
 * layout, and clears them on unbind. A missing view, or one of another type, fails with an
 * exception naming the field.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class PictureWithHeaderFragment_ViewBinding implements Unbinder {
  private PictureWithHeaderFragment target;

  public PictureWithHeaderFragment_ViewBinding(PictureWithHeaderFragment target, View source) {
    this.target = target;

    target.img_fullscreen_image = Utils.findRequiredViewAsType(source, R.id.img_fullscreen_image, "field 'img_fullscreen_image'", ImageView.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    PictureWithHeaderFragment target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_fullscreen_image = null;
    target.txt_header = null;
  }
}
