/*
 * Represents a team member stored by Realm and passable in an Android Parcel. Besides name,
 * contact and image fields it keeps a LinkedIn link, a category id and a flag for showing a
 * texting button. writeToParcel and readFromParcel share one fixed field order, and both go
 * through the realmGet$/realmSet$ accessors over the public fields. readFromParcel is called by
 * the Parcel constructor and so by CREATOR.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

public class ModTeamMember3 extends RealmObject implements Parcelable {
    /**
     * Lets Android rebuild instances. createFromParcel defers to the Parcel constructor, and
     * newArray returns an all-null array of the requested size.
     */
    public static final Parcelable.Creator<ModTeamMember3> CREATOR = new Parcelable.Creator<ModTeamMember3>() {
        public ModTeamMember3 createFromParcel(Parcel parcel) {
            return new ModTeamMember3(parcel);
        }

        public ModTeamMember3[] newArray(int i) {
            return new ModTeamMember3[i];
        }
    };
    public String Description;
    public String EmailAddress;
    public String FirstName;
    public int Id;
    public String ImageFileName;
    public String JobTitle;
    public String LastName;
    public String LinkedInUrl;
    /**
     * A plain int that is 0 until set. It holds a number, not a Realm link to a category object.
     */
    public int ModTeamMemberCategory_id;
    public String PhoneNumber;
    /**
     * False by default. In a parcel it travels as an int.
     */
    public boolean ShowTextingButton;
    public String StartingYear;

    public int describeContents() {
        return 0;
    }

    public ModTeamMember3() {
    }

    public ModTeamMember3(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Reads the id, eight strings and the LinkedIn string in the order they were written, then the
     * texting flag.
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
        realmSet$LinkedInUrl(in.readString());
        // The flag was written as 1 or 0, so only 1 gives true. For example, true is written as 1
        // and read back as true. Any other int, such as 0 or a misaligned 2, gives false.
        realmSet$ShowTextingButton(in.readInt() == 1);
    }

    /**
     * Matches readFromParcel step for step. Keeping both in the same order is what restores each
     * field to itself after a round trip.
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
        parcel.writeString(realmGet$LinkedInUrl());
        // Encodes the flag as an int, true as 1 and false as 0, to match the == 1 test on read.
        parcel.writeInt(realmGet$ShowTextingButton() ? 1 : 0);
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

    public String realmGet$LinkedInUrl() {
        return this.LinkedInUrl;
    }

    public int realmGet$ModTeamMemberCategory_id() {
        return this.ModTeamMemberCategory_id;
    }

    public String realmGet$PhoneNumber() {
        return this.PhoneNumber;
    }

    public boolean realmGet$ShowTextingButton() {
        return this.ShowTextingButton;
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

    public void realmSet$LinkedInUrl(String str) {
        this.LinkedInUrl = str;
    }

    public void realmSet$ModTeamMemberCategory_id(int i) {
        this.ModTeamMemberCategory_id = i;
    }

    public void realmSet$PhoneNumber(String str) {
        this.PhoneNumber = str;
    }

    public void realmSet$ShowTextingButton(boolean z) {
        this.ShowTextingButton = z;
    }

    public void realmSet$StartingYear(String str) {
        this.StartingYear = str;
    }
}
