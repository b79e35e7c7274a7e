/*
 * Builds a fixed eight-field registration form in code, checks the entries and sends them to the
 * API as a ModRegisteredUser. onCreateView makes the field definitions and turns each one into a
 * TextInputEditText, or a Spinner for ';'-separated choices, inside the scroll container. It
 * records those views in inputViews, textInputs and spinners. The submit handler, the focus
 * listeners and onSaveInstanceState all read these collections, so they only work after
 * onCreateView has filled them. Field hints double as keys: they pick the user property a value
 * fills and the bundle key its text is saved under.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.graphics.drawable.DrawableCompat;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.RealmList;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModForm;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModFormInputField;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModRegisteredUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Fragment holding the registration screen; it relies on a realm field it inherits, which
 * onCreateView assigns.
 */
public class RegisterFormFragment extends BaseFragment {

    /**
     * Bound by ButterKnife in onCreateView, so these views are null before that call.
     */
    @BindView(R.id.btn_submit) Button btn_submit;
    @BindView(R.id.form_container) RelativeLayout form_container;
    @BindView(R.id.scrollview_container) LinearLayout scrollview_container;
    @BindView(R.id.txt_form_header) TextView txt_form_header;
    @BindView(R.id.txt_form_header_container) LinearLayout txt_form_header_container;

    /**
     * Maps each field definition to its edit text; the submit check, the request building and the
     * state saving all iterate it. Being a HashMap, its iteration order need not match the order
     * the fields were built in.
     */
    private Map<ModFormInputField, TextInputEditText> inputViews = new HashMap<>();
    /**
     * Every edit text in build order; after a successful registration each one is set back to
     * empty text.
     */
    private List<TextInputEditText> textInputs = new ArrayList<>();
    /**
     * Every spinner created from a multiple-choice field; its tag and current selection go into
     * the request map on submit, and each is reset to its first option after success.
     */
    private List<Spinner> spinners = new ArrayList<>();

    public static RegisterFormFragment newInstance() {
        return new RegisterFormFragment();
    }

