/*
 * Reacts when Firebase issues a new instance ID token by reading that token and passing it, with
 * this service as context, to AppUtils.registerPushDevice.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;

public class FcmInstanceIdService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        AppUtils.registerPushDevice(this, refreshedToken);

    }
}
