/*
 * Shows the top-level webshop categories from the local Realm store in a ListView and adds a
 * toolbar action that opens the shopping cart. onCreateView loads all categories and reports an
 * error, leaving the list empty, when there are none. Otherwise it keeps only those whose
 * subcategory id is -1. The menu inflated in onCreateOptionsMenu supplies the cart item that
 * onOptionsItemSelected reacts to.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.ShoppingCartActivity;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.WebshopCategoryAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopCategory;

public class WebshopFragment extends BaseFragment {

    @BindView(R.id.listview) ListView listview;

    public static WebshopFragment newInstance() {
        WebshopFragment fragment = new WebshopFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_listview, container, false);
        ButterKnife.bind(this, view);
        // Without this the cart menu is never inflated.
        setHasOptionsMenu(true);

        realm = Realm.getDefaultInstance();
        RealmResults<ModWebshopCategory> categories = realm.where(ModWebshopCategory.class).findAll();

        if(categories.size() == 0) {
            // The report is sent again each time the fragment is opened with no categories.
            AppUtils.sendErrorReport(getActivity(), "Webshop fragment opened without any webshop categories.", "android-54");
            return view;
        }

        // Only the top-level categories are listed
        RealmList<ModWebshopCategory> cats = new RealmList<>();

        // From categories with subcategory ids -1, -1 and 4, only the first two are listed.
        for(ModWebshopCategory m : categories) {
            if(m.getSubcategory_id() == -1) {
                cats.add(m);
            }
        }

        listview.setAdapter(new WebshopCategoryAdapter(getActivity(), cats));

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_shoppingcart, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_open_shoppingcart) {
            startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
        }

        // The super call still runs after the cart is opened, so this method does not itself
        // report the item as handled.
        return super.onOptionsItemSelected(item);
    }
}
