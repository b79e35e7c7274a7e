/*
 * Shows the pictures of one stored picture category as a grid. onCreate reads the category id from
 * the intent, looks it up in the default Realm, titles the screen with its name and hands its
 * pictures to an AlbumPictureAdapter on a GridLayoutManager. The toolbar and status bar take their
 * colors from AppDataSync.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.AlbumPictureAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPictureCategory;

public class PictureCategoryActivity extends ModuleBaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycler_toolbar);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The toolbar and, on Lollipop and newer, the status bar are recolored only when
        // primaryColor is not -1; otherwise the layout's own colors stay.
        if (AppDataSync.primaryColor != -1)
        {
            toolbar.setBackgroundColor(AppDataSync.primaryColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }
        }

        // If the extra is missing, the default 0 is used as the Id to find.
        int categoryId = getIntent().getIntExtra(getResources().getString(R.string.picture_category_id), 0);
        realm = Realm.getDefaultInstance();
        ModPictureCategory category = realm.where(ModPictureCategory.class).equalTo("Id", categoryId).findFirst();
        // With no matching category onCreate stops here: no title and no action-bar calls, and the
        // RecyclerView gets neither a layout manager nor an adapter, so the grid shows nothing.
        if (category == null) return;
        setTitle(category.getName());

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // Eight columns when the isTablet resource is true, otherwise four.
        if (getResources().getBoolean(R.bool.isTablet))
            recyclerview.setLayoutManager(new GridLayoutManager(this, 8));
        else
            recyclerview.setLayoutManager(new GridLayoutManager(this, 4));

        AlbumPictureAdapter adapter = new AlbumPictureAdapter(this, category.getPictures());
        recyclerview.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            supportFinishAfterTransition();
            // 0 means no enter animation, while the closing screen fades out with anim_fade_out.
            overridePendingTransition(0, R.anim.anim_fade_out);
        }

        return super.onOptionsItemSelected(item);
    }
}
