/*
 * Tests the content modules of the app end to end under Robolectric. Each test instance resets the
 * backend data and edits the company content that the server returns. It then launches
 * LoginActivity, opens a module from MainWithoutMenuActivity and asserts on the views, on the
 * screens that follow, on the intents AppHarness records as handed to other apps, and on the
 * requests the server received. Content is edited before the screen that loads it is opened or
 * refreshed. The helpers at the end act as a user would: they lay out lists to get at rows, type
 * into the toolbar search, pull to refresh and build one- and two-finger touch events with rising
 * timestamps.
 */
package nl.teltadex.bert_leistra_era_makelaardij;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.external;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.follow;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitForScreen;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.CalendarContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import nl.teltadex.bert_leistra_era_makelaardij.activities.AgendaCtaEventDetailsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.AgendaEventDetailsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.FormActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.LoginActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.NewsCtaDetailActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.NewsDetailActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.SettlementsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.WebsiteActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragmentTest;

/**
 * The reading modules opened from the main screen of the app against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingModulesTest {
    /**
     * JUnit creates a new instance for every test, so each test starts from a fresh install with
     * the server's initial data.
     */
    private final BackendServer server = AppHarness.freshInstall();

    @Test
    public void newsListOpensArticleSharesItAndRefreshes() {
        ModuleFragmentActivity screen = open("news");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // NewsDisplayType 1 of the stand-in: a header, then cards with the image on the left
        assertEquals(0, list.findViewHolderForAdapterPosition(0).getItemViewType());
        assertEquals(1, list.findViewHolderForAdapterPosition(1).getItemViewType());

        // Copying the first article keeps every field the adapter needs; only Id and Title change,
        // so the new entry can be recognised on the detail screen.
        JsonObject added = content().getAsJsonArray("News").get(0).getAsJsonObject().deepCopy();
        added.addProperty("Id", 9);
        added.addProperty("Title", "Extra nieuws");
        content().getAsJsonArray("News").add(added);
        // The pull comes after the edit, so the refresh brings back the list with the added
        // article.
        pull(screen.findViewById(R.id.swipe_refresh));
        waitUntil("the refreshed list", () -> list.getAdapter().getItemCount() == 5);

        item(list, 0).findViewById(R.id.cardview).performClick();
        follow();
        NewsDetailActivity detail = waitForScreen(NewsDetailActivity.class);
        assertEquals("Extra nieuws", text(detail, R.id.txt_article_title));
        waitUntil("the image", () -> ((ImageView) detail.findViewById(R.id.article_img)).getDrawable() != null);
        assertTrue(text(detail, R.id.txt_article_date).startsWith("Gepubliceerd op "));
        // The article body is shown in the WebView that is the wrapper's second child; the shadow
        // keeps the HTML last passed to loadDataWithBaseURL.
        WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.txt_article_wrapper)).getChildAt(1);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Het aantal verkochte woningen"));

        detail.findViewById(R.id.fab_share).performClick();
        follow();
        // The share is recorded as a wrapping intent, with the ACTION_SEND intent inside it as its
        // EXTRA_INTENT.
        Intent share = external.get(external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("Extra nieuws"));
        assertTrue(shared, shared.contains("play.google.com/store/apps/details?id=nl.teltadex.bert_leistra_era_makelaardij"));
        assertTrue(shared, shared.contains("https://apps.apple.com/nl/app/id1000000027"));
    }

    @Test
    public void homeSliderAdvancesTilesOpenModulesAndTheHomeTileGoesBackToTheSettlements() {
        // settlements used as branches give the main screen a home tile
        content().getAsJsonObject("Preferences").addProperty("UseSettlementsAsBranches", true);
        // With module text colouring off, tile names are expected in md_grey_600, as checked
        // below.
        content().getAsJsonObject("Preferences").addProperty("HomeModuleColorTextEnabled", false);
        // The preferences are edited before launch, so the login flow and the main screen read
        // them.
        AppHarness.launch(LoginActivity.class);
        MainWithoutMenuActivity main = waitForScreen(MainWithoutMenuActivity.class);
        ViewPager slider = main.findViewById(R.id.viewpager_images);
        assertEquals("Welkom bij Bert Leistra ERA Makelaardij", text(slider, 0));
        // Advancing the main looper by five seconds lets the slider move on by itself from page 0
        // to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, slider.getCurrentItem());
        assertEquals("Nieuw in de verkoop", text(slider, 1));

        RecyclerView tiles = main.findViewById(R.id.recyclerview);
        TextView name = item(tiles, 0).findViewById(R.id.txt_module_name);
        assertEquals("Nieuws", name.getText().toString());
        assertEquals(main.getResources().getColor(R.color.md_grey_600), name.getCurrentTextColor());
        item(tiles, 0).findViewById(R.id.cv_module).performClick();
        follow();
        assertEquals("Nieuws", waitForScreen(ModuleFragmentActivity.class).getTitle());

        // the company opens two branches; the home tile, before the settings tile, lets the user choose
        JsonArray companies = server.getData().getAsJsonArray("Companies");
        // Two branches, with ids 28 and 29, are copied from the first company and point at company
        // 27; the settlements screen is then expected to list exactly these two.
        for (int id = 28; id <= 29; id++) {
            JsonObject branch = companies.get(0).getAsJsonObject().deepCopy();
            branch.addProperty("Id", id);
            branch.addProperty("Name", "Vestiging " + id);
            branch.addProperty("MainSettlementCompanyId", 27);
            companies.add(branch);
        }
        // The home tile is second to last, just before the settings tile; the branches are added
        // after the tiles were built, yet they are expected on the screen that this tile opens.
        View home = item(tiles, tiles.getAdapter().getItemCount() - 2);
        assertEquals("Home", ((TextView) home.findViewById(R.id.txt_module_name)).getText().toString());
        home.findViewById(R.id.cv_module).performClick();
        follow();
        assertEquals(2, ((RecyclerView) waitForScreen(SettlementsActivity.class).findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void newsCtaArticleOpensItsForm() {
        RecyclerView list = open("news_cta").findViewById(R.id.recyclerview);
        item(list, 1).findViewById(R.id.cardview).performClick();
        follow();
        NewsCtaDetailActivity detail = waitForScreen(NewsCtaDetailActivity.class);
        assertEquals("Verkoop met korting op de courtage", text(detail, R.id.txt_article_title));
        assertEquals("Neem contact met mij op", text(detail, R.id.btn_call_to_action));
        detail.findViewById(R.id.btn_call_to_action).performClick();
        follow();
        // The form id travels as an intent extra; the default of 0 makes the check fail as well
        // when no id is sent.
        assertEquals(508, waitForScreen(FormActivity.class).getIntent().getIntExtra(FormActivity.EXTRA_FORM_ID, 0));
        // The title appears only once the form has loaded, so it is polled rather than read at
        // once.
        waitUntil("the form", () -> "Reageren op actie".contentEquals(AppHarness.current(FormActivity.class).getTitle()));
    }

    @Test
    public void aboutUsShowsTheBannerAndTheHtml() {
        ModuleFragmentActivity screen = open("about_us");
        waitUntil("the banner", () -> ((ImageView) screen.findViewById(R.id.img_banner)).getDrawable() != null);
        WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.txt_article_wrapper)).getChildAt(1);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p><b>Bert Leistra ERA Makelaardij</b>"));
    }

    @Test
    public void aboutUsListOpensEntriesAndPdfsInTheViewer() {
        // The added entry's Url ends in an upper-case .PDF; the expected address wraps the Url,
        // percent-encoded, as the url parameter of a document viewer.
        JsonObject pdf = new JsonObject();
        pdf.addProperty("Id", 4);
        pdf.addProperty("CompanyId", 27);
        pdf.addProperty("Title", "Brochure");
        pdf.addProperty("ImageFileName", "brochure.jpg");
        pdf.addProperty("Url", "https://www.bertleistra-era.example/downloads/Brochure.PDF");
        content().getAsJsonArray("AboutUsItems").add(pdf);
        RecyclerView list = open("about_us_list").findViewById(R.id.recyclerview);
        // Position 3 is expected to be the appended PDF entry.
        item(list, 3).findViewById(R.id.cardview).performClick();
        follow();
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=https%3A%2F%2Fwww.bertleistra-era.example%2Fdownloads%2FBrochure.PDF",
                loadedUrl(waitForScreen(WebsiteActivity.class), "Brochure"));
        item(list, 0).findViewById(R.id.cardview).performClick();
        follow();
        assertEquals("https://www.bertleistra-era.example/over-ons/lokaal", loadedUrl(waitForScreen(WebsiteActivity.class), "Lokaal bekend"));
    }

    @Test
    public void batteryImageOpensItsLinkInTheBrowser() {
        ViewGroup batteries = open("about_us_list_battery").findViewById(R.id.battery_container);
        assertEquals(3, batteries.getChildCount());
        // the stand-in's second entry has no scheme
        batteries.getChildAt(1).performClick();
        follow();
        Intent browser = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.bertleistra-era.example/resultaten/tevredenheid", browser.getDataString());
    }

    @Test
    public void agendaListsTheDayAndHandsEventsToTheCalendar() {
        LocalDate today = LocalDate.now();
        // The other day is a week away but stays in the current month, so both days are on one
        // calendar page: from the 8th on it goes back, otherwise forward; the 3rd gives the 10th
        // and the 20th gives the 13th.
        LocalDate other = today.getDayOfMonth() > 7 ? today.minusDays(7) : today.plusDays(7);
        JsonArray events = content().getAsJsonArray("Events");
        event(events.get(0), today + "T10:00:00", today + "T13:00:00");
        // This event runs midnight to midnight with no time of day, which makes it the all-day
        // case checked at the end; because it covers today, it is listed next to today's event.
        event(events.get(1), today.minusDays(1) + "T00:00:00", today.plusDays(1) + "T00:00:00");
        event(events.get(2), other + "T16:00:00", other + "T19:00:00");
        // Only the three edited events are kept, so the lists below hold just these.
        while (events.size() > 3) {
            events.remove(3);
        }
        ModuleFragmentActivity screen = open("agenda");
        ListView list = screen.findViewById(R.id.listview);
        MaterialCalendarView calendar = screen.findViewById(R.id.calendar_view);
        assertEquals(Arrays.asList("Open huis Dorpsstraat 8", "Kantoor gesloten (personeelsdag)"), titles(list));
        assertTrue(day(calendar, today).getText() instanceof Spanned);
        // Two events fall on today, yet the day's number carries a single DotSpan.
        assertEquals(1, ((Spanned) day(calendar, today).getText()).getSpans(0, 2, DotSpan.class).length);

        // Tapping another day lists only that day's events; the go-to-current-date action then
        // brings back today's two.
        day(calendar, other).performClick();
        assertEquals(Arrays.asList("Inloopspreekuur hypotheken"), titles(list));
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_go_to_current_date, 0);
        assertEquals(2, titles(list).size());

        list.getChildAt(0).findViewById(R.id.cv_event).performClick();
        follow();
        AgendaEventDetailsActivity detail = waitForScreen(AgendaEventDetailsActivity.class);
        assertEquals("Open huis Dorpsstraat 8", titleOf(detail));
        detail.findViewById(R.id.fab_add_to_calendar).performClick();
        follow();
        Intent insert = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_EDIT, insert.getAction());
        assertEquals("vnd.android.cursor.item/event", insert.getType());
        // The begin and end extras are epoch milliseconds of the event's local times, converted in
        // the default zone just as millis does.
        assertEquals(millis(today.atTime(10, 0)), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(millis(today.atTime(13, 0)), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        assertFalse(insert.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));

        // an event whose dates carry no time is an all-day event, through its last day
        list.getChildAt(1).findViewById(R.id.cv_event).performClick();
        follow();
        waitForScreen(AgendaEventDetailsActivity.class).findViewById(R.id.fab_add_to_calendar).performClick();
        follow();
        insert = external.get(external.size() - 1);
        assertTrue(insert.getBooleanExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false));
        assertEquals(millis(today.minusDays(1).atStartOfDay()), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The end is the start of the day after the end date: an event from yesterday 00:00 to
        // tomorrow 00:00 is handed over from yesterday's start to the start of the day after
        // tomorrow.
        assertEquals(millis(today.plusDays(2).atStartOfDay()), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void agendaCtaEventOpensItsFormWithTheTappedSessionChosen() {
        LocalDate today = LocalDate.now();
        JsonArray events = content().getAsJsonArray("CtaEvents");
        // Both events are dated today; the tapped one is then found by its title.
        event(events.get(0), today + "T19:30:00", today + "T21:00:00");
        event(events.get(1), today + "T14:00:00", today + "T16:00:00");
        String session = "Kennissessie: verduurzamen van uw woning";
        ListView list = open("agenda_cta").findViewById(R.id.listview);
        assertTrue(titles(list).contains("Kennissessie: eerste woning kopen"));
        // The row is looked up by the index of its title, since the order of the list is set by
        // the app.
        list.getChildAt(titles(list).indexOf(session)).findViewById(R.id.cv_event).performClick();
        follow();
        AgendaCtaEventDetailsActivity detail = waitForScreen(AgendaCtaEventDetailsActivity.class);
        assertEquals("Aanmelden", text(detail, R.id.btn_call_to_action));
        detail.findViewById(R.id.btn_call_to_action).performClick();
        follow();
        FormActivity form = waitForScreen(FormActivity.class);
        assertEquals(509, form.getIntent().getIntExtra(FormActivity.EXTRA_FORM_ID, 0));
        View root = form.findViewById(R.id.form_container);
        // The tapped session comes preselected in the form's spinner, which is found by its tag.
        assertEquals(session, ((Spinner) root.findViewWithTag("Kennissessie")).getSelectedItem().toString());
        FormFragmentTest.fill(root, "Naam", "Anna de Vries", "E-mailadres", "anna@mail.nl");
        // The number of form posts before submitting lets sent pick out the request that this
        // submit produced.
        int before = server.received(BackendServer.FORM).size();
        FormFragmentTest.click(form, R.id.btn_submit);
        assertEquals(session, FormFragmentTest.str(FormFragmentTest.sent(server, BackendServer.FORM, before).getAsJsonObject("Values"), "Kennissessie"));
    }

    @Test
    public void freeTextsFollowTheirParametersAndTheMenucardShowsItsPicture() {
        ModuleFragmentActivity html = open("first_free_text");
        assertTrue(text(html, R.id.txt_content).startsWith("Onze werkwijze"));
        // The free text is shown as styled text, so at least one span lies over its first five
        // characters.
        assertTrue(((Spanned) ((TextView) html.findViewById(R.id.txt_content)).getText()).getSpans(0, 5, Object.class).length > 0);
        MainWithoutMenuActivity main = AppHarness.current(MainWithoutMenuActivity.class);
        AppHarness.openModule(main, "second_free_text");
        assertTrue(text(waitForScreen(ModuleFragmentActivity.class), R.id.txt_content).startsWith("Bij de aankoop van een bestaande woning"));
        AppHarness.openModule(main, "third_free_text");
        ModuleFragmentActivity web = waitForScreen(ModuleFragmentActivity.class);
        // The third free text is shown in the WebView while the plain text view is hidden.
        assertEquals(View.GONE, web.findViewById(R.id.txt_content).getVisibility());
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("<h2>Tips voor verkopers</h2>"));
        AppHarness.openModule(main, "menucard_picture");
        ModuleFragmentActivity picture = waitForScreen(ModuleFragmentActivity.class);
        // The picture loads asynchronously, so the test polls until the drawable is set.
        waitUntil("the menu card", () -> ((ImageView) picture.findViewById(R.id.img_fullscreen_image)).getDrawable() != null);
    }

    @Test
    public void pricesAndNotificationsAreListed() {
        ModuleFragmentActivity prices = open("prices");
        ListView list = prices.findViewById(R.id.listview);
        // ListView rows exist as children only after a layout pass, so the list is laid out before
        // its first row is read.
        layout(list);
        assertEquals("Verkoopcourtage (incl. btw)", ((TextView) list.getChildAt(0).findViewById(R.id.txt_price_description)).getText().toString());
        assertEquals("1,45% van de koopsom", ((TextView) list.getChildAt(0).findViewById(R.id.txt_price_value)).getText().toString());
        // The adapter count includes rows that did not fit on the laid-out list.
        assertEquals(4, list.getAdapter().getCount());
        AppHarness.openModule(AppHarness.current(MainWithoutMenuActivity.class), "pushnotifications_list");
        RecyclerView messages = waitForScreen(ModuleFragmentActivity.class).findViewById(R.id.recyclerview);
        assertEquals(3, messages.getAdapter().getItemCount());
        assertEquals("Zaterdag is het Open Huis aan de Dorpsstraat 8. Van harte welkom!",
                ((TextView) item(messages, 0).findViewById(R.id.txt_push_notification_message)).getText().toString());
    }

    @Test
    public void multipleWebsitesShowTheirOwnSites() {
        RecyclerView list = open("multiple_websites").findViewById(R.id.recyclerview);
        assertEquals(3, list.getAdapter().getItemCount());
        AppHarness.openModule(AppHarness.current(MainWithoutMenuActivity.class), "fourth_multiple_websites");
        list = waitForScreen(ModuleFragmentActivity.class).findViewById(R.id.recyclerview);
        // Each multiple-websites module lists its own sites: three for the first and two for the
        // fourth.
        assertEquals(2, list.getAdapter().getItemCount());
        item(list, 0).findViewById(R.id.cardview).performClick();
        follow();
        assertEquals("http://www.verzekeren.example/opstal", loadedUrl(waitForScreen(WebsiteActivity.class), "Opstalverzekering"));
    }

    @Test
    public void videosAreSearchedByTitleAndOpenTheirAddress() {
        ModuleFragmentActivity screen = open("videos_list");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // An upper-case term matches a title written in another case.
        search(screen, "WATER");
        assertEquals(1, list.getAdapter().getItemCount());
        item(list, 0).findViewById(R.id.layout_container).performClick();
        follow();
        assertEquals("https://video.bertleistra-era.example/appartement-water", loadedUrl(waitForScreen(WebsiteActivity.class), "Appartement aan het water"));
    }

    @Test
    public void audioFilesAreSearchedByTitleAndPlayFromTheServer() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is collected so the last one can be checked; the info
        // provider gives every data source a three-minute duration so the shadow can prepare and
        // play it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        ModuleFragmentActivity screen = open("audio_file_list");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        search(screen, "starters");
        assertEquals(1, list.getAdapter().getItemCount());
        item(list, 0).findViewById(R.id.layout_container).performClick();
        follow();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Podcast: tips voor starters", dialog.getTitleView().getText().toString());
        assertEquals("Waar let je op bij het kopen van je eerste huis?", ((TextView) dialog.findViewById(R.id.txt_media_description)).getText().toString());
        ShadowMediaPlayer player = shadowOf(players.get(players.size() - 1));
        // The audio is fetched from the settlement images address on the backend server, with the
        // file name appended.
        assertTrue(ApiClient.settlementImagesUrl.startsWith(server.getUrl() + "/images/"));
        assertEquals(DataSource.toDataSource(ApiClient.settlementImagesUrl + "podcast-starters.mp3"), player.getDataSource());
        assertTrue(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void titleSearchesIgnoreCaseAndAnEmptySearchShowsAllAgain() {
        ModuleFragmentActivity videos = open("videos_list");
        RecyclerView list = videos.findViewById(R.id.recyclerview);
        search(videos, "rondleiding");
        assertEquals(1, list.getAdapter().getItemCount());
        // A term that matches no title empties the list, and an empty term brings back all three
        // videos.
        search(videos, "zwembad");
        assertEquals(0, list.getAdapter().getItemCount());
        search(videos, "");
        assertEquals(3, list.getAdapter().getItemCount());

        AppHarness.openModule(AppHarness.current(MainWithoutMenuActivity.class), "audio_file_list");
        ModuleFragmentActivity audio = waitForScreen(ModuleFragmentActivity.class);
        RecyclerView files = audio.findViewById(R.id.recyclerview);
        // The upper-case prefix matches both podcast titles.
        search(audio, "PODCAST: ");
        assertEquals(2, files.getAdapter().getItemCount());
        search(audio, "zwembad");
        assertEquals(0, files.getAdapter().getItemCount());
        search(audio, "");
        assertEquals(2, files.getAdapter().getItemCount());
    }

    /**
     * Pinned to 360dp at xxhdpi, which is a screen 1080 px wide, so the fitted scale and the pixel
     * points below are fixed.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void floorMapZoomsPansAndOpensMarkersAndHelp() {
        // Marker audio gets a one-minute duration so the player in the marker dialog can be
        // prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ModuleFragmentActivity screen = open("floormap_stevenskerk");
        ImageView map = screen.findViewById(R.id.imageview);
        layout(map);
        // The scale of the image matrix after layout is the fitted zoom that the pinch must
        // exceed.
        float fit = values(map)[Matrix.MSCALE_X];
        // two fingers spread apart, then one drags the map
        touch(map, MotionEvent.ACTION_DOWN, 400, 700);
        // The second finger goes down as pointer index 1, which is encoded into the action bits by
        // the index shift.
        touch(map, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 700, 600, 900);
        for (int step = 1; step <= 10; step++) {
            // Each step moves the fingers 20 px further apart on each axis, so their distance
            // grows from about 283 px to about 849 px, three times the start.
            touch(map, MotionEvent.ACTION_MOVE, 400 - 20 * step, 700 - 20 * step, 600 + 20 * step, 900 + 20 * step);
        }
        touch(map, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 500, 800, 1100);
        touch(map, MotionEvent.ACTION_UP, 200, 500);
        float zoomed = values(map)[Matrix.MSCALE_X];
        assertTrue(zoomed + " > " + fit, zoomed > fit);
        float left = values(map)[Matrix.MTRANS_X];
        touch(map, MotionEvent.ACTION_DOWN, 600, 800);
        touch(map, MotionEvent.ACTION_MOVE, 500, 800);
        touch(map, MotionEvent.ACTION_UP, 500, 800);
        // A one-finger drag 100 px to the left is expected to shift the translation by -100,
        // within one pixel.
        assertEquals(left - 100, values(map)[Matrix.MTRANS_X], 1);

        // the marker at (830, 50) of the map has a text, the one at (820, 480) its audio
        tapMarker(map, 830, 50);
        assertEquals("Top kerk", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        tapMarker(map, 820, 480);
        MaterialDialog audio = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Graf monument", audio.getTitleView().getText().toString());
        // The audio marker's dialog shows a seek bar for its player.
        assertTrue(audio.findViewById(R.id.seekbar_media).isShown());
        audio.dismiss();

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.item_questionmark, 0);
        // The question-mark item opens a help dialog.
        assertEquals("Hoe werkt het?", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp-xxxhdpi")
    public void floorMapMarkersOpenOnAScreenWiderThan1080Pixels() {
        // At 411dp and xxxhdpi the screen is 1644 px wide, against 1080 px in the test above; the
        // same image point must still hit the marker.
        ImageView map = open("floormap_stevenskerk").findViewById(R.id.imageview);
        layout(map);
        tapMarker(map, 830, 50);
        assertEquals("Top kerk", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }

    // ---------------------------------------------------------------------------------------------

    private JsonObject content() {
        // The content of company 27 in the server data; editing it changes what the server serves
        // to the app.
        return server.getData().getAsJsonObject("Content").getAsJsonObject("27");
    }

    /**
     * Each call launches LoginActivity again and waits for the main screen and then the module's
     * screen; tests that open several modules call openModule on the current main screen instead.
     */
    private ModuleFragmentActivity open(String module) {
        AppHarness.launch(LoginActivity.class);
        MainWithoutMenuActivity main = waitForScreen(MainWithoutMenuActivity.class);
        AppHarness.openModule(main, module);
        return waitForScreen(ModuleFragmentActivity.class);
    }

    /** The row at this position of the list, laid out. */
    private static View item(RecyclerView list, int position) {
        // Scrolling gives the row a view holder, and the forced measure and layout at the list's
        // current size make that holder available straight away.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The title on the slider's page. */
    private static String text(ViewPager slider, int page) {
        // instantiateItem returns the page's fragment, adding it if needed; the fragment's view
        // holds the page title.
        View shown = ((Fragment) slider.getAdapter().instantiateItem(slider, page)).getView();
        return ((TextView) shown.findViewById(R.id.txt_picture_title)).getText().toString();
    }

    /** A finger pulling the view down from its top. */
    private static void pull(View view) {
        // The pull starts 10 px below the top and moves down in 60 px steps to 1200 px.
        float x = view.getWidth() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, 10);
        for (int y = 60; y <= 1200; y += 60) {
            touch(view, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(view, MotionEvent.ACTION_UP, x, 1200);
        // The spinner's view animation, at whose end the refresh starts, is not run by the host.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(view, "mCircleView"), "onAnimationEnd");
        follow();
    }

    private static void event(JsonElement event, String start, String end) {
        event.getAsJsonObject().addProperty("StartDate", start);
        event.getAsJsonObject().addProperty("EndDate", end);
    }

    private static long millis(LocalDateTime time) {
        // Turns a local time into epoch milliseconds in the JVM's default zone.
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String titleOf(android.app.Activity detail) {
        return ((CollapsingToolbarLayout) detail.findViewById(R.id.toolbar_layout)).getTitle().toString();
    }

    /** The visible titles of the agenda's list. */
    private static List<String> titles(ListView list) {
        // Laying out first turns the adapter's current rows into children; only rows that fit on
        // the list are returned.
        layout(list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_event_title)).getText().toString());
        }
        return titles;
    }

    /** The shown day of the calendar. */
    private static TextView day(MaterialCalendarView calendar, LocalDate date) {
        // CalendarDay counts months from 0, so one is taken off the java.time month; March, which
        // is 3, becomes 2.
        CalendarDay wanted = CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        ArrayList<View> found = new ArrayList<>();
        // Searching by the day number can also match the same number in a neighbouring month and
        // other texts, so each match must be visible and its getDate must equal the wanted day.
        calendar.findViewsWithText(found, String.valueOf(date.getDayOfMonth()), View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.getVisibility() == View.VISIBLE && wanted.equals(ReflectionHelpers.callInstanceMethod(view, "getDate"))) {
                return (TextView) view;
            }
        }
        throw new AssertionError("No day " + date);
    }

    private static void layout(View view) {
        // Idling the main looper runs pending posted work, such as adapter updates, before the
        // forced layout.
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(view.getHeight(), view.getLayoutParams().height), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + view.getMeasuredWidth(), view.getTop() + view.getMeasuredHeight());
    }

    /** The address the screen's web page loads, once its title is the expected one. */
    private static String loadedUrl(WebsiteActivity screen, String title) {
        // Checking the title first makes a wrong screen fail on its title rather than on the
        // address.
        assertEquals(title, screen.getTitle().toString());
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Types the text in the screen's search field. */
    private static void search(ModuleFragmentActivity screen, String text) {
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search view is reached only after the action is expanded; the query is set without
        // submitting, so any filtering must follow the text change alone.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        follow();
    }

    private static float[] values(ImageView map) {
        float[] values = new float[9];
        // The nine values are in Matrix order, so MSCALE_X and MTRANS_X pick out the x scale and
        // offset.
        map.getImageMatrix().getValues(values);
        return values;
    }

    /** A finger taps the map where the image point is shown. */
    private static void tapMarker(ImageView map, int x, int y) {
        float[] v = values(map);
        // An image point lands on screen at offset plus point times scale; at scale 1.5 and offset
        // -200, image x 830 is tapped at screen x 1045.
        touch(map, MotionEvent.ACTION_DOWN, v[Matrix.MTRANS_X] + x * v[Matrix.MSCALE_X], v[Matrix.MTRANS_Y] + y * v[Matrix.MSCALE_Y]);
        touch(map, MotionEvent.ACTION_UP, v[Matrix.MTRANS_X] + x * v[Matrix.MSCALE_X], v[Matrix.MTRANS_Y] + y * v[Matrix.MSCALE_Y]);
        follow();
    }

    /**
     * Static, so it is shared across tests and only increases; each event is timed 20 ms after the
     * one before.
     */
    private static long touchTime;

    /** One touch event with one or two fingers at the given points. */
    private static void touch(View view, int action, float... xy) {
        // Coordinates come as x,y pairs, one pair per pointer; an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow index order, 0 then 1, matching the pointer index encoded in the
            // action bits.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        touchTime += 20;
        // Every event has a down time of 0 and is dispatched straight to the view rather than
        // through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, touchTime, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
