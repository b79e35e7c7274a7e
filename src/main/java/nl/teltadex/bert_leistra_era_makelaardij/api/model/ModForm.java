/*
 * Describes one form as a Realm record: its title, description, submit text and recipient address,
 * plus the ordered inputs held in a RealmList of ModFormInputField. Company_id and Module_id are
 * plain numbers that nothing here ties to other records. Getter and setter pairs read and write
 * the public fields directly, and a managed proxy replaces them with database access.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModFormRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;

public class ModForm
        extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModFormRealmProxyInterface {

    public int Company_id;
    public String Description;
    /**
     * Null on a freshly built instance until realmSet$FormInputFields is called. Each element is a
     * separate ModFormInputField record, and nothing here copies this form's Id into an element's
     * Form_id.
     */
    public RealmList<ModFormInputField> FormInputFields;
    public int Id;
    public int Module_id;
    public String RecipientEmailAddress;
    public String SubmitText;
    public String Title;

    public ModForm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$Company_id() {
        return this.Company_id;
    }

    public String realmGet$Description() {
        return this.Description;
    }

    public RealmList<ModFormInputField> realmGet$FormInputFields() {
        return this.FormInputFields;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public int realmGet$Module_id() {
        return this.Module_id;
    }

    public String realmGet$RecipientEmailAddress() {
        return this.RecipientEmailAddress;
    }

    public String realmGet$SubmitText() {
        return this.SubmitText;
    }

    public String realmGet$Title() {
        return this.Title;
    }

    public void realmSet$Company_id(int i) {
        this.Company_id = i;
    }

    public void realmSet$Description(String str) {
        this.Description = str;
    }

    /**
     * Takes a raw RealmList and stores it as given, so callers must pass only ModFormInputField
     * elements; the compiler does not check the element type here.
     */
    public void realmSet$FormInputFields(RealmList yVar) {
        this.FormInputFields = yVar;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$Module_id(int i) {
        this.Module_id = i;
    }

    public void realmSet$RecipientEmailAddress(String str) {
        this.RecipientEmailAddress = str;
    }

    public void realmSet$SubmitText(String str) {
        this.SubmitText = str;
    }

    public void realmSet$Title(String str) {
        this.Title = str;
    }
}
