/*
 * Feeds menu card categories to a list view through a BaseAdapter, reusing rows through a
 * CategoryViewHolder stored as each row's tag. Each row shows the category name, a thumbnail
 * loaded from the settlement images URL and, when the category has products, the product count. A
 * click opens MenucardCategoryActivity for that category's id. The RealmList is kept as given and
 * is public, so callers can change it and then call notifyDataSetChanged.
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

import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MenucardCategoryActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModMenucardCategory;

public class MenucardCategoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Not copied; getCount reads its size on every call.
     */
    public io.realm.RealmList<ModMenucardCategory> categories;

    public MenucardCategoryAdapter(Context context, io.realm.RealmList<ModMenucardCategory> cats) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        categories = cats;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // The position serves as the id. Since hasStableIds returns false, the list does not count
        // on ids staying the same across data changes.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        CategoryViewHolder holder;

        // A new row is inflated and gets its holder as its tag, and a recycled row gets its holder
        // back from that tag. Each branch below must therefore set every field it uses, or the row
        // keeps values from the category it showed before.
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_menucard_category, parent, false);

            holder = new CategoryViewHolder(view);
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (CategoryViewHolder) view.getTag();
        }

        // A Realm instance is opened on every getView call, for the subcategory lookup, and closed
        // before the row is returned.
        Realm realm = Realm.getDefaultInstance();
        final ModMenucardCategory category = categories.get(pos);

        holder.nameText.setText(category.getName());

        // The thumbnail URL is settlementImagesUrl followed by the file name. Loading into the
        // holder's ImageView replaces any earlier request for that view.
        Glide.with(context)
                .load(ApiClient.settlementImagesUrl + category.getThumbnailFileName())
                .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .into(holder.categoryImage);

        // A category with a subcategory but no products is reported and gets no count or click
        // handler; those of a category shown before in a recycled view are cleared.
        if (category.getSubcategory_id() != -1 && category.getProducts().size() == 0) {
            AppUtils.sendErrorReport(context, "Menucard fragment opened without any products in category with id '" + String.valueOf(category.getId()) + "'.", "android-12");
            holder.productCountText.setVisibility(View.GONE);
            holder.cardView.setOnClickListener(null);

        } else {
            // A subcategory id of -1 means none. Otherwise the subcategory is looked up by Id in
            // the Realm opened above, before that Realm is closed.
            final ModMenucardCategory subcategory = category.getSubcategory_id() != -1 ? realm.where(ModMenucardCategory.class).equalTo("Id", category.getSubcategory_id()).findFirst() : null;

            // In this branch a category with no products shows no count; three products show "3".
            if (category.getProducts().size() == 0 && subcategory == null) {
                holder.productCountText.setVisibility(View.GONE);
            } else {
                holder.productCountText.setVisibility(View.VISIBLE);
                holder.productCountText.setText((String.valueOf(category.getProducts().size())));
            }
            // The count colour is set on every bind, so rows follow the current accent colour.
            holder.productCountText.setTextColor(AppDataSync.accentColor);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MenucardCategoryActivity.class);
                    // The extra is keyed by a string resource value, which
                    // MenucardCategoryActivity must read with the same key.
                    intent.putExtra(context.getString(R.string.menucard_category_id), category.getId());

                    context.startActivity(intent);
                }
            });
        }

        realm.close();
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns the position's parity, so the list only hands a recycled row to
        // a position of the same parity. Both types use the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int pos) {
        return pos % 2;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int pos) {
        return true;
    }

    /**
     * Static, so it holds no reference to the adapter. getView reads its package-private fields
     * directly.
     */
    public static class CategoryViewHolder {

        TextView nameText;
        TextView productCountText;
        ImageView categoryImage;
        CardView cardView;

        public CategoryViewHolder(View v) {
            nameText = (TextView) v.findViewById(R.id.txt_menucard_category_name);
            productCountText = (TextView) v.findViewById(R.id.txt_menucard_category_products);
            categoryImage = (ImageView) v.findViewById(R.id.img_menucard_category);
            cardView = (android.support.v7.widget.CardView) v.findViewById(R.id.cv_menucard_category);
        }
    }
}
