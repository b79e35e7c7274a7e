/*
 * Shows one stored news article. onCreate reads an article id from the launching intent, loads
 * that article and the first ModAppPreference row from the default Realm, and fills the collapsing
 * app bar, header image, body text and publish date from them, taking colors from the static
 * values in AppDataSync. An app-bar listener moves the title between the collapsing toolbar and an
 * in-content text view as the bar collapses or expands. A share button, shown only when the
 * preference row enables news sharing, builds a plain-text share intent from the article and
 * AppDataSync.company.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsArticle;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.AppBarStateListener;

public class NewsDetailActivity extends ModuleBaseActivity
{
    @BindView(R.id.coordinator_layout)
    CoordinatorLayout coordinator_layout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar)
    AppBarLayout app_bar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;

    @BindView(R.id.txt_article)
    TextView txt_article;
    @BindView(R.id.txt_article_wrapper)
    FrameLayout txt_article_wrapper;
    @BindView(R.id.txt_article_title)
    TextView txt_article_title;
    @BindView(R.id.txt_article_date)
    TextView txt_article_date;

    @BindView(R.id.article_img)
    ImageView article_img;
    @BindView(R.id.fab_share)
    FloatingActionButton fab_share;

    @BindView(R.id.separator)
    View separator;

    /**
     * Set once in onCreate and read again later by the app-bar listener and by the share click
     * handler.
     */
    private ModNewsArticle article;
    private ModAppPreference appPreference;

    /**
     * Static, so one value is shared by every instance of this activity; this class only reads it
     * in onCreate and never assigns or clears it.
     */
    public static Bitmap sharedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        // Binding must follow setContentView, because the binding looks up each view in the
        // inflated layout and fails on a missing one.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The extra's key is itself a string resource; if the extra is missing the default 0 is
        // used as the Id to look up.
        int articleId = getIntent().getIntExtra(getResources().getString(R.string.news_article_id), 0);
        realm = Realm.getDefaultInstance();
        // Everything below dereferences this result without a check, so the id must match a stored
        // article.
        article = realm.where(ModNewsArticle.class).equalTo("Id", articleId).findFirst();
        appPreference = realm.where(ModAppPreference.class).findFirst();

        // Starts with the title on the collapsing toolbar and the in-content title transparent,
        // which is the arrangement the listener restores on EXPANDED.
        toolbar_layout.setTitle(article.realmGet$Title());
        toolbar_layout.setExpandedTitleColor(ResourcesCompat.getColor(getResources(), R.color.white, null));

        // The gate checks primaryColor but the status bar gets primaryDarkColor;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to take effect,
        // and both calls need Lollipop or newer.
        if (AppDataSync.primaryColor != -1)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }

        // A bitmap left in sharedBitmap is shown as is; otherwise Glide loads the image from
        // ApiClient.settlementImagesUrl joined with the article's image file name.
        if (sharedBitmap == null)
        {
            Glide.with(this)
                    .load(ApiClient.settlementImagesUrl + article.realmGet$ImageFileName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(article_img);
        }
        else
        {
            article_img.setImageBitmap(sharedBitmap);
        }

        txt_article_title.setText(article.realmGet$Title());
        txt_article_title.setAlpha(0f);

        // Only COLLAPSED and EXPANDED change anything, and each swaps both titles together, so
        // exactly one title is visible at a time and other states keep the last arrangement.
        app_bar.addOnOffsetChangedListener(new AppBarStateListener()
        {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state)
            {
                if (state == AppBarState.COLLAPSED)
                {
                    txt_article_title.setAlpha(1f);
                    // Clearing the toolbar title keeps it from showing twice once the in-content
                    // title is opaque.
                    toolbar_layout.setTitle("");
                }
                else if (state == AppBarState.EXPANDED)
                {
                    txt_article_title.setAlpha(0f);
                    toolbar_layout.setTitle(article.realmGet$Title());
                }
            }

            // Adds no behavior; the super call keeps the base listener's own handling of every
            // offset.
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset)
            {
                super.onOffsetChanged(appBarLayout, offset);
            }
        });

        // The spanned text is set even for HTML articles; because the view is then made INVISIBLE
        // rather than GONE, it still takes its measured space in the wrapper under the WebView.
        txt_article.setText(AppUtils.toSpanned(article.realmGet$Article()));

        // HTML articles are shown in a WebView on top of the hidden text view
        if (AppUtils.containsHtml(article.realmGet$Article()))
        {
            txt_article.setVisibility(View.INVISIBLE);
            WebView wv = new WebView(this);

            // CollapsingToolbarLayout.LayoutParams extends FrameLayout.LayoutParams, so the
            // FrameLayout wrapper accepts it: full width, with the height taken from the loaded
            // content.
            CollapsingToolbarLayout.LayoutParams params = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT);
            wv.setLayoutParams(params);
            txt_article_wrapper.addView(wv);

            wv.setHorizontalScrollBarEnabled(false);
            wv.setVerticalScrollBarEnabled(false);
            // Fully transparent, so whatever is behind the wrapper shows through the page.
            wv.setBackgroundColor(0x00000000);

            wv.loadDataWithBaseURL(null, article.realmGet$Article(), "text/html", "UTF-8", null);
        }

        // The published label, a space, then the date passed to AppUtils.formatDate with the
        // pattern dd MMM yyyy.
        txt_article_date.setText(getResources().getString(R.string.fc_published) + " " + AppUtils.formatDate(article.realmGet$PublishDate(), "dd MMM yyyy"));
        txt_article_date.setTextColor(AppDataSync.accentColor);
        separator.setBackgroundColor(AppDataSync.accentColor);

        // Queried again as a final local so the anonymous click listener can capture it; like the
        // article, the first row must exist.
        final ModAppPreference prefs = realm.where(ModAppPreference.class).findFirst();

        // When sharing is off the button is set to GONE, which takes it out of the layout and
        // leaves it without a click handler.
        if (prefs.realmGet$HasNewsShareEnabled())
        {
            ColorStateList buttonColors = ColorStateList.valueOf(AppDataSync.accentColor);
            fab_share.setBackgroundTintList(buttonColors);

            fab_share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.ajc_share_news));

                    // If both store links are empty, the text is the title, a blank line and the
                    // app-from line ending in a period; if either link is set, download lines for
                    // both Android and iOS are added, so an empty link still gets its own line.
                    if (AppDataSync.company.realmGet$AppShareGplayLink().isEmpty() && AppDataSync.company.realmGet$AppShareAppleLink().isEmpty())
                        sendIntent.putExtra(Intent.EXTRA_TEXT, article.realmGet$Title() + "\n\n" + getResources().getString(R.string.ajc_app_from) + " " + prefs.realmGet$AppName() + ".");
                    else
                        sendIntent.putExtra(Intent.EXTRA_TEXT, article.realmGet$Title() + "\n\n" + getResources().getString(R.string.ajc_app_from) + " " + prefs.realmGet$AppName() + ".\n\n" + getResources().getString(R.string.ajc_download) + "Android: " + AppDataSync.company.realmGet$AppShareGplayLink() + ".\n" + getResources().getString(R.string.ajc_download) + " iOS: " + AppDataSync.company.realmGet$AppShareAppleLink() + ".");

                    // The chooser reuses the share-news string as its title, the same text as the
                    // subject.
                    startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.ajc_share_news)));
                }
            });
        }
        else
            fab_share.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates menu_empty; returning true lets the options menu be shown.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // A tap on the home item calls supportFinishAfterTransition(), and every item, home included, is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home)
            supportFinishAfterTransition();

        return super.onOptionsItemSelected(item);
    }
}
