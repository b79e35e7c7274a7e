/*
 * Checks that AppUtils.sendErrorReport delivers a report mail to the backend server after a fresh
 * install. The test polls for a mail carrying the given error code, then checks the title and that
 * the body names the device id and error code and ends with the message.
 */
package nl.teltadex.bert_leistra_era_makelaardij;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @Test
    public void anErrorReportReachesTheServer() {
        BackendServer server = freshInstall();
        AppUtils.sendErrorReport(application(), "Kaart kon niet laden.\nOpnieuw geprobeerd.", "android-test");

        // The report may arrive after the call returns, so the mail is polled for instead of read
        // at once.
        waitUntil("the report", () -> server.received(BackendServer.REPORT_MAIL).stream()
                .anyMatch(mail -> mail.get("ErrorCode").getAsString().equals("android-test")));
        JsonObject mail = server.received(BackendServer.REPORT_MAIL).stream()
                .filter(m -> m.get("ErrorCode").getAsString().equals("android-test")).findFirst().get();
        assertEquals("RM Android", mail.get("Title").getAsString());
        String body = mail.get("Body").getAsString();
        // Each newline in the message becomes <br /> in the body, so the two-line message ends the
        // body as two parts joined by one <br />.
        assertTrue(body, body.endsWith("Message:<br />Kaart kon niet laden.<br />Opnieuw geprobeerd."));
        assertTrue(body, body.contains("Device id of user: '" + AppDataSync.deviceId + "'"));
        assertTrue(body, body.contains("Error code: 'android-test'"));
    }
}
