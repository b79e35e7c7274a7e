/*
 * Connects the views of WebshopProductDetailsActivity to its @BindView fields and later releases
 * them. The constructor looks up each id in the given source view and assigns the view to the
 * matching field on the target. unbind clears those fields and may run only once.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class WebshopProductDetailsActivity_ViewBinding implements Unbinder {
  private WebshopProductDetailsActivity target;

  public WebshopProductDetailsActivity_ViewBinding(WebshopProductDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has a
    // different class; the quoted field name is used in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_product_name = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txt_product_name'", TextView.class);
    target.txt_product_price = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txt_product_price'", TextView.class);
    target.txt_product_description = Utils.findRequiredViewAsType(source, R.id.txt_product_description, "field 'txt_product_description'", TextView.class);
    target.img_product_icon = Utils.findRequiredViewAsType(source, R.id.img_product_icon, "field 'img_product_icon'", ImageView.class);
    // separator is declared as a plain View, so no class check is needed and findRequiredView is
    // used.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.fab_add_to_shoppingcart = Utils.findRequiredViewAsType(source, R.id.fab_add_to_shoppingcart, "field 'fab_add_to_shoppingcart'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    WebshopProductDetailsActivity target = this.target;
    // A second unbind call fails here, because the first call sets target to null before clearing
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.toolbar = null;
    target.txt_product_name = null;
    target.txt_product_price = null;
    target.txt_product_description = null;
    target.img_product_icon = null;
    target.separator = null;
    target.coordinatorlayout = null;
    target.fab_add_to_shoppingcart = null;
  }
}
