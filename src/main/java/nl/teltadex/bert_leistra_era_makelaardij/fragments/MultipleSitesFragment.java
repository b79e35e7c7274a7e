/*
 * Shows a vertical list of website entries stored in Realm, or an error message with an icon when
 * there are none. The factory that takes a module id stores it under "ModuleId". onCreateView then
 * selects the ModWebsiteListItem rows with that Module_id, or the rows whose Module_id is -1 when
 * no id was given. The rows go to WebsiteListAdapter in a RecyclerView.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.WebsiteListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebsiteListItem;

public class MultipleSitesFragment extends BaseFragment {

    /**
     * Stays null when no sites are found.
     */
    private WebsiteListAdapter adapter = null;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.error_container)
    RelativeLayout error_container;
    @BindView(R.id.img_error)
    ImageView img_error;
    @BindView(R.id.txt_error_message)
    TextView txt_error_message;
    @BindView(R.id.normal_container)
    RelativeLayout normal_container;
    /**
     * Live Realm results kept as a field; the adapter receives this same object.
     */
    private RealmResults<ModWebsiteListItem> sites;

    public static MultipleSitesFragment newInstance(int moduleId) {
        MultipleSitesFragment fragment = new MultipleSitesFragment();
        Bundle args = new Bundle();
        args.putInt("ModuleId", moduleId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Leaves the arguments null, which onCreateView maps to Module_id -1.
     */
    public static MultipleSitesFragment newInstance() {
        return new MultipleSitesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, rootView);

        realm = Realm.getDefaultInstance();

        // The null check covers the no-argument factory, and containsKey covers a Bundle that
        // lacks the key.
        if (getArguments() != null && getArguments().containsKey("ModuleId"))
            sites = realm.where(ModWebsiteListItem.class).equalTo("Module_id", getArguments().getInt("ModuleId")).findAll();
        else
            sites = realm.where(ModWebsiteListItem.class).equalTo("Module_id", -1).findAll();

        // For an empty result the error container shows the no-site text and a grey list icon, and
        // the recycler gets no adapter.
        if (sites.size() == 0) {
            txt_error_message.setText(getResources().getString(R.string.fc_no_site));
            error_container.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_list_black_24dp, null));
            img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
            return rootView;
        }

        adapter = new WebsiteListAdapter(getActivity(), sites);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        recyclerview.setAdapter(adapter);

        return rootView;
    }
}
