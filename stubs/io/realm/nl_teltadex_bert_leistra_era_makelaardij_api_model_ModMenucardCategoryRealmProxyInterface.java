/*
 * Stand-in for the interface that Realm's annotation processor generates for ModMenucardCategory: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModMenucardCategoryRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int Id);
    String realmGet$Name();
    void realmSet$Name(String Name);
    RealmList realmGet$Products();
    void realmSet$Products(RealmList products);
    String realmGet$ThumbnailFileName();
    void realmSet$ThumbnailFileName(String ThumbnailFileName);
    int realmGet$Company_id();
    void realmSet$Company_id(int Company_id);
    int realmGet$Subcategory_id();
    void realmSet$Subcategory_id(int Subcategory_id);
}
