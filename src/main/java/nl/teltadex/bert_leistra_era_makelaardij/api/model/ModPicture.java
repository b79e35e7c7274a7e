/*
 * Describes one picture, stored in Realm and parcelable: an id, a description, an image file name
 * and the id of its category. writeToParcel writes the id, description and file name in that
 * order. readFromParcel, called by the Parcel constructor that CREATOR uses, reads them back in
 * the same order through the realmSet$ methods.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPictureRealmProxyInterface;

/**
 * Base picture information
 *
 */
public class ModPicture extends RealmObject
        implements Parcelable, nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPictureRealmProxyInterface {

    /**
     * Id of the ModPicture
     */
    public int Id;
    /**
     * Description of the picture
     */
    public String Description;

    /**
     * Filename of the full image
     */
    public String ImageFileName  ;

    /**
     * ModPictureCategoryId of the picture
     */
    public int ModPictureCategory_id;


    public ModPicture() {
    }



    /**
     * This constructor is public, so CREATOR and other callers can build an instance directly from
     * a parcel positioned where writeToParcel began.
     */
    public ModPicture(Parcel source) {

        readFromParcel(source);
    }

    public static final Parcelable.Creator<ModPicture> CREATOR = new Parcelable.Creator<ModPicture>() {
        @Override
        public ModPicture createFromParcel(Parcel source) {
            return new ModPicture(source);
        }

        @Override
        public ModPicture[] newArray(int i) {
            return new ModPicture[i];
        }
    };

    /**
     * readFromParcel is public, so it can also refill an existing instance. The parcel must be
     * positioned at the start of this object's data, because the int and the two strings are read
     * without markers. ModPictureCategory_id is not read and keeps whatever value it already held.
     */
    public void readFromParcel(Parcel source) {
        realmSet$Id(source.readInt());
        realmSet$Description(source.readString());
        realmSet$ImageFileName  (source.readString());
    }


    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public String realmGet$Description() {
        return Description;
    }

    @Override
    public void realmSet$Description(String description) {
        Description = description;
    }

    @Override
    public String realmGet$ImageFileName() {
        return ImageFileName;
    }

    @Override
    public void realmSet$ImageFileName(String imageFileName) {
        ImageFileName = imageFileName;
    }

    @Override
    public int realmGet$ModPictureCategory_id() {
        return ModPictureCategory_id;
    }

    @Override
    public void realmSet$ModPictureCategory_id(int modPictureCategoryId) {
        ModPictureCategory_id = modPictureCategoryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here, one int then two strings, must match readFromParcel exactly, or the id and
     * the text fields are misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$Id());
        dest.writeString(realmGet$Description());
        dest.writeString(realmGet$ImageFileName());
    }

}
