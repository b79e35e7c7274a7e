/*
 * Tests the guestbook screen against a local BackendServer: the review list with its count and
 * average, posting a review through the write dialog, and each refusal the app or the server
 * gives. Refusals show up as toasts while the dialog stays open, and a success closes it. The
 * write helper opens a fresh dialog and fills its three fields.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragmentTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;

/**
 * The guestbook: the reviews with their count and average, and writing one.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestbookFragmentTest {

    @Test
    public void showsTheReviewsAndPostsANewOne() {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("guestbook");
        assertEquals("3 recensies", text(screen, R.id.txt_amount_of_reviews));
        // The average is shown with a decimal comma.
        assertEquals("4,5", text(screen, R.id.txt_company_rating));
        RecyclerView reviews = screen.findViewById(R.id.recyclerview);
        assertEquals("Henk en Ria", ((TextView) rowOf(reviews, 0).findViewById(R.id.txt_reviewer_name)).getText().toString());
        // A card of a 5-star review, used again for the 4-star one, shows its fifth star empty.
        RecyclerView.Adapter adapter = reviews.getAdapter();
        // One holder is bound to position 0 and then to position 1, as a recycled card would be.
        // Star five must reset to its empty drawable instead of keeping the earlier filled one.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(reviews, 0);
        adapter.onBindViewHolder(card, 0);
        adapter.onBindViewHolder(card, 1);
        assertEquals(screen.getResources().getDrawable(R.drawable.ic_star_border_black_48dp, null).getConstantState(),
                ((ImageView) card.itemView.findViewById(R.id.img_review_star_5)).getDrawable().getConstantState());

        int before = server.received(BackendServer.REVIEW).size();
        Dialog write = write(screen, "Jan Bakker", "jan@mail.example", "Fijne makelaar, snel geholpen.");
        // Tapping the fourth star makes the request carry Stars "4".
        write.findViewById(R.id.img_review_star_4).performClick();
        write.findViewById(R.id.btn_submit_review).performClick();
        JsonObject sent = sent(server, BackendServer.REVIEW, before);
        assertEquals("ok", str(sent, "Answer"));
        assertEquals("Jan Bakker", str(sent, "UserName"));
        assertEquals("4", str(sent, "Stars"));
        waitUntil("the thanks", () -> !write.isShowing());
        assertEquals(screen.getString(R.string.fc_review_sent), dialogTitle());
    }

    @Test
    public void refusesWhatTheAppOrTheServerRefuses() {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("guestbook");
        int before = server.received(BackendServer.REVIEW).size();
        // Each row holds a name, an email, a review and the expected toast, or null when the
        // review must be kept. The email rows and the 1501-character review break the app's own
        // checks. A 101-character name, an email already used, and a second review from the same
        // device are refused by the server.
        String[][] cases = {
                {"Jan Bakker", "", "Prima.", screen.getString(R.string.ajc_some_fields_invalid)},
                {"Jan Bakker", "jan@mail,example", "Prima.", screen.getString(R.string.ajc_valid_email)},
                {"Jan Bakker", "jan@mail.example", new String(new char[1501]).replace('\0', 'a'), screen.getString(R.string.fc_max_1500)},
                {new String(new char[101]).replace('\0', 'j'), "jan@mail.example", "Prima.", screen.getString(R.string.fc_review_send_fail)},
                {"Marieke", "marieke@mail.example", "Nog een keer.", screen.getString(R.string.fc_review_already_email)},
                {"Jan Bakker", "jan@mail.example", "Prima.", null},
                {"Jan Bakker", "jan2@mail.example", "Nog een keer.", screen.getString(R.string.fc_review_already_device)}};
        for (String[] c : cases) {
            Dialog write = write(screen, c[0], c[1], c[2]);
            write.findViewById(R.id.btn_submit_review).performClick();
            if (c[3] == null) {
                // A kept review closes the dialog, and there is no toast to check.
                waitUntil("the review to be kept", () -> !write.isShowing());
                continue;
            }
            waitUntil(c[3], () -> c[3].equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(write.isShowing());
            // The refused dialog is closed and the toast history cleared, so the next case cannot
            // match a stale toast.
            write.dismiss();
            ShadowToast.reset();
        }
        // Only the last four cases reach the server; the first three are refused before any
        // request.
        assertEquals(before + 4, server.received(BackendServer.REVIEW).size());

        // A server error keeps the review for another try, as a failed request does.
        serverFails("POST G/Guestbook/Reviews/Add", 500);
        Dialog write = write(screen, "Jan Bakker", "jan3@mail.example", "Prima.");
        write.findViewById(R.id.btn_submit_review).performClick();
        String tryAgain = screen.getString(R.string.fc_review_send_fail_try);
        waitUntil(tryAgain, () -> tryAgain.equals(ShadowToast.getTextOfLatestToast()));
        // The dialog stays open so the same review can be sent again.
        assertTrue(write.isShowing());
    }

    @Test
    public void anAnswerAfterLeavingTheGuestbookShowsNothing() {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("guestbook");
        int before = server.received(BackendServer.REVIEW).size();
        write(screen, "Jan Bakker", "jan@mail.example", "Prima.").findViewById(R.id.btn_submit_review).performClick();
        Dialog sending = ShadowDialog.getLatestDialog();
        // The fragment is removed while the review is being sent.
        screen.getSupportFragmentManager().beginTransaction().remove(fragment(screen)).commitNow();
        sent(server, BackendServer.REVIEW, before);
        waitUntil("the answer", () -> !sending.isShowing());
        // The sending dialog is still the latest, so no thanks or error dialog appears after the
        // fragment has gone.
        assertSame(sending, ShadowDialog.getLatestDialog());
    }

    static Dialog write(ModuleFragmentActivity screen, String name, String email, String review) {
        // Each call opens a new write dialog through the floating button and returns it filled,
        // without submitting.
        click(screen, R.id.fab_add_review);
        Dialog write = ShadowDialog.getLatestDialog();
        ((EditText) write.findViewById(R.id.edittext_username)).setText(name);
        ((EditText) write.findViewById(R.id.edittext_useremail)).setText(email);
        ((EditText) write.findViewById(R.id.edittext_review)).setText(review);
        return write;
    }
}
