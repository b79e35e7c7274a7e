/*
 * Shows ModAgendaCtaEvent records from Realm on a month calendar and lists the chosen day's events
 * in a ListView below it. onCreateView marks every day covered by any event and registers this
 * fragment as the calendar's date and month listener. It then selects either the default date or
 * the date restored from the Bundle keys written in onSaveInstanceState. Every selection, whether from a tap, a
 * restore or the menu item, ends in onDateSelected. That method refilters the one shared adapter
 * by day and resizes the ListView to the full height of its rows, so the enclosing
 * NestedScrollView scrolls the whole page.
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
import nl.teltadex.bert_leistra_era_makelaardij.adapters.AgendaCtaEventAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAgendaCtaEvent;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.DateHighlightDecorator;

public class AgendaCtaFragment extends BaseFragment implements OnDateSelectedListener, OnMonthChangedListener {
	
	// Views
	@BindView(R.id.calendar_view) MaterialCalendarView calendarview;
	@BindView(R.id.listview) ListView listview ;
	@BindView(R.id.nested_scrollview) NestedScrollView nested_scrollview;
	
	// Adapter
	private AgendaCtaEventAdapter adapter = null;
	
	public static AgendaCtaFragment newInstance() {
	    return new AgendaCtaFragment();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_agenda_cta, container, false);
		ButterKnife.bind(this, rootview);
		
		// Show actionbar items
	    setHasOptionsMenu(true);
		
		// Init Realm
		realm = Realm.getDefaultInstance();
		
		// Retrieve all Agenda Events from Realm, and add these to Calendarview
		final RealmResults<ModAgendaCtaEvent> events = realm.where(ModAgendaCtaEvent.class).findAll();
		// Holds one CalendarDay per covered day per event; nothing removes duplicates, so a day
		// shared by overlapping events appears more than once.
		final ArrayList<CalendarDay> dates = new ArrayList<>();
		
		// The start day is always added, so an event whose start and end fall on the same day
		// still gets highlighted; any further days come from AppUtils.getDatesBetween.
		for (ModAgendaCtaEvent event : events) {
			// Start date
			dates.add(CalendarDay.from(event.realmGet$StartDate()));
			
			// Now add all dates between end date and start date
			for (Date date : AppUtils.getDatesBetween(event.realmGet$StartDate(), event.realmGet$EndDate())) {
				dates.add(CalendarDay.from(date));
			}
		}
		// The decorator gets the list only once the loop has finished, so events stored in Realm
		// later show up only when the view is created again.
		calendarview.addDecorator(new DateHighlightDecorator(AppDataSync.accentColor, dates));
		
		// Set MaterialCalendarView
		calendarview.setOnDateChangedListener(this);
		calendarview.setOnMonthChangedListener(this);
		calendarview.setSelectionColor(AppDataSync.accentColor);
		calendarview.setArrowColor(AppDataSync.accentColor);
		
		// Setup list
		adapter = new AgendaCtaEventAdapter(getActivity(), realm);
		listview.setAdapter(this.adapter);
		
		// Select today or previously selected date
		if (savedInstanceState == null) {
			selectDate(CalendarDay.today());
		} else {
			// These keys match the ones written in onSaveInstanceState; a missing key falls back to 0 through
			// getInt's default.
			selectDate( CalendarDay.from( savedInstanceState.getInt("selected_date_year", 0), savedInstanceState.getInt("selected_date_month", 0), savedInstanceState.getInt("selected_date_day", 0)) );
		}
		
		// Scroll to top
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// The Handler is posted with a 100 ms delay on the current thread, so this runs
				// after onCreateView has returned and resets the page to the top once more after
				// the initial list resize.
				nested_scrollview.scrollTo(0,0);
			}
		},100);
		
		return rootview;
	}

	
	// Store the selected date
	@Override
	public void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// Writes the month, day and year of the calendar's current selection under the same keys
		// that onCreateView reads back.
		out.putInt("selected_date_month", calendarview.getSelectedDate().getMonth());
		out.putInt("selected_date_day", calendarview.getSelectedDate().getDay());
		out.putInt("selected_date_year", calendarview.getSelectedDate().getYear());
	}

	
	@Override
	public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
		// Deselection events are ignored, so the list keeps showing the events of the last
		// selected day.
		if (selected == false) {
			return;
		}
		
		adapter.filterByDate(date.getDate());
		// This must come after the filter because the height is summed from the adapter's current
		// rows.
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
		// Reselects the same date that onCreateView uses when there is no saved state and resets
		// the scroll; the item is still passed on to the superclass.
		if (item.getItemId() == R.id.action_go_to_current_date) {
			selectDate(CalendarDay.today());
			nested_scrollview.scrollTo(0,0);
		}
		
	    return super.onOptionsItemSelected(item);
	}

	
	// --------------------------------------------------------------------------------------------
	// SUPPORT
	
	private void selectDate(CalendarDay date) {
		// The selection is set first and then the displayed month is moved to it. onDateSelected
		// is called directly with selected true, so the list is filtered for programmatic
		// selections as well.
		calendarview.setSelectedDate(date);
		calendarview.setCurrentDate(date);
		onDateSelected(calendarview, date, true);
	}
	
	
	/**
	 * Left empty so that paging to another month keeps both the current selection and its event
	 * list.
	 */
	@Override
	public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
		// Do not change selection
	}	
	
	
	/**
	 * Gives the ListView a fixed height: all rows, plus the dividers between them, plus 8 px, so
	 * the outer NestedScrollView does the scrolling. Example: 3 rows of 120 px with a 2 px divider
	 * give 360 + 8 + 2 × 2 = 372 px.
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
	        // Each row view is created here only to be measured; measure(0, 0) passes an
	        // unspecified spec, so each row reports its natural height.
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
