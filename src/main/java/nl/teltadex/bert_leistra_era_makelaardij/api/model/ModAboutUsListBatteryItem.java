/*
 * Holds one list entry as a Realm object: an id, the owning company id, a title, an image file
 * name and a link. It has the same five fields as ModAboutUsListItem. Each realmGet$/realmSet$
 * method belongs to the interface Realm's proxy class relies on. Here they only read or assign the
 * matching public field, so an object made with new is a plain value holder until Realm manages
 * it.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAboutUsListBatteryItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModAboutUsListBatteryItem extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAboutUsListBatteryItemRealmProxyInterface
{
	public int Id;
	public int CompanyId;
	public String Title;
	public String ImageFileName;
	public String Url;


	public ModAboutUsListBatteryItem()
	{
		// managed proxies set up their Realm object context here
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}


	@Override
	public int realmGet$CompanyId()
	{
		return CompanyId;
	}

	@Override
	public int realmGet$Id()
	{
		return Id;
	}

	@Override
	public String realmGet$ImageFileName()
	{
		return ImageFileName;
	}

	@Override
	public String realmGet$Title()
	{
		return Title;
	}

	@Override
	public String realmGet$Url()
	{
		return Url;
	}

	/**
	 * The setters store what they are given without checks. Null strings, negative ids and
	 * repeated Id values are all accepted by this class.
	 */
	@Override
	public void realmSet$CompanyId(int companyId)
	{
		CompanyId = companyId;
	}

	@Override
	public void realmSet$Id(int id)
	{
		Id = id;
	}

	@Override
	public void realmSet$ImageFileName(String imageFileName)
	{
		ImageFileName = imageFileName;
	}

	@Override
	public void realmSet$Title(String title)
	{
		Title = title;
	}

	@Override
	public void realmSet$Url(String url)
	{
		Url = url;
	}
}
