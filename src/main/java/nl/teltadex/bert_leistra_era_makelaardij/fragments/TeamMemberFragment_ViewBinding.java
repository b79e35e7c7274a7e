/*
 * Connects TeamMemberFragment's bound fields to the views of its inflated layout. The constructor
 * looks up each id in the source view and stores it in the matching field, and unbind sets those
 * fields back to null. ButterKnife.bind(this, contentView) in the fragment reaches this
 * constructor, so the ids here have to match the @BindView fields there.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class TeamMemberFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which fragment to clear; it is null once unbound.
   */
  private TeamMemberFragment target;

  public TeamMemberFragment_ViewBinding(TeamMemberFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the exception thrown when the id is not in the layout or the
    // view has another type.
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", CircleImageView.class);
    target.txt_member_name = Utils.findRequiredViewAsType(source, R.id.txt_member_name, "field 'txt_member_name'", TextView.class);
    target.txt_member_jobtitle_and_startyear = Utils.findRequiredViewAsType(source, R.id.txt_member_jobtitle_and_startyear, "field 'txt_member_jobtitle_and_startyear'", TextView.class);
    target.txt_member_website = Utils.findRequiredViewAsType(source, R.id.txt_member_website, "field 'txt_member_website'", TextView.class);
    target.txt_member_description = Utils.findRequiredViewAsType(source, R.id.txt_member_description, "field 'txt_member_description'", TextView.class);
    target.fab_mail = Utils.findRequiredViewAsType(source, R.id.fab_mail, "field 'fab_mail'", FloatingActionButton.class);
    target.fab_phone = Utils.findRequiredViewAsType(source, R.id.fab_phone, "field 'fab_phone'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    TeamMemberFragment target = this.target;
    // A second unbind fails here, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_profile = null;
    target.txt_member_name = null;
    target.txt_member_jobtitle_and_startyear = null;
    target.txt_member_website = null;
    target.txt_member_description = null;
    target.fab_mail = null;
    target.fab_phone = null;
  }
}
