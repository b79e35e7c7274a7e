/*
 * Keeps one image entry, an id with an image file name and a title, as a Realm record whose
 * accessor pairs return or replace those public fields without checks.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModHomeSliderImageRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModHomeSliderImage extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModHomeSliderImageRealmProxyInterface {
    public int Id;
    /**
     * Stored exactly as given and null until set; nothing here builds a path or address from it.
     */
    public String ImageFileName;
    public String ImageTitle;

    public ModHomeSliderImage() {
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
    public String realmGet$ImageFileName() {
        return ImageFileName;
    }

    @Override
    public void realmSet$ImageFileName(String ImageFileName) {
        this.ImageFileName = ImageFileName;
    }

    @Override
    public String realmGet$ImageTitle() {
        return ImageTitle;
    }

    @Override
    public void realmSet$ImageTitle(String ImageTitle) {
        this.ImageTitle = ImageTitle;
    }
}
