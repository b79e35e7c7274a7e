/*
 * Groups a RealmList of ModMenucardProduct records under a named category with a thumbnail file
 * name, a subcategory number and a company number, stored by Realm. Unlike the public-field models
 * beside it, its fields are private. Outside code reaches them through getId, getName and the
 * other plain getters and setters, each of which calls the matching realmGet$ or realmSet$ method.
 * On a managed instance Realm's proxy overrides that pair, so this indirection makes the plain
 * getters read the database and not the unused private field.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModMenucardCategoryRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;

public class ModMenucardCategory extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModMenucardCategoryRealmProxyInterface {
    private int Id;
    private int Subcategory_id;
    private String Name;
    private String ThumbnailFileName;
    /**
     * Null until set. Products are separate records linked through this list, not stored inside
     * the category.
     */
    private RealmList<ModMenucardProduct> Products;
    /**
     * Company_id has only its realmGet$/realmSet$ pair and no plain getter or setter, so code
     * outside the class must call that pair to reach it.
     */
    private int Company_id;

    public ModMenucardCategory() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Delegates rather than returning Id directly, so a proxy's override of realmGet$Id is the one
     * used; reading the field here would bypass it.
     */
    public int getId() {
        return realmGet$Id();
    }

    public void setId(int Id) {
        realmSet$Id(Id);
    }

    public String getName() {
        return realmGet$Name();
    }

    public void setName(String Name) {
        realmSet$Name(Name);
    }

    public RealmList<ModMenucardProduct> getProducts() {
        return realmGet$Products();
    }

    public void setProducts(RealmList<ModMenucardProduct> Products) {
        realmSet$Products(Products);
    }

    public String getThumbnailFileName() {
        return realmGet$ThumbnailFileName();
    }

    public void setThumbnailFileName(String ThumbnailFileName) {
        realmSet$ThumbnailFileName(ThumbnailFileName);
    }

    public int getSubcategory_id() {
        return realmGet$Subcategory_id();
    }

    public void setSubcategory_id(int Subcategory_id) {
        realmSet$Subcategory_id(Subcategory_id);
    }

    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int Id) {
        this.Id = Id;
    }

    @Override
    public String realmGet$Name() {
        return Name;
    }

    @Override
    public void realmSet$Name(String Name) {
        this.Name = Name;
    }

    @Override
    public RealmList realmGet$Products() {
        return Products;
    }

    /**
     * Takes a raw RealmList and stores it as given, so this method does not check that the
     * elements are ModMenucardProduct.
     */
    public void realmSet$Products(RealmList Products) {
        this.Products = Products;
    }

    @Override
    public String realmGet$ThumbnailFileName() {
        return ThumbnailFileName;
    }

    @Override
    public void realmSet$ThumbnailFileName(String ThumbnailFileName) {
        this.ThumbnailFileName = ThumbnailFileName;
    }

    @Override
    public int realmGet$Company_id() {
        return Company_id;
    }

    @Override
    public void realmSet$Company_id(int Company_id) {
        this.Company_id = Company_id;
    }

    @Override
    public int realmGet$Subcategory_id() {
        return Subcategory_id;
    }

    @Override
    public void realmSet$Subcategory_id(int Subcategory_id) {
        this.Subcategory_id = Subcategory_id;
    }
}
