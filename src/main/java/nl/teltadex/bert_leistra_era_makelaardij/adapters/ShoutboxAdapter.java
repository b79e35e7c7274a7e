/*
 * Lists shoutbox messages, matching each one against a separately supplied user list to choose one
 * of three layouts and to show the sender's name. setMessages and addMessage change the message
 * list and refresh the view. setUsers only replaces the lookup list, which takes effect at the
 * next bind. getItemViewType returns 2 when the sender has this device's id, 1 for staff senders
 * and 0 otherwise, and createMessageViewHolder inflates the layout that matches.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModShoutboxMessage;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModShoutboxUser;

public class ShoutboxAdapter extends RecyclerView.Adapter<ShoutboxAdapter.MessageViewHolder> {

    /**
     * Starts empty, so getItemCount and addMessage work before setMessages is called.
     */
    private List<ModShoutboxMessage> messages = new ArrayList<>();
    private List<ModShoutboxUser> users = new ArrayList<>();

    /** View holder */
    public class MessageViewHolder extends RecyclerView.ViewHolder {
        protected TextView messageText;
        protected TextView messageDate;
        protected TextView senderName;
        protected CardView messageCard;

        public MessageViewHolder(View itemView) {
            super(itemView);
            messageText = (TextView)itemView.findViewById(R.id.txt_shoutbox_message);
            messageDate = (TextView)itemView.findViewById(R.id.txt_message_date);
            senderName = (TextView)itemView.findViewById(R.id.txt_message_sender_name);
            messageCard = (CardView)itemView.findViewById(R.id.cv_message);
        }
    }

    /** Methods used to populate the recyclerview */
    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        bindMessage(holder, position);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createMessageViewHolder(viewGroup, viewType);
    }

    /**
     * Keeps the given list itself, so addMessage later inserts into this same list.
     */
    public void setMessages(List<ModShoutboxMessage> newMessages) {
        this.messages = newMessages;
        notifyDataSetChanged();
    }

    public void setUsers(List<ModShoutboxUser> users) {
        this.users = users;
    }

    @Override
    public int getItemViewType(int position) {
        boolean isMe = false;
        boolean isStaffMember = false;
        ModShoutboxMessage message = messages.get(position);
        ModShoutboxUser sUser = null;
        // Linear search for the sender with a matching id, where the first match wins; a message
        // whose user id has no user gets type 0.
        for (ModShoutboxUser user : users) {
            if (user.realmGet$Id() == message.realmGet$User_id()) {
                sUser = user;
                break;
            }
        }
        if (message == null) return 0;
        if (sUser == null) return 0;
        // Own messages take priority over staff, so a staff member posting from this device still
        // gets type 2.
        if (sUser.realmGet$DeviceId().equals(AppDataSync.deviceId))
            isMe = true;
        if (sUser.realmGet$IsStaffMember())
            isStaffMember = true;

        if (isMe) {
            return 2;
        } else if (isStaffMember) {
            return 1;
        } else {
            return 0;
        }
    }

    public void addMessage(ModShoutboxMessage message) {
        // Inserting at index 0 keeps the newest message first; the whole list is then redrawn.
        this.messages.add(0, message);
        notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The null check covers setMessages having been passed null.
        return messages == null ? 0 : messages.size();
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup viewGroup, int viewType) {
        // The normal layout is inflated first and is kept for any viewType outside 0 to 2.
        View message = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_shoutbox_normal_message, viewGroup, false);
        switch (viewType) {
            case 0: message = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_shoutbox_normal_message, viewGroup, false); break;
            case 1: message = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_shoutbox_staff_message, viewGroup, false); break;
            case 2: message = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_shoutbox_my_message, viewGroup, false); break;
        }
        return new MessageViewHolder(message);
    }

    public void bindMessage(final MessageViewHolder holder, int position) {
        final ModShoutboxMessage modShoutboxMessage = messages.get(position);
        ModShoutboxUser sUser = null;
        // Same sender lookup as in getItemViewType, repeated here to read the sender's name.
        for (ModShoutboxUser user : users) {
            if (user.realmGet$Id() == modShoutboxMessage.realmGet$User_id()) {
                sUser = user;
                break;
            }
        }
        holder.messageText.setText(modShoutboxMessage.realmGet$Message());
        // With no matching user the sender name is cleared, so a recycled view shows no earlier
        // name.
        holder.senderName.setText(sUser != null ? sUser.realmGet$Name() : "");
        // The date follows a dash, formatted with a two-digit day, full month name, four-digit
        // year and 24-hour time.
        holder.messageDate.setText(" - " + AppUtils.formatDate(modShoutboxMessage.realmGet$Date(), "dd MMMM yyyy HH:mm"));

        holder.messageCard.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so it passes on to any other
                // handling.
                return false;
            }
        });
    }
}
