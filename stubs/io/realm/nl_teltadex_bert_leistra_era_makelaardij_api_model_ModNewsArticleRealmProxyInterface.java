/*
 * Stand-in for the interface that Realm's annotation processor generates for ModNewsArticle: its
 * accessors, which the model implements.
 */
package io.realm;

import java.util.Date;


public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNewsArticleRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int Id);
    String realmGet$Title();
    void realmSet$Title(String Title);
    String realmGet$ImageFileName();
    void realmSet$ImageFileName(String ImageFileName);
    String realmGet$Article();
    void realmSet$Article(String Article);
    Date realmGet$PublishDate();
    void realmSet$PublishDate(Date PublishDate);
}
