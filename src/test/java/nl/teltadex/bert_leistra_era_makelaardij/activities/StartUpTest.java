/*
 * Checks the normal start from LoginActivity against the test BackendServer: what is loaded into
 * Realm, which main screen and first fragment open, and how the drawer, bottom bar and tiles
 * follow the company's modules. The tests change those modules with keepModules and companyData
 * before launch. stepsOfOneLoad calls AppDataSync.loadAll directly and counts onStepLoaded
 * callbacks, so several tests compare that count with AppDataSync.stepCount across settlements,
 * registrations, a stopped server and failing endpoints. The test that stops the server restarts
 * it on its old port in a finally block.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;
import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModModule;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsArticle;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.LoadCallback;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.ContactFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.HomeFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.NewsFragment;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void loadsEverythingAndOpensTheHomeTiles() {
        BackendServer server = freshInstall();
        // Baseline of token requests: one start must add exactly one.
        int tokens = server.received(BackendServer.TOKEN).size();

        launch(LoginActivity.class);
        MainWithoutMenuActivity main = waitForScreen(MainWithoutMenuActivity.class);

        assertEquals(tokens + 1, server.received(BackendServer.TOKEN).size());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(27, realm.where(ModCompany.class).findFirst().realmGet$Id());
        assertEquals(83, realm.where(ModModule.class).findAll().size());
        assertTrue(realm.where(ModNewsArticle.class).findAll().size() > 0);
        assertTrue(realm.where(ModTeamMember.class).findAll().size() > 0);
        assertTrue(fragment(main) instanceof HomeFragment);
        // every module but the first, and the settings tile
        RecyclerView tiles = main.findViewById(R.id.recyclerview);
        // 83 tiles from 83 modules: leaving out the first module and adding the settings tile
        // keeps the two counts equal (82 + 1).
        assertEquals(83, tiles.getAdapter().getItemCount());
    }

    /**
     * Without a home module the drawer; the bottom bar too when the company asks for it and its
     * modules fit (four at the test screen's 320 dp).
     */
    @Test
    public void withoutHomeTheDrawerAndTheBottomBarWhenTheModulesFit() {
        freshInstall();
        // Five modules are kept and bottom navigation is asked for. That is more than the four
        // that fit at 320 dp, so only the drawer with five items shows and bottomBar stays null.
        keepModules(companyData(27), id -> id == 2 || id == 4 || id == 5 || id == 6 || id == 82)
                .addProperty("Android_UseBottomNavigation", true);
        launch(LoginActivity.class);
        MainWithMenuActivity main = waitForScreen(MainWithMenuActivity.class);

        assertEquals(5, ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().size());
        assertNull(MainWithMenuActivity.bottomBar);
        assertTrue(fragment(main) instanceof NewsFragment);

        // A second freshInstall in the same test starts over with four modules, which fit. The bar
        // has four tabs, and its second tab opens contact.
        freshInstall();
        keepModules(companyData(27), id -> id == 2 || id == 4 || id == 5 || id == 82)
                .addProperty("Android_UseBottomNavigation", true);
        launch(LoginActivity.class);
        main = waitForScreen(MainWithMenuActivity.class);

        // The tab views are the children of the bar view's first child.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) MainWithMenuActivity.bottomBar.getBar()).getChildAt(0);
        assertEquals(4, tabs.getChildCount());
        assertTrue(fragment(main) instanceof NewsFragment);
        tabs.getChildAt(1).performClick();
        follow();
        assertTrue(fragment(main) instanceof ContactFragment);
        assertEquals("Contact", main.getTitle());
    }

    /**
     * The first module opens once, also when it leaves the app (a call) and with the bottom bar;
     * a rotation keeps the module that was chosen and opens nothing again.
     */
    @Test
    public void theFirstModuleOpensOnceAndARotationKeepsTheChosenOne() {
        freshInstall();
        // callFirst puts the call module first. Opening it shows one dialog, so the count of shown
        // dialogs grows by exactly one.
        callFirst();
        int dialogs = ShadowDialog.getShownDialogs().size();
        launch(LoginActivity.class);
        MainWithMenuActivity main = waitForScreen(MainWithMenuActivity.class);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        openModule(main, "contact");
        Fragment contact = fragment(main);
        // recreate rebuilds the activity as a rotation would. The new instance is taken from
        // Robolectric's controller, read by reflection from the shadow's controller field.
        main.recreate();
        follow();
        MainWithMenuActivity rotated = ReflectionHelpers.<ActivityController<MainWithMenuActivity>>getField(shadowOf(main), "controller").get();
        // After the rebuild there is no second call dialog, and the contact module comes back as a
        // new fragment with its title.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(fragment(rotated) instanceof ContactFragment);
        assertNotSame(contact, fragment(rotated));
        assertEquals("Contact", rotated.getTitle());

        freshInstall();
        // With bottom navigation the call module must also open only once.
        callFirst().addProperty("Android_UseBottomNavigation", true);
        dialogs = ShadowDialog.getShownDialogs().size();
        launch(LoginActivity.class);
        waitForScreen(MainWithMenuActivity.class);
        assertNotNull(MainWithMenuActivity.bottomBar);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    /** Leaves the company news, contact and call, the call first. */
    private static JsonObject callFirst() {
        // keepModules leaves news, contact and call in that order. Moving the head to the tail
        // twice turns [news, contact, call] into [contact, call, news] and then into [call, news,
        // contact].
        JsonObject company = keepModules(companyData(27), id -> id == 2 || id == 4 || id == 82);
        JsonArray modules = company.getAsJsonArray("Modules");
        modules.add(modules.remove(0));
        modules.add(modules.remove(0));
        return company;
    }

    /**
     * IntroductionActivity moves on only when the one callback has seen exactly stepCount steps.
     */
    @Test
    public void everyLoadThatEndsOnTheMainScreenReportsStepCountSteps() throws Exception {
        freshInstall();
        // Each case runs one load and compares the counted steps with stepCount; the first
        // argument names the case when it fails.
        assertEquals("plain company", AppDataSync.stepCount, stepsOfOneLoad());

        freshInstall();
        addSettlement(91, "Vestiging Sneek");
        addSettlement(92, "Vestiging Joure");
        assertEquals("settlements to choose from", AppDataSync.stepCount, stepsOfOneLoad());
        // With two settlements the load also fills otherCompanies with both.
        assertEquals(2, AppDataSync.otherCompanies.size());

        newProcess();
        // After newProcess, the stored settlement id, name and internal-use check make the load
        // fetch settlement 92 directly.
        PreferenceManager.getDefaultSharedPreferences(application()).edit()
                .putInt(application().getString(R.string.setting_selected_settlement_id), 92)
                .putString(application().getString(R.string.setting_selected_settlement_name), "Vestiging Joure")
                .putInt(application().getString(R.string.checked_for_internal_use), 1).commit();
        assertEquals("settlement chosen", AppDataSync.stepCount, stepsOfOneLoad());
        assertEquals(92, AppDataSync.company.realmGet$Id());

        BackendServer server = freshInstall();
        companyData(27).addProperty("IsForInternalUseOnly", true);
        // Registration state 4 lets an internal-use load run through. Otherwise
        // onRegistrationRequired would throw inside stepsOfOneLoad.
        server.setRegistrationState(27, AppDataSync.deviceId, 4);
        assertEquals("registered for internal use", AppDataSync.stepCount, stepsOfOneLoad());

        freshInstall();
        int port = server.getPort();
        // The server is stopped on a new install, then run once so a company is stored, then
        // stopped again. Both offline starts must still report stepCount steps, and the second
        // must also end with the stored company 27.
        server.stop();
        try {
            assertEquals("no server, new install", AppDataSync.stepCount, stepsOfOneLoad());
            server.start(port);
            newProcess();
            stepsOfOneLoad();
            server.stop();
            newProcess();
            assertEquals("no server, stored company", AppDataSync.stepCount, stepsOfOneLoad());
            assertEquals(27, AppDataSync.company.realmGet$Id());
        } finally {
            // Restarting on the same port in finally means a failed assertion does not leave later
            // tests without a server.
            server.start(port);
        }
    }

    /**
     * A request that the server answers with an error status, or a colour it leaves empty, takes
     * the path of a failed request: loading goes on.
     */
    @Test
    public void anErrorStatusIsAFailedStep() {
        BackendServer server = freshInstall();
        // Two faults go into one load: a null primary colour in company 27's preferences and a 500
        // on news. Neither may drop or add a step.
        server.getData().getAsJsonObject("Content").getAsJsonObject("27").getAsJsonObject("Preferences").add("PrimaryColor", JsonNull.INSTANCE);
        serverFails("GET G/News", 500);
        assertEquals("news and no colour", AppDataSync.stepCount, stepsOfOneLoad());

        newProcess();
        serverFails("GET G/Preferences", 500);
        assertEquals("preferences", AppDataSync.stepCount, stepsOfOneLoad());

        newProcess();
        // Even a 404 on the company request keeps company 27 current, taken from what the earlier
        // loads of this test stored.
        serverFails("GET Company/WithSettlements", 404);
        assertEquals("company", AppDataSync.stepCount, stepsOfOneLoad());
        assertEquals(27, AppDataSync.company.realmGet$Id());

        freshInstall();
        companyData(27).addProperty("IsForInternalUseOnly", true);
        // A failed registration check is run through LoginActivity rather than stepsOfOneLoad,
        // because it ends on an error screen with the generic message instead of the main screen.
        serverFails("GET G/Interal/Registrations/Check", 500);
        launch(LoginActivity.class);
        ErrorFragmentActivity error = waitForScreen(ErrorFragmentActivity.class);
        assertEquals(application().getString(R.string.fc_something_wrong),
                ((TextView) error.findViewById(R.id.txt_error_message)).getText().toString());
    }

    /**
     * Counts the onStepLoaded calls of one loadAll. The registration and error callbacks throw
     * AssertionError and fail the test.
     */
    private static int stepsOfOneLoad() {
        AtomicInteger steps = new AtomicInteger();
        // as IntroductionActivity names the company to load
        if (AppDataSync.settlementName.isEmpty()) {
            // An empty name is replaced with the build's company name; a stored settlement name is
            // kept.
            AppDataSync.settlementName = application().getString(R.string.mod_company_name);
        }
        AppDataSync.getInstance(application()).loadAll(new LoadCallback() {
            @Override
            public void onStepLoaded(boolean isLast) {
                steps.incrementAndGet();
            }

            @Override
            public void onRegistrationRequired() {
                throw new AssertionError("registration asked");
            }

            @Override
            public void onError(String message) {
                throw new AssertionError(message);
            }
        });
        // The wait returns as soon as stepCount steps are counted. The half second of follow calls
        // afterwards lets the caller's equality check catch too many steps as well as too few.
        waitUntil("every step", () -> steps.get() >= AppDataSync.stepCount);
        // a step too many would arrive meanwhile
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            follow();
        }
        return steps.get();
    }
}
