/*
 * Displays one agenda event loaded from Realm. onCreate reads the event id from the launching
 * intent and looks the event up. It then fills the collapsing toolbar title, header image,
 * description and date line, colouring them from AppDataSync's shared colours. The description is
 * shown as styled text, or in an added WebView when it holds HTML. The floating button later turns
 * the same stored event into a calendar edit intent.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import java.text.SimpleDateFormat;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAgendaEvent;

/**
 * Shows the details of a single agenda event.
 */
public class AgendaEventDetailsActivity extends ModuleBaseActivity {

    /**
     * Bound by AgendaEventDetailsActivity_ViewBinding during ButterKnife.bind in onCreate, so
     * these fields are null until then, and every id listed must exist in activity_event_details.
     */
    @BindView(R.id.fab_add_to_calendar)
    FloatingActionButton fab_add_to_calendar;

    @BindView(R.id.event_img)
    ImageView event_img;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txt_event_date)
    TextView txt_event_date;

    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbar_layout;

    @BindView(R.id.txt_event)
    TextView txt_event;

    @BindView(R.id.txt_article_wrapper)
    FrameLayout txt_article_wrapper;

    @BindView(R.id.separator)
    View separator;

    /**
     * Static and public so a caller can hand over an already loaded image; when it is non-null
     * onCreate shows it instead of fetching the image, and this activity never clears it.
     */
    public static Bitmap sharedBitmap;
    /**
     * The Realm row found in onCreate; the calendar button's listener reads it again later, when
     * tapped.
     */
    private ModAgendaEvent agendaEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // The extra's key is a string resource, so sender and receiver must use the same resource;
        // a missing extra gives 0.
        int agendaEventId = getIntent().getIntExtra(getResources().getString(R.string.agenda_event_id), 0);
        // Kept in the inherited realm field; the query returns the first event whose Id equals the
        // requested one.
        realm = Realm.getDefaultInstance();
        agendaEvent = realm.where(ModAgendaEvent.class).equalTo("Id", agendaEventId).findFirst();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        toolbar_layout.setTitle(agendaEvent.realmGet$Title());
        toolbar_layout.setTitleEnabled(true);
        toolbar_layout.setExpandedTitleColor(ResourcesCompat.getColor(getResources(), R.color.white, null));

        // setStatusBarColor exists only from Lollipop, hence the version check; the status bar is
        // coloured only when AppDataSync.primaryColor is not -1.
        if (AppDataSync.primaryColor != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
        }

        if (sharedBitmap == null)
            Glide.with(this).load(ApiClient.settlementImagesUrl + agendaEvent.realmGet$ImageFileName()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(event_img);
        else
            event_img.setImageBitmap(sharedBitmap);
        txt_event.setText(AppUtils.toSpanned(agendaEvent.realmGet$Description()));

        // The spanned text stays as the fallback; with HTML it is made INVISIBLE, which keeps its
        // space in the layout, and a WebView added to the wrapper renders the raw HTML over a
        // transparent background.
        if (AppUtils.containsHtml(agendaEvent.realmGet$Description())) {
            txt_event.setVisibility(View.INVISIBLE);
            WebView webview = new WebView(this);
            webview.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            txt_article_wrapper.addView(webview);
            webview.setHorizontalScrollBarEnabled(false);
            webview.setVerticalScrollBarEnabled(false);
            webview.setBackgroundColor(0x00000000);
            webview.loadDataWithBaseURL(null, agendaEvent.realmGet$Description(), "text/html", "UTF-8", null);
        }

        // Formats with the default locale, then translateMonthNames rewrites the month names;
        // identical start and end instants show one text, otherwise the two are joined as start -
        // end.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

        final String startDateText = AppUtils.translateMonthNames(dateFormat.format(agendaEvent.realmGet$StartDate()));
        final String endDateText = AppUtils.translateMonthNames(dateFormat.format(agendaEvent.realmGet$EndDate()));

        if (agendaEvent.realmGet$StartDate().equals(agendaEvent.realmGet$EndDate())) {
            txt_event_date.setText(startDateText);
        } else {
            txt_event_date.setText(startDateText + " - " + endDateText);
        }
        txt_event_date.setTextColor(AppDataSync.accentColor);
        separator.setBackgroundColor(AppDataSync.accentColor);
        fab_add_to_calendar.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));
        // The listener runs on tap, after onCreate has returned, so it captures the final date
        // texts and reads the agendaEvent field at that time.
        fab_add_to_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent insertIntent = new Intent(Intent.ACTION_EDIT)
                        .setType("vnd.android.cursor.item/event")
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, agendaEvent.realmGet$StartDate().getTime());
                // Date texts without a time part are added as all-day events
                if (startDateText.length() > 12 || endDateText.length() > 12) {
                    insertIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, agendaEvent.realmGet$EndDate().getTime());
                } else {
                    // One day (86,400,000 ms) is added to the end, so an event ending on 5 March
                    // 00:00 gets an end of 6 March 00:00 and the end day is included.
                    insertIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, agendaEvent.realmGet$EndDate().getTime() + DateUtils.DAY_IN_MILLIS);
                }
                // Title, description and location are copied straight from the Realm row; the
                // description is passed as stored, HTML included.
                insertIntent
                        .putExtra(CalendarContract.Events.TITLE, agendaEvent.realmGet$Title())
                        .putExtra(CalendarContract.Events.DESCRIPTION, agendaEvent.realmGet$Description())
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, agendaEvent.realmGet$Location());
                startActivity(insertIntent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_empty and returns true so the options menu is shown.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up item calls supportFinishAfterTransition(), and the call still falls through to the superclass handler
        // below.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }
}
