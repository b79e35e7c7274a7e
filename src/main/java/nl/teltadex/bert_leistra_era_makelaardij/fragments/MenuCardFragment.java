/*
 * Lists menu card categories in a ListView. onCreateView reads every ModMenucardCategory from
 * Realm, keeps those whose subcategory id is -1 and hands them to MenucardCategoryAdapter.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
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
import nl.teltadex.bert_leistra_era_makelaardij.adapters.MenucardCategoryAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModMenucardCategory;

public class MenuCardFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;

    public static MenuCardFragment newInstance() {
        return new MenuCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview, container, false);
        ButterKnife.bind(this, rootView);

        realm = Realm.getDefaultInstance();
        final RealmResults<ModMenucardCategory> rr_categories = realm.where(ModMenucardCategory.class).findAll();

        // With no categories stored, an error report is sent and the view is returned without an
        // adapter, so the list stays empty.
        if (rr_categories.size() == 0) {
            AppUtils.sendErrorReport(getActivity(), "Menucard fragment opened without any menucard categories.", "android-35");
            return rootView;
        }

        // A RealmList created with new is unmanaged, so it can hold the filtered subset without
        // changing what is stored.
        RealmList<ModMenucardCategory> categories = new RealmList<>();

        for (ModMenucardCategory category : rr_categories)
        {
            if(category.getSubcategory_id() == -1) {
                categories.add(category);
            }
        }

        listview.setAdapter(new MenucardCategoryAdapter(getActivity(), categories));

        return rootView;
    }

}
