/*
 * Provides static helpers used across the app: network reachability probing, device
 * identification, mapping server module names to menu fragments, opening-hours views, date parsing
 * and range checks, error reports and push registration sent through the API client, confirm
 * dialogs, Realm lookups and small string, colour, locale and resource conversions. Most methods
 * are stateless and read shared process-wide state such as AppDataSync.company,
 * AppDataSync.deviceId and IntroductionActivity.menuItems. A failed push registration reaches
 * sendErrorReport only after a ConnectivityCheckTask runs hasInternetAccess, which in turn probes
 * the network only when isOnline finds an active network. Realm helpers either take an open Realm
 * from the caller, so what they return is tied to it, or open the default instance themselves.
 */
package nl.teltadex.bert_leistra_era_makelaardij;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.teltadex.bert_leistra_era_makelaardij.activities.IntroductionActivity;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ConfirmCallback;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompanyModule;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompanyTime;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModMenucardCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModModule;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPicture;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPictureCategory;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPushDeviceRegistration;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModReportMail;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopCategory;
import nl.teltadex.bert_leistra_era_makelaardij.classes.menu.HomeModule;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.AboutUsFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.AboutUsListBatteryFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.AboutUsListFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.AgendaCtaFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.AgendaFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.AudioFileListFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.BlankFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.ContactFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.FloormapStevenskerkFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.FreeImageFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.FreeTextFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.GlassAlpaTotaalFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.GuestbookFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.HomeFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.MenuCardFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.MultipleSitesFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.NewsCtaFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.NewsFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.NsMalfunctionFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PicturesFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PlaceholderFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PricesFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PushnotificationListFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.RegisterFormFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.ShoutboxFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.TeamCategoriesFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.TheTeamFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.TheTeamListFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.VideoFileListFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.WebshopFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.WebsiteFragment;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds only static members; it is never instantiated, and its public static fields act as mutable
 * state shared by every caller for the life of the process.
 */
public class AppUtils {

    public static String demoCompanyName = "";
    public static boolean isInitialized = false;
    public static String demoClientCode = "";

    public static boolean isPreviewApp = false;

    public static int companyListPosition = 0;
    public static List<ModCompany> companyList = new ArrayList<ModCompany>();
    /**
     * The reference is final but the list contents are not, so every caller adds to and reads from
     * the same shared list.
     */
    public static final ArrayList<String> shoutboxMessages = new ArrayList<String>();

    /**
     * Counts the device as online whenever the system reports any active network; it does not open
     * a connection. A missing connectivity service is treated the same as no network and gives
     * false.
     */
    private static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();

