/*
 * Stand-in for the interface that Realm's annotation processor generates for ModNsMalfunction: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNsMalfunctionRealmProxyInterface {
    String realmGet$JobNumber();
    void realmSet$JobNumber(String jobNumber);
    String realmGet$Object();
    void realmSet$Object(String object);
    String realmGet$Street();
    void realmSet$Street(String street);
    String realmGet$PostalCode();
    void realmSet$PostalCode(String postalCode);
    String realmGet$City();
    void realmSet$City(String city);
    String realmGet$Message();
    void realmSet$Message(String message);
    String realmGet$Location();
    void realmSet$Location(String location);
    String realmGet$Assignment();
    void realmSet$Assignment(String assignment);
    String realmGet$ReportDate();
    void realmSet$ReportDate(String reportDate);
    String realmGet$ReadyDate();
    void realmSet$ReadyDate(String readyDate);
    String realmGet$UrgencyState();
    void realmSet$UrgencyState(String urgencyState);
    String realmGet$ReportName();
    void realmSet$ReportName(String reportName);
    String realmGet$Reference();
    void realmSet$Reference(String reference);
    String realmGet$ContactInformationOnLocation();
    void realmSet$ContactInformationOnLocation(String contactInformationOnLocation);
    Boolean realmGet$HasPhotos();
    void realmSet$HasPhotos(Boolean hasPhotos);
    String realmGet$SpecificInformation();
    void realmSet$SpecificInformation(String specificInformation);
    void realmSet$Id(int id);
    int realmGet$Id();
    void realmSet$MalfunctionState(int malfunctionState);
    int realmGet$MalfunctionState();
}
