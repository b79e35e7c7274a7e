package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.classes.menu.HomeModule;

/**
 * Shows one module on a screen of its own: the fragment of the IntroductionActivity.menuItems
 * entry whose position comes in the module_position extra, titled with that entry's title.
 * Started from the home tiles of MainWithoutMenuActivity.
 */
public class ModuleFragmentActivity extends ModuleBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_toolbar);
        ButterKnife.bind(this);

        setUpToolbar(toolbar);

        // The menu is static, so it is empty when the process was restarted on this screen; the
        // screen then closes instead of showing nothing.
        int position = getIntent().getIntExtra(getString(R.string.module_position), -1);
        if (position < 0 || position >= IntroductionActivity.menuItems.size()) {
            finish();
            return;
        }

        HomeModule entry = IntroductionActivity.menuItems.get(position);
        setTitle(entry.title);

        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null && entry.fragment != null) {
            replaceFragment(entry.fragment);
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
