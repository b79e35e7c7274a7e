/*
 * Robolectric tests of the shoutbox screen, checked against the backend's message and user
 * records. The list is expected to load four messages, with the newest at the top. To send, a test
 * types into edittext_message and clicks fab_send; when no chat name is set, it answers the name
 * prompt with enter(). The tests cover a first post that creates the chat user after a taken name
 * is refused, an error toast for each failing call with the typed text kept, a refresh that picks
 * up a new message, and local refusals of emoji and of a user blocked by device id.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.afollestad.materialdialogs.*;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;

/**
 * The shoutbox: messages load and refresh, a first message creates the chat user, refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoutboxFragmentTest {

    @Test
    public void firstMessageAsksForANameAndIsPosted() {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("shoutbox");
        RecyclerView messages = screen.findViewById(R.id.recyclerview);
        // Rows are counted only after the load finishes, which is why the test waits instead of
        // asserting at once.
        waitUntil("the messages", () -> messages.getAdapter().getItemCount() == 4);
        assertEquals("Welkom Ilse, tot dan!", ((TextView) rowOf(messages, 0).findViewById(R.id.txt_shoutbox_message)).getText().toString());

        int users = server.received(BackendServer.SHOUTBOX_USER).size();
        // Both record lists are counted first, so only records made by this send are examined.
        int posted = server.received(BackendServer.SHOUTBOX_MESSAGE).size();
        type(screen, R.id.edittext_message, "Is er zaterdag weer open huis?");
        click(screen, R.id.fab_send);
        enter("Kees");
        // A taken name is refused with a toast, and the prompt is answered again with another
        // name.
        waitUntil("a taken name to be refused", () -> screen.getString(R.string.fc_username_exist).equals(ShadowToast.getTextOfLatestToast()));
        enter("Anna");
        JsonObject message = sent(server, BackendServer.SHOUTBOX_MESSAGE, posted);
        assertEquals("Is er zaterdag weer open huis?", str(message, "Message"));
        assertEquals(5, message.get("User_id").getAsInt());
        // The accepted name is the second user record after the count; the refused name was sent
        // first.
        assertEquals("Anna", server.received(BackendServer.SHOUTBOX_USER).get(users + 1).get("Name").getAsString());
        waitUntil("the message in the list", () -> messages.getAdapter().getItemCount() == 5);
        // The new message appears in row 0, so the list shows the newest message first.
        assertEquals("Is er zaterdag weer open huis?", ((TextView) rowOf(messages, 0).findViewById(R.id.txt_shoutbox_message)).getText().toString());
    }

    @Test
    public void serverErrorsAreShownAndTheTextIsKept() {
        BackendServer server = freshInstall();
        // The failed message load is reported in the screen's error text, not in a toast.
        serverFails("GET G/Shoutbox/Messages", 500);
        ModuleFragmentActivity screen = openFromMain("shoutbox");
        waitUntil("the load error", () -> screen.getString(R.string.fc_retreive_fail).equals(text(screen, R.id.txt_error_message)));
        // Each serverFails setup is cleared by removing the "Failing" entry from the server data
        // before the next one, so only one call fails at a time.
        server.getData().remove("Failing");
        serverFails("GET G/Shoutbox/Users", 500);
        ShadowToast.reset();
        shadowOf(screen).clickMenuItem(R.id.action_shoutbox_refresh);
        // A refresh whose user call fails is reported by a toast.
        waitUntil("the refresh error", () -> screen.getString(R.string.ajc_error57).equals(ShadowToast.getTextOfLatestToast()));

        server.getData().remove("Failing");
        serverFails("POST G/Shoutbox/Users", 500);
        type(screen, R.id.edittext_message, "Is er zaterdag weer open huis?");
        click(screen, R.id.fab_send);
        enter("Anna");
        // When creating the chat user fails, a toast reports it.
        waitUntil("the user error", () -> screen.getString(R.string.fc_add_user_error).equals(ShadowToast.getTextOfLatestToast()));
        server.getData().remove("Failing");
        serverFails("POST G/Shoutbox/Messages", 500);
        click(screen, R.id.fab_send);
        enter("Anna");
        waitUntil("the send error", () -> screen.getString(R.string.fc_send_message_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the failed post, the message text is still in the input.
        assertEquals("Is er zaterdag weer open huis?", text(screen, R.id.edittext_message));

        // The server refuses a message of over 1000 characters.
        server.getData().remove("Failing");
        // new char[1001] holds 1001 zero chars; replacing them gives a string of 1001 'a'
        // characters.
        String tooLong = new String(new char[1001]).replace('\0', 'a');
        type(screen, R.id.edittext_message, tooLong);
        ShadowToast.reset();
        click(screen, R.id.fab_send);
        waitUntil("the refusal", () -> screen.getString(R.string.fc_send_message_error).equals(ShadowToast.getTextOfLatestToast()));
        // The refused long message also stays in the input.
        assertEquals(tooLong, text(screen, R.id.edittext_message));
    }

    @Test
    public void refreshesAndRefusesEmojiAndABlockedUser() {
        BackendServer server = freshInstall();
        JsonObject content = server.getData().getAsJsonObject("Content").getAsJsonObject("27");
        JsonObject blocked = content.getAsJsonArray("ShoutboxUsers").get(3).getAsJsonObject();
        // The fourth shoutbox user is given this device's id, so the app treats this device as
        // that user.
        blocked.addProperty("DeviceId", AppDataSync.deviceId);
        ModuleFragmentActivity screen = openFromMain("shoutbox");
        RecyclerView messages = screen.findViewById(R.id.recyclerview);
        waitUntil("the messages", () -> messages.getAdapter().getItemCount() == 4);

        // The copy is deep, so adding the new Id and text leaves the original message unchanged.
        JsonObject other = content.getAsJsonArray("ShoutboxMessages").get(0).getAsJsonObject().deepCopy();
        other.addProperty("Id", 5);
        other.addProperty("Message", "Zaterdag is er weer open huis.");
        content.getAsJsonArray("ShoutboxMessages").add(other);
        shadowOf(screen).clickMenuItem(R.id.action_shoutbox_refresh);
        // The refresh must show the fifth message the server now holds.
        waitUntil("the refreshed list", () -> messages.getAdapter().getItemCount() == 5);

        int posted = server.received(BackendServer.SHOUTBOX_MESSAGE).size();
        EditText text = screen.findViewById(R.id.edittext_message);
        text.setText("Leuk \uD83D\uDE00");
        click(screen, R.id.fab_send);
        // The emoji text is refused before any call is made.
        assertEquals(screen.getString(R.string.fc_no_emoji), ShadowToast.getTextOfLatestToast());
        text.setText("Koop nu!");
        click(screen, R.id.fab_send);
        assertEquals(screen.getString(R.string.fc_blocked_user), ShadowToast.getTextOfLatestToast());
        // The blocked user's message is refused and the input cleared.
        assertEquals("", text.getText().toString());
        follow();
        // Neither refused message was posted to the server.
        assertEquals(posted, server.received(BackendServer.SHOUTBOX_MESSAGE).size());
    }
}
