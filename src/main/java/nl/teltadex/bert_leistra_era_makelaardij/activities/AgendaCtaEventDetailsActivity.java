/*
 * Shows one agenda event with a call to action. Like AgendaEventDetailsActivity it fills the
 * collapsing toolbar, header image, description and date line from the event whose id the
 * launching intent carries, and its floating button adds the event to the calendar. An event with
 * WithCta set also gets a button with its call-to-action text that opens its form in FormActivity,
 * with the event's title as the session to choose.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import java.text.SimpleDateFormat;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAgendaCtaEvent;

/**
 * Shows the details of a single agenda event with a call to action.
 */
public class AgendaCtaEventDetailsActivity extends ModuleBaseActivity {

    /**
     * ButterKnife fills these fields through AgendaCtaEventDetailsActivity_ViewBinding, so they
     * must not be private, and they hold views only after ButterKnife.bind in onCreate.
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

    @BindView(R.id.btn_call_to_action)
    Button btn_call_to_action;

    /**
     * A managed Realm object, read through the realm opened in onCreate; both click listeners read
     * it later, so that realm must still be open when they run.
     */
    private ModAgendaCtaEvent agendaEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda_cta_event_detail);
        // Binding needs the layout already set, and every bound field below is used only after
        // this call.
        ButterKnife.bind(this);
        // The header image is the shared element of the transition from the list.
        ViewCompat.setTransitionName(event_img, getString(R.string.img_agenda_event_transition));

        // getSupportActionBar returns the toolbar only after this, which is why the up-button
        // setup comes next.
        setSupportActionBar(toolbar);

        // Without the extra the id is 0, which is then looked up like any other id.
        int agendaEventId = getIntent().getIntExtra(getResources().getString(R.string.agenda_event_id), 0);
        realm = Realm.getDefaultInstance();
        // findFirst gives the first event whose Id matches, or null when there is none.
        agendaEvent = realm.where(ModAgendaCtaEvent.class).equalTo("Id", agendaEventId).findFirst();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The collapsing layout, not the toolbar, carries the event title, shown in white while
        // expanded.
        toolbar_layout.setTitle(agendaEvent.realmGet$Title());
        toolbar_layout.setTitleEnabled(true);
        toolbar_layout.setExpandedTitleColor(ResourcesCompat.getColor(getResources(), R.color.white, null));

        // Only the status bar is recoloured here, and only when a primary colour was synced and
        // the platform is Lollipop or newer, where setStatusBarColor exists.
        if (AppDataSync.primaryColor != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
        }

        // AgendaCtaEventAdapter hands the loaded image over through AgendaEventDetailsActivity's
        // static field, so it is read from there.
        if (AgendaEventDetailsActivity.sharedBitmap == null)
            Glide.with(this).load(ApiClient.settlementImagesUrl + agendaEvent.realmGet$ImageFileName()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(event_img);
        else
            event_img.setImageBitmap(AgendaEventDetailsActivity.sharedBitmap);
        // The text view is filled even for HTML, and INVISIBLE rather than GONE keeps its space in
        // the wrapper beneath the WebView.
        txt_event.setText(AppUtils.toSpanned(agendaEvent.realmGet$Description()));

        // HTML descriptions are shown in a WebView over the hidden text view
        if (AppUtils.containsHtml(agendaEvent.realmGet$Description())) {
            txt_event.setVisibility(View.INVISIBLE);
            WebView webview = new WebView(this);
            // CollapsingToolbarLayout.LayoutParams extends FrameLayout.LayoutParams, so it suits
            // the FrameLayout wrapper; WRAP_CONTENT lets the page's height set the WebView's
            // height.
            webview.setLayoutParams(new CollapsingToolbarLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            txt_article_wrapper.addView(webview);
            webview.setHorizontalScrollBarEnabled(false);
            webview.setVerticalScrollBarEnabled(false);
            // A fully transparent background lets the wrapper's own background show through the
            // page.
            webview.setBackgroundColor(0x00000000);
            // With a null base URL, relative links and images in the description have no host to
            // resolve against.
            webview.loadDataWithBaseURL(null, agendaEvent.realmGet$Description(), "text/html", "UTF-8", null);
        }

        // The pattern uses the default locale; with a three-letter month it yields a 17-character
        // text, since 2 + 1 + 3 + 1 + 4 + 1 + 5 = 17.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");

        final String startDateText = AppUtils.translateMonthNames(dateFormat.format(agendaEvent.realmGet$StartDate()));
        final String endDateText = AppUtils.translateMonthNames(dateFormat.format(agendaEvent.realmGet$EndDate()));

        // Date.equals compares the millisecond values, so only an identical start and end collapse
        // into a single date.
        if (agendaEvent.realmGet$StartDate().equals(agendaEvent.realmGet$EndDate())) {
            txt_event_date.setText(startDateText);
        } else {
            txt_event_date.setText(startDateText + " - " + endDateText);
        }
        txt_event_date.setTextColor(AppDataSync.accentColor);
        separator.setBackgroundColor(AppDataSync.accentColor);

        // The call to action: WithCta decides whether the event offers its form.
        if (agendaEvent.realmGet$WithCta()) {
            String ctaText = agendaEvent.realmGet$CallToActionText();
            // A null or empty call-to-action text falls back to the default button label.
            btn_call_to_action.setText(ctaText != null && !ctaText.isEmpty() ? ctaText : getResources().getString(R.string.cta_default_button));
            ViewCompat.setBackgroundTintList(btn_call_to_action, ColorStateList.valueOf(AppDataSync.accentColor));
            btn_call_to_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent formIntent = new Intent(AgendaCtaEventDetailsActivity.this, FormActivity.class);
                    // FormActivity reads this extra as an int and uses -1 when it is absent.
                    formIntent.putExtra(FormActivity.EXTRA_FORM_ID, agendaEvent.realmGet$Form_id());
                    formIntent.putExtra(FormActivity.EXTRA_SESSION, agendaEvent.realmGet$Title());
                    startActivity(formIntent);
                }
            });
        } else {
            // GONE also removes the button's space from the layout.
            btn_call_to_action.setVisibility(View.GONE);
        }

        fab_add_to_calendar.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));
        fab_add_to_calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_EDIT with the calendar event item type opens a calendar editor filled in
                // from these extras, where the user still confirms the event.
                Intent insertIntent = new Intent(Intent.ACTION_EDIT)
                        .setType("vnd.android.cursor.item/event")
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, agendaEvent.realmGet$StartDate().getTime());
                // Date texts without a time part are added as all-day events, the end day
                // included.
                if (startDateText.length() > 12 || endDateText.length() > 12) {
                    insertIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, agendaEvent.realmGet$EndDate().getTime());
                } else {
                    // For an all-day event the end is moved 86,400,000 ms (one day) later, so the
                    // editor's range still covers the end date.
                    insertIntent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true)
                            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, agendaEvent.realmGet$EndDate().getTime() + DateUtils.DAY_IN_MILLIS);
                }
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
        // An empty menu, with true returned so the options menu is still created.
        getMenuInflater().inflate(R.menu.menu_empty, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // This reverses the shared-element transition back to the list, and the super call
            // then still handles the item.
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }
}
