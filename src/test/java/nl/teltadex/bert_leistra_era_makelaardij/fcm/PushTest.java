/*
 * Drives the push path end to end. push hands a RemoteMessage with title, body and topic straight
 * to FcmListenerService, and the shadow NotificationManager records what got posted. opened pulls
 * the Intent out of a notification so the test can launch it itself in a new process and see where
 * the app lands. setting writes booleans into the default SharedPreferences under the app's string
 * keys, and the listener's choices follow them message by message. The last test calls
 * onTokenRefresh on FcmInstanceIdService and checks the registration body the server receives.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fcm;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.IntroductionActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.LoginActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.ShoutboxFragment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void aMessageShowsANotificationThatOpensTheAppOnIt() {
        freshInstall();
        launch(LoginActivity.class);
        waitForScreen(MainWithoutMenuActivity.class);

        push("Open huis", "Zaterdag open huis aan de Hoofdstraat.", "nieuws");
        List<Notification> shown = notifications().getAllNotifications();
        // A single notification so far, carrying the message title.
        assertEquals(1, shown.size());
        assertEquals("Open huis", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        // A second message on the same topic; the first notification, opened below, must still
        // lead to the first message's body.
        push("Verkocht", "Hoofdstraat 12 is verkocht.", "nieuws");

        newProcess();
        // The saved intent is launched on IntroductionActivity; the message then shows as a dialog
        // once the main screen is up.
        launch(IntroductionActivity.class, opened(shown.get(0)));
        waitForScreen(MainWithoutMenuActivity.class);
        MaterialDialog message = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(message.isShowing());
        assertEquals("Zaterdag open huis aan de Hoofdstraat.", message.getContentView().getText().toString());
    }

    /**
     * The settings silence all messages or only the shoutbox's; a shoutbox message opens the shoutbox.
     */
    @Test
    public void theSettingsDecideAndAShoutboxMessageOpensTheShoutbox() {
        freshInstall();
        launch(LoginActivity.class);
        waitForScreen(MainWithoutMenuActivity.class);

        setting(R.string.settings_allow_push_notification, false);
        push("Open huis", "Zaterdag open huis.", "nieuws");
        // With all messages off nothing is posted, whatever the topic.
        assertEquals(0, notifications().size());

        setting(R.string.settings_allow_push_notification, true);
        setting(R.string.setting_allow_shoutbox_push_notification, false);
        push("Prikbord", "Kees: wie komt er zaterdag?", "shoutbox");
        // Only the shoutbox switch is off, so this message is dropped while the news message below
        // still shows.
        assertEquals(0, notifications().size());
        push("Open huis", "Zaterdag open huis.", "nieuws");
        assertEquals(1, notifications().size());

        setting(R.string.setting_allow_shoutbox_push_notification, true);
        push("Prikbord", "Kees: wie komt er zaterdag?", "shoutbox");
        // Notifications add up, so the count includes the news one posted earlier.
        assertEquals(2, notifications().size());
        // The shoutbox notification is looked up by the id it is expected to be posted under.
        Notification shoutbox = notifications().getNotification(32347);

        newProcess();
        launch(IntroductionActivity.class, opened(shoutbox));
        ModuleFragmentActivity screen = waitForScreen(ModuleFragmentActivity.class);
        // Opening it lands on the module screen holding the shoutbox fragment, not on the main
        // screen.
        assertTrue(fragment(screen) instanceof ShoutboxFragment);
    }

    @Test
    public void aNewTokenRegistersTheDevice() {
        BackendServer server = freshInstall();
        // Registrations from install are counted out, so the wait sees only the one the main
        // screen makes.
        int registrations = server.received(BackendServer.PUSH).size();
        launch(LoginActivity.class);
        waitForScreen(MainWithoutMenuActivity.class);
        // the main screen registers the device as it opens
        waitUntil("the first registration", () -> server.received(BackendServer.PUSH).size() > registrations);
        // Counted again after the main screen's own registration, so the one from the refresh sits
        // at index before.
        int before = server.received(BackendServer.PUSH).size();

        // Building the service through Robolectric gives it a context; the refresh callback is
        // then called directly.
        Robolectric.buildService(FcmInstanceIdService.class).create().get().onTokenRefresh();
        waitUntil("the registration", () -> server.received(BackendServer.PUSH).size() > before);
        JsonObject registration = server.received(BackendServer.PUSH).get(before);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registration.get("RegistrationToken").getAsString());
        assertEquals(AppDataSync.deviceId, registration.get("DeviceId").getAsString());
        assertEquals(27, registration.get("Company_id").getAsInt());
        assertEquals("ok", registration.get("Answer").getAsString());
    }

    /**
     * Each push builds a new listener service and hands it a message whose data holds only title,
     * body and topic.
     */
    private static void push(String title, String body, String topic) {
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("app").addData("title", title).addData("body", body).addData("topic", topic).build());
    }

    private static void setting(int key, boolean value) {
        // commit writes before returning, so the next push already sees the value.
        PreferenceManager.getDefaultSharedPreferences(application()).edit().putBoolean(application().getString(key), value).commit();
    }

    private static ShadowNotificationManager notifications() {
        // The shadow records every posted notification, for counting and lookup by id.
        return shadowOf((NotificationManager) application().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Intent opened(Notification notification) {
        // contentIntent is a PendingIntent; its shadow keeps the Intent it wraps, which the test
        // launches itself.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }
}
