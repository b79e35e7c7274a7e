package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.FormFragment;

/**
 * Shows one form by its id, opened by the call-to-action of a news or agenda item. The optional
 * session preselects the matching choice of the form. The form sets the title and closes this
 * screen once it has been sent.
 */
public class FormActivity extends ModuleBaseActivity {

    /**
     * Int extra: the id of the form to show.
     */
    public static final String EXTRA_FORM_ID = "form_id";
    /**
     * String extra, may be absent: the session to preselect in the form.
     */
    public static final String EXTRA_SESSION = "form_session";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_toolbar);
        ButterKnife.bind(this);

        setUpToolbar(toolbar);

        int formId = getIntent().getIntExtra(EXTRA_FORM_ID, -1);
        String session = getIntent().getStringExtra(EXTRA_SESSION);

        // After a recreation the fragment manager brings the form back itself.
        if (savedInstanceState == null) {
            replaceFragment(FormFragment.newInstance(-1, -1, formId, session));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        }

        return super.onOptionsItemSelected(item);
    }
}
