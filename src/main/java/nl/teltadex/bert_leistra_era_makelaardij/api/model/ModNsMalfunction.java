/*
 * Carries one malfunction report that is stored in Realm and can be passed between Android
 * components as a Parcelable. Most fields are strings, including the report date, ready date and
 * urgency state, alongside a boxed HasPhotos flag, an int id and a MalfunctionState that starts at
 * 0. writeToParcel and the private Parcel constructor form a pair: writeToParcel emits the values
 * in a fixed order, and the constructor, reached through CREATOR, reads them back in that same
 * order through the realmSet$ methods. Both constructors set MalfunctionState to 0.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNsMalfunctionRealmProxyInterface;

/**
 * Normal storm storing malfunction report information
 *
 */
public class ModNsMalfunction extends RealmObject implements Parcelable, nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNsMalfunctionRealmProxyInterface {

    /**
     * Job number of the normal storm malfunction
     */
    public String JobNumber   ;



    // Getters and setters down below; due to Realm requirements
    public String Object      ;
    /**
     * The dates and the urgency are kept as plain strings, so no parsing or validation happens in
     * this class, and whatever text is set is stored and parcelled as it is.
     */
    public String Street      ;
    public String PostalCode  ;
    public String City        ;
    public String Message     ;
    public String Location    ;
    public String Assignment  ;
    public String ReportDate    ;
    public String ReadyDate    ;
    public String UrgencyState  ;
    public String ReportName    ;
    public String Reference     ;
    public String ContactInformationOnLocation;
    /**
     * HasPhotos is a boxed Boolean, so it can be null until set. After a parcel round trip it is
     * never null, because the Parcel constructor always stores the result of a byte comparison.
     */
    public Boolean HasPhotos;
    public String SpecificInformation;

    /**
     * NormalStormMalfunction Id
     */
    public int Id = 0;
    /**
     * State of the MalfunctionReport (0 is new)
     */
    public int MalfunctionState = 0;



    /**
     * Realm requires this public no-argument constructor. MalfunctionState starts at 0, which the
     * field's own javadoc gives as the state of a new report.
     */
    public ModNsMalfunction() {

        realmSet$MalfunctionState(0);
    }




    /**
     * Parcel constructor
     */
    private ModNsMalfunction(Parcel source) {

        // MalfunctionState is not part of the parcel, so a report read from one always starts at
        // state 0, whatever state it had when it was written.
        realmSet$MalfunctionState(0);

        // Reads must follow the exact order of the writeString calls in writeToParcel. Parcel
        // values carry no names, so swapping two lines on either side would silently put, for
        // example, the street into the postal code. A null that was written comes back as null
        // from readString.
        realmSet$JobNumber(source.readString());
        realmSet$Object(source.readString());
        realmSet$Street(source.readString());
        realmSet$PostalCode(source.readString());
        realmSet$City  (source.readString());
        realmSet$Message(source.readString());
        realmSet$Location(source.readString());
        realmSet$Assignment(source.readString());
        realmSet$ReportDate (source.readString());
        realmSet$ReadyDate(source.readString());
        realmSet$UrgencyState(source.readString());
        realmSet$ReportName(source.readString());
        realmSet$Reference(source.readString());
        realmSet$ContactInformationOnLocation(source.readString());
        // The flag travels as a single byte, and any non-zero value reads as true. The 1 that
        // writeToParcel writes therefore becomes true, and 0 becomes false.
        realmSet$HasPhotos(source.readByte() != 0);

    }


    /**
     * Android finds this static field by name when unparcelling. createFromParcel delegates to the
     * private constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<ModNsMalfunction> CREATOR = new Creator<ModNsMalfunction>() {
        @Override
        public ModNsMalfunction createFromParcel(Parcel in) {
            return new ModNsMalfunction(in);
        }

        @Override
        public ModNsMalfunction[] newArray(int size) {
            return new ModNsMalfunction[size];
        }
    };



    /**
     * Each realmGet$/realmSet$ pair below comes from the generated Realm proxy interface. On a
     * managed object, Realm's subclass overrides them to reach the database, which is why the
     * Parcel constructor and writeToParcel go through them rather than the fields.
     */
    @Override
    public String realmGet$JobNumber() {
        return JobNumber;
    }

