/*
 * Robolectric tests of the register form, driven through helpers star-imported from the app
 * harness and FormFragmentTest. fill() writes one value per entry of HINTS, click() submits, and
 * sent() is given the count of registered-user records taken before submitting. The tests check
 * that each field reaches its JSON key and that the form clears on success. They also cover field
 * errors for an empty value and a malformed email, a 500 from the add call that leaves the entries
 * in place, and a drawer form that still reaches the server when another module replaces it
 * mid-send.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragmentTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.text.InputType;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.LoginActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;

/**
 * The register module: eight required fields sent as a registered user.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFormFragmentTest {

    /**
     * The order matters: fill() pairs values[i] with HINTS[i], and field() is given each hint's
     * text to find its input, so value arguments must follow this order.
     */
    static final int[] HINTS = {R.string.fc_your_name, R.string.fc_your_company_name, R.string.fc_your_company_website,
            R.string.fc_your_email, R.string.fc_your_phone, R.string.fc_your_postcode, R.string.fc_your_job, R.string.fc_your_products};

    @Test
    public void sendsTheEightFieldsAndClears() {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("register");
        View root = screen.findViewById(R.id.form_container);
        fill(screen, root, "Piet Jansen", "Jansen Bouw", "www.jansenbouw.example", "piet@jansenbouw.example", "0612345678", "9999 AB", "Uitvoerder", "Kozijnen en deuren");
        // The count is taken before the click, so only records from this submit are examined.
        int before = server.received(BackendServer.REGISTERED_USER).size();
        click(screen, R.id.btn_submit);
        JsonObject user = sent(server, BackendServer.REGISTERED_USER, before);
        assertEquals("ok", str(user, "Answer"));
        String[][] expected = {{"Name", "Piet Jansen"}, {"CompanyName", "Jansen Bouw"}, {"CompanyWebsite", "www.jansenbouw.example"},
                {"EmailAddress", "piet@jansenbouw.example"}, {"PhoneNumber", "0612345678"}, {"PostalCode", "9999 AB"},
                {"JobTitle", "Uitvoerder"}, {"Description", "Kozijnen en deuren"}};
        // Each pair serves as both the assertion message and the JSON key, so a failure names the
        // field that was wrong.
        for (String[] e : expected) assertEquals(e[0], e[1], user.get(e[0]).getAsString());
        // An empty name field is the sign that the form was cleared after success.
        waitUntil("the form to clear", () -> field(root, screen.getString(R.string.fc_your_name)).getText().length() == 0);
        assertEquals(screen.getString(R.string.fc_register_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAnEmptyFieldAndAWrongEmail() {
        BackendServer server = freshInstall();
        ModuleFragmentActivity screen = openFromMain("register");
        View root = screen.findViewById(R.id.form_container);
        int before = server.received(BackendServer.REGISTERED_USER).size();
        // The postcode has one character too many and the products field is empty; the first check
        // is only on the empty-field error.
        fill(screen, root, "Piet Jansen", "Jansen Bouw", "www.jansenbouw.example", "piet@jansenbouw.example", "0612345678", "9999 ABX", "Uitvoerder", "");
        click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.fc_field_required), field(root, screen.getString(R.string.fc_your_products)).getError().toString());
        field(root, screen.getString(R.string.fc_your_products)).setText("Kozijnen");
        field(root, screen.getString(R.string.fc_your_email)).setText("piet@jansenbouw,example");
        // With products filled in, the comma in the email must now be the reported error.
        click(screen, R.id.btn_submit);
        assertEquals(screen.getString(R.string.ajc_valid_email), field(root, screen.getString(R.string.fc_your_email)).getError().toString());
        // The typed "9999 ABX" reads back as "9999 AB", so the field kept only seven characters.
        assertEquals("9999 AB", field(root, screen.getString(R.string.fc_your_postcode)).getText().toString());
        // Masking with TYPE_MASK_CLASS strips the variation and flag bits, leaving only the input
        // class to compare with TYPE_CLASS_PHONE.
        assertEquals(InputType.TYPE_CLASS_PHONE, field(root, screen.getString(R.string.fc_your_phone)).getInputType() & InputType.TYPE_MASK_CLASS);
        follow();
        // Neither refused submit may have added a record on the server.
        assertEquals(before, server.received(BackendServer.REGISTERED_USER).size());
    }

    @Test
    public void aServerErrorKeepsTheFormAndSaysSo() {
        freshInstall();
        // The add call is set to fail before the screen opens, so the first submit already gets
        // the 500.
        serverFails("POST G/RegisteredUsers/Add", 500);
        ModuleFragmentActivity screen = openFromMain("register");
        View root = screen.findViewById(R.id.form_container);
        fill(screen, root, "Piet Jansen", "Jansen Bouw", "www.jansenbouw.example", "piet@jansenbouw.example", "0612345678", "9999 AB", "Uitvoerder", "Kozijnen en deuren");
        click(screen, R.id.btn_submit);
        waitUntil("the error", () -> screen.getString(R.string.fc_register_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the error the typed values stay in the form.
        assertEquals("Piet Jansen", field(root, screen.getString(R.string.fc_your_name)).getText().toString());
    }

    /** In the drawer the form's fragment is shown again after another module, and left while it sends. */
    @Test
    public void drawerFormIsSentAfterAnotherModuleAndWhenLeftWhileSending() {
        BackendServer server = freshInstall();
        // Every module of company data 27 except id 1 is kept; with that set the app is expected
        // to show MainWithMenuActivity.
        keepModules(companyData(27), id -> id != 1);
        launch(LoginActivity.class);
        MainWithMenuActivity main = waitForScreen(MainWithMenuActivity.class);
        openModule(main, "register");
        openModule(main, "news");
        // Opening register again after news shows the form's fragment a second time, the path this
        // test exists for.
        openModule(main, "register");
        fill(main, main.findViewById(R.id.form_container), "Piet Jansen", "Jansen Bouw", "www.jansenbouw.example", "piet@jansenbouw.example", "0612345678", "9999 AB", "Uitvoerder", "Kozijnen en deuren");
        int before = server.received(BackendServer.REGISTERED_USER).size();
        click(main, R.id.btn_submit);
        // The drawer's next module takes its place before the answer arrives.
        main.replaceFragment(AppUtils.findEntryByName("news").fragment);
        // The replace runs now rather than later, so the form is really gone while the send is
        // still running.
        main.getSupportFragmentManager().executePendingTransactions();
        // The record reaches the server even though the form has left.
        assertEquals("Piet Jansen", str(sent(server, BackendServer.REGISTERED_USER, before), "Name"));
        // The progress dialog must close once the answer arrives, even though its fragment has
        // been replaced.
        waitUntil("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Sets the field found by the text of HINTS[i] to values[i]; fewer than eight values throws
     * ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    static void fill(Activity screen, View root, String... values) {
        for (int i = 0; i < HINTS.length; i++) field(root, screen.getString(HINTS[i])).setText(values[i]);
    }
}
