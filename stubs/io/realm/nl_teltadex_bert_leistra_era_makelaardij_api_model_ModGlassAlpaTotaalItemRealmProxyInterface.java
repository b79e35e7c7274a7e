/*
 * Stand-in for the interface that Realm's annotation processor generates for ModGlassAlpaTotaalItem: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGlassAlpaTotaalItemRealmProxyInterface {
    int realmGet$Amount();
    String realmGet$Description();
    String realmGet$GlassType();
    int realmGet$Height();
    int realmGet$Id();
    String realmGet$Model();
    String realmGet$ModelHeight();
    String realmGet$ModelPitchHeight();
    String realmGet$ModelRadius();
    String realmGet$ModelSmallHeight();
    String realmGet$ModelSmallWidth();
    String realmGet$ModelWidth();
    int realmGet$Width();
    void realmSet$Amount(int i);
    void realmSet$Description(String str);
    void realmSet$GlassType(String str);
    void realmSet$Height(int i);
    void realmSet$Id(int i);
    void realmSet$Model(String str);
    void realmSet$ModelHeight(String str);
    void realmSet$ModelPitchHeight(String str);
    void realmSet$ModelRadius(String str);
    void realmSet$ModelSmallHeight(String str);
    void realmSet$ModelSmallWidth(String str);
    void realmSet$ModelWidth(String str);
    void realmSet$Width(int i);
}
