/*
 * Holds one agenda event as a Realm object: ids, title, description, location, start and end
 * dates, and an image file name. It matches ModAgendaCtaEvent without the form id and the
 * call-to-action fields. Its realmGet$/realmSet$ methods implement Realm's proxy interface by
 * passing values straight between callers and the public fields, with no validation.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAgendaEventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class ModAgendaEvent extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAgendaEventRealmProxyInterface
{
	public int Id;
	public int Company_id;
	public String Title;
	public String Description;
	public String Location;
	/**
	 * StartDate and EndDate are null on a fresh instance, and this class does not enforce their
	 * order.
	 */
	public Date StartDate;
	public Date EndDate;
	public String ImageFileName;


	public ModAgendaEvent()
	{
		// managed proxies set up their Realm object context here
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}


	@Override
	public int realmGet$Company_id()
	{
		return Company_id;
	}

	@Override
	public String realmGet$Description()
	{
		return Description;
	}

	@Override
	public Date realmGet$EndDate()
	{
		return EndDate;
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
	public String realmGet$Location()
	{
		return Location;
	}

	@Override
	public Date realmGet$StartDate()
	{
		return StartDate;
	}

	@Override
	public String realmGet$Title()
	{
		return Title;
	}

	/**
	 * The setters accept any value, including null dates and strings, and store it unchanged.
	 */
	@Override
	public void realmSet$Company_id(int company_id)
	{
		Company_id = company_id;
	}

	@Override
	public void realmSet$Description(String description)
	{
		Description = description;
	}

	@Override
	public void realmSet$EndDate(Date endDate)
	{
		EndDate = endDate;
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
	public void realmSet$Location(String location)
	{
		Location = location;
	}

	@Override
	public void realmSet$StartDate(Date startDate)
	{
		StartDate = startDate;
	}

	@Override
	public void realmSet$Title(String title)
	{
		Title = title;
	}
}
