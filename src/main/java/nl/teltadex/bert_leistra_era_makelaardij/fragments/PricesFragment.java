/*
 * Shows every ModPrice stored in Realm as a list through PriceAdapter. The realm is kept in the
 * inherited realm field while the adapter reads the live results.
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
import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.PriceAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPrice;

public class PricesFragment extends BaseFragment {

    @BindView(R.id.listview)
    ListView listview;

    public PricesFragment(){

    }

    public static PricesFragment newInstance(){
        PricesFragment fragment = new PricesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_listview, container, false);
        ButterKnife.bind(this, v);

        realm = Realm.getDefaultInstance();
        // There is no empty-state panel here. With no stored prices, the adapter receives empty
        // results and the list simply shows no rows.
        RealmResults prices = realm.where(ModPrice.class)
                                .findAll();
        listview.setAdapter(
                new PriceAdapter(getActivity(), prices)
        );

        return v;
    }

}
