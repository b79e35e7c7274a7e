/*
 * Stand-in for the interface that Realm's annotation processor generates for ModMenucardProduct: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModMenucardProductRealmProxyInterface {
    String realmGet$Description();
    int realmGet$Id();
    String realmGet$ImageFileName();
    String realmGet$Name();
    String realmGet$Price();
    void realmSet$Description(String str);
    void realmSet$Id(int i);
    void realmSet$ImageFileName(String str);
    void realmSet$Name(String str);
    void realmSet$Price(String str);
}
