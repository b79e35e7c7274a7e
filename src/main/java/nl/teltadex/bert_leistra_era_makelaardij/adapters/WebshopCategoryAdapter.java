/*
 * Feeds an AdapterView with webshop categories: each row shows name, thumbnail and product count,
 * and opens WebshopCategoryActivity on tap. getView reuses rows through a holder kept in the
 * view's tag, then decides per category. One with a subcategory id but no products sends an error
 * report and gets no count and no click; any other is checked against Realm for its subcategory to
 * decide whether the count shows. Thumbnails are cached on disk by Glide.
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

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.WebshopCategoryActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopCategory;

public class WebshopCategoryAdapter extends BaseAdapter {

    /**
     * Held by reference; count and rows read it live at each call.
     */
    public io.realm.RealmList<ModWebshopCategory> categories;
    private LayoutInflater inflater;
    private Context context;

    public WebshopCategoryAdapter(Context context, io.realm.RealmList<ModWebshopCategory> categories) {
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions get type 0 and odd positions type 1, so rows are recycled only between
        // positions of the same parity, though both types inflate the same layout.
        return position%2;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every value getItemViewType returns, here 0 and 1.
        return 2;
    }

    @Override
    public boolean isEmpty() {
        // Always false, whatever the count, so an AdapterView never treats this adapter as empty.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WebshopCategoryViewHolder holder = null;
        // The layout is inflated and its views looked up only for a new row; a recycled row brings
        // its holder back from the tag.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_webshop_category, parent, false);
            holder = new WebshopCategoryViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (WebshopCategoryViewHolder)convertView.getTag();
        }

        // A Realm instance is obtained on every getView call, for the subcategory lookup, and closed
        // before the row is returned.
        final io.realm.Realm realm = io.realm.Realm.getDefaultInstance();
        final ModWebshopCategory category =  categories.get(position);

        holder.name.setText(category.getName());

        // DiskCacheStrategy.ALL keeps the fetched thumbnail on disk, so scrolling back does not
        // refetch it.
        Glide.with(context).load(ApiClient.settlementImagesUrl + category.getThumbnailFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .into(holder.image);

        //Report an error if this category has a subcategory id but doesn't have any products
        if(category.getSubcategory_id() != -1 && category.getProducts().size() == 0) {
            // The report includes the category id; the last argument is passed as the report's
            // tag.
            AppUtils.sendErrorReport(context, "Webshop fragment opened without any products in category with id '" + String.valueOf(category.getId()) + "'.", "android-12");
            // No count and no click handler, also when a recycled view had those of another category.
            holder.productCount.setVisibility(View.GONE);
            holder.card.setOnClickListener(null);
            realm.close();
            return convertView;
        }
        else {
            ModWebshopCategory subcategory = null;
            // -1 is the value this code treats as having no subcategory.
            if(category.getSubcategory_id() != -1) {
                //Filter subcategory
                subcategory = realm.where(ModWebshopCategory.class).equalTo("Id", category.getSubcategory_id()).findFirst();
            }
            realm.close();

            //Hide product category if it's empty and has no subcategory. Otherwise show product count
            if(category.getProducts().size() == 0 && subcategory == null) {
                holder.productCount.setVisibility(View.GONE);
            } else {
                holder.productCount.setVisibility(View.VISIBLE);
                holder.productCount.setText(String.valueOf(category.getProducts().size()));
            }

            // Tinted in both branches, so a row hidden here takes the color when a later bind
            // shows it.
            holder.productCount.setTextColor(AppDataSync.accentColor);
        }

        // Replaces any listener left from an earlier binding of this recycled row.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(context, WebshopCategoryActivity.class);
                intent.putExtra(context.getString(R.string.webshop_category_id), category.getId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position; hasStableIds returns false to match.
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; it only caches the row's four views.
     */
    public static class WebshopCategoryViewHolder {
        TextView name;
        TextView productCount;
        ImageView image;
        CardView card;

        public WebshopCategoryViewHolder(View v) {
            this.name = (TextView) v.findViewById(R.id.txt_webshop_category_name);
            this.productCount = (TextView) v.findViewById(R.id.txt_webshop_category_products);
            this.image = (ImageView) v.findViewById(R.id.img_webshop_category);
            this.card = (CardView) v.findViewById(R.id.cv_webshop_category);
        }
    }
}
