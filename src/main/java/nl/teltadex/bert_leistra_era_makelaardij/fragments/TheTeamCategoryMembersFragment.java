/*
 * Lists the team members of one category in a vertical RecyclerView, and lets the user narrow that
 * list through a search field in the options menu. onCreateView queries the Realm store once,
 * keeps the result in members and builds the full-list adapter. Each search callback hands its
 * text to filterMembers, which swaps in either that full adapter or a new one built from the
 * matching records. An empty category shows an error panel instead, and search then has no effect
 * because no full adapter exists.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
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
import nl.teltadex.bert_leistra_era_makelaardij.adapters.TeamMemberAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember3;

public class TheTeamCategoryMembersFragment extends BaseFragment {

    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.error_container) RelativeLayout error_container;
    @BindView(R.id.img_error) ImageView img_error;
    @BindView(R.id.txt_error_message) TextView txt_error_message;
    @BindView(R.id.normal_container) RelativeLayout normal_container;

    /**
     * Query result kept for filtering; filterMembers scans it on every search.
     */
    private RealmResults<ModTeamMember3> members;
    /**
     * Full-list adapter. It stays null when the category has no members, and filterMembers takes
     * that as its signal to do nothing.
     */
    private TeamMemberAdapter adapter = null;
    /**
     * Rebuilt on each non-empty query; only the latest one is kept.
     */
    private TeamMemberAdapter filteredAdapter = null;

    private SearchView searchView = null;
    private MenuItem searchMenuItem = null;


    /**
     * categoryId is stored in the arguments and read back in onCreateView; a missing key gives -1.
     */
    public static TheTeamCategoryMembersFragment newInstance(int categoryId) {
        TheTeamCategoryMembersFragment categoryFragment = new TheTeamCategoryMembersFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        categoryFragment.setArguments(args);
        return categoryFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
        ButterKnife.bind(this, rootView);

        Bundle bundle  = getArguments();
        int categoryId = bundle.getInt("categoryId", -1);

        realm = Realm.getDefaultInstance();

        // Returns the records whose ModTeamMemberCategory_id equals categoryId.
        members = realm.where(ModTeamMember3.class).equalTo("ModTeamMemberCategory_id", categoryId).findAll();

        // No match: show the error panel and return before any adapter is set.
        if (members.size() == 0) {
            txt_error_message.setText(getResources().getString(R.string.fc_team_error));
            error_container.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_face_black_24dp, null));
            img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));

            return rootView;
        }

        // The adapter receives the activity title and categoryId along with the records.
        adapter = new TeamMemberAdapter(getActivity(), members, getActivity().getTitle().toString(), categoryId);

        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(lm);
        recyclerview.setAdapter(adapter);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not invoked, so the search field
        // would never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        // The action view is cast to the support SearchView, so menu_search must declare that
        // class for action_search.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.fc_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchMenuItem.collapseActionView();
                filterMembers(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // This listener filters on every text change. Both callbacks return false so the
        // SearchView keeps its default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterMembers(newText);
                return false;
            }
        });
        // Closing the search view passes an empty query, which puts the full adapter back.
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                filterMembers("");
                return false;
            }
        });
    }

    /**
     * Swaps the RecyclerView's adapter according to query. An empty string restores the full list,
     * and any other text builds a filtered list. Does nothing when no full adapter was built.
     */
    public void filterMembers(String query) {
        if (adapter == null) {
            return;
        }
        List<ModTeamMember3> filteredMembers = new ArrayList<>();

        // The full adapter is reused as it is, so clearing the search keeps no filtered state.
        if (query.isEmpty()) {
            recyclerview.setAdapter(adapter);
        } else {

            for (ModTeamMember3 member : members) {
                // Matching is a case-insensitive substring test over six text fields plus the
                // joined full name. For example, the query "ann l" matches neither first name
                // "Ann" nor last name "Lee" on its own. The joined "ann lee" contains it, so the
                // member is kept.
                if (member.realmGet$FirstName().toLowerCase().contains(query.toLowerCase()) ||
                    member.realmGet$LastName().toLowerCase().contains(query.toLowerCase()) ||
                    member.realmGet$JobTitle().toLowerCase().contains(query.toLowerCase()) ||
                    member.realmGet$StartingYear().toLowerCase().contains(query.toLowerCase()) ||
                    member.realmGet$Description().toLowerCase().contains(query.toLowerCase()) ||
                    member.realmGet$LinkedInUrl().toLowerCase().contains(query.toLowerCase()) ||
                    ((member.realmGet$FirstName().toLowerCase() + " " + member.realmGet$LastName().toLowerCase()).contains(query.toLowerCase()))) {
                    filteredMembers.add(member);
                }
            }

            // The filtered adapter gets category id -1 plus the query, whereas the full adapter
            // was built with the real category id and no query.
            filteredAdapter = new TeamMemberAdapter(getActivity(), filteredMembers, getActivity().getTitle().toString(), -1, query);
            recyclerview.setAdapter(filteredAdapter);
        }
    }
}
