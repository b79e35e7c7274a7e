/*
 * Stand-in for the interface that Realm's annotation processor generates for ModPrice: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPriceRealmProxyInterface {
    int realmGet$Company_id();
    void realmSet$Company_id(int company_id);
    int realmGet$Id();
    void realmSet$Id(int id);
    String realmGet$Description();
    void realmSet$Description(String description);
    String realmGet$Price();
    void realmSet$Price(String price);
}
