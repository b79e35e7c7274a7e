/*
 * Shows the team member categories stored in the local Realm database as a list, and lets the user
 * search the members of all categories from the toolbar. onCreateView loads every stored category.
 * When there are none it shows an error panel; otherwise it attaches a category adapter and builds
 * a flat list of members. The search view in the options menu feeds each change of query text into
 * filterMembers, which swaps the list between a category adapter and a member adapter over the
 * matches. Search works only after onCreateView has found at least one category, because
 * filterMembers does nothing while categoryAdapter is null.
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

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.TeamCategoryAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.TeamMemberAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember3;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMemberCategory;

public class TeamCategoriesFragment extends BaseFragment {

  public static TeamCategoriesFragment newInstance() {
    return new TeamCategoriesFragment();
  }

  @BindView(R.id.recyclerview) RecyclerView recyclerview;
  @BindView(R.id.error_container) RelativeLayout error_container;
  @BindView(R.id.img_error) ImageView img_error;
  @BindView(R.id.txt_error_message) TextView txt_error_message;
  @BindView(R.id.normal_container) RelativeLayout normal_container;

  /**
   * Query results for all categories. They are set in onCreateView and read by flattenMembers and
   * by filterMembers when it rebuilds the category adapter.
   */
  private RealmResults<ModTeamMemberCategory> categories;
  private TeamCategoryAdapter categoryAdapter = null;
  private TeamMemberAdapter searchAdapter = null;
  /**
   * Flat copy of the members of every category, filled only by flattenMembers. Later changes to
   * the categories reach this list only when that method runs again.
   */
  private List<ModTeamMember3> allMembers = new ArrayList<>();

  private SearchView searchView = null;
  private MenuItem searchMenuItem = null;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_recycler, container, false);
    ButterKnife.bind(this, view);

    realm = Realm.getDefaultInstance();

    categories = realm.where(ModTeamMemberCategory.class).findAll();

    // With no categories, categoryAdapter stays null and allMembers stays empty, so the search box
    // has no effect later.
    if (categories.size() == 0) {
      txt_error_message.setText(getResources().getString(R.string.fc_team_categories_error));
      error_container.setVisibility(View.VISIBLE);
      img_error.setImageDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_face_black_24dp, null));
      img_error.setColorFilter(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
    } else {
      // The activity title is passed on to the adapter; getActivity() must return an attached activity here.
      categoryAdapter = new TeamCategoryAdapter(getActivity(), categories, getActivity().getTitle().toString());

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
      linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

      recyclerview.setLayoutManager(linearLayoutManager);
      recyclerview.setAdapter(categoryAdapter);

      flattenMembers();
    }

    return view;
  }

  // Collects the members of all categories into one list for searching
  public void flattenMembers() {
    // Clearing first stops repeated calls from stacking members. A member listed under two
    // categories is still added twice, since nothing removes duplicates.
    allMembers.clear();

    for (int cat = 0; cat < categories.size(); cat++) {
      for (int mem = 0; mem < categories.get(cat).realmGet$TeamMembers().size(); mem++) {
        allMembers.add((ModTeamMember3) categories.get(cat).realmGet$TeamMembers().get(mem));
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true); //init menu
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.menu_search, menu);

    searchMenuItem = menu.findItem(R.id.action_search);
    // The menu item's action view must be a support SearchView, or this cast throws
    // ClassCastException.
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

    // Replaces the listener set above
    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      // With only this listener active, filtering runs on every keystroke. Returning false from
      // submit leaves the SearchView's default submit handling in place.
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

    searchView.setOnCloseListener(new SearchView.OnCloseListener() {
      @Override
      public boolean onClose() {
        // An empty query makes filterMembers restore the category list.
        filterMembers("");
        return false;
      }
    });
  }

  public void filterMembers(String query) {
    // Returns early when there are no categories or onCreateView has not attached an adapter yet.
    if (categoryAdapter == null) return;

    // The old adapter is detached before either branch attaches a new one.
    recyclerview.setAdapter(null);

    List<ModTeamMember3> filtered = new ArrayList<>();

    // An empty query builds a new category adapter instead of reusing the old one.
    if (query.isEmpty()) {
      categoryAdapter = new TeamCategoryAdapter(getActivity(), categories, getActivity().getTitle().toString());
      recyclerview.setAdapter(categoryAdapter);
    } else {

      for (ModTeamMember3 item : allMembers) {
        // A member matches when the lowercased query is a substring of any lowercased field, or of
        // the first and last name joined by a space. For example, the query "Jan de" matches
        // FirstName "Jan" with LastName "de Vries" only through the joined form "jan de vries",
        // because neither name alone contains "jan de".
        if (item.realmGet$FirstName().toLowerCase().contains(query.toLowerCase()) ||
                item.realmGet$LastName().toLowerCase().contains(query.toLowerCase()) ||
                item.realmGet$JobTitle().toLowerCase().contains(query.toLowerCase()) ||
                item.realmGet$StartingYear().toLowerCase().contains(query.toLowerCase()) ||
                item.realmGet$Description().toLowerCase().contains(query.toLowerCase()) ||
                item.realmGet$LinkedInUrl().toLowerCase().contains(query.toLowerCase()) ||
                (item.realmGet$FirstName().toLowerCase() + " " + item.realmGet$LastName().toLowerCase()).contains(query.toLowerCase())
                ) {
          filtered.add(item);
        }
      }

      // The query is passed to the member adapter together with the filtered list, which may be
      // empty, and -1.
      searchAdapter = new TeamMemberAdapter(getActivity(), filtered, getActivity().getTitle().toString(), -1, query);
      recyclerview.setAdapter(searchAdapter);
    }
  }
}
