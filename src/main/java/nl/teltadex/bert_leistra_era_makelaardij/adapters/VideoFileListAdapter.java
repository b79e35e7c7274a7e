/*
 * Lists video files in a RecyclerView with a title and a server-hosted cover per row. Selecting a
 * row starts WebsiteActivity with the video's URL and title, so viewing the video is handed to
 * that activity.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.WebsiteActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModVideoFileList;

public class VideoFileListAdapter extends RecyclerView.Adapter<VideoFileListAdapter.ViewHolder> {
    private Context context;
    private List<ModVideoFileList> items;

    public VideoFileListAdapter(Context context, List<ModVideoFileList> items ) {
        this.context = context;
        this.items = items;
    }

    @Override
    public VideoFileListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_video_file, parent, false);

        return new VideoFileListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(VideoFileListAdapter.ViewHolder holder, int position) {
        // Final so the listener can read it; the listener is set again on every bind, so a
        // recycled row always opens the video of its current item.
        final ModVideoFileList videoFile = items.get(position);

        holder.text_title.setText(videoFile.realmGet$Title());

        // The cover address is ApiClient.settlementImagesUrl followed directly by ImageFileName.
        Glide.with(context)
                .load(ApiClient.settlementImagesUrl + videoFile.realmGet$ImageFileName())
                .into(holder.image_cover);

        holder.layout_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, WebsiteActivity.class);
                // The extras use the string-resource keys that WebsiteActivity reads, as
                // AboutUsListAdapter does.
                i.putExtra(context.getString(R.string.website_activity_intent_url), videoFile.realmGet$VideoUrl());
                i.putExtra(context.getString(R.string.activity_to_fragment_title), videoFile.realmGet$Title());
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_container)
        LinearLayout layout_container;
        @BindView(R.id.image_cover)
        ImageView image_cover;
        @BindView(R.id.text_title)
        TextView text_title;

        public ViewHolder(View itemView){
            super(itemView);
            // Fills the fields through the generated VideoFileListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
