/*
 * Binds the single ListView field of PricesFragment by id and nulls it on unbind. A second unbind
 * throws.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class PricesFragment_ViewBinding implements Unbinder {
  private PricesFragment target;

  public PricesFragment_ViewBinding(PricesFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    PricesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
