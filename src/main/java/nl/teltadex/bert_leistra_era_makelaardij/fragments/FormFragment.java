/*
 * Builds a form screen at run time from a ModForm read from Realm, one view per input field: a
 * spinner for a semicolon-separated option list, a row with a horizontal file list for an
 * attachment field, or a text input with input-type flags and optional date and time pickers. Text
 * inputs are kept in inputViews, keyed by field, and that map drives validation, submission and
 * saved state; spinners sit in their own list; and every attachment row shares one attachedFiles
 * list. Submitting validates the text inputs first. It then sends a multipart request with each
 * value JSON-encoded under its hint, plus the files, and clears the form or finishes the activity
 * on success. Attachments come from the gallery, a document picker or the camera, and the camera
 * is reached only after a camera-then-storage permission chain. attachmentId carries the tapped
 * field's id to the result, which adds the file and refreshes that field's list.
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
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.FileAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModForm;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModFormInputField;
import nl.teltadex.bert_leistra_era_makelaardij.classes.util.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The realm field assigned in onCreateView is not declared here, so it comes from BaseFragment.
 */
public class FormFragment extends BaseFragment {

    @BindView(R.id.form_container)
    RelativeLayout form_container;
    /**
     * Every generated view is appended to this layout in field order. The success handler and
     * onActivityResult search it again for the attachment RecyclerViews.
     */
    @BindView(R.id.scrollview_container)
    LinearLayout scrollview_container;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Holds only the text inputs, keyed by their field; spinners and attachment rows are never put
     * here. Validation on submit, the submitted text values and the saved instance state all walk
     * this map, in HashMap order rather than form order.
     */
    private Map<ModFormInputField, TextInputEditText> inputViews = new HashMap<>();
    /**
     * The same text inputs in creation order; used only to blank them after a successful submit.
     */
    private List<TextInputEditText> textInputs = new ArrayList<>();
    /**
     * Spinners in creation order; on submit each one's tag (the bare hint) and selected item
     * become one attribute.
     */
    private List<Spinner> spinners = new ArrayList<>();
    /**
     * One list shared by all attachment fields: every FileAdapter is built on it and every picked
     * file is appended to it. So files are not kept apart per field, and on submit they are all
     * sent together.
     */
    private ArrayList<File> attachedFiles = new ArrayList<>();
    /**
     * Id of the attachment field whose add button was tapped last. It doubles as the view id of
     * that field's RecyclerView, so onActivityResult can look the list up with findViewById.
     */
    private int attachmentId = 0;
    /**
     * Target file handed to the camera app through EXTRA_OUTPUT; it is saved in instance state so
     * the result can still find it after recreation.
     */
    private File cameraImageFile;

    public FormFragment() {

    }

    /**
     * Packs the three selectors and the session text into arguments. onCreateView treats -1 as
     * "not set" and picks the form by formId first, then by freeFormIndex when moduleId is -1,
     * otherwise by moduleId.
     */
    public static FormFragment newInstance(int moduleId, int freeFormIndex, int formId, String selectedKennisSessie) {
        FormFragment formFragment = new FormFragment();

        Bundle args = new Bundle();
        args.putInt("moduleId", moduleId);
        args.putInt("freeFormIndex", freeFormIndex);
        args.putInt("formId", formId);
        args.putString("selectedKennisSessie", selectedKennisSessie);
        formFragment.setArguments(args);

        return formFragment;
    }

