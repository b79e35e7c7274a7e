/*
 * Stand-in for the interface that Realm's annotation processor generates for ModPushNotification: its
 * accessors, which the model implements.
 */
package io.realm;

import java.util.Date;


public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPushNotificationRealmProxyInterface {
    Date realmGet$Date();
    void realmSet$Date(Date date);
    int realmGet$Id();
    void realmSet$Id(int id);
    String realmGet$Message();
    void realmSet$Message(String message);
}
