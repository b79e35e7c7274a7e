package nl.teltadex.bert_leistra_era_makelaardij;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntPredicate;

import backend.BackendServer;
import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.activities.IntroductionActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.classes.menu.HomeModule;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/backend): one server for the
 * whole JVM, on the port that the pom reserves and points the app's system properties at. The app's screens are started
 * the way Android would start them: each Intent an activity starts for one of the app's own
 * activities is followed; the others (dialer, browser, mail...) are kept in {@link #external}.
 */
public final class AppHarness {
    private static BackendServer backend;

    /** Intents that left the app, in order. */
    public static final List<Intent> external = new ArrayList<>();
    /** The app's activities started so far, in order. */
    public static final List<Activity> screens = new ArrayList<>();

    private AppHarness() {
    }

    /**
     * The backend stand-in, started once, with fresh sample content for each call.
     */
    public static BackendServer backend() {
        try {
            JsonObject data = BackendServer.loadData(Paths.get("stubs/backend/company.json"));
            if (backend == null) {
                // Retrofit and OkHttp hand their callbacks to the main thread on Android only.
                System.setProperty("java.vm.name", "Dalvik");
                backend = new BackendServer(data);
                backend.start(Integer.getInteger("backend.port"));
            } else {
                backend.getData().entrySet().clear();
                data.entrySet().forEach(e -> backend.getData().add(e.getKey(), e.getValue()));
            }
            return backend;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A new install: the stand-in's sample content, no stored data or settings, and the app's
     * static state as a new process has it.
     */
    public static BackendServer freshInstall() {
        finishEarlierTest();
        BackendServer server = backend();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        newProcess();
        return server;
    }

    /**
     * Lets the answers that an earlier test's screens still wait for arrive while its state is
     * there, so they don't land in this test. What they do belongs to that test and is not checked.
     * Its image loads stop first, as they do with its process.
     */
    private static void finishEarlierTest() {
        Glide.tearDown();
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                // a screen of the earlier test, already gone
            }
            sleep(20);
        }
    }

    /**
     * What a restart of the app's process resets: the static state of its classes.
     */
    public static void newProcess() {
        screens.clear();
        external.clear();
        ApiClient.setToken("");
        ApiClient.lastTokenTime = 0;
        ApiClient.settlementImagesUrl = "";
        ApiClient.imagesUrl = "";
        AppDataSync.primaryColor = AppDataSync.primaryDarkColor = AppDataSync.accentColor = -1;
        AppDataSync.settlementName = "";
        AppDataSync.company = null;
        AppDataSync.otherCompanies.clear();
        AppDataSync.shoutboxUser = null;
        AppDataSync.selectedIds.clear();
        AppDataSync.companyLoaded = false;
        AppUtils.isPreviewApp = false;
        IntroductionActivity.menuItems.clear();
        MainWithMenuActivity.selectedPosition = -1;
        MainWithMenuActivity.bottomBar = null;
        MainWithMenuActivity.initialSelectionDone = false;
        MainWithMenuActivity.bottomBarItems.clear();
        MainWithMenuActivity.menuItemPositions.clear();
        while (shadowOf(application()).getNextStartedActivity() != null) {
            // drop what an earlier test left
        }
    }

    public static Application application() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts the activity as the launcher would and follows the screens it opens.
     */
    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(application(), activityClass));
    }

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        screens.add(activity);
        follow();
        return activity;
    }

    /**
     * Runs what is due on the main thread and starts each activity the app asked for.
     */
    public static void follow() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(application()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(application().getPackageName())) {
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> target = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    screens.add(Robolectric.buildActivity(target, next).setup().get());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                external.add(next);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Follows the app until the condition holds, as the server answers and the screens change.
     */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            follow();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The newest screen of the given class, once it is open.
     */
    public static <T extends Activity> T waitForScreen(Class<T> activityClass) {
        waitUntil(activityClass.getSimpleName(), () -> current(activityClass) != null);
        return current(activityClass);
    }

    public static <T extends Activity> T current(Class<T> activityClass) {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (activityClass.isInstance(screens.get(i))) {
                return activityClass.cast(screens.get(i));
            }
        }
        return null;
    }

    /**
     * Opens the module with this name from the main screen as a user would: its home tile, or its
     * drawer entry.
     */
    public static void openModule(Activity main, String moduleName) {
        HomeModule entry = AppUtils.findEntryByName(moduleName);
        if (entry == null) {
            throw new AssertionError("No module " + moduleName);
        }
        if (main instanceof MainWithMenuActivity) {
            for (java.util.Map.Entry<MenuItem, Integer> item : MainWithMenuActivity.menuItemPositions.entrySet()) {
                if (item.getValue() == entry.index) {
                    ((MainWithMenuActivity) main).onNavigationItemSelected(item.getKey());
                }
            }
        } else if (main instanceof MainWithoutMenuActivity) {
            // the first menu item is not a tile
            int position = entry.index - 1;
            itemView(main.findViewById(R.id.recyclerview), position).findViewById(R.id.cv_module).performClick();
        } else {
            throw new AssertionError(main + " is not a main screen");
        }
        follow();
    }

    /**
     * The fragment a screen shows in its container.
     */
    public static Fragment fragment(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The item view at this position of a list, laid out as on screen.
     */
    public static View itemView(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The stand-in's data of the company with this id; change it before the app loads it.
     */
    public static JsonObject companyData(int id) {
        for (JsonElement company : backend.getData().getAsJsonArray("Companies")) {
            if (company.getAsJsonObject().get("Id").getAsInt() == id) {
                return company.getAsJsonObject();
            }
        }
        throw new AssertionError("No company " + id);
    }

    /**
     * Leaves the company only the modules whose ModuleId passes, in their order.
     */
    public static JsonObject keepModules(JsonObject company, IntPredicate keep) {
        JsonArray modules = new JsonArray();
        for (JsonElement module : company.getAsJsonArray("Modules")) {
            if (keep.test(module.getAsJsonObject().get("ModuleId").getAsInt())) {
                modules.add(module);
            }
        }
        company.add("Modules", modules);
        return company;
    }

    /**
     * Makes the stand-in answer this status, with no content, to each request that begins with
     * "METHOD route" (the route under /api/Mod/, e.g. "GET G/Shoutbox/Messages").
     */
    public static void serverFails(String request, int status) {
        if (!backend.getData().has("Failing")) {
            backend.getData().add("Failing", new JsonObject());
        }
        backend.getData().getAsJsonObject("Failing").addProperty(request, status);
    }

    /**
     * Adds a settlement to the sample company (27): a copy of it under this id and name.
     */
    public static JsonObject addSettlement(int id, String name) {
        JsonObject settlement = companyData(27).deepCopy();
        settlement.addProperty("Id", id);
        settlement.addProperty("Name", name);
        settlement.addProperty("MainSettlementCompanyId", 27);
        backend.getData().getAsJsonArray("Companies").add(settlement);
        return settlement;
    }

    /**
     * The first shown TextView (or Button) under root whose text is exactly this, or null.
     */
    public static TextView withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers the newest dialog with its positive button (AlertDialog or MaterialDialog) and
     * follows the app.
     */
    public static void answerYes() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof MaterialDialog) {
            ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
        } else {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        follow();
    }
}
