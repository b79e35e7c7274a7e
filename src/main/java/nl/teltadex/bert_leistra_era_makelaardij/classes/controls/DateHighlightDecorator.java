/*
 * Marks chosen days in a MaterialCalendarView with a coloured dot: the calendar calls
 * shouldDecorate for each day it draws and applies decorate to the days that return true.
 */
package nl.teltadex.bert_leistra_era_makelaardij.classes.controls;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

public class DateHighlightDecorator implements DayViewDecorator {

    private final HashSet<CalendarDay> dates;
    private final int color;

    public DateHighlightDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // Copying into a set makes each lookup a hash check on CalendarDay, and later changes to
        // the caller's collection don't change which days are marked.
        this.dates = new HashSet<CalendarDay>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new com.prolificinteractive.materialcalendarview.spans.DotSpan(9.0F, this.color));
    }
}
