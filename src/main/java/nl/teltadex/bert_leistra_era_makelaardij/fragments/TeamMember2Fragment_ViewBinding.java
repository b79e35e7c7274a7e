/*
 * Finds the picture, text and button views of a TeamMember2Fragment layout and stores them in that
 * fragment's fields. unbind later nulls the same fields, so the fragment no longer refers to the
 * views. The constructor needs the inflated layout, because every view is looked up under source.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class TeamMember2Fragment_ViewBinding implements Unbinder {
  private TeamMember2Fragment target;

  public TeamMember2Fragment_ViewBinding(TeamMember2Fragment target, View source) {
    this.target = target;

    // img_profile is requested as a CircleImageView. If the view with this id is any other class,
    // the lookup throws IllegalStateException.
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
    TeamMember2Fragment target = this.target;
    // target doubles as the bound flag: it is null once unbind has run, so a repeat call throws.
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
