/*
 * Shows malfunction records as cards with object, street, city and a status line styled by the
 * record's state, and opens the details screen for the tapped record. The adapter keeps the list
 * reference it is given. setMalfunctions swaps that whole list and redraws every row. The accent
 * colour is read from the static AppDataSync field on each bind, so a colour change only shows on
 * rows bound after it.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.NsMalfunctionDetailsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNsMalfunction;

public class MalfunctionListAdapter extends RecyclerView.Adapter<MalfunctionListAdapter.MalfunctionViewHolder> {

    /**
     * Used to resolve colour resources and to start the details screen from a card tap.
     */
    private Context context;
    private List<ModNsMalfunction> items;

    public MalfunctionListAdapter(Context c, List<ModNsMalfunction> items)
    {
        this.context = c;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MalfunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.list_item_ns_malfunction, parent, false);
        return new MalfunctionViewHolder(view);
    }

    /**
     * Replaces the list reference instead of copying it, and notifyDataSetChanged makes every
     * visible row rebind. A null list would make the next getItemCount call throw.
     */
    public void setMalfunctions(List<ModNsMalfunction> malfunctions)
    {
        items = malfunctions;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MalfunctionViewHolder holder, int position) {
        final ModNsMalfunction malfunction = items.get(position);

        holder.objectText.setText(malfunction.realmGet$Object());
        holder.streetText.setText(malfunction.realmGet$Street());
        holder.streetText.setTextColor(AppDataSync.accentColor);

        holder.cityText.setText(malfunction.realmGet$City());
        holder.cityText.setTextColor(AppDataSync.accentColor);

        // Made visible on every bind, so a reused row always shows its status line whatever state
        // it was left in.
        holder.progressText.setVisibility(View.VISIBLE);
        holder.progressText.setTextColor(AppDataSync.accentColor);

        // Rows are recycled, so the bold style set for state 2 must be cleared first. Without
        // this, a holder that once showed an in-progress record would keep bold text when it is
        // reused for a record in state 1 or any other state.
        resetTypeface(holder);

        // State 1 gives dark object text. State 2 gives accent-coloured object text and bold on
        // all four fields. Any other value, for example 0 or 3, falls to the last branch with dark
        // text at normal weight.
        if(malfunction.realmGet$MalfunctionState() == 1) {
            holder.objectText.setTextColor(context.getResources().getColor(R.color.primary_appec_text_dark));
            holder.progressText.setText("Status: nieuw");
        }
        else {
            if(malfunction.realmGet$MalfunctionState() == 2) {
                holder.objectText.setTextColor(AppDataSync.accentColor);
                holder.progressText.setText("Status: in behandeling");

                holder.objectText.setTypeface(holder.objectText.getTypeface(), Typeface.BOLD);
                holder.streetText.setTypeface(holder.streetText.getTypeface(), Typeface.BOLD);
                holder.cityText.setTypeface(holder.cityText.getTypeface(), Typeface.BOLD);
                holder.progressText.setTypeface(holder.progressText.getTypeface(), Typeface.BOLD);
            }
            else {
                holder.objectText.setTextColor(context.getResources().getColor(R.color.primary_appec_text_dark));
                holder.progressText.setText("Status: in aangenomen");
            }
        }

        // A new listener is set on every bind and captures this bind's record, so a recycled card
        // opens the record it currently shows. The record goes into the intent under the key
        // "malfunction", which requires the model to be Serializable or Parcelable.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NsMalfunctionDetailsActivity.class);
                intent.putExtra("malfunction", malfunction);
                context.startActivity(intent);
            }
        });
    }

    private void resetTypeface(MalfunctionViewHolder holder) {
        holder.objectText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        holder.streetText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        holder.cityText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        holder.progressText.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
    }

    /**
     * Looks up the card and the four text views once per inflated row, so binds do not search the
     * view tree again.
     */
    public class MalfunctionViewHolder extends RecyclerView.ViewHolder{
        protected CardView card;
        protected TextView objectText;
        protected TextView streetText;
        protected TextView cityText;
        protected TextView progressText;

        public MalfunctionViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(R.id.cardview);
            this.objectText = (TextView) view.findViewById(R.id.text_object);
            this.streetText = (TextView) view.findViewById(R.id.text_street);
            this.cityText = (TextView) view.findViewById(R.id.text_city);
            this.progressText = (TextView) view.findViewById(R.id.text_progress);
        }

    }
}
