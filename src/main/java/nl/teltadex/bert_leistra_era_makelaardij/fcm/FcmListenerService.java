/*
 * Turns incoming Firebase data messages into system notifications. onMessageReceived reads title,
 * body and topic from the data map and drops the message when the user has switched push off in
 * default shared preferences, or has switched shoutbox pushes off and the topic is "shoutbox".
 * showNotification builds a pending intent that opens IntroductionActivity with the body and topic
 * as extras. Shoutbox messages pile up in the shared list AppUtils.shoutboxMessages and appear as
 * one inbox-style notification that each new message replaces. Any other topic gets its own
 * notification under a random ID.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Locale;
import java.util.Map;
import java.util.Random;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.IntroductionActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;

public final class FcmListenerService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param message the received message.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map messageDataMap = message.getData();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Both settings default to true, so notifications show until the user has stored false for
        // them.
        boolean allowPushNotification  = sharedPrefs.getBoolean(getString(R.string.settings_allow_push_notification), true);
        boolean allowShoutboxPushNotification  = sharedPrefs.getBoolean(getString(R.string.setting_allow_shoutbox_push_notification), true);

        if (!allowPushNotification) return;

        // A message with no "body" entry is dropped silently; "title" and "topic" are read only
        // once a body exists.
        if (messageDataMap != null && messageDataMap.get("body") != null) {
            String title = messageDataMap.get("title").toString();
            String body = messageDataMap.get("body").toString();
            String topic = messageDataMap.get("topic").toString();

            // The general switch above filters every message, while this one filters only the
            // "shoutbox" topic, so it must come after the topic is read.
            if (!allowShoutboxPushNotification && topic.equals("shoutbox")) return;

            showNotification(title, body, topic);
        }
    }

    private void showNotification(String title, String body, String topic) {
        Context context = getBaseContext();

        // An empty body produces an error report, when a base context exists, and no notification.
        if (body.isEmpty()) {
            if (context != null) {
                AppUtils.sendErrorReport(context, "Push notification received with empty/null body.", "android-56");
            }
            return;
        }

        try
        {
            // The AppDataSync locale is applied to both the base context and the service, as
            // strings are later read through each; any exception is ignored so the notification
            // still goes out.
            AppUtils.setAppLocale(context, AppDataSync.appLocale);
            AppUtils.setAppLocale(this, AppDataSync.appLocale);
        } catch (Exception e)
        {
        }

        Random randomNumberGenerator = new Random();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // nextInt(8999) yields 0 to 8998, so IDs fall between 1000 and 9998; two messages that
        // draw the same ID share one notification slot, and the later replaces the earlier.
        int notificationID = randomNumberGenerator.nextInt(8999) + 1000;

        Intent intent = new Intent(context, IntroductionActivity.class);
        // CLEAR_TOP removes activities above a running IntroductionActivity, and SINGLE_TOP makes
        // that instance receive the intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(getString(R.string.notification_body), body);
        intent.putExtra(getString(R.string.notification_topic), topic);

        // The notification's ID is the request code, so each notification keeps a pending intent
        // of its own with its own body and topic.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        if(topic.equals("shoutbox")) {
            // With this fixed ID, each shoutbox message re-posts the same notification rather than
            // adding a new one.
            int summaryID = 32347;
            String appName = getString(R.string.app_name);
            String notificationText;

            // The shared list is never cleared in this class, so the count and the lines cover
            // every message added since the list was last emptied.
            AppUtils.shoutboxMessages.add(body);

            NotificationCompat.InboxStyle inboxStyle =
                    new NotificationCompat.InboxStyle()
                            .setBigContentTitle(appName);

            // Example: on the third stored message the size is 3, so the text is "3 " followed by
            // the frb_new_msg_more string; a single message gives "1 " followed by frb_new_msg.
            if(AppUtils.shoutboxMessages.size() == 1) {
                notificationText = "1 " + AppUtils.getLocalizedString(new Locale(AppDataSync.appLocale), R.string.frb_new_msg, context);
            }
            else {
                notificationText = AppUtils.shoutboxMessages.size() + " " + AppUtils.getLocalizedString(new Locale(AppDataSync.appLocale), R.string.frb_new_msg_more, context);
            }
            inboxStyle = inboxStyle.setSummaryText(notificationText);

            // Each stored message becomes one line of the expanded inbox view.
            for (String message : AppUtils.shoutboxMessages) {
                inboxStyle.addLine(message);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bmp)
                    .setGroup("group_key_general")
                    .setStyle(inboxStyle)
                    .setGroupSummary(true)
                    .setContentTitle(appName);

            if(AppUtils.shoutboxMessages.size() == 1) {
                notificationText = "1 " + AppUtils.getLocalizedString(new Locale(AppDataSync.appLocale), R.string.frb_new_msg, context);
            }
            else {
                notificationText = AppUtils.shoutboxMessages.size() + " " + AppUtils.getLocalizedString(new Locale(AppDataSync.appLocale), R.string.frb_new_msg_more, context);
            }

            android.app.Notification notification = builder
                                .setContentText(notificationText)
                                .setContentIntent(pendingIntent)
                                .setVibrate(new long[] { 200, 200 })
                                .build();

            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            notification.flags |= android.app.Notification.FLAG_AUTO_CANCEL;

            NotificationManagerCompat.from(context).notify(summaryID, notification);
        }
        else
        {
            // Other topics show their own title and the full body in expanded BigTextStyle, posted
            // under the random ID so each stays a separate notification.
            android.app.Notification notif = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setGroup("group_key_chatbox")
                    .setGroupSummary(true)
                    .setLargeIcon(bmp)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(body))
                    .setContentTitle(title)
                    .setContentText(body)
                    .setContentIntent(pendingIntent)
                    .setVibrate(new long[] { 200, 200 })
                    .build();

            notif.flags |= android.app.Notification.FLAG_AUTO_CANCEL;
            NotificationManagerCompat.from(context).notify(notificationID, notif);
        }
    }
}
