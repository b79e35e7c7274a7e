package nl.teltadex.bert_leistra_era_makelaardij.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ErrorFragmentActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAboutUsListBatteryItem;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAboutUsListItem;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAgendaCtaEvent;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAgendaEvent;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAudioFileList;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompanyModule;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModDeviceIdAndCompany;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModForm;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModGuestbookReview;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModHomeSliderImage;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModMenucardCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModMenucardProduct;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModModule;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsArticle;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsCtaArticle;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNsMalfunction;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPicture;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPictureCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPrice;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPushNotification;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModShoutboxUser;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember2;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember3;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMemberCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModVideoFileList;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopProduct;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebsiteListItem;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.LoadCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class used to asynchronously load AND update the database.
 */
public class AppDataSync {

    // App data
    public static int primaryColor = -1, primaryDarkColor = -1, accentColor = -1;
    public static String settlementName = "";
    public static String appLocale = "nl";

    // Device data
    public static String deviceId = AppUtils.generateDeviceId();

    // Basic objects
    private static AppDataSync instance;
    private Context context;
    /**
     * Set by loadCompany. Most loaders read its id, so they must run only after a company is
     * available.
     */
    public static ModCompany company;
    public static ArrayList<ModCompany> otherCompanies = new ArrayList<>();
    public static ModShoutboxUser shoutboxUser;
    /**
     * Shared static state. Every instance and caller sees the same values.
     */
    public static ArrayList<Integer> selectedIds = new ArrayList<>();

    // Loading stuff
    public static boolean companyLoaded = false;
    /**
     * Total number of onStepLoaded calls in one full run. For an internal company: modules (1) +
     * company (1) + app preferences (1) + the 24 calls from loadAllData = 27. For any other
     * company: modules (1) + company (1) + shoutbox (1) + notifyProgress with extraStep = 27.
     * Adding or removing a loader means changing this number.
     */
    public static int stepCount = 27;
    /**
     * Subtracted in notifyProgress when shoutboxLoadedSeparately is true, because
     * loadShoutboxUser reports its own step alongside it.
     */
    public static int extraStep = 1; // Steps left out of the progress count when the shoutbox user has been loaded separately.

    // Basic constructor.
    public AppDataSync(Context context) {
        this.context = context;
    }

    /**
     * Manages the instance of this class in order to keep a singleton.
     *
     * @param context   The context from which it is called.
     */
    public static AppDataSync getInstance(Context context) {
        if (instance == null) {
            instance = new AppDataSync(context);
            // These defaults are set only when the instance is first created. At that point
            // settlementName is normally still empty, so the per-settlement path ends in "//".
            ApiClient.settlementImagesUrl = ApiClient.portalUrl + "/images/m/" + settlementName + "/"; // Fill with the initial settlement name.
            ApiClient.imagesUrl = ApiClient.portalUrl + "/images/m/";
        }
        // The context is replaced on every call, so callbacks use the most recent caller's context
        // rather than the first one.
        instance.context = context;

        return instance;
    }

    /**
     * Loads all new data needed for this device.
     * Clears the previous data when it has successfully retrieved new data.
     *
     * @param callback  The callback that will be called whenever a new object is loaded into the
     *                  database.
     */
    public void loadAll(LoadCallback callback) {
        // Entry point. Modules are loaded first because every loader's module check reads them
        // from the database. The company follows whether or not that request succeeded.
        loadModules(callback);
    }

    /**
     * Loads the company object from the API, and synchronizes it with all other companies to the
     * database.
     * <p>
     * If the company is only for internal use, check whether the user is registered for this
     * particular company. If so, or if it's not an internal company, load all other data.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the database.
     */
    private void loadCompanyAndThen(final LoadCallback callback) {
        // Loading only the company. The registration check follows later through
        // checkInternetAndLoad and loadAppPreferences.
        loadCompany(callback);
    }

