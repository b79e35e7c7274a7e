/*
 * Represents a picture category in Realm: an id, a name, a thumbnail file name and a RealmList of
 * ModPicture entries. The fields are private, and callers use plain getters and setters instead.
 * Each getter and setter delegates to the matching realmGet$/realmSet$ method, so on a managed
 * object Realm's overrides supply the value instead of the field.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPictureCategoryRealmProxyInterface;
import io.realm.RealmList;

/**
 * Model for ImageCategories
 *
 */
public class ModPictureCategory extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPictureCategoryRealmProxyInterface {


    /**
     * Id of the category
     */
    private int Id;

    /**
     * Name of the ModPictureCategory
     */
    private String Name;

    /**
     * List of Models which are associated with this category
     */
    private RealmList<ModPicture> Pictures;

    /**
     * Filename of a thumbnail image, which represents the category
     */
    private String ThumbnailFileName  ;

    public int getId() {
        return realmGet$Id();
    }

    public void setId(int id) {
        realmSet$Id(id);
    }

    public String getName() {
        return realmGet$Name();
    }

    public void setName(String name) {
        realmSet$Name(name);
    }

    /**
     * The proxy getter returns a raw RealmList, and this method passes it on as
     * RealmList<ModPicture>. That relies on the list holding only ModPicture items, as the field
     * type declares.
     */
    public RealmList<ModPicture> getPictures() {
        return realmGet$Pictures();
    }

    /**
     * Replaces the whole list reference rather than adding to the current list. On an unmanaged
     * object, the caller's own list is the one kept.
     */
    public void setPictures(RealmList<ModPicture> pictures) {
        realmSet$Pictures(pictures);
    }

    public String getThumbnailFileName() {
        return realmGet$ThumbnailFileName();
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        realmSet$ThumbnailFileName(thumbnailFileName);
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
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public void realmSet$Name(String name) {
        Name = name;
    }

    @Override
    public RealmList realmGet$Pictures() {
        return Pictures;
    }

    public void realmSet$Pictures(RealmList<ModPicture> pictures) {
        Pictures = pictures;
    }

    @Override
    public String realmGet$ThumbnailFileName() {
        return ThumbnailFileName;
    }

    @Override
    public void realmSet$ThumbnailFileName(String thumbnailFileName) {
        ThumbnailFileName = thumbnailFileName;
    }
}
