/*
 * Stand-in for the interface that Realm's annotation processor generates for ModDeviceIdAndCompany: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModDeviceIdAndCompanyRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int Id);
    String realmGet$DeviceId();
    void realmSet$DeviceId(String DeviceId);
    int realmGet$CompanyId();
    void realmSet$CompanyId(int CompanyId);
}
