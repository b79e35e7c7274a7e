/*
 * Feeds a ListView one row per ModPushNotification from an ArrayList, showing the message and a
 * formatted date. Rows are recycled: a new row is inflated only when the ListView has none to
 * reuse. Its holder, stored in the view's tag, keeps the two TextViews, so getView only has to set
 * their text. The adapter holds the list by reference, so later changes to that same ArrayList
 * show up once the ListView redraws.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPushNotification;

/**
 * Lists earlier push notifications, message and date, in the overview dialog of SettingsFragment.
 */
public class PushNotificationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<ModPushNotification> notifications;

    public PushNotificationAdapter(Context context, ArrayList<ModPushNotification> notifications) {
        inflater = LayoutInflater.from(context);
        this.notifications = notifications;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int pos) {
        return notifications.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The row id is the notification's stored Id, not its position in the list.
        return notifications.get(pos).realmGet$Id();
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        View view;
        NotificationViewHolder holder;

        if (convertView == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params.
            view = inflater.inflate(R.layout.list_item_push_notification, parent, false);

            holder = new NotificationViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NotificationViewHolder) view.getTag();
        }

        ModPushNotification notification = notifications.get(pos);

        holder.messageText.setText(notification.realmGet$Message());
        // A notification without a date shows an empty date line.
        holder.dateText.setText(notification.realmGet$Date() == null ? "" : AppUtils.formatDate(notification.realmGet$Date(), "dd MMMM yyyy HH:mm"));

        return view;
    }

    public static class NotificationViewHolder {

        TextView messageText;
        TextView dateText;

        public NotificationViewHolder(View v) {
            messageText = (TextView) v.findViewById(R.id.txt_push_notification_message);
            dateText = (TextView) v.findViewById(R.id.txt_push_notification_date);
        }
    }
}
