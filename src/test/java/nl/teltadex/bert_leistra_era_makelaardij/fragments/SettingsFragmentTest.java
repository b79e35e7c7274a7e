/*
 * Robolectric tests of the settings screen, reached either as the last home screen tile or from
 * the drawer. card() finds a setting row by its title text; clicking the row toggles a switch or
 * opens a prompt that enter() answers. The tests cover the push switches and how
 * FcmListenerService obeys them, chat names saved or refused through the shoutbox user call,
 * values kept across newProcess(), the about card, the share text and the settlement link, and a
 * failed name update.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.*;
import nl.teltadex.bert_leistra_era_makelaardij.fcm.FcmListenerService;

/**
 * The settings: push switches, chat name, settlement, sharing and the about card.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void chatNameIsSavedAndSwitchesAreKept() {
        BackendServer server = freshInstall();
        // The preference is changed in the server data before launch, so the screen is built
        // without the about card and its image view can't be found.
        server.getData().getAsJsonObject("Content").getAsJsonObject("27").getAsJsonObject("Preferences").addProperty("ShowAboutAppModule", false);
        ModuleFragmentActivity screen = openSettingsTile();
        assertNull(screen.findViewById(R.id.img_about_appec));
        card(screen, R.string.fc_allow_push).performClick();
        // The default of true means this passes only if the click actually stored false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean(screen.getString(R.string.settings_allow_push_notification), true));

        // Shoutbox user records are counted first, so sent() looks only at the record made by this
        // name.
        int before = server.received(BackendServer.SHOUTBOX_USER).size();
        card(screen, R.string.fc_name_when_chat).performClick();
        enter("Anna");
        JsonObject user = sent(server, BackendServer.SHOUTBOX_USER, before);
        assertEquals("Anna", str(user, "Name"));
        assertEquals(5, user.get("Answer").getAsInt());
        // The saved toast comes after the server has answered, which is why the test waits for it.
        waitUntil("the saved name", () -> screen.getString(R.string.fc_your_name_saved).equals(ShadowToast.getTextOfLatestToast()));

        // Reopening in a new process shows that the name and the switch were stored, not just
        // displayed.
        newProcess();
        ModuleFragmentActivity again = openSettingsTile();
        assertEquals("Anna", ((TextView) card(again, R.string.fc_name_when_chat).findViewById(R.id.txt_explanation)).getText().toString());
        // The toggle is read through Checkable, so the check only needs its checked state.
        assertFalse(((Checkable) card(again, R.string.fc_allow_push).findViewById(R.id.btn_toggle)).isChecked());
    }

    @Test
    public void pushesObeyTheSwitches() {
        freshInstall();
        ModuleFragmentActivity screen = openSettingsTile();
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        // With every switch on, a shoutbox push makes exactly one notification.
        push("shoutbox");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Cancelling resets the count to zero before the switches are changed.
        notifications.cancelAll();

        // With only chat pushes off, a shoutbox push is dropped and a news push still shows.
        card(screen, R.string.fc_allow_chat_push).performClick();
        push("shoutbox");
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        push("news");
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        card(screen, R.string.fc_allow_push).performClick();
        push("news");
        // After all pushes are turned off, a news push adds nothing: the count stays at the one
        // news notification left from before, which was never cancelled.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        follow();
        // Once the main switch is off, the chat switch card is hidden.
        assertEquals(View.GONE, card(screen, R.string.fc_allow_chat_push).getVisibility());
    }

    @Test
    public void refusesChatNamesThatAreNotAllowed() {
        freshInstall();
        ModuleFragmentActivity screen = openSettingsTile();
        // Each name is paired with the toast it must get: the 26-character name is too long, the
        // emoji is written as a surrogate pair, "Kees" is already taken, and "!" is not allowed.
        String[][] cases = {{"Niet ingesteld", screen.getString(R.string.fc_not_valid_chatname)},
                {"Anna de Vries van der Berg", screen.getString(R.string.fc_name_is_long)},
                {"Anna \uD83D\uDE00", screen.getString(R.string.fc_no_emoji_name)},
                {"Kees", screen.getString(R.string.fc_username_exist)},
                {"Anna!", screen.getString(R.string.err_name_only_char)}};
        for (String[] c : cases) {
            card(screen, R.string.fc_name_when_chat).performClick();
            enter(c[0]);
            // The expected text doubles as the wait's label, so a timeout names the case that
            // failed.
            waitUntil(c[1], () -> c[1].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(screen.getString(R.string.fc_not_set), ((TextView) card(screen, R.string.fc_name_when_chat).findViewById(R.id.txt_explanation)).getText().toString());
        // After every refusal the name still shows as not set, and nothing was stored under the
        // shoutbox name key.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(screen).getString(screen.getString(R.string.setting_shoutbox_name), ""));
    }

    @Test
    public void drawerSettingsShareShowAboutAndGoBackToTheSettlements() {
        BackendServer server = freshInstall();
        // Two settlements; the chosen one has no home module, so its main screen has the drawer.
        JsonObject settlement = server.getData().getAsJsonArray("Companies").get(1).getAsJsonObject();
        // Companies 1 and 2 both point to company 27 as their main settlement, and company 1 loses
        // its first module.
        settlement.addProperty("MainSettlementCompanyId", 27);
        settlement.getAsJsonArray("Modules").remove(0);
        server.getData().getAsJsonArray("Companies").get(2).getAsJsonObject().addProperty("MainSettlementCompanyId", 27);
        // commit() writes synchronously, so settlement 31 is already selected when the app
        // launches.
        PreferenceManager.getDefaultSharedPreferences(application()).edit().putInt(application().getString(R.string.setting_selected_settlement_id), 31)
                .putString(application().getString(R.string.setting_selected_settlement_name), "Voorbeeld Wonen Makelaars").commit();
        launch(LoginActivity.class);
        waitForScreen(MainWithMenuActivity.class).findViewById(R.id.container_drawer_item_settings).performClick();
        SettingsActivity screen = waitForScreen(SettingsActivity.class);

        View about = screen.findViewById(R.id.img_about_appec);
        while (about.getId() != R.id.cv_setting) about = (View) about.getParent();
        assertEquals("Een voorbeeldapp om te laten zien wat een app voor uw kantoor kan.", ((TextView) about.findViewById(R.id.txt_explanation)).getText().toString());
        card(screen, R.string.fc_share_this_app).performClick();
        follow();
        // The share goes through a chooser whose EXTRA_INTENT carries the text with the store
        // link.
        Intent share = leftWith(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=example.voorbeeldwonen"));

        card(screen, R.string.fc_settlement_adjust).performClick();
        waitForScreen(SettlementsActivity.class);
        // Adjusting the settlement opens the settlements screen and finishes the settings screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aServerErrorOnTheChatNameIsShown() {
        freshInstall();
        // The update call is set to fail before the screen opens.
        serverFails("POST G/Shoutbox/Users/Update", 500);
        ModuleFragmentActivity screen = openSettingsTile();
        card(screen, R.string.fc_name_when_chat).performClick();
        enter("Anna");
        waitUntil("the error", () -> screen.getString(R.string.fc_name_update_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the name card still shows "not set".
        assertEquals(screen.getString(R.string.fc_not_set), ((TextView) card(screen, R.string.fc_name_when_chat).findViewById(R.id.txt_explanation)).getText().toString());
    }

    /**
     * Builds a data message with a fixed title and body and the given topic, and passes it
     * directly to onMessageReceived of a service set up by Robolectric.
     */
    static void push(String topic) {
        Robolectric.setupService(FcmListenerService.class).onMessageReceived(new RemoteMessage.Builder("app")
                .addData("title", "Open huis").addData("body", "Zaterdag open huis aan de Dorpsstraat.").addData("topic", topic).build());
    }

    /** Opens the settings tile, the last of the home screen. */
    static ModuleFragmentActivity openSettingsTile() {
        launch(LoginActivity.class);
        MainWithoutMenuActivity main = waitForScreen(MainWithoutMenuActivity.class);
        RecyclerView tiles = main.findViewById(R.id.recyclerview);
        // The settings tile is the last adapter position; scrolling to it first gives the row a
        // view that can be clicked.
        int position = tiles.getAdapter().getItemCount() - 1;
        tiles.scrollToPosition(position);
        rowOf(tiles, position).findViewById(R.id.cv_module).performClick();
        follow();
        ModuleFragmentActivity screen = waitForScreen(ModuleFragmentActivity.class);
        // The title check confirms the tile that was tapped really is settings.
        assertEquals(screen.getString(R.string.al_settings), screen.getTitle().toString());
        return screen;
    }

    /**
     * Walks the rows of settings_container, skips any row without a txt_title, and returns the
     * cv_setting of the first row whose title matches the given string; it returns null if none
     * matches, and a caller that then clicks will throw.
     */
    static View card(Activity screen, int title) {
        ViewGroup list = screen.findViewById(R.id.settings_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.txt_title);
            if (text != null && text.getText().toString().equals(screen.getString(title))) return list.getChildAt(i).findViewById(R.id.cv_setting);
        }
        return null;
    }

}