    /**
     * Checks if the user is registered for this company by sending a call to the API with the
     * deviceId. If so, all other data will be loaded from the API.
     *
     * @param callback         The callback that might be disabled by a pending registration, or that
     *                         will be notified when loading next data if no pending registration is
     *                         required.
     * @param appPreferences   The loaded appPreferences object, or null when it could not be loaded.
     */
    private void checkRegistration(final LoadCallback callback, ModAppPreference appPreferences) {
        // With null preferences (their request failed), the company's own flag tells whether the
        // company is for internal use only, as in checkInternetAndLoad.
        if (appPreferences != null || company != null) {

            if(appPreferences != null ? appPreferences.realmGet$IsForInternalUseOnly() : company.realmGet$IsForInternalUseOnly()) {
                // Call the 'checkForRegistration' API method.
                ApiClient.getApiService(context, true).checkRegistration(company.realmGet$Id(), deviceId).enqueue(new Callback<Integer>() {
                    @Override
                    public void onResponse(Call<Integer> call, Response<Integer> response) {
                        if (failedAnswer(call, response, this)) return;
                        ModCompany company = AppDataSync.company;
                        // Only the values 1 to 4 lead anywhere. Any other value leaves the
                        // callback without an error or further steps.
                        switch (response.body()) { // Based on the response, do different things.
                            case 1:
                                callback.onRegistrationRequired();
                                break;

                            case 2:
                                callback.onError(context.getString(R.string.error_registration_pending_email));
                                break;

                            case 3:
                                callback.onError(context.getString(R.string.error_registration_pending_approved));
                                break;

                            case 4:
                                // Loading all module data starts only once the API reports the
                                // device as registered.
                                loadAllData(callback);
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Call<Integer> call, Throwable t) {
                        // A failed registration check does not go back to the callback. It opens
                        // the error screen with a report-mail option instead.
                        Intent errorIntent = new Intent(context, ErrorFragmentActivity.class);
                        errorIntent.putExtra(context.getString(R.string.activity_error_message), context.getString(R.string.fc_something_wrong));
                        errorIntent.putExtra(context.getString(R.string.activity_send_reportmail),  true);

                        context.startActivity(errorIntent); // Start activity.
                    }
                });
            } else {
                loadAllData(callback);
            }
        }
    }

    /**
     * Decides how loading continues after the company has been requested.
     * - For an internal company that needs a report, tell the callback that internet is needed.
     * - If only the company could be used, finish the remaining progress steps.
     * - For an internal company or a registration search, load the AppPreference object.
     * - Otherwise, load the shoutbox user and finish the remaining progress steps.
     *
     * @param callback  The callback that will be passed on.
     */
    private void checkInternetAndLoad(final LoadCallback callback, boolean sendErrorReport, boolean onlyInternalCompany, boolean searchForRegistration) {

        // Check if a report should be given, and check if we should only finish the progress.
        if (sendErrorReport && company != null && company.realmGet$IsForInternalUseOnly() && callback != null) {
            // Shown only for an internal company when the request failed. A non-internal company
            // falls through to the other branches instead.
            callback.onError(context.getString(R.string.error_registration_need_internet));
        } else if (onlyInternalCompany) {
            // Reached only when no error report is needed. It completes the remaining 25 steps so
            // the callback still sees a final step.
            notifyProgress(callback, false);
        }

        else {

            // If the current company is only for internal use, or a registration should be searched for...
            if ((company != null && company.realmGet$IsForInternalUseOnly()) || searchForRegistration) {

                // multipleCompanies requires at least two entries in otherCompanies, which already
                // excludes the main company. The stored preference counts as unchecked while it is
                // missing (-1) or 0.
                boolean multipleCompanies = otherCompanies.size() > 1, // See if there are multiple companies available.
                        internalUseNotYetChecked =
                        PreferenceManager.getDefaultSharedPreferences(context).getInt(context.getString(R.string.checked_for_internal_use), -1)
                                <= 0; // See if it needs to check for internal use or not.

                // With both conditions true, the preferences only finish the progress count and
                // registration is not checked. Otherwise the step is reported and
                // checkRegistration follows.
                loadAppPreferences(callback, multipleCompanies && internalUseNotYetChecked, true); // Load AppPreference object.

                // Stops here so nothing else is started once the progress has been completed
                // through loadAppPreferences.
                if (multipleCompanies && internalUseNotYetChecked) {
                    return;
                }
            } else {

                loadShoutboxUser(callback); // Load shoutbox user if there is any for this deviceId.

                notifyProgress(callback, true);
            }
        }
    }

    /**
     * Loading process for all companyModules.
     * <p>
     * Every single separate module will be loaded, and their data put into the database.
     *
     * @param callback  The callback that will be passed on and notified when another step has been
     *                  loaded.
     */
    private void loadAllData(final LoadCallback callback) {

        // Passes false twice, so this second load of the preferences reports exactly one step and
        // never triggers checkRegistration again. This keeps the registration check from looping.
        loadAppPreferences(callback, false, false);

        // All loaders below start asynchronous requests without waiting for each other. Their
        // steps arrive in any order. Each one reports exactly one step on every path (module
        // missing, success or failure), which keeps the total of 24 from this method.
        loadNewsArticles(callback);
        loadPictureCategories(callback);
        loadTeamMembers(callback);
        loadWebshop(callback);
        loadMenucard(callback);
        loadHomeSliderImages(callback);
        loadForms(callback);
        loadAgendaEvents(callback);
        loadAgendaCtaEvents(callback);
        loadPrices(callback);
        loadGuestbookReviews(callback);
        loadShoutboxUser(callback);
        loadTeamListMembers(callback);
        loadSecondTeamListMembers(callback);
        loadNewsCtaArticles(callback);
        loadWebsiteListItems(callback);
        loadPushNotifications(callback);
        loadTeamCategories(callback);
        loadAboutUsListItems(callback);
        loadAboutUsBatteryItems(callback);
        loadAudioFiles(callback);
        loadVideoFiles(callback);
        loadNsMalfunctions(callback);
    }

    /**
     * Pre-loads all important images.
     */
    public static void preloadImages(Context context) {
        // Skipped until a base URL has been set by getInstance or loadCompany.
        if (!ApiClient.settlementImagesUrl.isEmpty()) {

            List<String> urls = new ArrayList<>();
            Realm realm = Realm.getDefaultInstance();

            // Booleans to see if we need to load stuff.
            boolean loadModules  = AppUtils.hasModule(realm, "home");

            // Initialize objects.
            ModAppPreference appPreference = realm.where(ModAppPreference.class).findFirst();
            RealmResults<ModCompanyModule> modCompanyModules = realm.where(ModCompanyModule.class).findAll();
            RealmResults<ModTeamMember> modTeamMembers = realm.where(ModTeamMember.class).findAll();
            RealmResults<ModTeamMember2> modTeamMembers2 = realm.where(ModTeamMember2.class).findAll();
            RealmResults<ModTeamMember3> modTeamMembers3 = realm.where(ModTeamMember3.class).findAll();
            RealmResults<ModNewsArticle> modNewsArticles = realm.where(ModNewsArticle.class).findAll();
            RealmResults<ModWebshopCategory> modWebshopCategories = realm.where(ModWebshopCategory.class).findAll();
            RealmResults<ModPictureCategory> modPictureCategories = realm.where(ModPictureCategory.class).findAll();
            RealmResults<ModPicture> modPictures = realm.where(ModPicture.class).findAll();
            RealmResults<ModHomeSliderImage> modHomeSliderImages = realm.where(ModHomeSliderImage.class).findAll();
            RealmResults<ModAgendaEvent> modAgendaEvents = realm.where(ModAgendaEvent.class).findAll();
            RealmResults<ModMenucardCategory> modMenucardCategories = realm.where(ModMenucardCategory.class).findAll();
            RealmResults<ModAudioFileList> modAudioFileLists = realm.where(ModAudioFileList.class).findAll();
            RealmResults<ModVideoFileList> modVideoFileLists = realm.where(ModVideoFileList.class).findAll();

            // If they actually have the home module, and a preview is available, pre-load it.
            if (loadModules) {

                for (ModCompanyModule cm : modCompanyModules) {
                    if (!cm.realmGet$ModuleImageFileName().isEmpty()) {
                        warnIfBadImageUrl(context, cm.realmGet$Id(), cm.getClass().getSimpleName(), cm.realmGet$ModuleImageFileName());
                        // Module images come from the shared base (imagesUrl). Content images
                        // below come from the settlement folder (settlementImagesUrl).
                        urls.add(ApiClient.imagesUrl + cm.realmGet$ModuleImageFileName());
                    }
                }
            }

            // Pre-load stuff for Teams Modules.
            for (ModTeamMember tm : modTeamMembers) {
                if (!tm.realmGet$ImageFileName().isEmpty()) {
                    warnIfBadImageUrl(context, tm.realmGet$Id(), tm.getClass().getSimpleName(), tm.realmGet$ImageFileName());
                    urls.add(ApiClient.settlementImagesUrl + tm.realmGet$ImageFileName());
                }
            }
            for (ModTeamMember2 tm2 : modTeamMembers2) {
                if (!tm2.realmGet$ImageFileName().isEmpty()) {
                    warnIfBadImageUrl(context, tm2.realmGet$Id(), tm2.getClass().getSimpleName(), tm2.realmGet$ImageFileName());
                    urls.add(ApiClient.settlementImagesUrl + tm2.realmGet$ImageFileName());
                }
            }
            for (ModTeamMember3 tm3 : modTeamMembers3) {
                if (!tm3.realmGet$ImageFileName().isEmpty()) {
                    warnIfBadImageUrl(context, tm3.realmGet$Id(), tm3.getClass().getSimpleName(), tm3.realmGet$ImageFileName());
                    urls.add(ApiClient.settlementImagesUrl + tm3.realmGet$ImageFileName());
                }
            }

            // Pre-load stuff for NewsModule.
            for (ModNewsArticle na : modNewsArticles) {
                // News and the lists below have no empty-name check. An empty name results in a
                // URL pointing at the folder itself, and triggers an extension report.
                warnIfBadImageUrl(context, na.realmGet$Id(), na.getClass().getSimpleName(), na.realmGet$ImageFileName());
                urls.add(ApiClient.settlementImagesUrl + na.realmGet$ImageFileName());
            }

            // Pre-load stuff for WebshopModule.
            for (ModWebshopCategory category : modWebshopCategories) {
                warnIfBadImageUrl(context, category.getId(), category.getClass().getSimpleName(), category.getThumbnailFileName());
                urls.add(ApiClient.settlementImagesUrl + category.getThumbnailFileName());

                for (ModWebshopProduct product : category.getProducts()) {
                    warnIfBadImageUrl(context, product.realmGet$Id(), category.getClass().getSimpleName(), product.realmGet$ImageFileName());
                    urls.add(ApiClient.settlementImagesUrl + product.realmGet$ImageFileName());
                }
            }

            // Pre-load stuff for PictureModule.
            for (ModPicture modPicture : modPictures) {

                warnIfBadImageUrl(context, modPicture.realmGet$Id(), modPicture.getClass().getSimpleName(), modPicture.realmGet$ImageFileName());
                urls.add(ApiClient.settlementImagesUrl + modPicture.realmGet$ImageFileName());
            }
            for (ModHomeSliderImage modHomeSliderImage : modHomeSliderImages) {

                warnIfBadImageUrl(context, modHomeSliderImage.realmGet$Id(), modHomeSliderImage.getClass().getSimpleName(), modHomeSliderImage.realmGet$ImageFileName());
                urls.add(ApiClient.settlementImagesUrl + modHomeSliderImage.realmGet$ImageFileName());
            }
            for (ModPictureCategory category : modPictureCategories) {

                warnIfBadImageUrl(context, category.getId(), category.getClass().getSimpleName(), category.getThumbnailFileName());
                urls.add(ApiClient.settlementImagesUrl + category.getThumbnailFileName());
            }

            // Pre-load stuff for AgendaModule.
            for (ModAgendaEvent modAgendaEvent : modAgendaEvents) {

                warnIfBadImageUrl(context, modAgendaEvent.realmGet$Id(), modAgendaEvent.getClass().getSimpleName(), modAgendaEvent.realmGet$ImageFileName());
                urls.add(ApiClient.settlementImagesUrl + modAgendaEvent.realmGet$ImageFileName());
            }

            // Pre-load stuff for MenucardModule.
            for (ModMenucardCategory category : modMenucardCategories) {

                warnIfBadImageUrl(context, category.getId(), category.getClass().getSimpleName(), category.getThumbnailFileName());
                urls.add(ApiClient.settlementImagesUrl + category.getThumbnailFileName());

                for (ModMenucardProduct product : category.getProducts()) {
                    warnIfBadImageUrl(context, product.realmGet$Id(), category.getClass().getSimpleName(), product.realmGet$ImageFileName());
                    urls.add(ApiClient.settlementImagesUrl + product.realmGet$ImageFileName());
                }
            }

            // Pre-load stuff for Audio files and Videos.
            for (ModAudioFileList modAudioFileList : modAudioFileLists) {

                warnIfBadImageUrl(context, modAudioFileList.realmGet$Id(), modAudioFileList.getClass().getSimpleName(), modAudioFileList.realmGet$ImageFileName());
                urls.add(ApiClient.settlementImagesUrl + modAudioFileList.realmGet$ImageFileName());
            }
            for (ModVideoFileList modVideoFileList : modVideoFileLists) {

                warnIfBadImageUrl(context, modVideoFileList.realmGet$Id(), modVideoFileList.getClass().getSimpleName(), modVideoFileList.realmGet$ImageFileName());
                urls.add(ApiClient.settlementImagesUrl + modVideoFileList.realmGet$ImageFileName());
            }

            // Pre-load stuff for appPreferences, if there is any.
            if (appPreference != null) {
                // These two names may be null, so both null and empty are checked before building
                // a URL.
                if (appPreference.realmGet$DrawerHeaderImageFileName() != null && !appPreference.realmGet$DrawerHeaderImageFileName().isEmpty())
                    urls.add(ApiClient.settlementImagesUrl + appPreference.realmGet$DrawerHeaderImageFileName());
                if (appPreference.realmGet$MenuCardImageFileName() != null && !appPreference.realmGet$MenuCardImageFileName().isEmpty())
                    urls.add(ApiClient.settlementImagesUrl + appPreference.realmGet$MenuCardImageFileName());
            }

            // Pre-load stuff for Company object and AboutUs module.
            if (company != null) {
                if (!company.realmGet$AboutUsImageFileName().isEmpty()) {
                    urls.add(ApiClient.settlementImagesUrl + company.realmGet$AboutUsImageFileName());
                }

                // A static map is requested only when both coordinates are present and non-empty.
                if (company.realmGet$Latitude() != null && !company.realmGet$Latitude().isEmpty()
                        && company.realmGet$Longitude() != null && !company.realmGet$Longitude().isEmpty()) {

                    urls.add(AppUtils.buildStaticMapUrl(context, company));
                }
            }

            if (loadModules) {
                // Fixed icon names under the shared base. They are fetched for every app with the
                // home module.
                urls.add(ApiClient.imagesUrl + "ic_settings_black_24dp.png");
                urls.add(ApiClient.imagesUrl + "ic_info_outline_black_24dp.png");
            }

            // Clean up the list by removing the duplicates.
            urls = new ArrayList<>(new LinkedHashSet<>(urls));

            // Pre-load them all.
            for (String url : urls) {

                Glide.with(context).load(url)

                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))

                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) { try {
                        new AppUtils.ConnectivityCheckTask(){
                            @Override
                            protected void onPostExecute(Boolean object) {
                                onConnectivityChecked(object);
                            }
                            protected void onConnectivityChecked(Boolean connectivityFound) {
                                if (connectivityFound)
                                    AppUtils.sendErrorReport(context, "Image failed to pre-load even though user has internet access. URL: '" + model + "'.<br /><br />Exception:<br />'" + Log.getStackTraceString(e) + "'.", "android-58");
                            }
                        }.execute(context);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                    } return false;

                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide deliver the resource as usual.
                        return false; }
                }).preload();
            }
        }
    }

    /**
     * Checks whether or not the imageFileName from a certain object is a correct url to be parsed
     * through Glide.
     * <p>
     * If the name doesn't contain either <b>.jpg</b>, <b>.png</b>, <b>.jpeg</b>, or <b>.ico</b>, it
     * doesn't have a proper extension and a report will be sent.
     */
    private static void warnIfBadImageUrl(Context context, int id, String objectName, String imageFileName) {
        // This checks for the extension anywhere in the name, not only at the end. For example,
        // "a.png.txt" passes while "photo.webp" or "photo.JPG" is reported.
        boolean containsProperExtension = imageFileName.contains(".jpg") || imageFileName.contains(".png") || imageFileName.contains(".jpeg") || imageFileName.contains(".ico");

        // Only sends a report. The URL is still added and preloaded afterwards.
        if (!containsProperExtension)
            AppUtils.sendErrorReport(context, "Image for object '" + objectName + "' has no proper image URL because it doesn't have either of the following file extensions: .jpg/.png/.jpeg/.ico. Id of object: '" + id + "'. ImageFileName: '" + imageFileName + "'.", "android-60");
    }

    /** Notifies the progress of the data loading process to a certain loadCallback. */
    private void notifyProgress(LoadCallback callback, boolean shoutboxLoadedSeparately) { if (callback != null) {
        // Counts the steps that still have to be reported so the total reaches stepCount. The
        // modules and company steps (2) have already been reported. When shoutboxLoadedSeparately
        // is true, the shoutbox step (extraStep) reports itself, so it is left out. Example:
        // 27 - 2 - 1 = 24 when it is true, and 27 - 2 = 25 otherwise. Only the last of these
        // calls passes true.
        int count = shoutboxLoadedSeparately ? stepCount -2 - extraStep : stepCount -2; // Number of remaining steps.
        for (int i = 0; i < count; i++) // Loop through the amount of steps needed.
            callback.onStepLoaded(i == count -1); // Notify.
    }
    }


    /**
     * ######################################## LOAD COMPANY, APPPREFERENCE AND MODULES FROM API ########################################
     */


    /**
     * Loads the company object from the API, and synchronizes it to the database.
     * <p>
     * If the company is only for internal use, check whether the user is registered for this
     * particular company. If so, or if it's not an internal company, load all other data.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the database.
     */
    private void loadCompany(final LoadCallback callback) {
        String settlementName = AppDataSync.settlementName;

        // An empty stored value keeps the static settlementName, which starts as an empty string.
        String storedSettlementName = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.setting_selected_settlement_name), ""); // Retrieve stored name, or an empty string.

        // If there is a stored name that has been selected by the user, overwrite the previous settlement name.
        if (!storedSettlementName.isEmpty())
            settlementName = storedSettlementName;

        // The preferences come from the database, so this decision uses the values stored by the
        // previous run, not the ones loaded below.
        ModAppPreference appPreferences = Realm.getDefaultInstance().where(ModAppPreference.class).findFirst(); // Try to retrieve an AppPreference object.

        // If the settlements have been used as branches...
        if (appPreferences != null && appPreferences.realmGet$UseSettlementsAsBranches()) {

            // First, set the company name as the settlement name.
            settlementName = context.getString(R.string.mod_company_name);

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit(); // Open system settings.

            // Next, clear the settlement that has been stored for the user, if the settings could be opened.
            if (editor != null) {
                // -1 and an empty string mean "no settlement selected". These are the same
                // defaults the read above falls back to.
                editor.putInt(context.getString(R.string.setting_selected_settlement_id), -1);
                editor.putString(context.getString(R.string.setting_selected_settlement_name), "");
                editor.apply();
            }
        }

        AppDataSync.settlementName = settlementName; // Fill static fields with just-loaded stuff.

        // Image base URLs are rebuilt here because the settlement name may have changed since
        // getInstance first set them.
        ApiClient.settlementImagesUrl = ApiClient.portalUrl + "/images/m/" + AppDataSync.settlementName + "/";
        ApiClient.imagesUrl = ApiClient.portalUrl + "/images/m/";

        // Send a call with the settlementName...
        ApiClient.getApiService(context, false).getCompanyWithSettlements(AppDataSync.settlementName).enqueue(new Callback<ArrayList<ModCompany>>() {
            @Override
            public void onResponse(Call<ArrayList<ModCompany>> call, Response<ArrayList<ModCompany>> response) {

                ArrayList<ModCompany> companies = response.body();
                // An error status (no body) or an empty list has no company: it takes the failure
                // path below, as a request that failed on the way.
                if (companies == null || companies.isEmpty()) {
                    onFailure(call, new IOException("No company: HTTP " + response.code() + " " + response.message()));
                    return;
                }
                // The first entry is taken as the company.
                company = companies.get(0); // Define the correct company by saving the first result.

                otherCompanies.clear(); // Clear any past other companies just in case.

                // The main company is filtered out by id, so otherCompanies never contains it.
                // With a single result the list stays empty.
                if (companies.size() > 1) // If there's more than one company loaded...
                    for (ModCompany otherCompany : companies) // Loop through all available companies.
                        if (otherCompany.realmGet$Id() != company.realmGet$Id()) // Check if it is not the actual company loaded to the top.
                            otherCompanies.add(otherCompany); // Add to the list.

                companyLoaded = true;

                // Save to database.
                boolean companyNameChanged = false;
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();

                // Retrieve a company object that is stored in the database.
                ModCompany storageCompany = realm.where(ModCompany.class).findFirst();
                // Stays -1 without a stored company, so any received database version counts as
                // newer.
                int databaseVersion = -1;
                if (storageCompany != null && storageCompany.realmGet$Name() != null) {
                    databaseVersion = storageCompany.realmGet$DatabaseVersion();
                    // True when the company name differs from the stored one. It is left false
                    // when nothing usable is stored.
                    companyNameChanged = !company.realmGet$Name().equals(storageCompany.realmGet$Name());
                }

                // Only one company row is kept. The previous one is removed before the new one is
                // added.
                realm.where(ModCompany.class).findAll().deleteAllFromRealm(); // Remove all.
                realm.copyToRealm(company); // Add new ones.
                realm.commitTransaction();

                // This is step two, reported before the remaining steps are started.
                if (callback != null)
                    callback.onStepLoaded(false); // Notify.

                // Continue loading, and search for a registration if needed.
                checkInternetAndLoad(callback, false, false, !companyLoaded && company.realmGet$DatabaseVersion() <= databaseVersion && !companyNameChanged ? false : true);
                // Reset only after checkInternetAndLoad has read it. onFailure of a later load
                // checks companyLoaded to decide whether to fall back to the stored company.
                companyLoaded = false;
            }

            @Override
            public void onFailure(Call<ArrayList<ModCompany>> call, final Throwable t) {
                t.printStackTrace();

                final Realm realm = Realm.getDefaultInstance(); // Try to retrieve company from database.
                if(!companyLoaded) {
                    realm.beginTransaction();
                    // Falls back to the company stored by an earlier successful run. It stays null
                    // on a first launch without connectivity.
                    company = realm.where(ModCompany.class).findFirst();
                    realm.commitTransaction();
                } else {
                    company = null;
                }

                // Without any company, the user also gets a toast: one for a server-side problem
                // when connectivity exists, another for no access. With a stored company, only a
                // report is sent.
                if(company == null) {
                    try {
                        new AppUtils.ConnectivityCheckTask() {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                onConnectivityChecked(result);
                            }

                            protected void onConnectivityChecked(Boolean connectivityFound) {
                                if (connectivityFound) {
                                    AppUtils.sendErrorReport(context, "No data loaded even though the device has internet access. De exception: <br /><br />'" + Log.getStackTraceString(t) + "'.", "android-16");
                                    Toast.makeText(context, context.getResources().getString(R.string.ajc_error57), Toast.LENGTH_SHORT).show();
                                } else Toast.makeText(context, context.getResources().getString(R.string.ajc_no_access), Toast.LENGTH_LONG).show();
                            }
                        }.execute(context);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                } else {
                    try {
                        new AppUtils.ConnectivityCheckTask() {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                onConnectivityChecked(result);
                            }

                            protected void onConnectivityChecked(Boolean connectivityFound) {
                                if (connectivityFound) {
                                    AppUtils.sendErrorReport(context, "No data loaded even though the device has internet access. De exception: <br /><br />'" + Log.getStackTraceString(t) + "'. ", "android-131");
                                }
                            }
                        }.execute(context);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                if (callback != null)
                    callback.onStepLoaded(false); // Notify of a new failed step.

                // Passes sendErrorReport as true. The progress is finished directly when no
                // company is available, so the loader never reaches code that reads company's id.
                checkInternetAndLoad(callback, true, companyLoaded || company == null, false);

                logError(t, "loadCompany", "android-13");
            }
        });
    }

    /**
     * Loads all the modules for Companies.
     * Replaces all modules stored in the database with the loaded ones, then loads the company.
     *
     * @param callback  The callback that will be passed on to every new method call.
     */
    private void loadModules(final LoadCallback callback) {
        ApiClient.getApiService(context, false).getModules().enqueue(new Callback<ArrayList<ModModule>>() {
            @Override
            public void onResponse(Call<ArrayList<ModModule>> call, Response<ArrayList<ModModule>> response) {
                if (failedAnswer(call, response, this)) return;
                final Realm realm = Realm.getDefaultInstance(); // Save to database.
                realm.beginTransaction();
                realm.where(ModModule.class).findAll().deleteAllFromRealm(); // Clear database.
                realm.copyToRealm(response.body()); // Add new objects from response.
                realm.commitTransaction();

                // Reported on success and on failure alike, so this always counts as step one.
                if (callback != null) callback.onStepLoaded(false); // Notify of a new step.

                loadCompanyAndThen(callback); // Load company.
            }

            @Override
            public void onFailure(Call<ArrayList<ModModule>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify of a new failed step.

                // The company is still loaded after a module failure, and uses whatever modules
                // were stored before.
                loadCompanyAndThen(callback); // Load company.

                logError(t, "loadAllModules", "android-14");
            }
        });
    }

    /**
     * Loads the ModAppPreference object for this company, and saves or updates it in the
     * database.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadAppPreferences(final LoadCallback callback, final boolean onlyNotifyProgress, final boolean checkForRegistration) {

        // Perform API call.
        ApiClient.getApiService(context, false).getPreferences(company.realmGet$Id()).enqueue(new Callback<ModAppPreference>() {
            @Override
            public void onResponse(Call<ModAppPreference> call, Response<ModAppPreference> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ModAppPreference appPreferences = response.body();

                realm.beginTransaction();
                realm.where(ModAppPreference.class).findAll().deleteAllFromRealm(); // Clear the stored preference objects, the new loaded one replaces them.
                realm.copyToRealm(appPreferences);
                realm.commitTransaction();

                // Retrieve stuff from the result and store it. Colours the server left empty keep
                // the current ones, as IntroductionActivity falls back to the bundled colours.
                if (!appPreferences.realmGet$PrimaryColor().isEmpty() && !appPreferences.realmGet$PrimaryDarkColor().isEmpty() && !appPreferences.realmGet$CustomAccentColor().isEmpty()) {
                    primaryColor = Color.parseColor(appPreferences.realmGet$PrimaryColor());
                    primaryDarkColor = Color.parseColor(appPreferences.realmGet$PrimaryDarkColor());
                    accentColor = Color.parseColor(appPreferences.realmGet$CustomAccentColor());
                }
                // An empty locale falls back to Dutch ("nl"), matching the field's initial value.
                if (appPreferences.realmGet$AppLocale().isEmpty()) {
                    appLocale = "nl";
                } else {
                    appLocale = appPreferences.realmGet$AppLocale();
                }
                // The locale is applied as soon as preferences arrive, before any steps that
                // follow.
                AppUtils.setAppLocale(context, appLocale);

                if (onlyNotifyProgress)
                    notifyProgress(callback, false);
                else if (callback != null) {
                    // Preferences count as one step before any registration check starts.
                    callback.onStepLoaded(false); // Notify.

                    if (checkForRegistration)
                        checkRegistration(callback, appPreferences); // Check if the user is registered to the company that they selected.
                }
            }

            @Override
            public void onFailure(Call<ModAppPreference> call, Throwable t) {
                t.printStackTrace();

                // The progress goes on as in onResponse, so that loading does not stop here.
                if (onlyNotifyProgress)
                    notifyProgress(callback, false);
                else if (callback != null) {
                    callback.onStepLoaded(false); // Notify of failed step.

                    // With null preferences, checkRegistration goes by the company's flag.
                    if (checkForRegistration)
                        checkRegistration(callback, null);
                }

                logError(t, "loadAppPreferences", "android-15");
            }
        });
    }


    /**
     * ######################################## LOAD OTHER MODULE DATA FROM API ########################################
     */


    /**
     * Loads all the news articles for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    public void loadNewsArticles(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the News module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "news") && !AppUtils.hasModule(realm, "news_html")) {
            realm.beginTransaction();
            realm.where(ModNewsArticle.class).findAll().deleteAllFromRealm(); // Clear local database.
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false); // Notify.
            return;
        }

        ApiClient.getApiService(context, false).getNews(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModNewsArticle>>() {
            @Override
            public void onResponse(Call<ArrayList<ModNewsArticle>> call, Response<ArrayList<ModNewsArticle>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModNewsArticle> list = response.body();
                // The stored order is the reverse of the API order. The same reversal is applied
                // to pictures, audio, video, NS malfunctions, prices, reviews, news CTA and push
                // notifications, but not to the other lists.
                Collections.reverse(list);

                realm.beginTransaction();
                realm.where(ModNewsArticle.class).findAll().deleteAllFromRealm(); // Clear news articles.
                realm.copyToRealm(list); // Add news articles.
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModNewsArticle>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify of a new failed step.

                logError(t, "loadAllNewsArticles", "android-16");
            }
        });
    }

    /**
     * Loads all the picture categories for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadPictureCategories(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the Pictures module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "pictures")) {
            realm.beginTransaction();
            realm.where(ModPictureCategory.class).findAll().deleteAllFromRealm(); // Clear local database.
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false); // Notify.
            return;
        }

        ApiClient.getApiService(context, false).getPictureCategories(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModPictureCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<ModPictureCategory>> call, Response<ArrayList<ModPictureCategory>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModPictureCategory> list = response.body();
                Collections.reverse(list);

                // Save to database.
                realm.beginTransaction();
                realm.where(ModPictureCategory.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(list);
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModPictureCategory>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllPictureCategories", "android-17");
            }
        });
    }

    /**
     * Loads all the team members for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadTeamMembers(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the Team module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "team")) {
            realm.beginTransaction();
            realm.where(ModTeamMember.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getTeam(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModTeamMember>>() {
            @Override
            public void onResponse(Call<ArrayList<ModTeamMember>> call, Response<ArrayList<ModTeamMember>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                realm.where(ModTeamMember.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(response.body());
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModTeamMember>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllTeamMembers", "android-18");
            }
        });
    }

    /**
     * Loads all the team list members for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadTeamListMembers(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the team list module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "team_list")) {
            realm.beginTransaction();
            // ModTeamMember2 holds two lists in one table, told apart by ArrayType: "0" for
            // team_list and "1" for second_team_list. Each loader removes only its own rows, so
            // one list never wipes the other.
            realm.where(ModTeamMember2.class).equalTo("ArrayType", "0").findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getTeam2(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModTeamMember2>>() {
            @Override
            public void onResponse(Call<ArrayList<ModTeamMember2>> call, Response<ArrayList<ModTeamMember2>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                // Only rows with ArrayType "0" are removed before insert. The received rows are
                // stored without setting ArrayType, so they are found by the next clear only if
                // the API sends "0".
                realm.where(ModTeamMember2.class).equalTo("ArrayType", "0").findAll().deleteAllFromRealm();
                realm.copyToRealm(response.body());
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModTeamMember2>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllTeamMembers2", "android-18");
            }
        });
    }

    /**
     * Loads all the second team list members for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadSecondTeamListMembers(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the second team list module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "second_team_list")) {
            realm.beginTransaction();
            realm.where(ModTeamMember2.class).equalTo("ArrayType", "1").findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getTeam4(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModTeamMember2>>() {
            @Override
            public void onResponse(Call<ArrayList<ModTeamMember2>> call, Response<ArrayList<ModTeamMember2>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                realm.where(ModTeamMember2.class).equalTo("ArrayType", "1").findAll().deleteAllFromRealm();
                List<ModTeamMember2> responseList = response.body();
                if (responseList != null) for (ModTeamMember2 member : responseList) {
                    // Every received member is marked "1" before storing, so the next clear in
                    // this method finds them again whatever ArrayType the API sent.
                    member.realmSet$ArrayType("1");
                }
                realm.copyToRealm(responseList);
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModTeamMember2>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllTeamMembers4", "android-18");
            }
        });
    }

    /**
     * Load all the team categories from the API, together with the team members.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadTeamCategories(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the team categories module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "team_categories")) {
            realm.beginTransaction();
            realm.where(ModTeamMemberCategory.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getTeamCategories(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModTeamMemberCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<ModTeamMemberCategory>> call, Response<ArrayList<ModTeamMemberCategory>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();

                realm.where(ModTeamMemberCategory.class).findAll().deleteAllFromRealm();
                // Team members of type 3 are cleared together with the categories, and only
                // categories are inserted. Any members stored afterwards come from the category
                // objects themselves.
                realm.where(ModTeamMember3.class).findAll().deleteAllFromRealm();

                realm.copyToRealm(response.body());

                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModTeamMemberCategory>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllTeamMemberCategories", "android-16");
            }
        });
    }

    /**
     * Loads all the ModAboutUsListItem objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadAboutUsListItems(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the AboutUsList module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "about_us_list")) {
            realm.beginTransaction();
            realm.where(ModAboutUsListItem.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getAboutUsItems(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModAboutUsListItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ModAboutUsListItem>> call, Response<ArrayList<ModAboutUsListItem>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                realm.where(ModAboutUsListItem.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(response.body());
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModAboutUsListItem>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllAboutUsListItems", "android-16");
            }
        });
    }

    /**
     * Loads all the ModAboutUsListBatteryItem objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadAboutUsBatteryItems(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the AboutUsBatteryList module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "about_us_list_battery")) {
            realm.beginTransaction();
            realm.where(ModAboutUsListBatteryItem.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getAboutUsBatteryItems(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModAboutUsListBatteryItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ModAboutUsListBatteryItem>> call, Response<ArrayList<ModAboutUsListBatteryItem>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                realm.where(ModAboutUsListBatteryItem.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(response.body());
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModAboutUsListBatteryItem>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllAboutUsListBatteryItems", "android-16");
            }
        });
    }

    /**
     * Loads all the ModAudioFileList objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadAudioFiles(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the AudioFileList module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "audio_file_list")) {
            realm.beginTransaction();
            realm.where(ModAudioFileList.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getAudioFiles(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModAudioFileList>>() {
            @Override
            public void onResponse(Call<ArrayList<ModAudioFileList>> call, Response<ArrayList<ModAudioFileList>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModAudioFileList> list = response.body();
                Collections.reverse(list);

                // Save to database.
                realm.beginTransaction();
                realm.where(ModAudioFileList.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(list);
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModAudioFileList>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllAudioFiles", "android-16");
            }
        });
    }

    /**
     * Loads all the ModVideoFileList objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadVideoFiles(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the VideoFileList module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "videos_list")) {
            realm.beginTransaction();
            realm.where(ModVideoFileList.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getVideos(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModVideoFileList>>() {
            @Override
            public void onResponse(Call<ArrayList<ModVideoFileList>> call, Response<ArrayList<ModVideoFileList>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModVideoFileList> list = response.body();
                Collections.reverse(list);

                // Save to database.
                realm.beginTransaction();
                realm.where(ModVideoFileList.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(list);
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModVideoFileList>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllVideoFiles", "android-16");
            }
        });
    }

    /**
     * Load all the ModNsMalfunction objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadNsMalfunctions(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the NsMalfunction module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "ns_malfunction_overview")) {
            realm.beginTransaction();
            realm.where(ModNsMalfunction.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getNsMalfunctions(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModNsMalfunction>>() {
            @Override
            public void onResponse(Call<ArrayList<ModNsMalfunction>> call, Response<ArrayList<ModNsMalfunction>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModNsMalfunction> list = response.body();
                Collections.reverse(list);

                // Save to database.
                realm.beginTransaction();
                realm.where(ModNsMalfunction.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(list);
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModNsMalfunction>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllNsMalfunctions", "android-97");
            }
        });
    }

    /**
     * Loads all the webshop categories and products for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadWebshop(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the Webshop module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "webshop")) {
            realm.beginTransaction();
            realm.where(ModWebshopCategory.class).findAll().deleteAllFromRealm(); // Clear database.
            // Clears both tables when the module is missing, so preloadImages and the screens find
            // nothing for it.
            realm.where(ModWebshopProduct.class).findAll().deleteAllFromRealm(); // Clear database.
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false); // Notify.
            return;
        }

        ApiClient.getApiService(context, false).getWebshop(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModWebshopCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<ModWebshopCategory>> call, Response<ArrayList<ModWebshopCategory>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModWebshopCategory> list = response.body();

                realm.beginTransaction();
                realm.where(ModWebshopCategory.class).findAll().deleteAllFromRealm(); // Clear database.
                // Products are removed along with their categories, so none survive when a
                // category disappears from the response.
                realm.where(ModWebshopProduct.class).findAll().deleteAllFromRealm(); // Clear database.
                realm.copyToRealm(list); // Add all.
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModWebshopCategory>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify of a new failed step.

                logError(t, "loadAllWebshopCategories", "android-19");
            }
        });
    }

    /**
     * Loads all the slider images for the home screen.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadHomeSliderImages(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the home module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "home")) {
            realm.beginTransaction();
            realm.where(ModHomeSliderImage.class).findAll().deleteAllFromRealm(); // Clear local database.
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false); // Notify.
            return;
        }

        ApiClient.getApiService(context, false).getHomeSliderImages(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModHomeSliderImage>>() {
            @Override
            public void onResponse(Call<ArrayList<ModHomeSliderImage>> call, Response<ArrayList<ModHomeSliderImage>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                realm.where(ModHomeSliderImage.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(response.body());
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModHomeSliderImage>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllHomeSliderImages", "android-20");
            }
        });
    }

    /**
     * Loads all the ModForm objects for this company.
     * <p>
     * In contrast to most other modules, this method does not check whether the company has the
     * module.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadForms(final LoadCallback callback) {
        // Forms are always requested. Nothing is cleared when the module is absent.
        ApiClient.getApiService(context, false).getForms(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModForm>>() {
            @Override
            public void onResponse(Call<ArrayList<ModForm>> call, Response<ArrayList<ModForm>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                realm.where(ModForm.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(response.body());
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModForm>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllForms", "android-21");
            }
        });
    }

    /**
     * Loads all the ModAgendaEvent objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadAgendaEvents(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the Agenda module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "agenda") && !AppUtils.hasModule(realm, "agenda_html")) {
            realm.beginTransaction();
            realm.where(ModAgendaEvent.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getEvents(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModAgendaEvent>>() {
            @Override
            public void onResponse(Call<ArrayList<ModAgendaEvent>> call, Response<ArrayList<ModAgendaEvent>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                realm.where(ModAgendaEvent.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(response.body());
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModAgendaEvent>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify of a new failed step.

                logError(t, "loadAllAgendaEvents", "android-22");
            }
        });
    }

    /**
     * Loads all the ModAgendaCtaEvent objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadAgendaCtaEvents(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the Agenda CTA module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "agenda_cta")) {
            realm.beginTransaction();
            realm.where(ModAgendaCtaEvent.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getCtaEvents(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModAgendaCtaEvent>>() {
            @Override
            public void onResponse(Call<ArrayList<ModAgendaCtaEvent>> call, Response<ArrayList<ModAgendaCtaEvent>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                realm.where(ModAgendaCtaEvent.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(response.body());
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModAgendaCtaEvent>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify of a new failed step.

                logError(t, "loadAllAgendaCtaEvents", "android-98");
            }
        });
    }

    /**
     * Loads all the ModPrice objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadPrices(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the Price module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "prices")) {
            realm.beginTransaction();
            realm.where(ModPrice.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getPrices(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModPrice>>() {
            @Override
            public void onResponse(Call<ArrayList<ModPrice>> call, Response<ArrayList<ModPrice>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModPrice> list = response.body();
                Collections.reverse(list);

                // Save to database.
                realm.beginTransaction();
                realm.where(ModPrice.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(list);
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModPrice>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllPrices", "android-23");
            }
        });
    }

    /**
     * Loads all the ModGuestbookReview objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadGuestbookReviews(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the Guestbook module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "guestbook")) {
            realm.beginTransaction();
            realm.where(ModGuestbookReview.class).findAll().deleteAllFromRealm();
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getGuestbookReviews(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModGuestbookReview>>() {
            @Override
            public void onResponse(Call<ArrayList<ModGuestbookReview>> call, Response<ArrayList<ModGuestbookReview>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModGuestbookReview> list = response.body();
                Collections.reverse(list);

                // Save to database.
                realm.beginTransaction();
                realm.where(ModGuestbookReview.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(list);
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModGuestbookReview>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllReviews", "android-86");
            }
        });
    }

    /**
     * Loads the ShoutboxUser object for the current deviceId and company from the API.
     *
     * @param callback  The callback that will be notified when the loading step has finished or
     *                  failed.
     */
    private void loadShoutboxUser(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the Shoutbox module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "shoutbox")) {
            // Unlike the other loaders, there is no stored data to clear here. Only the step is
            // reported.
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        // Fill the special class that will contain the device id and the company Id.
        ModDeviceIdAndCompany deviceIdAndCompany = new ModDeviceIdAndCompany();
        // The company must already be set, since its id is read directly.
        deviceIdAndCompany.realmSet$CompanyId(company.realmGet$Id());
        deviceIdAndCompany.realmSet$DeviceId(deviceId);

        // Perform API call.
        ApiClient.getApiService(context, false).getShoutboxUserByDeviceId(deviceIdAndCompany).enqueue(new Callback<ModShoutboxUser>() {
            @Override
            public void onResponse(Call<ModShoutboxUser> call, Response<ModShoutboxUser> response) {
                // The shoutbox user is kept only in the static field and not in the database. It
                // may be null when the response has no body.
                shoutboxUser = response.body();
                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ModShoutboxUser> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadShoutboxUserIfExists", "android-59");
            }
        });
    }

    /**
     * Loads all the categories and products for the Menucard module.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadMenucard(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the Menucard module, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "menucard")) {
            realm.beginTransaction();
            realm.where(ModMenucardCategory.class).findAll().deleteAllFromRealm(); // Clear menucard categories.
            realm.where(ModMenucardProduct.class).findAll().deleteAllFromRealm(); // Clear menucard products.
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false);
            return;
        }

        ApiClient.getApiService(context, false).getMenucard(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModMenucardCategory>>() {
            @Override
            public void onResponse(Call<ArrayList<ModMenucardCategory>> call, Response<ArrayList<ModMenucardCategory>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();

                // Save to database.
                realm.beginTransaction();
                realm.where(ModMenucardCategory.class).findAll().deleteAllFromRealm();
                // Categories and products are cleared together, as in the webshop loader, so no
                // product outlives its category.
                realm.where(ModMenucardProduct.class).findAll().deleteAllFromRealm();
                realm.copyToRealm(response.body());
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModMenucardCategory>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false);

                logError(t, "loadAllMenucardCategories", "android-55");
            }
        });
    }

    /**
     * Loads all the news CTA articles for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadNewsCtaArticles(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the newsCTA module, delete the data, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "news_cta")) {
            realm.beginTransaction();
            realm.where(ModNewsCtaArticle.class).findAll().deleteAllFromRealm(); // Clear news CTA articles.
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false); // Notify.
            return;
        }

        ApiClient.getApiService(context, false).getNewsCta(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModNewsCtaArticle>>() {
            @Override
            public void onResponse(Call<ArrayList<ModNewsCtaArticle>> call, Response<ArrayList<ModNewsCtaArticle>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModNewsCtaArticle> list = response.body();
                Collections.reverse(list);

                realm.beginTransaction();
                realm.where(ModNewsCtaArticle.class).findAll().deleteAllFromRealm(); // Clear news CTA articles.
                realm.copyToRealm(list); // Add news CTA articles.
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModNewsCtaArticle>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify of a new failed step.

                logError(t, "loadAllNewsCtaArticles", "android-16");
            }
        });
    }

    /**
     * Loads all the mod_website_list_item objects for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadWebsiteListItems(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have any of the multiple websites modules, delete the data, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "multiple_websites") &&
                !AppUtils.hasModule(realm, "first_multiple_websites") &&
                !AppUtils.hasModule(realm, "second_multiple_websites") &&
                !AppUtils.hasModule(realm, "third_multiple_websites") &&
                !AppUtils.hasModule(realm, "fourth_multiple_websites") &&
                !AppUtils.hasModule(realm, "fifth_multiple_websites") &&
                !AppUtils.hasModule(realm, "sixth_multiple_websites") &&
                !AppUtils.hasModule(realm, "seventh_multiple_websites") &&
                !AppUtils.hasModule(realm, "eight_multiple_websites") &&
                !AppUtils.hasModule(realm, "ninth_multiple_websites") &&
                !AppUtils.hasModule(realm, "tenth_multiple_websites")) {
            realm.beginTransaction();
            realm.where(ModWebsiteListItem.class).findAll().deleteAllFromRealm(); // Clear website list items.
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false); // Notify.
            return;
        }

        ApiClient.getApiService(context, false).getWebsiteListItems(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModWebsiteListItem>>() {
            @Override
            public void onResponse(Call<ArrayList<ModWebsiteListItem>> call, Response<ArrayList<ModWebsiteListItem>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModWebsiteListItem> list = response.body();

                realm.beginTransaction();
                realm.where(ModWebsiteListItem.class).findAll().deleteAllFromRealm(); // Clear website list items.
                realm.copyToRealm(list); // Add website list items.
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModWebsiteListItem>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify of a new failed step.

                logError(t, "loadAllWebsiteListItems", "android-16");
            }
        });
    }

    /**
     * Loads all the push notifications for this company.
     *
     * @param callback  The callback that will be notified when a new object gets loaded into the
     *                  database.
     */
    private void loadPushNotifications(final LoadCallback callback) {
        final Realm realm = Realm.getDefaultInstance();

        // If the user doesn't have the push notifications list module, delete the data, set it as loaded empty, and return.
        if (!AppUtils.hasModule(realm, "pushnotifications_list")) {
            realm.beginTransaction();
            realm.where(ModPushNotification.class).findAll().deleteAllFromRealm(); // Clear push notifications.
            realm.commitTransaction();
            if (callback != null) callback.onStepLoaded(false); // Notify.
            return;
        }

        ApiClient.getApiService(context, false).getPushNotifications(company.realmGet$Id()).enqueue(new Callback<ArrayList<ModPushNotification>>() {
            @Override
            public void onResponse(Call<ArrayList<ModPushNotification>> call, Response<ArrayList<ModPushNotification>> response) {
                if (failedAnswer(call, response, this)) return;
                Realm realm = Realm.getDefaultInstance();
                ArrayList<ModPushNotification> list = response.body();
                Collections.reverse(list);

                realm.beginTransaction();
                realm.where(ModPushNotification.class).findAll().deleteAllFromRealm(); // Clear push notifications.
                realm.copyToRealm(list); // Add push notification.
                realm.commitTransaction();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify.
            }

            @Override
            public void onFailure(Call<ArrayList<ModPushNotification>> call, Throwable t) {
                t.printStackTrace();

                if (callback != null)
                    callback.onStepLoaded(false); // Notify of a new failed step.

                logError(t, "loadAllPushNotifications", "android-16");
            }
        });
    }

    /**
     * An answer with an error status has no body. It is handed to the callback's onFailure, so the
     * step takes the same path as a request that failed on the way.
     *
     * @return Whether the answer had no body and went to onFailure.
     */
    private static <T> boolean failedAnswer(Call<T> call, Response<T> response, Callback<T> callback) {
        if (response.body() != null) return false;
        callback.onFailure(call, new IOException("HTTP " + response.code() + " " + response.message()));
        return true;
    }

    /**
     * Sends an error report to the server when loading failed while the device has internet access.
     *
     * @param t The thrown exception.
     */
    private void logError(final Throwable t, final String methodName, final String reportCode) {
        // Reports are sent only if a connectivity check finds internet, so offline failures are
        // never reported. Any exception while starting the check is printed and swallowed.
        try {
            new AppUtils.ConnectivityCheckTask(){
                @Override
                protected void onPostExecute(Boolean object) {
                    onConnectivityChecked(object);
                }

                protected void onConnectivityChecked(Boolean connectivityFound) {
                    // The report code identifies the loader. Several loaders share "android-16"
                    // and "android-18", so the method name in the text is what tells them apart.
                    if (connectivityFound)
                        AppUtils.sendErrorReport(context, "Data could not be loaded for user even though they have internet access. Method name '" + methodName + "'. Exception: <br /><br />'" + Log.getStackTraceString(t) + "'.", reportCode);
                }
            }.execute(context);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }
}
