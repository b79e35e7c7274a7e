/*
 * Holds one shoutbox message as a Realm record: its own id, the company and user ids it belongs
 * to, the text and a timestamp. Each realmGet$/realmSet$ pair reads or writes its public field
 * directly.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;

import java.util.Date;

public class ModShoutboxMessage extends RealmObject {
    public int Id;
    public int Company_id;
    public int User_id;
    public String Message;
    /**
     * Null until a setter or direct assignment gives it a value, so readers must allow for a
     * missing timestamp.
     */
    public Date Date;

    public ModShoutboxMessage() {
    }

    public int realmGet$Company_id() {
        return this.Company_id;
    }

    public Date realmGet$Date() {
        return this.Date;
    }

    public int realmGet$Id() {
        return this.Id;
    }

    public String realmGet$Message() {
        return this.Message;
    }

    public int realmGet$User_id() {
        return this.User_id;
    }

    public void realmSet$Company_id(int i) {
        this.Company_id = i;
    }

    public void realmSet$Date(Date date) {
        this.Date = date;
    }

    public void realmSet$Id(int i) {
        this.Id = i;
    }

    public void realmSet$Message(String str) {
        this.Message = str;
    }

    public void realmSet$User_id(int i) {
        this.User_id = i;
    }
}
