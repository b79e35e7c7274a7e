/*
 * Stand-in for the interface that Realm's annotation processor generates for ModNsMalfunctionSubmission: its
 * accessors, which the model implements.
 */
package io.realm;

import java.util.Date;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNsMalfunctionGlass;


public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNsMalfunctionSubmissionRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int id);
    String realmGet$DeviceId();
    void realmSet$DeviceId(String deviceId);
    int realmGet$CompanyId();
    void realmSet$CompanyId(int companyId);
    String realmGet$Name();
    void realmSet$Name(String name);
    String realmGet$Message();
    void realmSet$Message(String message);
    Date realmGet$SubmitDate();
    void realmSet$SubmitDate(Date submitDate);
    boolean realmGet$IsFinalSubmission();
    void realmSet$IsFinalSubmission(boolean isFinalSubmission);
    String realmGet$Cause();
    void realmSet$Cause(String cause);
    String realmGet$JobNumber();
    void realmSet$JobNumber(String jobNumber);
    boolean realmGet$WithRetail();
    void realmSet$WithRetail(boolean withRetail);
    String realmGet$RetailPersonName();
    void realmSet$RetailPersonName(String retailPersonName);
    RealmList realmGet$MalfunctionGlassItems();
    void realmSet$MalfunctionGlassItems(RealmList<ModNsMalfunctionGlass> malfunctionGlassItems);
}
