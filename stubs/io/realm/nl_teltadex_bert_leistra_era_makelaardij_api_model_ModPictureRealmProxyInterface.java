/*
 * Stand-in for the interface that Realm's annotation processor generates for ModPicture: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPictureRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int id);
    String realmGet$Description();
    void realmSet$Description(String description);
    String realmGet$ImageFileName();
    void realmSet$ImageFileName(String imageFileName);
    int realmGet$ModPictureCategory_id();
    void realmSet$ModPictureCategory_id(int modPictureCategoryId);
}
