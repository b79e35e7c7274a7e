/*
 * Opens the modules through the real navigation on a fresh install. Without module 1, the drawer
 * screen opens every module's fragment and takes its display name as the title. On the home
 * screen, tiles open the news module and web pages, while call and WhatsApp tiles hand intents to
 * other apps, recorded in the harness's external list. Back in a web page steps through the
 * WebView history before it closes the screen.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.classes.menu.HomeModule;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.BlankFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.NewsFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PlaceholderFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.WebsiteFragment;

@RunWith(RobolectricTestRunner.class)
public class ModulesTest {

    /**
     * The sample company without its home module: each module's fragment shows from the drawer.
     */
    @Test
    public void everyModuleOpensFromTheDrawer() {
        freshInstall();
        // Keeps every module of company 27 except id 1, so the app opens the drawer screen instead
        // of the home screen.
        keepModules(companyData(27), id -> id != 1);
        launch(LoginActivity.class);
        MainWithMenuActivity main = waitForScreen(MainWithMenuActivity.class);

        // The drawer is expected to list 82 entries.
        assertEquals(82, IntroductionActivity.menuItems.size());
        // Loops over a copy of the static entry list while screens change.
        for (HomeModule entry : new ArrayList<>(IntroductionActivity.menuItems)) {
            // call and WhatsApp hand over to other apps (the tiles test)
            if (entry.fragment instanceof BlankFragment || entry.fragment instanceof PlaceholderFragment) {
                continue;
            }
            openModule(main, entry.module.realmGet$Name());
            // The fragment shown must be the very instance held by the entry, not an equal one.
            assertSame(entry.module.realmGet$Name(), entry.fragment, fragment(main));
            // The fragment must be resumed and must have inflated its view.
            assertTrue(entry.module.realmGet$Name(), entry.fragment.isResumed() && entry.fragment.getView() != null);
            assertEquals(entry.displayName, main.getTitle());
        }
    }

    @Test
    public void homeTilesOpenModulesAndHandCallsAndWhatsAppOn() {
        freshInstall();
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registers the WhatsApp package so the app finds it installed and builds the chat intent.
        shadowOf(application().getPackageManager()).installPackage(whatsApp);
        launch(LoginActivity.class);
        MainWithoutMenuActivity main = waitForScreen(MainWithoutMenuActivity.class);

        openModule(main, "news");
        ModuleFragmentActivity screen = current(ModuleFragmentActivity.class);
        assertTrue(fragment(screen) instanceof NewsFragment);
        assertEquals("Nieuws", screen.getTitle());

        assertEquals("https://www.bertleistra-era.example/aanbod", loadedUrl(main, "first_website"));
        // A document module does not load its file directly: the file's address is URL-encoded and
        // passed to an online document viewer in embedded mode.
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https%3A%2F%2Fwww.bertleistra-era.example%2Fdownloads%2Fverkoopbrochure.pdf",
                loadedUrl(main, "first_pdf"));

        openModule(main, "call");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow();
        // The harness records the intents handed to other apps, so the newest entry belongs to the
        // tap just made.
        Intent dial = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the number; nothing is dialled without the user.
        assertEquals("tel:0512 123 450", dial.getDataString());

        openModule(main, "whatsapp");
        // The chat intent arrives wrapped inside the recorded intent as its EXTRA_INTENT.
        Intent chat = external.get(external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("smsto:31612345678", chat.getDataString());
        // The package is set, so the message goes to WhatsApp rather than to any app that handles
        // smsto.
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("Hallo, ik heb een vraag over een woning.", chat.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backInAWebsiteTileGoesBackAPageFirst() {
        freshInstall();
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), "first_website");
        ModuleFragmentActivity screen = current(ModuleFragmentActivity.class);
        WebView view = fragment(screen).getView().findViewById(R.id.webview);
        // the shadow WebView keeps no history of its own: the module's page, then a link followed
        shadowOf(view).pushEntryToHistory(view.getUrl());
        shadowOf(view).pushEntryToHistory("https://www.bertleistra-era.example/aanbod/dorpsstraat-8");
        // With two history entries, the first Back loads the previous page and leaves the screen
        // open.
        screen.onBackPressed();
        assertEquals("https://www.bertleistra-era.example/aanbod", view.getUrl());
        assertFalse(screen.isFinishing());
        // Once the history is back at its first page, Back closes the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Opens a website module from the home screen and returns the last URL its WebView loaded,
     * failing if the fragment has no WebView.
     */
    private static String loadedUrl(MainWithoutMenuActivity main, String module) {
        openModule(main, module);
        WebsiteFragment page = (WebsiteFragment) fragment(current(ModuleFragmentActivity.class));
        WebView view = page.getView().findViewById(R.id.webview);
        assertNotNull(view);
        return shadowOf(view).getLastLoadedUrl();
    }
}
