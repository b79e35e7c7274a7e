/*
 * Describes one input of a form as a Realm record: the label Text and Hint, a set of boolean kind
 * flags, length and line limits, and a multiple-choice option string. The flags are independent
 * booleans, so nothing here stops several from being true at once or all from being false. Form_id
 * is a plain number that refers back to a form. Every accessor pair only copies its matching
 * public field.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModFormInputFieldRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModFormInputField
        extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModFormInputFieldRealmProxyInterface {

    public int Form_id;
    public String Hint;
    public int Id;
    /**
     * Every Is* flag starts as false on a new instance, so an input built without any realmSet$Is*
     * call carries no kind at all.
     */
    public boolean IsAttachment;
    public boolean IsDate;
    public boolean IsEmail;
    public boolean IsMultiline;
    public boolean IsName;
    public boolean IsNumber;
    /**
     * IsOptional stands apart from the kind flags around it and can be combined with any of them.
     */
    public boolean IsOptional;
    public boolean IsPhone;
    public boolean IsText;
    public boolean IsTime;
    /**
     * MaxInput and MaxLines start at zero and accept any int, negatives included. Nothing here
     * treats zero as a special value or checks MaxLines against IsMultiline.
     */
    public int MaxInput;
    public int MaxLines;
    /**
     * Held as one String that stays null unless set; this class does not split it into separate
     * options.
     */
    public String MultipleChoiceOptions;
    public String Text;

    public ModFormInputField() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int realmGet$Form_id() {
        return this.Form_id;
    }

    public String realmGet$Hint() {
        return this.Hint;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public boolean realmGet$IsAttachment() {
        return this.IsAttachment;
    }

    public boolean realmGet$IsDate() {
        return this.IsDate;
    }

    public boolean realmGet$IsEmail() {
        return this.IsEmail;
    }

    public boolean realmGet$IsMultiline() {
        return this.IsMultiline;
    }

    public boolean realmGet$IsName() {
        return this.IsName;
    }

    public boolean realmGet$IsNumber() {
        return this.IsNumber;
    }

    public boolean realmGet$IsOptional() {
        return this.IsOptional;
    }

    public boolean realmGet$IsPhone() {
        return this.IsPhone;
    }

    public boolean realmGet$IsText() {
        return this.IsText;
    }

    public boolean realmGet$IsTime() {
        return this.IsTime;
    }

    public int realmGet$MaxInput() {
        return this.MaxInput;
    }

    public int realmGet$MaxLines() {
        return this.MaxLines;
    }

    public String realmGet$MultipleChoiceOptions() {
        return this.MultipleChoiceOptions;
    }

    public String realmGet$Text() {
        return this.Text;
    }

    public void realmSet$Form_id(int i) {
        this.Form_id = i;
    }

    public void realmSet$Hint(String str) {
        this.Hint = str;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$IsAttachment(boolean z) {
        this.IsAttachment = z;
    }

    public void realmSet$IsDate(boolean z) {
        this.IsDate = z;
    }

    public void realmSet$IsEmail(boolean z) {
        this.IsEmail = z;
    }

    public void realmSet$IsMultiline(boolean z) {
        this.IsMultiline = z;
    }

    public void realmSet$IsName(boolean z) {
        this.IsName = z;
    }

    public void realmSet$IsNumber(boolean z) {
        this.IsNumber = z;
    }

    public void realmSet$IsOptional(boolean z) {
        this.IsOptional = z;
    }

    public void realmSet$IsPhone(boolean z) {
        this.IsPhone = z;
    }

    public void realmSet$IsText(boolean z) {
        this.IsText = z;
    }

    public void realmSet$IsTime(boolean z) {
        this.IsTime = z;
    }

    public void realmSet$MaxInput(int i) {
        this.MaxInput = i;
    }

    public void realmSet$MaxLines(int i) {
        this.MaxLines = i;
    }

    public void realmSet$MultipleChoiceOptions(String str) {
        this.MultipleChoiceOptions = str;
    }

    public void realmSet$Text(String str) {
        this.Text = str;
    }
}
