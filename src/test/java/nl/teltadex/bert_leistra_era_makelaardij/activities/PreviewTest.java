/*
 * Drives the preview build of the app from the login screen against the test BackendServer, with
 * resources supplied through the AppecResources shadow. Each test starts from freshInstall, types
 * into the login fields, and then checks three things: what the server received, which screen
 * opens, and what AppDataSync and Realm hold. Preview logins are counted before a click, so only
 * the requests caused by that click are compared.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;
import nl.teltadex.bert_leistra_era_makelaardij.shadows.AppecResources;

/**
 * The preview app: the app built with mod_company_name "appec".
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppecResources.class)
public class PreviewTest {

    @Test
    public void logsInPreviewsACompanyAndLeavesIt() {
        BackendServer server = freshInstall();
        // The number of preview logins already received is the baseline. A login refused inside
        // the app must leave it unchanged, as asserted after the first click.
        int logins = server.received(BackendServer.PREVIEW_LOGIN).size();
        LoginActivity login = launch(LoginActivity.class);

        type(login, R.id.edittext_companyname, "Bert Leistra ERA Makelaardij");
        type(login, R.id.edittext_clientcode, "BLERA-7316");
        // Company name and client code are filled but the first name is empty, so the click stops
        // in the app. Focus moves to the first name field and a toast says it is required.
        login.findViewById(R.id.btn_login).performClick();
        follow();
        assertTrue(login.findViewById(R.id.edittext_firstname).hasFocus());
        assertEquals(login.getString(R.string.ajc_error_required_firstname), ShadowToast.getTextOfLatestToast());
        assertEquals(logins, server.received(BackendServer.PREVIEW_LOGIN).size());

        type(login, R.id.edittext_firstname, "Anna");
        login.findViewById(R.id.btn_login).performClick();
        // With the first name filled, the same click logs in. The last recorded preview login, not
        // the first, is the one this click sent.
        CompanyOverviewActivity overview = waitForScreen(CompanyOverviewActivity.class);
        List<JsonObject> sent = server.received(BackendServer.PREVIEW_LOGIN);
        assertEquals("Anna", sent.get(sent.size() - 1).get("FirstName").getAsString());

        // a header, the own company, a header, the two companies to preview
        RecyclerView list = overview.findViewById(R.id.recyclerview);
        // Positions 0 and 2 are headers, position 1 is the own company, and positions 3 and 4 are
        // the previewed ones.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Bert Leistra ERA Makelaardij", name(list, 1));
        assertEquals("Voorbeeld Wonen Makelaars", name(list, 3));
        // Tapping the card at position 3 opens a MaterialDialog. Its positive button starts the
        // preview: the overview finishes, and id 31 becomes current both in AppDataSync and as the
        // first ModCompany in Realm.
        itemView(list, 3).findViewById(R.id.cv_company).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        MainWithoutMenuActivity main = waitForScreen(MainWithoutMenuActivity.class);
        assertTrue(overview.isFinishing());
        assertEquals(31, AppDataSync.company.realmGet$Id());
        assertEquals(31, Realm.getDefaultInstance().where(ModCompany.class).findFirst().realmGet$Id());

        // the close button leaves the preview for the overview
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_close, 0);
        // After closing, a CompanyOverviewActivity is current again, but it is a new instance
        // because the old one was finished.
        follow();
        assertTrue(main.isFinishing());
        assertNotSame(overview, current(CompanyOverviewActivity.class));
    }

    /**
     * The server refuses this client code. The test first waits for the request to arrive and then
     * for the wrong-login toast, because the answer comes back asynchronously; no overview may
     * open.
     */
    @Test
    public void aWrongLoginAndAnIntranetCompanyAreRefused() {
        BackendServer server = freshInstall();
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.edittext_companyname, "Bert Leistra ERA Makelaardij");
        type(login, R.id.edittext_clientcode, "BLERA-0000");
        type(login, R.id.edittext_firstname, "Anna");
        int logins = server.received(BackendServer.PREVIEW_LOGIN).size();
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("the answer", () -> server.received(BackendServer.PREVIEW_LOGIN).size() > logins);
        waitUntil("the toast", () -> application().getString(R.string.ajc_error_wrong_login).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(current(CompanyOverviewActivity.class));

        type(login, R.id.edittext_clientcode, "BLERA-7316");
        login.findViewById(R.id.btn_login).performClick();
        CompanyOverviewActivity overview = waitForScreen(CompanyOverviewActivity.class);
        RecyclerView list = overview.findViewById(R.id.recyclerview);
        assertEquals("Voorbeeld Intranet", name(list, 4));
        // The intranet company at position 4 only shows a dialog. No IntroductionActivity starts
        // and the overview stays open.
        itemView(list, 4).findViewById(R.id.cv_company).performClick();
        follow();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(current(IntroductionActivity.class));
        assertFalse(overview.isFinishing());
    }

    /**
     * Sets the text of a login field directly on the EditText.
     */
    private static void type(LoginActivity login, int field, String text) {
        ((EditText) login.findViewById(field)).setText(text);
    }

    /**
     * Reads the company name shown in the list item at the given adapter position.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) itemView(list, position).findViewById(R.id.txt_company_name)).getText().toString();
    }
}
