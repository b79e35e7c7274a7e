/*
 * Covers companies for internal use only, which the test sets by adding IsForInternalUseOnly to
 * company 27's data before launch. The start then leads either to the registration form or to an
 * error screen, depending on the registration state stored for the device on the BackendServer.
 * Registration requests are counted against a baseline. The tests check what the last request
 * carried and whether news articles reached Realm.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsArticle;

/**
 * A company for internal use only: the device must be registered and approved first.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registersTheDeviceAndLoadsEverythingOnceRegistered() {
        BackendServer server = freshInstall();
        // The flag is added before launch, so the start already sees an internal-use company and
        // opens RegisterActivity.
        companyData(27).addProperty("IsForInternalUseOnly", true);
        int sent = server.received(BackendServer.REGISTRATION).size();
        launch(LoginActivity.class);
        RegisterActivity register = waitForScreen(RegisterActivity.class);

        ((EditText) register.findViewById(R.id.edittext_fullname)).setText("Jan de Vries");
        // A name without an email address gives the required-email toast. The first address typed
        // afterwards is refused with the valid-email toast, and neither refusal may send a
        // registration.
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(application().getString(R.string.ar_email_required), ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.edittext_emailaddress)).setText("jan@voorbeeld");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(application().getString(R.string.ajc_valid_email), ShadowToast.getTextOfLatestToast());
        follow();
        assertEquals(sent, server.received(BackendServer.REGISTRATION).size());

        // a server error keeps the screen and what was typed, to try again
        serverFails("POST G/Interal/Registrations/Add", 500);
        ((EditText) register.findViewById(R.id.edittext_emailaddress)).setText("jan@voorbeeld.nl");
        register.findViewById(R.id.btn_register).performClick();
        waitUntil("the error", () -> "Er is ergens iets mis gegaan bij het registreren.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertEquals("jan@voorbeeld.nl", ((EditText) register.findViewById(R.id.edittext_emailaddress)).getText().toString());

        // Removing the Failing entry from the server data ends the forced 500. The same click now
        // succeeds and opens the pending-email error screen.
        server.getData().remove("Failing");
        register.findViewById(R.id.btn_register).performClick();
        ErrorFragmentActivity received = waitForScreen(ErrorFragmentActivity.class);
        assertEquals(application().getString(R.string.error_registration_success_pending_email), message(received));
        List<JsonObject> registrations = server.received(BackendServer.REGISTRATION);
        JsonObject registration = registrations.get(registrations.size() - 1);
        assertEquals("jan@voorbeeld.nl", registration.get("EmailAddress").getAsString());
        // The request carries the device id AppDataSync uses, which is also the key
        // setRegistrationState takes below.
        assertEquals(AppDataSync.deviceId, registration.get("DeviceId").getAsString());
        assertEquals("ok", registration.get("Answer").getAsString());
        // No news is stored while the registration still waits.
        assertNull(Realm.getDefaultInstance().where(ModNewsArticle.class).findFirst());

        // confirmed and approved: a tap on the message loads the app
        server.setRegistrationState(27, AppDataSync.deviceId, 4);
        received.findViewById(R.id.layout_main_error_container).performClick();
        waitForScreen(MainWithoutMenuActivity.class);
        assertTrue(Realm.getDefaultInstance().where(ModNewsArticle.class).findAll().size() > 0);
    }

    @Test
    public void pendingRegistrationsShowTheirErrorScreens() {
        // State 2 maps to the pending-email message and state 3 to the pending-approval message.
        // Each tap on the container checks again and opens a new ErrorFragmentActivity, which is
        // why the wait compares the current screen against the first one.
        BackendServer server = freshInstall();
        companyData(27).addProperty("IsForInternalUseOnly", true);
        server.setRegistrationState(27, AppDataSync.deviceId, 2);
        launch(LoginActivity.class);
        ErrorFragmentActivity first = waitForScreen(ErrorFragmentActivity.class);
        assertEquals(application().getString(R.string.error_registration_pending_email), message(first));

        server.setRegistrationState(27, AppDataSync.deviceId, 3);
        first.findViewById(R.id.layout_main_error_container).performClick();
        waitUntil("the next error screen", () -> current(ErrorFragmentActivity.class) != first);
        assertEquals(application().getString(R.string.error_registration_pending_approved), message(current(ErrorFragmentActivity.class)));
        // Neither the registration form nor the main screen opens while approval is pending.
        assertNull(current(RegisterActivity.class));
        assertNull(current(MainWithoutMenuActivity.class));
    }

    /**
     * Reads the message text shown by an ErrorFragmentActivity.
     */
    private static String message(ErrorFragmentActivity screen) {
        return ((TextView) screen.findViewById(R.id.txt_error_message)).getText().toString();
    }
}
