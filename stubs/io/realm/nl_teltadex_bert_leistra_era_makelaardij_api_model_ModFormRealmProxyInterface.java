/*
 * Stand-in for the interface that Realm's annotation processor generates for ModForm: its
 * accessors, which the model implements.
 */
package io.realm;

import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModFormInputField;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModFormRealmProxyInterface {
    int realmGet$Company_id();
    String realmGet$Description();
    RealmList<ModFormInputField> realmGet$FormInputFields();
    int realmGet$Id();
    int realmGet$Module_id();
    String realmGet$RecipientEmailAddress();
    String realmGet$SubmitText();
    String realmGet$Title();
    void realmSet$Company_id(int i);
    void realmSet$Description(String str);
    void realmSet$FormInputFields(RealmList formInputFields);
    void realmSet$Id(int i);
    void realmSet$Module_id(int i);
    void realmSet$RecipientEmailAddress(String str);
    void realmSet$SubmitText(String str);
    void realmSet$Title(String str);
}
