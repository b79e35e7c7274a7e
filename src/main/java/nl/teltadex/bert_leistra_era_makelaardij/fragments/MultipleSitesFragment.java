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

/**
 * Lists website entries for one module, or for module id -1 when no module is given.
 */
public class MultipleSitesFragment extends BaseFragment {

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
    private RealmResults<ModWebsiteListItem> sites;

    /**
     * The module id goes into the arguments so it is still there when the fragment is recreated.
     */
    public static MultipleSitesFragment newInstance(int moduleId) {
        MultipleSitesFragment fragment = new MultipleSitesFragment();
        Bundle args = new Bundle();
        args.putInt("ModuleId", moduleId);
        fragment.b(args);
        return fragment;
    }
    /**
     * With no arguments, onCreateView uses module id -1.
     */
    public static MultipleSitesFragment newInstance() {
        return new MultipleSitesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, rootView);

        realm = Realm.l();

        // Arguments may be null when the no-argument factory was used, so both null and a missing
        // key fall back to -1.
        if (c() != null && c().containsKey("ModuleId"))
            sites = realm.a(ModWebsiteListItem.class).a("Module_id", Integer.valueOf(c().getInt("ModuleId"))).a();
        else
            sites = realm.a(ModWebsiteListItem.class).a("Module_id", Integer.valueOf(-1)).a();

        // Empty result shows the error container with a grey list icon and returns before the list
        // is set up, so no adapter is attached.
        if (sites.size() == 0) {
            txt_error_message.setText(h().getString(R.string.fc_no_site));
            error_container.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(ResourcesCompat.a(h(), R.drawable.ic_list_black_24dp, null));
            img_error.setColorFilter(ResourcesCompat.b(h(), R.color.md_grey_600, null));
            return rootView;
        }

        adapter = new WebsiteListAdapter(g(), sites);
        LinearLayoutManager llm = new LinearLayoutManager(g());
        llm.b(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(llm);
        recyclerview.setAdapter(adapter);

        return rootView;
    }
}
