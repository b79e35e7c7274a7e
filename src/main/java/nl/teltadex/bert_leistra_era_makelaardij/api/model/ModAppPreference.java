/*
 * Keeps one record of app-wide display settings as a Realm object. It covers news display mode and
 * sharing, theme colours and home-screen toggles, home tile sizing and slider image dimensions,
 * locale and app name, drawer and menu-card content, and several feature flags. Each
 * realmGet$/realmSet$ method implements Realm's proxy interface by reading or assigning its own
 * public field, so the class does nothing beyond storage. A fresh unmanaged instance reports Java
 * defaults: 0 for ints, false for flags and null for strings.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAppPreferenceRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModAppPreference extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAppPreferenceRealmProxyInterface
{
	public int Id;


	// News
	public int NewsDisplayType;
	public boolean HasNewsShareEnabled;


	// Theme
	public String PrimaryColor;
	public String PrimaryDarkColor;
	public String AppColor;
	public String CustomAccentColor;
	/**
	 * These five home flags are independent. This class enforces no combination, so any mix of
	 * true and false can be stored.
	 */
	public boolean HomeModuleColorTextEnabled;
	public boolean HomeModuleColorImageEnabled;
	public boolean HomeBackgroundColorEnabled;
	public boolean HomeTileBackgroundColorEnabled;
	public boolean HomeTileNoCardViewEnabled;

	// Home appearance
	public int HomeModuleSizeOption;
	public boolean HomeTilesCircularEnabled;
	/**
	 * Width and height are stored separately, with nothing here keeping them positive or related.
	 * A width/height ratio computed from an unset record would divide by a height of 0.
	 */
	public int HomeSliderImageWidth;
	public int HomeSliderImageHeight;

	// Others
	public String AppLocale;
	public String AppName;
	public String DrawerHeaderImageFileName;
	public String MenuCardImageFileName;
	public String MenuCardFullText;

	/**
	 * Both flags default to false, so the about-app module is not shown and settlements are not
	 * used as branches until they are set.
	 */
	public boolean ShowAboutAppModule;
	public boolean UseSettlementsAsBranches;

	/**
	 * The photo flags are separate fields. For example, CanSharePhotos true with CanSavePhotos
	 * false is a valid stored state.
	 */
	public boolean CanSharePhotos;
	public boolean CanSavePhotos;

	public boolean NewsCtaPublishIsEventDate;

	// flags
	public boolean IsForInternalUseOnly;


	public ModAppPreference()
	{
		// managed proxies set up their Realm object context here
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}


	/**
	 * Each getter returns its field exactly as stored, with no fallback for null strings or zero
	 * values.
	 */
	@Override
	public String realmGet$AppColor()
	{
		return AppColor;
	}

	@Override
	public String realmGet$AppLocale()
	{
		return AppLocale;
	}

	@Override
	public String realmGet$AppName()
	{
		return AppName;
	}

	@Override
	public boolean realmGet$CanSavePhotos()
	{
		return CanSavePhotos;
	}

	@Override
	public boolean realmGet$CanSharePhotos()
	{
		return CanSharePhotos;
	}

	@Override
	public String realmGet$CustomAccentColor()
	{
		return CustomAccentColor;
	}

	@Override
	public String realmGet$DrawerHeaderImageFileName()
	{
		return DrawerHeaderImageFileName;
	}

	@Override
	public boolean realmGet$HasNewsShareEnabled()
	{
		return HasNewsShareEnabled;
	}

	@Override
	public boolean realmGet$HomeBackgroundColorEnabled()
	{
		return HomeBackgroundColorEnabled;
	}

	@Override
	public boolean realmGet$HomeModuleColorImageEnabled()
	{
		return HomeModuleColorImageEnabled;
	}

	@Override
	public boolean realmGet$HomeModuleColorTextEnabled()
	{
		return HomeModuleColorTextEnabled;
	}

	@Override
	public int realmGet$HomeModuleSizeOption()
	{
		return HomeModuleSizeOption;
	}

	@Override
	public int realmGet$HomeSliderImageHeight()
	{
		return HomeSliderImageHeight;
	}

	@Override
	public int realmGet$HomeSliderImageWidth()
	{
		return HomeSliderImageWidth;
	}

	@Override
	public boolean realmGet$HomeTileBackgroundColorEnabled()
	{
		return HomeTileBackgroundColorEnabled;
	}

	@Override
	public boolean realmGet$HomeTileNoCardViewEnabled()
	{
		return HomeTileNoCardViewEnabled;
	}

	@Override
	public boolean realmGet$HomeTilesCircularEnabled()
	{
		return HomeTilesCircularEnabled;
	}

	@Override
	public int realmGet$Id()
	{
		return Id;
	}

	@Override
	public boolean realmGet$IsForInternalUseOnly()
	{
		return IsForInternalUseOnly;
	}

	@Override
	public String realmGet$MenuCardFullText()
	{
		return MenuCardFullText;
	}

	@Override
	public String realmGet$MenuCardImageFileName()
	{
		return MenuCardImageFileName;
	}

	@Override
	public boolean realmGet$NewsCtaPublishIsEventDate()
	{
		return NewsCtaPublishIsEventDate;
	}

	@Override
	public int realmGet$NewsDisplayType()
	{
		return NewsDisplayType;
	}

	@Override
	public String realmGet$PrimaryColor()
	{
		return PrimaryColor;
	}

	@Override
	public String realmGet$PrimaryDarkColor()
	{
		return PrimaryDarkColor;
	}

	@Override
	public boolean realmGet$ShowAboutAppModule()
	{
		return ShowAboutAppModule;
	}

	@Override
	public boolean realmGet$UseSettlementsAsBranches()
	{
		return UseSettlementsAsBranches;
	}

	/**
	 * The setters store values unchanged and unchecked. For example,
	 * realmSet$HomeSliderImageWidth(-1) keeps -1, and realmSet$AppColor(null) clears the colour.
	 */
	@Override
	public void realmSet$AppColor(String appColor)
	{
		AppColor = appColor;
	}

	@Override
	public void realmSet$AppLocale(String appLocale)
	{
		AppLocale = appLocale;
	}

	@Override
	public void realmSet$AppName(String appName)
	{
		AppName = appName;
	}

	@Override
	public void realmSet$CanSavePhotos(boolean canSavePhotos)
	{
		CanSavePhotos = canSavePhotos;
	}

	@Override
	public void realmSet$CanSharePhotos(boolean canSharePhotos)
	{
		CanSharePhotos = canSharePhotos;
	}

	@Override
	public void realmSet$CustomAccentColor(String customAccentColor)
	{
		CustomAccentColor = customAccentColor;
	}

	@Override
	public void realmSet$DrawerHeaderImageFileName(String drawerHeaderImageFileName)
	{
		DrawerHeaderImageFileName = drawerHeaderImageFileName;
	}

	@Override
	public void realmSet$HasNewsShareEnabled(boolean hasNewsShareEnabled)
	{
		HasNewsShareEnabled = hasNewsShareEnabled;
	}

	@Override
	public void realmSet$HomeBackgroundColorEnabled(boolean homeBackgroundColorEnabled)
	{
		HomeBackgroundColorEnabled = homeBackgroundColorEnabled;
	}

	@Override
	public void realmSet$HomeModuleColorImageEnabled(boolean homeModuleColorImageEnabled)
	{
		HomeModuleColorImageEnabled = homeModuleColorImageEnabled;
	}

	@Override
	public void realmSet$HomeModuleColorTextEnabled(boolean homeModuleColorTextEnabled)
	{
		HomeModuleColorTextEnabled = homeModuleColorTextEnabled;
	}

	@Override
	public void realmSet$HomeModuleSizeOption(int homeModuleSizeOption)
	{
		HomeModuleSizeOption = homeModuleSizeOption;
	}

	@Override
	public void realmSet$HomeSliderImageHeight(int homeSliderImageHeight)
	{
		HomeSliderImageHeight = homeSliderImageHeight;
	}

	@Override
	public void realmSet$HomeSliderImageWidth(int homeSliderImageWidth)
	{
		HomeSliderImageWidth = homeSliderImageWidth;
	}

	@Override
	public void realmSet$HomeTileBackgroundColorEnabled(boolean homeTileBackgroundColorEnabled)
	{
		HomeTileBackgroundColorEnabled = homeTileBackgroundColorEnabled;
	}

	@Override
	public void realmSet$HomeTileNoCardViewEnabled(boolean homeTileNoCardViewEnabled)
	{
		HomeTileNoCardViewEnabled = homeTileNoCardViewEnabled;
	}

	@Override
	public void realmSet$HomeTilesCircularEnabled(boolean homeTilesCircularEnabled)
	{
		HomeTilesCircularEnabled = homeTilesCircularEnabled;
	}

	@Override
	public void realmSet$Id(int id)
	{
		Id = id;
	}

	@Override
	public void realmSet$IsForInternalUseOnly(boolean isForInternalUseOnly)
	{
		IsForInternalUseOnly = isForInternalUseOnly;
	}

	@Override
	public void realmSet$MenuCardFullText(String menuCardFullText)
	{
		MenuCardFullText = menuCardFullText;
	}

	@Override
	public void realmSet$MenuCardImageFileName(String menuCardImageFileName)
	{
		MenuCardImageFileName = menuCardImageFileName;
	}

	@Override
	public void realmSet$NewsCtaPublishIsEventDate(boolean newsCtaPublishIsEventDate)
	{
		NewsCtaPublishIsEventDate = newsCtaPublishIsEventDate;
	}

	@Override
	public void realmSet$NewsDisplayType(int newsDisplayType)
	{
		NewsDisplayType = newsDisplayType;
	}

	@Override
	public void realmSet$PrimaryColor(String primaryColor)
	{
		PrimaryColor = primaryColor;
	}

	@Override
	public void realmSet$PrimaryDarkColor(String primaryDarkColor)
	{
		PrimaryDarkColor = primaryDarkColor;
	}

	@Override
	public void realmSet$ShowAboutAppModule(boolean showAboutAppModule)
	{
		ShowAboutAppModule = showAboutAppModule;
	}

	@Override
	public void realmSet$UseSettlementsAsBranches(boolean useSettlementsAsBranches)
	{
		UseSettlementsAsBranches = useSettlementsAsBranches;
	}
}
