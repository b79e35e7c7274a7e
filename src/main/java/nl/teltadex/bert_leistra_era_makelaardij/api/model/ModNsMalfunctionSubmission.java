package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNsMalfunctionSubmissionRealmProxyInterface;
import io.realm.RealmList;

import java.util.Date;

/**
 * Normal storm storing singleMalfunction item
 *
 */
public class ModNsMalfunctionSubmission extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNsMalfunctionSubmissionRealmProxyInterface {

    //region Submission info
    /**
     * Id of the local (offline) normal storm malfunction item
     */
    public int Id = 0;
    /**
     * Communication device id for this malfunction submission
     */
    public String DeviceId  ;
    /**
     * Identifier of a company
     */
    public int CompanyId   ;
    /**
     * Name of the user
     *
     */
    public String Name;
    /**
     * Message composed by the user
     */
    public String Message;
    /**
     * Date and time of submission
     */
    public Date SubmitDate;
    /// <summary>
    /// When true, the information was correct and complete and is marked for submission. Note; the notification can still be updated and re-submitted
    /// </summary>
    public boolean IsFinalSubmission;
    //endregion

    /**
     * Cause of the malfunction
     */
    public String Cause;
    /**
     * Job number of the normal storm malfunction
     */
    public String JobNumber;
    /**
     * Determines if the user already involved the retail business resolve this
     */
    public boolean WithRetail   ;
    /**
     * The name of the person from the retail business
     */
    public String RetailPersonName;
    /**
     * List of malfunctions per glass type
     */
    public RealmList<ModNsMalfunctionGlass> MalfunctionGlassItems;


    /**
     * A locally stored submission, with its glass items held in MalfunctionGlassItems.
     */
    @Override
    public int realmGet$Id() {
        return Id;
    }

    /**
     * Id starts at 0 until a value is set.
     */
    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public String realmGet$DeviceId() {
        return DeviceId;
    }

    @Override
    public void realmSet$DeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    @Override
    public int realmGet$CompanyId() {
        return CompanyId;
    }

    @Override
    public void realmSet$CompanyId(int companyId) {
        CompanyId = companyId;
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
    public String realmGet$Message() {
        return Message;
    }

    @Override
    public void realmSet$Message(String message) {
        Message = message;
    }

    @Override
    public Date realmGet$SubmitDate() {
        return SubmitDate;
    }

    @Override
    public void realmSet$SubmitDate(Date submitDate) {
        SubmitDate = submitDate;
    }

    /**
     * The flag is a primitive boolean, so it reads false until set. Per the field comment, a true
     * value still allows later updates and re-submission.
     */
    @Override
    public boolean realmGet$IsFinalSubmission() {
        return IsFinalSubmission;
    }

    @Override
    public void realmSet$IsFinalSubmission(boolean isFinalSubmission) {
        IsFinalSubmission = isFinalSubmission;
    }

    @Override
    public String realmGet$Cause() {
        return Cause;
    }

    @Override
    public void realmSet$Cause(String cause) {
        Cause = cause;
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
    public boolean realmGet$WithRetail() {
        return WithRetail;
    }

    @Override
    public void realmSet$WithRetail(boolean withRetail) {
        WithRetail = withRetail;
    }

    @Override
    public String realmGet$RetailPersonName() {
        return RetailPersonName;
    }

    @Override
    public void realmSet$RetailPersonName(String retailPersonName) {
        RetailPersonName = retailPersonName;
    }

    /**
     * This getter returns the list without its element type. Callers that need
     * ModNsMalfunctionGlass items must cast, or use the field directly.
     */
    @Override
    public RealmList realmGet$MalfunctionGlassItems() {
        return MalfunctionGlassItems;
    }

    public void realmSet$MalfunctionGlassItems(RealmList<ModNsMalfunctionGlass> malfunctionGlassItems) {
        MalfunctionGlassItems = malfunctionGlassItems;
    }
}
