/*
 * Backs a RecyclerView of cards, one per ModPushNotification in a RealmResults. The RecyclerView
 * calls onCreateViewHolder for a new card holder when it has none to reuse. onBindViewHolder then
 * fills a holder for a position with the message and a date. The date uses a short-month pattern
 * passed through AppUtils.translateMonthNames. The date is always colored with
 * AppDataSync.accentColor, without the -1 check that PriceAdapter makes. The item count is the
 * size of the results at the moment the RecyclerView asks.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPushNotification;

/**
 * Binds the stored push notifications to cards, message and date, for PushnotificationListFragment.
 */
public class PushNotificationAdapter2 extends RecyclerView.Adapter<PushNotificationAdapter2.NotificationViewHolder> {

    private Context context;
    private RealmResults<ModPushNotification> notifications;

    public PushNotificationAdapter2(Context context, RealmResults<ModPushNotification> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every card uses the same layout whatever the viewType. Inflating without attaching
        // leaves adding the card to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_push_notification2, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        ModPushNotification notification = notifications.get(position);

        holder.message.setText(notification.realmGet$Message());
        // A notification without a date shows an empty date line.
        holder.date.setText(notification.realmGet$Date() == null ? "" : AppUtils.translateMonthNames(AppUtils.formatDate(notification.realmGet$Date(), "dd MMM yyyy HH:mm")));
        // This is set on each bind, so a recycled card never keeps an older color.
        holder.date.setTextColor(AppDataSync.accentColor);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        protected CardView card;
        protected TextView message;
        protected TextView date;

        public NotificationViewHolder(View view) {
            super(view);
            this.card = (CardView) view.findViewById(R.id.cardview);
            this.message = (TextView) view.findViewById(R.id.txt_push_notification_message);
            this.date = (TextView) view.findViewById(R.id.txt_push_notification_date);
        }
    }
}
