/*
 * Butter Knife binding for ShoppingCartActivity. The constructor looks up each of the nine
 * @BindView fields in the source view by id, checks its type and assigns it to the activity;
 * unbind() sets them all back to null. A binding can be unbound only once.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  /**
   * Runs when ButterKnife.bind(this) is called in onCreate after setContentView.
   * findRequiredViewAsType fails with an exception naming the field if the layout lacks the id or
   * the view has another type.
   */
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
    target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
    target.normal_container = Utils.findRequiredViewAsType(source, R.id.normal_container, "field 'normal_container'", RelativeLayout.class);
    target.btn_go_to_payout = Utils.findRequiredViewAsType(source, R.id.btn_go_to_payout, "field 'btn_go_to_payout'", Button.class);
    target.txt_total_price = Utils.findRequiredViewAsType(source, R.id.txt_total_price, "field 'txt_total_price'", TextView.class);
    target.view_payout_container = Utils.findRequiredViewAsType(source, R.id.view_payout_container, "field 'view_payout_container'", LinearLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // A second unbind() call finds target already null and throws; clearing this.target first is
    // what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.error_container = null;
    target.img_error = null;
    target.txt_error_message = null;
    target.normal_container = null;
    target.btn_go_to_payout = null;
    target.txt_total_price = null;
    target.view_payout_container = null;
    target.recyclerview = null;
  }
}
