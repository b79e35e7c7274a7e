/*
 * Stand-in for the interface that Realm's annotation processor generates for ModRegisteredUser: its
 * accessors, which the model implements.
 */
package io.realm;

import java.util.Date;


public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModRegisteredUserRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int id);
    String realmGet$DeviceId();
    void realmSet$DeviceId(String deviceId);
    String realmGet$Name();
    void realmSet$Name(String name);
    String realmGet$JobTitle();
    void realmSet$JobTitle(String jobTitle);
    String realmGet$EmailAddress();
    void realmSet$EmailAddress(String emailAddress);
    String realmGet$PhoneNumber();
    void realmSet$PhoneNumber(String phoneNumber);
    String realmGet$Description();
    void realmSet$Description(String description);
    String realmGet$CompanyName();
    void realmSet$CompanyName(String companyName);
    String realmGet$PostalCode();
    void realmSet$PostalCode(String postalCode);
    String realmGet$CompanyWebsite();
    void realmSet$CompanyWebsite(String companyWebsite);
    int realmGet$Company_id();
    void realmSet$Company_id(int company_id);
    Date realmGet$RegisterDate();
    void realmSet$RegisterDate(Date registerDate);
}
