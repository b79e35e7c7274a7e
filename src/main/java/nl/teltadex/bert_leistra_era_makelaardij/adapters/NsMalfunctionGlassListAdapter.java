/*
 * Lists the glass entries of a malfunction, each showing its glass type. A tap on the card leads
 * to editing and a tap on the delete icon leads to removal, both handled by the hosting details
 * activity using the list index. The adapter keeps the caller's list reference and never changes
 * the list itself, so after an edit or removal the list and the adapter's redraw depend on the
 * activity.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.NsMalfunctionDetailsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNsMalfunctionGlass;

public class NsMalfunctionGlassListAdapter extends RecyclerView.Adapter<NsMalfunctionGlassListAdapter.GlassViewHolder> {

    /**
     * Cast to NsMalfunctionDetailsActivity on every click, so taps only work when the adapter is
     * created from that activity. Any other context throws ClassCastException on a tap.
     */
    private Context context;
    private ArrayList<ModNsMalfunctionGlass> glasses;

    public NsMalfunctionGlassListAdapter(Context c, ArrayList<ModNsMalfunctionGlass> glasses)
    {
        this.context = c;
        this.glasses = glasses;
    }

    @Override
    public int getItemCount() {
        return glasses.size();
    }

    @Override
    public GlassViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
                View view = LayoutInflater.from(
                        parent.getContext()).inflate(
                        R.layout.list_item_ns_malfunction_glass, parent, false);

                return new GlassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GlassViewHolder holder, final int position) {
        // Both listeners below capture the position of this bind and pass it to the activity
        // unchanged.
        final ModNsMalfunctionGlass glass = glasses.get(position);

        // Edit the item when clicking on it
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting null gives null, so a null context passes the cast and is skipped by the
                // check that follows, leaving the tap with no effect.
                NsMalfunctionDetailsActivity activity = (NsMalfunctionDetailsActivity)context;
                if(activity != null) {
                    activity.editGlassItem(position);
                }
            }
        });

        // Glas type
        holder.glassType.setText(glass.realmGet$GlassType());

        // The delete icon has its own listener, so a tap on it leads to removeGlassItem with the
        // same captured index rather than to editing.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NsMalfunctionDetailsActivity activity = (NsMalfunctionDetailsActivity)context;
                if(activity != null) {
                    activity.removeGlassItem(position);
                }
            }
        });
    }

    /**
     * Holds the card, the delete icon and the glass-type text view of one row.
     */
    public class GlassViewHolder extends RecyclerView.ViewHolder{
        protected CardView card;
        protected ImageView deleteButton;

        protected TextView glassType;

        public GlassViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(R.id.cardview);
            this.deleteButton = (ImageView) view.findViewById(R.id.delete_button);

            this.glassType = (TextView) view.findViewById(R.id.glass_type);
        }
    }
}
