/*
 * Binds the ListView of the webshop layout to the fragment's listview field and nulls it again on
 * unbind. The lookup fails when the id is absent or of another type, and unbinding twice throws
 * because the stored target is cleared first.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class WebshopFragment_ViewBinding implements Unbinder {
  private WebshopFragment target;

  public WebshopFragment_ViewBinding(WebshopFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    WebshopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
