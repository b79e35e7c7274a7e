/*
 * Describes one agenda event that may carry a call to action, stored as a Realm object. It holds
 * the event id, company id and form id, title, description, location, start and end dates, a
 * call-to-action flag with its text, and an image file name. The realmGet$/realmSet$ methods
 * fulfil Realm's proxy interface by reading or writing the public fields one to one. The class
 * therefore applies no rules between fields, and nothing here checks that EndDate falls after
 * StartDate.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAgendaCtaEventRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class ModAgendaCtaEvent extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAgendaCtaEventRealmProxyInterface
{
	public int Id;
	public int Company_id;
	/**
	 * Form_id is 0 on a fresh unmanaged instance until something sets it.
	 */
	public int Form_id;
	public String Title;
	public String Description;
	public String Location;
	/**
	 * Both dates default to null, so code reading them must allow for a missing start or end.
	 */
	public Date StartDate;
	public Date EndDate;
	/**
	 * WithCta defaults to false. CallToActionText is stored independently, so text can be present
	 * while the flag is false.
	 */
	public boolean WithCta;
	public String CallToActionText;
	public String ImageFileName;


	public ModAgendaCtaEvent()
	{
		// managed proxies set up their Realm object context here
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}


	@Override
	public String realmGet$CallToActionText()
	{
		return CallToActionText;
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
	public int realmGet$Form_id()
	{
		return Form_id;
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

	@Override
	public boolean realmGet$WithCta()
	{
		return WithCta;
	}

	@Override
	public void realmSet$CallToActionText(String callToActionText)
	{
		CallToActionText = callToActionText;
	}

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
	public void realmSet$Form_id(int form_id)
	{
		Form_id = form_id;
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

	/**
	 * The setter stores the flag as given and does not clear or require CallToActionText.
	 */
	@Override
	public void realmSet$WithCta(boolean withCta)
	{
		WithCta = withCta;
	}
}
