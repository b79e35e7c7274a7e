/*
 * Describes a webshop category as a Realm object that holds a list of products. Its fields are
 * private, and bean-style getters and setters forward to the realmGet$/realmSet$ accessors that
 * touch the fields. Company_id has no bean-style pair, so only realmGet$Company_id and
 * realmSet$Company_id reach it.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ModWebshopCategory extends RealmObject {
    private int Company_id;
    private int Id;
    private String Name;
    /**
     * Null until setProducts or realmSet$Products assigns a list.
     */
    private RealmList<ModWebshopProduct> Products;
    /**
     * An int id that is 0 when unset. It holds a number, not a link to another category object.
     */
    private int Subcategory_id;
    private String ThumbnailFileName;

    public ModWebshopCategory() {
    }

    /**
     * Reading through realmGet$Id rather than the field means any override of that accessor
     * decides the value returned.
     */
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
     * realmGet$Products returns a raw RealmList, which is converted to
     * RealmList<ModWebshopProduct> without a type check. The element type therefore depends on
     * what was stored.
     */
    public RealmList<ModWebshopProduct> getProducts() {
        return realmGet$Products();
    }

    public void setProducts(RealmList<ModWebshopProduct> products) {
        realmSet$Products(products);
    }

    public String getThumbnailFileName() {
        return realmGet$ThumbnailFileName();
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        realmSet$ThumbnailFileName(thumbnailFileName);
    }

    public int getSubcategory_id() {
        return realmGet$Subcategory_id();
    }

    public void setSubcategory_id(int subcategory_id) {
        realmSet$Subcategory_id(subcategory_id);
    }

    public int realmGet$Company_id() {
        return this.Company_id;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$Name() {
        return this.Name;
    }

    public RealmList realmGet$Products() {
        return this.Products;
    }

    public int realmGet$Subcategory_id() {
        return this.Subcategory_id;
    }

    public String realmGet$ThumbnailFileName() {
        return this.ThumbnailFileName;
    }

    public void realmSet$Company_id(int i) {
        this.Company_id = i;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$Name(String str) {
        this.Name = str;
    }

    public void realmSet$Products(RealmList realmList) {
        this.Products = realmList;
    }

    public void realmSet$Subcategory_id(int i) {
        this.Subcategory_id = i;
    }

    public void realmSet$ThumbnailFileName(String str) {
        this.ThumbnailFileName = str;
    }
}
