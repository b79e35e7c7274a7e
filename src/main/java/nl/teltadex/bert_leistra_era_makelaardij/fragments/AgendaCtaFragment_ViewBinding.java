/*
 * Connects an AgendaCtaFragment to its inflated layout. The constructor looks up the calendar,
 * list and scroll views by ID and stores them in the fragment's fields, and unbind nulls those
 * fields again. findRequiredViewAsType is used for all three, so the layout must contain each ID
 * with the expected view type.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import nl.teltadex.bert_leistra_era_makelaardij.R;

public class AgendaCtaFragment_ViewBinding implements Unbinder {
	private AgendaCtaFragment target;

	public AgendaCtaFragment_ViewBinding(AgendaCtaFragment target, View source) {
		this.target = target;
	
		target.calendarview = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarview'", MaterialCalendarView.class);
		target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
		target.nested_scrollview = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nested_scrollview'", NestedScrollView.class);	
	}

	@Override
	public void unbind() {
		AgendaCtaFragment fragment = target;
		// target is cleared before the fields are, so a second unbind call always hits this check
		// and throws.
		if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;
	 
		fragment.calendarview = null;
		fragment.listview = null;
		fragment.nested_scrollview = null;
	}
	
}
