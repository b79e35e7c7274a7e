/*
 * Stores one audio entry as a Realm object: id, title, description, audio file name and image file
 * name. Its realmGet$/realmSet$ methods meet Realm's proxy interface by reading or assigning the
 * public fields directly. File names are kept exactly as given and are never turned into paths
 * here.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAudioFileListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModAudioFileList extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAudioFileListRealmProxyInterface
{
	public int Id;
	public String Title;
	public String Description;
	public String AudioFileName;
	public String ImageFileName;


	public ModAudioFileList()
	{
		// managed proxies set up their Realm object context here
		if (this instanceof RealmObjectProxy)
		{
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}


	@Override
	public String realmGet$AudioFileName()
	{
		return AudioFileName;
	}

	@Override
	public String realmGet$Description()
	{
		return Description;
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

	/**
	 * The setters accept null and empty strings alike, and no primary key is declared to block
	 * repeated Id values.
	 */
	@Override
	public void realmSet$AudioFileName(String audioFileName)
	{
		AudioFileName = audioFileName;
	}

	@Override
	public void realmSet$Description(String description)
	{
		Description = description;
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
}
