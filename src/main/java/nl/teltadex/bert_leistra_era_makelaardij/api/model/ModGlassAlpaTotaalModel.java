/*
 * Pairs a model number with an image number as a small Realm record, and offers a constructor that
 * fills both values in one call.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGlassAlpaTotaalModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModGlassAlpaTotaalModel extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGlassAlpaTotaalModelRealmProxyInterface {

    public int Id;
    public int ModelId;
    /**
     * Held as an int rather than a file name string, and zero until set.
     */
    public int ImageFileName;

    public ModGlassAlpaTotaalModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls the realmSet$ methods instead of assigning the fields, so any override of those
     * setters takes effect. Id is not touched and stays zero for the caller to set.
     */
    public ModGlassAlpaTotaalModel(int ModelId, int ImageFileName) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$ModelId(ModelId);
        realmSet$ImageFileName(ImageFileName);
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
    public int realmGet$ModelId() {
        return ModelId;
    }

    @Override
    public void realmSet$ModelId(int ModelId) {
        this.ModelId = ModelId;
    }

    @Override
    public int realmGet$ImageFileName() {
        return ImageFileName;
    }

    @Override
    public void realmSet$ImageFileName(int ImageFileName) {
        this.ImageFileName = ImageFileName;
    }
}
