/*
 * Holds a report mail for Realm storage: a title, a body and error information, each a string
 * reached through its realmGet$/realmSet$ pair.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModReportMailRealmProxyInterface;

/**
 * Basics for a safety and quailty report
 *

 */
public class ModReportMail extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModReportMailRealmProxyInterface
{
    /**
     * Reportmail title
     */
    public  String Title;
    /**
     * Report email body
     */
    public  String Body  ;
    /**
     * Error information when sending mail
     */
    public  String ErrorCode  ;

    @Override
    public String realmGet$Title() {
        return Title;
    }

    @Override
    public void realmSet$Title(String title) {
        Title = title;
    }

    @Override
    public String realmGet$Body() {
        return Body;
    }

    @Override
    public void realmSet$Body(String body) {
        Body = body;
    }

    /**
     * ErrorCode is text rather than a number, so any error text that is set is kept as it is, and
     * it stays null until a value is assigned.
     */
    @Override
    public String realmGet$ErrorCode() {
        return ErrorCode;
    }

    @Override
    public void realmSet$ErrorCode(String errorCode) {
        ErrorCode = errorCode;
    }
}
