/*
 * Starts the launcher activity with only onCreate run and expects it to have already started the
 * introduction screen and to be finishing, so the launcher is never left in the back stack.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher: in the company's own app it hands straight on to the introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void handsOnToIntroduction() {
        // The activity is only created, so the hand-off must take place within onCreate.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).create().get();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), next.getComponent().getClassName());
        // The launcher finishes itself, so Back from the introduction does not return to it.
        assertTrue(login.isFinishing());
    }
}
