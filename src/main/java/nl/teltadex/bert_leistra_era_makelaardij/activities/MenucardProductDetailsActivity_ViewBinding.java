/*
 * Connects the views of MenucardProductDetailsActivity to its @BindView fields and later releases
 * them; unbind may run only once.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

/**
 * Binds six view fields of MenucardProductDetailsActivity and clears them again on unbind.
 */
public class MenucardProductDetailsActivity_ViewBinding implements Unbinder {
  private MenucardProductDetailsActivity target;

  /**
   * Each lookup searches source by id and throws, naming the field, when the view is absent or has
   * the wrong type.
   */
  public MenucardProductDetailsActivity_ViewBinding(MenucardProductDetailsActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_product_name = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txt_product_name'", TextView.class);
    target.txt_product_price = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txt_product_price'", TextView.class);
    target.txt_product_description = Utils.findRequiredViewAsType(source, R.id.txt_product_description, "field 'txt_product_description'", TextView.class);
    target.img_product_icon = Utils.findRequiredViewAsType(source, R.id.img_product_icon, "field 'img_product_icon'", ImageView.class);
    // The separator needs no cast because its field is a plain View.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    MenucardProductDetailsActivity target = this.target;
    // Clearing target before the fields means a repeated unbind throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.toolbar = null;
    target.txt_product_name = null;
    target.txt_product_price = null;
    target.txt_product_description = null;
    target.img_product_icon = null;
    target.separator = null;
  }
}
