/*
 * Starts the app with the test BackendServer stopped, or with one endpoint failing, and checks
 * which screen and message follow. A new install gets an error fragment with a refresh action, and
 * a later start gets the stored company. A later start of an internal-use company gets an error
 * screen, and a failed token request gets a flagged main screen. Every test that stops the server
 * starts it again on its old port in finally.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.ErrorFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.HomeFragment;

/**
 * The server stops, and is started again on its port before the test ends, or answers an error.
 */
@RunWith(RobolectricTestRunner.class)
public class UnreachableServerTest {

    @Test
    public void aNewInstallShowsTheErrorAndRefreshesOnceTheServerIsBack() throws IOException {
        BackendServer server = freshInstall();
        int port = server.getPort();
        // Declared outside the try, so the assertions can run after the server is back. screen is
        // the copy the lambda reads.
        MainWithMenuActivity main;
        server.stop();
        try {
            launch(LoginActivity.class);
            main = waitForScreen(MainWithMenuActivity.class);
            MainWithMenuActivity screen = main;
            waitUntil("the error", () -> fragment(screen) instanceof ErrorFragment);
        } finally {
            // The restart happens before any assertion, so the port is served again even when the
            // wait fails.
            server.start(port);
        }
        assertEquals(application().getString(R.string.ajc_error3), ((TextView) main.findViewById(R.id.txt_error_message)).getText().toString());
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.action_refresh));

        // With the server running again, refresh reloads and replaces the menu screen with
        // MainWithoutMenuActivity for company 27.
        menu.performIdentifierAction(R.id.action_refresh, 0);
        waitForScreen(MainWithoutMenuActivity.class);
        assertTrue(main.isFinishing());
        assertEquals(27, AppDataSync.company.realmGet$Id());
    }

    @Test
    public void aLaterStartShowsTheStoredCompany() throws IOException {
        BackendServer server = freshInstall();
        int port = server.getPort();
        // The first start runs online so the company is stored; only then, after newProcess, is
        // the server stopped for the second start.
        launch(LoginActivity.class);
        waitForScreen(MainWithoutMenuActivity.class);
        newProcess();
        server.stop();
        try {
            launch(LoginActivity.class);
            MainWithoutMenuActivity main = waitForScreen(MainWithoutMenuActivity.class);
            assertTrue(fragment(main) instanceof HomeFragment);
            assertEquals(27, AppDataSync.company.realmGet$Id());
        } finally {
            server.start(port);
        }
    }

    @Test
    public void aLaterStartOfACompanyForInternalUseAsksForTheServer() throws IOException {
        BackendServer server = freshInstall();
        int port = server.getPort();
        companyData(27).addProperty("IsForInternalUseOnly", true);
        // The device is registered and approved online first. Offline, the later start does not
        // open the stored company but asks for an internet connection.
        server.setRegistrationState(27, AppDataSync.deviceId, 4);
        launch(LoginActivity.class);
        waitForScreen(MainWithoutMenuActivity.class);
        newProcess();
        server.stop();
        try {
            launch(LoginActivity.class);
            ErrorFragmentActivity error = waitForScreen(ErrorFragmentActivity.class);
            assertEquals(application().getString(R.string.error_registration_need_internet),
                    ((TextView) error.findViewById(R.id.txt_error_message)).getText().toString());
        } finally {
            server.start(port);
        }
    }

    /** A token request answered with an error status goes on as one that failed. */
    @Test
    public void aTokenAnsweredWithAnErrorGoesOnAsAFailedOne() {
        freshInstall();
        // A 500 on the token request still reaches the main screen, whose intent carries
        // was_first_start_and_failed set to true.
        serverFails("GET Token", 500);
        launch(LoginActivity.class);
        MainWithoutMenuActivity main = waitForScreen(MainWithoutMenuActivity.class);
        assertTrue(main.getIntent().getBooleanExtra(application().getString(R.string.was_first_start_and_failed), false));
    }
}
