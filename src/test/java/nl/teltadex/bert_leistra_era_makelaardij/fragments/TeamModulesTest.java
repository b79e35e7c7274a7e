/*
 * Robolectric tests of three team module layouts: a pager of members, a list that opens a member
 * pager, and categories that open a category list and then a member pager. The helpers read the
 * pager's current page, read list rows and their count, set a toolbar search query, and click
 * action buttons, confirming each dialog so the outgoing intents collect in external in click
 * order. The tests check counts, titles, names, the mail, call, text, LinkedIn and website
 * intents, search by name or other fields, and that a reused card shows its new member's fields.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.answerYes;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.external;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.follow;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.freshInstall;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.launch;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.openModule;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitForScreen;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.LoginActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ModuleFragmentActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.TheTeamActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.TheTeamCategoryDetailActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.TheTeamCategoryFragmentActivity;

@RunWith(RobolectricTestRunner.class)
public class TeamModulesTest {

    /** A new install of the app on the stand-in's content, with this module opened. */
    private static ModuleFragmentActivity open(String module) {
        // Every test that uses this helper starts from a fresh install with unchanged data.
        freshInstall();
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), module);
        return waitForScreen(ModuleFragmentActivity.class);
    }

    /** The page the member pager of this screen shows now. */
    private static View currentPage(AppCompatActivity screen) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The fragment is fetched from the adapter at the current index; its view is null until
        // the page has been created.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static View row(AppCompatActivity screen, int position) {
        // The row's view holder is null when that position has not been laid out, and the call
        // then throws.
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(AppCompatActivity screen) {
        // This counts adapter items, so after a search it gives the filtered count.
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    /**
     * Sets the query without submitting, so any filtering comes from the text change alone, then
     * calls follow() before the list is read.
     */
    private static void search(AppCompatActivity screen, String query) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, false);
        follow();
    }

    /** Clicks each button and says yes to its confirm dialog; the Intents that leave are in external. */
    private static void confirmEach(View page, int... buttons) {
        // Clearing first makes external's indices match the order of buttons in this call,
        // starting at 0.
        external.clear();
        for (int button : buttons) {
            page.findViewById(button).performClick();
            // Each button opens a confirm dialog, and its intent is sent only after yes.
            answerYes();
        }
    }

    /**
     * Unwraps the chooser's EXTRA_INTENT, asserts that it is ACTION_SEND, and returns the first
     * address of its EXTRA_EMAIL array; it throws if that array is missing.
     */
    private static String mailedTo(Intent chooser) {
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        return mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0];
    }

    @Test
    public void teamPagesThroughTheMembersWithMailAndCall() {
        ModuleFragmentActivity screen = open("team");
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The pager holds all three members and starts at the first.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(withText(currentPage(screen), "Anne de Vries"));

        pager.setCurrentItem(1);
        follow();
        View page = currentPage(screen);
        assertNotNull(withText(page, "Jeroen Bakker"));
        confirmEach(page, R.id.fab_mail, R.id.fab_phone);
        assertEquals("jeroen@bertleistra-era.example", mailedTo(external.get(0)));
        // Index 0 is the mail chooser and index 1 the call, with the number in a tel: URI.
        assertEquals("tel:06 12345602", external.get(1).getDataString());
    }

    @Test
    public void teamListOpensTheTappedMemberWithMailCallAndWebsite() {
        ModuleFragmentActivity list = open("team_list");
        assertEquals(3, rows(list));
        // Tapping the second row must open the member pager at that member.
        row(list, 1).findViewById(R.id.cardview).performClick();
        follow();

        TheTeamActivity member = waitForScreen(TheTeamActivity.class);
        assertEquals("Medewerkers", member.getTitle().toString());
        // The member screen has the module's title, and its pager holds the whole team, not only
        // the tapped member.
        assertEquals(3, ((ViewPager) member.findViewById(R.id.viewpager)).getAdapter().getCount());
        View page = currentPage(member);
        assertNotNull(withText(page, "Mark Meijer"));
        confirmEach(page, R.id.fab_mail, R.id.fab_phone);
        TextView website = page.findViewById(R.id.txt_member_website);
        ((Spanned) website.getText()).getSpans(0, website.length(), URLSpan.class)[0].onClick(website);
        follow();

        assertEquals("mark@bertleistra-era.example", mailedTo(external.get(0)));
        assertEquals("tel:06 12345612", external.get(1).getDataString());
        assertEquals(Intent.ACTION_VIEW, external.get(2).getAction());
        assertEquals("https://www.bertleistra-era.example", external.get(2).getDataString());
    }

    @Test
    public void teamCategoriesOpenACategoryAndPageThroughItsMembers() {
        ModuleFragmentActivity categories = open("team_categories");
        // Two categories; the second is tapped.
        assertEquals(2, rows(categories));
        assertNotNull(withText(row(categories, 1), "Binnendienst"));
        row(categories, 1).findViewById(R.id.cardview).performClick();
        follow();

        TheTeamCategoryDetailActivity category = waitForScreen(TheTeamCategoryDetailActivity.class);
        assertEquals("Binnendienst", category.getTitle().toString());
        // The category screen lists its two members, and the second one is tapped.
        assertEquals(2, rows(category));
        row(category, 1).findViewById(R.id.cardview).performClick();
        follow();

        TheTeamCategoryFragmentActivity member = waitForScreen(TheTeamCategoryFragmentActivity.class);
        assertEquals("Binnendienst", member.getTitle().toString());
        // The member pager holds only this category's two members.
        assertEquals(2, ((ViewPager) member.findViewById(R.id.viewpager)).getAdapter().getCount());
        View page = currentPage(member);
        assertNotNull(withText(page, "Tom Jansen"));
        // Four buttons in order fill external with mail, call, text and LinkedIn at indices 0 to
        // 3.
        confirmEach(page, R.id.fab_mail, R.id.fab_phone, R.id.fab_textto, R.id.fab_linkedin);
        assertEquals("tom@bertleistra-era.example", mailedTo(external.get(0)));
        assertEquals("tel:0512 123 457", external.get(1).getDataString());
        assertEquals(Intent.ACTION_SENDTO, external.get(2).getAction());
        // The text message goes out as ACTION_SENDTO with an smsto: URI on the same number as the
        // call.
        assertEquals("smsto:0512 123 457", external.get(2).getDataString());
        assertEquals("https://www.linkedin.example/in/tom-jansen", external.get(3).getDataString());
    }

    /** Binds one new card of this screen's list to each position in turn; the card as the last one left it. */
    private static View cardBoundTo(AppCompatActivity screen, int... positions) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A single card is created with view type 0 and reused for every bind below.
        RecyclerView.ViewHolder card = adapter.onCreateViewHolder(list, 0);
        // Binding the same holder to each position in turn works like recycling; the card ends up
        // as the last bind left it.
        for (int position : positions) {
            adapter.onBindViewHolder(card, position);
        }
        return card.itemView;
    }

    @Test
    public void aCardUsedAgainShowsThePhoneJobAndSnippetOfItsNewMember() {
        // The first member of Team2 loses phone, job title and starting year before launch, so
        // their views on the card must be hidden when it is bound.
        JsonObject lotte = freshInstall().getData().getAsJsonObject("Content").getAsJsonObject("27").getAsJsonArray("Team2").get(0).getAsJsonObject();
        lotte.addProperty("PhoneNumber", "");
        lotte.addProperty("JobTitle", "");
        lotte.addProperty("StartingYear", "");
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), "team_list");
        // The card is bound to the emptied member and then to position 1, so the phone and job
        // views must be made visible again.
        View card = cardBoundTo(waitForScreen(ModuleFragmentActivity.class), 0, 1);
        assertEquals("Mark Meijer", ((TextView) card.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.VISIBLE, card.findViewById(R.id.txt_member_phonenumber).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.txt_member_jobtitle_and_startyear).getVisibility());

        // "an" is in Jeroen's description, shown as a snippet, and in Anne's name only
        openModule(waitForScreen(MainWithoutMenuActivity.class), "team_categories");
        ModuleFragmentActivity categories = waitForScreen(ModuleFragmentActivity.class);
        // With this query the categories screen lists members, one of them with a description
        // snippet.
        search(categories, "an");
        // Binding position 1 and then 0 leaves the card on a member without a snippet, so the
        // snippet view must be hidden again.
        card = cardBoundTo(categories, 1, 0);
        assertEquals("Anne de Vries", ((TextView) card.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.txt_filtered_description).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.txt_member_phonenumber).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.txt_member_jobtitle_and_startyear).getVisibility());
    }

    @Test
    public void teamListSearchFindsByAnyFieldAndOpensTheMemberAtItsPlace() {
        ModuleFragmentActivity partners = open("second_team_list");
        // The second team list has two members.
        assertEquals(2, rows(partners));

        // A full-name query in capitals still finds exactly one member.
        search(partners, "PIETER MULDER");
        assertEquals(1, rows(partners));
        search(partners, "");
        // Clearing the query brings back the full list.
        assertEquals(2, rows(partners));
        search(partners, "keuring");
        // This word is not in either name, so the single match comes from another field.
        assertEquals(1, rows(partners));
        assertNotNull(withText(row(partners, 0), "Esther Kok"));
        row(partners, 0).findViewById(R.id.cardview).performClick();
        follow();

        TheTeamActivity member = waitForScreen(TheTeamActivity.class);
        // The member pager opened from a filtered list still holds both members and starts at the
        // tapped one.
        assertEquals(2, ((ViewPager) member.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertNotNull(withText(currentPage(member), "Esther Kok"));
    }

    @Test
    public void teamCategoriesSearchShowsMembersFoundByNameOrDescription() {
        ModuleFragmentActivity categories = open("team_categories");

        search(categories, "jansen");
        // A name match on the categories screen gives a member row instead of category rows.
        assertEquals(1, rows(categories));
        assertTrue(row(categories, 0).findViewById(R.id.cardview).isShown());
        assertNotNull(withText(row(categories, 0), "Tom Jansen"));

        search(categories, "contracten");
        assertEquals(1, rows(categories));
        // A match found only in a description shows that description's snippet on the row.
        assertTrue(((TextView) row(categories, 0).findViewById(R.id.txt_filtered_description)).getText().toString().contains("contracten"));
        row(categories, 0).findViewById(R.id.cardview).performClick();
        follow();

        TheTeamCategoryFragmentActivity member = waitForScreen(TheTeamCategoryFragmentActivity.class);
        // A member found by search opens in the pager of their own category.
        assertEquals("Binnendienst", member.getTitle().toString());
        assertNotNull(withText(currentPage(member), "Tom Jansen"));

        search(categories, "");
        // The categories screen is still alive behind the member screen, and clearing its query
        // restores the two categories.
        assertEquals(2, rows(categories));
    }
}
