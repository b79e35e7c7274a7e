/*
 * Binds AgendaFragment's calendar, list and scroll view fields to the views with matching IDs in
 * the inflated layout, and clears them on unbind. Each lookup goes through findRequiredViewAsType,
 * so every ID must be present and of the stated type.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class AgendaFragment_ViewBinding implements Unbinder {
	private AgendaFragment target;

	public AgendaFragment_ViewBinding(AgendaFragment target, View source) {
		this.target = target;
	
		target.calendarview = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarview'", MaterialCalendarView.class);
		target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
		target.nested_scrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nested_scrollview'", NestedScrollView.class);	
	}

	@Override
	public void unbind() {
		AgendaFragment fragment = target;
		// Because target is set to null before the fields are cleared, a repeated unbind reaches
		// this check and throws.
		if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;
	 
		fragment.calendarview = null;
		fragment.listview = null;
		fragment.nested_scrollview = null;
	}
	
}
