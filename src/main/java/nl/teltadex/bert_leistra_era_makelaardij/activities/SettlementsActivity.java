/*
 * Shows a staggered grid backed by SettlementsAdapter. The grid is labelled either as branches or
 * as settlements, depending on a flag in the stored ModAppPreference. In settlement mode it also
 * shows an error dialog when the shared AppDataSync company is deactivated. Colors are read as
 * they stand from the static AppDataSync fields. Pressing back moves the whole task to the
 * background instead of leaving this screen.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.SettlementsAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;

public class SettlementsActivity extends ModuleBaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_settlement_disclaimer)
    TextView txt_settlement_disclaimer;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlements);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        realm = Realm.getDefaultInstance();

        // Only the first preference row is read. With none stored, the settlement wording is used.
        ModAppPreference preference = realm.where(ModAppPreference.class).findFirst();
        if (preference != null && preference.realmGet$UseSettlementsAsBranches()) {
            setTitle(getResources().getString(R.string.ajc_branches));
            txt_settlement_disclaimer.setText(getResources().getString(R.string.ajc_select_branches));
        } else {
            setTitle(getResources().getString(R.string.ajc_settlement));
            txt_settlement_disclaimer.setText(getResources().getString(R.string.ajc_select_settlement));
            // AppDataSync.company must be non-null here. The deactivated check runs only in
            // settlement mode, never in branch mode.
            if(AppDataSync.company.realmGet$IsDeactivated()){
                // The dismiss listener is empty, so closing the dialog leaves the user on this
                // screen with the grid still shown.
                new MaterialDialog.Builder(this)
                        .title(getResources().getString(R.string.error))
                        .content(getResources().getString(R.string.settlement_error_txt))
                        .positiveText("Ok")
                        .dismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        })
                        .show();
            }
        }

        // The disclaimer always takes the accent color, unlike the toolbar, which is skipped when
        // primaryColor is -1.
        txt_settlement_disclaimer.setTextColor(AppDataSync.accentColor);


        if (AppDataSync.primaryColor != -1)
        {
            toolbar.setBackgroundColor(AppDataSync.primaryColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }
        }

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recyclerview);

        // The isTablet resource picks the column count: 3 columns on tablets and 2 otherwise, both
        // laid out vertically.
        if (getResources().getBoolean(R.bool.isTablet)) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        } else {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        }

        // The adapter is built from the activity alone; no item list is passed in here.
        SettlementsAdapter adapter = new SettlementsAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            supportFinishAfterTransition();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        // moveTaskToBack(true) sends the task to the background even when this is not its root
        // activity. This screen therefore stays alive and reappears when the app returns.
        moveTaskToBack(true);
    }
}
