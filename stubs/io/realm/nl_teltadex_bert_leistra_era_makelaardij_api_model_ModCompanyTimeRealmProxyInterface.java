/*
 * Stand-in for the interface that Realm's annotation processor generates for ModCompanyTime: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModCompanyTimeRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int Id);
    String realmGet$Day();
    void realmSet$Day(String Day);
    String realmGet$OpenTime();
    void realmSet$OpenTime(String OpenTime);
    String realmGet$CloseTime();
    void realmSet$CloseTime(String CloseTime);
}
