/*
 * Stores one shoutbox participant per Realm record: a numeric id, the owning company id, a device
 * id string, a display name and two flags. Each realmGet$/realmSet$ accessor only returns or
 * assigns its matching public field, so no value is checked or changed on the way.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;

public class ModShoutboxUser extends RealmObject {
    public int Id;
    public int Company_id;
    public String DeviceId;
    public String Name;
    /**
     * Both flags are false on a new object until they are set.
     */
    public boolean IsStaffMember;
    public boolean IsBlocked;

    public ModShoutboxUser() {
    }

    public int realmGet$Company_id() {
        return this.Company_id;
    }

    public String realmGet$DeviceId() {
        return this.DeviceId;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public boolean realmGet$IsBlocked() {
        return this.IsBlocked;
    }

    public boolean realmGet$IsStaffMember() {
        return this.IsStaffMember;
    }

    public String realmGet$Name() {
        return this.Name;
    }

    public void realmSet$Company_id(int i) {
        this.Company_id = i;
    }

    public void realmSet$DeviceId(String str) {
        this.DeviceId = str;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$IsBlocked(boolean z) {
        this.IsBlocked = z;
    }

    public void realmSet$IsStaffMember(boolean z) {
        this.IsStaffMember = z;
    }

    public void realmSet$Name(String str) {
        this.Name = str;
    }
}
