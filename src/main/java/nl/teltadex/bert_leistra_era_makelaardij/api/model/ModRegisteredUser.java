/*
 * Stores the profile of a registered user in Realm: id, device id, name, job title, email, phone,
 * description, company name, postal code, company website, company id and registration date. Every
 * field is public and has a realmGet$/realmSet$ pair from the generated proxy interface. The
 * accessors only return or assign the field, so null strings and dates pass straight through. On a
 * managed object, Realm's generated subclass replaces these accessors with database access.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModRegisteredUserRealmProxyInterface;

import java.util.Date;

/**
 * Model for the registered user
 *

 */
public class ModRegisteredUser extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModRegisteredUserRealmProxyInterface {
    /**
     * Id of the apporoved user
     */
    public int Id   ;
    /**
     * Device id
     */
    public String DeviceId   ;
    /**
     * The username of the user
     */
    public String Name       ;
    /**
     * Job title (e.g. 'Window fitter')
     */
    public String JobTitle   ;
    /**
     * The email address if the user
     */
    public String EmailAddress  ;
    /**
     * Telephone number of the user
     */
    public String PhoneNumber     ;
    /**
     * Description of the user
     */
    public String Description   ;
    /**
     * Name of the company of the user
     */
    public String CompanyName;
    /**
     * Company postal code
     */
    public String PostalCode;
    /**
     * Website of the company
     */
    public String CompanyWebsite;
    /**
     * Company Id
     */
    public int Company_id     ;
    /**
     * Date when the user was registered
     */
    public Date RegisterDate  ;

    /**
     * Id stays 0 until it is set, and nothing in this class assigns it or checks that it is
     * unique.
     */
    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    /**
     * DeviceId is a free string, and this class checks neither its format nor its length.
     */
    @Override
    public String realmGet$DeviceId() {
        return DeviceId;
    }

    @Override
    public void realmSet$DeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    @Override
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public void realmSet$Name(String name) {
        Name = name;
    }

    @Override
    public String realmGet$JobTitle() {
        return JobTitle;
    }

    @Override
    public void realmSet$JobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    @Override
    public String realmGet$EmailAddress() {
        return EmailAddress;
    }

    @Override
    public void realmSet$EmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    @Override
    public String realmGet$PhoneNumber() {
        return PhoneNumber;
    }

    @Override
    public void realmSet$PhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    @Override
    public String realmGet$Description() {
        return Description;
    }

    @Override
    public void realmSet$Description(String description) {
        Description = description;
    }

    /**
     * The company is held both as CompanyName text and as the numeric Company_id, and this class
     * keeps no link between them. Changing one leaves the other unchanged.
     */
    @Override
    public String realmGet$CompanyName() {
        return CompanyName;
    }

    @Override
    public void realmSet$CompanyName(String companyName) {
        CompanyName = companyName;
    }

    @Override
    public String realmGet$PostalCode() {
        return PostalCode;
    }

    @Override
    public void realmSet$PostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    @Override
    public String realmGet$CompanyWebsite() {
        return CompanyWebsite;
    }

    @Override
    public void realmSet$CompanyWebsite(String companyWebsite) {
        CompanyWebsite = companyWebsite;
    }

    /**
     * Company_id is an int, so it reads as 0 until set, rather than null.
     */
    @Override
    public int realmGet$Company_id() {
        return Company_id;
    }

    @Override
    public void realmSet$Company_id(int company_id) {
        Company_id = company_id;
    }

    /**
     * RegisterDate is a java.util.Date and may be null until it is set.
     */
    @Override
    public Date realmGet$RegisterDate() {
        return RegisterDate;
    }

    @Override
    public void realmSet$RegisterDate(Date registerDate) {
        RegisterDate = registerDate;
    }
}
