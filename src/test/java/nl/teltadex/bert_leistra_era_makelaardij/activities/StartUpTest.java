package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.freshInstall;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.launch;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsArticle;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void loadsEverythingAndOpensTheHomeTiles() {
        freshInstall();
        launch(LoginActivity.class);
        MainWithoutMenuActivity main = waitForScreen(MainWithoutMenuActivity.class);
        assertTrue(Realm.getDefaultInstance().where(ModNewsArticle.class).findAll().size() > 0);
    }
}
