/*
 * Models a team member as a Realm object that also implements Parcelable, with ArrayType and
 * CompanyWebsite as extra string fields. The public fields are read and written through
 * realmGet$/realmSet$ accessors, which the Parcel methods use as well. writeToParcel writes the id
 * and then eight strings in a fixed order. readFromParcel, reached through the Parcel constructor
 * and CREATOR, must read them back in that same order.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class ModTeamMember2 extends RealmObject implements Parcelable {
    /**
     * createFromParcel hands the parcel to the Parcel constructor. newArray allocates an array of
     * the requested length filled with nulls.
     */
    public static final Parcelable.Creator<ModTeamMember2> CREATOR = new Parcelable.Creator<ModTeamMember2>() {
        public ModTeamMember2 createFromParcel(Parcel parcel) {
            return new ModTeamMember2(parcel);
        }

        public ModTeamMember2[] newArray(int i) {
            return new ModTeamMember2[i];
        }
    };
    /**
     * Starts as the string "0" rather than null, so a new object already has a value here until
     * realmSet$ArrayType replaces it.
     */
    public String ArrayType = "0";
    public String CompanyWebsite;
    public String Description;
    public String EmailAddress;
    public String FirstName;
    public int Id;
    public String ImageFileName;
    public String JobTitle;
    public String LastName;
    public String PhoneNumber;
    public String StartingYear;

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public ModTeamMember2() {
    }

    public ModTeamMember2(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads by position: the int id, then FirstName, LastName, JobTitle, StartingYear,
     * Description, EmailAddress, PhoneNumber and ImageFileName. Any change to this sequence must
     * be made in writeToParcel too, or each later field receives its neighbour's value.
     */
    public void readFromParcel(Parcel in) {
        realmSet$Id(in.readInt());
        realmSet$FirstName(in.readString());
        realmSet$LastName(in.readString());
        realmSet$JobTitle(in.readString());
        realmSet$StartingYear(in.readString());
        realmSet$Description(in.readString());
        realmSet$EmailAddress(in.readString());
        realmSet$PhoneNumber(in.readString());
        realmSet$ImageFileName(in.readString());
    }

    /**
     * Writes in the order readFromParcel expects. The flags argument has no effect here.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(realmGet$Id());
        parcel.writeString(realmGet$FirstName());
        parcel.writeString(realmGet$LastName());
        parcel.writeString(realmGet$JobTitle());
        parcel.writeString(realmGet$StartingYear());
        parcel.writeString(realmGet$Description());
        parcel.writeString(realmGet$EmailAddress());
        parcel.writeString(realmGet$PhoneNumber());
        parcel.writeString(realmGet$ImageFileName());
    }

    public String realmGet$ArrayType() {
        return this.ArrayType;
    }

    public String realmGet$CompanyWebsite() {
        return this.CompanyWebsite;
    }

    public String realmGet$Description() {
        return this.Description;
    }

    public String realmGet$EmailAddress() {
        return this.EmailAddress;
    }

    public String realmGet$FirstName() {
        return this.FirstName;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$ImageFileName() {
        return this.ImageFileName;
    }

    public String realmGet$JobTitle() {
        return this.JobTitle;
    }

    public String realmGet$LastName() {
        return this.LastName;
    }

    public String realmGet$PhoneNumber() {
        return this.PhoneNumber;
    }

    public String realmGet$StartingYear() {
        return this.StartingYear;
    }

    /**
     * Accepts any string, including null, and replaces the "0" default.
     */
    public void realmSet$ArrayType(String str) {
        this.ArrayType = str;
    }

    public void realmSet$CompanyWebsite(String str) {
        this.CompanyWebsite = str;
    }

    public void realmSet$Description(String str) {
        this.Description = str;
    }

    public void realmSet$EmailAddress(String str) {
        this.EmailAddress = str;
    }

    public void realmSet$FirstName(String str) {
        this.FirstName = str;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$ImageFileName(String str) {
        this.ImageFileName = str;
    }

    public void realmSet$JobTitle(String str) {
        this.JobTitle = str;
    }

    public void realmSet$LastName(String str) {
        this.LastName = str;
    }

    public void realmSet$PhoneNumber(String str) {
        this.PhoneNumber = str;
    }

    public void realmSet$StartingYear(String str) {
        this.StartingYear = str;
    }
}
