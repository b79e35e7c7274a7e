/*
 * Lists every ModAudioFileList record from Realm in a RecyclerView and filters the list by title
 * from a search action view. onCreateView loads the results once and creates an adapter and layout
 * manager only when at least one record exists. filterAudioFiles then attaches a fresh adapter for
 * each query, over either the full results or the titles containing the query, ignoring case. Both
 * query callbacks and the close callback route into filterAudioFiles; closing passes an empty
 * query, which brings back the full list.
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
import nl.teltadex.bert_leistra_era_makelaardij.adapters.AudioFileListAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAudioFileList;

public class AudioFileListFragment extends BaseFragment {
	
	// Views
	@BindView(R.id.recyclerview) RecyclerView recyclerview;
	
	// Variables
	private RealmResults<ModAudioFileList> audioFiles;
	
	// Adapters
	private AudioFileListAdapter adapter = null;
	/**
	 * Replaced on every non-empty query; an empty query replaces adapter instead.
	 */
	private AudioFileListAdapter filteredAdapter = null;
	
	// Actionbar
	private SearchView searchView = null;
	/**
	 * Kept in a field so the query callback can collapse the action view.
	 */
	private MenuItem searchMenuItem = null;

	
	public static AudioFileListFragment newInstance() {
	    return  new AudioFileListFragment();
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recycler, container, false);
		ButterKnife.bind(this,rootView);

		// Init Realm
		realm = Realm.getDefaultInstance();
		
		// Load realm data
		audioFiles = realm.where(ModAudioFileList.class).findAll();
		
		// If there are no audio files, just show empty view
		if (audioFiles.size() == 0) {
			// Returning here leaves adapter null and sets no layout manager, so filterAudioFiles
			// returns early and search has no effect.
			return  rootView;
		}
		
	    adapter = new AudioFileListAdapter(getActivity(), audioFiles);
	    recyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
	    recyclerview.setAdapter(adapter);
	    
	    return rootView;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// dit is nodig om gebruik te kunnen maken van de Option Menu
		this.setHasOptionsMenu(true);
	}
	

	// --------------------------------------------------------------------------------------------
	// ACTION BAR
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	    super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_search, menu);

		// Search view logic
		this.searchMenuItem =  menu.findItem(R.id.action_search);
		this.searchView =  (SearchView)this.searchMenuItem.getActionView();
        this.searchView.setQueryHint( getResources().getString( R.string.fc_search));
		this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			// Both query callbacks filter on the given text; this one collapses the action view
			// first. Returning false leaves further handling to the SearchView.
			@Override
			public boolean onQueryTextSubmit(String query) {
				searchMenuItem.collapseActionView(); // sluit de zoek-view
				filterAudioFiles(query);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				filterAudioFiles(query);
				return false;
			}
		});
		
        // Listen when searchview gets closed, then show the original list
        this.searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
            	// Toon de originele lijst
                filterAudioFiles("");
                return false;
            }
        });
	}

	public void filterAudioFiles(String query) {
		if (adapter == null) {
			return;
		}

		// The query is lowercased here and each title below, so "Intro" matches "WELCOME INTRO";
		// toLowerCase uses the default locale.
		query = query.toLowerCase();
		// The current adapter is detached before either branch attaches a new one.
		recyclerview.setAdapter(null);
		
		final List<ModAudioFileList> filteredList = new ArrayList<>();
		if (query.isEmpty()) {
			// An empty query builds a new full-list adapter over the Realm results instead of
			// reusing the previous one.
			this.adapter = new AudioFileListAdapter(getActivity(), this.audioFiles);
			recyclerview.setAdapter(this.adapter);
		} else {
			for (ModAudioFileList avFile : this.audioFiles) {
				if (avFile.realmGet$Title().toLowerCase().contains(query)) {
					filteredList.add(avFile);
				}
			}
			this.filteredAdapter = new AudioFileListAdapter(getActivity(), filteredList);
			recyclerview.setAdapter(filteredAdapter);
		}
	}
	
}
