/*
 * Base screen for the main content that checks, on creation, whether company and module data are
 * available, and otherwise falls back to IntroductionActivity or an error fragment. Missing data
 * starts an asynchronous connectivity check, whose result decides between restarting the
 * introduction and showing an offline error. When modules are present, a push notification from
 * the launch intent either shows a dialog or marks a pending shoutbox action. refreshNeeded and
 * AppUtils.isPreviewApp together choose the menu, and invalidateOptionsMenu is called whenever
 * refreshNeeded changes so the menu is rebuilt. In the preview app, the back key and the menu
 * actions return to the company overview.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModModule;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.ErrorFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.WebsiteFragment;

public class MainBaseActivity extends ModuleBaseActivity {

    /**
     * Set once data loading fails; it makes setupMenu inflate the refresh menu.
     */
    protected boolean refreshNeeded = false;
    /**
     * Reset to empty on every onCreate, and set to "shoutbox" when the launch intent carries that
     * topic.
     */
    protected String pendingAction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        realm = Realm.getDefaultInstance();

        // modules holds the ModModule results from the default Realm. Only its size is used,
        // as one of the triggers for the connectivity check below.
        RealmResults<ModModule> modules = realm.where(ModModule.class).findAll();

        // Push registration is skipped only when the company-name resource equals "appec", the
        // same value LoginActivity uses for the preview app.
        if (!getApplication().getResources().getString(R.string.mod_company_name).equals("appec")) {
            AppUtils.registerPushDevice(this, "");
        }

        pendingAction = "";

        Bundle intentBundle = getIntent().getExtras();
        // The failure flag defaults to false. The push body and topic are null when the intent
        // carries no such extras.
        boolean firstFailed = intentBundle.getBoolean(getString(R.string.was_first_start_and_failed), false);
        final String pushBody = intentBundle.getString(getString(R.string.notification_body));
        final String topic = intentBundle.getString(getString(R.string.notification_topic));

        // The check runs when the previous start failed, when no company is loaded, or when no
        // modules are stored. The report tag records which case applied: "android-2" after a
        // failed first start, otherwise "android-3".
        if (firstFailed || AppDataSync.company == null || modules.size() == 0) {
            final String appCode = firstFailed ? "android-2" : "android-3";
            new AppUtils.ConnectivityCheckTask() {
                @Override
                protected void onPostExecute(Boolean result) {
                    handleConnectivity(result);
                }

                protected void handleConnectivity(Boolean connectedToHost){
                    if (connectedToHost) {
                        // With a connection, both branches leave for IntroductionActivity, and an
                        // error is reported only when a token was obtained and has not expired.
                        // The early return for a never-obtained token skips setting refreshNeeded.
                        if(tokenObtainTime == 0){
                            //Token was never obtained
                            MainBaseActivity.this.startActivity(new Intent(MainBaseActivity.this, IntroductionActivity.class));
                            finish();
                            return;
                        }else{
                            //Token was obtained before
                            if(!MainBaseActivity.this.isTokenExpired()){
                                AppUtils.sendErrorReport(MainBaseActivity.this, "No data was loaded even though the device has internet access.", appCode);
                            }
                            MainBaseActivity.this.startActivity(new Intent(MainBaseActivity.this, IntroductionActivity.class));
                            finish();
                        }
                    }else{
                        //No internet access
                        MainBaseActivity.this.showErrorFragment(getResources().getString(R.string.ajc_error3), true);
                    }

                    refreshNeeded = true;
                    invalidateOptionsMenu();
                }
            }.execute(this);
        }

        // Returning here leaves the connectivity task running, and its callback later decides what
        // the screen shows.
        if (AppDataSync.company == null) {
            //The connectivity check above handles a missing company
            return;
        }

        if (AppDataSync.company.realmGet$Modules() != null && AppDataSync.company.realmGet$Modules().size() != 0) {
            // A non-empty body with a topic other than shoutbox is shown in a dialog. A shoutbox
            // topic shows no dialog and is kept as pendingAction. Both cases reset
            // MainWithMenuActivity.selectedPosition to 0, and a body without a topic is ignored.
            if (pushBody != null && !pushBody.isEmpty() && topic != null && !topic.equals("shoutbox")) {
                new MaterialDialog.Builder(this)
                        .title(getResources().getString(R.string.ajc_push_received))
                        .content(pushBody)
                        .positiveText("OK")
                        .show();

                MainWithMenuActivity.selectedPosition = 0;
            } else if (topic != null && topic.equals("shoutbox")) {
                pendingAction = "shoutbox";
                MainWithMenuActivity.selectedPosition = 0;
            }
        } else {
            // A company without modules is reported and shows the error fragment with a close
            // button, and the menu then switches to refresh.
            AppUtils.sendErrorReport(this, "No modules found for this company.", "android-4");
            showErrorFragment(getResources().getString(R.string.ajc_error4), true);

            refreshNeeded = true;
            invalidateOptionsMenu();
        }
    }

    private void showErrorFragment(String error, boolean closeButton) {
        replaceFragment(ErrorFragment.newInstance(error, closeButton, false));
    }

    @Override
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

        // In the preview app, back always returns to the company overview. Otherwise a website
        // fragment handles its own back navigation, and anywhere else the task moves to the
        // background instead of the activity finishing.
        if (AppUtils.isPreviewApp) {
            openCompanyOverview();
        } else if (fragment instanceof WebsiteFragment) {
            ((WebsiteFragment) fragment).goBackOrExit();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        setupMenu(menu);

        return true;
    }

    protected void setupMenu(Menu menu){
        // The refresh menu takes priority over the preview exit menu; if neither applies, an
        // empty menu is inflated.
        if (refreshNeeded) {
            getMenuInflater().inflate(R.menu.menu_refresh, menu);
        } else if (AppUtils.isPreviewApp) {
            getMenuInflater().inflate(R.menu.menu_exit, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_empty, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (AppUtils.isPreviewApp) {
            // In the preview app, both close and refresh go to the company overview. Outside it,
            // refresh starts IntroductionActivity and finishes this screen.
            if (id == R.id.action_close || id == R.id.action_refresh) {
                openCompanyOverview();
            }
        } else if (id == R.id.action_refresh) {
            startActivity(new Intent(this, IntroductionActivity.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void openCompanyOverview() {
        // The primary colors are reset to the default resources before leaving, replacing the
        // values LoginActivity stored. This activity is finished so that back does not return to
        // it.
        AppDataSync.primaryColor = ResourcesCompat.getColor(getResources(), R.color.primary, null);
        AppDataSync.primaryDarkColor = ResourcesCompat.getColor(getResources(), R.color.primary_dark, null);

        Intent openCompanyOverview = new Intent(this, CompanyOverviewActivity.class);
        startActivity(openCompanyOverview);

        finish();
    }
}
