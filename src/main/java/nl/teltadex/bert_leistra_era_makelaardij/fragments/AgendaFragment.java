/*
 * Shows ModAgendaEvent records from Realm on a month calendar with the selected day's events
 * listed below. onCreateView highlights every day covered by an event and becomes the calendar's
 * date and month listener. It then selects either the default date or the year, month and day
 * saved by onSaveInstanceState. All selection paths, whether tap, restore or the current-date menu item, end in
 * onDateSelected. There the AgendaEventAdapter is filtered to that day and the ListView is
 * stretched to its full content height inside the NestedScrollView.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.AgendaEventAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAgendaEvent;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.DateHighlightDecorator;

public class AgendaFragment extends BaseFragment implements OnDateSelectedListener, OnMonthChangedListener {
	
	// Views
	@BindView(R.id.calendar_view) MaterialCalendarView calendarview;
	@BindView(R.id.listview) ListView listview ;
	@BindView(R.id.nested_scrollview) NestedScrollView nested_scrollview;
	
	// Adapter
	private AgendaEventAdapter adapter = null;
	
	public static AgendaFragment newInstance() {
	    return new AgendaFragment();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_agenda, container, false);
		ButterKnife.bind(this, rootview);
		
		// Show actionbar items
	    setHasOptionsMenu(true);
		
		// Init Realm
		realm = Realm.getDefaultInstance();
		
		// Retrieve all Agenda Events from Realm, and add these to Calendarview
		final RealmResults<ModAgendaEvent> events = realm.where(ModAgendaEvent.class).findAll();
		// One entry per covered day per event; overlapping events add the same day again, because
		// the list is never deduplicated.
		final ArrayList<CalendarDay> dates = new ArrayList<>();
		
		// The start day is added unconditionally, and the days up to the end date are whatever
		// AppUtils.getDatesBetween returns for the pair.
		for (ModAgendaEvent event : events) {
			// Start date
			dates.add(CalendarDay.from(event.realmGet$StartDate()));
			
			// Now add all dates between end date and start date
			for (Date date : AppUtils.getDatesBetween(event.realmGet$StartDate(), event.realmGet$EndDate()) ) {
				dates.add(CalendarDay.from(date));
			}
		}
		// The decorator receives the list once, after every event has been walked, so later
		// changes in Realm need a new view to show.
		calendarview.addDecorator(new DateHighlightDecorator(AppDataSync.accentColor, dates));
		
		// Set MaterialCalendarView
		calendarview.setOnDateChangedListener(this);
		calendarview.setOnMonthChangedListener(this);
		calendarview.setSelectionColor(AppDataSync.accentColor);
		calendarview.setArrowColor(AppDataSync.accentColor);
		
		// Setup list
		adapter = new AgendaEventAdapter(getActivity(), realm);
		listview.setAdapter(this.adapter);
		
		// Select today or previously selected date
		if (savedInstanceState == null) {
			selectDate(CalendarDay.today());
		} else {
			// These keys match those written in onSaveInstanceState; if any key is absent, getInt returns its
			// default of 0 for that part.
			selectDate( CalendarDay.from( savedInstanceState.getInt("selected_date_year", 0), savedInstanceState.getInt("selected_date_month", 0), savedInstanceState.getInt("selected_date_day", 0)));
		}
		
		// Scroll to top
		(new Handler()).postDelayed(new Runnable() {
		    @Override
		    public void run() {
				// Delayed by 100 ms on the current thread's Handler, so this final scroll-to-top
				// runs after onCreateView returns and after the first list resize.
				nested_scrollview.scrollTo(0,0);
		    }
		},100);
		
		return rootview;
	}

	
	// Store the selected date
	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// Saves the current selection's month, day and year under the keys that onCreateView reads
		// on restore.
		out.putInt("selected_date_month", calendarview.getSelectedDate().getMonth());
		out.putInt("selected_date_day", calendarview.getSelectedDate().getDay());
		out.putInt("selected_date_year", calendarview.getSelectedDate().getYear());
	}

	
	@Override
	public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
		// Only positive selections filter the list; a deselect leaves the previous day's events
		// shown.
		if (selected == false) {
			return;
		}
		
		adapter.filterByDate(date.getDate());
		// Sizing depends on the adapter's rows, so it has to run after filterByDate.
		adjustListHeight(listview);
	}
	
	
	// --------------------------------------------------------------------------------------------
	// ACTION BAR
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_current_date, menu);
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Applies the same date that onCreateView picks when nothing is saved and scrolls to the
		// top; the item is still handed to the superclass afterwards.
		if (item.getItemId() == R.id.action_go_to_current_date) {
			selectDate(CalendarDay.today());
			nested_scrollview.scrollTo(0,0);
		}
		
	    return super.onOptionsItemSelected(item);
	}

	
	// --------------------------------------------------------------------------------------------
	// SUPPORT
	
	private void selectDate(CalendarDay date) {
		// The selection is set before the visible month is moved to it. onDateSelected is invoked
		// by hand with selected true, so the list follows this selection too.
		calendarview.setSelectedDate(date);
		calendarview.setCurrentDate(date);
		onDateSelected(calendarview, date, true);
	}
	
	
	/**
	 * Intentionally empty: changing the month page does not touch the selection or the listed
	 * events.
	 */
	@Override
	public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
		// Do not change selection
	}	

	
	/**
	 * Sets the ListView height to the sum of its row heights, plus 8 px, plus one divider per gap
	 * between rows. Example: 2 rows of 150 px and a 1 px divider give 300 + 8 + 1 = 309 px.
	 */
	private void adjustListHeight(ListView myListView) {
	    ListAdapter myListAdapter = myListView.getAdapter();
	    if (myListAdapter == null) {
	        nested_scrollview.scrollTo(0,0);
	        return;
	    }
	    
	    // get listview height
	    int totalHeight = 0;
	    final int adapterCount = myListAdapter.getCount();
	    for (int size = 0; size < adapterCount; size++) {
	        // Each row is inflated only to be measured; measure(0, 0) uses an unspecified spec, so
	        // each row reports its own natural height.
	        View listItem = myListAdapter.getView(size, null, myListView);
	        listItem.measure(0, 0);
	        totalHeight += listItem.getMeasuredHeight();
	    }
	    totalHeight += 8; // small extra margin
	    
	    // Change height of listview
	    totalHeight = totalHeight + (myListView.getDividerHeight() * (adapterCount - 1));
	    ViewGroup.LayoutParams params = myListView.getLayoutParams();
	    params.height = totalHeight;
	    myListView.setLayoutParams(params);
	    myListView.requestLayout();
	    
	    // Scroll to top
		nested_scrollview.scrollTo(0,0);
	}
	
}
