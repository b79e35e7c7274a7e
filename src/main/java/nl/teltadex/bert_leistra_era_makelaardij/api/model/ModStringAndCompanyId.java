/*
 * Pairs a single string with a company id and its own record id as a Realm object. The
 * realmGet$/realmSet$ accessors pass values straight to and from the public fields.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;

public class ModStringAndCompanyId extends RealmObject {
    public int Id;
    public int Company_id;
    public String Str;

    public ModStringAndCompanyId() {
    }

    public int realmGet$Company_id() {
        return this.Company_id;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$Str() {
        return this.Str;
    }

    public void realmSet$Company_id(int i) {
        this.Company_id = i;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$Str(String str) {
        this.Str = str;
    }
}
