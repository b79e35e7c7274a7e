/*
 * Stand-in for the interface that Realm's annotation processor generates for ModPushDeviceRegistration: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPushDeviceRegistrationRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int id);
    int realmGet$Company_id();
    void realmSet$Company_id(int company_id);
    String realmGet$DeviceId();
    void realmSet$DeviceId(String deviceId);
    String realmGet$RegistrationToken();
    void realmSet$RegistrationToken(String registrationToken);
    boolean realmGet$IsTokenRefreshed();
    void realmSet$IsTokenRefreshed(boolean isTokenRefreshed);
    String realmGet$DeviceName();
    void realmSet$DeviceName(String deviceName);
    String realmGet$OperatingSystem();
    void realmSet$OperatingSystem(String operatingSystem);
    String realmGet$AppVersion();
    void realmSet$AppVersion(String appVersion);
}
