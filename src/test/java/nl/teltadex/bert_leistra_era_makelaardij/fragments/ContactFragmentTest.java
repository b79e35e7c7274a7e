/*
 * Tests the contact module. The first test checks the company details and weekly hours it shows,
 * and the five action buttons that each leave the app with an intent once a confirmation is
 * answered. The second checks that the open-or-closed line depends only on today's hours.
 * openContact logs in, opens the module from its tile and returns the fragment's root view. The
 * second test rewrites CompanyTimes in the fresh server data before opening, so that either only
 * today is open or only today is closed.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.answerYes;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.external;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.freshInstall;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.launch;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.openModule;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitForScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.LoginActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    /** Starts the app on the stand-in's content and opens the contact module. */
    private static View openContact() {
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), "contact");
        // The module screen holds its fragment in R.id.container, and that view is the root all
        // lookups search.
        return waitForScreen(ModuleFragmentActivity.class).getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    private static String text(View view, int id) {
        // The id must name a TextView; a missing view fails the test with an exception.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCompanyAndHandsOnEachActionAfterConfirming() {
        freshInstall();
        View contact = openContact();

        assertEquals("https://www.bertleistra-era.example", text(contact, R.id.txt_website));
        assertEquals("0512 123 456", text(contact, R.id.txt_phone_number));
        assertEquals("info@bertleistra-era.example", text(contact, R.id.txt_mail));
        assertEquals("Hoofdstraat 12, 9999 AA Voorbeeldstad", text(contact, R.id.txt_address));
        ViewGroup week = contact.findViewById(R.id.container_companytimes);
        // The hours container holds rows, row 0 for day labels; child 6 is the seventh day, Sunday
        // in a Monday-first week.
        assertEquals("Zondag ", ((TextView) ((ViewGroup) week.getChildAt(0)).getChildAt(6)).getText().toString());
        assertEquals("gesloten", ((TextView) ((ViewGroup) week.getChildAt(1)).getChildAt(6)).getText().toString());
        // The real state follows the clock, so either text passes here.
        assertTrue(text(contact, R.id.txt_open_or_closed).matches("Nu geopend|Nu gesloten"));

        // Each tap asks for confirmation; once it is accepted, the intent it sends is recorded in
        // external in tap order.
        for (int button : new int[]{R.id.btn_call, R.id.btn_mail, R.id.btn_visit_website, R.id.btn_open_map, R.id.btn_open_route}) {
            contact.findViewById(button).performClick();
            answerYes();
        }
        assertEquals(5, external.size());
        assertEquals(Intent.ACTION_VIEW, external.get(0).getAction());
        assertEquals("tel:0512 123 456", external.get(0).getDataString());
        // The mail intent comes wrapped, with the ACTION_SEND intent inside it as EXTRA_INTENT, as
        // a chooser intent carries it.
        Intent mail = external.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@bertleistra-era.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("https://www.bertleistra-era.example", external.get(2).getDataString());
        // Coordinates match by prefix plus any further digits, so extra precision in the stored
        // numbers still passes; the text in parentheses is the map label.
        assertTrue(external.get(3).getDataString(), external.get(3).getDataString()
                .matches("geo:53\\.1042\\d*,6\\.0875\\d*\\?q=53\\.1042\\d*,6\\.0875\\d*\\(Bert Leistra ERA Makelaardij\\)"));
        // The route intent uses the address text, not coordinates.
        assertEquals("google.navigation:q=Hoofdstraat 12, 9999 AA Voorbeeldstad", external.get(4).getDataString());
    }

    @Test
    public void todaysHoursAloneDecideOpenOrClosedAndTodayIsBold() {
        // Monday first, as the company's week is listed.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // today counts Monday as 0. DAY_OF_WEEK gives Sunday 1, so (1+5)%7 = 6, and Monday gives
        // (2+5)%7 = 0. Each pass needs its own install because it edits the fresh server data.
        for (boolean openToday : new boolean[]{true, false}) {
            BackendServer server = freshInstall();
            JsonArray week = server.getData().getAsJsonArray("Companies").get(0).getAsJsonObject().getAsJsonArray("CompanyTimes");
            for (int day = 0; day < 7; day++) {
                JsonObject hours = week.get(day).getAsJsonObject();
                // Today is the odd one out: open only today, or closed only today, so the line can
                // follow nothing but today's entry.
                boolean open = (day == today) == openToday;
                // "-1" in both times closes a day, while 00:00 to 23:59 covers the clock at almost
                // any moment of the run.
                hours.addProperty("OpenTime", open ? "00:00" : "-1");
                hours.addProperty("CloseTime", open ? "23:59" : "-1");
            }
            View contact = openContact();

            assertEquals(openToday ? "Nu geopend" : "Nu gesloten", text(contact, R.id.txt_open_or_closed));
            ViewGroup labels = (ViewGroup) ((ViewGroup) contact.findViewById(R.id.container_companytimes)).getChildAt(0);
            for (int day = 0; day < 7; day++) {
                Typeface face = ((TextView) labels.getChildAt(day)).getTypeface();
                // A label with no typeface counts as not bold.
                assertEquals(day == today, face != null && face.getStyle() == Typeface.BOLD);
            }
        }
    }
}
