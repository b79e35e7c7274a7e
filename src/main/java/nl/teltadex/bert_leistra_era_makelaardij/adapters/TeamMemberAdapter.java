/*
 * Lists team members as cards and, during a search, replaces the phone and job lines with a
 * bold-marked excerpt of the member's description around the first match. Filter mode -1 with a
 * non-empty query takes the excerpt path for members whose description contains the query,
 * ignoring case; every other bind shows phone and job info. A tap opens
 * TheTeamCategoryFragmentActivity for the member's category, with the member's index inside that
 * category looked up in Realm at tap time.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.realm.RealmResults;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.TheTeamCategoryFragmentActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember3;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMemberCategory;

/**
 * RecyclerView adapter for team members; with a search query it shows a highlighted description
 * snippet for members whose description matches.
 */
public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.TeamMemberViewHolder> {


    @Override
    public int getItemViewType(int position) {
        // One row type for every position, so any holder can be rebound anywhere.
        return 0;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    private Context context;
    public List<ModTeamMember3> members;
    public List<ModTeamMember3> filteredMembers;
    private String title;
    /**
     * Stays null with the shorter constructor, and then the excerpt path never runs.
     */
    private String searchQuery;
    /**
     * Only the value -1 is tested here; it turns on the excerpt path.
     */
    private int filterMode;

    public TeamMemberAdapter(Context context, List<ModTeamMember3> members, String title, int filterMode) {
        this.context = context;
        this.members = members;
        this.filteredMembers = members;
        this.title = title;
        this.filterMode = filterMode;
    }

    /**
     * Same as the other constructor, but also stores the query that the excerpt path needs.
     */
    public TeamMemberAdapter(Context context, List<ModTeamMember3> members, String title, int filterMode, String query) {
        this.context = context;
        this.members = members;
        this.filteredMembers = members;
        this.title = title;
        this.filterMode = filterMode;
        this.searchQuery = query;
    }

    @Override
    public TeamMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_member, parent, false);
        return new TeamMemberViewHolder(itemView);
    }

    public class TeamMemberViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView name;
        protected TextView jobInfo;
        protected TextView phone;
        protected TextView filteredDescription;
        protected CardView card;

        public TeamMemberViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.img_team_member);
            name = (TextView) v.findViewById(R.id.txt_name);
            filteredDescription = (TextView) v.findViewById(R.id.txt_filtered_description);
            jobInfo = (TextView) v.findViewById(R.id.txt_member_jobtitle_and_startyear);
            phone = (TextView) v.findViewById(R.id.txt_member_phonenumber);
            this.card = (CardView) v.findViewById(R.id.cardview);
        }
    }

    @Override
    public void onBindViewHolder(TeamMemberViewHolder holder, final int position) {
        // Final so the click listener can read this member's category id. The listener is replaced
        // on each bind.
        final ModTeamMember3 member = members.get(position);

        Glide.with(context).load(ApiClient.settlementImagesUrl + member.realmGet$ImageFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .into(holder.image);

        holder.name.setText(member.realmGet$FirstName() + " " + member.realmGet$LastName());
        holder.jobInfo.setTextColor(AppDataSync.accentColor);

        // The null and empty checks run before contains, and both sides are lowercased, so "Tuin"
        // matches "tuinontwerp".
        if(filterMode == -1 && searchQuery != null && !searchQuery.isEmpty()
                && member.realmGet$Description().toLowerCase().contains(searchQuery.toLowerCase())) {
            //Filter mode -1 shows the part of the description that matches the search query
            try {
                // The position of the first match in the lowercased description, used as the
                // centre of the excerpt.
                int foundIndex = member.realmGet$Description().toLowerCase().indexOf(searchQuery.toLowerCase());
                String descriptionSnippet;
                // The excerpt takes up to 40 characters on each side. For example, a match at 100
                // with a 4-letter query gives 60 to 144; in a 120-character description the end is
                // clamped to 120, and a match at 10 clamps the start from -30 to 0.
                int beginIndex = foundIndex - 40;
                int endIndex = foundIndex + searchQuery.length() + 40;
                // The ellipses are added on both sides even when the excerpt reaches the start or
                // the end of the text.
                descriptionSnippet = "..." + member.realmGet$Description().substring(beginIndex > 0 ? beginIndex : 0, endIndex < member.realmGet$Description().length() ? endIndex : member.realmGet$Description().length()) + "...";

                // The excerpt shows and the phone and job lines hide; the else branch reverses all
                // three.
                holder.filteredDescription.setVisibility(View.VISIBLE);
                holder.phone.setVisibility(View.GONE);
                holder.jobInfo.setVisibility(View.GONE);

                // The excerpt is lowercased, then each literal occurrence of the query is wrapped
                // in b tags. Pattern.quote and quoteReplacement keep regex characters and any $ or
                // \ in the query literal.
                String html = descriptionSnippet.toLowerCase().replaceAll(Pattern.quote(searchQuery), Matcher.quoteReplacement("<b>" + searchQuery + "</b>"));
                // API 24 and up uses the overload with an explicit mode flag; older versions only
                // have the single-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    holder.filteredDescription.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    holder.filteredDescription.setText(Html.fromHtml(html));
                }
            } catch (IndexOutOfBoundsException ex) {
                // substring runs before any view is changed, so after a throw the row keeps the
                // views from its last bind.
                ex.printStackTrace();
            }
        }
        else {
            // A recycled view may come with the snippet shown and the lines hidden; each is set here.
            holder.filteredDescription.setVisibility(View.GONE);
            if (member.realmGet$PhoneNumber().isEmpty()) {
                holder.phone.setVisibility(View.GONE);
            } else {
                holder.phone.setVisibility(View.VISIBLE);
                holder.phone.setText(member.realmGet$PhoneNumber());
                holder.phone.setTextColor(AppDataSync.accentColor);
            }
            // Made visible first, so only the both-empty case has to hide it again.
            holder.jobInfo.setVisibility(View.VISIBLE);
            // Same four cases as the plain list: title with year, year only, title only, or the
            // line hidden.
            if (member.realmGet$JobTitle().isEmpty() && member.realmGet$StartingYear().isEmpty()) {
                holder.jobInfo.setVisibility(View.GONE);
            } else if (member.realmGet$JobTitle().isEmpty() && (!member.realmGet$StartingYear().isEmpty())) {
                holder.jobInfo.setText(context.getResources().getString(R.string.adc_since) + " " + member.realmGet$StartingYear());
            } else if ((!member.realmGet$JobTitle().isEmpty()) && member.realmGet$StartingYear().isEmpty()) {
                holder.jobInfo.setText(member.realmGet$JobTitle());
            } else {
                holder.jobInfo.setText(member.realmGet$JobTitle() + " " + context.getResources().getString(R.string.adc_since).toLowerCase() + " " + member.realmGet$StartingYear());
            }
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealmResults<ModTeamMember3> categoryMembers;
                RealmResults<ModTeamMemberCategory> result;
                // The index passed on is the member's position within its own category, queried
                // fresh from a Realm opened for this tap, not its position in this list.
                io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
                // All members whose category id equals this member's, in Realm's result order. The
                // index passed on is taken from this list.
                categoryMembers = realm.where(ModTeamMember3.class).equalTo("ModTeamMemberCategory_id", member.realmGet$ModTeamMemberCategory_id()).findAll();
                // The member's category row. get(0) below requires that a category with this id
                // exists in Realm.
                result = realm.where(ModTeamMemberCategory.class).equalTo("Id", member.realmGet$ModTeamMemberCategory_id()).findAll();


                Intent intent = new Intent(context, TheTeamCategoryFragmentActivity.class);
                intent.putExtra(context.getString(R.string.team_selected_member_category_id), member.realmGet$ModTeamMemberCategory_id());
                // indexOf yields -1 if the member is not among the category's results.
                intent.putExtra(context.getString(R.string.team_selected_member_index), categoryMembers.indexOf(member));
                intent.putExtra(context.getString(R.string.activity_to_fragment_title), result.get(0).realmGet$Name());
                // The index and name are already copied into the intent, because managed Realm
                // results cannot be read after the Realm closes.
                realm.close();
                context.startActivity(intent);
            }
        });
    }
}
