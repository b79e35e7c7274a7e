/*
 * Checks that ApiClient.getApiService with retry asks the backend for a token while the stored
 * token is the marker. It also checks that a refused token request leaves the marker stored, so
 * the next call asks again. Both waits count only token requests made after the test began.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/**
 * A call with retry asks for a new token while the stored one is the "failed_in_app" marker.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void aRefusedTokenRequestKeepsTheMarkerForTheNextTry() {
        BackendServer server = freshInstall();
        // A key the app does not hold, so the server refuses the token request.
        server.getData().addProperty("ApiKey", "another key");
        // Token requests made during install are counted first, so both waits look only at new
        // ones.
        int tokens = server.received(BackendServer.TOKEN).size();
        ApiClient.setToken("failed_in_app");

        ApiClient.getApiService(application(), true);
        waitUntil("the token request", () -> server.received(BackendServer.TOKEN).size() == tokens + 1);
        // its answer, 401, arrives meanwhile
        long end = System.currentTimeMillis() + 500;
        // Runs queued work for half a second so the refusal is fully handled before the second
        // call.
        while (System.currentTimeMillis() < end) {
            follow();
        }

        // Had the refusal replaced the marker, no second token request would follow and this wait
        // would time out.
        ApiClient.getApiService(application(), true);
        waitUntil("the next token request", () -> server.received(BackendServer.TOKEN).size() == tokens + 2);
    }
}
