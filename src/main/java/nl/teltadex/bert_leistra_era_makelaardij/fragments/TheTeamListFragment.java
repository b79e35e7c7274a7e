/*
 * Shows the team members of one group, read from the local Realm store, in a vertical list that a
 * toolbar search box narrows as the user types. newInstance stores the group key in the arguments.
 * onCreateView reads that key back and queries the members whose ArrayType equals it. It then
 * either shows the error panel when none match or attaches a TeamListAdapter to the RecyclerView.
 * Every search callback funnels into filter, which swaps the adapter's member list in place, so
 * searching only has an effect once onCreateView has created the adapter.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.TeamListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember2;

public class TheTeamListFragment extends BaseFragment {

    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.error_container) RelativeLayout error_container;
    @BindView(R.id.img_error)  ImageView img_error;
    @BindView(R.id.txt_error_message) TextView  txt_error_message;
    @BindView(R.id.normal_container)  RelativeLayout normal_container;

    /**
     * Live query results for the selected group; filter always starts from this full set, so
     * successive searches never narrow an already narrowed list.
     */
    private RealmResults<ModTeamMember2> members;
    private TeamListAdapter adapter             = null;
    private SearchView searchView               = null;
    private MenuItem searchItem                 = null;
    /**
     * Group key matched against ArrayType; it stays "0" when no argument can be read.
     */
    private String type                         = "0";

    /**
     * The key goes into the arguments bundle rather than a field so that it is still available
     * when the system recreates the fragment.
     */
    public static TheTeamListFragment newInstance(String type) {
        TheTeamListFragment fragment = new TheTeamListFragment();

        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, view);

        // getArguments() is null when the fragment was built without newInstance; the empty catch
        // then leaves type at "0".
        try {
            type = getArguments().getString("type", "0");
        } catch(Exception e) {}

        realm = Realm.getDefaultInstance();
        members = realm.where(ModTeamMember2.class)
                .equalTo("ArrayType", ""+type)
                .findAll();

        // With no members the error panel is shown and no adapter is created, which also turns
        // every later filter call into a no-op.
        if(members.size() == 0) {

            txt_error_message.setText(getResources().getString(R.string.fc_team_error));
            error_container.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_face_black_24dp, null));
            img_error.setColorFilter(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
            return view;

        }


        // The adapter receives the activity title as it reads at this moment; later title changes
        // are not passed on.
        adapter = new TeamListAdapter(getActivity(), members, getActivity().getTitle().toString());
        LinearLayoutManager linearLayout = new LinearLayoutManager(getActivity());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayout);
        recyclerview.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this the fragment never receives onCreateOptionsMenu, so the search box would
        // not be added.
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

                searchItem.collapseActionView();
                filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Replaces the listener set above
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Filtering runs on every keystroke, while submit returns false and leaves
                // SearchView to do its own default handling.
                filter(newText);
                return false;
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener(){
            @Override
            public boolean onClose() {
                // Closing the search box restores the full list, because an empty query copies
                // every member.
                filter("");
                return false;
            }
        });

    }

    // Shows only the members whose name, description, phone number, job title or starting year contains the query
    public void filter(String query) {

        // adapter stays null until onCreateView finds at least one member, so searches on an empty
        // list are ignored.
        if(adapter == null) {
            return;
        }

        List<ModTeamMember2> filteredList = new ArrayList<>();

        if(query.isEmpty()) {
            // A plain copy is handed over, so the adapter never holds the live RealmResults
            // itself.
            filteredList = new ArrayList<>(members);
        } else {

            for(ModTeamMember2 ct: members) {

                // Case-insensitive substring match over each field plus the full name joined by a
                // space, so "jan de" matches first name "Jan" with last name "De Vries" even
                // though neither field alone contains it.
                if(    ct.realmGet$FirstName()             .toLowerCase().contains(query.toLowerCase())
                        || ct.realmGet$Description()        .toLowerCase().contains(query.toLowerCase())
                        || ct.realmGet$PhoneNumber()        .toLowerCase().contains(query.toLowerCase())
                        || ct.realmGet$LastName()           .toLowerCase().contains(query.toLowerCase())
                        || ct.realmGet$JobTitle()           .toLowerCase().contains(query.toLowerCase())
                        || ct.realmGet$StartingYear()       .toLowerCase().contains(query.toLowerCase())
                        || (  ct.realmGet$FirstName().toLowerCase()
                        + " "
                        + ct.realmGet$LastName().toLowerCase()

                ).contains(query.toLowerCase())) {
                    filteredList.add(ct);
                }

            }

        }

        // Replaces the adapter's list directly and redraws every row with notifyDataSetChanged;
        // the members field itself is never changed.
        adapter.members = filteredList;
        adapter.notifyDataSetChanged();

    }

}
