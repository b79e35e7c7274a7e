/*
 * Stand-in for the interface that Realm's annotation processor generates for ModPictureCategory: its
 * accessors, which the model implements.
 */
package io.realm;

import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPicture;


public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPictureCategoryRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int id);
    String realmGet$Name();
    void realmSet$Name(String name);
    RealmList realmGet$Pictures();
    void realmSet$Pictures(RealmList<ModPicture> pictures);
    String realmGet$ThumbnailFileName();
    void realmSet$ThumbnailFileName(String thumbnailFileName);
}
