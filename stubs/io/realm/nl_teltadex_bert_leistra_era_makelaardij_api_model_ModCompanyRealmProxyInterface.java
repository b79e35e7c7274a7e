/*
 * Stand-in for the interface that Realm's annotation processor generates for ModCompany: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModCompanyRealmProxyInterface {
    String realmGet$AboutApp();
    String realmGet$AboutAppImageFileName();
    String realmGet$AboutUs();
    String realmGet$AboutUsImageFileName();
    String realmGet$Address();
    boolean realmGet$Android_UseBottomNavigation();
    String realmGet$AppShareAppleLink();
    String realmGet$AppShareGplayLink();
    String realmGet$AppShareText();
    /**
     * Returns a raw RealmList here, while the interface Realm generates names the list's element
     * type.
     */
    RealmList realmGet$CompanyTimes();
    String realmGet$CustomAccentColor();
    int realmGet$DatabaseVersion();
    String realmGet$Email();
    int realmGet$Id();
    boolean realmGet$IsDeactivated();
    boolean realmGet$IsForInternalUseOnly();
    String realmGet$Latitude();
    String realmGet$Longitude();
    int realmGet$MainSettlementCompanyId();
    RealmList realmGet$Modules();
    String realmGet$Name();
    String realmGet$PhoneNumber();
    String realmGet$PrimaryColor();
    String realmGet$PrimaryDarkColor();
    String realmGet$SettlementImageFileName();
    String realmGet$Website();
    void realmSet$AboutApp(String aboutApp);
    void realmSet$AboutAppImageFileName(String aboutAppImageFileName);
    void realmSet$AboutUs(String aboutUs);
    void realmSet$AboutUsImageFileName(String aboutUsImageFileName);
    void realmSet$Address(String address);
    void realmSet$Android_UseBottomNavigation(boolean android_UseBottomNavigation);
    void realmSet$AppShareAppleLink(String appShareAppleLink);
    void realmSet$AppShareGplayLink(String appShareGplayLink);
    void realmSet$AppShareText(String appShareText);
    void realmSet$CompanyTimes(RealmList companyTimes);
    void realmSet$CustomAccentColor(String customAccentColor);
    void realmSet$DatabaseVersion(int databaseVersion);
    void realmSet$Email(String email);
    void realmSet$Id(int id);
    void realmSet$IsDeactivated(boolean isDeactivated);
    void realmSet$IsForInternalUseOnly(boolean isForInternalUseOnly);
    void realmSet$Latitude(String latitude);
    void realmSet$Longitude(String longitude);
    void realmSet$MainSettlementCompanyId(int mainSettlementCompanyId);
    void realmSet$Modules(RealmList modules);
    void realmSet$Name(String name);
    void realmSet$PhoneNumber(String phoneNumber);
    void realmSet$PrimaryColor(String primaryColor);
    void realmSet$PrimaryDarkColor(String primaryDarkColor);
    void realmSet$SettlementImageFileName(String settlementImageFileName);
    void realmSet$Website(String website);
}
