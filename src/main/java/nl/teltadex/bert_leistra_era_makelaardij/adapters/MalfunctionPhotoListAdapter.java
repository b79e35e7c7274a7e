/*
 * Shows photo files as square images and, on a tap, asks for confirmation before telling the
 * owning details activity to remove that photo by its index. The adapter holds the activity and
 * the list reference it was given. It never changes the list itself, because removal is delegated
 * to the activity's removePicture method.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.NsMalfunctionDetailsActivity;

public class MalfunctionPhotoListAdapter extends RecyclerView.Adapter<MalfunctionPhotoListAdapter.PhotoViewHolder> {

    private NsMalfunctionDetailsActivity activity;
    /**
     * Files in display order. A row's position in this list is the index handed to removePicture.
     */
    private ArrayList<File> files;

    public MalfunctionPhotoListAdapter(NsMalfunctionDetailsActivity c, ArrayList<File> files)
    {
        this.activity = c;
        this.files = files;
    }

    @Override
    public int getItemCount() { return files.size(); }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(
                R.layout.list_item_photo_square, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // Decodes the full file at its stored size on each bind. When decoding returns null, for
        // example for a missing or non-image file, the view keeps whatever bitmap it already held.
        Bitmap myBitmap = BitmapFactory.decodeFile(files.get(position).getAbsolutePath());
        if(myBitmap != null) {
            holder.photo.setImageBitmap(myBitmap);
        }

        // Ask to delete the photo if clicked on it
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(activity)
                        .title("Foto verwijderen?")
                        .content("Weet je zeker dat je deze afbeelding wilt verwijderen?")
                        .positiveText("Ja")
                        .negativeText("Nee")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction action) {
                                // The index passed is the position captured when this row was
                                // bound. The dialog only calls it after the positive button is
                                // pressed, and the negative button just closes the dialog.
                                activity.removePicture(position);
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Holds the clickable container and the image view of one square photo row.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder{
        protected LinearLayout card;
        protected ImageView photo;

        public PhotoViewHolder(View view) {
            super(view);
            this.card = (LinearLayout) view.findViewById(R.id.cardview);
            this.photo = (ImageView) view.findViewById(R.id.square_photo);
        }
    }
}
