/*
 * Runs a glass order form with header fields, a repeatable block of glass item fields, and a
 * horizontal strip of photos. On submit it marks empty required fields, asks for a four-character
 * pin and builds a ModGlassAlpaTotaal from the header and from every item block in view order. It
 * attaches the photos as multipart bodies, sends everything through ApiClient and shows a success
 * or wrong-pin dialog. Photos come from the gallery or the camera after a chain of permission
 * requests handled in onRequestPermissionsResult, and the results arrive in onActivityResult. The
 * photoFiles list is shared with the PhotoAdapter and kept across recreation through
 * onSaveInstanceState.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.RealmList;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.GlassFormAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.PhotoAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModGlassAlpaTotaal;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModGlassAlpaTotaalItem;
import nl.teltadex.bert_leistra_era_makelaardij.classes.util.FileUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlassAlpaTotaalFragment extends BaseFragment {
    /**
     * Takes no arguments; all state is set up later in onCreate and onCreateView.
     */
    public static GlassAlpaTotaalFragment newInstance() {
        GlassAlpaTotaalFragment fragment = new GlassAlpaTotaalFragment();
        return fragment;
    }

    /**
     * Holds one inflated view per glass item; validation and submitForm cast each child to
     * FrameLayout and look up its fields by id, so every child added here has to come from
     * GlassFormAdapter.
     */
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;

    @BindView(R.id.add_form)
    Button add_form;

    @BindView(R.id.form_submit)
    Button form_submit;

    @BindView(R.id.form_date)
    EditText form_date;

    @BindView(R.id.form_name)
    EditText form_name;

    @BindView(R.id.form_reference)
    EditText form_reference;

    @BindView(R.id.form_address)
    EditText form_address;

    @BindView(R.id.form_delivery_address)
    EditText form_delivery_address;

    @BindView(R.id.form_town)
    EditText form_town;

    @BindView(R.id.photo_picker_wrap)
    RelativeLayout photo_picker_wrap;

    @BindView(R.id.add_photo_btn)
    ImageView add_photo_btn;

    @BindView(R.id.form_container)
    LinearLayout form_container;

    /**
     * Rebuilt by every resetForm call; it is used only to create item views, which are then added
     * to linearlayout by hand instead of through an AdapterView.
     */
    private GlassFormAdapter glassAdapter;

    /**
     * Labels that back glassAdapter; resetForm seeds it with one empty entry, so a fresh form
     * always shows exactly one item block.
     */
    private ArrayList<String> glassItems;

    /**
     * Pin dialog from the latest submit press, replaced on each press.
     */
    private MaterialDialog dialog;

    /**
     * Header fields in one array so that validation, resetForm and background tinting can loop
     * over them together.
     */
    private EditText[] formFields;

    private RecyclerView photoRecycler;

    /**
     * The same list object is handed to PhotoAdapter, so adding or removing here changes the
     * adapter's data; clearForm swaps in a new list together with a new adapter.
     */
    private ArrayList<File> photoFiles = new ArrayList<File>();

    /**
     * File the camera app is told to write into; onActivityResult for request 107 checks it first,
     * and onSaveInstanceState keeps its path.
     */
    private File capturedPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_glass_alpa_totaal_form, container, false);
        // Binding has to happen before any @BindView field is read, including the formFields array
        // below.
        ButterKnife.bind(this, view);

        // After recreation the camera's file and the photos already added come back, so a camera
        // that answers now still adds its photo to them.
        if (savedInstanceState != null) {
            if (savedInstanceState.getString("captured_photo") != null)
                capturedPhoto = new File(savedInstanceState.getString("captured_photo"));
            for (String path : savedInstanceState.getStringArrayList("photo_files"))
                photoFiles.add(new File(path));
        }

        formFields = new EditText[]{form_date, form_name, form_reference, form_address, form_town, form_delivery_address};

        // Today's date, used as the date picker's start value; the month is zero-based in both
        // branches, as DatePickerDialog expects.
        int year;
        int month;
        int day;
        // android.icu.util.Calendar exists only from API 24, so older devices fall back to the
        // deprecated Date getters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }
        else {
            Date date = new Date();
            // Date.getYear counts from 1900, so adding 1900 restores the full year.
            year = date.getYear() + 1900;
            month = date.getMonth();
            day = date.getDate();
        }

        form_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The month arrives zero-based, so picking day 5 with month 2 gives "5/3/"
                        // followed by the year.
                        final String dateStr = dayOfMonth + "/" + (month + 1) + "/" + year;

                        // Writing the date before the time picker opens means a cancelled time
                        // dialog leaves just the date, and picking again replaces the text instead
                        // of appending to it.
                        form_date.setText(dateStr);

                        // Opens straight after the date is chosen, starting at 12:00 in 24-hour
                        // mode.
                        TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hour, int minute) {
                                // Pads to two digits: hour 9 and minute 5 give "09:05", and the
                                // field then reads like "5/3/… - 09:05".
                                String str = hour < 10 ? ("0" + hour) : ("" + hour);
                                str += ":";
                                str = minute < 10 ? (str + "0" + minute) : (str + minute);
                                form_date.setText(form_date.getText() + " - " + str);
                            }
                        }, 12, 0, true);
                        timePickerDialog.show();
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });

        // Without focus the keyboard does not open, and a tap goes to the click listener that
        // shows the picker.
        form_date.setFocusable(false);

        // Has to run after formFields is filled, because it loops over it, and it creates the
        // glassAdapter that the add button's listener uses.
        resetForm();

        add_form.setTextColor(AppDataSync.accentColor);
        add_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds a label, then builds a fresh view for the new last position with no
                // convertView and appends it, so the item views already shown keep what was typed
                // into them.
                glassAdapter.addLabel("");
                View child = glassAdapter.getView(glassAdapter.getCount() - 1, null, null);
                linearlayout.addView(child);
            }
        });

        form_submit.setTextColor(AppDataSync.accentColor);
        form_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays true only while no required field is empty; the loops do not stop early,
                // so every missing field gets its error in one pass.
                boolean check = true;

                for (int i = 0; i < formFields.length; i++) {

                    EditText editText = formFields[i];

                    TextInputLayout errorContainer;

                    // The TextInputLayout holding the error is taken to be either the direct
                    // parent or the grandparent of the field.
                    if (editText.getParent() instanceof TextInputLayout) {
                        errorContainer = (TextInputLayout) editText.getParent();
                    }
                    else {
                        errorContainer = (TextInputLayout) editText.getParent().getParent();
                    }

                    // A field counts as required only when its hint contains "*"; empty optional
                    // fields pass.
                    if ( editText != null && editText.getText().toString().length() <= 0) {

                        if (errorContainer.getHint().toString().contains("*")) {

                            errorContainer.setErrorEnabled(true);
                            errorContainer.setError("Verplicht veld");

                            check = false;
                        }
                    }
                }

                // Item blocks are checked the same way, but only direct children of
                // form_detail_container that are TextInputLayouts are looked at.
                for (int i = 0; i < linearlayout.getChildCount(); i++) {
                    FrameLayout child = (FrameLayout) linearlayout.getChildAt(i);

                    LinearLayout container = (LinearLayout) child.findViewById(R.id.form_detail_container);

                    for (int count = 0; count < container.getChildCount(); count++) {
                        View detailChild = container.getChildAt(count);

                        if (detailChild instanceof TextInputLayout) {

                            TextInputLayout detailTextInputLayout = (TextInputLayout) detailChild;
                            EditText detailEditView = detailTextInputLayout.getEditText();

                            if (detailEditView != null && detailEditView.getText().toString().length() <= 0) {

                                if (detailTextInputLayout.getHint().toString().contains("*")) {

                                    detailTextInputLayout.setErrorEnabled(true);
                                    detailTextInputLayout.setError("Verplicht veld");

                                    check = false;
                                }
                            }
                        }
                    }
                }

                if (!check) return;


                // autoDismiss(false) keeps the dialog open when the pin has the wrong length, so
                // the error can be shown in place.
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(getContext())
                        .title("Versturen")
                        .customView(R.layout.dialog_edittext, false)
                        .positiveText("Verstuur")
                        .positiveColor(AppDataSync.accentColor)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                View dialogView = dialog.getCustomView();
                                final TextInputLayout textInputLayout = (TextInputLayout) dialogView.findViewById(R.id.edit_text_layout);
                                EditText editText = (EditText) dialog.getCustomView().findViewById(R.id.edit_text);

                                String text = editText.getText().toString();

                                // Only the length is checked here; submitForm turns the text into
                                // a number with Integer.parseInt.
                                if (text.length() == 4) {
                                    submitForm(text);
                                    dialog.dismiss();
                                }
                                else {
                                    textInputLayout.setError("Pincode moet altijd 4 karakters lang zijn");
                                }
                            }
                        })
                        .autoDismiss(false);

                // The dialog is built before it is shown so that its custom view can get the
                // "Pincode" hint first.
                dialog = dialogBuilder.build();

                // Create dialog and show it.
                TextInputLayout textInputLayout = (TextInputLayout) dialog.getCustomView().findViewById(R.id.edit_text_layout);
                EditText editText = (EditText) dialog.getCustomView().findViewById(R.id.edit_text);
                editText.setHint("Pincode");

                dialog.show();
                textInputLayout.requestFocus();
            }
        });

        // View.setBackground needs API 16, so on older versions the header fields keep their
        // default background colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            for (int i = 0; i < formFields.length; i++) {
                EditText editText = formFields[i];
                Drawable drawable = editText.getBackground();
                android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable, AppDataSync.accentColor);
                editText.setBackground(drawable);
            }
        }

        // The photo strip is built in code: a CardView with 8dp side and 16dp vertical margins,
        // holding a horizontal RecyclerView 120dp high.
        CardView photoWrap = new CardView(getActivity());
        LinearLayout.LayoutParams wrapLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        wrapLayoutParams.setMargins(
                AppUtils.dpToPx(getContext(), 8),
                AppUtils.dpToPx(getContext(), 16),
                AppUtils.dpToPx(getContext(), 8),
                AppUtils.dpToPx(getContext(), 16)
        );
        photoWrap.setLayoutParams(wrapLayoutParams);

        photoRecycler = new RecyclerView(getContext());

        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getContext(), 120));
        photoRecycler.setLayoutParams(layoutParams);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        photoRecycler.setLayoutManager(layoutManager);

        // Gets the fragment and the photoFiles list itself, which ties adapter and fragment to one
        // shared list.
        PhotoAdapter adapter = new PhotoAdapter(this, photoFiles);
        photoRecycler.setAdapter(adapter);

        photoWrap.addView(photoRecycler);
        photo_picker_wrap.addView(photoWrap);

        add_photo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoSourceDialog();
            }
        });

        return view;
    }

    /**
     * Empties the header fields and hides their errors, then drops every item view and starts a
     * new adapter with one blank label, leaving exactly one empty item block; photos are left
     * alone, and clearForm handles them.
     */
    private void resetForm() {
        for (int i = 0; i < formFields.length; i++) {
            EditText editText = formFields[i];
            editText.setText("");

            // Looks up the error container the same way the submit validation does, so both find
            // the same TextInputLayout.
            if (editText.getParent() instanceof TextInputLayout) {

                TextInputLayout errorContainer;

                errorContainer = (TextInputLayout) editText.getParent();
                errorContainer.setErrorEnabled(false);
            }
            else {
                TextInputLayout errorContainer;

                errorContainer = (TextInputLayout) editText.getParent().getParent();
                errorContainer.setErrorEnabled(false);
            }
        }

        linearlayout.removeAllViews();

        glassItems = new ArrayList<>();
        glassItems.add(0, "");

        glassAdapter = new GlassFormAdapter(getContext(), glassItems);

        for (int i = 0; i < glassAdapter.getCount(); i++) {
            View child = glassAdapter.getView(i, null, null);
            linearlayout.addView(child);
        }
    }

    /**
     * Copies the header fields and every item block into one ModGlassAlpaTotaal, wraps the photos
     * as request bodies and sends both in one asynchronous call, with a blocking progress dialog
     * until a callback arrives.
     */
    private void submitForm(String pinCode) {
        ModGlassAlpaTotaal object = new ModGlassAlpaTotaal();
        // The pin has exactly four characters at this point; Integer.parseInt throws on anything
        // that is not a whole number.
        object.realmSet$Pin(Integer.parseInt(pinCode));
        object.realmSet$DeviceId(AppDataSync.deviceId);
        object.realmSet$DateAndTime(form_date.getText().toString());
        object.realmSet$Name(form_name.getText().toString());
        object.realmSet$Reference(form_reference.getText().toString());
        object.realmSet$Address(form_address.getText().toString());
        object.realmSet$PlaceName(form_town.getText().toString());
        object.realmSet$DeliverAddress(form_delivery_address.getText().toString());

        // Requires AppDataSync.company to be set, since its id is read with no null check.
        object.realmSet$Company_id(AppDataSync.company.realmGet$Id());

        // A new RealmList must be set before the loop, which adds to the list returned by the
        // getter.
        object.realmSet$GlassItems(new RealmList<ModGlassAlpaTotaalItem>());

        // Items are read in the order of linearlayout's children, which is the order they were
        // added.
        for (int i = 0; i < linearlayout.getChildCount(); i++) {
            FrameLayout child = (FrameLayout) linearlayout.getChildAt(i);

            ModGlassAlpaTotaalItem itemObject = new ModGlassAlpaTotaalItem();
            itemObject.realmSet$GlassType(((EditText) child.findViewById(R.id.form_glass_type)).getText().toString());
            // Width, height and amount go through Integer.parseInt, which throws on empty or
            // non-numeric text, so these three fields must hold whole numbers when the form is
            // sent.
            itemObject.realmSet$Width(Integer.parseInt(((EditText) child.findViewById(R.id.form_glass_width)).getText().toString()));
            itemObject.realmSet$Height(Integer.parseInt(((EditText) child.findViewById(R.id.form_glass_height)).getText().toString()));
            itemObject.realmSet$Amount(Integer.parseInt(((EditText) child.findViewById(R.id.form_glass_amount)).getText().toString()));
            itemObject.realmSet$Description(((EditText) child.findViewById(R.id.form_glass_info)).getText().toString());

            itemObject.realmSet$Model(((EditText) child.findViewById(R.id.form_model_id)).getText().toString());
            itemObject.realmSet$ModelHeight(((EditText) child.findViewById(R.id.form_model_height)).getText().toString());
            itemObject.realmSet$ModelWidth(((EditText) child.findViewById(R.id.form_model_width)).getText().toString());
            itemObject.realmSet$ModelSmallHeight(((EditText) child.findViewById(R.id.form_model_smallheight)).getText().toString());
            itemObject.realmSet$ModelSmallWidth(((EditText) child.findViewById(R.id.form_model_smallwidth)).getText().toString());
            itemObject.realmSet$ModelRadius(((EditText) child.findViewById(R.id.form_model_radius)).getText().toString());
            itemObject.realmSet$ModelPitchHeight(((EditText) child.findViewById(R.id.form_model_pitchheight)).getText().toString());

            // The index equals the list's current size on each pass, so this appends.
            object.realmGet$GlassItems().add(i, itemObject);
        }

        Map<String, RequestBody> files = new HashMap<String, RequestBody>();
        // Null entries are removed from the list before the photos are turned into request bodies.
        photoFiles.removeAll(Collections.singleton(null));

        // The counter is raised before the try, so keys run ImageFileName1, ImageFileName2 and on;
        // if the second file fails, the keys are 1 and 3.
        int i = 0;
        for (File f : photoFiles) {

            i++;

            try {
                // The MIME type is derived from the file's URL string and passed to
                // MediaType.parse for the body.
                String mimeType = AppUtils.getMimeType(f.toURL().toString());
                RequestBody fBody = RequestBody.create(MediaType.parse(mimeType), f);
                files.put("ImageFileName" + i, fBody);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        // Show progress dialog while the form is being sent.
        final MaterialDialog progressDialog = new MaterialDialog.Builder(getActivity())
                .title("Formulier opsturen...")
                .content(getResources().getString(R.string.fc_please_wait))
                .cancelable(false)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();

        // enqueue returns at once; the result arrives in onResponse or onFailure below, and each
        // closes the progress dialog first.
        ApiClient.getApiService(getActivity(), true).sendAlpaTotaalMail(object, files).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(@NonNull Call<Boolean> call, @NonNull Response<Boolean> response) {
                // Closed before the isAdded check so the spinner does not stay up when the user
                // has left; the string is passed on as the error id for a failed dismissal.
                dismissProgressDialog(progressDialog, "android-97");

                // A fragment the user has left shows nothing.
                if (!isAdded()) return;

                // Only HTTP 200 counts as success, and the Boolean body is not read; every other
                // code is shown as a wrong pin.
                if (response.code() == 200) {

                    // Both "Verder" and cancelling the dialog clear the header and item blocks
                    // with resetForm and the photos with clearForm.
                    MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                            .title("Gelukt!")
                            .content("Er is een e-mail verstuurd met de opgegeven informatie.")
                            .positiveText("Verder")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                    // Reset the form.
                                    resetForm();
                                    clearForm();
                                }
                            })
                            .cancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    resetForm();
                                    clearForm();
                                }
                            })
                            .show();

                    // Moves focus to the container, away from the form fields.
                    form_container.requestFocus();
                }
                else {

                    // The wrong-pin dialog leaves all input in place, so the user can press submit
                    // again and enter a new pin.
                    MaterialDialog dialog = new MaterialDialog.Builder(getContext())
                            .title("Foute pincode!")
                            .content("De opgegeven pincode is onjuist")
                            .positiveText("OK")
                            .show();

                    form_container.requestFocus();
                }
            }

            @Override
            public void onFailure(@NonNull final Call<Boolean> call,@NonNull final Throwable t) {
                // The progress dialog is closed on failure too, before any check on whether the
                // fragment is still attached.
                dismissProgressDialog(progressDialog, "android-32");

                if (!isAdded()) return;

                // The connectivity check decides the message: with internet access the failure is
                // reported with its stack trace and a "not sent" toast appears, and without access
                // a longer no-access toast appears.
                try {
                    new AppUtils.ConnectivityCheckTask() {
                        @Override
                        protected void onPostExecute(final Boolean hasAccess) {
                            // There's internet access, something else must have gone wrong.
                            if (hasAccess) {
                                AppUtils.sendErrorReport(getActivity(), "Form could not be sent even though user has internet access. Exception:<br /><br />'" + Log.getStackTraceString(t) + "'.", "android-32");
                                Toast.makeText(getActivity(), getResources().getString(R.string.fc_form_not_sent), Toast.LENGTH_SHORT).show();
                            }
                            // User most likely doesn't have access to internet.
                            else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.ajc_no_access), Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute(getActivity());
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setHasOptionsMenu is needed, or onCreateOptionsMenu below is never called for this
        // fragment.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_empty, menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the paths that onCreateView reads back under the same two keys; null entries in
        // photoFiles are skipped.
        super.onSaveInstanceState(outState);
        if (capturedPhoto != null)
            outState.putString("captured_photo", capturedPhoto.getPath());
        ArrayList<String> photoPaths = new ArrayList<>();
        for (File file : photoFiles)
            if (file != null) photoPaths.add(file.getPath());
        outState.putStringArrayList("photo_files", photoPaths);
    }

    // Removes the photo at the given index from the list.
    public void removePhoto(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list; the adapter is not
        // notified here.
        photoFiles.remove(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.e("onActivityResult", "" + requestCode);
        if (requestCode == 108 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();

                File file = null;

                // FileUtils.getPath turns the returned URI into a filesystem path; null means no
                // local file, which is reported to the user.
                String path = FileUtils.getPath(getActivity(), uri);

                if (path != null) {
                    file = new File(path);
                }
                else {
                    new MaterialDialog.Builder(getActivity())
                            .title("Niet mogelijk")
                            .content("Het is alleen mogelijk om locale bestanden te selecteren, bestanden uit de cloud zijn niet ondersteuend")
                            .positiveText("OK")
                            .show();
                }

                // Only an existing file is added, and the adapter gets the same list back through
                // setPhotos.
                if (file != null && file.exists()) {
                    // File does exist.
                    photoFiles.add(file);
                    ((PhotoAdapter) photoRecycler.getAdapter()).setPhotos(photoFiles);
                }
            }
        }

        // A canceled camera result falls through and adds nothing.
        if (requestCode == 107) {
            if (resultCode == Activity.RESULT_OK) {

                try {

                    // Exceptions anywhere in this block are swallowed, so a failed lookup only
                    // means that no photo is added.
                    File file = null;

                    // We captured a photo, add it to the list.
                    if (capturedPhoto != null && capturedPhoto.exists()) {
                        // Ok this file does exist.
                        file = capturedPhoto;
                    }
                    // Oops. We have data instead.
                    else if (data != null && data.getData() != null) {
                        // Get the Image from data

                        Uri selectedImage = data.getData();
                        // When the camera returned a URI instead of filling capturedPhoto, its
                        // path is used; new File throws on a null path, which ends in the empty
                        // catch.
                        String path = FileUtils.getPath(getActivity(), selectedImage);

                        File tempFile = new File(path);
                        // capturedPhoto now points at the returned file, so a later
                        // onSaveInstanceState stores this path.
                        capturedPhoto = tempFile;

                        file = capturedPhoto;
                    }

                    if (file != null && file.exists()) {
                        // Ok this file does exist.
                        photoFiles.add(file);
                        ((PhotoAdapter) photoRecycler.getAdapter()).setPhotos(photoFiles);
                    }
                }
                catch (Exception ex) { }
            }
        }

        // Same as request 108, except the path is resolved with getContext.
        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();

                File file = null;

                String path = FileUtils.getPath(getContext(), uri);

                if (path != null) {
                    file = new File(path);
                }
                else {
                    new MaterialDialog.Builder(getActivity())
                            .title("Niet mogelijk")
                            .content("Het is alleen mogelijk om locale bestanden te selecteren, bestanden uit de cloud zijn niet ondersteuend")
                            .positiveText("OK")
                            .show();
                }

                if (file != null && file.exists()) {
                    // File does exist.
                    photoFiles.add(file);
                    ((PhotoAdapter) photoRecycler.getAdapter()).setPhotos(photoFiles);
                }
            }
        }
    }

    /**
     * The dialog has two entries, index 0 for the gallery and 1 for the camera; both start with
     * hasPermission false, so permission is asked on every use.
     */
    private void showPhotoSourceDialog() {
        AlertDialog.Builder selectDialog = new AlertDialog.Builder(getActivity());
        selectDialog.setTitle("Foto's toevoegen");

        String[] items = {"Kies foto's uit gallerij", "Camera"};
        selectDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which)
            {
                // Closing the list first keeps it off the screen while the permission dialog is
                // showing.
                dialog.dismiss();

                switch (which) {
                    case 0:
                        pickPhotoFromGallery(false);
                        break;
                    case 1:
                        capturePhoto(false);
                        break;
                }
            }
        });
        selectDialog.show();
    }

    /**
     * Called with false from the dialog, it only asks for storage read access under 1011;
     * onRequestPermissionsResult calls it again with true once that is granted.
     */
    private void pickPhotoFromGallery(boolean hasPermission) {
        if (!hasPermission) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1011);
            return;
        }

        // ACTION_PICK on the external images collection lets the user choose one image, whose URI
        // comes back in the result data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The fragment starts the intent, so the result comes back to its own onActivityResult.
        startActivityForResult(intent, 108);
    }

    private void capturePhoto(boolean hasPermission) {

        if (!hasPermission) {
            // Camera permission is asked first, then storage under code 101; once both are
            // granted, onRequestPermissionsResult calls this again with true.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 105);
            return;
        }

        // Without a camera feature, a toast is shown and nothing is launched.
        PackageManager pm = getActivity().getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(getActivity(), "Er is geen camera beschikbaar", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle the capture intent, nothing happens and the user sees no message.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {

            takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            takePictureIntent.putExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);

            // A new target file is made on each capture; when creation returns null, the camera is
            // not started.
            capturedPhoto = AppUtils.createImageFile();

            if (capturedPhoto != null) {

                Uri photoURI;

                // From API 24 a file URI passed to another app throws FileUriExposedException, so
                // a FileProvider content URI under the package name plus ".provider" is used
                // instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoURI = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", capturedPhoto);
                }
                else {
                    photoURI = Uri.fromFile(capturedPhoto);
                }

                // With EXTRA_OUTPUT set, the camera writes into capturedPhoto, which is why
                // request 107 checks that file before the returned data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

                takePictureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startActivityForResult(takePictureIntent, 107);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {

            // 101 is asked for after camera permission, for the file the camera writes, and
            // starts the camera once granted.
            case 101:

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    capturePhoto(true);

                } else {
                    Toast.makeText(getActivity(), "Voor het selecteren van een foto moet " + AppDataSync.company.realmGet$Name() + " eerst toegang krijgen", Toast.LENGTH_SHORT).show();
                }
                break;

            case 105:

                // When the request is cancelled, the arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The camera path stops here until the storage answer arrives under 101.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
                else {
                    Toast.makeText(getActivity(), "Er kan geen foto gemaakt worden zonder toegang.", Toast.LENGTH_SHORT).show();
                }

                break;

            // If request is cancelled, the result arrays are empty.
            case 1011:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    pickPhotoFromGallery(true);

                } else {
                    Toast.makeText(getActivity(), "Voor het selecteren van een foto moet " + AppDataSync.company.realmGet$Name() + " eerst toegang krijgen", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void clearForm() {
        // Replaces the list rather than emptying it, and gives the RecyclerView a new adapter
        // bound to the new list, so the field and the adapter share a list again.
        photoFiles = new ArrayList<>();
        photoRecycler.setAdapter(new PhotoAdapter(this, photoFiles));
    }

    /**
     * Closes the dialog on the UI thread through the activity; if that throws, for example because
     * getActivity returns null after detaching, it tries a direct dismiss, and if that fails as
     * well it sends an error report with both stack traces under errorId.
     */
    private void dismissProgressDialog(final MaterialDialog dialog, String errorId) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

        } // Something went wrong, just try again with the next code block.
        catch (Exception ex) {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception exx) {
                AppUtils.sendErrorReport(getActivity(), "Exception in class '" + this.getClass().getName() + "'. Couldn't remove progress dialog on second try."
                        + "<br />Exception 1: <br /><br />'" + Log.getStackTraceString(ex) + "'. <br /><br />Exception 2:<br /><br />'" + Log.getStackTraceString(exx) + "'.", errorId);
            }
        }
    }
}
