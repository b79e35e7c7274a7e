/*
 * Feeds a ListView one row per ModPrice in a RealmResults, and reuses rows through a view holder
 * kept in each row's tag. getCount and getItem read the results directly, so the list shows
 * whatever the results hold when the ListView asks. getView fills in the description and price
 * text. When an accent color is set, it also tints the price with the shared color from
 * AppDataSync.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPrice;

/**
 * Lists the company's prices in PricesFragment's ListView: the description with its price beside
 * it, as stored.
 */
public class PriceAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private RealmResults<ModPrice> prices;

    public PriceAdapter(Context context, RealmResults<ModPrice> prices) {
        inflater = LayoutInflater.from(context);
        this.prices = prices;
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the stored price's Id, not its position in the list.
        return prices.get(position).realmGet$Id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PriceViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false applies the parent's layout params without attaching
            // the row. The holder stored in the tag lets recycled rows skip the view lookups.
            convertView = inflater.inflate(R.layout.list_item_price, parent, false);
            holder = new PriceViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PriceViewHolder) convertView.getTag();
        }

        ModPrice price = prices.get(position);
        holder.description.setText(price.realmGet$Description());
        // The price is text from the server and is shown as it is.
        holder.price.setText(price.realmGet$Price());
        // When accentColor is -1, the price keeps the text color from the layout.
        if (AppDataSync.accentColor != -1) {
            holder.price.setTextColor(AppDataSync.accentColor);
        }

        return convertView;
    }

    public static class PriceViewHolder {
        TextView description;
        TextView price;

        public PriceViewHolder(View v) {
            description = (TextView) v.findViewById(R.id.txt_price_description);
            price = (TextView) v.findViewById(R.id.txt_price_value);
        }
    }
}
