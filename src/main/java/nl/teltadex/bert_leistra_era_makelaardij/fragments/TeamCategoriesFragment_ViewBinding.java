/*
 * Assigns the list, error panel and normal container views of a TeamCategoriesFragment layout to
 * that fragment's fields; unbind sets them back to null. The ids looked up here must match the
 * @BindView fields of that fragment.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class TeamCategoriesFragment_ViewBinding implements Unbinder {
  private TeamCategoriesFragment target;

  public TeamCategoriesFragment_ViewBinding(TeamCategoriesFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException during construction,
    // naming the field.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.error_container = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'error_container'", RelativeLayout.class);
    target.img_error = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'img_error'", ImageView.class);
    target.txt_error_message = Utils.findRequiredViewAsType(source, R.id.txt_error_message, "field 'txt_error_message'", TextView.class);
    target.normal_container = Utils.findRequiredViewAsType(source, R.id.normal_container, "field 'normal_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TeamCategoriesFragment target = this.target;
    // target is null after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.error_container = null;
    target.img_error = null;
    target.txt_error_message = null;
    target.normal_container = null;
  }
}
