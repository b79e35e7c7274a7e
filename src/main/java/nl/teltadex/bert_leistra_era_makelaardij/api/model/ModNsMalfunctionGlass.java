package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNsMalfunctionGlassRealmProxyInterface;

/**
 * All glass types that are incorporated in a malfunction notification
 *
 */
public class ModNsMalfunctionGlass extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNsMalfunctionGlassRealmProxyInterface {


    /// <summary>
    /// The jobnumber which belongs to this glass item
    /// </summary>
    public  String JobNumber   ;

    /**
     * Id of the normal storm malfunction glass type report
     */
    public  int Id = 0;

    /**
     * Description of the glass type that is involved with the failure
     */
    public  String GlassType  ;

    /**
     * Additional info about the GlassType
     */
    public  String GlassTypeComment  ;




    /**
     * One glass item. JobNumber is the link to the report it belongs to.
     */
    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public String realmGet$JobNumber() {
        return JobNumber;
    }

    @Override
    public void realmSet$JobNumber(String jobNumber) {
        JobNumber = jobNumber;
    }

    @Override
    public String realmGet$GlassType() {
        return GlassType;
    }

    @Override
    public void realmSet$GlassType(String glassType) {
        GlassType = glassType;
    }

    @Override
    public String realmGet$GlassTypeComment() {
        return GlassTypeComment;
    }

    @Override
    public void realmSet$GlassTypeComment(String glassTypeComment) {
        GlassTypeComment = glassTypeComment;
    }
}
