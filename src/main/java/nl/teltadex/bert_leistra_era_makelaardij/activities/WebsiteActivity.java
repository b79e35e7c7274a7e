package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.WebsiteFragment;

/**
 * Shows one web page in a WebsiteFragment under a toolbar with the page's title. The address and
 * title arrive as string extras keyed by website_activity_intent_url and
 * activity_to_fragment_title.
 */
public class WebsiteActivity extends ModuleBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_toolbar);
        ButterKnife.bind(this);

        setUpToolbar(toolbar);

        String url = getIntent().getStringExtra(getString(R.string.website_activity_intent_url));
        String title = getIntent().getStringExtra(getString(R.string.activity_to_fragment_title));
        if (title != null) {
            setTitle(title);
        }

        // After a recreation the fragment manager brings the page back itself.
        if (savedInstanceState == null) {
            replaceFragment(WebsiteFragment.newInstance(url));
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
