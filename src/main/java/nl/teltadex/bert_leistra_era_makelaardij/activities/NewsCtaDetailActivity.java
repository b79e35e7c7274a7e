/*
 * Shows one stored news article with a call to action. Like NewsDetailActivity it fills the
 * collapsing app bar, header image, body text and date from the article whose id the launching
 * intent carries, and offers sharing when the preferences allow it. Below the text a button with
 * the article's call-to-action text opens the article's form in FormActivity.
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
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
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
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModNewsCtaArticle;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.AppBarStateListener;

/**
 * The article is read once in onCreate and kept in a field, because the app bar listener and the
 * click handlers run later and still need it. The realm that onCreate assigns is not declared in
 * this class, so it comes from the superclass.
 */
public class NewsCtaDetailActivity extends ModuleBaseActivity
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
    /**
     * For HTML articles the WebView is added to this wrapper. The text view stays inside it as
     * INVISIBLE, so it still takes up its space.
     */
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
    @BindView(R.id.btn_call_to_action)
    Button btn_call_to_action;

    @BindView(R.id.separator)
    View separator;

    /**
     * This is a managed Realm object from the realm opened in onCreate. The listeners read it
     * after onCreate returns, so it only holds data while that realm stays open.
     */
    private ModNewsCtaArticle article;

    /**
     * The image NewsCtaListAdapter had already loaded for the tapped card, or null; shown instead
     * of loading the image again.
     */
    public static Bitmap sharedImage;

    /**
     * The steps run in this order: bind the views, set up the action bar, look up the article and
     * the preferences, then fill the header, text, date, call-to-action button and share button.
     * Every step after binding uses the bound fields, which are null until ButterKnife.bind runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_cta_detail);
        // Fills the @BindView fields through NewsCtaDetailActivity_ViewBinding. It must come after
        // setContentView, because the lookups search the inflated layout and throw on any id that
        // is missing.
        ButterKnife.bind(this);
        // The header image is the shared element of the transition from the list.
        ViewCompat.setTransitionName(article_img, getString(R.string.img_news_article_transition));
        // The toolbar has to be installed before getSupportActionBar is called below, or that call
        // returns null and the up button is skipped.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // A missing extra gives 0. The key is a string resource, so the sender must put the id
        // under that same resource string.
        int articleId = getIntent().getIntExtra(getResources().getString(R.string.news_article_id), 0);
        realm = Realm.getDefaultInstance();
        // Matches on the Id field. findFirst returns one object, or null when no row has that id.
        article = realm.where(ModNewsCtaArticle.class).equalTo("Id", articleId).findFirst();
        // The preferences are read as a single row and may be null. Both places below that read
        // prefs check for null first, and the share handler only exists inside such a check.
        final ModAppPreference prefs = realm.where(ModAppPreference.class).findFirst();

        toolbar_layout.setTitle(article.realmGet$Title());
        toolbar_layout.setExpandedTitleColor(ResourcesCompat.getColor(getResources(), R.color.white, null));

        // The test is on primaryColor being -1, but the colour applied is primaryDarkColor. The
        // window recolouring also needs API 21 or later, where setStatusBarColor exists.
        if (AppDataSync.primaryColor != -1)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // setStatusBarColor only takes effect when the window draws its own system bar
                // backgrounds, which this flag turns on.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }

        if (sharedImage == null)
        {
            // Without a shared bitmap, the image is fetched by file name from the settlement image
            // folder with Glide's disk cache off. Each time the screen opens, the image is loaded
            // from the network again.
            Glide.with(this)
                    .load(ApiClient.settlementImagesUrl + article.realmGet$ImageFileName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(article_img);
        }
        else
        {
            article_img.setImageBitmap(sharedImage);
        }

        txt_article_title.setText(article.realmGet$Title());
        // The in-content title starts hidden. The listener below makes it visible only once the
        // bar reports COLLAPSED.
        txt_article_title.setAlpha(0f);

        // One title at a time: on the collapsed bar the in-content title shows, on the expanded
        // bar the toolbar title.
        app_bar.addOnOffsetChangedListener(new AppBarStateListener()
        {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state)
            {
                // Any state other than COLLAPSED or EXPANDED changes neither title, so whatever
                // the last full state set stays in place.
                if (state == AppBarState.COLLAPSED)
                {
                    txt_article_title.setAlpha(1f);
                    toolbar_layout.setTitle("");
                }
                else if (state == AppBarState.EXPANDED)
                {
                    txt_article_title.setAlpha(0f);
                    toolbar_layout.setTitle(article.realmGet$Title());
                }
            }
        });

        // The converted text is set even when a WebView will cover it. The invisible text view
        // still keeps the wrapper at least as tall as that text.
        txt_article.setText(AppUtils.toSpanned(article.realmGet$Article()));

        // HTML articles are shown in a WebView on top of the hidden text view
        if (AppUtils.containsHtml(article.realmGet$Article()))
        {
            txt_article.setVisibility(View.INVISIBLE);
            WebView wv = new WebView(this);
            // CollapsingToolbarLayout.LayoutParams extends FrameLayout.LayoutParams, so the
            // FrameLayout wrapper accepts it. The height wraps the page content.
            wv.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, CollapsingToolbarLayout.LayoutParams.WRAP_CONTENT));
            txt_article_wrapper.addView(wv);

            wv.setHorizontalScrollBarEnabled(false);
            wv.setVerticalScrollBarEnabled(false);
            // A fully transparent background lets the screen's own background show behind the
            // article.
            wv.setBackgroundColor(0x00000000);

            // With a null base URL, relative links and image paths in the article have no base
            // address to resolve against.
            wv.loadDataWithBaseURL(null, article.realmGet$Article(), "text/html", "UTF-8", null);
        }

        // The date reads as the event date or the publish date, as the card in the list does.
        String dateLabel = (prefs != null && prefs.realmGet$NewsCtaPublishIsEventDate()) ? getResources().getString(R.string.fc_event_date) : getResources().getString(R.string.fc_published);
        // Gives the label, a space, then the date as a two-digit day, short month name and
        // four-digit year.
        txt_article_date.setText(dateLabel + " " + AppUtils.formatDate(article.realmGet$PublishDate(), "dd MMM yyyy"));
        // The date and the separator take the synced accent colour, the same colour used for the
        // button and share tints.
        txt_article_date.setTextColor(AppDataSync.accentColor);
        separator.setBackgroundColor(AppDataSync.accentColor);

        // The call to action: an article with a form gets a button that opens it.
        if (article.realmGet$Form_id() != 0)
        {
            String ctaText = article.realmGet$CallToActionText();
            // A null or empty call-to-action text falls back to the default button label resource.
            btn_call_to_action.setText(ctaText != null && !ctaText.isEmpty() ? ctaText : getResources().getString(R.string.cta_default_button));
            // Uses ViewCompat so the tint also reaches the button on API levels before 21.
            ViewCompat.setBackgroundTintList(btn_call_to_action, ColorStateList.valueOf(AppDataSync.accentColor));
            btn_call_to_action.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent formIntent = new Intent(NewsCtaDetailActivity.this, FormActivity.class);
                    // The form id is read from the managed article at the moment of the tap.
                    // FormActivity receives it under its EXTRA_FORM_ID key.
                    formIntent.putExtra(FormActivity.EXTRA_FORM_ID, article.realmGet$Form_id());
                    startActivity(formIntent);
                }
            });
        }
        else
            btn_call_to_action.setVisibility(View.GONE);

        // Sharing appears only when preferences exist and enable it. Otherwise the button is
        // removed from the layout with GONE.
        if (prefs != null && prefs.realmGet$HasNewsShareEnabled())
        {
            fab_share.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));

            fab_share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent.setType("text/plain");
                    // The subject is the same resource string as the chooser title below.
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.ajc_share_news));

                    // The same text as NewsDetailActivity shares: title, app name and, when a
                    // store link is set, the download lines.
                    if (AppDataSync.company.realmGet$AppShareGplayLink().isEmpty() && AppDataSync.company.realmGet$AppShareAppleLink().isEmpty())
                        sendIntent.putExtra(Intent.EXTRA_TEXT, article.realmGet$Title() + "\n\n" + getResources().getString(R.string.ajc_app_from) + " " + prefs.realmGet$AppName() + ".");
                    else
                        sendIntent.putExtra(Intent.EXTRA_TEXT, article.realmGet$Title() + "\n\n" + getResources().getString(R.string.ajc_app_from) + " " + prefs.realmGet$AppName() + ".\n\n" + getResources().getString(R.string.ajc_download) + "Android: " + AppDataSync.company.realmGet$AppShareGplayLink() + ".\n" + getResources().getString(R.string.ajc_download) + " iOS: " + AppDataSync.company.realmGet$AppShareAppleLink() + ".");

                    // Wrapping the intent in a chooser shows the app picker on every share, titled
                    // with the share string, instead of reusing a default app.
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
        // Returning true makes the menu inflated from menu_empty show on the bar.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up button finishes with the reverse shared-element transition back to the list. The
        // call then still falls through to super.
        if (item.getItemId() == android.R.id.home)
            supportFinishAfterTransition();

        return super.onOptionsItemSelected(item);
    }
}
