/*
 * Holds one news article for local Realm storage: an int id, a publish date, title, article text,
 * image file name, an int form reference and call-to-action text. Each stored field has a
 * realmGet$/realmSet$ pair from the generated proxy interface. On a managed object, Realm's
 * generated subclass overrides these pairs so reads and writes reach the database; on an unmanaged
 * instance they only touch the public fields.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNewsCtaArticleRealmProxyInterface;

import java.util.Date;

public class ModNewsCtaArticle extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNewsCtaArticleRealmProxyInterface {

    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public Date realmGet$PublishDate() {
        return PublishDate;
    }

    @Override
    public String realmGet$Title() {
        return Title;
    }

    @Override
    public String realmGet$Article() {
        return Article;
    }

    @Override
    public String realmGet$ImageFileName() {
        return ImageFileName;
    }

    @Override
    public int realmGet$Form_id() {
        return Form_id;
    }

    @Override
    public String realmGet$CallToActionText() {
        return CallToActionText;
    }

    /**
     * The accessors read and write these public fields directly, but code holding a managed
     * instance should call the realmGet$/realmSet$ methods, because the database does not fill the
     * fields themselves.
     */
    public int Id;
    public Date PublishDate;

    public String Title;
    public String Article;

    public String ImageFileName;
    public int Form_id;
    public String CallToActionText;

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public void realmSet$PublishDate(Date publishDate) {
        PublishDate = publishDate;
    }

    @Override
    public void realmSet$Title(String title) {
        Title = title;
    }

    @Override
    public void realmSet$Article(String article) {
        Article = article;
    }

    @Override
    public void realmSet$ImageFileName(String imageFileName) {
        ImageFileName = imageFileName;
    }

    @Override
    public void realmSet$Form_id(int formId) {
        Form_id = formId;
    }

    @Override
    public void realmSet$CallToActionText(String callToActionText) {
        CallToActionText = callToActionText;
    }
}
