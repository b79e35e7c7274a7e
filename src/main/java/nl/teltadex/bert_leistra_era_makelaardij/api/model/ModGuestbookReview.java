/*
 * Stores one guestbook review as a Realm record: reviewer name and email, a star rating, the
 * review text, visit and review dates, the sending device and a company number. Each accessor pair
 * returns or replaces its public field unchanged. As a result, a java.util.Date passed to a setter
 * on an unmanaged instance is kept as that same object.
 */
package nl.teltadex.bert_leistra_era_makelaardij.api.model;

import io.realm.RealmObject;
import io.realm.nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGuestbookReviewRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class ModGuestbookReview extends RealmObject implements nl_teltadex_bert_leistra_era_makelaardij_api_model_ModGuestbookReviewRealmProxyInterface {
    public int Id;
    public String UserName;
    public String UserEmail;
    /**
     * Kept as text, so a rating such as "4" is stored as a string and nothing here checks its
     * range.
     */
    public String Stars;
    public String Review;
    /**
     * Both dates stay null until set. Because the caller's Date object is shared, calling setTime
     * on it later changes the stored value of an unmanaged instance.
     */
    public Date VisitDate;
    public Date ReviewDate;
    /**
     * DeviceId and Company_id are plain values with no link to any ModDeviceIdAndCompany record,
     * and nothing here matches them.
     */
    public String DeviceId;
    public int Company_id;

    public ModGuestbookReview() {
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
    public String realmGet$UserName() {
        return UserName;
    }

    @Override
    public void realmSet$UserName(String UserName) {
        this.UserName = UserName;
    }

    @Override
    public String realmGet$UserEmail() {
        return UserEmail;
    }

    @Override
    public void realmSet$UserEmail(String UserEmail) {
        this.UserEmail = UserEmail;
    }

    @Override
    public String realmGet$Stars() {
        return Stars;
    }

    @Override
    public void realmSet$Stars(String Stars) {
        this.Stars = Stars;
    }

    @Override
    public String realmGet$Review() {
        return Review;
    }

    @Override
    public void realmSet$Review(String Review) {
        this.Review = Review;
    }

    @Override
    public Date realmGet$VisitDate() {
        return VisitDate;
    }

    @Override
    public void realmSet$VisitDate(Date visitDate) {
        this.VisitDate = visitDate;
    }

    @Override
    public Date realmGet$ReviewDate() {
        return ReviewDate;
    }

    @Override
    public void realmSet$ReviewDate(Date ReviewDate) {
        this.ReviewDate = ReviewDate;
    }

    @Override
    public String realmGet$DeviceId() {
        return DeviceId;
    }

    @Override
    public void realmSet$DeviceId(String DeviceId) {
        this.DeviceId = DeviceId;
    }

    @Override
    public int realmGet$Company_id() {
        return Company_id;
    }

    @Override
    public void realmSet$Company_id(int Company_id) {
        this.Company_id = Company_id;
    }
}