    /**
     * Picks one form, builds its field views and wires the submit button. Each lookup failure
     * sends an error report and returns the inflated layout with no fields, no submit text and no
     * submit listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_form, container, false);
        ButterKnife.bind(this, fragmentView);
        // Used for all form lookups below; the ModForm objects read through it back every field
        // closure in this method.
        realm = Realm.getDefaultInstance();
        Bundle args = getArguments();
        // Missing arguments fall back to -1, the same value that marks a selector as unused.
        final int moduleId = args.getInt("moduleId", -1);
        final int formId = args.getInt("formId", -1);
        final int freeFormIndex = args.getInt("freeFormIndex", -1);
        // An empty string means no spinner is preselected and a "Kennissessie" text field is set
        // to empty.
        final String selectedKennisSessie = args.getString("selectedKennisSessie", "");
        // Only the text color is themed here; the text inputs get the same accent color as a
        // background tint further down.
        btn_submit.setTextColor(AppDataSync.accentColor);
        ModForm form;

        // After recreation the field whose attachment was being picked, the camera's file and the
        // files already attached come back, so a picker or camera that answers now still reaches
        // its field.
        if (savedInstanceState != null) {
            attachmentId = savedInstanceState.getInt("attachment_id");
            if (savedInstanceState.getString("camera_image_file") != null)
                cameraImageFile = new File(savedInstanceState.getString("camera_image_file"));
            // onSaveInstanceState always writes this list, possibly empty, so it is present
            // whenever this fragment saved state.
            for (String path : savedInstanceState.getStringArrayList("attached_files"))
                attachedFiles.add(new File(path));
        }

        //Als de fragment vanuit een formulier aangeroepen wordt:
        if (formId != -1) {
            // A formId wins over the other two selectors, whatever values they hold.
            form = realm.where(ModForm.class).equalTo("Id", formId).findFirst();
            if (form == null) {
                AppUtils.sendErrorReport(getActivity(), "Form is NULL with form id '" + String.valueOf(formId) + "'.", "android-300.");
                return fragmentView;
            } else {
                // Only this path sets the activity title; free and module forms keep the current
                // one.
                getActivity().setTitle(form.realmGet$Title());
            }
            // Als de fragment zonder module is geopend. (moduleId -1 en freeFormIndex !-1)
            // "Vrije formulieren" zijn hierbij allemaal formulieren zonder module. (De moduleId vanuit dit formulier is -1).
        } else if (moduleId == -1 && freeFormIndex != -1) {
            // Free forms are those stored with Module_id -1. freeFormIndex picks one by its
            // position in this query's results.
            RealmResults<ModForm> freeForms = realm.where(ModForm.class).equalTo("Module_id", -1).findAll();
            if (freeForms.size() == 0) {
                AppUtils.sendErrorReport(getActivity(), "There are no forms found without a module. This if-check was needed otherwise there would be a crash.", "android-28");
                return fragmentView;
            }
            // Example: with 3 free forms the valid indexes are 0 to 2, so an index of 3 is
            // reported and the empty layout is returned.
            if (freeFormIndex >= freeForms.size()) {
                AppUtils.sendErrorReport(getActivity(), "The index of free form is bigger than the amount of free forms for this app. Free form index: '" + String.valueOf(freeFormIndex) + "'. Size: '" + freeForms.size() + "'.", "android-987");
                return fragmentView;
            }
            form = freeForms.get(freeFormIndex);
            if (form == null) {
                AppUtils.sendErrorReport(getActivity(), "Form is NULL for free form. Free form index: '" + String.valueOf(freeFormIndex) + "'.", "android-29");
                return fragmentView;
            }
            //Alle modForms zonder module worden geladen en in een list 'opgevraagd'.
            //Hierna kan je dan met freeFormIndex een formulier uit deze list selecteren.
        } else {
            // Reached when formId is -1 and freeFormIndex is -1; with moduleId also -1 there is
            // nothing to choose a form by.
            if (moduleId == -1) {
                AppUtils.sendErrorReport(getActivity(), "FormFragment opened with both moduleId and freeFormIndex on -1.", "android-31.");
                return fragmentView;
            }
            //Een gewone formulier met een moduleId != -1:
            form = realm.where(ModForm.class).equalTo("Module_id", moduleId).findFirst();
            if (form == null) {
                AppUtils.sendErrorReport(getActivity(), "Form is NULL for module with id '" + String.valueOf(moduleId) + "'.", "android-30.");
                return fragmentView;
            }
        }

        //------------------------ Per invoerveld de bijbehorende view opbouwen ------------------------------

        for (int i = 0; i < form.realmGet$FormInputFields().size(); i++) {

            final ModFormInputField field = form.realmGet$FormInputFields().get(i);
            String hint = field.realmGet$Hint();

            // The optional suffix goes only into the text input hint. Spinner tags, attachment
            // labels and submitted keys use the bare hint.
            if (field.realmGet$IsOptional())
                hint += " " + getResources().getString(R.string.fc_optional);
            //Als spinner
            if (!field.realmGet$MultipleChoiceOptions().isEmpty()) {

                // A non-empty option list without any ";" gets no view at all, so such a field is
                // neither shown nor submitted. Example: "Yes" is skipped, while "Yes;" gives one
                // option.
                if (!field.realmGet$MultipleChoiceOptions().contains(";"))
                    continue;

                // String.split drops trailing empty strings, so "A;B;" gives the two options "A"
                // and "B".
                String[] items = field.realmGet$MultipleChoiceOptions().split(";");
                TextInputLayout textInputLayout = new TextInputLayout(getActivity());

                LinearLayout.LayoutParams textInputLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // These margins are raw pixels, unlike the dp-converted margins of the attachment
                // rows.
                textInputLayoutParams.setMargins(12, 0, 12, 0);
                textInputLayout.setLayoutParams(textInputLayoutParams);

                Spinner taggedSpinner = new Spinner(getActivity());
                // The bare hint, without the optional suffix, becomes the spinner tag and so the
                // key of its value in the submitted attributes.
                taggedSpinner.setTag(field.realmGet$Hint());

                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                        android.R.layout.simple_spinner_item, items);

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                taggedSpinner.setAdapter(adapter);

                // The first option that contains the session text, or is contained in it, is
                // selected. Example: with options "Intro" and "Advanced" and a session text of
                // "Advanced day", index 1 is chosen. With no match the adapter's default position
                // 0 stays.
                if (!selectedKennisSessie.isEmpty()) {
                    for (int index = 0; index < items.length; index++) {
                        String item = items[index];
                        if (item.contains(selectedKennisSessie) || selectedKennisSessie.contains(item)) {
                            taggedSpinner.setSelection(index);
                            break;
                        }
                    }
                } else {
                    taggedSpinner.setSelection(0);
                }

                // The listener does nothing: the selection is read straight from the spinner when
                // the form is submitted.
                taggedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

                textInputLayout.addView(taggedSpinner);
                spinners.add(taggedSpinner);
                scrollview_container.addView(textInputLayout);
            } else if (field.realmGet$IsAttachment()) {

                // A horizontal row with the hint as a label, which takes all free width through
                // weight 1, and an add icon on the right.
                LinearLayout linearLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(CardView.LayoutParams.MATCH_PARENT, CardView.LayoutParams.WRAP_CONTENT);
                layoutparams.setMargins(AppUtils.dpToPx(getContext(), 8), AppUtils.dpToPx(getContext(), 16), AppUtils.dpToPx(getContext(), 8), 0);
                linearLayout.setLayoutParams(layoutparams);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                TextView label = new TextView(getContext());
                label.setText(field.realmGet$Hint());
                label.setTextColor(Color.BLACK);
                label.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

                ImageView button = new ImageView(getContext());
                button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                button.setImageDrawable(getResources().getDrawable(R.drawable.ic_add_black_24dp));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The field id is remembered before the chooser opens. All three pick
                        // paths end in onActivityResult, which uses it to find this field's list.
                        attachmentId = field.realmGet$Id();
                        showAttachmentChooser();
                    }
                });
                linearLayout.addView(label);
                linearLayout.addView(button);
                scrollview_container.addView(linearLayout);

                CardView card = new CardView(getActivity());
                LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                cardParams.setMargins(AppUtils.dpToPx(getContext(), 8), AppUtils.dpToPx(getContext(), 16), AppUtils.dpToPx(getContext(), 8), AppUtils.dpToPx(getContext(), 16));
                card.setLayoutParams(cardParams);

                RecyclerView recyclerView = new RecyclerView(getContext());
                // Fixed 110 dp high, so the card keeps its height whether or not files are
                // attached.
                recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getContext(), 110)));
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                // Every attachment field's adapter gets the same shared list, so a file added
                // under one field also becomes part of the list behind the others.
                recyclerView.setAdapter(new FileAdapter(this, attachedFiles));
                // The field id becomes the view id; onActivityResult and the chooser rely on this
                // to reach the right RecyclerView.
                recyclerView.setId(field.realmGet$Id());
                card.addView(recyclerView);
                scrollview_container.addView(card);
            } else {
                // Flags are ORed in from each boolean on the field independently, so one field can
                // combine several. Example: IsText without IsName gives TYPE_CLASS_TEXT |
                // TYPE_TEXT_FLAG_CAP_SENTENCES.
                int inputType = 0;

                if (field.realmGet$MaxLines() > 1)
                    inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;

                if (field.realmGet$IsPhone())
                    inputType |= InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_PHONETIC;

                // Checked as a pair first so that a date-and-time field gets the normal date-time
                // variation rather than only one of the two.
                if (field.realmGet$IsTime() && field.realmGet$IsDate())
                    inputType |= InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_NORMAL;
                else if (field.realmGet$IsTime())
                    inputType |= InputType.TYPE_DATETIME_VARIATION_TIME | InputType.TYPE_CLASS_DATETIME;
                else if (field.realmGet$IsDate())
                    inputType |= InputType.TYPE_DATETIME_VARIATION_DATE | InputType.TYPE_CLASS_DATETIME;

                if (field.realmGet$IsText()) {
                    inputType |= InputType.TYPE_CLASS_TEXT;
                    if (!field.realmGet$IsName())
                        inputType |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                }
                if (field.realmGet$IsMultiline())
                    inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;

                if (field.realmGet$IsPhone())
                    inputType |= InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_PHONETIC;

                if (field.realmGet$IsEmail())
                    inputType |= InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;

                // IsName adds word capitalisation, and above it also suppressed the sentence
                // capitalisation that IsText would otherwise add.
                if (field.realmGet$IsName())
                    inputType |= InputType.TYPE_TEXT_FLAG_CAP_WORDS;

                if (field.realmGet$IsNumber())
                    inputType |= InputType.TYPE_CLASS_NUMBER;

                TextInputLayout textInputLayout = new TextInputLayout(getActivity());
                textInputLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                final TextInputEditText input = new TextInputEditText(getActivity());
                input.setHint(hint);


                // A fresh screen starts from the field's stored text. After recreation the saved
                // text is used instead, but only when it is non-empty; otherwise the input stays
                // blank rather than falling back to the stored text.
                if (savedInstanceState == null) {
                    input.setText(field.realmGet$Text());
                } else if (savedInstanceState.getString("saved_input_text_" + field.realmGet$Hint()) != null &&
                        !savedInstanceState.getString("saved_input_text_" + field.realmGet$Hint()).isEmpty()) {

                    input.setText(savedInstanceState.getString("saved_input_text_" + field.realmGet$Hint()));
                }

                input.setInputType(inputType);
                // MaxLines also fed the multi-line flag above: any value over 1 turns it on.
                input.setMaxLines(field.realmGet$MaxLines());

                // The length filter caps typing at MaxInput characters. validateInput checks the
                // same limit again on the trimmed text.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(field.realmGet$MaxInput())});

                // Any field whose hint contains "Kennissessie" takes the session text, overriding
                // both the stored text and any restored text.
                if (field.realmGet$Hint().contains("Kennissessie")) {
                    input.setText(selectedKennisSessie);
                }

                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Puts the same field and input pair again on every edit. Setting text
                        // while building, and the clearing after a successful submit, also run
                        // this.
                        inputViews.put(field, input);
                    }
                });

                //De fout die wordt gegeven wordt pas na een focus verandering getoond.
                input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // validateInput sets the error text and returns true on an invalid field,
                        // so leaving that field shows the error; leaving a valid field clears an
                        // error shown before.
                        if (!hasFocus && !validateInput(field, input)) {
                            input.setError(null);
                        }
                    }
                });


                // Today's date seeds the date pickers. Date.getYear counts from 1900 and getMonth
                // is zero-based, which matches what DatePickerDialog expects.
                Date today = new Date();
                final int year = today.getYear() + 1900;
                final int month = today.getMonth();
                final int day = today.getDate();
                // For date-and-time fields, picking a date writes it and then opens a time picker
                // whose result is appended to it.
                if (field.realmGet$IsTime() && field.realmGet$IsDate()) {
                    input.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            new DatePickerDialog(getContext(), R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, final int year, final int month, int day) {
                                    // The month from the picker is zero-based, hence the +1.
                                    // Example: day 7 with month index 2 gives "7/3/" followed by
                                    // the year.
                                    String date = day + "/" + (month + 1) + "/" + year;
                                    input.setText(date);
                                    new TimePickerDialog(getContext(), R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int hour, int minuut) {
                                            // Example: 9:05 appends " - 09:05" to the date text. A
                                            // cancelled time picker leaves just the date.
                                            input.setText(input.getText() + " - " + (hour < 10 ? "0" + hour : hour) + ":" + (minuut < 10 ? "0" + minuut : minuut));
                                        }
                                    }, 12, 0, true).show();
                                }
                            }, year, month, day).show();
                        }
                    });
                    // Non-focusable, so a tap opens the picker instead of the keyboard. Such a
                    // field never loses focus, so its error appears only through the submit-time
                    // check.
                    input.setFocusable(false);
                } else if (field.realmGet$IsTime()) {
                    input.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new TimePickerDialog(getContext(), R.style.DatePickerDialogTheme, new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int hour, int minuut) {
                                    // Hours and minutes are zero-padded to two digits; example:
                                    // hour 14, minute 3 gives "14:03".
                                    input.setText((hour < 10 ? "0" + hour : hour) + ":" + (minuut < 10 ? "0" + minuut : minuut));
                                }
                            }, 12, 0, true).show();
                        }
                    });

                    input.setFocusable(false);

                } else if (field.realmGet$IsDate()) {
                    input.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new DatePickerDialog(getContext(), R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // Same day/month/year format as the date-and-time path, with
                                    // the month shifted from zero-based.
                                    String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                    input.setText(date);
                                }
                            }, year, month, day).show();
                        }
                    });
                    input.setFocusable(false);
                }
                textInputLayout.addView(input);

                // View.setBackground needs API 16, hence the version check; on older devices the
                // accent tint is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    Drawable dr = textInputLayout.getEditText().getBackground();
                    DrawableCompat.setTint(dr, AppDataSync.accentColor);
                    textInputLayout.getEditText().setBackground(dr);
                }

                // Each text input is registered in both collections: the list for clearing, the
                // map for validation, submitting and saving.
                textInputs.add(input);
                inputViews.put(field, input);
                scrollview_container.addView(textInputLayout);
            }
        }

        // Only set once a form was found; the early returns above leave the button's text and
        // listener unset.
        btn_submit.setText(form.realmGet$SubmitText());

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In the preview app the form is a preview only. A toast is shown and nothing is
                // validated or sent.
                if (AppUtils.isPreviewApp) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.preview_alert), Toast.LENGTH_LONG).show();
                    return;
                }
                //Als er op verzend wordt geklikt:
                for (Map.Entry<ModFormInputField, TextInputEditText> entry : inputViews.entrySet()) {

                    ModFormInputField field = entry.getKey();
                    TextInputEditText inputText = entry.getValue();

                    //Als een text niet geldig is (bijvoorbeeld de invoer is te lang of er is volgens de text maar een letterlijk een bepaalde input gevraagd)
                    if (validateInput(field, inputText)) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_field_incorrect), Toast.LENGTH_LONG).show();
                        return;
                    }
                }


                // Not cancelable, so the form cannot be edited again until one of the callbacks
                // dismisses the dialog.
                MaterialDialog material_dialog = new MaterialDialog.Builder(getActivity())
                        .title(getResources().getString(R.string.fc_form_loading))
                        .content(getResources().getString(R.string.fc_please_wait))
                        .cancelable(false)
                        .progress(true, 0)
                        .progressIndeterminateStyle(false)
                        .show();


                //De map file voor het verzenden van een bestand:
                Map<String, RequestBody> files = new HashMap<>();


                // Pre-incremented, so the parts are named ImageFileName1, ImageFileName2 and so
                // on. A file whose URL fails still uses up a number.
                int index = 0;

                // Null entries are dropped from the shared list before the files are read.
                attachedFiles.removeAll(Collections.singleton(null));
                for (File file : attachedFiles) {
                    index++;
                    try {

                        // The media type is derived from the file's URL, so an unknown extension
                        // decides whatever MediaType.parse returns for AppUtils.getMimeType's
                        // answer.
                        RequestBody fileToSend = RequestBody.create(MediaType.parse(AppUtils.getMimeType(file.toURL().toString())), file);
                        files.put("ImageFileName" + index, fileToSend);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }

                // Keys are hints. A later put with the same key replaces an earlier one, so a text
                // field whose hint equals a spinner tag wins over that spinner.
                Map<String, String> attr = new HashMap<>();
                attr.put("DeviceId", AppDataSync.deviceId);
                for (Spinner spinner : spinners) {
                    attr.put(spinner.getTag().toString(), spinner.getSelectedItem().toString());
                }
                // Blank or whitespace-only texts are left out entirely, while non-blank texts are
                // sent untrimmed.
                for (Map.Entry<ModFormInputField, TextInputEditText> entry : inputViews.entrySet()) {
                    if (entry.getValue() != null && !entry.getValue().getText().toString().trim().isEmpty())
                        attr.put(entry.getKey().realmGet$Hint(), entry.getValue().getText().toString());
                }

                // Each value becomes a JSON part named by its hint; the parts are built here, as
                // Retrofit's part headers refuse a hint with a character such as "é" or "€".
                List<MultipartBody.Part> values = new ArrayList<>();
                for (Map.Entry<String, String> value : attr.entrySet())
                    values.add(MultipartBody.Part.createFormData(value.getKey(), null, RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), new Gson().toJson(value.getValue()))));

                // Sends the form id with the value parts and the file map, which may be empty.
                ApiClient.getApiService(getActivity(), true).submitFormWithFiles(form.realmGet$Id(), values, files.isEmpty() ? new HashMap<String, RequestBody>() : files).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        // An error status means the form was not accepted: like a failed request,
                        // it keeps what the user entered.
                        if (!response.isSuccessful()) {
                            onFailure(call, new Exception("Form answered with status " + response.code()));
                            return;
                        }

                        // Only on success is the dialog dismissed here; the error path dismisses
                        // it in onFailure.
                        dismissProgressDialog(material_dialog, "android-26");

                        // A fragment the user has left shows nothing.
                        if (!isAdded()) return;

                        // Blanking the inputs also runs each afterTextChanged, which only puts the
                        // same map entry again.
                        for (TextInputEditText input : textInputs) {
                            input.setText("");
                        }

                        // A new list replaces the shared one, while the existing adapters keep the
                        // old, now empty, list until the next pick hands them the new one.
                        attachedFiles.clear();
                        attachedFiles = new ArrayList<>();

                        // Finds each attachment card's RecyclerView by walking the container's
                        // direct children; a card whose first child is not a RecyclerView is
                        // skipped.
                        for (int i = 0; i < scrollview_container.getChildCount(); i++) {
                            View view = scrollview_container.getChildAt(i);

                            if (view instanceof CardView) {
                                CardView view1 = (CardView) view;
                                if (view1.getChildAt(0) instanceof RecyclerView) {
                                    RecyclerView recyclerView = (RecyclerView) view1.getChildAt(0);
                                    recyclerView.removeAllViews();
                                }
                            }
                        }

                        for(Spinner spinner : spinners) {
                            spinner.setSelection(0);
                        }


                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_form_sent), Toast.LENGTH_SHORT).show();
                        // Only a form opened by its id closes its activity after sending; free and
                        // module forms stay open and blank for another entry.
                        if (formId != -1) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, final Throwable throwable) {
                        // The dialog is dismissed before the isAdded check, so it is closed even
                        // when the user has already left.
                        dismissProgressDialog(material_dialog, "android-27");

                        if (!isAdded()) return;

                        try {
                            // A connectivity check separates a server-side failure from a device
                            // with no access. Only the first case sends an error report with the
                            // stack trace.
                            new AppUtils.ConnectivityCheckTask() {

                                @Override
                                protected void onPostExecute(Boolean o) {
                                    onConnectivityResult(o);
                                }

                                protected void onConnectivityResult(Boolean deviceHasFullAccess) {

                                    if (deviceHasFullAccess) {
                                        AppUtils.sendErrorReport(getActivity(), "Form could not be sent even though user has internet access. Exception:<br /><br />'" + Log.getStackTraceString(throwable) + "'.", "android-32");
                                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_form_not_sent), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.ajc_no_access), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }.execute(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }


        });


        return fragmentView;
    }


    //De validatiefunctie (geeft true terug als de invoer ongeldig is):
    private boolean validateInput(ModFormInputField field, TextInputEditText inputText) {

        // Returns true when the field is invalid and sets the matching error text on it, checking
        // in order: required but empty, longer than MaxInput after trimming, then not an email
        // address. Example: an optional email field left empty passes all three, because the email
        // check applies only when the field is required or has text.
        String text = inputText.getText().toString().trim();

        //De error toont een rode gekleurde tekst.
        //De error moet na de veranderingen altijd worden geset:
        if (!field.realmGet$IsOptional() && text.length() == 0) {
            inputText.setError(getResources().getString(R.string.fc_field_required));
            return true;
        }
        if (text.length() > field.realmGet$MaxInput()) {
            inputText.setError(getResources().getString(R.string.fc_input_too_long));
            return true;
        }
        if (field.realmGet$IsEmail() && !Patterns.EMAIL_ADDRESS.matcher(text).matches() && (!field.realmGet$IsOptional() || text.length() != 0)) {
            inputText.setError(getResources().getString(R.string.ajc_valid_email));
            return true;
        }

        // A valid result leaves any existing error in place; the focus listener clears it.
        return false;
    }


    /**
     * Tries to dismiss on the UI thread first. If that attempt throws, for example because the
     * fragment has no activity any more, it dismisses directly, and only when that fails too
     * reports both stack traces under errorId.
     */
    private void dismissProgressDialog(final MaterialDialog materialDialog, final String errorId) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (materialDialog != null && materialDialog.isShowing()) {
                        materialDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            if (materialDialog != null) {
                try {
                    if (materialDialog.isShowing()) {
                        materialDialog.dismiss();
                    }
                } catch (Exception e1) {
                    AppUtils.sendErrorReport(getActivity(), "Exception in class '" + getClass().getName() + "'. Couldn't remove progress dialog on second try.<br />Exception 1: <br /><br />'" + Log.getStackTraceString(e) + "'. <br /><br />Exception 2:<br /><br />'" + Log.getStackTraceString(e1) + "'.", errorId);
                }
            }
        }
    }


    /**
     * Removes by position from the shared list. An index outside the list makes List.remove throw
     * IndexOutOfBoundsException.
     */
    public void removeAttachment(int attachmentIndex) {
        attachedFiles.remove(attachmentIndex);
    }

    /**
     * Request codes match the launchers below: 108 gallery, 107 camera, 109 document picker. A
     * cancelled pick or other result code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult", "" + requestCode);

        if (requestCode == 108 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();

            // A null path means the URI did not resolve to a local file. The user then sees a
            // dialog saying only local files can be chosen and nothing is attached.
            String selectedImagePath = FileUtils.getPath(getActivity(), selectedImageUri);
            if (selectedImagePath != null) {
                File file = new File(selectedImagePath);
                if (file != null && file.exists()) {
                    // Looks up the RecyclerView of the field that opened the chooser by its view
                    // id, then hands the adapter the whole shared list.
                    RecyclerView recyclerView = (RecyclerView) scrollview_container.findViewById(attachmentId);
                    attachedFiles.add(file);
                    ((FileAdapter) recyclerView.getAdapter()).setFiles(attachedFiles);
                }
            } else {
                new MaterialDialog.Builder(getActivity())
                        .title("Niet mogelijk")
                        .content("Het is alleen mogelijk om locale bestanden te selecteren, bestanden uit de cloud zijn niet ondersteuend")
                        .positiveText("OK")
                        .show();
            }
        }

        if (requestCode == 107 && resultCode == Activity.RESULT_OK) {
            try {


                // The camera normally writes to cameraImageFile through EXTRA_OUTPUT. Only when
                // that file is missing does the returned data URI become the file instead.
                if (cameraImageFile == null || !cameraImageFile.exists()) {

                    if (data != null && data.getData() != null) {

                        Uri selectedImageUri = data.getData();
                        String selectedImagePath = FileUtils.getPath(getActivity(), selectedImageUri);
                        cameraImageFile = new File(selectedImagePath);
                    }
                }

                // Any exception in this branch is swallowed by the empty catch, so the photo is
                // then simply not attached.
                if (cameraImageFile != null && cameraImageFile.exists()) {
                    RecyclerView recyclerView = (RecyclerView) scrollview_container.findViewById(attachmentId);
                    attachedFiles.add(cameraImageFile);
                    ((FileAdapter) recyclerView.getAdapter()).setFiles(attachedFiles);
                }
            } catch (Exception e) {
            }
        }

        if (requestCode == 109 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();

            // Same handling as the gallery result, except that the path is resolved through
            // getContext.
            String selectedImagePath = FileUtils.getPath(getContext(), selectedImageUri);
            if (selectedImagePath != null) {
                File file = new File(selectedImagePath);
                if (file != null && file.exists()) {
                    RecyclerView recyclerView = (RecyclerView) scrollview_container.findViewById(attachmentId);
                    attachedFiles.add(file);
                    ((FileAdapter) recyclerView.getAdapter()).setFiles(attachedFiles);
                }
            } else {
                new MaterialDialog.Builder(getActivity())
                        .title("Niet mogelijk")
                        .content("Het is alleen mogelijk om locale bestanden te selecteren, bestanden uit de cloud zijn niet ondersteuend")
                        .positiveText("OK")
                        .show();
            }
        }
    }

    /**
     * Item positions map to the pick paths: 0 gallery, 1 camera through the permission chain, 2
     * any file.
     */
    private void showAttachmentChooser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Foto's toevoegen");
        builder.setItems(new String[]{"Kies foto's uit gallerij", "Camera", "Kies bestand"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                switch (i) {
                    case 0:
                        openGallery();
                        break;

                    case 1:
                        openCamera(false);
                        break;

                    case 2:
                        openDocumentPicker();
                        break;

                    default:
                        return;
                }
            }
        });
        builder.show();
    }


    private void openGallery() {
        // Picks from the image media store; the result comes back under 108.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 108);
    }

    //Opent een bestandskiezer voor bestanden van elk type.
    private void openDocumentPicker() {

        Intent documentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        documentIntent.addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        try {
            startActivityForResult(documentIntent, 109);
        } catch (Exception e) {
            // When no activity can handle the intent the exception is only logged, and nothing
            // else happens for the user.
            Log.w("Error Document Open", "couldn't complete ACTION_OPEN_DOCUMENT, no activity found. falling back.");
        }


    }


    /**
     * The true branch needs both permissions granted and attachmentId already set by the add
     * button.
     */
    private void openCamera(boolean permissionWasAlreadySet) {


        //Check camera access
        if (!permissionWasAlreadySet) {
            // The first call only asks for camera permission under code 105 and returns.
            // onRequestPermissionsResult asks for storage next and, once both are granted, calls
            // back with permissionWasAlreadySet true.
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    105);
            return;
        }

        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {

            Intent captureFromCamIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (captureFromCamIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                captureFromCamIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                captureFromCamIntent.putExtra("android.intent.extra.finishOnCompletion", true);
                // A fresh file for each capture. If none can be created, the camera is not started
                // and nothing is shown to the user.
                cameraImageFile = AppUtils.createImageFile();
                if (cameraImageFile != null) {
                    Uri cameraImageUri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        cameraImageUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", cameraImageFile);
                    } else {
                        cameraImageUri = Uri.fromFile(cameraImageFile);
                    }
                    captureFromCamIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                    captureFromCamIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // The result arrives in onActivityResult under 107 and is read from
                    // cameraImageFile.
                    startActivityForResult(captureFromCamIntent, 107);
                }
            }
        } else {
            Toast.makeText(getActivity(), "Er is geen camera beschikbaar", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Only 105, the camera grant, and 101, the storage grant, are handled; the camera opens only
     * after both are granted in that order.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera(true);
                } else {
                    // A storage denial shows a toast with the company name read from AppDataSync.
                    Toast.makeText(getActivity(), "Voor het selecteren van een foto moet " + AppDataSync.company.realmGet$Name() + " eerst toegang krijgen", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case 105: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the camera is granted, write-storage permission, for the file the
                    // camera writes, is asked under code 101. A grant there starts the camera in
                    // the case above.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                } else {
                    Toast.makeText(getActivity(), "Er kan geen foto gemaakt worden zonder toegang.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Save UI state changes to the savedInstanceState.

        for (Map.Entry<ModFormInputField, TextInputEditText> entry : inputViews.entrySet()) {
            // Texts are saved under "saved_input_text_" plus the bare hint, the same key
            // onCreateView reads. Two fields with equal hints share one key, so the last written
            // wins.
            ModFormInputField field = entry.getKey();
            TextInputEditText inputText = entry.getValue();
            savedInstanceState.putString("saved_input_text_" + field.realmGet$Hint(), inputText.getText().toString());
        }
        // Saves which field's list the next pick result belongs to, since the picker or camera may
        // outlive this fragment instance.
        savedInstanceState.putInt("attachment_id", attachmentId);
        if (cameraImageFile != null)
            savedInstanceState.putString("camera_image_file", cameraImageFile.getPath());
        // Files are stored as paths, with null entries skipped, and rebuilt into File objects in
        // onCreateView.
        ArrayList<String> attachedPaths = new ArrayList<>();
        for (File file : attachedFiles)
            if (file != null) attachedPaths.add(file.getPath());
        savedInstanceState.putStringArrayList("attached_files", attachedPaths);
    }
}
