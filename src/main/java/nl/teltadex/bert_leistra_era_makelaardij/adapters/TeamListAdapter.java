/*
 * Lists team members as cards with photo, full name, phone and a job line, and opens
 * TheTeamActivity at the tapped member. Each bind fills the views from the member and tints the
 * phone and job lines with the accent color from AppDataSync. The click passes the member's index
 * in filteredMembers, the title given to the constructor and the member's array type.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.TheTeamActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember2;

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.TeamListViewHolder> {


    @Override
    public int getItemViewType(int position) {
        // A single row type, so any recycled holder fits any position.
        return 0;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    private Context context;
    public List<ModTeamMember2> members;
    /**
     * Set to the same list object as members, so unless it is reassigned, the index looked up here
     * matches the bound position.
     */
    public List<ModTeamMember2> filteredMembers;
    private String title;

    public TeamListAdapter(Context context, List<ModTeamMember2> members, String title) {
        this.context = context;
        this.members = members;
        this.filteredMembers = members;
        this.title = title;
    }

    @Override
    public TeamListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_member, parent, false);
        return new TeamListViewHolder(itemView);
    }

    public class TeamListViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView name;
        protected TextView jobInfo;
        protected TextView phone;
        protected CardView card;

        public TeamListViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.img_team_member);
            name = (TextView) v.findViewById(R.id.txt_name);
            jobInfo = (TextView) v.findViewById(R.id.txt_member_jobtitle_and_startyear);
            phone = (TextView) v.findViewById(R.id.txt_member_phonenumber);
            this.card = (CardView) v.findViewById(R.id.cardview);
        }
    }

    @Override
    public void onBindViewHolder(TeamListViewHolder holder, final int position) {
        // Final so the click listener uses this member. The listener is replaced on each bind.
        final ModTeamMember2 member = members.get(position);

        Glide.with(context).load(ApiClient.settlementImagesUrl + member.realmGet$ImageFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .into(holder.image);

        // First and last name are joined with one space; an empty first name leaves a leading
        // space.
        holder.name.setText(member.realmGet$FirstName() + " " + member.realmGet$LastName());
        // The accent color is set on every bind, whichever branch below runs.
        holder.jobInfo.setTextColor(AppDataSync.accentColor);

        // The phone and job-info lines are hidden or shown on every bind, so a recycled view hidden
        // for another member shows them again.
        if(member.realmGet$PhoneNumber().isEmpty()) {
            holder.phone.setVisibility(View.GONE);
        }
        else {
            holder.phone.setVisibility(View.VISIBLE);
            holder.phone.setText(member.realmGet$PhoneNumber());
            holder.phone.setTextColor(AppDataSync.accentColor);
        }
        // Made visible first, so the branches below only have to hide it in the both-empty case.
        holder.jobInfo.setVisibility(View.VISIBLE);
        // Four cases, with year 2005: title and year give "Makelaar " + lowercased adc_since + "
        // 2005"; only the year gives adc_since as written + " 2005"; only the title gives
        // "Makelaar"; neither hides the line.
        if(member.realmGet$JobTitle().isEmpty() && member.realmGet$StartingYear().isEmpty()) {
            holder.jobInfo.setVisibility(View.GONE);
        }
        else if(member.realmGet$JobTitle().isEmpty() && (!member.realmGet$StartingYear().isEmpty())) {
            holder.jobInfo.setText(context.getResources().getString(R.string.adc_since) + " " + member.realmGet$StartingYear());
        }
        else if((!member.realmGet$JobTitle().isEmpty()) && member.realmGet$StartingYear().isEmpty()) {
            holder.jobInfo.setText(member.realmGet$JobTitle());
        }
        else {
            holder.jobInfo.setText(member.realmGet$JobTitle() + " " + context.getResources().getString(R.string.adc_since).toLowerCase() + " " + member.realmGet$StartingYear());
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TheTeamActivity.class);
                // indexOf searches filteredMembers by equality and yields -1 if the member is not
                // in it.
                intent.putExtra(context.getString(R.string.team_selected_member_index), filteredMembers.indexOf(member));
                intent.putExtra(context.getString(R.string.activity_to_fragment_title), title);
                // Sent with the index, because the index only makes sense against the list that
                // the array type names.
                intent.putExtra(context.getString(R.string.team_array_type), member.realmGet$ArrayType());
                context.startActivity(intent);
            }
        });
    }
}
