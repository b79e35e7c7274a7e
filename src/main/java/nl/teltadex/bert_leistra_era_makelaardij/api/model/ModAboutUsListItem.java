/*
 * Stores one list item as a Realm object: id, company id, title, image file name and link, the
 * same fields as ModAboutUsListBatteryItem. Its realmGet$/realmSet$ methods satisfy Realm's proxy
 * interface by copying straight to and from the public fields. An unmanaged instance therefore
 * behaves as simple storage with no logic.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAboutUsListItemRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModAboutUsListItem extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAboutUsListItemRealmProxyInterface
{
	public int Id;
	public int CompanyId;
	public String Title;
	public String ImageFileName;
	public String Url;


	public ModAboutUsListItem()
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
	 * The setters apply no validation. A null Title or Url is kept as null, and no primary key is
	 * declared here to stop duplicate Id values.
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
