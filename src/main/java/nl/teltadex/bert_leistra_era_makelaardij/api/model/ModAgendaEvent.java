package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.ac;
import io.realm.as;
import io.realm.internal.m;

import java.util.Date;

/**
 * Realm model for a plain agenda event; it shares its field names with ModAgendaCtaEvent but is a
 * separate class with no inheritance between them.
 */
public class ModAgendaEvent extends ac implements as
{
	public int Id;
	public int Company_id;
	public String Title;
	public String Description;
	public String Location;
	/**
	 * StartDate and EndDate are nullable and unordered here; any check that the range is valid
	 * happens outside this class.
	 */
	public Date StartDate;
	public Date EndDate;
	public String ImageFileName;


	/**
	 * Fields keep Java defaults until set: 0 for Id and Company_id, null for the strings and
	 * dates.
	 */
	public ModAgendaEvent()
	{
		// managed proxies set up their Realm object context here
		if (this instanceof m)
		{
			((m) this).c();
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
