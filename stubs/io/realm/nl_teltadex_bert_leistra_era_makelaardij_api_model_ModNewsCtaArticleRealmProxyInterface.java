/*
 * Stand-in for the interface that Realm's annotation processor generates for ModNewsCtaArticle: its
 * accessors, which the model implements.
 */
package io.realm;

import java.util.Date;


public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNewsCtaArticleRealmProxyInterface {
    int realmGet$Id();
    Date realmGet$PublishDate();
    String realmGet$Title();
    String realmGet$Article();
    String realmGet$ImageFileName();
    int realmGet$Form_id();
    String realmGet$CallToActionText();
    void realmSet$Id(int id);
    void realmSet$PublishDate(Date publishDate);
    void realmSet$Title(String title);
    void realmSet$Article(String article);
    void realmSet$ImageFileName(String imageFileName);
    void realmSet$Form_id(int formId);
    void realmSet$CallToActionText(String callToActionText);
}
