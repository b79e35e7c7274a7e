/*
 * Stand-in for the interface that Realm's annotation processor generates for ModReportMail: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModReportMailRealmProxyInterface {
    String realmGet$Title();
    void realmSet$Title(String title);
    String realmGet$Body();
    void realmSet$Body(String body);
    String realmGet$ErrorCode();
    void realmSet$ErrorCode(String errorCode);
}
