/*
 * Lets a user sign up by sending a name and an email address to the API, together with the current
 * company and device. onCreate first resolves the app colors: from the stored ModAppPreference
 * when all three are set, otherwise from color resources. It writes them into the static
 * AppDataSync fields, which other screens read too. It then colors the toolbar, status bar and
 * input underlines and wires the register button. A click validates the input, shows a progress
 * dialog and enqueues the register call. Both callbacks close the dialog through dismissDialog,
 * and on a successful reply this screen is replaced by ErrorFragmentActivity.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import java.io.IOException;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends ModuleBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.edittext_fullname)
    TextInputEditText edittext_fullname;
    @BindView(R.id.edittext_emailaddress)
    TextInputEditText edittext_emailaddress;

    @BindView(R.id.inputlayout_fullname)
    TextInputLayout inputlayout_fullname;
    @BindView(R.id.inputlayout_emailaddress)
    TextInputLayout inputlayout_emailaddress;

    @BindView(R.id.btn_register)
    Button btn_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Assigns the inherited realm field. Only the first ModAppPreference row is consulted.
        realm = Realm.getDefaultInstance();
        ModAppPreference colorPref = realm.where(ModAppPreference.class).findFirst();
        // All three color strings must be non-empty to be used. Otherwise all three fall back to
        // resources together, so the colors never come from mixed sources.
        if(colorPref != null
                && !colorPref.realmGet$PrimaryColor().isEmpty()
                && !colorPref.realmGet$PrimaryDarkColor().isEmpty()
                && !colorPref.realmGet$CustomAccentColor().isEmpty()){

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one without a leading #.
            AppDataSync.primaryColor = Color.parseColor(colorPref.realmGet$PrimaryColor());
            AppDataSync.primaryDarkColor = Color.parseColor(colorPref.realmGet$PrimaryDarkColor());
            AppDataSync.accentColor = Color.parseColor(colorPref.realmGet$CustomAccentColor());
        }else{
            AppDataSync.primaryColor = ResourcesCompat.getColor(getResources(), R.color.primary, null);
            AppDataSync.primaryDarkColor = ResourcesCompat.getColor(getResources(), R.color.primary_dark, null);
            AppDataSync.accentColor = ResourcesCompat.getColor(getResources(), R.color.custom_accent_color, null);
        }

        // primaryColor was just assigned, so this branch is skipped only when the resolved color
        // equals -1.
        if (AppDataSync.primaryColor != -1) {
            toolbar.setBackgroundColor(AppDataSync.primaryColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        setTitle(getString(R.string.ar_register));

        // setBackground is available only from API 16, so the tint step is limited to those
        // versions.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            Drawable edittextBg = inputlayout_emailaddress.getEditText().getBackground();
            DrawableCompat.setTint(edittextBg, AppDataSync.accentColor);
            inputlayout_emailaddress.getEditText().setBackground(edittextBg);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            Drawable edittextBg = inputlayout_fullname.getEditText().getBackground();
            DrawableCompat.setTint(edittextBg, AppDataSync.accentColor);
            inputlayout_fullname.getEditText().setBackground(edittextBg);
        }

        // Focus starts in the name field, which is the first one validated.
        edittext_fullname.requestFocus();

        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both inputs are trimmed, so entries of only whitespace count as empty.
                final String fullName = edittext_fullname.getText().toString().trim();
                final String emailaddress = edittext_emailaddress.getText().toString().trim();
                // Checks run in order: name present, email present, email format. The first
                // failure shows a toast, moves focus to that field and stops, so no request is
                // sent.
                if(fullName.isEmpty()){
                    Toast.makeText(RegisterActivity.this, "Het bedrijfsnaam veld is vereist.", Toast.LENGTH_SHORT).show();
                    edittext_fullname.requestFocus();
                }else if(emailaddress.isEmpty()){
                    Toast.makeText(RegisterActivity.this, R.string.ar_email_required, Toast.LENGTH_SHORT).show();
                    edittext_emailaddress.requestFocus();
                }else if(!Patterns.EMAIL_ADDRESS.matcher(emailaddress).matches()){
                    Toast.makeText(RegisterActivity.this, R.string.ajc_valid_email, Toast.LENGTH_SHORT).show();
                    edittext_emailaddress.requestFocus();
                }else{
                    // Kept in a final local so both callbacks below can pass it to dismissDialog.
                    final MaterialDialog dialog = new MaterialDialog.Builder(RegisterActivity.this)
                            .title(getString(R.string.ar_sending))
                            .content(getString(R.string.fc_please_wait))
                            .cancelable(false)
                            .progress(true, 0)
                            .progressIndeterminateStyle(true)
                                .show();

                    // Sends the company Id from AppDataSync.company, the trimmed name and email,
                    // and AppDataSync.deviceId, so AppDataSync.company must be set by now. enqueue
                    // returns at once, and the click handler ends while the dialog stays up.
                    ApiClient.getApiService(RegisterActivity.this, false)
                            .addRegistration(AppDataSync.company.realmGet$Id(), fullName, emailaddress, AppDataSync.deviceId)
                            .enqueue(new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    // An error status is a failed registration.
                                    if (!response.isSuccessful()) {
                                        onFailure(call, new IOException("Registration answered " + response.code()));
                                        return;
                                    }
                                    dismissDialog(dialog, "android-1233");
                                    Toast.makeText(RegisterActivity.this, getString(R.string.ar_register_success), Toast.LENGTH_SHORT).show();

                                    edittext_emailaddress.setText("");
                                    edittext_fullname.setText("");

                                    Intent errorIntent = new Intent(RegisterActivity.this, ErrorFragmentActivity.class);
                                    errorIntent.putExtra(getString(R.string.activity_to_fragment_title), getString(R.string.ar_register));
                                    errorIntent.putExtra(getString(R.string.activity_error_message), getString(R.string.error_registration_success_pending_email));
                                    errorIntent.putExtra(getString(R.string.activity_send_reportmail), false);
                                    startActivity(errorIntent);
                                    finish();
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    t.printStackTrace();
                                    Toast.makeText(RegisterActivity.this, "Er is ergens iets mis gegaan bij het registreren.", Toast.LENGTH_SHORT).show();
                                    dismissDialog(dialog, "android-preview-2");
                                }
                            });
                }
            }
        });

    }

    /**
     * Closes the progress dialog and falls back in two steps. The dismissal is posted with
     * runOnUiThread, which runs it at once when already on the UI thread. If posting throws, the
     * dialog is dismissed directly; if that also throws, an error report with both stack traces is
     * sent under errorCode. A null or already hidden dialog is left alone.
     */
    private void dismissDialog(final MaterialDialog dialog, final String errorCode)
    {
        try
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                }
            });
        }
        catch (final Exception exc)
        {
            if (dialog != null)
            {
                try
                {
                    if (dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                }
                catch (Exception e)
                {
                    //If it happens again, we'll send a report that the dialog isn't dismissible.
                    AppUtils.sendErrorReport(this,
                            "Exception in class '" + this.getClass().getName() + "'. " +
                                    "Couldn't remove progress dialog on second try." +
                                    "<br />" +
                                    "Exception 1: <br /><br />'" + Log.getStackTraceString(exc) +
                                    "'. <br /><br />" +
                                    "Exception 2:<br /><br />'" + Log.getStackTraceString(e) +
                                    "'.",
                            errorCode
                    );
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_more_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item has no handling of its own here and falls through to the superclass like
        // every other item.
        if (id == android.R.id.home) {

        }else if(id == R.id.action_more_info){
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(this);

            alert.setTitle(R.string.explanation)
                    .setMessage(R.string.ar_only_available_to_users)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog dialog = alert.create();
            dialog.show();
        }

        // Always delegates, so the superclass still sees every selection, including the one
        // handled above.
        return super.onOptionsItemSelected(item);
    }
}
