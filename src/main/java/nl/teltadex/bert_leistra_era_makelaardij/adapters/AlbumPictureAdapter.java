/*
 * Shows the pictures of one album as a RecyclerView grid, loading each file name from the
 * settlement image folder with Glide. onCreateViewHolder inflates a cell and onBindViewHolder
 * fills it and sets its tap handler. The tap handler reads the category id from the hosting
 * activity's own intent and passes it, together with the tapped adapter position, to the pager.
 * The RealmList is read directly on every count and bind, so its current contents are what the
 * grid shows.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.realm.RealmList;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.PicturesViewpagerActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPicture;

/**
 * RecyclerView grid adapter for the pictures of one album. A tap opens PicturesViewpagerActivity at
 * that picture; the album is the one the hosting activity was opened for.
 */
public class AlbumPictureAdapter extends RecyclerView.Adapter<AlbumPictureAdapter.PictureViewHolder> {

    private Activity activity;
    /**
     * The given list is kept as is, not copied. Its size is the item count, and its order is the
     * order the cells appear in.
     */
    private RealmList<ModPicture> pictures;

    public AlbumPictureAdapter(Activity activity, RealmList<ModPicture> pictures) {
        this.activity = activity;
        this.pictures = pictures;
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    public class PictureViewHolder extends RecyclerView.ViewHolder {
        protected ImageView image;

        public PictureViewHolder(View v) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.img_picture);
        }
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_picture, parent, false);
        return new PictureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, int position) {
        final ModPicture picture = pictures.get(position);

        // DiskCacheStrategy.ALL caches both the downloaded file and the resized result, so
        // scrolling back to a cell loads it from disk.
        Glide.with(activity).load(ApiClient.settlementImagesUrl + picture.realmGet$ImageFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pager shows the same album in the same order, so the adapter position is
                // the page to open.
                String categoryKey = activity.getString(R.string.picture_category_id);
                Intent intent = new Intent(activity, PicturesViewpagerActivity.class);
                // The id comes from the intent that opened the host activity under the same key.
                // If that intent lacks it, 0 is passed.
                intent.putExtra(categoryKey, activity.getIntent().getIntExtra(categoryKey, 0));
                // The position is read when the tap happens, not when the cell is bound, so it
                // follows any moves made after binding.
                intent.putExtra(activity.getString(R.string.selected_picture_index), holder.getAdapterPosition());
                activity.startActivity(intent);
            }
        });
    }
}
