package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.ErrorFragment;

/**
 * Shows an ErrorFragment on a screen of its own, for errors met while loading or registering
 * (IntroductionActivity, RegisterActivity, AppDataSync). The extras are the screen title (may be
 * absent), the error message and whether a report mail is sent. A tap on the message loads the app
 * again through IntroductionActivity.
 */
public class ErrorFragmentActivity extends ModuleBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_toolbar);
        ButterKnife.bind(this);

        setUpToolbar(toolbar);

        // AppDataSync starts this screen without a title; the label of the activity then stays.
        String title = getIntent().getStringExtra(getString(R.string.activity_to_fragment_title));
        if (title != null) {
            setTitle(title);
        }

        String errorMessage = getIntent().getStringExtra(getString(R.string.activity_error_message));
        boolean sendReportMail = getIntent().getBooleanExtra(getString(R.string.activity_send_reportmail), false);

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            replaceFragment(ErrorFragment.newInstance(errorMessage, sendReportMail, true));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        }

        return super.onOptionsItemSelected(item);
    }
}
