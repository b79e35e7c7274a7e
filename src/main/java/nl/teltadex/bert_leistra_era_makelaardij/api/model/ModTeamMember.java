/*
 * Describes one team member as a Realm object that can also travel inside an Android Parcel.
 * Values live in public fields, reached through realmGet$/realmSet$ accessors, and the Parcel code
 * uses those accessors rather than the fields. writeToParcel puts the id first and then eight
 * strings in a fixed order. readFromParcel, called from the Parcel constructor and so from
 * CREATOR, takes them back in that same order.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class ModTeamMember extends RealmObject implements Parcelable {
    /**
     * Parcelable needs this field. createFromParcel rebuilds an instance through the Parcel
     * constructor. newArray returns an array of the given size whose slots are all null.
     */
    public static final Parcelable.Creator<ModTeamMember> CREATOR = new Parcelable.Creator<ModTeamMember>() {
        public ModTeamMember createFromParcel(Parcel parcel) {
            return new ModTeamMember(parcel);
        }

        public ModTeamMember[] newArray(int i) {
            return new ModTeamMember[i];
        }
    };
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
     * Zero means the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public ModTeamMember() {
    }

    public ModTeamMember(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads must follow exactly the order writeToParcel used, because Parcel values carry no
     * names. Swapping two reads, such as FirstName and LastName, silently swaps those fields.
     * Adding a field on one side only shifts every later value. Null strings come back as null.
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
     * The flags argument is not used. The id is written as an int and the rest as strings, any of
     * which may be null.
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
