/*
 * Links a device identifier string to a company number as one Realm record. Here the accessor
 * pairs only move values in and out of the public fields, so an unmanaged instance keeps whatever
 * was set. Nothing here checks that DeviceId is non-null or that CompanyId matches any other
 * record.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModDeviceIdAndCompanyRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModDeviceIdAndCompany extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModDeviceIdAndCompanyRealmProxyInterface {
    public int Id;
    public String DeviceId;
    public int CompanyId;

    public ModDeviceIdAndCompany() {
        // A plain new instance fails this test and holds its values in memory until it is copied
        // into a Realm.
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
    public String realmGet$DeviceId() {
        return DeviceId;
    }

    @Override
    public void realmSet$DeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    @Override
    public int realmGet$CompanyId() {
        return CompanyId;
    }

    @Override
    public void realmSet$CompanyId(int CompanyId) {
        this.CompanyId = CompanyId;
    }
}
