/*
 * Stand-in for the interface that Realm's annotation processor generates for ModHomeSliderImage: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModHomeSliderImageRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int Id);
    String realmGet$ImageFileName();
    void realmSet$ImageFileName(String ImageFileName);
    String realmGet$ImageTitle();
    void realmSet$ImageTitle(String ImageTitle);
}