    @Override
    public void realmSet$JobNumber(String jobNumber) {
        JobNumber = jobNumber;
    }

    @Override
    public String realmGet$Object() {
        return Object;
    }

    @Override
    public void realmSet$Object(String object) {
        Object = object;
    }

    @Override
    public String realmGet$Street() {
        return Street;
    }

    @Override
    public void realmSet$Street(String street) {
        Street = street;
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
    public String realmGet$City() {
        return City;
    }

    @Override
    public void realmSet$City(String city) {
        City = city;
    }

    @Override
    public String realmGet$Message() {
        return Message;
    }

    @Override
    public void realmSet$Message(String message) {
        Message = message;
    }

    @Override
    public String realmGet$Location() {
        return Location;
    }

    @Override
    public void realmSet$Location(String location) {
        Location = location;
    }

    @Override
    public String realmGet$Assignment() {
        return Assignment;
    }

    @Override
    public void realmSet$Assignment(String assignment) {
        Assignment = assignment;
    }

    @Override
    public String realmGet$ReportDate() {
        return ReportDate;
    }

    @Override
    public void realmSet$ReportDate(String reportDate) {
        ReportDate = reportDate;
    }

    @Override
    public String realmGet$ReadyDate() {
        return ReadyDate;
    }

    @Override
    public void realmSet$ReadyDate(String readyDate) {
        ReadyDate = readyDate;
    }

    @Override
    public String realmGet$UrgencyState() {
        return UrgencyState;
    }

    @Override
    public void realmSet$UrgencyState(String urgencyState) {
        UrgencyState = urgencyState;
    }

    @Override
    public String realmGet$ReportName() {
        return ReportName;
    }

    @Override
    public void realmSet$ReportName(String reportName) {
        ReportName = reportName;
    }

    @Override
    public String realmGet$Reference() {
        return Reference;
    }

    @Override
    public void realmSet$Reference(String reference) {
        Reference = reference;
    }

    @Override
    public String realmGet$ContactInformationOnLocation() {
        return ContactInformationOnLocation;
    }

    @Override
    public void realmSet$ContactInformationOnLocation(String contactInformationOnLocation) {
        ContactInformationOnLocation = contactInformationOnLocation;
    }

    @Override
    public Boolean realmGet$HasPhotos() {
        return HasPhotos;
    }

    @Override
    public void realmSet$HasPhotos(Boolean hasPhotos) {
        HasPhotos = hasPhotos;
    }

    @Override
    public String realmGet$SpecificInformation() {
        return SpecificInformation;
    }

    @Override
    public void realmSet$SpecificInformation(String specificInformation) {
        SpecificInformation = specificInformation;
    }

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$MalfunctionState(int malfunctionState) {
        MalfunctionState = malfunctionState;
    }

    @Override
    public int realmGet$MalfunctionState() {
        return MalfunctionState;
    }


    /**
     * Returns 0 because the parcel holds only strings and one byte, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen strings followed by the HasPhotos byte. Any new field must be added at the
     * matching position in the Parcel constructor, or every value after it shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(realmGet$JobNumber());
        dest.writeString(realmGet$Object());
        dest.writeString(realmGet$Street());
        dest.writeString(realmGet$PostalCode());
        dest.writeString(realmGet$City());
        dest.writeString(realmGet$Message());
        dest.writeString(realmGet$Location());
        dest.writeString(realmGet$Assignment());
        dest.writeString(realmGet$ReportDate());
        dest.writeString(realmGet$ReadyDate());
        dest.writeString(realmGet$UrgencyState());
        dest.writeString(realmGet$ReportName());
        dest.writeString(realmGet$Reference());
        dest.writeString(realmGet$ContactInformationOnLocation());
        // HasPhotos is written as 1 for true and 0 for false; a value never set counts as false.
        dest.writeByte((byte) (Boolean.TRUE.equals(realmGet$HasPhotos()) ? 1 : 0));
    }
}
