package nl.teltadex.bert_leistra_era_makelaardij.classes.settings;

/**
 * One card of the settings screen. type: 1 a switch, 2 and 4 a text to edit, 3 an action, 5 the
 * about text. key is the shared-preferences key it shows or stores.
 */
public class SettingItem {
    public String header;
    public String key;
    /** Key of the switch that must be on for this card to show; empty when there is none. */
    public String dependsOn;
    public String title;
    public String summary;
    public int type;
    public Object defaultValue;
}
