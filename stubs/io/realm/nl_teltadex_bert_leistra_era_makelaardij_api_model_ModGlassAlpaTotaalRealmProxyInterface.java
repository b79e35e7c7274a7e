/*
 * Stand-in for the interface that Realm's annotation processor generates for ModGlassAlpaTotaal: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGlassAlpaTotaalRealmProxyInterface {
    String realmGet$Address();
    int realmGet$Company_id();
    String realmGet$DateAndTime();
    String realmGet$DeliverAddress();
    String realmGet$DeviceId();
    RealmList realmGet$GlassItems();
    int realmGet$Id();
    String realmGet$Name();
    int realmGet$Pin();
    String realmGet$PlaceName();
    String realmGet$Reference();
    void realmSet$Address(String str);
    void realmSet$Company_id(int i);
    void realmSet$DateAndTime(String str);
    void realmSet$DeliverAddress(String str);
    void realmSet$DeviceId(String str);
    void realmSet$GlassItems(RealmList glassItems);
    void realmSet$Id(int i);
    void realmSet$Name(String str);
    void realmSet$Pin(int i);
    void realmSet$PlaceName(String str);
    void realmSet$Reference(String str);
}
