/*
 * Binds the views of NsMalfunctionDetailsActivity's layout to that activity's fields and releases
 * them again. The constructor takes the activity and the view tree to search, fills every field
 * from a required lookup and keeps the activity in target until unbind() runs. The fields fall
 * into groups: the toolbar and a LockableScrollView, many TextView fields, TextInputEditText form
 * fields, a check box with a LinearLayout container, image and list views, two buttons, and two
 * overlay groups that each have a wrapper, a fade view and cancel and done texts.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.LockableScrollView;

public class NsMalfunctionDetailsActivity_ViewBinding implements Unbinder
{
    private NsMalfunctionDetailsActivity target;

    /**
     * Every lookup is required, so the layout must contain all of these ids, including views that
     * may stay hidden; a missing id or a view of another class stops construction at that line
     * with the quoted field description, so the first failing field in source order is the one
     * reported.
     */
    public NsMalfunctionDetailsActivity_ViewBinding(NsMalfunctionDetailsActivity target, View source)
    {
        this.target = target;

        // Each field is written directly on the activity, so none of these fields may be private
        // in NsMalfunctionDetailsActivity.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // scrollview is typed as LockableScrollView, so the element with this id must be that
        // class or a subclass of it.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", LockableScrollView.class);

        // Textviews
        target.text_jobnumber = Utils.findRequiredViewAsType(source, R.id.text_jobnumber, "field 'text_jobnumber'", TextView.class);
        target.text_object = Utils.findRequiredViewAsType(source, R.id.text_object, "field 'text_object'", TextView.class);
        target.text_street = Utils.findRequiredViewAsType(source, R.id.text_street, "field 'text_street'", TextView.class);
        target.text_postalcode = Utils.findRequiredViewAsType(source, R.id.text_postalcode, "field 'text_postalcode'", TextView.class);
        target.text_city = Utils.findRequiredViewAsType(source, R.id.text_city, "field 'text_city'", TextView.class);
        target.text_message = Utils.findRequiredViewAsType(source, R.id.text_message, "field 'text_message'", TextView.class);

        // Like the ones above, every text_ field accepts any TextView or TextView subclass at its
        // id.
        target.text_location = Utils.findRequiredViewAsType(source, R.id.text_location, "field 'text_location'", TextView.class);
        target.text_assignment = Utils.findRequiredViewAsType(source, R.id.text_assignment, "field 'text_assignment'", TextView.class);
        target.text_report_date = Utils.findRequiredViewAsType(source, R.id.text_report_date, "field 'text_report_date'", TextView.class);
        target.text_ready_date = Utils.findRequiredViewAsType(source, R.id.text_ready_date, "field 'text_ready_date'", TextView.class);
        target.text_urgency_state = Utils.findRequiredViewAsType(source, R.id.text_urgency_state, "field 'text_urgency_state'", TextView.class);

        target.text_report_name = Utils.findRequiredViewAsType(source, R.id.text_report_name, "field 'text_report_name'", TextView.class);
        target.text_reference = Utils.findRequiredViewAsType(source, R.id.text_reference, "field 'text_reference'", TextView.class);
        target.text_contact_information_on_location = Utils.findRequiredViewAsType(source, R.id.text_contact_information_on_location, "field 'text_contact_information_on_location'", TextView.class);
        target.text_has_photos = Utils.findRequiredViewAsType(source, R.id.text_has_photos, "field 'text_has_photos'", TextView.class);
        target.text_specific_information = Utils.findRequiredViewAsType(source, R.id.text_specific_information, "field 'text_specific_information'", TextView.class);

        // Forms
        target.form_name = Utils.findRequiredViewAsType(source, R.id.form_name, "field 'form_name'", TextInputEditText.class);
        // These form_ fields must be TextInputEditText; a plain EditText at these ids fails the
        // type check.
        target.form_date = Utils.findRequiredViewAsType(source, R.id.form_date, "field 'form_date'", TextInputEditText.class);
        target.form_cause = Utils.findRequiredViewAsType(source, R.id.form_cause, "field 'form_cause'", TextInputEditText.class);
        target.form_message = Utils.findRequiredViewAsType(source, R.id.form_message, "field 'form_message'", TextInputEditText.class);

        // check_is_retail and retail_container are bound next to each other, but nothing here
        // links the check box to the container.
        target.check_is_retail = Utils.findRequiredViewAsType(source, R.id.check_is_retail, "field 'check_is_retail'", CheckBox.class);
        target.retail_container = Utils.findRequiredViewAsType(source, R.id.retail_container, "field 'retail_container'", LinearLayout.class);
        target.form_retail_name = Utils.findRequiredViewAsType(source, R.id.form_retail_name, "field 'form_retail_name'", TextInputEditText.class);
        target.img_reset_retail_signature = Utils.findRequiredViewAsType(source, R.id.img_reset_retail_signature, "field 'img_reset_retail_signature'", ImageView.class);
        // drawview_parent is bound as an ImageView, so the element with that id must be an
        // ImageView or a subclass of it.
        target.drawview_parent = Utils.findRequiredViewAsType(source, R.id.drawview_parent, "field 'drawview_parent'", ImageView.class);

        // Send a picture
        target.img_choose_photo = Utils.findRequiredViewAsType(source, R.id.img_choose_photo, "field 'img_choose_photo'", ImageView.class);
        // Binding only attaches the RecyclerView; it shows nothing until other code gives it a
        // layout manager and an adapter.
        target.recyclerview_send_pictures = Utils.findRequiredViewAsType(source, R.id.recyclerview_send_pictures, "field 'recyclerview_send_pictures'", RecyclerView.class);

        // Buttons
        target.button_send = Utils.findRequiredViewAsType(source, R.id.button_send, "field 'button_send'", Button.class);
        target.button_send_final = Utils.findRequiredViewAsType(source, R.id.button_send_final, "field 'button_send_final'", Button.class);

        // Signature view
        target.signature_view_wrap = Utils.findRequiredViewAsType(source, R.id.signature_view_wrap, "field 'signature_view_wrap'", FrameLayout.class);
        // The fade views use findRequiredView with no cast because their fields are typed View, so
        // any view class works at these ids.
        target.signature_fade_view = Utils.findRequiredView(source, R.id.signature_fade_view, "field 'signature_fade_view'");
        // Cancel and done are bound as TextView, not Button, here and in the glass group below.
        target.signature_cancel = Utils.findRequiredViewAsType(source, R.id.signature_cancel, "field 'signature_cancel'", TextView.class);
        target.signature_done = Utils.findRequiredViewAsType(source, R.id.signature_done, "field 'signature_done'", TextView.class);
        target.signature_popup_view = Utils.findRequiredViewAsType(source, R.id.signature_popup_view, "field 'signature_popup_view'", LinearLayout.class);

        // Glass view
        target.button_add_glass = Utils.findRequiredViewAsType(source, R.id.button_add_glass, "field 'button_add_glass'", TextView.class);
        target.recyclerview_glass_items = Utils.findRequiredViewAsType(source, R.id.recyclerview_glass_items, "field 'recyclerview_glass_items'", RecyclerView.class);

        // The glass overlay has the same wrapper, fade view, cancel and done shape as the
        // signature overlay, but no popup LinearLayout.
        target.glass_view_wrap = Utils.findRequiredViewAsType(source, R.id.glass_view_wrap, "field 'glass_view_wrap'", FrameLayout.class);
        target.glass_fade_view = Utils.findRequiredView(source, R.id.glass_fade_view, "field 'glass_fade_view'");
        target.glass_cancel = Utils.findRequiredViewAsType(source, R.id.glass_cancel, "field 'glass_cancel'", TextView.class);
        target.glass_done = Utils.findRequiredViewAsType(source, R.id.glass_done, "field 'glass_done'", TextView.class);

        // form_glass_dropdown and form_glass_message are plain TextView fields, unlike the
        // TextInputEditText form_ fields above.
        target.form_glass_dropdown = Utils.findRequiredViewAsType(source, R.id.form_glass_dropdown, "field 'form_glass_dropdown'", TextView.class);
        target.form_glass_message = Utils.findRequiredViewAsType(source, R.id.form_glass_message, "field 'form_glass_message'", TextView.class);

        // The last binding; unbind() also clears this field last.
        target.focus_layout_distraction = Utils.findRequiredViewAsType(source, R.id.focus_layout_distraction, "field 'focus_layout_distraction'", RelativeLayout.class);
    }

    @Override
    public void unbind()
    {
        // target is cleared below, so a second call throws here; unbind() must run at most once
        // per binding.
        NsMalfunctionDetailsActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so a later call fails the check above instead of running
        // again.
        this.target = null;

        // The lines that follow null all 45 fields the constructor assigned, so no view reference
        // outlives unbinding; a field added to the constructor needs a matching line here.
        target.toolbar = null;
        target.scrollview = null;

        target.text_jobnumber = null;
        target.text_object = null;
        target.text_street = null;
        target.text_postalcode = null;
        target.text_city = null;
        target.text_message = null;

        target.text_location = null;
        target.text_assignment = null;
        target.text_report_date = null;
        target.text_ready_date = null;
        target.text_urgency_state = null;
        target.text_report_name = null;

        target.text_reference = null;
        target.text_contact_information_on_location = null;
        target.text_has_photos = null;
        target.text_specific_information = null;

        // The form and retail fields are released in the same order they were bound.
        target.form_name = null;
        target.form_date = null;
        target.form_cause = null;
        target.form_message = null;

        target.check_is_retail = null;
        target.retail_container = null;
        target.form_retail_name = null;
        target.img_reset_retail_signature = null;
        target.drawview_parent = null;

        target.img_choose_photo = null;
        target.recyclerview_send_pictures = null;

        target.button_send = null;
        target.button_send_final = null;

        target.signature_view_wrap = null;
        target.signature_fade_view = null;
        target.signature_cancel = null;
        target.signature_done = null;
        target.signature_popup_view = null;

        target.button_add_glass = null;
        target.recyclerview_glass_items = null;
        target.glass_view_wrap = null;
        target.glass_fade_view = null;
        target.glass_cancel = null;
        target.glass_done = null;

        target.form_glass_dropdown = null;
        target.form_glass_message = null;

        target.focus_layout_distraction = null;
    }
}
