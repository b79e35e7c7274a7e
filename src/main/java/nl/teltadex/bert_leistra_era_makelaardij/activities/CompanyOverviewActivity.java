/*
 * Entry screen for choosing a company. onCreate first sets the shared AppUtils.isPreviewApp flag from
 * a string resource and sends the user to IntroductionActivity when it is off. Otherwise it shows
 * AppUtils.companyList in a RecyclerView under two section headers, or goes to LoginActivity when
 * that list is null or empty. AppUtils.companyListPosition is saved in onPause and handed
 * back to the RecyclerView on the next onCreate. Both Up and back ask for confirmation before
 * calling supportFinishAfterTransition().
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.CompanyAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.SectionHeaderAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ConfirmCallback;

/**
 * Shows the available companies, split into sections.
 */

public class CompanyOverviewActivity extends ModuleBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared static flag, true only when mod_company_name equals appec exactly.
        AppUtils.isPreviewApp = getResources().getString(R.string.mod_company_name).equals("appec");

        // Returning right after finish() skips setContentView and binding, so no view field is
        // touched on this path.
        if (!AppUtils.isPreviewApp) {
            startActivity(new Intent(this, IntroductionActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_recycler_toolbar);
        ButterKnife.bind(this);

        // Uses fixed appec resource colours rather than AppDataSync's, but only when
        // AppDataSync.primaryColor is not -1; the status bar part needs Lollipop.
        if (AppDataSync.primaryColor != -1) {
            toolbar.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.primary_appec_text, null));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.primary_appec_text_dark, null));
            }
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setTitle(getResources().getString(R.string.ajc_choose_company));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        if (AppUtils.companyList != null && !AppUtils.companyList.isEmpty()) {
            CompanyAdapter companyAdapter = new CompanyAdapter(this, AppUtils.companyList);
            List sections = new ArrayList<>();
            sections.add(new SectionHeaderAdapter.Section(0, getResources().getString(R.string.ajc_your_company)));
            sections.add(new SectionHeaderAdapter.Section(1, getResources().getString(R.string.ajc_preview_companies)));

            //Add your adapter to the sectionAdapter
            SectionHeaderAdapter.Section[] dummy = new SectionHeaderAdapter.Section[sections.size()];
            // SectionHeaderAdapter wraps the company adapter and is given
            // list_item_company_section and section_text for the two headers created above.
            SectionHeaderAdapter mSectionedAdapter = new SectionHeaderAdapter(this, R.layout.list_item_company_section, R.id.section_text, companyAdapter);
            // toArray receives an array of exactly the list's size, so it fills and returns that
            // same Section[] and the cast holds.
            mSectionedAdapter.setSections((SectionHeaderAdapter.Section[]) sections.toArray(dummy));

            recyclerview.setAdapter(mSectionedAdapter);
            // Passes back the value onPause last stored in AppUtils.companyListPosition.
            recyclerview.scrollToPosition(AppUtils.companyListPosition);
        } else {
            // With no companies loaded the user is sent to LoginActivity and this screen closes.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up does not leave directly: supportFinishAfterTransition() runs only if the logout confirmation is
                // accepted, and break still reaches the superclass call below.
                AppUtils.showConfirmDialog(this, getResources().getString(R.string.dialog_confirm_logout), AppDataSync.primaryColor, new ConfirmCallback() {
                    @Override
                    public void onResult(boolean confirmed) {
                        if (confirmed)
                            supportFinishAfterTransition();
                    }
                });
                break;
            case R.id.action_more_info:
                // Shows the preview explanation in a dialog whose OK listener only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.dialog_preview_explanation))
                        .setMessage(getResources().getString(R.string.dialog_preview_explanation_content))
                        .setPositiveButton(getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the layout manager's findFirstVisibleItemPosition() value in the static AppUtils.companyListPosition for the next
        // onCreate; the cast holds because onCreate installs a LinearLayoutManager.
        AppUtils.companyListPosition = ((LinearLayoutManager) recyclerview.getLayoutManager()).findFirstVisibleItemPosition();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back only leaves through supportFinishAfterTransition() after the same logout
        // confirmation as Up.
        AppUtils.showConfirmDialog(this, getResources().getString(R.string.dialog_confirm_logout), AppDataSync.primaryColor, new ConfirmCallback() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed)
                    supportFinishAfterTransition();
            }
        });
    }
}
