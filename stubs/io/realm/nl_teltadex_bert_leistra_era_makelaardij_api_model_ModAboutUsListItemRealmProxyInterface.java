/*
 * Stand-in for the interface that Realm's annotation processor generates for ModAboutUsListItem: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAboutUsListItemRealmProxyInterface {
    int realmGet$CompanyId();
    int realmGet$Id();
    String realmGet$ImageFileName();
    String realmGet$Title();
    String realmGet$Url();
    void realmSet$CompanyId(int companyId);
    void realmSet$Id(int id);
    void realmSet$ImageFileName(String imageFileName);
    void realmSet$Title(String title);
    void realmSet$Url(String url);
}
