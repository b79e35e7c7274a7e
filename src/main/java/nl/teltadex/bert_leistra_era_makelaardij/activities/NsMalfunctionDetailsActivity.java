/*
 * Shows one malfunction job passed in the intent extras and lets the user fill in and send a
 * completion form for it: name, date and time, cause, an optional retail person with a drawn
 * signature, a list of glass items and any number of photos. onCreate reads the record, then
 * setupViews fills the read-only fields and wires the form's listeners. Two popups, one for the
 * signature and one for a glass item, fade in and out over the form, and back closes them before
 * leaving. Photos come from the gallery or, after a camera and then a storage permission request,
 * from the camera, and go into a list shared with its adapter. submitForm validates the fields,
 * builds a field map plus a map of file parts and sends both in one asynchronous call, either as a
 * draft or, after a confirmation, as the final submission.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.MalfunctionPhotoListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.NsMalfunctionGlassListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNsMalfunction;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNsMalfunctionGlass;
import nl.teltadex.bert_leistra_era_makelaardij.classes.util.FileUtils;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.LockableScrollView;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.SignatureView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Request codes 105 and 101 (permissions) and 107 and 108 (activity results) are set and matched
 * within this class. removePicture, removeGlassItem and editGlassItem are public, take a row
 * index, and both list adapters are built with this activity.
 */
public class NsMalfunctionDetailsActivity extends ModuleBaseActivity {

