/*
 * Binds FreeImageFragment's image view and header text view from the inflated layout by id, and
 * sets both to null on unbind. A second unbind throws because target is already cleared.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class FreeImageFragment_ViewBinding implements Unbinder {
  private FreeImageFragment target;

  public FreeImageFragment_ViewBinding(FreeImageFragment target, View source) {
    this.target = target;

    // Both views are required, so a layout without either id fails here, before onCreateView uses
    // them.
    target.img_fullscreen_image = Utils.findRequiredViewAsType(source, R.id.img_fullscreen_image, "field 'img_fullscreen_image'", ImageView.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_fullscreen_image = null;
    target.txt_header = null;
  }
}
