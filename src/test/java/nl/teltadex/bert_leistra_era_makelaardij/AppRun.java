/*
 * Drives the whole app once under Robolectric and records what it shows, with no assertions. It
 * resets the backend through AppHarness and launches LoginActivity, then keeps letting the harness
 * follow started screens until none has appeared for two seconds. Each new activity in
 * AppHarness.screens is printed once, in start order, with its title and visible texts, and is
 * drawn to a numbered PNG under target/screens. When the system property module is set, that
 * module is opened on the last screen and the run settles again. The shown and pictures counters
 * carry over between settle and print, so no screen is printed twice by settle and file numbers
 * keep rising.
 */
package nl.teltadex.bert_leistra_era_makelaardij;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.follow;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.screens;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import nl.teltadex.bert_leistra_era_makelaardij.activities.LoginActivity;

/**
 * Starts the app (README: "Run the app"): the backend stand-in, then LoginActivity, following the
 * screens it opens until they settle; prints each screen's title and visible texts and saves a
 * PNG of it under target/screens. -Dmodule=NAME then opens that module of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {
    /**
     * A relative path, so it resolves against the working directory; run creates it before any
     * picture is written.
     */
    private final File folder = new File("target/screens");
    /**
     * Index into AppHarness.screens of the next screen settle has yet to print; it only grows, so
     * settle prints each screen once.
     */
    private int shown;
    /**
     * Count of printed screens, used as the two-digit prefix of each name so files sort in print
     * order; a screen printed again by run gets a new number.
     */
    private int pictures;

    @Test
    public void run() throws IOException {
        folder.mkdirs();
        System.out.println("Backend stand-in: " + AppHarness.freshInstall().getUrl());
        AppHarness.launch(LoginActivity.class);
        settle();
        // An absent property gives the empty string, which skips the module step.
        String module = System.getProperty("module", "");
        if (!module.isEmpty()) {
            // The last screen started once the login flow has settled is taken as the main screen.
            Activity main = screens.get(screens.size() - 1);
            System.out.println("Opening module " + module);
            AppHarness.openModule(main, module);
            settle();
            // If opening the module started no new screen, main is printed again so its changed
            // contents are captured.
            if (screens.get(screens.size() - 1) == main) {
                print(main);
            }
        }
        System.out.println("Intents handed to other apps: " + AppHarness.external);
    }

    /** Follows the app until no screen opens for two seconds, printing each new one. */
    private void settle() throws IOException {
        long quietSince = System.currentTimeMillis();
        int count = screens.size();
        // The two-second window restarts whenever the screen count changes, so a chain of screens
        // is followed to its end; screens appearing at 0.5 s and 1.8 s end the loop near 3.8 s.
        while (System.currentTimeMillis() - quietSince < 2000) {
            follow();
            if (screens.size() != count) {
                count = screens.size();
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
        // Printing waits until settling is done, so screens finished during the chain are still
        // printed and marked as closed.
        while (shown < screens.size()) {
            print(screens.get(shown++));
        }
    }

    private void print(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(root, texts);
        String name = String.format("%02d-%s", ++pictures, activity.getClass().getSimpleName());
        System.out.println("== " + name + (activity.isFinishing() ? " (closed)" : "") + ": " + activity.getTitle());
        for (String text : texts) {
            System.out.println("   " + text);
        }
        // A view that has not been laid out has zero size, which Bitmap.createBitmap rejects, so
        // no picture is saved for it.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(folder, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [" + file.getPath() + "]");
        }
    }

    private static void collectTexts(View view, Set<String> texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, the LinkedHashSet drops repeats while keeping first-seen
        // order, and newlines are flattened so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void sleep() {
        try {
            // A short pause between follow calls keeps the loop from spinning; an interrupt
            // becomes an unchecked failure of the run.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
