/*
 * Stand-in for the interface that Realm's annotation processor generates for ModGuestbookReview: its
 * accessors, which the model implements.
 */
package io.realm;

import java.util.Date;


public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGuestbookReviewRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int Id);
    String realmGet$UserName();
    void realmSet$UserName(String UserName);
    String realmGet$UserEmail();
    void realmSet$UserEmail(String UserEmail);
    String realmGet$Stars();
    void realmSet$Stars(String Stars);
    String realmGet$Review();
    void realmSet$Review(String Review);
    Date realmGet$VisitDate();
    void realmSet$VisitDate(Date visitDate);
    Date realmGet$ReviewDate();
    void realmSet$ReviewDate(Date ReviewDate);
    String realmGet$DeviceId();
    void realmSet$DeviceId(String DeviceId);
    int realmGet$Company_id();
    void realmSet$Company_id(int Company_id);
}
