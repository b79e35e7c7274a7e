/*
 * Main screen for apps without a drawer. It themes the toolbar and shows the home fragment, titled
 * with the app name from the stored preferences. A module is opened by starting
 * ModuleFragmentActivity with the module's position as an extra, and a pending action naming a
 * module is handled that way right after the home fragment is placed. With no company data it
 * keeps the app_name title and adds no fragment.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.classes.menu.HomeModule;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.HomeFragment;

/**
 * The main activity used without a navigation drawer menu.
 */
public class MainWithoutMenuActivity extends MainBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // -1 means no colour is set; colouring the status bar needs API 21.
        if(AppDataSync.primaryColor != -1) {
            toolbar.setBackgroundColor(AppDataSync.primaryColor);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }
        }

        // Set the default title before checking for the company
        setTitle(getString(R.string.app_name));

        // Without company data, neither the preference title nor the home fragment is applied.
        if(AppDataSync.company == null) {
            return;
        }

        // realm is an inherited field, opened here as the default instance before the preference
        // lookup.
        realm = Realm.getDefaultInstance();
        ModAppPreference modAppPreference = realm.where(ModAppPreference.class).findFirst();
        setTitle(modAppPreference.realmGet$AppName());

        replaceFragment(HomeFragment.newInstance());

        // The named entry's index is passed on as the module position.
        if(!pendingAction.isEmpty()) {

            HomeModule entry = AppUtils.findEntryByName(pendingAction);

            if(entry != null)
                startModuleActivity(entry.index);

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        setupMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow finishes the activity with its transition, and the item is still passed
            // to super.
            supportFinishAfterTransition();
        }

        return super.onOptionsItemSelected(item);
    }


    public void startModuleActivity(int position) {
        // The position is stored under the module_position string key for the module activity to
        // read.
        Intent i = new Intent(this, ModuleFragmentActivity.class);
        i.putExtra(getString(R.string.module_position), position);

        startActivity(i);
    }

}
