package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompanyModule;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModModule;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.LoadCallback;
import nl.teltadex.bert_leistra_era_makelaardij.classes.menu.HomeModule;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.SettingsFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IntroductionActivity extends AppCompatActivity {

    private int loadedTableCount = 0;

    private Realm realm;

    private boolean paused = false;
    public static List<HomeModule> menuItems = new ArrayList<>();

    ImageView logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);

        // When AppUtils.isPreviewApp is set, the company logo is hidden for the whole intro screen.
        if (AppUtils.isPreviewApp) {
            logoView = (ImageView)findViewById(R.id.logo_company);
            logoView.setVisibility(View.GONE);
        }

        realm = Realm.getInstance(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());

        SharedPreferences sp  = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // This is read before the flag is written to false below. The captured value is passed
        // through every callback, so later steps still see "first launch" even though the
        // preference has already changed.
        final boolean isFirstLaunch = sp.getBoolean(getString(R.string.setting_first_app_launch_on_device), true);
        Bundle notificationData = getIntent().getExtras();

        if (isFirstLaunch) {
            SharedPreferences.Editor editor = sp.edit();
            if (editor != null) {
                editor.putBoolean(getString(R.string.setting_first_app_launch_on_device), false);
                editor.apply();
            }
        }

        // a shoutbox notification clears the 'shoutboxMessages' list
        if (notificationData!=null) {
            // Only the "shoutbox" topic clears shoutboxMessages. Any other topic, or a missing
            // topic, leaves it as it is.
            if (notificationData.getString(getString(R.string.notification_topic)) != null) {
                if (notificationData.getString(getString(R.string.notification_topic)).equals("shoutbox")) {
                    AppUtils.shoutboxMessages.clear();
                }
            }
        }

        // A settlement name kept from an earlier run is reused. Otherwise it falls back to the
        // synced company's name, then to the bundled default name. It becomes part of the
        // settlementImagesUrl path below.
        if(AppDataSync.settlementName==null || AppDataSync.settlementName.isEmpty()){
            AppDataSync.settlementName = (AppDataSync.company != null) ? AppDataSync.company.realmGet$Name() : getString(R.string.mod_company_name);
        }

        ApiClient.settlementImagesUrl = ApiClient.portalUrl + "/images/m/" + AppDataSync.settlementName + "/";
        ApiClient.imagesUrl = ApiClient.portalUrl + "/images/m/";

        // -1 marks a colour as not set yet, so values from an earlier run are kept. As an Android
        // colour int, -1 is also opaque white (0xFFFFFFFF), so a white colour is treated as unset
        // and replaced.
        if(AppDataSync.primaryColor==-1){
            AppDataSync.primaryColor = ResourcesCompat.getColor(getResources(), R.color.primary, null);
        }

        if(AppDataSync.primaryDarkColor==-1){
            AppDataSync.primaryDarkColor = ResourcesCompat.getColor(getResources(), R.color.primary_dark, null);
        }

        if(AppDataSync.accentColor==-1){
            AppDataSync.accentColor = ResourcesCompat.getColor(getResources(), R.color.custom_accent_color, null);
        }

        // set progress wheel progress color to app's primary color
        ProgressWheel wheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        wheel.setBarColor(AppDataSync.primaryColor);

        // menuItems is static and outlives this activity, and buildMenuItems only appends to it.
        // Both it and the progress counter must be reset before a new load starts, or items and
        // counts would pile up.
        menuItems.clear();
        loadedTableCount = 0;

        Call<String> tokenCheck = ApiClient.getApiService(IntroductionActivity.this, false).getToken();
        tokenCheck.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An error status has no token: it goes on as a failed request.
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("Token request answered " + response.code()));
                    return;
                }
                loadTables(response.body(), isFirstLaunch);
            }

            @Override
            public void onFailure(Call<String> call, final Throwable t) {
                t.printStackTrace();

                try {
                    new AppUtils.ConnectivityCheckTask() {
                        @Override
                        protected void onPostExecute(Boolean result) {
                            handleConnectivityResult(result);
                        }
                        protected void handleConnectivityResult(Boolean hasAccess){
                            if(hasAccess){
                                AppUtils.sendErrorReport(IntroductionActivity.this, "No data loaded even though the device has internet access. De exception: <br /><br />'" + Log.getStackTraceString(t) + "'.", "android-57");
                                Toast.makeText(IntroductionActivity.this, IntroductionActivity.this.getResources().getString(R.string.ajc_error57), Toast.LENGTH_SHORT).show();
                            }
                            else{
                                Toast.makeText(IntroductionActivity.this, IntroductionActivity.this.getResources().getString(R.string.ajc_no_access), Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute(IntroductionActivity.this);
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // Loading still goes ahead without a token. The "failed_in_app" marker reaches
                // launchActivity as its token, where it sets was_first_start_and_failed on a
                // first launch.
                loadTables("failed_in_app", isFirstLaunch);

            }
        });
    }

    private void loadTables(final String token, final boolean isFirstLaunch){

        ApiClient.setToken(token);
        AppDataSync.getInstance(IntroductionActivity.this).loadAll(new LoadCallback() {
            @Override
            public void onRegistrationRequired() {
                // All tables are supposed to be loaded. So if at this point the company object is null, something went wrong. Just go into the app.
                if(AppDataSync.company==null){
                    AppUtils.sendErrorReport(IntroductionActivity.this, "Introduction called cancelledLoadingTablesGoToRegister, tables were all loaded but Company is still NULL.", "android-91");
                    launchActivity(MainWithMenuActivity.class, token, isFirstLaunch);
                    finish();
                    return;
                }
                startActivity(new Intent(IntroductionActivity.this, RegisterActivity.class));
                finish();
            }

            @Override
            public void onError(final String errorMessage) {
                Intent intent;
                // This uses the same fallback as onRegistrationRequired. When there is no company, the
                // main menu opens and the error screen is never shown.
                if(AppDataSync.company==null){
                    AppUtils.sendErrorReport(IntroductionActivity.this, "Introduction called cancelledLoadingTablesForReason, tables were all loaded but Company is still NULL.", "android-91");
                    launchActivity(MainWithMenuActivity.class, token, isFirstLaunch);
                }
                else{
                    intent = new Intent(IntroductionActivity.this, ErrorFragmentActivity.class);
                    intent.putExtra(getString(R.string.activity_to_fragment_title), getString(R.string.ar_register));
                    intent.putExtra(getString(R.string.activity_error_message), errorMessage);
                    intent.putExtra(getString(R.string.activity_send_reportmail), false);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onStepLoaded(boolean stillLoading) {
                // This runs once per finished table. Navigation is triggered only when the count
                // exactly equals stepCount, so any extra messages after that are reported but
                // never open a second screen.
                loadedTableCount++;

                //A 'safety' to check if we get too many table load finish messages
                if(loadedTableCount > AppDataSync.stepCount){
                    AppUtils.sendErrorReport(IntroductionActivity.this, "The amount of tables that just finished loading was higher than the total amount of tables: " + loadedTableCount + " (out of " + AppDataSync.stepCount + ").", "android-83");
                }

                if (loadedTableCount == AppDataSync.stepCount){
                    // onPause has already finished this activity, so no next screen is opened from
                    // a backgrounded intro.
                    if(paused) return;

                    if(AppDataSync.company==null){
                        AppUtils.sendErrorReport(IntroductionActivity.this, "Introduction called finishedLoadingTable, tables were all loaded but Company is still NULL.", "android-91");
                        launchActivity(MainWithMenuActivity.class, token, isFirstLaunch);
                        finish();
                        return;
                    }

                    SharedPreferences sp  = PreferenceManager.getDefaultSharedPreferences(IntroductionActivity.this);

                    ModAppPreference appPreference = realm.where(ModAppPreference.class).findFirst();
                    // Color.parseColor throws IllegalArgumentException on a malformed string. Only
                    // empty strings are checked here, and they fall back to the bundled resource
                    // colours.
                    if(appPreference!=null && !appPreference.realmGet$PrimaryColor().isEmpty() && !appPreference.realmGet$PrimaryDarkColor().isEmpty() && !appPreference.realmGet$CustomAccentColor().isEmpty()){
                        AppDataSync.primaryColor = Color.parseColor(appPreference.realmGet$PrimaryColor());
                        AppDataSync.primaryDarkColor = Color.parseColor(appPreference.realmGet$PrimaryDarkColor());
                        AppDataSync.accentColor = Color.parseColor(appPreference.realmGet$CustomAccentColor());
                    }
                    else{
                        AppDataSync.primaryColor = ResourcesCompat.getColor(getResources(), R.color.primary, null);
                        AppDataSync.primaryDarkColor = ResourcesCompat.getColor(getResources(), R.color.primary_dark, null);
                        AppDataSync.accentColor = ResourcesCompat.getColor(getResources(), R.color.custom_accent_color, null);
                    }

                    // if there are multiple offices, then let the user chose from which office he/she is going to use the app.
                    if (AppDataSync.otherCompanies.size() > 1 && sp.getInt(getString(R.string.setting_selected_settlement_id), -1)<=0){
                        buildMenuItems();
                        launchActivity(SettlementsActivity.class, token, isFirstLaunch);
                    }
                    else if (AppDataSync.otherCompanies.size() > 1 && sp.getInt(getString(R.string.setting_selected_settlement_id), -1)>0) {
                        // if there are multiple offices, but the user chose one before, then load that office
                        for(ModCompany comp : AppDataSync.otherCompanies){
                            // If the saved id matches no office, the company and the colours set
                            // above are kept unchanged; so are the colours if the office leaves one
                            // empty.
                            if(comp.realmGet$Id() == sp.getInt(getString(R.string.setting_selected_settlement_id), -1)){
                                AppDataSync.company = comp;
                                if(!comp.realmGet$PrimaryColor().isEmpty() && !comp.realmGet$PrimaryDarkColor().isEmpty() && !comp.realmGet$CustomAccentColor().isEmpty()){
                                    AppDataSync.primaryColor = Color.parseColor(comp.realmGet$PrimaryColor());
                                    AppDataSync.primaryDarkColor = Color.parseColor(comp.realmGet$PrimaryDarkColor());
                                    AppDataSync.accentColor = Color.parseColor(comp.realmGet$CustomAccentColor());
                                }
                                break;
                            }
                        }
                        openMainScreen(buildMenuItems(), token, isFirstLaunch);
                    }
                    else{
                        openMainScreen(buildMenuItems(), token, isFirstLaunch);
                    }
                    // Every path that reaches here has started exactly one next activity.
                    finish();
                }
            }

        });
    }

    /**
     * hasHomeModule true opens the screen without the menu; false opens the menu screen.
     */
    private void openMainScreen(boolean hasHomeModule, String token, boolean isFirstLaunch){

        // apply the app locale stored in the data
        AppUtils.setAppLocale(this, AppDataSync.appLocale);

        if (!hasHomeModule)
            launchActivity(MainWithMenuActivity.class, token, isFirstLaunch);
        else
            launchActivity(MainWithoutMenuActivity.class, token, isFirstLaunch);
    }

    /**
     * Appends entries for the current company's modules to the static menuItems, in the company's
     * module order. Returns true only if one of them is named "home". AppDataSync.company must be
     * non-null here.
     */
    private boolean buildMenuItems(){
        boolean hasHomeModule;
        ModAppPreference appPreference = realm.where(ModAppPreference.class).findFirst();

        hasHomeModule=false;
        // menuIndex only advances for entries that are actually added, so indexes stay contiguous
        // when modules are skipped. For example, if the 2nd of 3 modules is skipped, the indexes
        // are 0 and 1.
        int menuIndex = 0;

        for(ModCompanyModule comod : (RealmList<ModCompanyModule>)AppDataSync.company.realmGet$Modules()){

            ModModule mod = realm.where(ModModule.class).equalTo("Id", comod.realmGet$ModuleId()).findFirst();
            if(mod==null){
                AppUtils.sendErrorReport(IntroductionActivity.this, "Module with id '" + String.valueOf(comod.realmGet$ModuleId()) + "' couldn't be found in the database.", "android-1");
                Toast.makeText(IntroductionActivity.this, getResources().getString(R.string.ajc_error1), Toast.LENGTH_LONG).show();
                continue;
            }
            String displayName;
            // ModuleDisplayName is a custom name of the module instance
            // DisplayName is simply the name of the module and will be used if there is no specific instance name defined
            if(comod.realmGet$ModuleDisplayName().isEmpty()){
                displayName = mod.realmGet$DisplayName();
            }
            else{
                displayName = comod.realmGet$ModuleDisplayName();
            }
            HomeModule homeMod = AppUtils.createModuleEntry(this, mod, comod);
            // Entries that createModuleEntry cannot build are left out silently, without an error
            // report.
            if(homeMod==null) continue;
            homeMod.index = menuIndex;
            homeMod.displayName = displayName;
            homeMod.moduleIndex = comod.realmGet$ModuleIndex();
            homeMod.parameter1 = comod.realmGet$Parameter1();
            homeMod.parameter2 = comod.realmGet$Parameter2();
            homeMod.parameter3 = comod.realmGet$Parameter3();
            // if no drawable name is set yet, use the one of the module instance
            if(homeMod.drawableName==null || homeMod.drawableName.isEmpty()){
                homeMod.drawableName = comod.realmGet$ModuleDrawableName();
            }

            // if no image url is set yet, use the image file of the module instance, if any
            if(homeMod.imageUrl==null || homeMod.imageUrl.isEmpty()){
                if(!comod.realmGet$ModuleImageFileName().isEmpty()){
                    // Image file names are resolved against the shared image base, not the
                    // settlement-specific settlementImagesUrl path.
                    homeMod.imageUrl = ApiClient.imagesUrl + comod.realmGet$ModuleImageFileName();
                }
                else{
                    homeMod.imageUrl = "";
                }
            }
            // the home module gets the app name as its title
            if(mod.realmGet$Name().equals("home")){
                homeMod.title = getString(R.string.app_name);
                hasHomeModule = true;
            }else{
                homeMod.title = displayName;
            }

            menuItems.add(homeMod);

            menuIndex++;
        }

        // if we have a home module, then add the home and settings items at the end of the menu
        if(AppUtils.hasModule(realm, "home")){

            // if settlements are used as branches, then add a home item to the menu
            if(appPreference != null && appPreference.realmGet$UseSettlementsAsBranches()){
                HomeModule homeItem = new HomeModule();
                // index is the position this item takes in the list, while moduleIndex is one
                // higher. For example, with 4 items already present, index is 4 and moduleIndex is
                // 5.
                homeItem.index = menuItems.size();
                homeItem.target = null;
                homeItem.displayName = getResources().getString(R.string.al_home);
                homeItem.title = getResources().getString(R.string.al_home);
                homeItem.moduleIndex = menuItems.size()+1;
                homeItem.fragment = null;
                homeItem.imageUrl = ApiClient.imagesUrl + "ic_home_black_24dp.png";
                homeItem.drawableName = "";
                menuItems.add(homeItem);
            }

            //Always add a settings item
            HomeModule settingsItem = new HomeModule();
            settingsItem.index = menuItems.size();
            settingsItem.target = null;
            settingsItem.displayName = getResources().getString(R.string.al_settings);
            settingsItem.title = getResources().getString(R.string.al_settings);
            settingsItem.moduleIndex = menuItems.size()+1;
            // The fragment is created without an owning SettingsActivity.
            settingsItem.fragment = SettingsFragment.newInstance((SettingsActivity) null);
            settingsItem.imageUrl = ApiClient.imagesUrl + "ic_settings_black_24dp.png";
            settingsItem.drawableName = "";
            menuItems.add(settingsItem);
        }

        return hasHomeModule;
    }

    /**
     * token is the answer of the token request. "fail" or "failed_in_app" together with a first
     * launch is what marks the start as failed.
     */
    private void launchActivity(Class destination, String token, boolean isFirstLaunch){
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // get bundle with notification data from intent that was used to come here
        Bundle notificationData = getIntent().getExtras();

        Intent intent = new Intent(IntroductionActivity.this, destination);
        intent.putExtra(getString(R.string.was_first_start_and_failed), ((token.equals("fail") || token.equals("failed_in_app")) && isFirstLaunch));
        // The width is in dp, pixels divided by density. For example, 1080 px / 2.625 ≈ 411 dp.
        intent.putExtra(getString(R.string.screensize_width), getResources().getDisplayMetrics().widthPixels /metrics.density);

        // if we have a notification data bundle, forward it to the next activity
        if(notificationData!=null) {
            // Only the notification body and topic are forwarded from the incoming extras.
            intent.putExtra(getString(R.string.notification_body), notificationData.getString(getString(R.string.notification_body)));
            intent.putExtra(getString(R.string.notification_topic), notificationData.getString(getString(R.string.notification_topic)));
        }
        IntroductionActivity.this.startActivity(intent);
    }

    /** Toolbar menu is inflated here */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public void onPause() {
        // paused is set before finish so a load that completes later does not navigate. The intro
        // is closed whenever it leaves the foreground.
        paused = true;
        super.onPause();
        finish();
    }

    @Override
    public void onResume(){
        super.onResume();
        paused = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        realm.close();
        super.onDestroy();
    }
}
