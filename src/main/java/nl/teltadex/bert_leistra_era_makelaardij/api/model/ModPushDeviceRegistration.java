package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPushDeviceRegistrationRealmProxyInterface;

/**
 * Model for the push notification registration of a device
 *
 */

public class ModPushDeviceRegistration extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPushDeviceRegistrationRealmProxyInterface
{

    /**
     * Id of the PushDeviceRegistration
     */
    public int Id;

    /**
     * Subscribed Id from the company
     */
    public int Company_id      ;
    /**
     * Unique identifier of a device
     */
    public String DeviceId  ;
    /**
     * Registration token for push notifications
     */
    public String RegistrationToken;
    /**
     * Determines if the token has been refreshed
     */
    public boolean IsTokenRefreshed;
    /**
     * Name of the device
     */
    public String DeviceName  ;
    /**
     * Operating system of the device
     */
    public String OperatingSystem  ;
    /**
     * Version of the app on the device
     */
    public String AppVersion   ;


    /**
     * Registration record for one device. Ints default to 0 and strings to null until set.
     */
    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public int realmGet$Company_id() {
        return Company_id;
    }

    @Override
    public void realmSet$Company_id(int company_id) {
        Company_id = company_id;
    }

    @Override
    public String realmGet$DeviceId() {
        return DeviceId;
    }

    @Override
    public void realmSet$DeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    @Override
    public String realmGet$RegistrationToken() {
        return RegistrationToken;
    }

    /**
     * Stores the token exactly as given. Null is accepted and not checked.
     */
    @Override
    public void realmSet$RegistrationToken(String registrationToken) {
        RegistrationToken = registrationToken;
    }

    /**
     * Holds the refreshed-token flag as a primitive, so it reads false until explicitly set.
     */
    @Override
    public boolean realmGet$IsTokenRefreshed() {
        return IsTokenRefreshed;
    }

    @Override
    public void realmSet$IsTokenRefreshed(boolean isTokenRefreshed) {
        IsTokenRefreshed = isTokenRefreshed;
    }

    @Override
    public String realmGet$DeviceName() {
        return DeviceName;
    }

    @Override
    public void realmSet$DeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    @Override
    public String realmGet$OperatingSystem() {
        return OperatingSystem;
    }

    @Override
    public void realmSet$OperatingSystem(String operatingSystem) {
        OperatingSystem = operatingSystem;
    }

    @Override
    public String realmGet$AppVersion() {
        return AppVersion;
    }

    @Override
    public void realmSet$AppVersion(String appVersion) {
        AppVersion = appVersion;
    }
}
