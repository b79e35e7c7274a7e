/*
 * Describes one module entry of a company as a Realm object. It holds its own id, the owning
 * company id, a position index, a module id, drawable, display and image names, and three
 * free-form string parameters. The realmGet$/realmSet$ methods meet Realm's proxy interface by
 * reading or writing the public fields. ModCompany keeps these entries in its Modules list, while
 * CompanyId here is a separate plain int that this class does not check against that list's owner.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModCompanyModuleRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModCompanyModule extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModCompanyModuleRealmProxyInterface
{
	public int Id;
	public int CompanyId;
	/**
	 * ModuleIndex and ModuleId are plain ints, 0 when unset. Nothing here keeps indices unique or
	 * contiguous, so sorting by ModuleIndex must tolerate ties and gaps such as 0, 2, 2, 5.
	 */
	public int ModuleIndex;
	public int ModuleId;
	/**
	 * The drawable name is stored only as text; this class does not resolve it to a resource, so a
	 * name that matches nothing is still accepted.
	 */
	public String ModuleDrawableName;
	public String ModuleDisplayName;
	public String ModuleImageFileName;
	/**
	 * These are three generic string slots with no meaning fixed in this class, and each may be
	 * null.
	 */
	public String Parameter1;
	public String Parameter2;
	public String Parameter3;


	public ModCompanyModule()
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
	public String realmGet$ModuleDisplayName()
	{
		return ModuleDisplayName;
	}

	@Override
	public String realmGet$ModuleDrawableName()
	{
		return ModuleDrawableName;
	}

	@Override
	public int realmGet$ModuleId()
	{
		return ModuleId;
	}

	@Override
	public String realmGet$ModuleImageFileName()
	{
		return ModuleImageFileName;
	}

	@Override
	public int realmGet$ModuleIndex()
	{
		return ModuleIndex;
	}

	@Override
	public String realmGet$Parameter1()
	{
		return Parameter1;
	}

	@Override
	public String realmGet$Parameter2()
	{
		return Parameter2;
	}

	@Override
	public String realmGet$Parameter3()
	{
		return Parameter3;
	}

	/**
	 * The setters store each value unchanged, with no range or null checks.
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
	public void realmSet$ModuleDisplayName(String moduleDisplayName)
	{
		ModuleDisplayName = moduleDisplayName;
	}

	@Override
	public void realmSet$ModuleDrawableName(String moduleDrawableName)
	{
		ModuleDrawableName = moduleDrawableName;
	}

	@Override
	public void realmSet$ModuleId(int moduleId)
	{
		ModuleId = moduleId;
	}

	@Override
	public void realmSet$ModuleImageFileName(String moduleImageFileName)
	{
		ModuleImageFileName = moduleImageFileName;
	}

	@Override
	public void realmSet$ModuleIndex(int moduleIndex)
	{
		ModuleIndex = moduleIndex;
	}

	@Override
	public void realmSet$Parameter1(String parameter1)
	{
		Parameter1 = parameter1;
	}

	@Override
	public void realmSet$Parameter2(String parameter2)
	{
		Parameter2 = parameter2;
	}

	@Override
	public void realmSet$Parameter3(String parameter3)
	{
		Parameter3 = parameter3;
	}
}
