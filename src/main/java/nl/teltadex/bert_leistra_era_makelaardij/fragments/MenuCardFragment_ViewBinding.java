/*
 * Connects MenuCardFragment's listview field to the view with id listview and nulls it on unbind;
 * a second unbind throws IllegalStateException.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class MenuCardFragment_ViewBinding implements Unbinder {
  private MenuCardFragment target;

  public MenuCardFragment_ViewBinding(MenuCardFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    MenuCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
