package nl.teltadex.bert_leistra_era_makelaardij.classes.controls;

import com.prolificinteractive.materialcalendarview.b_2;
import com.prolificinteractive.materialcalendarview.j;
import com.prolificinteractive.materialcalendarview.k;

import java.util.Collection;
import java.util.HashSet;

public class DateHighlightDecorator implements j {

    private final HashSet<b_2> dates;
    private final int color;

    /**
     * Copies the given collection into a set, so later changes to the caller's collection do not
     * alter which days are highlighted.
     */
    public DateHighlightDecorator(int color, Collection<b_2> dates) {
        this.color = color;
        this.dates = new HashSet<b_2>(dates);
    }

    @Override
    public boolean a(b_2 day) {
        return dates.contains(day);
    }

    @Override
    public void a(k view) {
        // Every day matched by the check above gets the same marker: radius 9 in the configured
        // color.
        view.a(new com.prolificinteractive.materialcalendarview.b.a_2(9.0F, this.color));
    }
}