    /**
     * Scroll container that setupViews, onResume and onActivityResult ask to take focus, so the
     * form does not sit with a text field focused.
     */
    @BindView(R.id.scrollview) LockableScrollView scrollview;
    /**
     * Focus sink: form_cause and form_glass_dropdown move focus here as soon as they gain it, so a
     * later tap gives them focus again and reopens their option dialog.
     */
    @BindView(R.id.focus_layout_distraction) RelativeLayout focus_layout_distraction;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.text_urgency_state) TextView text_urgency_state;
    @BindView(R.id.text_jobnumber) TextView text_jobnumber;
    @BindView(R.id.text_object) TextView text_object;
    @BindView(R.id.text_street) TextView text_street;
    @BindView(R.id.text_postalcode) TextView text_postalcode;
    @BindView(R.id.text_city) TextView text_city;
    @BindView(R.id.text_message) TextView text_message;
    @BindView(R.id.text_location) TextView text_location;
    @BindView(R.id.text_assignment) TextView text_assignment;
    @BindView(R.id.text_report_date) TextView text_report_date;
    @BindView(R.id.text_ready_date) TextView text_ready_date;
    @BindView(R.id.text_report_name) TextView text_report_name;
    @BindView(R.id.text_reference) TextView text_reference;
    @BindView(R.id.text_contact_information_on_location) TextView text_contact_information_on_location;
    @BindView(R.id.text_has_photos) TextView text_has_photos;
    @BindView(R.id.text_specific_information) TextView text_specific_information;
    @BindView(R.id.form_name) TextInputEditText form_name;
    @BindView(R.id.form_date) TextInputEditText form_date;
    @BindView(R.id.form_cause) TextInputEditText form_cause;
    @BindView(R.id.check_is_retail) CheckBox check_is_retail;
    @BindView(R.id.img_reset_retail_signature) ImageView img_reset_retail_signature;
    @BindView(R.id.retail_container) LinearLayout retail_container;
    @BindView(R.id.form_message) TextInputEditText form_message;
    /**
     * Preview of the saved signature; tapping it opens the signature popup, and the reset action
     * sets its image back to null.
     */
    @BindView(R.id.drawview_parent) ImageView drawview_parent;
    @BindView(R.id.img_choose_photo) ImageView img_choose_photo;
    @BindView(R.id.button_send) Button button_send;
    @BindView(R.id.form_retail_name) TextInputEditText form_retail_name;
    /**
     * Horizontal strip of the files in pictureFiles, driven by pictureAdapter.
     */
    @BindView(R.id.recyclerview_send_pictures) RecyclerView recyclerview_send_pictures;
    @BindView(R.id.button_add_glass) TextView button_add_glass;
    /**
     * Vertical list of glassItems; its adapter and layout manager are replaced after every add,
     * edit or remove.
     */
    @BindView(R.id.recyclerview_glass_items) RecyclerView recyclerview_glass_items;
    @BindView(R.id.button_send_final) Button button_send_final;
    /**
     * Tapping this backdrop behind the signature popup closes it without copying the drawing to
     * the preview.
     */
    @BindView(R.id.signature_fade_view) View signature_fade_view;
    @BindView(R.id.signature_popup_view) LinearLayout signature_popup_view;
    @BindView(R.id.signature_cancel) TextView signature_cancel;
    @BindView(R.id.signature_done) TextView signature_done;
    /**
     * Wrapper that animateSignatureView fades; its visibility is also what onBackPressed checks
     * first.
     */
    @BindView(R.id.signature_view_wrap) FrameLayout signature_view_wrap;
    @BindView(R.id.glass_fade_view) View glass_fade_view;
    @BindView(R.id.glass_cancel) TextView glass_cancel;
    @BindView(R.id.glass_done) TextView glass_done;
    /**
     * Glass popup wrapper faded by animateGlassView; onBackPressed closes it when it is visible
     * and the signature popup is not.
     */
    @BindView(R.id.glass_view_wrap) FrameLayout glass_view_wrap;

    /**
     * Free comment for a glass item and may be left empty; the keyboard send action on it saves
     * the item like the done button.
     */
    @BindView(R.id.form_glass_message) TextView form_glass_message;
    /**
     * Glass type chosen from a fixed list; saveGlassItem refuses to save while it is empty.
     */
    @BindView(R.id.form_glass_dropdown) TextView form_glass_dropdown;


    /**
     * Record read from the intent extras in onCreate; every later method assumes it is non-null,
     * and its job number is copied to new glass items and sent with the form.
     */
    private ModNsMalfunction malfunction;
    /**
     * Drawing surface built in setupViews and placed in the signature popup; a non-null bitmap
     * field counts as a drawn signature, both for the retail check and for the uploaded file.
     */
    private SignatureView signatureView;
    /**
     * Target file for the camera, set by openCamera just before the capture intent starts and read
     * back for result 107; the gallery branch of onActivityResult uses its own local of the same
     * name and leaves this one alone.
     */
    private File photoFile;
    private MalfunctionPhotoListAdapter pictureAdapter;
    /**
     * The same list object is handed to pictureAdapter, so each add or remove here is followed by
     * notifyDataSetChanged for the strip to show it.
     */
    private ArrayList<File> pictureFiles;
    private NsMalfunctionGlassListAdapter glassAdapter;
    /**
     * Glass items built in saveGlassItem; submitForm refuses to send while it is empty and puts
     * the list itself in the field map.
     */
    private ArrayList<ModNsMalfunctionGlass> glassItems = new ArrayList<ModNsMalfunctionGlass>();
    /**
     * Position in glassItems being edited, or -1 when the next save should append. editGlassItem
     * sets it and animateGlassView(false) resets it on every close, cancel included.
     */
    private int editingGlassIndex = -1;

    /**
     * Set by the date picker (at 12:00) and then by the time picker; null until a date is picked,
     * and submitForm sends it as is.
     */
    private Date submitDate;


    /**
     * Reads the malfunction record before any view is filled: without extras, or without a
     * parcelable under the key malfunction, the screen closes and setupViews never runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ns_malfunction_detail);
        ButterKnife.bind(this);

        // Toolbar
        setSupportActionBar(toolbar);
        // Show back button
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // App colors
        if(AppDataSync.primaryColor != -1){
            // A primaryColor of -1 leaves the theme colours as they are. Colouring the status bar
            // needs Lollipop and the flag that lets the window draw system bar backgrounds.
            toolbar.setBackgroundColor(AppDataSync.primaryColor);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(AppDataSync.primaryDarkColor);
            } // setStatusBarColor()
        } // color changes

        Bundle data = getIntent().getExtras();
        if(data == null) {
            supportFinishAfterTransition();
            return;
        } // Go back

        // getParcelable returns null when the key is absent, which is handled the same way as no
        // extras at all.
        malfunction = data.getParcelable("malfunction");
        if (malfunction == null) {
            // something went wrong, return
            supportFinishAfterTransition();
            return;
        } // Something wrong with passed data

        // The object name doubles as the screen title.
        setTitle(malfunction.realmGet$Object());

        // All good, set views
        setupViews();

    } // onCreate()

    /**
     * Fills the read-only job fields from malfunction and wires the form's listeners; it relies on
     * ButterKnife.bind having run and on malfunction being set.
     */
    private void setupViews(){
        text_jobnumber.setText(malfunction.realmGet$JobNumber());
        text_object.setText(malfunction.realmGet$Object());
        text_street.setText(malfunction.realmGet$Street());
        text_postalcode.setText(malfunction.realmGet$PostalCode());
        text_city.setText(malfunction.realmGet$City());
        text_message.setText(malfunction.realmGet$Message());
        text_location.setText(malfunction.realmGet$Location());
        text_assignment.setText(malfunction.realmGet$Assignment());
        text_report_date.setText(malfunction.realmGet$ReportDate());
        text_ready_date.setText(malfunction.realmGet$ReadyDate());
        text_report_name.setText(malfunction.realmGet$ReportName());
        text_reference.setText(malfunction.realmGet$Reference());
        text_contact_information_on_location.setText(malfunction.realmGet$ContactInformationOnLocation());
        // HasPhotos is a boolean and is shown as Ja or Nee rather than as text from the record.
        text_has_photos.setText(malfunction.realmGet$HasPhotos() ? "Ja" : "Nee");
        text_specific_information.setText(malfunction.realmGet$SpecificInformation());

        // Date picker
        Date date = new Date();
        // Date.getYear counts years from 1900 and getMonth is zero-based, the form
        // DatePickerDialog expects. These values are taken once here, so the picker opens at the
        // day the screen was built.
        int year = (1900 + date.getYear());
        int month = date.getMonth();
        int day = date.getDate();

        // form_date is made non-focusable below, so a tap reaches this click listener and opens
        // the picker instead of a keyboard. Picking a date opens the time picker, and each step
        // rewrites the field text.
        form_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Date Picker
                DatePickerDialog dialog = new DatePickerDialog(NsMalfunctionDetailsActivity.this, R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker month is zero-based, so day 5, month index 2 of year Y shows
                        // as 5/3/Y.
                        String fullDate = day + "/" + (month + 1) + "/" + year;
                        form_date.setText(fullDate);
                        // The date is sent at the time picker's 12:00 until a time is set
                        submitDate = new GregorianCalendar(year, month, day, 12, 0).getTime();
                        // Time picker
                        TimePickerDialog mTimePicker;
                        // Opens at 12:00 in 24-hour mode. Dismissing it keeps the date-only text
                        // and the noon value already in submitDate.
                        mTimePicker = new TimePickerDialog(NsMalfunctionDetailsActivity.this, R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                // Hour and minute are zero-padded: 9 and 5 give 09:05, so the
                                // field reads 5/3/Y - 09:05, the exact shape the parser pattern
                                // below expects.
                                String sHour = hour < 10 ? "0" + hour : hour + "";
                                String sMin = minute < 10 ? "0" + minute : minute + "";
                                String fullTime = " - " + sHour + ":" + sMin;
                                form_date.setText(form_date.getText() + fullTime);
                                // Save parsed date
                                SimpleDateFormat parser = new SimpleDateFormat("d/M/yyyy - HH:mm", Locale.ENGLISH);
                                // The whole field text is parsed back into submitDate; if parsing
                                // fails, the noon value from the date step stays.
                                try {
                                    submitDate = parser.parse(form_date.getText().toString());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 12, 0, true);
                        mTimePicker.show();
                    }
                }, year, month, day);
                dialog.show();
            }
        });
        // Avoid keyboard
        form_date.setFocusable(false);

        // Cause selector
        form_cause.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // On gaining focus the field hands focus to the distraction layout and clears its own,
            // so it never keeps focus and each tap fires this listener again.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Clear scrollview focus
                    focus_layout_distraction.requestFocus();
                    form_cause.clearFocus();
                    // Set options
                    final ArrayList<CharSequence> options = new ArrayList<>();
                    // Fixed causes in display order; the chosen label is copied as text into
                    // form_cause, and that text is what submitForm sends as Cause.
                    options.add("Achterstallig onderhoud");
                    options.add("Vandalisme");
                    options.add("Structureel probleem");
                    options.add("Breuk");
                    options.add("Slijtage");
                    options.add("Verkeerd gebruik");
                    options.add("Vandalisme");
                    options.add("Graffiti");
                    options.add("Weersomstandigheden");
                    options.add("Inbraak");
                    options.add("Overig");
                    options.add("Schade agv project (verbouwing)");
                    // Create dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(NsMalfunctionDetailsActivity.this);
                    builder.setTitle("Wat is de oorzaak?");
                    builder.setItems(options.toArray(new CharSequence[options.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the tapped position in options; the empty-string
                            // concatenation turns the CharSequence into a String.
                            dialog.dismiss();
                            // Set chosen cause
                            form_cause.setText("" + options.get(which));
                        }
                    });
                    // Show dialog
                    builder.create().show();
                }
            }
        });

        // Signature dialog
        drawview_parent.setOnClickListener(signatureOpenListener);

        // Add signature view
        signatureView = new SignatureView(this);
        signature_popup_view.addView(signatureView);

        // Retail checkbox listener
        check_is_retail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows or hides the retail fields; submitForm reads the checkbox itself to
                // decide whether the retail name and signature are required.
                if(check_is_retail.isChecked()){
                    retail_container.setVisibility(View.VISIBLE);
                } else retail_container.setVisibility(View.GONE);
            }
        });

        // Handtekening herstellen
        img_reset_retail_signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(NsMalfunctionDetailsActivity.this)
                        .title("Herstellen")
                        .content("Wil je het handtekening veld herstellen?")
                        .positiveText("Ja")
                        .negativeText("Nee")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Clearing the drawing, then the preview, then reopening the popup
                                // lets the user sign again at once.
                                signatureView.clear();
                                drawview_parent.setImageBitmap(null);
                                animateSignatureView(true);
                            }
                        })
                        .show();
            }
        });

        // Pictures
        pictureFiles = new ArrayList<File>();
        // pictureFiles starts empty each time the screen is created and is shared with the
        // adapter.
        pictureAdapter = new MalfunctionPhotoListAdapter(NsMalfunctionDetailsActivity.this, pictureFiles);
        recyclerview_send_pictures.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerview_send_pictures.setAdapter(pictureAdapter);

        // Photo button
        img_choose_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoChoiceDialog();
            }
        });

        // Send
        button_send.setTextColor(AppDataSync.accentColor);
        // Sends the form with IsFinalSubmission false, without a confirmation dialog.
        button_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm(false);
            }
        });

        // Final send
        button_send_final.setTextColor(AppDataSync.accentColor);
        button_send_final.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final send asks first; only the positive button calls submitForm(true), and
                // both send buttons go through the same validation.
                new MaterialDialog.Builder(NsMalfunctionDetailsActivity.this)
                        .title("Versturen")
                        .content(NsMalfunctionDetailsActivity.this.getResources().getString(R.string.al_malfunction))
                        .positiveText("Ja")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                submitForm(true);
                            }
                        }).negativeText("Nee")
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {

                            }
                        })
                        .show();
            }
        });

        // Move focus away from the input fields
        scrollview.requestFocus();

        // Signature clicks
        signature_fade_view.setOnClickListener(signatureCloseListener);
        // The backdrop and cancel both close without touching the preview; only done copies the
        // bitmap.
        signature_cancel.setOnClickListener(signatureCloseListener);
        signature_done.setOnClickListener(signatureSaveListener);

        // Glass
        button_add_glass.setTextColor(AppDataSync.accentColor);
        // Add clears both glass fields first. editingGlassIndex is already -1 because every close
        // of the popup resets it, so the save that follows appends.
        button_add_glass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear glass items
                form_glass_dropdown.setText("");
                form_glass_message.setText("");
                // Show popup
                animateGlassView(true);
            }
        });
        glass_fade_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateGlassView(false);
            }
        });
        glass_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                animateGlassView(false);
            }
        });
        // Done and the keyboard send action below both go through saveGlassItem, which keeps the
        // popup open when the type is empty.
        glass_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveGlassItem();
            }
        });

        // Glass Type dropdown
        form_glass_dropdown.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Clear scrollview focus
                form_glass_dropdown.clearFocus();
                // Focus is given away before hasFocus is checked, so the field never keeps it, the
                // same pattern as the cause field.
                focus_layout_distraction.requestFocus();
                if(hasFocus){
                    // Set options
                    final ArrayList<CharSequence> options = new ArrayList<>();
                    // Glass types; the chosen label is stored as text in form_glass_dropdown and
                    // becomes the item's GlassType.
                    options.add("Standaard abri");
                    options.add("Screening");
                    options.add("Glas per vierkante meter");
                    options.add("Gebogen ruiten fietsenstalling");
                    options.add("Rubber abri\u2019s");
                    options.add("Rubber fietsenstalling");
                    options.add("Overig maatwerk");
                    // Create dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(NsMalfunctionDetailsActivity.this);
                    builder.setTitle("Glas?");
                    builder.setItems(options.toArray(new CharSequence[options.size()]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Set chosen glass type
                            form_glass_dropdown.setText("" + options.get(which));
                        }
                    });
                    // Show dialog
                    builder.create().show();
                }
            }
        });
        // Comment done
        form_glass_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action saves; returning false for other actions leaves them to the
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    saveGlassItem();
                    return true;
                } else return false;
            }
        });

    } // setupViews()

    /**
     * Saves the popup fields as a glass item. With editingGlassIndex set, the existing object is
     * changed in place; otherwise a new item is appended. An empty type shows a toast and returns
     * before the popup closes.
     */
    private void saveGlassItem(){
        // Save entered item
        if(form_glass_dropdown.getText().length() > 0){
            if(editingGlassIndex != -1) {
                // Updating an existing item
                glassItems.get(editingGlassIndex).realmSet$GlassType(form_glass_dropdown.getText().toString());
                glassItems.get(editingGlassIndex).realmSet$GlassTypeComment(form_glass_message.getText().toString());
            } else {
                // Brand new
                ModNsMalfunctionGlass newGlassItem = new ModNsMalfunctionGlass();
                newGlassItem.realmSet$GlassType(form_glass_dropdown.getText().toString());
                newGlassItem.realmSet$GlassTypeComment(form_glass_message.getText().toString());
                // A new item carries the job number of the open malfunction; edited items keep the
                // job number they already had.
                newGlassItem.realmSet$JobNumber(malfunction.realmGet$JobNumber());
                glassItems.add(newGlassItem);
            }

            // Update list
            glassAdapter = new NsMalfunctionGlassListAdapter(this, glassItems);
            // A new adapter and layout manager are set on each save rather than notifying the old
            // adapter.
            recyclerview_glass_items.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerview_glass_items.setAdapter(glassAdapter);

        } else {
            // Returning here skips animateGlassView(false), so the popup and the entered comment
            // stay.
            Toast.makeText(this, "Glas is verplicht", Toast.LENGTH_SHORT).show();
            return;
        }
        // Done!
        animateGlassView(false);
    } // saveGlassItem()

    private void pickPhotoFromGallery() {
        // Result code 108 is matched in onActivityResult, which resolves the picked content Uri to
        // a file path.
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 108);
    } // pickPhotoFromGallery()

    /**
     * index is a position in pictureFiles as shown by the adapter; ArrayList.remove throws
     * IndexOutOfBoundsException for an index outside the list.
     */
    public void removePicture(int index){
        pictureFiles.remove(index);
        pictureAdapter.notifyDataSetChanged();
    } // removePicture()

    /**
     * First call asks for CAMERA (code 105), then storage (code 101); once both are granted,
     * onRequestPermissionsResult calls back with true to continue.
     */
    private void openCamera(boolean checkedPermissions) {
        // Check permission
        if (!checkedPermissions) {
            // The first call only asks for the camera permission; onRequestPermissionsResult then
            // asks for storage under 101 and calls back with true, which skips this step.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 105);
            return;
        }
        // Check if camera available
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // Devices without a camera feature get a toast and no intent.
            Toast.makeText(this, "Er is geen camera beschikbaar", Toast.LENGTH_SHORT).show();
            return;
        } // No camera
        // Intent
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app handles image capture, nothing happens and no message is shown.
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            cameraIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            cameraIntent.putExtra("android.intent.extra.finishOnCompletion", true);
            // File path.
            photoFile = AppUtils.createImageFile();
            // createImageFile may return null, and then no capture starts. From Nougat a file Uri
            // handed to another app raises FileUriExposedException, so a FileProvider content Uri
            // with the authority package name plus .provider is used there, and older versions get
            // Uri.fromFile. EXTRA_OUTPUT asks the camera to write the full image into photoFile.
            if (photoFile == null) return;
            // Continue only if the File was successfully created
            Uri photoURI = Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", photoFile)
                    : Uri.fromFile(photoFile);
            // Where the camera stores the photo
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            cameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Go camera
            startActivityForResult(cameraIntent, 107);
        }
    }

    /**
     * Lists gallery first and camera second; which is the tapped position, 0 for gallery and 1 for
     * camera, and the camera path begins with the permission request.
     */
    private void showPhotoChoiceDialog() {
        // Create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Foto's toevoegen");
        builder.setItems(new String[]{"Kies foto's uit gallerij", "Camera"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            switch (which) {
                case 0:
                    pickPhotoFromGallery();
                    break;
                case 1:
                    openCamera(false);
                    break;
            }
            }
        });
        // Show dialog
        builder.show();
    } // showPhotoChoiceDialog()

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_empty; onOptionsItemSelected acts only on the home button.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    } // onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes with the shared-element transition; the superclass still receives the item
        // afterwards.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        } // back btn
        return super.onOptionsItemSelected(item);
    } // onOptionsITemSelected()

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // select photo
        if (requestCode == 108 && resultCode == Activity.RESULT_OK && null != data) {
            // Gallery result: the content Uri is resolved to a file path, and a null path or a
            // file that does not exist adds nothing. The local photoFile here is not the camera
            // field.
            Uri uri = data.getData();
            String photoFilePath = FileUtils.getPathFromUri(getApplicationContext(), uri);
            if (photoFilePath != null) {
                File photoFile = new File(photoFilePath);
                if (photoFile != null && photoFile.exists()) {
                    this.pictureFiles.add(photoFile);
                    this.pictureAdapter.notifyDataSetChanged();
                }
            }
        } // gallerij
        // Camera (photoFile is set already!)
        if (requestCode == 107 && resultCode == RESULT_OK) {
            // Camera result: EXTRA_OUTPUT asked the camera to write into the field photoFile, and
            // only when that file is missing does this fall back to a Uri returned in data. Any
            // exception here is swallowed and no photo is added.
            try {
                // Get photo file name
                if ((photoFile == null || !photoFile.exists()) && data != null && data.getData() != null) {
                    // Get photo path from the returned uri
                    String photoFileName = FileUtils.getPathFromUri(this, data.getData());
                    // Try and create new File from path
                    photoFile = new File(photoFileName);
                }
                if (photoFile != null && photoFile.exists()) {
                    this.pictureFiles.add(photoFile);
                    this.pictureAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) { }
        } // camera result
        // Move focus back to layout
        scrollview.requestFocus();
        // Runs for every result, cancelled ones included, so focus ends on the distraction layout
        // rather than on a text field.
        form_name.clearFocus();
        focus_layout_distraction.requestFocus();
    } // onActivityResult()

    /**
     * Builds the field map and file parts and sends them. Validation stops at the first failure,
     * in the order name, date, cause, retail fields, glass items, with a toast and no request;
     * final_submission is sent as IsFinalSubmission.
     */
    private void submitForm(boolean final_submission){

        // parse data into map object always convert to string from edittext
        Map<String, Object> map = new HashMap<>();

        // Handtekening
        RequestBody reqSig = null;
        // The signature file is written before validation, so it is rewritten on every attempt,
        // even one that then stops on a missing field.
        if(signatureView.bitmap != null) {
            try{
                // Fixed name in the app cache directory; each attempt overwrites the previous
                // signature file.
                File f = new File(getCacheDir(), "temp_signature");
                f.createNewFile();
                //Convert bitmap to byte array
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality argument, so the 0 does not lower
                // quality.
                signatureView.bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);
                byte[] bitmapdata = bos.toByteArray();
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(bitmapdata);
                fos.flush();
                fos.close();
                // If writing fails, reqSig stays null and the form is sent without a Signature
                // part.
                reqSig = RequestBody.create(MediaType.parse("image/png"), f);
            } catch(IOException ex) { ex.printStackTrace(); }
        } // Signature image

        // getText().length() checks the raw text, so a name made only of spaces passes.
        if(form_name.getText().length() <= 0) {
            Toast.makeText(NsMalfunctionDetailsActivity.this, "Naam is verplicht", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("Name", form_name.getText().toString());

        if(form_date.getText().length() <= 0) {
            Toast.makeText(NsMalfunctionDetailsActivity.this, "Datum is verplicht", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only non-empty text is checked here; submitDate is what the date and time pickers set.
        map.put("SubmitDate", submitDate);

        if(form_cause.getText().length() <= 0) {
            Toast.makeText(NsMalfunctionDetailsActivity.this, "Oorzaak is verplicht", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("Cause", form_cause.getText().toString());

        // WithRetail is sent as a Boolean; the map mixes strings, booleans, a Date and a list.
        map.put("WithRetail", check_is_retail.isChecked());
        map.put("Message", form_message.getText().toString());

        // Handtekening
        if(check_is_retail.isChecked()){
            // Check retail person fields and signature
            if(form_retail_name.getText().length() <= 0 || signatureView.bitmap == null) {
                // With the checkbox ticked, both a retail name and a drawn signature are required;
                // unticked, RetailPersonName is sent as an empty string.
                Toast.makeText(NsMalfunctionDetailsActivity.this, "Retail medewerker is verplicht", Toast.LENGTH_SHORT).show();
                return;
            } // Not filled out
            map.put("RetailPersonName", form_retail_name.getText().toString());
        } else map.put("RetailPersonName", "");

        // Device id, company id and job number tie the submission to this device, company and job.
        map.put("DeviceId", AppDataSync.deviceId);
        map.put("CompanyId", AppDataSync.company.realmGet$Id());
        map.put("JobNumber", malfunction.realmGet$JobNumber());
        map.put("IsFinalSubmission", final_submission);

        // Glass items
        if(glassItems.size() == 0) {
            // At least one glass item is required for every submission, draft or final.
            Toast.makeText(NsMalfunctionDetailsActivity.this, "Voeg een item voor een storingsglas toe.", Toast.LENGTH_SHORT).show();
            return;
        }
        map.put("MalfunctionGlassItems", glassItems);

        // Meerdere foto's aan de map toevoegen
        Map<String, RequestBody> filesPart = new HashMap<String, RequestBody>();
        // Null entries are dropped before numbering so they do not take a part name.
        pictureFiles.removeAll(Collections.singleton(null));
        int index = 0;
        // Parts are named ImageFileName1, ImageFileName2 and so on in list order, so three photos
        // give ImageFileName1 to ImageFileName3. The counter rises before the try, so a file whose
        // URL cannot be built still uses up its number.
        for (File file : pictureFiles) {
            index++;
            try {
                // The MIME type comes from the file's URL string; RequestBody.create with a File
                // reads the file only when the request body is written.
                String mimeType = AppUtils.getMimeType(file.toURL().toString());
                // Create request
                RequestBody photo = RequestBody.create(MediaType.parse(mimeType), file);
                // Add to map
                filesPart.put("ImageFileName" + index, photo);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } // Foto's

        // Signature
        if (reqSig != null) filesPart.put("Signature", reqSig);

        // Progressdialog
        final MaterialDialog pd = new MaterialDialog.Builder(this)
                .title("Opsturen...")
                .content(getResources().getString(R.string.fc_please_wait))
                .cancelable(false)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();

        // Api call
        Call<String> call = ApiClient.getApiService(this, false).submitNsMalfunction(map, filesPart);
        // A non-cancelable progress dialog is shown before the call, and both callbacks dismiss
        // it. enqueue runs the call in the background, and Retrofit delivers the callbacks on the
        // Android main thread by default.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // An error status means the form was not accepted.
                if (!response.isSuccessful()) {
                    // A non-2xx status is routed into onFailure, so one path dismisses the dialog
                    // and shows the error toast; a 500 arrives there as an IOException with the
                    // text Malfunction answered 500.
                    onFailure(call, new IOException("Malfunction answered " + response.code()));
                    return;
                }

                // Dismissed before the success dialog opens; the tag only reaches an error report
                // if dismissal fails twice.
                dismissProgressDialog(pd, "android-97");

                // Done
                new MaterialDialog.Builder(NsMalfunctionDetailsActivity.this)
                        .title("Succes")
                        .content("Het formulier is succesvol opgestuurd!")
                        .positiveText("Ok")
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            // Any dismissal of the success dialog, by the Ok button or otherwise,
                            // finishes the screen.
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Close the screen
                                finish();
                            }
                        })
                        .show();
            } // onResponse()

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                dismissProgressDialog(pd, "android-97");

                // Request failed
                t.printStackTrace();
                // The failure keeps the screen and everything entered, so the user can send again.
                Toast.makeText(NsMalfunctionDetailsActivity.this, NsMalfunctionDetailsActivity.this.getResources().getString(R.string.fc_something_wrong), Toast.LENGTH_SHORT).show();
            } // onFailure()
        });
    } // submitForm()


    /**
     * Dismisses the progress dialog on the UI thread. If posting fails, it tries to dismiss
     * directly; if that also throws, both stack traces go out through AppUtils.sendErrorReport
     * with errorTag.
     */
    private void dismissProgressDialog(final MaterialDialog pd, String errorTag){
        try {
            // Dismiss progress
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checks isShowing, so calling this for a dialog already gone does nothing.
                    if (pd != null && pd.isShowing()) pd.dismiss();
                }
            });
        } catch (Exception iex) {
            if(pd != null) {
                try {
                    if (pd.isShowing()) pd.dismiss();
                } catch (Exception ex2) {
                    AppUtils.sendErrorReport(this, "Exception in class '" + this.getClass().getName() + "'. Couldn't remove progress dialog on second try.<br />Exception 1: <br /><br />'" + Log.getStackTraceString(iex) + "'. <br /><br />Exception 2:<br /><br />'" + Log.getStackTraceString(ex2) + "'.", errorTag);
                }
            }
        }
    } // dismissProgressDialog()

    /**
     * Second half of the camera chain: 105 is the camera permission, whose grant triggers the
     * storage request 101, and granting 101 runs openCamera(true). Only grantResults[0] is read
     * because each request asks for one permission; other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 is the storage request that follows the camera's, for the file the camera writes;
        // granted starts the camera.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera(true);
            } else {
                Toast.makeText(this, "Voor het selecteren van een foto moet " + AppDataSync.company.realmGet$Name() + " eerst toegang krijgen", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 105) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Write
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                // A denied camera permission ends the chain; the storage request is never made.
                Toast.makeText(this, "Er kan geen foto gemaakt worden zonder toegang.", Toast.LENGTH_SHORT).show();
            }
        }
    } // onRequestPermissionsResult()

    /**
     * On return to the screen, focus is moved off the text fields again; the cause and glass
     * fields open their dialogs when they gain focus.
     */
    public void onResume() {
        super.onResume();
        // Move focus back to layout
        scrollview.requestFocus();
        form_name.clearFocus();
        focus_layout_distraction.requestFocus();
    } // onResume()

    /**
     * Animate signature view
     * @param show true to fade the view in, false to fade it out
     */
    private void animateSignatureView(final boolean show){
        // Animate popup
        if(show){
            // Fade-in: alpha goes to 0 and the wrapper becomes visible at start, then animates to
            // 1 over 400 ms.
            signature_view_wrap.animate()
                    .setDuration(400)
                    .alpha(1.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            signature_view_wrap.setAlpha(0);
                            signature_view_wrap.setVisibility(View.VISIBLE);
                        }
                        // The listener is removed at the end because a view's ViewPropertyAnimator
                        // keeps it for later animate() calls, where it would run again.
                        @Override
                        public void onAnimationEnd(Animator animation) {signature_view_wrap.animate().setListener(null);}
                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        } else{
            // Fade-out sets GONE only at the end, so the wrapper still counts as visible to
            // onBackPressed during the 400 ms.
            signature_view_wrap.animate()
                    .setDuration(400)
                    .alpha(0.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            signature_view_wrap.setAlpha(1.0f);
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            signature_view_wrap.animate().setListener(null);
                            signature_view_wrap.setVisibility(View.GONE);
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        } // FadeOut

    } // animateSignatureView()

    // Sig click listeners
    View.OnClickListener signatureOpenListener = new View.OnClickListener() {
        // These listener fields are set when the activity object is built, before onCreate; they
        // call the animate methods only at click time, after binding.
        public void onClick(View view) {
            animateSignatureView(true);
        }
    }; // open

    View.OnClickListener signatureCloseListener = new View.OnClickListener() {
        public void onClick(View view) {
            animateSignatureView(false);
        }
    }; // cancel

    View.OnClickListener signatureSaveListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Done closes the popup and copies the current bitmap to the preview; a null bitmap
            // leaves the preview empty.
            animateSignatureView(false);
            try {
                drawview_parent.setImageBitmap(signatureView.bitmap);
            } catch (Exception e) { e.printStackTrace(); }
        }
    }; // save

    public void onBackPressed() {
        // Back closes an open popup first, signature before glass, and leaves the screen only when
        // neither is visible.
        if(signature_view_wrap.getVisibility() == View.VISIBLE){
            animateSignatureView(false);
        } else if(glass_view_wrap.getVisibility() == View.VISIBLE){
            animateGlassView(false);
        } else super.onBackPressed();
    } // onBackPressed()

    /**
     * Removes the item at index from glassItems and rebuilds the glass list with a new adapter and
     * layout manager.
     */
    public void removeGlassItem(int index){
        // Remove from list
        glassItems.remove(index);
        // Refresh
        glassAdapter = new NsMalfunctionGlassListAdapter(this, glassItems);
        recyclerview_glass_items.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview_glass_items.setAdapter(glassAdapter);
    } // removeGlassItem()

    /**
     * Loads the item's type and comment into the popup and records index, so saveGlassItem changes
     * that object instead of appending; closing the popup resets the index.
     */
    public void editGlassItem(int index){
        // Pull data from glassitem
        form_glass_dropdown.setText(glassItems.get(index).realmGet$GlassType());
        form_glass_message.setText(glassItems.get(index).realmGet$GlassTypeComment());
        editingGlassIndex = index;
        // Open view
        animateGlassView(true);
    } // editGlassItem

    /**
     * Animate glass view
     * @param show true to fade the view in, false to fade it out
     */
    private void animateGlassView(final boolean show){
        // Animate popup
        if(show){
            glass_view_wrap.animate()
                    .setDuration(400)
                    .alpha(1.0f)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Same fade as the signature popup: alpha set to 0 and the wrapper
                            // made visible at start, listener removed at the end.
                            glass_view_wrap.setAlpha(0);
                            glass_view_wrap.setVisibility(View.VISIBLE);
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {glass_view_wrap.animate().setListener(null);}
                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        } else{
            // Clear edit index
            editingGlassIndex = -1;
            // Hide again
            glass_view_wrap.animate()
                    .setDuration(400)
                    .alpha(0.0f)
                    .setListener(new Animator.AnimatorListener() {
                        // Hiding resets editingGlassIndex first, whether the item was saved or
                        // cancelled, and sets GONE once the fade ends.
                        @Override
                        public void onAnimationStart(Animator animation) {
                            glass_view_wrap.setAlpha(1.0f);
                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            glass_view_wrap.animate().setListener(null);
                            glass_view_wrap.setVisibility(View.GONE);
                        }
                        @Override
                        public void onAnimationCancel(Animator animation) {}

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).start();
        } // FadeOut

    } // animateGlassView()

}
