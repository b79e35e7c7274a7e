/*
 * Assigns the four view fields of PicturesFragment from the inflated layout by id, covering the
 * list and the three parts of the error panel. Each lookup throws with the field name when the
 * view is missing or has another type. unbind nulls all four fields so the fragment holds no views
 * after its layout is gone.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class PicturesFragment_ViewBinding implements Unbinder {
  private PicturesFragment target;

  public PicturesFragment_ViewBinding(PicturesFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
    target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
  }

  @Override
  public void unbind() {
    PicturesFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.error_container = null;
    target.img_error = null;
    target.txt_error_message = null;
  }
}
