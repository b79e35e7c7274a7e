/*
 * Stand-in for the interface that Realm's annotation processor generates for ModNsMalfunctionGlass: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModNsMalfunctionGlassRealmProxyInterface {
    int realmGet$Id();
    void realmSet$Id(int id);
    String realmGet$JobNumber();
    void realmSet$JobNumber(String jobNumber);
    String realmGet$GlassType();
    void realmSet$GlassType(String glassType);
    String realmGet$GlassTypeComment();
    void realmSet$GlassTypeComment(String glassTypeComment);
}
