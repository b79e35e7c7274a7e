/*
 * Builds a contact screen from the cached company record and the app preferences. It inflates the
 * layout, binds its views, and tints icons and buttons with the shared accent color. It then fills
 * four cards: website, phone and mail, opening hours, and map. Each setup method hides a card or
 * parts of it when the matching company field is empty; otherwise it sets the text and a click
 * listener. Every listener first shows a confirmation dialog with the app name put in for the
 * !COMPANY! placeholder, and starts an external activity only when the dialog reports success.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompanyTime;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ConfirmCallback;

public class ContactFragment extends BaseFragment {
    /**
     * The view fields below are assigned by id when ButterKnife.bind runs in onCreateView, and
     * stay null until then.
     */
    @BindView(R.id.img_map)
    ImageView img_map;

    @BindView(R.id.btn_visit_website)
    Button btn_visit_website;

    @BindView(R.id.btn_call)
    Button btn_call;

    @BindView(R.id.btn_mail)
    Button btn_mail;

    @BindView(R.id.btn_open_map)
    Button btn_open_map;

    @BindView(R.id.btn_open_route)
    Button btn_open_route;

    @BindView(R.id.txt_address)
    TextView txt_address;

    @BindView(R.id.container_companytimes)
    LinearLayout container_companytimes;

    @BindView(R.id.txt_open_or_closed)
    TextView txt_open_or_closed;

    @BindView(R.id.cv_contactinfo)
    CardView cv_contactinfo;

    @BindView(R.id.cv_maps)
    CardView cv_maps;

    @BindView(R.id.cv_website)
    CardView cv_website;

    @BindView(R.id.cv_companytimes)
    CardView cv_companytimes;

    @BindView(R.id.txt_website)
    TextView txt_website;

    @BindView(R.id.txt_phone_number)
    TextView txt_phone_number;

    @BindView(R.id.txt_mail)
    TextView txt_mail;

    @BindView(R.id.contact_info_divider)
    View contact_info_divider;

    @BindView(R.id.maps_divider)
    View maps_divider;

    @BindView(R.id.img_website)
    ImageView img_website;

    @BindView(R.id.img_contact)
    ImageView img_contact;

    @BindView(R.id.img_companytimes)
    ImageView img_companytimes;

    /**
     * Read from the static AppDataSync.company when the view is created. If it is null, no card is
     * filled.
     */
    private ModCompany company;
    /**
     * First ModAppPreference row in the default Realm. Its app name goes into every confirmation
     * message and into the geo pin label.
     */
    private ModAppPreference appPreference;

    /**
     * Takes no arguments, because onCreateView rebuilds everything from shared state rather than
     * from fragment arguments.
     */
    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewMain = inflater.inflate(
                R.layout.fragment_contact,
                container, false);
        // Binding has to happen before any view field is used below, since every field is null
        // until then.
        ButterKnife.bind(this, viewMain);

        company = AppDataSync.company;
        // Assigns the realm field inherited from BaseFragment, which the preference lookup on the
        // next line uses.
        realm = Realm.getDefaultInstance();
        appPreference = realm.where(ModAppPreference.class).findFirst();

        // Icons and button labels get the same accent color that is also passed to every
        // confirmation dialog.
        img_website.setColorFilter(AppDataSync.accentColor);
        img_contact.setColorFilter(AppDataSync.accentColor);
        img_companytimes.setColorFilter(AppDataSync.accentColor);

        btn_call.setTextColor(AppDataSync.accentColor);
        btn_mail.setTextColor(AppDataSync.accentColor);
        btn_open_map.setTextColor(AppDataSync.accentColor);
        btn_open_route.setTextColor(AppDataSync.accentColor);
        btn_visit_website.setTextColor(AppDataSync.accentColor);

        // The cards are filled only when the company, the preference row and its app name all
        // exist, because the listeners put the app name into their messages. Otherwise the layout
        // stays as inflated, with no click listeners.
        if (company != null && appPreference != null && appPreference.realmGet$AppName() != null) {
            setupWebsite();
            setupContactInfo();
            setupCompanyTimes();
            setupMap();
        }

        return viewMain;
    }

    /**
     * Phone and mail share one card, which is hidden when both are empty. When only one is empty,
     * that text, its button and the divider between them are hidden, and the remaining text is
     * aligned to the start.
     */
    private void setupContactInfo() {
        if (company == null) return;

        if (company.realmGet$Email().isEmpty() && company.realmGet$PhoneNumber().isEmpty()) {
            cv_contactinfo.setVisibility(View.GONE);
        } else {
            if (company.realmGet$PhoneNumber().isEmpty()) {
                txt_phone_number.setVisibility(View.GONE);
                btn_call.setVisibility(View.GONE);
                contact_info_divider.setVisibility(View.GONE);
                txt_mail.setGravity(Gravity.START);
            } else {
                txt_phone_number.setText(company.realmGet$PhoneNumber());

                 btn_call.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // getString returns the localized template, and String.replace swaps
                         // every !COMPANY! occurrence for the app name.
                         String confirmMsg = getResources().getString(
                                 R.string.fc_call_company)
                                 .replace("!COMPANY!", appPreference.realmGet$AppName());

                         // The dialog result arrives in onResult. A false result means the user
                         // declined, and nothing is started.
                         AppUtils.showConfirmDialog(getActivity(), confirmMsg, AppDataSync.accentColor, new ConfirmCallback() {
                             @Override
                             public void onResult(boolean success) {
                                 if (success) {
                                     // The number is read from company again at confirmation time.
                                     // ACTION_VIEW with a tel: URI hands the number to a dialer
                                     // rather than placing the call directly.
                                     Intent intent = new Intent(Intent.ACTION_VIEW);
                                     intent.setData(Uri.parse("tel:" + company.realmGet$PhoneNumber()));
                                     startActivity(intent);
                                 }
                             }
                         });
                     }
                 });
            }
            // Mirrors the phone case. With a phone number but no mail, the phone text moves to the
            // start, and the divider goes because only one row remains.
            if (company.realmGet$Email().isEmpty()) {
                txt_mail.setVisibility(View.GONE);
                btn_mail.setVisibility(View.GONE);
                contact_info_divider.setVisibility(View.GONE);
                txt_phone_number.setGravity(Gravity.START);
            } else {
                txt_mail.setText(company.realmGet$Email());

                 btn_mail.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         String confirmMsg = getResources().getString(
                                 R.string.fc_mail_company)
                                 .replace("!COMPANY!", appPreference.realmGet$AppName());

                         AppUtils.showConfirmDialog(getActivity(), confirmMsg, AppDataSync.accentColor, new ConfirmCallback() {
                             @Override
                             public void onResult(boolean success) {
                                 if (success) {
                                     // Create the intent.
                                     Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

                                     // Set the MIME type
                                     emailIntent.setType("message/rfc822");

                                     // Add the recipients
                                     emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{company.realmGet$Email()});

                                     // Send it off to the Activity-Chooser
                                     startActivity(Intent.createChooser(emailIntent,
                                             getResources().getString(R.string.fc_mail_via)));
                                 }
                             }
                         });
                     }
                 });
            }
        }
    }

    private void setupWebsite() {
        if (company == null) return;

        if (company.realmGet$Website().isEmpty()) {
            cv_website.setVisibility(View.GONE);
        } else {
            txt_website.setText(company.realmGet$Website());

            btn_visit_website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String confirmMsg = getResources().getString(
                            R.string.fc_open_web)
                            .replace("!COMPANY!", appPreference.realmGet$AppName());

                    AppUtils.showConfirmDialog(getActivity(), confirmMsg, AppDataSync.accentColor, new ConfirmCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(company.realmGet$Website())));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Indexes the company time list with AppUtils.getDayOfWeekIndex, so the list is expected to
     * hold one entry per weekday in the order that index uses.
     */
    private void setupCompanyTimes() {
        if (company == null) return;

        if (company.realmGet$CompanyTimes().isEmpty()) {
            cv_companytimes.setVisibility(View.GONE);
        } else {
            // Determine whether the company is open and display this.
            List<ModCompanyTime> companyTimes = company.realmGet$CompanyTimes();

            int dayIndex = AppUtils.getDayOfWeekIndex();
            ModCompanyTime companyTime = companyTimes.get(dayIndex);

            // An open or close time of "-1" marks today as closed, and no parsing is attempted.
            if (companyTime.realmGet$OpenTime().equals("-1") || companyTime.realmGet$CloseTime().equals("-1")) {
                updateOpenStatus(false);
            }
            else {
                // Times are expected as HH:mm. For "09:00" and "17:30", parseInt later gives hours
                // 9 and 17 and minutes 0 and 30.
                String openHour = companyTime.realmGet$OpenTime().substring(0, 2); // XX:__
                String openMinute = companyTime.realmGet$OpenTime().substring(3, 5); // __:XX
                String closeHour = companyTime.realmGet$CloseTime().substring(0, 2); // XX:__
                String closeMinute = companyTime.realmGet$CloseTime().substring(3, 5); // __:XX

                // The calendar starts at the current moment and only the hour and minute are
                // replaced below, so the date, seconds and milliseconds stay those of now.
                Calendar calendar = Calendar.getInstance();
                Date now = new Date();
                calendar.setTime(now);

                // Move the calendar from the current time to today's opening and closing times.
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(openHour));
                calendar.set(Calendar.MINUTE, Integer.parseInt(openMinute));
                // getTime takes a snapshot of the opening moment before the same calendar is moved
                // on to the closing time.
                Date openTime = calendar.getTime();
                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(closeHour));
                calendar.set(Calendar.MINUTE, Integer.parseInt(closeMinute));
                // Only the hours are compared. Open 22:00 and close 02:00 give 2 < 22, so closing
                // moves to 02:00 tomorrow. Equal hours, such as 12:00 to 12:30, stay on the same
                // day.
                if (Integer.parseInt(closeHour) < Integer.parseInt(openHour)) {
                    // If the closing hours are smaller than the opening hours, it's at the next day.
                    // Add one day to make it the next day.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                Date closeTime = calendar.getTime();

                // Open means openTime <= now <= closeTime. For 09:00 to 17:30, a check at 12:00
                // shows open and a check at 18:00 shows closed.
                if ((now.after(openTime) || now.equals(openTime)) && !now.after(closeTime))
                    updateOpenStatus(true);
                else
                    updateOpenStatus(false);
            }

            // The day labels and the opening-times view are added as two children of the container
            // whether the company is open or closed. Today's index is passed to both builders.
            container_companytimes.addView(AppUtils.buildDayLabels(getActivity(), companyTimes, dayIndex));
            container_companytimes.addView(AppUtils.buildOpeningTimes(getActivity(), companyTimes, dayIndex));
        }
    }

    /**
     * The map card needs both coordinates. When either is empty, the whole card is hidden,
     * including both map buttons.
     */
    private void setupMap() {
        if (company == null) return;

        final String latitude = company.realmGet$Latitude();
        final String longitude = company.realmGet$Longitude();

        if (latitude.isEmpty() || longitude.isEmpty()) {
            cv_maps.setVisibility(View.GONE);
        } else {
            // AppUtils builds a static map image URL from the company, and Glide loads it
            // asynchronously into img_map. DiskCacheStrategy.ALL keeps both the downloaded data
            // and the decoded result on disk, so repeat visits avoid a new download.
            String mapsUrl = AppUtils.buildStaticMapUrl(getActivity(), company);

            Glide
                .with(getActivity())
                .load(mapsUrl)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(this.img_map);

            // Without an address, only the address text, the divider and the route button are
            // hidden. The map image and the open-map button remain.
            if (company.realmGet$Address().isEmpty()) {
                txt_address.setVisibility(View.GONE);
                maps_divider.setVisibility(View.GONE);
                btn_open_route.setVisibility(View.GONE);
            } else {
                txt_address.setText(company.realmGet$Address());

                btn_open_route.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String confirmMsg = getResources().getString(
                                R.string.fc_open_map)
                                .replace("!COMPANY!", appPreference.realmGet$AppName());

                        AppUtils.showConfirmDialog(getActivity(), confirmMsg, AppDataSync.accentColor, new ConfirmCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    try {
                                        // google.navigation:q= asks a navigation app to route to
                                        // the address text. If no activity handles it,
                                        // startActivity throws, and the catch shows a short toast
                                        // instead.
                                        Intent intentMap = new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("google.navigation:q=" + company.realmGet$Address()));
                                        startActivity(intentMap);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();

                                        Toast.makeText(getActivity(),
                                                getResources().getString(R.string.fc_open_map_error1),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                    }
                });
            }

            // This listener is registered whenever coordinates exist, regardless of whether an
            // address is present.
            btn_open_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String confirmMsg = getResources().getString(
                            R.string.fc_location)
                            .replace("!COMPANY!", appPreference.realmGet$AppName());

                    AppUtils.showConfirmDialog(getActivity(), confirmMsg, AppDataSync.accentColor, new ConfirmCallback() {
                        @Override
                        public void onResult(boolean success) {
                            if (success) {
                                try {
                                    // Coordinates are parsed as float and printed with eight
                                    // decimals under Locale.ROOT, so the separator is always a
                                    // dot. The result has the form geo:lat,lng?q=lat,lng(label),
                                    // with the app name as the pin label. A non-numeric coordinate
                                    // throws NumberFormatException, which ends up in the catch.
                                    Intent intentMap = new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("geo:" + String.format(Locale.ROOT, "%.8f", Float.parseFloat(latitude)) + "," + String.format(Locale.ROOT, "%.8f", Float.parseFloat(longitude)) + "?q=" + String.format(Locale.ROOT, "%.8f", Float.parseFloat(latitude)) + "," + String.format(Locale.ROOT, "%.8f", Float.parseFloat(longitude)) + "(" + appPreference.realmGet$AppName() + ")"));

                                    startActivity(intentMap);
                                } catch (Exception ex) {
                                    ex.printStackTrace();

                                    Toast.makeText(getActivity(),
                                            getResources().getString(R.string.fc_open_map_error1),
                                            Toast.LENGTH_SHORT).show();

                                    // Besides the toast, this path sends an error report with the
                                    // full stack trace and the tag "android-24".
                                    AppUtils.sendErrorReport(getActivity(), "Couldn't open GMaps activity. Exception: <br /><br />'" +
                                           Log.getStackTraceString(ex) + "'.", "android-24");
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * True shows the open string in the platform's dark green, and false shows the closed string
     * in dark red. ResourcesCompat.getColor is given a null theme.
     */
    private void updateOpenStatus(boolean openOrClosed) {
        if (openOrClosed) {
            txt_open_or_closed.setText(getResources().getString(R.string.al_open));
            txt_open_or_closed.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.holo_green_dark, null));
        } else {
            txt_open_or_closed.setText(getResources().getString(R.string.al_closed));
            txt_open_or_closed.setTextColor(ResourcesCompat.getColor(getResources(), android.R.color.holo_red_dark, null));
        }
    }
}
