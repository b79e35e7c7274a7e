/*
 * Stand-in for the interface that Realm's annotation processor generates for ModCompanyModule: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModCompanyModuleRealmProxyInterface {
    int realmGet$CompanyId();
    int realmGet$Id();
    String realmGet$ModuleDisplayName();
    String realmGet$ModuleDrawableName();
    int realmGet$ModuleId();
    String realmGet$ModuleImageFileName();
    int realmGet$ModuleIndex();
    String realmGet$Parameter1();
    String realmGet$Parameter2();
    String realmGet$Parameter3();
    void realmSet$CompanyId(int companyId);
    void realmSet$Id(int id);
    void realmSet$ModuleDisplayName(String moduleDisplayName);
    void realmSet$ModuleDrawableName(String moduleDrawableName);
    void realmSet$ModuleId(int moduleId);
    void realmSet$ModuleImageFileName(String moduleImageFileName);
    void realmSet$ModuleIndex(int moduleIndex);
    void realmSet$Parameter1(String parameter1);
    void realmSet$Parameter2(String parameter2);
    void realmSet$Parameter3(String parameter3);
}