    /**
     * Returns the eight fields in display order: name, company name, website, email, phone, postal
     * code, job title and products. All are required and have an empty MultipleChoiceOptions, so
     * onCreateView builds a text input for each one and no spinner.
     */
    private List<ModFormInputField> buildFormFields() {
        List<ModFormInputField> fields = new ArrayList<>();

        //Name
        ModFormInputField field = new ModFormInputField();
        // Every field here uses form id 0, because the form exists only in memory and is never
        // looked up by id.
        field.realmSet$Form_id(0);
        // The hint is also the identity of the field. The submit handler compares it with this
        // same resource string to choose setName, and onSaveInstanceState uses it in the bundle
        // key, so changing the string changes both.
        field.realmSet$Hint(getResources().getString(R.string.fc_your_name));
        field.realmSet$MaxLines(1);
        field.realmSet$MaxInput(100);
        // With IsName set, onCreateView adds the cap-words flag and skips the cap-sentences flag.
        // Company name and job title get the same treatment.
        field.realmSet$IsName(true);
        field.realmSet$IsText(true);
        field.realmSet$IsPhone(false);
        field.realmSet$IsTime(false);
        field.realmSet$IsDate(false);
        field.realmSet$IsMultiline(false);
        field.realmSet$IsEmail(false);
        field.realmSet$IsNumber(false);
        field.realmSet$IsOptional(false);
        field.realmSet$MultipleChoiceOptions("");
        fields.add(field);

        //Company name
        ModFormInputField field2 = new ModFormInputField();
        field2.realmSet$Form_id(0);
        field2.realmSet$Hint(getResources().getString(R.string.fc_your_company_name));
        field2.realmSet$MaxLines(1);
        field2.realmSet$MaxInput(100);
        field2.realmSet$IsName(true);
        field2.realmSet$IsText(true);
        field2.realmSet$IsPhone(false);
        field2.realmSet$IsTime(false);
        field2.realmSet$IsDate(false);
        field2.realmSet$IsMultiline(false);
        field2.realmSet$IsEmail(false);
        field2.realmSet$IsNumber(false);
        field2.realmSet$IsOptional(false);
        field2.realmSet$MultipleChoiceOptions("");
        fields.add(field2);

        //Company website
        ModFormInputField field3 = new ModFormInputField();
        field3.realmSet$Form_id(0);
        field3.realmSet$Hint(getResources().getString(R.string.fc_your_company_website));
        field3.realmSet$MaxLines(1);
        field3.realmSet$MaxInput(100);
        // IsName is false but IsText is true, so the input type becomes class text plus cap
        // sentences.
        field3.realmSet$IsName(false);
        field3.realmSet$IsText(true);
        field3.realmSet$IsPhone(false);
        field3.realmSet$IsTime(false);
        field3.realmSet$IsDate(false);
        field3.realmSet$IsMultiline(false);
        field3.realmSet$IsEmail(false);
        field3.realmSet$IsNumber(false);
        field3.realmSet$IsOptional(false);
        field3.realmSet$MultipleChoiceOptions("");
        fields.add(field3);

        //Email address
        ModFormInputField field4 = new ModFormInputField();
        field4.realmSet$Form_id(0);
        field4.realmSet$Hint(getResources().getString(R.string.fc_your_email));
        field4.realmSet$MaxLines(1);
        field4.realmSet$MaxInput(100);
        field4.realmSet$IsName(false);
        // IsText is false, so no text class bit is added. The only email-specific handling is the
        // email variation bit and the Patterns check in validateField.
        field4.realmSet$IsText(false);
        field4.realmSet$IsPhone(false);
        field4.realmSet$IsTime(false);
        field4.realmSet$IsDate(false);
        field4.realmSet$IsMultiline(false);
        field4.realmSet$IsEmail(true);
        field4.realmSet$IsNumber(false);
        field4.realmSet$IsOptional(false);
        field4.realmSet$MultipleChoiceOptions("");
        fields.add(field4);

        //Phone number
        ModFormInputField field5 = new ModFormInputField();
        field5.realmSet$Form_id(0);
        field5.realmSet$Hint(getResources().getString(R.string.fc_your_phone));
        field5.realmSet$MaxLines(1);
        field5.realmSet$MaxInput(100);
        field5.realmSet$IsName(false);
        field5.realmSet$IsText(false);
        // IsPhone ORs in the phone class and the phonetic variation; onCreateView does this twice,
        // and OR-ing the same bits again leaves the value unchanged.
        field5.realmSet$IsPhone(true);
        field5.realmSet$IsTime(false);
        field5.realmSet$IsDate(false);
        field5.realmSet$IsMultiline(false);
        field5.realmSet$IsEmail(false);
        field5.realmSet$IsNumber(false);
        field5.realmSet$IsOptional(false);
        field5.realmSet$MultipleChoiceOptions("");
        fields.add(field5);

        //Postal code
        ModFormInputField field6 = new ModFormInputField();
        field6.realmSet$Form_id(0);
        field6.realmSet$Hint(getResources().getString(R.string.fc_your_postcode));
        field6.realmSet$MaxLines(1);
        // A limit of 7 is enforced twice: by the LengthFilter while typing, and by validateField
        // against the trimmed text.
        field6.realmSet$MaxInput(7);
        field6.realmSet$IsName(false);
        field6.realmSet$IsText(true);
        field6.realmSet$IsPhone(false);
        field6.realmSet$IsTime(false);
        field6.realmSet$IsDate(false);
        field6.realmSet$IsMultiline(false);
        field6.realmSet$IsEmail(false);
        field6.realmSet$IsNumber(false);
        field6.realmSet$IsOptional(false);
        field6.realmSet$MultipleChoiceOptions("");
        fields.add(field6);

        //Job title
        ModFormInputField field7 = new ModFormInputField();
        field7.realmSet$Form_id(0);
        field7.realmSet$Hint(getResources().getString(R.string.fc_your_job));
        field7.realmSet$MaxLines(1);
        field7.realmSet$MaxInput(100);
        field7.realmSet$IsName(true);
        field7.realmSet$IsText(true);
        field7.realmSet$IsPhone(false);
        field7.realmSet$IsTime(false);
        field7.realmSet$IsDate(false);
        field7.realmSet$IsMultiline(false);
        field7.realmSet$IsEmail(false);
        field7.realmSet$IsNumber(false);
        field7.realmSet$IsOptional(false);
        field7.realmSet$MultipleChoiceOptions("");
        fields.add(field7);

        //Products
        ModFormInputField field8 = new ModFormInputField();
        field8.realmSet$Form_id(0);
        field8.realmSet$Hint(getResources().getString(R.string.fc_your_products));
        // MaxLines 5 is above 1, so the multi-line flag is set. IsMultiline below sets the same
        // flag again, and MaxInput allows up to 5000 characters.
        field8.realmSet$MaxLines(5);
        field8.realmSet$MaxInput(5000);
        field8.realmSet$IsName(false);
        field8.realmSet$IsText(true);
        field8.realmSet$IsPhone(false);
        field8.realmSet$IsTime(false);
        field8.realmSet$IsDate(false);
        field8.realmSet$IsMultiline(true);
        field8.realmSet$IsEmail(false);
        field8.realmSet$IsNumber(false);
        field8.realmSet$IsOptional(false);
        field8.realmSet$MultipleChoiceOptions("");
        fields.add(field8);

        return fields;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_form, container, false);
        // Must run before any use of the bound views below.
        ButterKnife.bind(this, view);
        // Stores the default Realm instance in the inherited realm field.
        realm = Realm.getDefaultInstance();

