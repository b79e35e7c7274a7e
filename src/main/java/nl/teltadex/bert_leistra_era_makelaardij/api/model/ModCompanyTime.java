/*
 * Stores one day's opening and closing time for a company as a Realm record, with Day, OpenTime
 * and CloseTime kept as free text that nothing here parses or checks. Each realmGet$/realmSet$
 * pair reads or writes the matching public field of an unmanaged instance. On a managed instance,
 * Realm's proxy subclass overrides the pair so the values go to the database instead.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModCompanyTimeRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class ModCompanyTime extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModCompanyTimeRealmProxyInterface {
    public int Id;
    public String Day;
    public String OpenTime;
    public String CloseTime;

    /**
     * The check passes only for Realm's proxy subclass, which is bound to its database context
     * here before any accessor runs. A plain new instance skips the call and stays unmanaged.
     */
    public ModCompanyTime() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int Id) {
        this.Id = Id;
    }

    @Override
    public String realmGet$Day() {
        return Day;
    }

    @Override
    public void realmSet$Day(String Day) {
        this.Day = Day;
    }

    @Override
    public String realmGet$OpenTime() {
        return OpenTime;
    }

    @Override
    public void realmSet$OpenTime(String OpenTime) {
        this.OpenTime = OpenTime;
    }

    @Override
    public String realmGet$CloseTime() {
        return CloseTime;
    }

    @Override
    public void realmSet$CloseTime(String CloseTime) {
        this.CloseTime = CloseTime;
    }
}
