/*
 * Fills a ListView with picture categories, each row showing a Glide-loaded thumbnail, the name,
 * and the picture count in the accent colour. getView reuses rows through a view holder kept in
 * the row's tag, and binds the category at that position from the RealmResults. Each bind also
 * sets a click listener on the card that opens PictureCategoryActivity with that category's id.
 * The count and item lookups read the live RealmResults, so the list follows its current contents.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.PictureCategoryActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPictureCategory;

/**
 * ListView adapter for the picture categories (albums): thumbnail, name and picture count. A tap
 * opens the album in PictureCategoryActivity.
 */
public class PictureAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * These live query results are read on every count and bind. A change to the results shows up
     * on the next layout pass.
     */
    private RealmResults<ModPictureCategory> categories;

    public PictureAdapter(Context context, RealmResults<ModPictureCategory> categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so ids are not tied to a category and shift when
        // the results change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureCategoryViewHolder holder;
        // A new row is inflated only when there is none to reuse. The holder is stored in the tag
        // so a reused row skips the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_picture_category, parent, false);
            holder = new PictureCategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PictureCategoryViewHolder) convertView.getTag();
        }

        final ModPictureCategory category = categories.get(position);

        holder.name.setText(category.getName());
        // A category whose picture list is null shows 0 instead of failing on size().
        int pictureCount = category.getPictures() == null ? 0 : category.getPictures().size();
        holder.count.setText(String.valueOf(pictureCount));
        // The accent colour is read at bind time, so a colour changed by a sync applies on the
        // next bind of each row.
        holder.count.setTextColor(AppDataSync.accentColor);

        // The thumbnail is loaded by file name from the same settlement image folder as the
        // pictures, with full disk caching.
        Glide.with(context).load(ApiClient.settlementImagesUrl + category.getThumbnailFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .into(holder.image);

        // The listener is replaced on every bind, so a reused card opens the category of its
        // current row and not the one it showed before.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PictureCategoryActivity.class);
                intent.putExtra(context.getString(R.string.picture_category_id), category.getId());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holds the four looked-up views of one row so they are found once per inflated row, not once
     * per bind.
     */
    public static class PictureCategoryViewHolder {
        ImageView image;
        TextView name;
        TextView count;
        CardView card;

        public PictureCategoryViewHolder(View v) {
            this.image = (ImageView) v.findViewById(R.id.img_picture_category);
            this.name = (TextView) v.findViewById(R.id.txt_picture_category_name);
            this.count = (TextView) v.findViewById(R.id.txt_picture_category_count);
            this.card = (CardView) v.findViewById(R.id.cv_picture_category);
        }
    }
}
