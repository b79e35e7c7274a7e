/*
 * Groups a RealmList of ModGlassAlpaTotaalItem records with the name, address, place, delivery
 * address, reference, date-and-time text, device id, pin and company number that go with them,
 * stored as one Realm record. The accessor pairs read and write the public fields of an unmanaged
 * instance, and Realm's managed proxy routes the same calls to the database. No field is derived
 * from another, and nothing here validates any of them.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGlassAlpaTotaalRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;

public class ModGlassAlpaTotaal
        extends RealmObject
        implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGlassAlpaTotaalRealmProxyInterface {

    public String Address;
    public int Company_id;
    /**
     * Free text rather than a Date, so no format is enforced and nothing here parses it into a
     * time.
     */
    public String DateAndTime;
    public String DeliverAddress;
    public String DeviceId;
    /**
     * Null until set. Each element is its own ModGlassAlpaTotaalItem record, and this object
     * refers to those records instead of holding copies of their values.
     */
    public RealmList<ModGlassAlpaTotaalItem> GlassItems;
    public int Id;
    public String Name;
    /**
     * Stored as an int, so leading zeros in typed input are not kept; zero is also the value when
     * nothing was set.
     */
    public int Pin;
    public String PlaceName;
    public String Reference;

    public ModGlassAlpaTotaal() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$Address() {
        return this.Address;
    }

    public int realmGet$Company_id() {
        return this.Company_id;
    }

    public String realmGet$DateAndTime() {
        return this.DateAndTime;
    }

    public String realmGet$DeliverAddress() {
        return this.DeliverAddress;
    }

    public String realmGet$DeviceId() {
        return this.DeviceId;
    }

    /**
     * Returns the raw RealmList type, so callers receive the elements without a compile-time
     * element type and must cast them to ModGlassAlpaTotaalItem.
     */
    public RealmList realmGet$GlassItems() {
        return this.GlassItems;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$Name() {
        return this.Name;
    }

    public int realmGet$Pin() {
        return this.Pin;
    }

    public String realmGet$PlaceName() {
        return this.PlaceName;
    }

    public String realmGet$Reference() {
        return this.Reference;
    }

    public void realmSet$Address(String str) {
        this.Address = str;
    }

    public void realmSet$Company_id(int i) {
        this.Company_id = i;
    }

    public void realmSet$DateAndTime(String str) {
        this.DateAndTime = str;
    }

    public void realmSet$DeliverAddress(String str) {
        this.DeliverAddress = str;
    }

    public void realmSet$DeviceId(String str) {
        this.DeviceId = str;
    }

    /**
     * Stores the given list itself, so on an unmanaged instance later changes to that list show up
     * through realmGet$GlassItems.
     */
    public void realmSet$GlassItems(RealmList yVar) {
        this.GlassItems = yVar;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$Name(String str) {
        this.Name = str;
    }

    public void realmSet$Pin(int i) {
        this.Pin = i;
    }

    public void realmSet$PlaceName(String str) {
        this.PlaceName = str;
    }

    public void realmSet$Reference(String str) {
        this.Reference = str;
    }
}
