/*
 * Describes one glass entry of the kind listed in ModGlassAlpaTotaal.GlassItems: amount, glass
 * type, description, integer Width and Height, and a named Model with its own measurements kept as
 * text. Each realmGet$/realmSet$ pair copies one public field. There are no computed values and no
 * checks between fields, so any combination of sizes can be stored.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGlassAlpaTotaalItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModGlassAlpaTotaalItem
        extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGlassAlpaTotaalItemRealmProxyInterface {

    /**
     * Starts at zero and accepts any int, negatives included; nothing here requires a positive
     * count.
     */
    public int Amount;
    public String Description;
    public String GlassType;
    /**
     * Width and Height are whole numbers, while the Model* sizes below are strings. The two sets
     * of measurements are stored in different forms and are never compared here.
     */
    public int Height;
    public int Id;
    /**
     * A free-text model name with no link to a ModGlassAlpaTotaalModel record, whose ModelId is an
     * int.
     */
    public String Model;
    /**
     * Each Model* measurement keeps exactly the text it was given, including any units or decimal
     * separators, because nothing here parses it; each stays null until set.
     */
    public String ModelHeight;
    public String ModelPitchHeight;
    public String ModelRadius;
    public String ModelSmallHeight;
    public String ModelSmallWidth;
    public String ModelWidth;
    public int Width;

    public ModGlassAlpaTotaalItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$Amount() {
        return this.Amount;
    }

    public String realmGet$Description() {
        return this.Description;
    }

    public String realmGet$GlassType() {
        return this.GlassType;
    }

    public int realmGet$Height() {
        return this.Height;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$Model() {
        return this.Model;
    }

    public String realmGet$ModelHeight() {
        return this.ModelHeight;
    }

    public String realmGet$ModelPitchHeight() {
        return this.ModelPitchHeight;
    }

    public String realmGet$ModelRadius() {
        return this.ModelRadius;
    }

    public String realmGet$ModelSmallHeight() {
        return this.ModelSmallHeight;
    }

    public String realmGet$ModelSmallWidth() {
        return this.ModelSmallWidth;
    }

    public String realmGet$ModelWidth() {
        return this.ModelWidth;
    }

    public int realmGet$Width() {
        return this.Width;
    }

    public void realmSet$Amount(int i) {
        this.Amount = i;
    }

    public void realmSet$Description(String str) {
        this.Description = str;
    }

    public void realmSet$GlassType(String str) {
        this.GlassType = str;
    }

    public void realmSet$Height(int i) {
        this.Height = i;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$Model(String str) {
        this.Model = str;
    }

    public void realmSet$ModelHeight(String str) {
        this.ModelHeight = str;
    }

    public void realmSet$ModelPitchHeight(String str) {
        this.ModelPitchHeight = str;
    }

    public void realmSet$ModelRadius(String str) {
        this.ModelRadius = str;
    }

    public void realmSet$ModelSmallHeight(String str) {
        this.ModelSmallHeight = str;
    }

    public void realmSet$ModelSmallWidth(String str) {
        this.ModelSmallWidth = str;
    }

    public void realmSet$ModelWidth(String str) {
        this.ModelWidth = str;
    }

    public void realmSet$Width(int i) {
        this.Width = i;
    }
}
