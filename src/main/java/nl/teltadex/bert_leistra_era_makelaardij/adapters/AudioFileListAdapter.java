/*
 * Lists audio files in a RecyclerView, each row showing a title and a cover image from the server.
 * The adapter reads rows straight from the list it was given, so that list must not change without
 * the adapter being notified. Tapping a row creates a fresh AudioPlayer dialog with the file's
 * title, optional description and its audio and image addresses.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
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
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAudioFileList;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.AudioPlayer;

public class AudioFileListAdapter extends RecyclerView.Adapter<AudioFileListAdapter.ViewHolder> {
    private Context context;
    private List<ModAudioFileList> items;

    public AudioFileListAdapter(Context context, List<ModAudioFileList> items ) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AudioFileListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_audio_file, parent, false);

        return new AudioFileListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(AudioFileListAdapter.ViewHolder holder, int position) {
        // The item is final so the click listener below can use it. The listener is replaced on
        // every bind, so a recycled row always plays the item bound to it last.
        final ModAudioFileList audioFile = items.get(position);

        holder.text_title.setText(audioFile.realmGet$Title());

        Glide.with(context)
                .load(ApiClient.settlementImagesUrl + audioFile.realmGet$ImageFileName())
                .into(holder.image_cover);

        holder.layout_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AudioPlayer audioPlayer = new AudioPlayer(context);
                audioPlayer.setTitle(audioFile.realmGet$Title());
                // A null or empty description is not passed on, so the player keeps its own
                // default; any other text, even only spaces, is set.
                if(audioFile.realmGet$Description() != null && audioFile.realmGet$Description().length() > 0 && !audioFile.realmGet$Description().isEmpty()) {
                    audioPlayer.setDescription(audioFile.realmGet$Description());
                }
                // Both addresses are ApiClient.settlementImagesUrl followed directly by the stored file
                // name, the same rule used for the row's cover image.
                audioPlayer.setAudioUrl(ApiClient.settlementImagesUrl + audioFile.realmGet$AudioFileName());
                audioPlayer.setImageUrl(ApiClient.settlementImagesUrl + audioFile.realmGet$ImageFileName());
                audioPlayer.setLayout(R.layout.dialog_media_player);
                audioPlayer.show();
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
            // ButterKnife.bind fills the three fields through the generated
            // AudioFileListAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
