package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragment;

/**
 * The files attached to a form, in a horizontal strip: a thumbnail for images and the file name
 * for every file. The remove button of a row takes that file off the form through the fragment.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {

    private FormFragment fragment;
    private List<File> files;

    public FileAdapter(FormFragment fragment, List<File> files) {
        this.fragment = fragment;
        this.files = files;
    }

    /**
     * Shows the given list, which is kept, not copied.
     */
    public void setFiles(List<File> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_attachment, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FileViewHolder holder, int position) {
        File file = files.get(position);

        holder.fileName.setText(file.getName());

        // Only images get a thumbnail; the name tells other files apart.
        String mimeType = AppUtils.getMimeType(file.toURI().toString());
        if (mimeType != null && mimeType.startsWith("image/")) {
            holder.thumbnail.setVisibility(View.VISIBLE);
            Glide.with(holder.thumbnail.getContext()).load(file).into(holder.thumbnail);
        } else {
            Glide.with(holder.thumbnail.getContext()).clear(holder.thumbnail);
            holder.thumbnail.setImageDrawable(null);
            holder.thumbnail.setVisibility(View.INVISIBLE);
        }

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at the tap, so it is right after earlier removals too.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                fragment.removeAttachment(index);
                notifyDataSetChanged();
            }
        });
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {
        protected ImageView thumbnail;
        protected TextView fileName;
        protected ImageView removeButton;

        public FileViewHolder(View view) {
            super(view);
            this.thumbnail = (ImageView) view.findViewById(R.id.attachment_thumbnail);
            this.fileName = (TextView) view.findViewById(R.id.attachment_name);
            this.removeButton = (ImageView) view.findViewById(R.id.attachment_remove);
        }
    }
}
