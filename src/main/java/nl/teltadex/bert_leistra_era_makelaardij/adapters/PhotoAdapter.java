package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.GlassAlpaTotaalFragment;

/**
 * The photos picked for the glass form, as thumbnails in a horizontal strip. The remove button of
 * a row takes that photo off the form through the fragment.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private GlassAlpaTotaalFragment fragment;
    private ArrayList<File> photos;

    public PhotoAdapter(GlassAlpaTotaalFragment fragment, ArrayList<File> photos) {
        this.fragment = fragment;
        this.photos = photos;
    }

    /**
     * Shows the given list, which is kept, not copied.
     */
    public void setPhotos(ArrayList<File> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_glass_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        Glide.with(holder.photo.getContext()).load(photos.get(position)).into(holder.photo);

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at the tap, so it is right after earlier removals too.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                fragment.removePhoto(index);
                notifyDataSetChanged();
            }
        });
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        protected ImageView photo;
        protected ImageView removeButton;

        public PhotoViewHolder(View view) {
            super(view);
            this.photo = (ImageView) view.findViewById(R.id.glass_photo);
            this.removeButton = (ImageView) view.findViewById(R.id.glass_photo_remove);
        }
    }
}
