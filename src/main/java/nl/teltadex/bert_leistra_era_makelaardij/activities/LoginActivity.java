/*
 * Collects a company name, client code and first name, checks that each is filled in, and sends
 * them with the device id to the login endpoint; a non-empty company list then opens the company
 * overview. onCreate first decides whether the screen is needed at all: unless the company-name
 * resource equals "appec", it forwards to IntroductionActivity and closes. Otherwise it writes the
 * resource colors to the shared AppDataSync fields, tints the toolbar and status bar, and wires up
 * the login button. Both network callbacks close the progress dialog through
 * dismissProgressDialog, which reports a failed close together with a tag chosen by the caller.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends ModuleBaseActivity {

    //Bind
    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.btn_login) Button btn_login;

    /**
     * These inputs are read and trimmed when the login button is pressed. The TextInputLayouts
     * below are used only to reach their edit fields' backgrounds for tinting.
     */
    @BindView(R.id.edittext_companyname) TextInputEditText edittext_companyname;
    @BindView(R.id.edittext_clientcode) TextInputEditText edittext_clientcode;
    @BindView(R.id.edittext_firstname) TextInputEditText edittext_firstname;

    @BindView(R.id.inputlayout_clientcode) TextInputLayout inputlayout_clientcode;
    @BindView(R.id.inputlayout_companyname) TextInputLayout inputlayout_companyname;
    @BindView(R.id.inputlayout_firstname) TextInputLayout inputlayout_firstname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result is stored in the static AppUtils.isPreviewApp, so other screens that read it
        // see the same decision. When it is false the activity forwards to IntroductionActivity,
        // and the return stops onCreate before setContentView, so no layout is inflated and no
        // views are bound.
        AppUtils.isPreviewApp = getResources().getString(R.string.mod_company_name).equals("appec");
        if(!AppUtils.isPreviewApp){
            Intent mainActivity = new Intent(LoginActivity.this, IntroductionActivity.class);
            startActivity(mainActivity);
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // These colors go into static AppDataSync fields, so they stay in effect after this screen
        // until something overwrites them, as openCompanyOverview in MainBaseActivity does for the
        // primary pair.
        AppDataSync.primaryColor = ResourcesCompat.getColor(getResources(), R.color.primary_appec_text, null);
        AppDataSync.primaryDarkColor = ResourcesCompat.getColor(getResources(), R.color.primary_appec_text_dark, null);
        AppDataSync.accentColor = ResourcesCompat.getColor(getResources(), R.color.primary_appec, null);

        // Toolbar and status bar tinting is skipped when the resolved primary color is -1. The
        // status bar color can only be set from Lollipop on.
        if(AppDataSync.primaryColor != -1){
            toolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.primary_appec_text, null));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // The window draws the status bar color only when this flag is set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.primary_appec_text_dark, null));
            }
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(false);
        }

        //Set title
        setTitle(getResources().getString(R.string.al_login));

        //Set Accent colors
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // A single Drawable object, taken from the client-code field, becomes the background
            // of all three fields, so they share it and its tint. Each tint call applies the same
            // color to that one object.
            Drawable background = inputlayout_clientcode.getEditText().getBackground();

            DrawableCompat.setTint(background, AppDataSync.accentColor);
            inputlayout_clientcode.getEditText().setBackground(background);

            DrawableCompat.setTint(background, AppDataSync.accentColor);
            inputlayout_companyname.getEditText().setBackground(background);

            DrawableCompat.setTint(background, AppDataSync.accentColor);
            inputlayout_firstname.getEditText().setBackground(background);
        }

        edittext_firstname.requestFocus();

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Trimming makes whitespace-only input count as empty. The checks run in the order
                // company name, client code, first name; the first empty field gets a toast and
                // focus, and the click ends without a request.
                final String companyName = edittext_companyname.getText().toString().trim();
                final String clientCode = edittext_clientcode.getText().toString().trim();
                final String firstname = edittext_firstname.getText().toString().trim();

                if (companyName.isEmpty()) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.ajc_error_required_company_name), Toast.LENGTH_SHORT).show();
                    edittext_companyname.requestFocus();

                    return;
                }
                if (clientCode.isEmpty()) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.ajc_error_required_client_code), Toast.LENGTH_SHORT).show();
                    edittext_clientcode.requestFocus();

                    return;
                }
                if (firstname.isEmpty()) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.ajc_error_required_firstname), Toast.LENGTH_SHORT).show();
                    edittext_firstname.requestFocus();

                    return;
                }

                // The progress dialog is shown before the request is queued, so both callbacks
                // below must close it.
                final MaterialDialog progressDialog = new MaterialDialog.Builder(LoginActivity.this)
                        .title(getResources().getString(R.string.dialog_progess_login))
                        .content(getResources().getString(R.string.dialog_progess_login_content))
                        .cancelable(false)
                        .progress(true, 0)
                        .progressIndeterminateStyle(true)
                        .show();

                // The call is queued asynchronously, so onClick returns right away. The arguments
                // go in the order company name, first name, client code, device id.
                ApiClient.getApiService(LoginActivity.this, false).getCompanyForClient(companyName, firstname, clientCode, AppDataSync.deviceId).enqueue(new Callback<ArrayList<ModCompany>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ModCompany>> call, Response<ArrayList<ModCompany>> response) {
                        // The dialog is closed before the body is examined, so it disappears on a
                        // rejected login too. The string is only a tag passed to the error report
                        // if closing fails.
                        dismissProgressDialog(progressDialog, "android-preview-1");

                        final ArrayList<ModCompany> companies = response.body();

                        // Retrofit gives a null body for an unsuccessful HTTP status, so a server
                        // error and an empty company list both end in the wrong-login toast.
                        if(companies == null || companies.size() == 0){
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.ajc_error_wrong_login), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The entered values and the returned list are kept in static AppUtils
                        // fields.
                        AppUtils.demoCompanyName = companyName;
                        AppUtils.demoClientCode = clientCode;
                        AppUtils.companyList = companies;

                        // Both values are also passed as extras keyed by string resources. This
                        // activity is not finished, so it stays on the back stack behind the
                        // overview.
                        Intent openCompanyOverview = new Intent(LoginActivity.this, CompanyOverviewActivity.class);
                        openCompanyOverview.putExtra(LoginActivity.this.getString(R.string.demo_user_info_companyname), companyName);
                        openCompanyOverview.putExtra(LoginActivity.this.getString(R.string.demo_user_info_clientcode), clientCode);
                        startActivity(openCompanyOverview);
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ModCompany>> call, Throwable t) {
                        // Unlike onResponse, this path shows the toast before closing the dialog,
                        // and it uses its own report tag.
                        t.printStackTrace();
                        //Issue fetching company overview
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.ajc_error_login), Toast.LENGTH_SHORT).show();
                        LoginActivity.this.dismissProgressDialog(progressDialog, "android-preview-2");
                    }
                });
            }
        });
    }

    /**
     * Posts the dismissal to the UI thread and checks isShowing there, so a dialog that is already
     * closed is left alone. If posting throws, it tries to dismiss directly on the current thread.
     * Only if that also throws is an error report sent, holding both stack traces and the caller's
     * tag, so the report shows which call site failed.
     */
    private void dismissProgressDialog(final MaterialDialog progressDialog, final String tag){
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            });
        }catch (Exception ex){
            if(progressDialog != null){
                try{
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }catch (Exception ex1){
                    AppUtils.sendErrorReport(this, "Exception in class '" + this.getClass().getName() + "'. Couldn't remove progress dialog on second try.<br />Exception 1: <br /><br />'" + Log.getStackTraceString(ex) + "'. <br /><br />Exception 2:<br /><br />'" + Log.getStackTraceString(ex1) + "'.", tag);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more_info, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home needs no action here, and every branch falls through to the superclass handler.
        if (id == android.R.id.home) {
            //On Back pressed
        } else if (id == R.id.action_more_info) {

            // Shows an informational dialog whose only button dismisses it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getResources().getString(R.string.dialog_preview_explanation))
                    .setMessage(getResources().getString(R.string.dialog_preview_explanation_content))
                    .setPositiveButton(getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            builder.create().show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset on every return to this screen, not only on creation.
        AppUtils.companyListPosition = 0;
    }
}
