package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.WindowManager;

import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.WebsiteFragment;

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

    @Override
    protected void onDestroy() {
        realm.close();
        super.onDestroy();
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

    /**
     * A website in R.id.container goes back through the pages visited in its WebView before Back
     * closes the screen; any other screen gets the usual Back.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof WebsiteFragment) {
            ((WebsiteFragment) fragment).goBackOrExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Makes the toolbar the screen's action bar, with the up button, in the company's colours.
     */
    protected void setUpToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        if (AppDataSync.primaryColor != -1) {
            toolbar.setBackgroundColor(AppDataSync.primaryColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }
        }
    }
}
