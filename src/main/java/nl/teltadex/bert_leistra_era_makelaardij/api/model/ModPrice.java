/*
 * Stores one price line of a company in Realm: the company id, the line's own id, a description
 * and the price. Each value is read and written through a realmGet$/realmSet$ pair.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPriceRealmProxyInterface;

/**
 * Model for a price of a company
 *

 */

public class ModPrice extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModPriceRealmProxyInterface
{


    public int Company_id      ;

    public int Id;
    public String Description;
    /**
     * The price is text, so this class does no number parsing, rounding or currency handling.
     */
    public String Price;

    @Override
    public int realmGet$Company_id() {
        return Company_id;
    }

    @Override
    public void realmSet$Company_id(int company_id) {
        Company_id = company_id;
    }

    @Override
    public int realmGet$Id() {
        return Id;
    }

    @Override
    public void realmSet$Id(int id) {
        Id = id;
    }

    @Override
    public String realmGet$Description() {
        return Description;
    }

    @Override
    public void realmSet$Description(String description) {
        Description = description;
    }

    @Override
    public String realmGet$Price() {
        return Price;
    }

    @Override
    public void realmSet$Price(String price) {
        Price = price;
    }


}
