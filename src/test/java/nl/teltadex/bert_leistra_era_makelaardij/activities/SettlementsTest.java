/*
 * Tests a company with two settlements added through addSettlement, where the start opens
 * SettlementsActivity to choose one. The choice decides which company id becomes current and which
 * modules the menu shows. The second part of each test starts again with the choice already
 * stored, and that start must skip the chooser.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;

@RunWith(RobolectricTestRunner.class)
public class SettlementsTest {

    @Test
    public void theChosenSettlementOpensNowAndAtTheNextStart() {
        freshInstall();
        addSettlement(91, "Vestiging Sneek");
        // Only the second settlement keeps modules 2 and 4. Choosing it gives a drawer of two
        // items and, with no home module, MainWithMenuActivity.
        keepModules(addSettlement(92, "Vestiging Joure"), id -> id == 2 || id == 4);
        launch(LoginActivity.class);
        SettlementsActivity chooser = waitForScreen(SettlementsActivity.class);

        RecyclerView cards = chooser.findViewById(R.id.recyclerview);
        assertEquals(2, cards.getAdapter().getItemCount());
        assertEquals("Vestiging Joure", ((TextView) itemView(cards, 1).findViewById(R.id.txt_settlement_name)).getText().toString());
        itemView(cards, 1).findViewById(R.id.cv_settlement).performClick();

        // the settlement's own modules: news and contact, no home module
        MainWithMenuActivity main = waitForScreen(MainWithMenuActivity.class);
        assertTrue(chooser.isFinishing());
        assertEquals(92, AppDataSync.company.realmGet$Id());
        assertEquals(2, ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().size());

        // After newProcess the stored choice holds. The next start goes straight to settlement
        // 92's menu screen and opens its first module, news.
        newProcess();
        launch(LoginActivity.class);
        main = waitForScreen(MainWithMenuActivity.class);
        assertNull(current(SettlementsActivity.class));
        assertEquals(92, AppDataSync.company.realmGet$Id());
        assertEquals("Nieuws", main.getTitle());
    }

    /** A settlement chosen before without colours of its own opens in the company's colours. */
    @Test
    public void aChosenSettlementWithoutColoursOpensInTheCompanysColours() {
        freshInstall();
        addSettlement(91, "Vestiging Sneek");
        keepModules(addSettlement(92, "Vestiging Joure"), id -> id == 2 || id == 4).addProperty("CustomAccentColor", "");
        // Storing settlement id 92 makes the start skip the chooser. commit writes the preferences
        // synchronously, before launch reads them.
        PreferenceManager.getDefaultSharedPreferences(application()).edit()
                .putInt(application().getString(R.string.setting_selected_settlement_id), 92)
                .putInt(application().getString(R.string.checked_for_internal_use), 1).commit();
        launch(LoginActivity.class);
        waitForScreen(MainWithMenuActivity.class);
        assertEquals(92, AppDataSync.company.realmGet$Id());
        // The settlement's accent colour is empty, so the company's colour #D9472B is used
        // instead.
        assertEquals(Color.parseColor("#D9472B"), AppDataSync.accentColor);
    }
}
