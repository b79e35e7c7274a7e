/*
 * Fills the guestbook fragment's annotated view fields from its inflated layout when constructed,
 * and sets them back to null in unbind. Each field is looked up by id in the source view and cast
 * to the declared type. The binding holds the fragment until unbind, and unbind works only once: a
 * second call throws.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class GuestbookFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the same fragment's fields; null afterwards marks the bindings as
   * cleared.
   */
  private GuestbookFragment target;

  /**
   * The description string passed with each lookup names the field in the error raised when a view
   * with that id is missing or has another type.
   */
  public GuestbookFragment_ViewBinding(GuestbookFragment target, View source) {
    this.target = target;

    // The order of the lookups does not matter, since each one sets a separate field from the same
    // source view.
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
    target.normal_container = Utils.findRequiredViewAsType(source, R.id.normal_container, "field 'normal_container'", CoordinatorLayout.class);
    target.current_rating_container = Utils.findRequiredViewAsType(source, R.id.current_rating_container, "field 'current_rating_container'", LinearLayout.class);
    target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.fab_add_review = Utils.findRequiredViewAsType(source, R.id.fab_add_review, "field 'fab_add_review'", FloatingActionButton.class);
    target.txt_amount_of_reviews = Utils.findRequiredViewAsType(source, R.id.txt_amount_of_reviews, "field 'txt_amount_of_reviews'", TextView.class);
    target.txt_company_rating = Utils.findRequiredViewAsType(source, R.id.txt_company_rating, "field 'txt_company_rating'", TextView.class);
    // These star ids belong to the fragment layout; the write dialog looks up its own stars with
    // the same ids separately.
    target.img_review_star_1 = Utils.findRequiredViewAsType(source, R.id.img_review_star_1, "field 'img_review_star_1'", ImageView.class);
    target.img_review_star_2 = Utils.findRequiredViewAsType(source, R.id.img_review_star_2, "field 'img_review_star_2'", ImageView.class);
    target.img_review_star_3 = Utils.findRequiredViewAsType(source, R.id.img_review_star_3, "field 'img_review_star_3'", ImageView.class);
    target.img_review_star_4 = Utils.findRequiredViewAsType(source, R.id.img_review_star_4, "field 'img_review_star_4'", ImageView.class);
    target.img_review_star_5 = Utils.findRequiredViewAsType(source, R.id.img_review_star_5, "field 'img_review_star_5'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuestbookFragment target = this.target;
    // Guards against a second unbind, which would otherwise silently set fields that were already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails fast in the check above.
    this.target = null;

    // Nulling every bound field drops the fragment's references to the old view hierarchy; any
    // later use of these fields in the fragment sees null.
    target.error_container = null;
    target.normal_container = null;
    target.current_rating_container = null;
    target.txt_error_message = null;
    target.img_error = null;
    target.recyclerview = null;
    target.fab_add_review = null;
    target.txt_amount_of_reviews = null;
    target.txt_company_rating = null;
    target.img_review_star_1 = null;
    target.img_review_star_2 = null;
    target.img_review_star_3 = null;
    target.img_review_star_4 = null;
    target.img_review_star_5 = null;
  }
}
