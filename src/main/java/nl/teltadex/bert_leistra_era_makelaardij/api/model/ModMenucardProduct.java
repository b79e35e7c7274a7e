package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.ac;
import io.realm.bw;
import io.realm.internal.m;

/**
 * Realm model of a menu product. Price is a string, so it is not parsed or validated as a number
 * here.
 */
public class ModMenucardProduct
        extends ac
        implements bw {

    public String Description;
    public int Id;
    public String ImageFileName;
    public String Name;
    public String Price;

    public ModMenucardProduct() {
        // Runs c() only when this object is a Realm proxy.
        if (this instanceof m) {
            ((m) this).c();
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
