package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;

/**
 * Realm model for a product of the webshop, an element of ModWebshopCategory.Products. The price
 * comes from the server as a string.
 */
public class ModWebshopProduct extends RealmObject {
    public int Id;
    public String Name;
    public String Description;
    public String Price;
    public String ImageFileName;

    public ModWebshopProduct() {
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$Name() {
        return this.Name;
    }

    public String realmGet$Description() {
        return this.Description;
    }

    public String realmGet$Price() {
        return this.Price;
    }

    public String realmGet$ImageFileName() {
        return this.ImageFileName;
    }
}
