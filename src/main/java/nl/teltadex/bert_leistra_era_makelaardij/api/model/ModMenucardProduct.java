/*
 * Represents one product of the kind held in ModMenucardCategory's Products list: name,
 * description, image file name and price, stored as a Realm record. Each accessor pair only
 * returns or replaces its public field.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModMenucardProductRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModMenucardProduct
        extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModMenucardProductRealmProxyInterface {

    public String Description;
    public int Id;
    public String ImageFileName;
    public String Name;
    /**
     * Kept as text, so a value such as "3,50" is stored exactly as typed and must be parsed before
     * any arithmetic.
     */
    public String Price;

    public ModMenucardProduct() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$Description() {
        return this.Description;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$ImageFileName() {
        return this.ImageFileName;
    }

    public String realmGet$Name() {
        return this.Name;
    }

    public String realmGet$Price() {
        return this.Price;
    }

    public void realmSet$Description(String str) {
        this.Description = str;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$ImageFileName(String str) {
        this.ImageFileName = str;
    }

    public void realmSet$Name(String str) {
        this.Name = str;
    }

    public void realmSet$Price(String str) {
        this.Price = str;
    }
}
