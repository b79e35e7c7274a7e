/*
 * Stand-in for the interface that Realm's annotation processor generates for ModFormInputField: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModFormInputFieldRealmProxyInterface {
    int realmGet$Form_id();
    String realmGet$Hint();
    int realmGet$Id();
    boolean realmGet$IsAttachment();
    boolean realmGet$IsDate();
    boolean realmGet$IsEmail();
    boolean realmGet$IsMultiline();
    boolean realmGet$IsName();
    boolean realmGet$IsNumber();
    boolean realmGet$IsOptional();
    boolean realmGet$IsPhone();
    boolean realmGet$IsText();
    boolean realmGet$IsTime();
    int realmGet$MaxInput();
    int realmGet$MaxLines();
    String realmGet$MultipleChoiceOptions();
    String realmGet$Text();
    void realmSet$Form_id(int i);
    void realmSet$Hint(String str);
    void realmSet$Id(int i);
    void realmSet$IsAttachment(boolean z);
    void realmSet$IsDate(boolean z);
    void realmSet$IsEmail(boolean z);
    void realmSet$IsMultiline(boolean z);
    void realmSet$IsName(boolean z);
    void realmSet$IsNumber(boolean z);
    void realmSet$IsOptional(boolean z);
    void realmSet$IsPhone(boolean z);
    void realmSet$IsText(boolean z);
    void realmSet$IsTime(boolean z);
    void realmSet$MaxInput(int i);
    void realmSet$MaxLines(int i);
    void realmSet$MultipleChoiceOptions(String str);
    void realmSet$Text(String str);
}
