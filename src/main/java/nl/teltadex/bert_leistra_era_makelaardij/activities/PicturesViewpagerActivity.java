/*
 * Shows the pictures of one stored picture category as swipeable pages. onCreate reads a category
 * id and a starting index from the launching Intent and loads that category from the default
 * Realm. It then feeds the category's pictures list to a pager adapter that creates one
 * PictureWithHeaderFragment per picture. The title shows the 1-based position out of the picture
 * count and is refreshed while swiping. Toolbar and status bar colors come from the shared static
 * AppDataSync fields.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPictureCategory;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.PagerTransformer;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PictureWithHeaderFragment;

public class PicturesViewpagerActivity extends ModuleBaseActivity
{
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Loaded once in onCreate. The adapter and the scroll listener read its pictures list live on
     * every call, so they depend on it staying non-null after the early-return check.
     */
    private ModPictureCategory category;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // When primaryColor is -1, no toolbar color is applied and the layout's own color stays.
        // The status bar color is set only on API 21 and up, where setStatusBarColor exists, and
        // the system-bar flag has to be added before it.
        if (AppDataSync.primaryColor != -1)
        {
            toolbar.setBackgroundColor(AppDataSync.primaryColor);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }
        }

        // Missing extras default to id 0 and index -1, where -1 means no starting page was asked
        // for.
        int categoryId = getIntent().getIntExtra(getResources().getString(R.string.picture_category_id), 0);
        final int selectedIndex = getIntent().getIntExtra(getResources().getString(R.string.selected_picture_index), -1);

        realm = Realm.getDefaultInstance();
        category = realm.where(ModPictureCategory.class).equalTo("Id", categoryId).findFirst();

        // If no category has that Id, onCreate stops here: the pager gets no adapter and the title
        // is left unset.
        if(category == null)
        {
            return;
        }

        // The title is the 1-based page number, the ajc_of_the string and the total. For example,
        // selectedIndex 2 with 5 pictures gives "3 <ajc_of_the> 5", while no selection (-1) gives
        // 0 as the number.
        setTitle(selectedIndex + 1 + " " + getResources().getString(R.string.ajc_of_the) + " " + category.getPictures().size());



        viewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager())
        {

            @Override
            public Fragment getItem(int position)
            {
                // Builds a new fragment for the picture at the pager's 0-based position.
                return PictureWithHeaderFragment.newInstance(category.getPictures().get(position));
            }

            @Override
            public int getCount()
            {
                // The page count always equals the number of pictures in the category.
                return category.getPictures().size();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // During a drag, position is the page at the left edge, so the title follows the
                // swipe as it happens.
                setTitle(position + 1 + " " + getResources().getString(R.string.ajc_of_the) + " " + category.getPictures().size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setPageTransformer(true, new PagerTransformer());

        // Only a real index moves the pager, and the title set above already matches it.
        if(selectedIndex != -1){
            viewpager.setCurrentItem(selectedIndex);
        }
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
            PicturesViewpagerActivity.this.overridePendingTransition(0, R.anim.anim_fade_out);
        }

        return super.onOptionsItemSelected(item);
    }
}
