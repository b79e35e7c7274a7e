/*
 * Lists every video record in the local Realm store and lets the user narrow the list by title
 * from a toolbar search box. onCreateView queries all ModVideoFileList rows and attaches an
 * adapter only when there is at least one. filter then builds a new adapter on every query change,
 * detaching the current one first. The full-list adapter and the filtered one live in separate
 * fields, and filter does nothing until the full one exists.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.VideoFileListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModVideoFileList;

public class VideoFileListFragment extends BaseFragment {

    @BindView(R.id.recyclerview) RecyclerView recyclerview;

    /**
     * Live query results; every filter pass starts again from this full set.
     */
    private RealmResults<ModVideoFileList> videos;
    private VideoFileListAdapter adapter = null;
    /**
     * Holds the adapter for the latest non-empty query, keeping adapter free to serve as the guard
     * that filter checks.
     */
    private VideoFileListAdapter filteredAdapter = null;
    private SearchView searchView = null;
    private MenuItem searchItem = null;

    public static VideoFileListFragment newInstance() {
        VideoFileListFragment fragment = new VideoFileListFragment();

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, view);

        realm = Realm.getDefaultInstance();
        videos = realm.where(ModVideoFileList.class).findAll();

        // With no rows no adapter is made, which also disables filter; no error panel is shown
        // here, so the list simply stays empty.
        if(videos.size() == 0) {
            return view;
        }

        adapter = new VideoFileListAdapter(getActivity(), videos);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayout);
        recyclerview.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_search, menu);
        searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.fc_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The search box is collapsed on submit, but the submitted text is still applied
                // because filter runs right after with the same query.
                searchItem.collapseActionView();
                filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener(){
            @Override
            public boolean onClose() {
                // Closing the search box restores the full list through the empty-query branch.
                filter("");
                return false;
            }
        });
    }

    // Shows only the videos whose title contains the query
    public void filter(String qText) {

        if(adapter == null) {
            return;
        }

        final String query = qText.toLowerCase();

        // The current adapter is detached up front; both branches below then attach a freshly
        // built one, so nothing carries over between passes.
        recyclerview.setAdapter(null);

        List<ModVideoFileList> filteredList = new ArrayList<>();

        if(query.isEmpty()) {

            // An empty query builds a new full-list adapter over the live results and stores it in
            // adapter instead of reusing the old one.
            adapter = new VideoFileListAdapter(getActivity(), videos);
            recyclerview.setAdapter(adapter);

        } else {

            for(ModVideoFileList ct: videos) {

                // Matching ignores case because the query was lowered once above and each title is
                // lowered here; "tour" and "TOUR" both match the title "Open Tour".
                if(ct.realmGet$Title().toLowerCase().contains(query)) {
                    filteredList.add(ct);
                }

            }

            // The filtered adapter gets a plain list whose membership is fixed at this pass.
            filteredAdapter = new VideoFileListAdapter(getActivity(), filteredList);
            recyclerview.setAdapter(filteredAdapter);

        }

    }

}
