/*
 * Wraps another RecyclerView adapter and inserts title rows before chosen items of it. Headers are
 * kept in a SparseArray keyed by their position in the combined list. Every other position maps
 * back to the wrapped adapter by subtracting the number of headers at or before it. View type 0
 * marks headers, and wrapped view types are shifted up by one. setSections places the headers, and
 * the item count drops to 0 while the wrapped adapter reports no items.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

public class SectionHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * originalPosition is the index in the wrapped adapter that the header goes before;
     * displayPosition is filled in by setSections.
     */
    public static class Section {
        int originalPosition;
        CharSequence title;
        int displayPosition;

        public Section(int originalPosition, CharSequence title) {
            this.originalPosition = originalPosition;
            this.title = title;
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderViewHolder(View itemView, int textResId) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(textResId);
        }
    }

    private boolean hasItems = true;

    private int headerLayoutRes;
    private int headerTextId;
    private RecyclerView.Adapter wrappedAdapter;
    private SparseArray<Section> headers;
    private LayoutInflater inflater;
    private final Context context;

    public SectionHeaderAdapter(Context context, int headerLayoutRes, int headerTextId, RecyclerView.Adapter baseAdapter) {
        headers = new SparseArray<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.headerLayoutRes = headerLayoutRes;
        this.headerTextId = headerTextId;
        this.wrappedAdapter = baseAdapter;
        this.context = context;

        // The observer handed to the wrapped adapter overrides only onChanged, where it recomputes
        // hasItems and refreshes this whole adapter; the other observer callbacks keep their empty
        // defaults.
        this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
            @Override
            public void onChanged() {
                hasItems = wrappedAdapter.getItemCount()>0;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(headerLayoutRes, parent, false);
            return new HeaderViewHolder(itemView, headerTextId);
        }
        else {
            // Wrapped view types were raised by one in getItemViewType, so one is subtracted
            // before the wrapped adapter creates the holder.
            return this.wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder)holder;
            headerViewHolder.titleView.setText(this.headers.get(position).title);
        }
        else {
            this.wrappedAdapter.onBindViewHolder(holder, toWrappedPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 0;
        }
        return wrappedAdapter.getItemViewType(toWrappedPosition(position)) + 1; // view type 0 is reserved for headers
    }

    public void setSections(Section[] sections) {
        headers.clear();

        // Sorting by ascending originalPosition lets each header's display position follow from
        // the number of headers before it, and it makes the SparseArray keys arrive in increasing
        // order.
        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section section1, Section section2) {
                return section1.originalPosition == section2.originalPosition ? 0 :
                        section1.originalPosition < section2.originalPosition ? -1 : 1;
            }
        });

        // Example: sections at original positions 0 and 3 get display positions 0 and 4, giving a
        // header, items 0 to 2, a header, then item 3 onward. Two sections with the same original
        // position land on consecutive rows.
        int offset = 0;
        for(Section section : sections) {
            section.displayPosition = section.originalPosition + offset;
            this.headers.append(section.displayPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    public int toWrappedPosition(int position) {
        if (isHeaderPosition(position))
            return -1;

        // Headers are visited in ascending key order; each one at or before position lowers the
        // offset, and the loop stops at the first later header. With headers at 0 and 4, position
        // 5 maps to 3 and position 1 maps to 0.
        int offset = 0;
        for (int i = 0; i < headers.size(); i++) {
            if (headers.valueAt(i).displayPosition <= position )
                --offset;
            else
                break;
        }
        return position + offset;
    }

    public boolean isHeaderPosition(int position) {
        return headers.get(position) != null;
    }

    @Override
    public long getItemId(int position) {
        if (isHeaderPosition(position)) {
            // Header ids count down from Integer.MAX_VALUE by the header's index, so the first
            // header gets Integer.MAX_VALUE and the second Integer.MAX_VALUE - 1.
            return Integer.MAX_VALUE - headers.indexOfKey(position);
        }
        else {
            return wrappedAdapter.getItemId(toWrappedPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Headers are counted only while hasItems is true; it starts true and changes only in the
        // observer's onChanged.
        return hasItems ? wrappedAdapter.getItemCount() + headers.size() : 0;
    }

}