        //Forget the fields of an earlier view of this fragment
        inputViews.clear();
        // The lists are cleared as well, because submit and success handling iterate them;
        // leftover entries would point at views from a previous layout.
        textInputs.clear();
        spinners.clear();

        //Color button
        btn_submit.setTextColor(AppDataSync.accentColor);

        //Form header
        txt_form_header_container.setVisibility(View.VISIBLE);

        //Create fake form
        ModForm form = new ModForm();
        // The form title comes from the host activity's title, so getActivity() must be non-null
        // at this point.
        form.realmSet$Title(getActivity().getTitle().toString());
        form.realmSet$SubmitText(getResources().getString(R.string.fc_register));
        List<ModFormInputField> fields = buildFormFields();
        // The form and its fields are created with new and are never copied into Realm here, so
        // they live only in memory for this view.
        form.realmSet$FormInputFields(new RealmList<>(fields.toArray(new ModFormInputField[fields.size()])));

        //Add scrollview items
        for (int i = 0; i < form.realmGet$FormInputFields().size(); i++) {
            // Declared final because the text watcher and focus listener below capture it.
            final ModFormInputField field = form.realmGet$FormInputFields().get(i);
            String fieldHint = field.realmGet$Hint();

            //Define field hint
            if (field.realmGet$IsOptional())
                fieldHint += " " + getResources().getString(R.string.fc_optional);

            //Multiple choice field - build spinner
            if (!field.realmGet$MultipleChoiceOptions().isEmpty()) {
                // Only options containing ';' build a spinner. For example "Yes;No" gives two
                // choices, while a single option such as "Yes" builds no view at all for that
                // field.
                if (field.realmGet$MultipleChoiceOptions().contains(";")) {
                    //Form choice options
                    String[] formOptions = field.realmGet$MultipleChoiceOptions().split(";");

                    //Create layout
                    final TextInputLayout tilayout = new TextInputLayout(getActivity());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so these are 12 px side margins, not dp.
                    layoutParams.setMargins(12, 0, 12, 0);
                    tilayout.setLayoutParams(layoutParams);

                    //Create spinner
                    final Spinner spinner = new Spinner(getActivity());
                    // The tag holds the displayed hint, including the optional suffix when there
                    // is one, and the submit handler uses it as the request key.
                    spinner.setTag(fieldHint);
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, formOptions);
                    spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(spinnerArrayAdapter);
                    // Index 0 is the default choice, and success handling resets each spinner to
                    // this same index.
                    spinner.setSelection(0);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) { }
                    });

                    tilayout.addView(spinner);
                    spinners.add(spinner);
                    scrollview_container.addView(tilayout);
                }
            }

            //Free text field - build text input
            else {
                // Starts at zero and collects InputType bits by OR.
                int inputTypeNumber = 0;

                //Input type
                if (field.realmGet$MaxLines() > 1) inputTypeNumber = InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                if (field.realmGet$IsPhone()) inputTypeNumber = inputTypeNumber | InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_PHONETIC;
                // When both time and date are set, the combined datetime variation is used; the
                // else-if chain means only one datetime variation is ever added.
                if (field.realmGet$IsTime() && field.realmGet$IsDate()) inputTypeNumber = inputTypeNumber | InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_NORMAL;
                else if (field.realmGet$IsTime()) inputTypeNumber = inputTypeNumber | InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME;
                else if (field.realmGet$IsDate()) inputTypeNumber = inputTypeNumber | InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
                if (field.realmGet$IsText()) {
                    inputTypeNumber = inputTypeNumber | InputType.TYPE_CLASS_TEXT;
                    if (!field.realmGet$IsName()) inputTypeNumber = inputTypeNumber | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                }
                if (field.realmGet$IsMultiline()) inputTypeNumber = inputTypeNumber | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                if (field.realmGet$IsPhone()) inputTypeNumber = inputTypeNumber | InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_PHONETIC;
                if (field.realmGet$IsEmail()) inputTypeNumber = inputTypeNumber | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                if (field.realmGet$IsName()) inputTypeNumber = inputTypeNumber | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                // None of the fields built here sets IsNumber, so this bit is not used by the
                // current form.
                if (field.realmGet$IsNumber()) inputTypeNumber = inputTypeNumber | InputType.TYPE_CLASS_NUMBER;

                //Create layout
                final TextInputLayout tilayout = new TextInputLayout(getActivity());
                tilayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                //Create edittext
                final TextInputEditText editText = new TextInputEditText(getActivity());
                editText.setHint(fieldHint);
                // Without saved state the field's own Text value is shown. After recreation, the
                // text saved under "saved_input_text_" plus the raw hint (without the optional
                // suffix) is restored, and a missing or empty saved value leaves the box blank.
                if (savedInstanceState == null)
                    editText.setText(field.realmGet$Text());
                else if (savedInstanceState.getString("saved_input_text_" + field.realmGet$Hint()) != null && !savedInstanceState.getString("saved_input_text_" + field.realmGet$Hint()).isEmpty())
                    editText.setText(savedInstanceState.getString("saved_input_text_" + field.realmGet$Hint()));
                // Set before the filters, so the keyboard type and line count come from the bits
                // worked out above.
                editText.setInputType(inputTypeNumber);
                editText.setMaxLines(field.realmGet$MaxLines());
                // LengthFilter drops characters beyond MaxInput as they are entered, so the length
                // check in validateField is a second guard.
                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(field.realmGet$MaxInput()) });

                //Add textchanged listener
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) { }
                    @Override
                    public void afterTextChanged(Editable s) {
                        //Add to input views
                        inputViews.put(field, editText);
                    }
                });

                //Validate on field's focus lost
                editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // validateField sets the error and returns true on failure, so leaving
                        // an invalid field shows the error; leaving a valid field clears an error
                        // shown before.
                        if (!hasFocus && !validateField(field, editText)) editText.setError(null);
                    }
                });

                //Add edittext to layout
                tilayout.addView(editText);

                //Change textinput's edittext color
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    Drawable drawable;
                    // getEditText returns the edit text just added to this layout, so the addView
                    // above must come first.
                    drawable = tilayout.getEditText().getBackground();
                    // Tints the underline drawable with the app's accent colour.
                    DrawableCompat.setTint(drawable, AppDataSync.accentColor);
                    tilayout.getEditText().setBackground(drawable);
                }

                //Add to textinputs and input views
                textInputs.add(editText);
                // Registered at build time, so even untouched fields are validated on submit and
                // saved on rotation.
                inputViews.put(field, editText);

                //Add to container
                scrollview_container.addView(tilayout);
            }
        }

        //Parse submit button features
        btn_submit.setText(form.realmGet$SubmitText());
        // On submit: stop in preview mode, validate, show a blocking dialog, build the user, then
        // send it asynchronously.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Don't allow form submit if app is previewed
                if (AppUtils.isPreviewApp) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.preview_alert), Toast.LENGTH_LONG).show();
                    return;
                }

                //Check if user filled in all required fields
                for (Map.Entry entry : inputViews.entrySet()) {
                    ModFormInputField key = (ModFormInputField) entry.getKey();
                    TextInputEditText value = (TextInputEditText) entry.getValue();

                    // validateField returns true on failure, not on success.
                    if (validateField(key, value)) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_field_incorrect), Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                //Create a progress dialog
                final MaterialDialog mProgressDialog = new MaterialDialog.Builder(getActivity())
                        .title(getResources().getString(R.string.fc_register_title))
                        .content(getResources().getString(R.string.fc_please_wait))
                        .cancelable(false)
                        .progress(true, 0)
                        .autoDismiss(false)
                        .show();

                //Build request object
                final Map<String, String> registerObject = new HashMap<>();
                registerObject.put("DeviceId", AppDataSync.deviceId);
                for (Spinner item : spinners) registerObject.put(item.getTag().toString(), item.getSelectedItem().toString());

                //Build user object
                final ModRegisteredUser new_user = new ModRegisteredUser();
                new_user.realmSet$DeviceId(AppDataSync.deviceId);
                // Reads AppDataSync.company, so that object must already be set when the button is
                // pressed.
                new_user.realmSet$Company_id(AppDataSync.company.realmGet$Id());

                //Get input views
                for (Map.Entry entry : inputViews.entrySet())  {
                    // Fields that are blank after trimming are skipped, but the value that is
                    // stored is the untrimmed text. Since validation has just passed, all eight
                    // required fields are non-blank here.
                    if (entry.getValue() != null && !((TextInputEditText) entry.getValue()).getText().toString().trim().isEmpty()) {
                        //Add to request object
                        registerObject.put(((ModFormInputField) entry.getKey()).realmGet$Hint(), ((TextInputEditText) entry.getValue()).getText().toString());

                        //Add to user object
                        if (((ModFormInputField) entry.getKey()).realmGet$Hint().equals(getResources().getString(R.string.fc_your_name)))
                            new_user.realmSet$Name(((TextInputEditText) entry.getValue()).getText().toString());
                        else if (((ModFormInputField) entry.getKey()).realmGet$Hint().equals(getResources().getString(R.string.fc_your_company_name)))
                            new_user.realmSet$CompanyName(((TextInputEditText) entry.getValue()).getText().toString());
                        else if (((ModFormInputField) entry.getKey()).realmGet$Hint().equals(getResources().getString(R.string.fc_your_email)))
                            new_user.realmSet$EmailAddress(((TextInputEditText) entry.getValue()).getText().toString());
                        else if (((ModFormInputField) entry.getKey()).realmGet$Hint().equals(getResources().getString(R.string.fc_your_phone)))
                            new_user.realmSet$PhoneNumber(((TextInputEditText) entry.getValue()).getText().toString());
                        else if (((ModFormInputField) entry.getKey()).realmGet$Hint().equals(getResources().getString(R.string.fc_your_postcode)))
                            new_user.realmSet$PostalCode(((TextInputEditText) entry.getValue()).getText().toString());
                        else if (((ModFormInputField) entry.getKey()).realmGet$Hint().equals(getResources().getString(R.string.fc_your_company_website)))
                            new_user.realmSet$CompanyWebsite(((TextInputEditText) entry.getValue()).getText().toString());
                        else if (((ModFormInputField) entry.getKey()).realmGet$Hint().equals(getResources().getString(R.string.fc_your_job)))
                            new_user.realmSet$JobTitle(((TextInputEditText) entry.getValue()).getText().toString());
                        else if (((ModFormInputField) entry.getKey()).realmGet$Hint().equals(getResources().getString(R.string.fc_your_products)))
                            new_user.realmSet$Description(((TextInputEditText) entry.getValue()).getText().toString());
                    }
                }

                //Send request to the API
                ApiClient.getApiService(getActivity(), true).addRegisteredUser(new_user).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        //An error status is a failed registration
                        if (!response.isSuccessful()) {
                            // A non-2xx response is routed through onFailure as an HttpException,
                            // so it gets the same dialog dismissal, connectivity check and
                            // messages as a network error.
                            onFailure(call, new HttpException(response));
                            return;
                        }

                        //Dismiss progress dialog
                        dismissProgressDialog(mProgressDialog,  "android-26");

                        //The screen was left while the request was pending
                        if (!isAdded()) return;

                        //Clear form
                        for (TextInputEditText item : textInputs) item.setText("");
                        for (Spinner item : spinners) item.setSelection(0);

                        //Success message
                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_register_done), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(final Call<String> call, final Throwable t) {
                        //Dismiss progress dialog
                        dismissProgressDialog(mProgressDialog, "android-27");
                        // Any exception thrown while creating or starting the check task is
                        // printed and nothing else happens, so the user sees no message in that
                        // case.
                        try {
                            //Check for internet access
                            new AppUtils.ConnectivityCheckTask() {
                                @Override
                                protected void onPostExecute(Boolean isConnected) {
                                    //The screen was left while the request was pending
                                    if (!isAdded()) return;

                                    if (isConnected) {
                                        //Report the error and show error message to user
                                        AppUtils.sendErrorReport(getActivity(), "Registration could not be sent even though user has internet access. Exception:<br /><br />'" + Log.getStackTraceString(t) + "'.", "android-32");
                                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_register_error), Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                        Toast.makeText(getActivity(), getResources().getString(R.string.ajc_no_access), Toast.LENGTH_LONG).show();
                                }
                            }.execute(getActivity());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });

        //Pass on view
        return view;
    }

    private boolean validateField(ModFormInputField field, TextInputEditText inputField) {
        //Check required input and input length
        String inputValue = inputField.getText().toString().trim();
        // Whitespace-only input trims to length zero and counts as empty.
        if (!field.realmGet$IsOptional() && inputValue.length() == 0) {
            inputField.setError(getResources().getString(R.string.fc_field_required));
            return true;
        }
        if (inputValue.length() > field.realmGet$MaxInput()) {
            inputField.setError(getResources().getString(R.string.fc_input_too_long));
            return true;
        }

        //Email
        if (field.realmGet$IsEmail() && !Patterns.EMAIL_ADDRESS.matcher(inputValue).matches() && !(field.realmGet$IsOptional() && inputValue.length() == 0)) {
            inputField.setError(getResources().getString(R.string.ajc_valid_email));
            return true;
        }

        //Validation succeeded
        return false;
    }

    /**
     * Dismisses the dialog on the UI thread, because it can be called from network callbacks. If
     * posting fails, it tries a direct dismiss, and if that also fails it sends a report with both
     * traces. errorCode tells apart the success caller ("android-26") from the failure caller
     * ("android-27").
     */
    private void dismissProgressDialog(final MaterialDialog mProgressDialog, String errorCode) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The isShowing check makes a second dismissal attempt harmless.
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            });
        } catch (Exception ex1) {
            // Fallback for when runOnUiThread could not be reached; it dismisses the dialog
            // directly on the current thread.
            if (mProgressDialog != null) {
                try {
                    if (mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                } catch (Exception ex2) {
                    //Still an error - send report
                    AppUtils.sendErrorReport(getActivity(), "Exception in class '" + this.getClass().getName() + "'. Couldn't remove progress dialog on second try.<br />Exception 1: <br /><br />'" + Log.getStackTraceString(ex1) + "'. <br /><br />Exception 2:<br /><br />'" + Log.getStackTraceString(ex2) + "'.", errorCode);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        // The super call comes first, so the framework's own state is in the bundle before the
        // field texts are added.
        super.onSaveInstanceState(savedInstanceState);

        //Save input views' text
        for (Map.Entry<ModFormInputField, TextInputEditText> entry : inputViews.entrySet())  {
            ModFormInputField key = entry.getKey();
            TextInputEditText value = entry.getValue();

            //Save text
            savedInstanceState.putString("saved_input_text_" + key.realmGet$Hint(), value.getText().toString());
        }
    }
}
