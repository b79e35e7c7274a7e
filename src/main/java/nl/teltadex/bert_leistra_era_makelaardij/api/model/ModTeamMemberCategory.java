/*
 * Groups team members under a named category with an image file name and owning company id, as a
 * Realm object. Its TeamMembers list holds ModTeamMember3 entries.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmList;
import io.realm.RealmObject;

public class ModTeamMemberCategory extends RealmObject {
    public int Id;
    public int Company_id;
    public String ImageFileName;
    public String Name;
    /**
     * Null until a list is assigned. The realmGet$/realmSet$ accessors use the raw RealmList type,
     * so elements come back typed as Object unless the caller casts them.
     */
    public RealmList<ModTeamMember3> TeamMembers;

    public ModTeamMemberCategory() {
    }

    public int realmGet$Company_id() {
        return this.Company_id;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$ImageFileName() {
        return this.ImageFileName;
    }

    public String realmGet$Name() {
        return this.Name;
    }

    public RealmList realmGet$TeamMembers() {
        return this.TeamMembers;
    }

    public void realmSet$Company_id(int i) {
        this.Company_id = i;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$ImageFileName(String str) {
        this.ImageFileName = str;
    }

    public void realmSet$Name(String str) {
        this.Name = str;
    }

    public void realmSet$TeamMembers(RealmList realmList) {
        this.TeamMembers = realmList;
    }
}
