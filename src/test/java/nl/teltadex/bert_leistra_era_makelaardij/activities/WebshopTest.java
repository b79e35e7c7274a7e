/*
 * Tests the webshop module from the home screen to the order mail. openWebshop starts a new
 * install and opens the module. openCart also puts product ids into AppDataSync.selectedIds, which
 * the cart reads, and a repeated id counts as a second item of that product. Cart rows are found
 * by product name, and payout and fill drive the connectivity check and the customer details
 * dialog. Prices seen in these tests: product 1 costs € 12.50, product 2 € 3.95 and product 3 €
 * 24.95.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.answerYes;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.external;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.follow;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.freshInstall;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.launch;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.openModule;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitForScreen;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitUntil;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;

@RunWith(RobolectricTestRunner.class)
public class WebshopTest {

    /** A new install with the webshop module open. */
    private static ModuleFragmentActivity openWebshop() {
        freshInstall();
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), "webshop");
        return waitForScreen(ModuleFragmentActivity.class);
    }

    /** The cart, opened from the webshop's cart menu item, with these product ids in it. */
    private static ShoppingCartActivity openCart(Integer... productIds) {
        ModuleFragmentActivity webshop = openWebshop();
        // The ids are added before the cart opens, so the cart is built from them. selectedIds is
        // static state that the assertions below read back.
        AppDataSync.selectedIds.addAll(Arrays.asList(productIds));
        // shadowOf clicks the menu item without opening a real menu.
        shadowOf(webshop).clickMenuItem(R.id.action_open_shoppingcart);
        follow();
        return waitForScreen(ShoppingCartActivity.class);
    }

    /** The shown cart row of this product, or null. */
    private static View row(ShoppingCartActivity cart, String product) {
        RecyclerView rows = cart.findViewById(R.id.recyclerview);
        // Only the children the RecyclerView has laid out are searched, so a row scrolled out of
        // view also gives null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (withText(rows.getChildAt(i), product) != null) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        follow();
    }

    /** Payout, then the customer's details dialog once the connectivity check has answered. */
    private static Dialog payout(ShoppingCartActivity cart) {
        // The details dialog appears only after the connectivity check answers, so the wait is for
        // any dialog. An offline check shows its own dialog first, as the last test shows.
        click(cart.getWindow().getDecorView(), R.id.btn_go_to_payout);
        waitUntil("the connectivity check", () -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(Dialog details, String name, String email, String address, String phone, String postcode) {
        ((TextView) details.findViewById(R.id.edittext_username)).setText(name);
        ((TextView) details.findViewById(R.id.edittext_useremail)).setText(email);
        ((TextView) details.findViewById(R.id.edittext_address)).setText(address);
        ((TextView) details.findViewById(R.id.edittext_phone_number)).setText(phone);
        ((TextView) details.findViewById(R.id.edittext_postalcode)).setText(postcode);
        // Presses the payout button inside the dialog. A refused field shows a toast and keeps the
        // dialog open, as the last test checks.
        details.findViewById(R.id.btn_go_to_payout).performClick();
        follow();
    }

    @Test
    public void productFromACategoryGoesIntoTheCartWhoseSnackbarLeadsThere() {
        ModuleFragmentActivity webshop = openWebshop();
        ListView categories = webshop.findViewById(R.id.listview);
        // There are two categories, and the first shows its product count as the text 3.
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("Verhuisartikelen", text(categories.getChildAt(0), R.id.txt_webshop_category_name));
        assertEquals("3", text(categories.getChildAt(0), R.id.txt_webshop_category_products));
        click(categories.getChildAt(0), R.id.cv_webshop_category);

        WebshopCategoryActivity category = waitForScreen(WebshopCategoryActivity.class);
        assertEquals("Verhuisartikelen", category.getTitle().toString());
        RecyclerView products = category.findViewById(R.id.recyclerview);
        assertEquals(3, products.getAdapter().getItemCount());
        // Position 1 in the category is the tape at € 3.95, whose id 2 is what the add button puts
        // into selectedIds.
        click(products.findViewHolderForAdapterPosition(1).itemView, R.id.cv_webshop_product);

        WebshopProductDetailsActivity product = waitForScreen(WebshopProductDetailsActivity.class);
        assertEquals("Verhuistape", text(product.getWindow().getDecorView(), R.id.txt_product_name));
        assertEquals("€ 3.95", text(product.getWindow().getDecorView(), R.id.txt_product_price));
        click(product.getWindow().getDecorView(), R.id.fab_add_to_shoppingcart);
        assertEquals(Arrays.asList(2), AppDataSync.selectedIds);
        View decor = product.getWindow().getDecorView();
        assertNotNull(withText(decor, "Het product is aan je winkelwagen toegevoegd."));
        // The snackbar's action leads to the cart, where the single id gives one item and a total
        // of € 3.95.
        withText(decor, "Naar winkelwagen").performClick();
        follow();

        ShoppingCartActivity cart = waitForScreen(ShoppingCartActivity.class);
        assertEquals("Aantal: 1", text(row(cart, "Verhuistape"), R.id.txt_webshop_product_count));
        assertEquals("Totaal: € 3.95", text(cart.getWindow().getDecorView(), R.id.txt_total_price));
    }

    @Test
    public void rowsUsedAgainShowTheCountAndDescriptionOfTheirNewItem() {
        // Changes the server data before launch. A copy of the first category gets id 4 and no
        // products, making three categories, and the second product of the first category loses
        // its description.
        JsonArray webshop = freshInstall().getData().getAsJsonObject("Content").getAsJsonObject("27").getAsJsonArray("Webshop");
        JsonObject empty = webshop.get(0).getAsJsonObject().deepCopy();
        empty.addProperty("Id", 4);
        empty.add("Products", new JsonArray());
        webshop.add(empty);
        webshop.get(0).getAsJsonObject().getAsJsonArray("Products").get(1).getAsJsonObject().remove("Description");
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), "webshop");
        ListView categories = waitForScreen(ModuleFragmentActivity.class).findViewById(R.id.listview);
        assertEquals(3, categories.getAdapter().getCount());
        // The empty category's row hides its product count. Passing that same view back as
        // convertView for position 0 must show the count again with 3; otherwise a reused row
        // would keep the hidden state.
        View row = categories.getAdapter().getView(2, null, categories);
        assertEquals(View.GONE, row.findViewById(R.id.txt_webshop_category_products).getVisibility());
        row = categories.getAdapter().getView(0, row, categories);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_webshop_category_products).getVisibility());
        assertEquals("3", text(row, R.id.txt_webshop_category_products));

        click(categories.getChildAt(0), R.id.cv_webshop_category);
        RecyclerView products = waitForScreen(WebshopCategoryActivity.class).findViewById(R.id.recyclerview);
        // One holder is bound to position 0 and then to position 1. The second product has no
        // description, so its text must be reset to empty instead of keeping product 0's.
        RecyclerView.ViewHolder card = products.getAdapter().onCreateViewHolder(products, 0);
        products.getAdapter().onBindViewHolder(card, 0);
        products.getAdapter().onBindViewHolder(card, 1);
        assertEquals("Verhuistape", text(card.itemView, R.id.txt_webshop_product_name));
        assertEquals("", text(card.itemView, R.id.txt_webshop_product_description));
    }

    @Test
    public void cartCountsEachProductTotalsThemAndAsksBeforeRemovingTheLastOne() {
        // Ids 3 and 2 give € 24.95 + € 3.95 = € 28.90.
        ShoppingCartActivity cart = openCart(3, 2);
        View screen = cart.getWindow().getDecorView();
        assertEquals("Aantal: 1", text(row(cart, "Naambordje voordeur"), R.id.txt_webshop_product_count));
        assertEquals("Totaal: € 28.90", text(screen, R.id.txt_total_price));

        // Increase adds another tape: 28.90 + 3.95 = 32.85. Reducing back to one asks nothing, so
        // no dialog exists yet.
        click(row(cart, "Verhuistape"), R.id.img_increase_total_count);
        assertEquals("Aantal: 2", text(row(cart, "Verhuistape"), R.id.txt_webshop_product_count));
        assertEquals("Totaal: € 32.85", text(screen, R.id.txt_total_price));
        click(row(cart, "Verhuistape"), R.id.img_reduce_total_count);
        assertEquals("Aantal: 1", text(row(cart, "Verhuistape"), R.id.txt_webshop_product_count));
        assertNull(ShadowDialog.getLatestDialog());

        // Reducing a product that has a single item asks for confirmation. After yes the row is
        // gone and only the tape's € 3.95 remains.
        click(row(cart, "Naambordje voordeur"), R.id.img_reduce_total_count);
        assertEquals("Weet je het zeker?", ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        answerYes();
        assertNull(row(cart, "Naambordje voordeur"));
        assertEquals("Totaal: € 3.95", text(screen, R.id.txt_total_price));

        // Removing the last item empties selectedIds and replaces the payout area with the
        // empty-cart message.
        click(row(cart, "Verhuistape"), R.id.img_reduce_total_count);
        answerYes();
        assertTrue(AppDataSync.selectedIds.isEmpty());
        assertEquals("Er staan nog geen producten in je winkelwagen.", text(screen, R.id.txt_error_message));
        assertTrue(screen.findViewById(R.id.error_container).isShown());
        assertFalse(screen.findViewById(R.id.view_payout_container).isShown());
    }

    @Test
    public void deleteTakesTheWholeRowOutOfTheCartAfterAsking() {
        // Delete removes every item of the product at once. With ids 3, 2, 2 both tapes go,
        // leaving [3] and € 24.95.
        ShoppingCartActivity cart = openCart(3, 2, 2);
        click(row(cart, "Verhuistape"), R.id.img_delete_product);
        answerYes();
        assertNull(row(cart, "Verhuistape"));
        assertEquals(Arrays.asList(3), AppDataSync.selectedIds);
        assertEquals("Totaal: € 24.95", text(cart.getWindow().getDecorView(), R.id.txt_total_price));
    }

    @Test
    public void orderIsMailedToTheCompanyAndEmptiesTheCart() {
        // Ids 1, 2, 1 group into 2 × € 12.50 and 1 × € 3.95, so the mail total is € 28.95.
        ShoppingCartActivity cart = openCart(1, 2, 1);
        Dialog details = payout(cart);
        fill(details, "Jan Jansen", "jan@voorbeeld.example", "Dorpsstraat 1", "06 12345678", "1234 AB");

        assertFalse(details.isShowing());
        // The mail leaves through the last recorded external intent: an ACTION_CHOOSER that wraps
        // an ACTION_SEND in EXTRA_INTENT.
        Intent chooser = external.get(external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@bertleistra-era.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Bestelling van Jan Jansen", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The empty country and remarks still appear as labelled lines, and each order line gives
        // its count, name and unit price.
        assertEquals("Naam: Jan Jansen\nE-mail: jan@voorbeeld.example\nTelefoon: 06 12345678\nAdres: Dorpsstraat 1\n"
                        + "Postcode: 1234 AB\nLand: \nOpmerkingen: \n\nBestelling:\n"
                        + "2 x Verhuisdozen (10 stuks) (€ 12.50 per stuk)\n1 x Verhuistape (€ 3.95 per stuk)\n\nTotaal: € 28.95",
                mail.getStringExtra(Intent.EXTRA_TEXT));
        // Sending empties the cart, which then shows its empty state.
        assertTrue(AppDataSync.selectedIds.isEmpty());
        assertTrue(cart.findViewById(R.id.error_container).isShown());
    }

    @Test
    public void customerChecksRefuseAMissingFieldOrAMistypedAddressAndPayoutAsksWhenOffline() {
        ShoppingCartActivity cart = openCart(4);
        // The connectivity check URL comes from a system property. Pointing it at port 1 on the
        // loopback address makes the check fail, so payout shows the offline dialog, and yes goes
        // on to the details dialog; the old value is put back in finally.
        String checkUrl = System.getProperty("connectivity.check.url");
        System.setProperty("connectivity.check.url", "http://127.0.0.1:1/generate_204");
        try {
            Dialog offline = payout(cart);
            assertEquals("Geen internetverbinding", ((com.afollestad.materialdialogs.MaterialDialog) offline).getTitleView().getText().toString());
            answerYes();
        } finally {
            System.setProperty("connectivity.check.url", checkUrl);
        }
        Dialog details = ShadowDialog.getLatestDialog();

        // Each fill has one fault: a blank postcode, a comma in the email address, or a letter O
        // in the phone number. Each fault gives its own toast.
        fill(details, "Jan Jansen", "jan@voorbeeld.example", "Dorpsstraat 1", "06 12345678", " ");
        assertEquals("Niet alle verplichte velden zijn (goed) ingevuld.", ShadowToast.getTextOfLatestToast());
        fill(details, "Jan Jansen", "jan@voorbeeld,example", "Dorpsstraat 1", "06 12345678", "1234 AB");
        assertEquals("Vul een geldig e-mailadres in.", ShadowToast.getTextOfLatestToast());
        fill(details, "Jan Jansen", "jan@voorbeeld.example", "Dorpsstraat 1", "O6 12345678", "1234 AB");
        assertEquals("Vul een geldig telefoonnummer in.", ShadowToast.getTextOfLatestToast());

        // After the refusals the dialog is still open, no intent has gone out, and the cart still
        // holds id 4.
        assertTrue(details.isShowing());
        assertTrue(external.isEmpty());
        assertEquals(Arrays.asList(4), AppDataSync.selectedIds);
    }
}
