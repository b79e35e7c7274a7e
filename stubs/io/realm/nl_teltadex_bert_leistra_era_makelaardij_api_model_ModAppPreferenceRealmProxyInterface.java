/*
 * Stand-in for the interface that Realm's annotation processor generates for ModAppPreference: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAppPreferenceRealmProxyInterface {
    String realmGet$AppColor();
    String realmGet$AppLocale();
    String realmGet$AppName();
    boolean realmGet$CanSavePhotos();
    boolean realmGet$CanSharePhotos();
    String realmGet$CustomAccentColor();
    String realmGet$DrawerHeaderImageFileName();
    boolean realmGet$HasNewsShareEnabled();
    boolean realmGet$HomeBackgroundColorEnabled();
    boolean realmGet$HomeModuleColorImageEnabled();
    boolean realmGet$HomeModuleColorTextEnabled();
    int realmGet$HomeModuleSizeOption();
    int realmGet$HomeSliderImageHeight();
    int realmGet$HomeSliderImageWidth();
    boolean realmGet$HomeTileBackgroundColorEnabled();
    boolean realmGet$HomeTileNoCardViewEnabled();
    boolean realmGet$HomeTilesCircularEnabled();
    int realmGet$Id();
    boolean realmGet$IsForInternalUseOnly();
    String realmGet$MenuCardFullText();
    String realmGet$MenuCardImageFileName();
    boolean realmGet$NewsCtaPublishIsEventDate();
    int realmGet$NewsDisplayType();
    String realmGet$PrimaryColor();
    String realmGet$PrimaryDarkColor();
    boolean realmGet$ShowAboutAppModule();
    boolean realmGet$UseSettlementsAsBranches();
    void realmSet$AppColor(String appColor);
    void realmSet$AppLocale(String appLocale);
    void realmSet$AppName(String appName);
    void realmSet$CanSavePhotos(boolean canSavePhotos);
    void realmSet$CanSharePhotos(boolean canSharePhotos);
    void realmSet$CustomAccentColor(String customAccentColor);
    void realmSet$DrawerHeaderImageFileName(String drawerHeaderImageFileName);
    void realmSet$HasNewsShareEnabled(boolean hasNewsShareEnabled);
    void realmSet$HomeBackgroundColorEnabled(boolean homeBackgroundColorEnabled);
    void realmSet$HomeModuleColorImageEnabled(boolean homeModuleColorImageEnabled);
    void realmSet$HomeModuleColorTextEnabled(boolean homeModuleColorTextEnabled);
    void realmSet$HomeModuleSizeOption(int homeModuleSizeOption);
    void realmSet$HomeSliderImageHeight(int homeSliderImageHeight);
    void realmSet$HomeSliderImageWidth(int homeSliderImageWidth);
    void realmSet$HomeTileBackgroundColorEnabled(boolean homeTileBackgroundColorEnabled);
    void realmSet$HomeTileNoCardViewEnabled(boolean homeTileNoCardViewEnabled);
    void realmSet$HomeTilesCircularEnabled(boolean homeTilesCircularEnabled);
    void realmSet$Id(int id);
    void realmSet$IsForInternalUseOnly(boolean isForInternalUseOnly);
    void realmSet$MenuCardFullText(String menuCardFullText);
    void realmSet$MenuCardImageFileName(String menuCardImageFileName);
    void realmSet$NewsCtaPublishIsEventDate(boolean newsCtaPublishIsEventDate);
    void realmSet$NewsDisplayType(int newsDisplayType);
    void realmSet$PrimaryColor(String primaryColor);
    void realmSet$PrimaryDarkColor(String primaryDarkColor);
    void realmSet$ShowAboutAppModule(boolean showAboutAppModule);
    void realmSet$UseSettlementsAsBranches(boolean useSettlementsAsBranches);
}
