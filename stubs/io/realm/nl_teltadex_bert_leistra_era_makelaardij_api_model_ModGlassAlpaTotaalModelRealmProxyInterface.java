/*
 * Stand-in for the interface that Realm's annotation processor generates for ModGlassAlpaTotaalModel:
 * its accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGlassAlpaTotaalModelRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int Id);
    int realmGet$ModelId();
    void realmSet$ModelId(int ModelId);
    int realmGet$ImageFileName();
    void realmSet$ImageFileName(int ImageFileName);
}
