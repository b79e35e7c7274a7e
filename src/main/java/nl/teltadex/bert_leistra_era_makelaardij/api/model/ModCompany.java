/*
 * Represents one company and its app configuration as a Realm object. It holds ids, a database
 * version number, name and theme colours, contact and location details, about and share texts, and
 * two to-many links: to time rows (ModCompanyTime) and to module rows (ModCompanyModule). Each
 * realmGet$/realmSet$ method implements Realm's proxy interface by reading or assigning one public
 * field, so the class enforces no relations between fields. An instance made with new starts with
 * both lists null and every flag false.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModCompanyRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;

public class ModCompany extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModCompanyRealmProxyInterface
{
	public int Id;
	/**
	 * MainSettlementCompanyId is a bare int reference to another company's Id, 0 until set.
	 * Nothing here checks that such a company exists.
	 */
	public int MainSettlementCompanyId;

	/**
	 * DatabaseVersion is stored as supplied; this class neither compares nor increments it.
	 */
	public int DatabaseVersion;

	public String Name;
	public String PrimaryColor;
	public String PrimaryDarkColor;
	public String CustomAccentColor;

	public String SettlementImageFileName;
	public String Address;
	/**
	 * Coordinates are kept as strings rather than numbers. Numeric use needs parsing and must
	 * allow for null or empty values.
	 */
	public String Latitude;
	public String Longitude;
	public String PhoneNumber;
	public String Email;
	public String Website;

	public String AboutApp;
	public String AboutUs;
	public String AboutAppImageFileName;
	public String AboutUsImageFileName;

	public String AppShareText;
	public String AppShareGplayLink;
	public String AppShareAppleLink;

	/**
	 * Both lists are null on an unmanaged instance until a list is assigned, so callers must check
	 * before iterating them.
	 */
	public RealmList<ModCompanyTime> CompanyTimes;
	public RealmList<ModCompanyModule> Modules;

	/**
	 * This layout flag defaults to false when unset.
	 */
	public boolean Android_UseBottomNavigation;

	/**
	 * IsDeactivated and IsForInternalUseOnly default to false, and nothing in this class acts on
	 * them.
	 */
	public boolean IsDeactivated;
	public boolean IsForInternalUseOnly;


	public ModCompany()
	{
		// managed proxies set up their Realm object context here
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}


	@Override
	public String realmGet$AboutApp()
	{
		return AboutApp;
	}

	@Override
	public String realmGet$AboutAppImageFileName()
	{
		return AboutAppImageFileName;
	}

	@Override
	public String realmGet$AboutUs()
	{
		return AboutUs;
	}

	@Override
	public String realmGet$AboutUsImageFileName()
	{
		return AboutUsImageFileName;
	}

	@Override
	public String realmGet$Address()
	{
		return Address;
	}

	@Override
	public boolean realmGet$Android_UseBottomNavigation()
	{
		return Android_UseBottomNavigation;
	}

	@Override
	public String realmGet$AppShareAppleLink()
	{
		return AppShareAppleLink;
	}

	@Override
	public String realmGet$AppShareGplayLink()
	{
		return AppShareGplayLink;
	}

	@Override
	public String realmGet$AppShareText()
	{
		return AppShareText;
	}

	/**
	 * Returns the stored list itself rather than a copy, so adding to or removing from it changes
	 * this company's list.
	 */
	@Override
	public RealmList realmGet$CompanyTimes()
	{
		return CompanyTimes;
	}

	@Override
	public String realmGet$CustomAccentColor()
	{
		return CustomAccentColor;
	}

	@Override
	public int realmGet$DatabaseVersion()
	{
		return DatabaseVersion;
	}

	@Override
	public String realmGet$Email()
	{
		return Email;
	}

	@Override
	public int realmGet$Id()
	{
		return Id;
	}

	@Override
	public boolean realmGet$IsDeactivated()
	{
		return IsDeactivated;
	}

	@Override
	public boolean realmGet$IsForInternalUseOnly()
	{
		return IsForInternalUseOnly;
	}

	@Override
	public String realmGet$Latitude()
	{
		return Latitude;
	}

	@Override
	public String realmGet$Longitude()
	{
		return Longitude;
	}

	@Override
	public int realmGet$MainSettlementCompanyId()
	{
		return MainSettlementCompanyId;
	}

	@Override
	public RealmList realmGet$Modules()
	{
		return Modules;
	}

	@Override
	public String realmGet$Name()
	{
		return Name;
	}

	@Override
	public String realmGet$PhoneNumber()
	{
		return PhoneNumber;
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
	public String realmGet$SettlementImageFileName()
	{
		return SettlementImageFileName;
	}

	@Override
	public String realmGet$Website()
	{
		return Website;
	}

	/**
	 * The setters assign without validation. For example, realmSet$Latitude("") stores an empty
	 * string and realmSet$Name(null) stores null.
	 */
	@Override
	public void realmSet$AboutApp(String aboutApp)
	{
		AboutApp = aboutApp;
	}

	@Override
	public void realmSet$AboutAppImageFileName(String aboutAppImageFileName)
	{
		AboutAppImageFileName = aboutAppImageFileName;
	}

	@Override
	public void realmSet$AboutUs(String aboutUs)
	{
		AboutUs = aboutUs;
	}

	@Override
	public void realmSet$AboutUsImageFileName(String aboutUsImageFileName)
	{
		AboutUsImageFileName = aboutUsImageFileName;
	}

	@Override
	public void realmSet$Address(String address)
	{
		Address = address;
	}

	@Override
	public void realmSet$Android_UseBottomNavigation(boolean android_UseBottomNavigation)
	{
		Android_UseBottomNavigation = android_UseBottomNavigation;
	}

	@Override
	public void realmSet$AppShareAppleLink(String appShareAppleLink)
	{
		AppShareAppleLink = appShareAppleLink;
	}

	@Override
	public void realmSet$AppShareGplayLink(String appShareGplayLink)
	{
		AppShareGplayLink = appShareGplayLink;
	}

	@Override
	public void realmSet$AppShareText(String appShareText)
	{
		AppShareText = appShareText;
	}

	/**
	 * Stores the given list reference itself, so later changes to that list show through this
	 * object, and passing null removes the link.
	 */
	public void realmSet$CompanyTimes(RealmList companyTimes)
	{
		CompanyTimes = companyTimes;
	}

	@Override
	public void realmSet$CustomAccentColor(String customAccentColor)
	{
		CustomAccentColor = customAccentColor;
	}

	@Override
	public void realmSet$DatabaseVersion(int databaseVersion)
	{
		DatabaseVersion = databaseVersion;
	}

	@Override
	public void realmSet$Email(String email)
	{
		Email = email;
	}

	@Override
	public void realmSet$Id(int id)
	{
		Id = id;
	}

	@Override
	public void realmSet$IsDeactivated(boolean isDeactivated)
	{
		IsDeactivated = isDeactivated;
	}

	@Override
	public void realmSet$IsForInternalUseOnly(boolean isForInternalUseOnly)
	{
		IsForInternalUseOnly = isForInternalUseOnly;
	}

	@Override
	public void realmSet$Latitude(String latitude)
	{
		Latitude = latitude;
	}

	@Override
	public void realmSet$Longitude(String longitude)
	{
		Longitude = longitude;
	}

	@Override
	public void realmSet$MainSettlementCompanyId(int mainSettlementCompanyId)
	{
		MainSettlementCompanyId = mainSettlementCompanyId;
	}

	/**
	 * Like realmSet$CompanyTimes, this keeps the caller's list reference rather than copying its
	 * elements.
	 */
	public void realmSet$Modules(RealmList modules)
	{
		Modules = modules;
	}

	@Override
	public void realmSet$Name(String name)
	{
		Name = name;
	}

	@Override
	public void realmSet$PhoneNumber(String phoneNumber)
	{
		PhoneNumber = phoneNumber;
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
	public void realmSet$SettlementImageFileName(String settlementImageFileName)
	{
		SettlementImageFileName = settlementImageFileName;
	}

	@Override
	public void realmSet$Website(String website)
	{
		Website = website;
	}
}
