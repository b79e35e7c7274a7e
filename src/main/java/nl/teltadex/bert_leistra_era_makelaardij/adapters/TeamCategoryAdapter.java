/*
 * Shows team member categories as cards with image and name, and opens
 * TheTeamCategoryDetailActivity for the tapped category. Each bind loads the image through Glide
 * without disk caching and sets the name. The click passes the category's id and its name, used as
 * the title, in the intent.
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
import nl.teltadex.bert_leistra_era_makelaardij.activities.TheTeamCategoryDetailActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMemberCategory;

public class TeamCategoryAdapter extends RecyclerView.Adapter<TeamCategoryAdapter.TeamCategoryViewHolder> {


    @Override
    public int getItemViewType(int position) {
        // Every row has the single type 0, so any recycled holder can be bound to any position.
        return 0;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    private Context context;
    /**
     * Count and bind read only this list. filteredCategories starts out as the same list object.
     */
    public List<ModTeamMemberCategory> categories;
    public List<ModTeamMemberCategory> filteredCategories;
    private String title;

    public TeamCategoryAdapter(Context context, List<ModTeamMemberCategory> categories, String title) {
        this.context = context;
        this.categories = categories;
        this.filteredCategories = categories;
        this.title = title;
    }

    @Override
    public TeamCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows use the one list_item_team_category layout, attached later by the RecyclerView
        // rather than here.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_category, parent, false);
        return new TeamCategoryViewHolder(itemView);
    }

    public class TeamCategoryViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;
        protected TextView name;
        protected CardView card;

        public TeamCategoryViewHolder(View v) {
            super(v);

            image = (ImageView) v.findViewById(R.id.img_team_member);
            name = (TextView) v.findViewById(R.id.txt_name);
            this.card = (CardView) v.findViewById(R.id.cardview);
        }
    }

    @Override
    public void onBindViewHolder(TeamCategoryViewHolder holder, final int position) {
        // Final so the listener set below captures this category. The listener is replaced on
        // every bind, so a recycled card never opens a category it no longer shows.
        final ModTeamMemberCategory category = categories.get(position);

        Glide.with(context).load(ApiClient.settlementImagesUrl + category.realmGet$ImageFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .into(holder.image);

        // Only text is set here. No view is hidden, so nothing needs resetting for recycled views.
        holder.name.setText(category.realmGet$Name());
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TheTeamCategoryDetailActivity.class);
                // The id selects the category on the detail screen, and the name is passed as the
                // title under the shared title key.
                intent.putExtra(context.getString(R.string.team_selected_member_category), category.realmGet$Id());
                intent.putExtra(context.getString(R.string.activity_to_fragment_title), category.realmGet$Name());
                context.startActivity(intent);
            }
        });
    }
}