        return netInfo != null;
    }

    /**
     * Does a real HTTP probe, so it blocks and must run off the main thread; ConnectivityCheckTask
     * wraps it for that. An IOException during the probe gives false, not the outer true.
     */
    private static boolean hasInternetAccess(Context context) {
        // only call online method if user has internet connection, reduces workload.
        try {
            if (isOnline(context)) {
                try {
                    // The probe URL can be replaced through the connectivity.check.url system
                    // property; by default it is an endpoint that answers with an empty 204
                    // response.
                    HttpURLConnection urlc = (HttpURLConnection)
                            (new URL(System.getProperty("connectivity.check.url", "http://clients3.google.com/generate_204"))
                                    .openConnection());
                    urlc.setRequestProperty("User-Agent", "Android");
                    urlc.setRequestProperty("Connection", "close");
                    // A 1.5 second connect timeout keeps the probe from stalling for long on a
                    // network that is up but cannot reach the internet.
                    urlc.setConnectTimeout(1500);
                    urlc.connect();
                    // Both conditions are required: a captive portal or proxy that rewrites the
                    // request usually answers 200 with a body, which counts here as no access.
                    return (urlc.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT &&
                            urlc.getContentLength() == 0);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        } catch (Exception ex) {
            // unexpected failures are treated as having internet access
            ex.printStackTrace();
            return true;
        }
    }


    /**
     * The result is stable across calls on the same device, because each input comes from fixed
     * Build properties and the hardware serial.
     */
    public static String generateDeviceId() {
        // Builds a device id from the Build properties and the hardware serial,
        // falling back to a fixed value when the serial cannot be read.
        String m_szDevIDShort = "35" +

                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.CPU_ABI.length() % 10 +
                Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 +
                Build.PRODUCT.length() % 10;

        String serial;
        try {
            // The serial is read by reflection, so a field that is missing or blocked lands in the
            // catch. A device that reports a placeholder serial still takes the return on the next
            // line.
            serial = Build.class.getField("SERIAL").get(null).toString();

            // The short id hash fills the high 64 bits and the serial hash fills the low 64 bits,
            // so two devices with matching Build lengths still differ when their serials differ.
            return "android-" + new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
        }

        // Only reached when the serial lookup threw; every such device shares the same low half,
        // so ids then differ only by the Build-length digits.
        return "android-" + new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * Returns null for a module name with no matching case, so callers must skip null entries when
     * building the menu.
     */
    public static HomeModule createModuleEntry(Context context, ModModule module, ModCompanyModule compModule) {
        HomeModule item = new HomeModule();
        item.module = module;
        // appPreference belongs to this default instance, so every read from it has to happen
        // before realm.close() at the end of the method.
        Realm realm = Realm.getDefaultInstance();
        ModAppPreference appPreference = realm.where(ModAppPreference.class).findFirst();

        switch (module.realmGet$Name()) {
            case "home":
                item.fragment = HomeFragment.newInstance();
                break;
            case "news":
                item.fragment = NewsFragment.newInstance();
                break;
            case "news_html":
                item.fragment = NewsFragment.newInstance();
                break;
            case "contact":
                item.fragment = ContactFragment.newInstance();
                break;
            case "about_us":
                item.fragment = AboutUsFragment.newInstance();
                break;
            case "about_us_html":
                item.fragment = AboutUsFragment.newInstance();
                break;
            case "menucard":
                item.fragment = MenuCardFragment.newInstance();
                break;
            case "team":
                // Opens the team fragment with the arguments true, -1 and "0"; team_list further
                // down passes "0" to TheTeamListFragment and second_team_list passes "1".
                item.fragment = TheTeamFragment.newInstance(true, -1, "0");
                break;
            case "pictures":
                item.fragment = PicturesFragment.newInstance();
                break;
            case "shoutbox":
                item.fragment = ShoutboxFragment.newInstance();
                break;
            case "form_call_me":
                // Both named forms pass the module's own id and -1 for the free-form index. The
                // free forms below pass -1 as id and a zero-based index, 0 for first_free_form
                // through 4 for fifth_free_form.
                item.fragment = FormFragment.newInstance(module.realmGet$Id(), -1, -1, "");
                break;
            case "form_ask_question":
                item.fragment = FormFragment.newInstance(module.realmGet$Id(), -1, -1, "");
                break;
            case "first_free_form":
                item.fragment = FormFragment.newInstance(-1, 0, -1, "");
                break;
            case "second_free_form":
                item.fragment = FormFragment.newInstance(-1, 1, -1, "");
                break;
            case "third_free_form":
                item.fragment = FormFragment.newInstance(-1, 2, -1, "");
                break;
            case "fourth_free_form":
                item.fragment = FormFragment.newInstance(-1, 3, -1, "");
                break;
            case "fifth_free_form":
                item.fragment = FormFragment.newInstance(-1, 4, -1, "");
                break;
            case "agenda":
                item.fragment = AgendaFragment.newInstance();
                break;
            case "agenda_html":
                item.fragment = AgendaFragment.newInstance();
                break;
            case "agenda_cta":
                item.fragment = AgendaCtaFragment.newInstance();
                break;
            case "prices":
                item.fragment = PricesFragment.newInstance();
                break;
            case "menucard_picture":
                // Builds the image URL by appending the stored file name to
                // ApiClient.settlementImagesUrl.
                item.fragment = FreeImageFragment.newInstance("",
                        ApiClient.settlementImagesUrl + appPreference.realmGet$MenuCardImageFileName());
                break;
            case "menucard_text":
                item.fragment = FreeTextFragment.newInstance(appPreference.realmGet$MenuCardFullText(), true, false);
                break;
            case "webshop":
                item.fragment = WebshopFragment.newInstance();
                break;
            case "first_website":
            case "second_website":
            case "third_website":
            case "fourth_website":
            case "fifth_website":
            case "sixth_website":
            case "seventh_website":
            case "eight_website":
            case "ninth_website":
            case "tenth_website":
                // Every numbered website slot shares this case; the URL to open comes from the
                // company module's Parameter1, so the slots differ only by their stored parameter.
                item.fragment = WebsiteFragment.newInstance(compModule.realmGet$Parameter1());
                break;
            case "first_free_text":
            case "second_free_text":
            case "third_free_text":
            case "fourth_free_text":
            case "fifth_free_text":
            case "sixth_free_text":
            case "seventh_free_text":
            case "eight_free_text":
            case "ninth_free_text":
            case "tenth_free_text":
                // Parameter1 holds the text, and Parameter2 and Parameter3 become the two boolean
                // flags only when they equal "1" exactly; any other value, including an empty one,
                // gives false.
                item.fragment = FreeTextFragment.newInstance(compModule.realmGet$Parameter1(),
                        compModule.realmGet$Parameter2().equals("1"), compModule.realmGet$Parameter3().equals("1"));
                break;
            case "videos":
                // The videos module reuses the free text fragment with the same three parameters
                // as the free text slots.
                item.fragment = FreeTextFragment.newInstance(compModule.realmGet$Parameter1(),
                        compModule.realmGet$Parameter2().equals("1"), compModule.realmGet$Parameter3().equals("1"));
                break;
            case "guestbook":
                item.fragment = GuestbookFragment.newInstance();
                break;
            case "pdf_viewer":
            case "first_pdf":
            case "second_pdf":
            case "third_pdf":
            case "fourth_pdf":
            case "fifth_pdf":
            case "sixth_pdf":
            case "seventh_pdf":
            case "eight_pdf":
            case "ninth_pdf":
            case "tenth_pdf":
                String url = compModule.realmGet$Parameter1();
                // Links that contain ".pdf" in any case are wrapped in an embeddable web viewer
                // URL, encoded as its url parameter. Other links open directly in the web view.
                if (url.toLowerCase().contains(".pdf")) {
                    url = "https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(url);
                }

                // item.url is filled only in these PDF cases; other entries leave it unset.
                item.url = url;
                item.fragment = WebsiteFragment.newInstance(url);
                break;
            case "team_list":
                item.fragment = TheTeamListFragment.newInstance("0");
                break;
            case "second_team_list":
                item.fragment = TheTeamListFragment.newInstance("1");
                break;
            case "news_cta":
                item.fragment = NewsCtaFragment.newInstance();
                break;
            case "register":
                item.fragment = RegisterFormFragment.newInstance();
                break;
            case "multiple_websites":
                item.fragment = MultipleSitesFragment.newInstance();
                break;
            case "first_multiple_websites":
            case "second_multiple_websites":
            case "third_multiple_websites":
            case "fourth_multiple_websites":
            case "fifth_multiple_websites":
            case "sixth_multiple_websites":
            case "seventh_multiple_websites":
            case "eight_multiple_websites":
            case "ninth_multiple_websites":
            case "tenth_multiple_websites":
                // The numbered entries pass the module id, so one shared fragment type can tell
                // the slots apart, while the plain multiple_websites entry uses the no-argument
                // factory.
                item.fragment = MultipleSitesFragment.newInstance(item.module.realmGet$Id());
                break;
            case "pushnotifications_list":
                item.fragment = PushnotificationListFragment.newInstance();
                break;
            case "team_categories":
                item.fragment = TeamCategoriesFragment.newInstance();
                break;
            case "about_us_list":
                item.fragment = AboutUsListFragment.newInstance();
                break;
            case "about_us_list_battery":
                item.fragment = AboutUsListBatteryFragment.newInstance();
                break;
            case "audio_file_list":
                item.fragment = AudioFileListFragment.newInstance();
                break;
            case "videos_list":
                item.fragment = VideoFileListFragment.newInstance();
                break;
            case "glass_alpa_totaal":
                item.fragment = GlassAlpaTotaalFragment.newInstance();
                break;
            case "floormap_stevenskerk":
                item.fragment = FloormapStevenskerkFragment.newInstance();
                break;
            case "ns_malfunction_overview":
                item.fragment = NsMalfunctionFragment.newInstance();
                break;
            case "call":
                // call and whatsapp map to empty fragments, so these menu entries have a fragment
                // to show while their content comes from elsewhere.
                item.fragment = BlankFragment.newInstance();
                break;
            case "whatsapp":
                item.fragment = PlaceholderFragment.newInstance();
                break;
            default:
                item = null;
        }
        realm.close();

        return item;
    }

    // Monday-based index: Monday = 0, Sunday = 6
    public static int getDayOfWeekIndex() {
        Calendar c = Calendar.getInstance();
        // Calendar.getInstance uses the default time zone, so "today" follows the device clock and
        // zone.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                return 0;
            case Calendar.TUESDAY:
                return 1;
            case Calendar.WEDNESDAY:
                return 2;
            case Calendar.THURSDAY:
                return 3;
            case Calendar.FRIDAY:
                return 4;
            case Calendar.SATURDAY:
                return 5;
            case Calendar.SUNDAY:
                return 6;
        }

        // Not reached in practice, since DAY_OF_WEEK always holds one of the seven constants
        // above; it only satisfies the compiler.
        return 0;
    }

    /**
     * Builds the left column of an opening-hours table, one row per entry. For the row bolded at
     * dayIndex to be today when dayIndex comes from getDayOfWeekIndex, times must be ordered
     * Monday first.
     */
    public static LinearLayout buildDayLabels(Context context, List<ModCompanyTime> times, int dayIndex) {
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < times.size(); i++) {
            TextView textView = new TextView(context);
            // The trailing space keeps the day name from touching the time column when the two
            // layouts are placed side by side.
            textView.setText(times.get(i).realmGet$Day() + " ");
            if (i == dayIndex) {
                textView.setTypeface(null, Typeface.BOLD);
            }

            linearLayout.addView(textView);
        }

        return linearLayout;
    }

    /**
     * Builds the right column matching buildDayLabels; both iterate the same list, so row i lines
     * up with the same day, and the same dayIndex bolds the same row.
     */
    public static LinearLayout buildOpeningTimes(Context context, List<ModCompanyTime> times, int dayIndex) {
        float scale = context.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < times.size(); i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin is scaled by display density, so 8 dp becomes 16 px on a density-2.0
            // screen; the padding set after the loop is in raw pixels and is not scaled.
            textLayoutParams.setMargins((int) (8 * scale), 0, 0, 0);
            textView.setLayoutParams(textLayoutParams);

            // An open or close time of "-1" marks a closed day; either one alone is enough to show
            // "gesloten" in place of a time range.
            if (times.get(i).realmGet$OpenTime().equals("-1") || times.get(i).realmGet$CloseTime().equals("-1"))
                textView.setText("gesloten");
            else
                textView.setText(times.get(i).realmGet$OpenTime() + " - " + times.get(i).realmGet$CloseTime());

            if (i == dayIndex) {
                textView.setTypeface(null, Typeface.BOLD);
            }

            linearLayout.addView(textView);
        }
        linearLayout.setPadding(16, 0, 0, 0);

        return linearLayout;
    }

    /**
     * Returns false before any query when no company is loaded. Otherwise it checks each of the
     * company's modules against the module table and stops at the first match.
     */
    public static boolean hasModule(Realm realm, String name) {
        if (AppDataSync.company == null)
            return false;
        for (ModCompanyModule m : (RealmList<ModCompanyModule>) AppDataSync.company.realmGet$Modules()) {
            ModModule module = realm.where(ModModule.class)
                    .equalTo("Id", Integer.valueOf(m.realmGet$ModuleId())).findFirst();
            // A match on either the internal Name or the DisplayName counts, so callers may pass
            // either one; a module id with no ModModule row is skipped.
            if (module != null && (module.realmGet$Name().equals(name) ||
                    module.realmGet$DisplayName().equals(name))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resolves the label through its resource id, so this works only when the application label is
     * a string resource; a label given as plain text leaves labelRes at 0.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return context.getString(stringId);
    }

    /**
     * Avoids repeating the manufacturer when the model already starts with it. The check is
     * case-sensitive: manufacturer "acme" with model "acme X1" gives "Acme X1", model "X1" also
     * gives "Acme X1", but model "Acme X1" gives "Acme Acme X1".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Only the first character is upper-cased and the rest is left as is; null or empty input
     * gives an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }

        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Sends an error report with basic app and device information to the server.
     * The result of the request is ignored.
     */
    public static void sendErrorReport(Context context, String body, String errorCode) {
        // Reads the app name from the stored preferences; the nested conditional below falls back
        // to the application label, and to a fixed notice when context is also null.
        Realm r = Realm.getDefaultInstance();
        ModAppPreference prefs = r.where(ModAppPreference.class).findFirst();

        // context may be null here, as formatDate passes null; in that case the app name and
        // package lines carry placeholder text instead of throwing.
        String appName = prefs != null ? prefs.realmGet$AppName() : context == null ?
                "Error: appPreference = NULL & context = NULL. App name unknown."
                : "Error: appPreference = NULL. App name from applicationInfo: '" + getAppName(context) + "'";

        // create default body - contains basic info about status of app stored in database.
        String defaultBody = "Android app for company: '" + AppDataSync.settlementName + "'.<br />";

        // Each line ends with an HTML break because the body is sent as HTML; a missing company is
        // written as "Company NULL" rather than failing.
        defaultBody += "Company id: '" + (AppDataSync.company == null ? "Company NULL" : String.valueOf(AppDataSync.company.realmGet$Id())) + "'.<br />";
        defaultBody += "App name: '" + appName + "'.<br />";

        defaultBody += context != null && context.getApplicationContext() != null ?
                "Package: '" + context.getApplicationContext().getPackageName() + "'.<br />"
                : "Package: 'error - context or applicationContext is NULL'.<br />";

        // The version code and name are written as fixed values in the report, and the same values
        // appear in registerPushDevice's AppVersion.
        defaultBody += "Version code: '" + String.valueOf(73) + "'.<br />";
        defaultBody += "Version name: '1.7.2'.<br />";
        defaultBody += "Device id of user: '" + AppDataSync.deviceId + "'.<br />";
        defaultBody += "Device name: '" + getDeviceName() + "'.<br />";
        // The shoutbox user line is added only when one is loaded, so reports from users without
        // one simply lack that line.
        if (AppDataSync.shoutboxUser != null) {
            defaultBody += "Shoutbox username: '" + AppDataSync.shoutboxUser.realmGet$Name() + "'.<br />";
        }
        defaultBody += "Android version: '" + Build.VERSION.RELEASE + "'.<br />";
        defaultBody += "Error code: '" + errorCode + "'.<br />";
        // prepare for html
        defaultBody += "<br /><br />Message:<br />" + body;
        // The replacement runs over the whole body including the caller's message, so plain-text
        // newlines in body also become HTML breaks.
        defaultBody = defaultBody.replace("\n","<br />");

        ModReportMail reportMail = new ModReportMail();
        reportMail.realmSet$Title("RM Android");
        reportMail.realmSet$Body(defaultBody);
        reportMail.realmSet$ErrorCode(errorCode);

        // The second argument of getApiService is false here, while registerPushDevice passes
        // true.
        Call<ResponseBody> callMail = ApiClient.getApiService(context, false)
                .sendReportMail(reportMail);

        // the result is ignored
        callMail.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) { }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) { }
        });
    }

    /**
     * Lets the blocking probe in hasInternetAccess run on a background thread; callers subclass it
     * and override onPostExecute to act on the result on the main thread. Only the first Context
     * passed to execute is used.
     */
    public static class ConnectivityCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Context... contexts) {
            return hasInternetAccess(contexts[0]);
        }
    }

    /**
     * Shows a yes/no dialog whose title is the message; callback receives true for "Ja" and false
     * for "Nee". Cancelling with back or an outside tap is not a button click, so callback is not
     * called then.
     */
    public static void showConfirmDialog(Context context, String message, final int color,
                                         final ConfirmCallback callback) {
        DialogInterface.OnClickListener listener =
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                callback.onResult(true);
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                callback.onResult(false);
                                break;
                        }
                    }
                };

        final android.support.v7.app.AlertDialog dialog =
                new android.support.v7.app.AlertDialog.Builder(context).setTitle(message)
                        .setPositiveButton("Ja", listener)
                        .setNegativeButton("Nee", listener)
                        .create();

        // Button colors are set in the show listener because getButton returns null until the
        // dialog has been shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color);
            }
        });

        dialog.show();
    }

    /**
     * Loads every webshop category and filters in memory by getSubcategory_id; passing a parent id
     * gives its direct children. The returned list is unmanaged but holds managed objects, so they
     * are usable only while r stays open.
     */
    public static RealmList<ModWebshopCategory> getWebshopSubcategories(Realm r, int id) {
        RealmResults<ModWebshopCategory> results = r.where(ModWebshopCategory.class).findAll();
        RealmList<ModWebshopCategory> categories = new RealmList<>();
        for (ModWebshopCategory c : results) {
            if (c.getSubcategory_id() == id)
                categories.add(c);
        }

        return categories;
    }

    /**
     * Same in-memory filter as getWebshopSubcategories, applied to menu card categories, with the
     * same tie to the caller's open Realm.
     */
    public static RealmList<ModMenucardCategory> getMenucardSubcategories(Realm r, int id) {
        RealmResults<ModMenucardCategory> results = r.where(ModMenucardCategory.class).findAll();
        RealmList<ModMenucardCategory> categories = new RealmList<>();
        for (ModMenucardCategory c : results) {
            if (c.getSubcategory_id() == id)
                categories.add(c);
        }

        return categories;
    }

    /**
     * Scans every category and its pictures and returns the first category holding a picture with
     * that id, or null when none does; with duplicates the first category in query order wins.
     */
    public static ModPictureCategory findPictureCategory(Realm r, int pictureId) {
        RealmResults<ModPictureCategory> results = r.where(ModPictureCategory.class).findAll();
        for (ModPictureCategory category : results) {
            for (ModPicture picture : category.getPictures()) {
                if (picture.realmGet$Id() == pictureId)
                    return category;
            }
        }

        return null;
    }

    /**
     * Matches HomeModule.index, not the position in IntroductionActivity.menuItems, and returns
     * null when nothing matches.
     */
    public static HomeModule findEntryById(int id) {
        for (HomeModule module : IntroductionActivity.menuItems) {
            if (module.index == id)
                return module;
        }

        return null;
    }

    /**
     * Compares the internal module name exactly and returns the first entry with that name, or
     * null.
     */
    public static HomeModule findEntryByName(String name) {
        for (HomeModule module : IntroductionActivity.menuItems) {
            if (module.module.realmGet$Name().equals(name))
                return module;
        }

        return null;
    }

    /**
     * Returns true when target lies within start..end inclusive. It also returns true when
     * target falls on the day of start or the day of end, so a time later on the end day still
     * counts.
     */
    public static boolean isWithinDateRange(Date target, Date start, Date end) {
        // The calendars use the default time zone, so "same day" below means the same calendar day
        // on the device.
        Calendar targetCal = Calendar.getInstance();
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();

        targetCal.setTime(target);
        startCal.setTime(start);
        endCal.setTime(end);

        // For example, start day 1 at 10:00, end day 3 at 09:00, target day 3 at 18:00:
        // end.before(target) makes the range test false, but isEndDay is true, so the result is
        // true. A target on day 1 at 08:00 passes through isStartDay in the same way.
        boolean isStartDay =
                targetCal.get(Calendar.YEAR) == startCal.get(Calendar.YEAR)
                && targetCal.get(Calendar.DAY_OF_YEAR) == startCal.get(Calendar.DAY_OF_YEAR);

        // Both YEAR and DAY_OF_YEAR must match, so the same day number in another year does not
        // count.
        boolean isEndDay =
                targetCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)
                && targetCal.get(Calendar.DAY_OF_YEAR) == endCal.get(Calendar.DAY_OF_YEAR);

        // The negations make both bounds inclusive: a target exactly equal to start or end passes.
        boolean isWithinRange =
                !start.after(target) && !end.before(target);

        return isStartDay || isEndDay
                || isWithinRange;
    }

    /**
     * Each row pairs an abbreviation as written by English date formatting with the lowercase form
     * shown in the app; only May changes spelling ("mei"), the others just lose their capital.
     */
    public static final String[][] monthNameMap = {
            { "Jan", "jan" },
            { "Feb", "feb" },
            { "Mar", "mar" },
            { "Apr", "apr" },
            { "May", "mei" },
            { "Jun", "jun" },
            { "Jul", "jul" },
            { "Aug", "aug" },
            { "Sep", "sep" },
            { "Oct", "oct" },
            { "Nov", "nov" },
            { "Dec", "dec" }

    };

    /**
     * Replacements are plain, case-sensitive and apply to every occurrence, so "12 May 00:00"
     * becomes "12 mei", while "March" also becomes "march" because its first three letters match.
     */
    public static String translateMonthNames(String date) {
        String result = date;
        for (int i = 0; i < 12; i++) {
            result = result.replace(monthNameMap[i][0], monthNameMap[i][1]);
        }

        // Removing " 00:00" drops a midnight time, so date-only values show no time part; other
        // times stay.
        return result.replace(" 00:00", "");
    }

    /**
     * Steps one calendar day at a time from startDate while still before endDate, then always
     * appends endDate itself. Start day 1 00:00 and end day 3 12:00 give day 1, day 2 and day 3 at
     * 00:00 plus day 3 at 12:00. If start is not before end, the list holds only endDate.
     */
    public static List<Date> getDatesBetween(Date startDate, Date endDate) {

        List<Date> datesInRange = new ArrayList<Date>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(startDate);
        while (calendar.getTime().before(endDate)) {
            datesInRange.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }

        datesInRange.add(endDate);

        return datesInRange;
    }

    public static Date parseDate(String string, String format) {
        // Locale.ENGLISH makes English month and day names parse no matter what the device
        // language is.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        Date date = null;
        try {
            // Returns null on any parse failure, including a null input string, so callers must
            // check the result.
            date = sdf.parse(string);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Returns an empty string when either coordinate is empty, which callers can use to hide the
     * map.
     */
    public static String buildStaticMapUrl(Context context, ModCompany settlement) {
        String lat = settlement.realmGet$Latitude();
        String lng = settlement.realmGet$Longitude();
        if (lat.isEmpty() || lng.isEmpty())
            return "";

        int width = 562;
        int height = 250;

        // Tablet layouts get the larger image size, chosen through the isTablet boolean resource.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        if (isTablet) {
            width = 937;
            height = 415;
        }

        int zoom = 15;

        String mapType = "roadmap";

        String markerColor = "red";
        String markerSymbolToDisplay = "S";

        String base = "https://maps.googleapis.com/maps/api/staticmap?";
        // "%7C" is the URL-encoded pipe that separates the marker options. For latitude "1.5" and
        // longitude "2.5" on a phone this gives
        // ...staticmap?zoom=15&size=562x250&maptype=roadmap&markers=color:red%7Clabel:S%7C1.5,2.5.
        base += "zoom=" + zoom + "&size=" + width + "x" + height + "&maptype=" +
                mapType + "&markers=color:" + markerColor + "%7C" +
                "label:" + markerSymbolToDisplay + "%7C" + lat +
                "," + lng;

        return base;
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat dateFormat;
        try {
            // Uses the device's default locale, unlike parseDate which fixes English; an invalid
            // pattern throws here and is reported below.
            dateFormat = new SimpleDateFormat(format);
            return dateFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Passes null as context, which sendErrorReport turns into placeholder app and package
            // lines.
            AppUtils.sendErrorReport(
                    null,
                    "Date string format don't match and caused exception. Date: '" +
                            date.toString() + "'. Format: '" + format + "'." +
                            "Exception: <br /><br />'" + Log.getStackTraceString(ex) + "'.",
                    "android-82");

            // An empty string is returned on failure, so the UI shows nothing rather than
            // crashing.
            return "";
        }
    }

    /**
     * Builds the registration on a new background thread and enqueues it. An empty token means the
     * current one is fetched; a null token, or no loaded company, throws inside the try and is
     * only printed, so nothing is sent.
     */
    public static void registerPushDevice(final Context context, final String token) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a given token the current one is fetched on this background thread.
                    String pushToken = token.isEmpty() ?
                            FirebaseInstanceId.getInstance().getToken() : token;

                    ModPushDeviceRegistration registration = new ModPushDeviceRegistration();
                    registration.realmSet$RegistrationToken(pushToken);
                    registration.realmSet$DeviceId(AppDataSync.deviceId);
                    registration.realmSet$Company_id(AppDataSync.company.realmGet$Id());
                    registration.realmSet$DeviceName(getDeviceName());
                    // IsTokenRefreshed is always set to true here, whether or not the token was
                    // passed in.
                    registration.realmSet$IsTokenRefreshed(true);
                    registration.realmSet$OperatingSystem("Android " + Build.VERSION.RELEASE);
                    registration.realmSet$AppVersion("1.7.2 - "
                            + String.valueOf(73));

                    // The second argument of getApiService is true here, unlike the false used for
                    // error reports.
                    Call<ResponseBody> callToken = ApiClient.getApiService(context, true)
                            .registerPush(registration);

                    callToken.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, final Throwable t) {
                            try {
                                // The report is sent only when the probe shows internet access, so
                                // failures while offline are not reported. This callback runs on
                                // the main thread, so the probe runs in a ConnectivityCheckTask.
                                new ConnectivityCheckTask() {
                                    @Override
                                    protected void onPostExecute(Boolean connectivityFound) {
                                        if (connectivityFound)
                                            sendErrorReport(context, "Push device could not be registered even though user has internet access. Exception:<br /><br />'" + Log.getStackTraceString(t) + "'.", "android-5");
                                    }
                                }.execute(context);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns an empty string when the name is acceptable, otherwise the message to show. The
     * checks run in order: the reserved text "niet ingesteld" in any case, empty, longer than 25
     * characters, then forbidden characters.
     */
    public static String validateChatName(String text, Activity activity) {
        if (text.toLowerCase().equals("niet ingesteld"))
            return activity.getResources().getString(R.string.fc_not_valid_chatname);
        else if (text.length() == 0)
            return activity.getResources().getString(R.string.fc_must_enter_name);
        else if (text.length() > 25)
            return activity.getResources().getString(R.string.fc_name_is_long);

        // Any single character in the listed ranges rejects the name; find() searches anywhere in
        // the text, not only at the start.
        Pattern emojiPattern = Pattern.compile("([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])");
        Matcher m = emojiPattern.matcher(text);

        if (m.find()) {
            return activity.getResources().getString(R.string.fc_no_emoji_name);
        }

        return "";
    }

    /*
            Shows a message for a shoutbox user error code:
            -1: new user could not be created
            -2: username already exists (returns true)
            -3: device id already exists, also reported to the server
            -4: name contains invalid characters
    */
    public static boolean handleShoutboxError(Context context, int error, String message) {
        // Any code not listed shows nothing and returns false.
        switch (error) {
            case -1:
                Toast.makeText(context, context.getResources().getString(R.string.err_new_user), Toast.LENGTH_LONG)
                        .show();
                break;
            case -2:
                Toast.makeText(context, context.getResources().getString(R.string.fc_username_exist), Toast.LENGTH_LONG)
                        .show();
                return true;
            case -3:
                Toast.makeText(context, context.getResources().getString(R.string.err_new_user), Toast.LENGTH_LONG)
                        .show();
                // report this to the server
                sendErrorReport(
                        context,
                        message + "<br />Something went wrong while " +
                                "adding shoutbox user. The server returned -3 which means there's already a " +
                                "shoutbox user with this device id even though the app didn't find any."
                        , "android-74");
                break;
            case -4:
                Toast.makeText(context, context.getResources().getString(R.string.err_name_only_char), Toast.LENGTH_LONG)
                        .show();
                break;
        }

        return false;
    }

    public static int withAlpha(int originalColor, float alpha) {
        // The given alpha scales the color's existing alpha rather than replacing it, so it is
        // expected in 0..1. For example, an opaque color (alpha 255) with 0.5 gives round(127.5) =
        // 128.
        int alphaInt = Math.round(Color.alpha(originalColor) * alpha);
        int red = Color.red(originalColor);
        int green = Color.green(originalColor);
        int blue = Color.blue(originalColor);

        return Color.argb(alphaInt, red, green, blue);
    }

    public static void setAppLocale(Context context, String language) {
        try {
            // Sets both the JVM default locale and the resources configuration, so formatting that
            // uses Locale.getDefault and string lookups both follow the new language. Failures are
            // only printed.
            Locale myLocale = new Locale(language);
            Locale.setDefault(myLocale);
            // Starts from an empty Configuration with only the locale filled in, rather than a
            // copy of the current one.
            Configuration config = new Configuration();
            config.locale = myLocale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Spanned toSpanned(String str){
        // From API 24 the two-argument form with compact mode is used; older versions only have
        // the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            return Html.fromHtml(str,Html.FROM_HTML_MODE_COMPACT);
        } else {
            return Html.fromHtml(str);
        }
    }

    public static boolean isExternalStorageMounted() {
        String extStorageState = Environment.getExternalStorageState();
        // True only when storage is mounted writable, since MEDIA_MOUNTED is a different state
        // from MEDIA_MOUNTED_READ_ONLY.
        if (extStorageState.equals(Environment.MEDIA_MOUNTED) &&
                !extStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
            return true;

        return false;
    }

    /**
     * Creates an empty jpg file to receive a photo and returns it, or null when the folder cannot
     * be created or any step throws.
     */
    public static File createImageFile() {
        try {
            File libraryDir;
            if (isExternalStorageMounted()) {
                // The folder name starts with a dot and uses the settlement name, under a DCIM
                // subfolder of external storage.
                libraryDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                        File.separator + "." + AppDataSync.settlementName +
                        "/DCIM");
            } else {
                libraryDir = new File(Environment.getRootDirectory(), "." + AppDataSync.settlementName);
            }

            // mkdirs runs only when the folder is missing; a failed create returns null instead of
            // a file whose parent does not exist.
            if (!libraryDir.exists() && !libraryDir.mkdirs())
                return null;

            // The name is the current time in milliseconds plus ".jpg", which keeps names unique
            // as long as calls land in different milliseconds.
            File result = new File(libraryDir.getPath() + File.separator + new Date().getTime() + ".jpg");
            result.createNewFile();

            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; for example, 16 dp at density 1.5 gives 24 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Matches a paired tag with content, a self-closing tag, or a named entity such as "&amp;".
     */
    static String HTML_REGEX_TAGS_AS_GROUPS =
            // Start with a tag, like <table> or <tr> or even <this>:
            "("+"\\<\\w+((\\s+\\w+(\\s*\\=\\s*(?:\".*?\"|'.*?'|[^'\"\\>\\s]+))?)+\\s*|\\s*)\\>"
                    +".*"+
                    // end with a </table>
                    "\\</\\w+\\>"+")|("+"\\<\\w+((\\s+\\w+(\\s*\\=\\s*(?:\".*?\"|'.*?'|[^'\"\\>\\s]+))?)+\\s*|\\s*)/\\>"
                    +")|(&[a-zA-Z][a-zA-Z0-9]+;)";

    /**
     * Returns "application/octet-stream" when the URL has no extension the platform knows (no
     * extension, or a space in the file name), as the upload parts need a type.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        // For example, "photo.jpg" gives "image/jpeg", while "notes" with no extension falls back
        // to the generic type.
        return type != null ? type : "application/octet-stream";
    }

    public static boolean containsHtml(String content) {
        // The pattern is compiled on each call; DOTALL lets the ".*" between an opening and a
        // closing tag span line breaks.
        Pattern pattern = Pattern.compile(HTML_REGEX_TAGS_AS_GROUPS,
                Pattern.DOTALL);

        // find() matches anywhere in the text: "<b>x</b>", "<br />" and "a &amp; b" all give true,
        // while "1 < 2" gives false because "<" is not followed by a word character. Null content
        // gives false.
        return content != null ? pattern.matcher(content).find() : false;
    }

    public static String getLocalizedString(Locale desiredLocale, int resourceId, Context context)
    {
        String value = "";
        // From API 17 a separate configuration context is used, so the app's own resources keep
        // their locale.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
            Configuration conf = new Configuration( context.getResources().getConfiguration() );
            conf.setLocale( desiredLocale );
            Context localizedContext = context.createConfigurationContext( conf );
            value = localizedContext.getText( resourceId ).toString();
        } else{
            Resources resources = context.getResources();
            // Older versions have no configuration context, so the shared configuration is
            // switched to the desired locale, read and switched back; without the restore, later
            // lookups elsewhere would stay in the desired locale.
            Configuration conf = resources.getConfiguration();
            Locale savedLocale = conf.locale;
            conf.locale = desiredLocale;
            resources.updateConfiguration( conf, null );

            // retrieve resources from desired locale
            value = resources.getString( resourceId );

            // restore original locale
            conf.locale = savedLocale;
            resources.updateConfiguration( conf, null );
        }
        return value;
    }

    /**
     * Maps a setting type id to its row layout, with 2 and 4 sharing the text-entry layout. Any
     * other id gives 0, which is not a valid resource id, so callers must check it before
     * inflating.
     */
    public static int getSettingLayoutId(int id) {
        switch (id) {
            case 1:
                return R.layout.setting_item_toggle;
            case 3:
                return R.layout.setting_item_general;
            case 2:
            case 4:
                return R.layout.setting_item_edittext;
            case 5:
                return R.layout.setting_item_about_appec;
            default:
                return 0;
        }
    }
}
