package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;

/**
 * Realm model for one entry of a multiple-websites module: a titled image that opens a URL.
 * Module_id names the module it belongs to.
 */
public class ModWebsiteListItem extends RealmObject {
    public int Module_id;
    public String Title;
    public String ImageFileName;
    public String Url;

    public ModWebsiteListItem() {
    }

    public String realmGet$Title() {
        return this.Title;
    }

    public String realmGet$ImageFileName() {
        return this.ImageFileName;
    }

    public String realmGet$Url() {
        return this.Url;
    }
}
