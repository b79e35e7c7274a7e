/*
 * Checks two rules with Robolectric: how AppUtils decides whether a day falls within an event's
 * span and which days it lists for the calendar, and how NewsListAdapter turns the stored news
 * display type into a view type per row. The second test stores each display type in turn as the
 * only Realm preference, builds a fresh adapter over the same four articles, and reads the view
 * types of positions 0 to 3 as a digit string. It also expects the fake backend to receive exactly
 * one error report, and it inflates and binds every row layout. The date helper parses "yyyy-MM-dd
 * HH:mm".
 */
package nl.teltadex.bert_leistra_era_makelaardij;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import backend.BackendServer;
import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.NewsListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsArticle;

/**
 * The rules the reading modules rest on: the agenda's date ranges and the news display types.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingRulesTest {

    @Test
    public void anEventCoversItsWholeFirstAndLastDayAndTheDaysBetween() {
        // The span starts mid-morning on its first day and ends in the evening two days later, so
        // the checks below probe both edges and the day between.
        Date start = date("2026-07-03 10:00"), end = date("2026-07-05 18:00");
        // the agenda asks for a day at midnight
        assertTrue(AppUtils.isWithinDateRange(date("2026-07-03 00:00"), start, end));
        // The middle day at midnight lies strictly inside the span.
        assertTrue(AppUtils.isWithinDateRange(date("2026-07-04 00:00"), start, end));
        // This hour is later than the end time on the last day yet still counts, so the last day
        // is taken whole rather than cut at the end instant.
        assertTrue(AppUtils.isWithinDateRange(date("2026-07-05 23:00"), start, end));
        // One minute before the first day begins falls outside, so the first day is taken from its
        // own midnight and no earlier.
        assertFalse(AppUtils.isWithinDateRange(date("2026-07-02 23:59"), start, end));
        // Midnight of the day after the last day is already outside.
        assertFalse(AppUtils.isWithinDateRange(date("2026-07-06 00:00"), start, end));
        // The same month and day one year earlier is outside, so the year takes part in the
        // comparison.
        assertFalse(AppUtils.isWithinDateRange(date("2025-07-03 00:00"), start, end));

        // over the new year: the same day of the year in the other year is not in the range
        start = date("2026-12-24 00:00");
        // This span runs over the turn of the year, so month and day alone cannot decide.
        end = date("2027-01-02 00:00");
        // A day in the new year before the end counts.
        assertTrue(AppUtils.isWithinDateRange(date("2027-01-01 00:00"), start, end));
        // The end day itself counts when asked for at midnight.
        assertTrue(AppUtils.isWithinDateRange(date("2027-01-02 00:00"), start, end));
        // Same day of the year as the end, but one year earlier: outside.
        assertFalse(AppUtils.isWithinDateRange(date("2026-01-02 00:00"), start, end));
        // Same day of the year as the start, but one year later: outside.
        assertFalse(AppUtils.isWithinDateRange(date("2027-12-24 00:00"), start, end));

        // the days the calendar marks: each day at the start time, the last at the end time
        assertEquals(Arrays.asList(date("2026-07-03 10:00"), date("2026-07-04 10:00"), date("2026-07-05 09:00")),
                AppUtils.getDatesBetween(date("2026-07-03 10:00"), date("2026-07-05 09:00")));
        // When the start equals the end, the list holds that single date and is not empty.
        assertEquals(Arrays.asList(date("2026-07-03 00:00")),
                AppUtils.getDatesBetween(date("2026-07-03 00:00"), date("2026-07-03 00:00")));
    }

    @Test
    public void newsRowsFollowTheDisplayTypeOfThePreferences() {
        // The fake server is kept so the error reports it receives can be counted.
        BackendServer server = AppHarness.freshInstall();
        // Row i holds the name of display type i, used as the assertion message, and the digits
        // expected for positions 0 to 3. For example, type 9 gives "0121": a header row, then rows
        // that alternate between 1 and 2.
        String[][] expected = {
                {"just_headers", "0000"}, {"left_with_header", "0111"}, {"left", "1111"},
                {"right_with_header", "0222"}, {"right", "2222"}, {"left_simple_with_header", "0333"},
                {"left_simple", "3333"}, {"right_simple_with_header", "0444"}, {"right_simple", "4444"},
                {"left_right_with_header", "0121"}, {"left_right", "1212"},
                {"left_right_simple_with_header", "0343"}, {"left_right_simple", "3434"},
                // an unknown type is reported and shown as the first
                {"unknown", "0000"}};
        // All four articles carry the same content, so only the position can change the view type.
        List<ModNewsArticle> articles = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ModNewsArticle article = new ModNewsArticle();
            article.realmSet$Title("Bericht " + i);
            article.realmSet$ImageFileName("bericht.jpg");
            article.realmSet$PublishDate(date("2026-07-03 10:00"));
            articles.add(article);
        }
        // Reports already received are counted first, so only the ones raised during this loop are
        // compared.
        long reportsBefore = reports(server);
        for (int type = 0; type < expected.length; type++) {
            // A new adapter is built after each change, so every adapter sees only the type just
            // stored.
            setNewsDisplayType(type);
            NewsListAdapter adapter = new NewsListAdapter(AppHarness.application(), articles);
            StringBuilder types = new StringBuilder();
            for (int position = 0; position < 4; position++) {
                types.append(adapter.getItemViewType(position));
            }
            assertEquals(expected[type][0], expected[type][1], types.toString());
        }
        // Only index 13, the one unknown type, should add a report, so exactly one more is awaited
        // rather than checked at once.
        AppHarness.waitUntil("the report", () -> reports(server) == reportsBefore + 1);

        // every row layout shows the title and the date
        Context themed = new ContextThemeWrapper(AppHarness.application(), R.style.AppTheme);
        // The row layouts are inflated through a context themed with the app theme.
        NewsListAdapter adapter = new NewsListAdapter(themed, articles);
        // The view types 0 to 4 are all the digits the table above produces.
        for (int viewType = 0; viewType <= 4; viewType++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(themed), viewType);
            // Position 1 is bound, so the title must read "Bericht 1".
            adapter.bindViewHolder((NewsListAdapter.NewsViewHolder) row, 1);
            assertEquals("Bericht 1", ((TextView) row.itemView.findViewById(R.id.txt_article_title)).getText().toString());
            // The date text starts with the Dutch label followed by the two-digit day of the
            // month.
            assertTrue(((TextView) row.itemView.findViewById(R.id.txt_article_date)).getText().toString().startsWith("Gepubliceerd op 03 "));
        }
    }

    /** The reports of a wrong news display type the server received. */
    private static long reports(BackendServer server) {
        // Counts the report mails whose ErrorCode is "android-10".
        return server.received(BackendServer.REPORT_MAIL).stream()
                .filter(report -> report.get("ErrorCode").getAsString().equals("android-10")).count();
    }

    /**
     * Deletes every stored preference before copying in the new one, within a single transaction,
     * so exactly one preference with the wanted type remains.
     */
    private static void setNewsDisplayType(int type) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(ModAppPreference.class).findAll().deleteAllFromRealm();
        ModAppPreference preference = new ModAppPreference();
        preference.realmSet$AppName("Bert Leistra ERA Makelaardij");
        preference.realmSet$NewsDisplayType(type);
        realm.copyToRealm(preference);
        realm.commitTransaction();
    }

    private static Date date(String text) {
        // The pattern gives minute precision, which is all the test dates use.
        return AppUtils.parseDate(text, "yyyy-MM-dd HH:mm");
    }
}
