/*
 * Keeps a module entry as a Realm record with a numeric id, a Name and a separate DisplayName. The
 * accessor pairs just copy those public fields.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModModuleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModModule extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModModuleRealmProxyInterface {
    public int Id;
    public String Name;
    /**
     * Independent of Name; nothing here falls back to Name when DisplayName is null.
     */
    public String DisplayName;

    public ModModule() {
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
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public void realmSet$Name(String Name) {
        this.Name = Name;
    }

    @Override
    public String realmGet$DisplayName() {
        return DisplayName;
    }

    @Override
    public void realmSet$DisplayName(String DisplayName) {
        this.DisplayName = DisplayName;
    }
}
