/*
 * Stores one video entry as a Realm record: an id, a title, an image file name and the video's
 * URL. Each realmGet$/realmSet$ pair returns or assigns its public field unchanged.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;

public class ModVideoFileList extends RealmObject {
    public int Id;
    public String ImageFileName;
    public String Title;
    /**
     * Kept as a plain string; nothing here checks that it is a valid URL.
     */
    public String VideoUrl;

    public  ModVideoFileList() {
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$ImageFileName() {
        return this.ImageFileName;
    }

    public String realmGet$Title() {
        return this.Title;
    }

    public String realmGet$VideoUrl() {
        return this.VideoUrl;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$ImageFileName(String str) {
        this.ImageFileName = str;
    }

    public void realmSet$Title(String str) {
        this.Title = str;
    }

    public void realmSet$VideoUrl(String str) {
        this.VideoUrl = str;
    }
}
