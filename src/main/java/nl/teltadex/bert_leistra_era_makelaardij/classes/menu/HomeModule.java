package nl.teltadex.bert_leistra_era_makelaardij.classes.menu;

import android.support.v4.app.Fragment;

import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModModule;

/**
 * One entry of the app's menu (drawer, bottom bar or home tile): the module and the fragment that
 * shows it. For the PDF entries url holds the document; for the call and WhatsApp entries
 * parameter1 holds the number and parameter2 the message.
 */
public class HomeModule {
    public ModModule module;
    public Fragment fragment;
    public String url;
    /** Position of the entry in IntroductionActivity.menuItems. */
    public int index;
    public String displayName;
    public int moduleIndex;
    public String parameter1;
    public String parameter2;
    public String parameter3;
    public String drawableName;
    public String imageUrl;
    public String title;
    public Class<?> target;
}
