/*
 * Connects the fragment's imageview field to the ZoomImageView with id imageview in the inflated
 * view, and clears it on unbind. ButterKnife.bind(this, rootview) in the fragment creates this
 * binder.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.ZoomImageView;

public class FloormapStevenskerkFragment_ViewBinding implements Unbinder {
  private FloormapStevenskerkFragment target;

  public FloormapStevenskerkFragment_ViewBinding(FloormapStevenskerkFragment target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails here with an exception that names the field.
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ZoomImageView.class);
  }

  @Override
  public void unbind() {
    FloormapStevenskerkFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageview = null;
  }
}
