package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;

/**
 * Base of the app's activities: the default Realm, the fragment container and the age of the API
 * token.
 */
public class ModuleBaseActivity extends AppCompatActivity {
    /**
     * A token counts as expired after four hours, the age up to which the shoutbox refreshes.
     */
    private static final long TOKEN_LIFETIME = 14400000L;

    protected Realm realm;
    /**
     * When the token in use was obtained (ApiClient.lastTokenTime); 0 when none was.
     */
    protected long tokenObtainTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getDefaultInstance();
        tokenObtainTime = ApiClient.lastTokenTime;
    }

    protected boolean isTokenExpired() {
        return System.currentTimeMillis() - tokenObtainTime >= TOKEN_LIFETIME;
    }

    /**
     * Shows the fragment in R.id.container.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }
}
