/*
 * Stores one news article as a Realm record: id, title, image file name, article body and publish
 * date. Getter and setter pairs read or replace the public fields unchanged. On a managed instance
 * Realm's proxy takes over those methods.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNewsArticleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class ModNewsArticle extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNewsArticleRealmProxyInterface {

    public int Id;

    public String Title;
    public String ImageFileName;
    /**
     * The full body is kept as a single String, with no length limit or formatting applied here.
     */
    public String Article;
    /**
     * A java.util.Date holds an instant with no time zone attached. It is null until set, and on
     * an unmanaged instance the caller's Date object itself is stored.
     */
    public Date PublishDate;

    public ModNewsArticle() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int Id) {
        this.Id = Id;
    }

    @Override
    public String realmGet$Title() {
        return Title;
    }

    @Override
    public void realmSet$Title(String Title) {
        this.Title = Title;
    }

    @Override
    public String realmGet$ImageFileName() {
        return ImageFileName;
    }

    @Override
    public void realmSet$ImageFileName(String ImageFileName) {
        this.ImageFileName = ImageFileName;
    }

    @Override
    public String realmGet$Article() {
        return Article;
    }

    @Override
    public void realmSet$Article(String Article) {
        this.Article = Article;
    }

    @Override
    public Date realmGet$PublishDate() {
        return PublishDate;
    }

    @Override
    public void realmSet$PublishDate(Date PublishDate) {
        this.PublishDate = PublishDate;
    }
}
