/*
 * Connects ContactFragment's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each view by id in the given root and checks it against the
 * field's type. unbind clears every field and the stored target, and may be called only once.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. It becomes null after unbind, which is how a second
   * unbind call is detected.
   */
  private ContactFragment target;

  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field description in
    // the message, when the id is missing from source or the view is not of the requested class.
    target.img_map = Utils.findRequiredViewAsType(source, R.id.img_map, "field 'img_map'", ImageView.class);
    target.btn_visit_website = Utils.findRequiredViewAsType(source, R.id.btn_visit_website, "field 'btn_visit_website'", Button.class);
    target.btn_call = Utils.findRequiredViewAsType(source, R.id.btn_call, "field 'btn_call'", Button.class);
    target.btn_mail = Utils.findRequiredViewAsType(source, R.id.btn_mail, "field 'btn_mail'", Button.class);
    target.btn_open_map = Utils.findRequiredViewAsType(source, R.id.btn_open_map, "field 'btn_open_map'", Button.class);
    target.btn_open_route = Utils.findRequiredViewAsType(source, R.id.btn_open_route, "field 'btn_open_route'", Button.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.container_companytimes = Utils.findRequiredViewAsType(source, R.id.container_companytimes, "field 'container_companytimes'", LinearLayout.class);
    target.txt_open_or_closed = Utils.findRequiredViewAsType(source, R.id.txt_open_or_closed, "field 'txt_open_or_closed'", TextView.class);
    target.cv_contactinfo = Utils.findRequiredViewAsType(source, R.id.cv_contactinfo, "field 'cv_contactinfo'", CardView.class);
    target.cv_maps = Utils.findRequiredViewAsType(source, R.id.cv_maps, "field 'cv_maps'", CardView.class);
    target.cv_website = Utils.findRequiredViewAsType(source, R.id.cv_website, "field 'cv_website'", CardView.class);
    target.cv_companytimes = Utils.findRequiredViewAsType(source, R.id.cv_companytimes, "field 'cv_companytimes'", CardView.class);
    target.txt_website = Utils.findRequiredViewAsType(source, R.id.txt_website, "field 'txt_website'", TextView.class);
    target.txt_phone_number = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txt_phone_number'", TextView.class);
    target.txt_mail = Utils.findRequiredViewAsType(source, R.id.txt_mail, "field 'txt_mail'", TextView.class);
    // The two dividers are plain View fields, so they are looked up without any type check.
    target.contact_info_divider = Utils.findRequiredView(source, R.id.contact_info_divider, "field 'contact_info_divider'");
    target.maps_divider = Utils.findRequiredView(source, R.id.maps_divider, "field 'maps_divider'");
    target.img_website = Utils.findRequiredViewAsType(source, R.id.img_website, "field 'img_website'", ImageView.class);
    target.img_contact = Utils.findRequiredViewAsType(source, R.id.img_contact, "field 'img_contact'", ImageView.class);
    target.img_companytimes = Utils.findRequiredViewAsType(source, R.id.img_companytimes, "field 'img_companytimes'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the fields can still be nulled after this.target is
    // cleared.
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view tree be garbage collected while the fragment
    // object itself lives on.
    target.img_map = null;
    target.btn_visit_website = null;
    target.btn_call = null;
    target.btn_mail = null;
    target.btn_open_map = null;
    target.btn_open_route = null;
    target.txt_address = null;
    target.container_companytimes = null;
    target.txt_open_or_closed = null;
    target.cv_contactinfo = null;
    target.cv_maps = null;
    target.cv_website = null;
    target.cv_companytimes = null;
    target.txt_website = null;
    target.txt_phone_number = null;
    target.txt_mail = null;
    target.contact_info_divider = null;
    target.maps_divider = null;
    target.img_website = null;
    target.img_contact = null;
    target.img_companytimes = null;
  }
}
