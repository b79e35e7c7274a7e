package nl.teltadex.bert_leistra_era_makelaardij.activities;

import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.follow;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.freshInstall;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.launch;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.openModule;
import static nl.teltadex.bert_leistra_era_makelaardij.AppHarness.waitForScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.teltadex.bert_leistra_era_makelaardij.R;

@RunWith(RobolectricTestRunner.class)
public class MenucardTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesWithTheirCountsLeadToTheProductsAndTheirDetails() {
        freshInstall();
        launch(LoginActivity.class);
        openModule(waitForScreen(MainWithoutMenuActivity.class), "menucard");
        ListView categories = waitForScreen(ModuleFragmentActivity.class).findViewById(R.id.listview);
        assertEquals(2, categories.getAdapter().getCount());
        assertEquals("Koude dranken", text(categories.getChildAt(1), R.id.txt_menucard_category_name));
        assertEquals("1", text(categories.getChildAt(1), R.id.txt_menucard_category_products));
        assertEquals("Warme dranken", text(categories.getChildAt(0), R.id.txt_menucard_category_name));
        assertEquals("3", text(categories.getChildAt(0), R.id.txt_menucard_category_products));
        categories.getChildAt(0).findViewById(R.id.cv_menucard_category).performClick();
        follow();

        MenucardCategoryActivity category = waitForScreen(MenucardCategoryActivity.class);
        assertEquals("Warme dranken", category.getTitle().toString());
        RecyclerView products = category.findViewById(R.id.recyclerview);
        assertEquals(3, products.getAdapter().getItemCount());
        View cappuccino = products.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cappuccino", text(cappuccino, R.id.txt_menucard_product_name));
        cappuccino.findViewById(R.id.cv_menucard_product).performClick();
        follow();

        View details = waitForScreen(MenucardProductDetailsActivity.class).getWindow().getDecorView();
        assertEquals("Cappuccino", text(details, R.id.txt_product_name));
        assertEquals("Met opgeschuimde melk.", text(details, R.id.txt_product_description));
        assertFalse(details.findViewById(R.id.txt_product_price).isShown());
    }
}
