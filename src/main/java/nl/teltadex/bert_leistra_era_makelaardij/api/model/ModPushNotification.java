/*
 * Keeps one notification for Realm storage: an id, the message text and a date, each with its own
 * realmGet$/realmSet$ pair.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPushNotificationRealmProxyInterface;

import java.util.Date;

/**
 * A notification which will be shown to the user
 *

 */
public class ModPushNotification extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPushNotificationRealmProxyInterface {

    /**
     * Id of the pushnotification
     */
    public int Id;

    /**
     * Message to show in the push notification
     */
    public String Message;
    /**
     * The field has the same name as its type. In declarations the name Date still means
     * java.util.Date, while in expressions it refers to this field.
     */
    public Date Date;

    @Override
    public Date realmGet$Date() {
        return Date;
    }

    @Override
    public void realmSet$Date(Date date) {
        // The this qualifier names the field explicitly as the target of the assignment.
        this.Date = date;
    }

    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public String realmGet$Message() {
        return Message;
    }

    @Override
    public void realmSet$Message(String message) {
        Message = message;
    }
}
