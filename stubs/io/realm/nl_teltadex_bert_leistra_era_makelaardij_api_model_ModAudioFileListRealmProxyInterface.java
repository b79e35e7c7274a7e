/*
 * Stand-in for the interface that Realm's annotation processor generates for ModAudioFileList: its
 * accessors, which the model implements.
 */
package io.realm;

public interface nl_teltadex_bert_leistra_era_makelaardij_api_model_ModAudioFileListRealmProxyInterface {
    String realmGet$AudioFileName();
    String realmGet$Description();
    int realmGet$Id();
    String realmGet$ImageFileName();
    String realmGet$Title();
    void realmSet$AudioFileName(String audioFileName);
    void realmSet$Description(String description);
    void realmSet$Id(int id);
    void realmSet$ImageFileName(String imageFileName);
    void realmSet$Title(String title);
}
