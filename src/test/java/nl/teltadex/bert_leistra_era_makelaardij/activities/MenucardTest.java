/*
 * Walks the menu card module from a fresh install. The first test opens the module from the home
 * screen, checks the category names and product counts, opens one category, then opens a product's
 * details. The second test edits the fake server's content before launch to add two copies of a
 * subcategory row, one of them without products. It then rebinds one row view from a row with
 * products to the empty one, so a recycled row must drop its count and its click listener.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.follow;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.freshInstall;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.launch;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.openModule;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.teltadex.bert_leistra_era_makelaardij.R;

@RunWith(RobolectricTestRunner.class)
public class MenucardTest {

    /**
     * Reads the text of the TextView with the given id inside the given row or screen.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesWithTheirCountsLeadToTheProductsAndTheirDetails() {
        freshInstall();
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), "menucard");
        ListView categories = waitForScreen(ModuleFragmentActivity.class).findViewById(R.id.listview);
        // Two categories; the list shows "Warme dranken" first and "Koude dranken" second, each
        // with its product count as text.
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("Koude dranken", text(categories.getChildAt(1), R.id.txt_menucard_category_name));
        assertEquals("1", text(categories.getChildAt(1), R.id.txt_menucard_category_products));
        assertEquals("Warme dranken", text(categories.getChildAt(0), R.id.txt_menucard_category_name));
        assertEquals("3", text(categories.getChildAt(0), R.id.txt_menucard_category_products));
        // The click goes to the card view inside the row, not to the row itself.
        categories.getChildAt(0).findViewById(R.id.cv_menucard_category).performClick();
        follow();

        MenucardCategoryActivity category = waitForScreen(MenucardCategoryActivity.class);
        assertEquals("Warme dranken", category.getTitle().toString());
        RecyclerView products = category.findViewById(R.id.recyclerview);
        // The products screen holds as many items as the count shown on the category row.
        assertEquals(3, products.getAdapter().getItemCount());
        // Position 1 is expected to be "Cappuccino".
        View cappuccino = products.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cappuccino", text(cappuccino, R.id.txt_menucard_product_name));
        // an image still shown through a transition is no bitmap; the details screen loads its own
        ((ImageView) cappuccino.findViewById(R.id.img_menucard_product)).setImageDrawable(
                new TransitionDrawable(new Drawable[]{new ColorDrawable(0), new ColorDrawable(0)}));
        cappuccino.findViewById(R.id.cv_menucard_product).performClick();
        follow();

        View details = waitForScreen(MenucardProductDetailsActivity.class).getWindow().getDecorView();
        assertEquals("Cappuccino", text(details, R.id.txt_product_name));
        assertEquals("Met opgeschuimde melk.", text(details, R.id.txt_product_description));
        // The price view is not shown for this product.
        assertFalse(details.findViewById(R.id.txt_product_price).isShown());
    }

    @Test
    public void aRowUsedAgainForASubcategoryWithoutProductsShowsNoCountAndOpensNothing() {
        // The JSON tree the server serves is edited in place before launch, so the app loads the
        // altered menu card.
        JsonArray menucard = freshInstall().getData().getAsJsonObject("Content").getAsJsonObject("27").getAsJsonArray("Menucard");
        // Emptying the first category's products makes it lead to its subcategories.
        menucard.get(0).getAsJsonObject().add("Products", new JsonArray());
        // Adds two copies of the third entry with ids 4 and 5; id 4 keeps the copied products, id
        // 5 gets an empty product list.
        for (int id = 4; id <= 5; id++) {
            JsonObject sub = menucard.get(2).getAsJsonObject().deepCopy();
            sub.addProperty("Id", id);
            sub.addProperty("Name", "Sub " + id);
            if (id == 5) sub.add("Products", new JsonArray());
            menucard.add(sub);
        }
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), "menucard");
        ListView categories = waitForScreen(ModuleFragmentActivity.class).findViewById(R.id.listview);
        categories.getChildAt(0).findViewById(R.id.cv_menucard_category).performClick();
        follow();

        ListView subcategories = waitForScreen(MenucardCategoryActivity.class).findViewById(R.id.listview);
        // Three subcategory rows are expected under the first category.
        assertEquals(3, subcategories.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row; this row has products and
        // therefore a click listener.
        View row = subcategories.getAdapter().getView(0, null, subcategories);
        assertTrue(row.findViewById(R.id.cv_menucard_category).hasOnClickListeners());
        // The same row is passed back as convertView for position 2, so any count or listener left
        // over from position 0 would show up here.
        row = subcategories.getAdapter().getView(2, row, subcategories);
        assertEquals("Sub 5", text(row, R.id.txt_menucard_category_name));
        // With no products the count view is hidden entirely (GONE), not left holding the old
        // number.
        assertEquals(View.GONE, row.findViewById(R.id.txt_menucard_category_products).getVisibility());
        // The click listener set for position 0 must have been removed, so tapping the empty
        // subcategory opens nothing.
        assertFalse(row.findViewById(R.id.cv_menucard_category).hasOnClickListeners());
    }
}
