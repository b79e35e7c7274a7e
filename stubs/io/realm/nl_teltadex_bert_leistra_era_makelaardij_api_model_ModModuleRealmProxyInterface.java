/*
 * Stand-in for the interface that Realm's annotation processor generates for ModModule: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModModuleRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int Id);
    String realmGet$Name();
    void realmSet$Name(String Name);
    String realmGet$DisplayName();
    void realmSet$DisplayName(String DisplayName);
}
