/*
 * Stand-in for the interface that Realm's annotation processor generates for ModAgendaEvent: its
 * accessors, which the model implements.
 */
package io.realm;

import java.util.Date;


public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAgendaEventRealmProxyInterface {
    int realmGet$Company_id();
    String realmGet$Description();
    Date realmGet$EndDate();
    int realmGet$Id();
    String realmGet$ImageFileName();
    String realmGet$Location();
    Date realmGet$StartDate();
    String realmGet$Title();
    void realmSet$Company_id(int company_id);
    void realmSet$Description(String description);
    void realmSet$EndDate(Date endDate);
    void realmSet$Id(int id);
    void realmSet$ImageFileName(String imageFileName);
    void realmSet$Location(String location);
    void realmSet$StartDate(Date startDate);
    void realmSet$Title(String title);
}
