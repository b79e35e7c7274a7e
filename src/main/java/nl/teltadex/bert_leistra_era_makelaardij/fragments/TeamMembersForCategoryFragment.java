/*
 * Shows the details of one team member, held as a ModTeamMember3, with four contact buttons: mail,
 * phone, text message and LinkedIn. newInstance stores the member in the arguments, and
 * onCreateView reads it back, fills in the picture, name, job title and year, and description, and
 * hides parts with empty data. It tints the picture border, the job text and all four buttons with
 * AppDataSync's accent color. Each button shows a confirmation dialog and starts its intent only
 * on yes. The phone number controls both the phone and the text buttons, and linkedInUrl, set in
 * onCreateView, is read later by the LinkedIn listener.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember3;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ConfirmCallback;

public class TeamMembersForCategoryFragment extends BaseFragment
{
    /**
     * Bound fields stay package-private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.img_profile)
    CircleImageView img_profile;
    @BindView(R.id.txt_member_name)
    TextView txt_member_name;
    @BindView(R.id.txt_member_jobtitle_and_startyear)
    TextView txt_member_jobtitle_and_startyear;
    @BindView(R.id.txt_member_description)
    TextView txt_member_description;
    @BindView(R.id.fab_mail)
    FloatingActionButton fab_mail;
    @BindView(R.id.fab_phone)
    FloatingActionButton fab_phone;
    @BindView(R.id.fab_linkedin)
    FloatingActionButton fab_linkedin;
    @BindView(R.id.fab_textto)
    FloatingActionButton fab_textto;

    /**
     * Filled from the arguments in onCreateView and read by every click listener when its button
     * is pressed.
     */
    private ModTeamMember3 member;
    /**
     * Holds the LinkedIn address, with a scheme added when needed; the empty starting value is
     * replaced in onCreateView before it is tested.
     */
    private String linkedInUrl = "";

    /**
     * Android re-creates fragments through this empty constructor, so the member has to come from
     * the arguments bundle.
     */
    public TeamMembersForCategoryFragment()
    {

    }

    /**
     * Get a new instance of this fragment
     * @param item The TeamMember object for this screen
     * @return The new screen instance
     */
    public static TeamMembersForCategoryFragment newInstance(ModTeamMember3 item)
    {
        TeamMembersForCategoryFragment fragment = new TeamMembersForCategoryFragment();

        Bundle args = new Bundle();
        // The key "teamMember" must match the one onCreateView reads, and the bundle is kept when
        // the fragment is re-created.
        args.putParcelable("teamMember", item);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * This method is called on fragment creation and hooks in our layout. We also do some hookup stuff here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The category layout has to contain all eight bound ids, including fab_linkedin and
        // fab_textto; attachToRoot is false because the fragment manager attaches the view itself.
        View contentView = inflater.inflate(R.layout.fragment_team_member_category, container, false);
        // Must run before any view field below is used, since the fields are null until then.
        ButterKnife.bind(this, contentView);

        // Get the member from the bundle
        this.member = getArguments().getParcelable("teamMember");

        // Load member's profile picture or remove it
        if (this.member.realmGet$ImageFileName().isEmpty())
        {
            // INVISIBLE keeps the picture's space, so the rest of the layout does not shift.
            img_profile.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Glide.with(this) ties the load to this fragment's lifecycle, and
            // DiskCacheStrategy.ALL keeps the downloaded image in the disk cache.
            img_profile.setVisibility(View.VISIBLE);
            // Image URL is ApiClient.settlementImagesUrl directly followed by the file name.
            Glide.with(this)
                    .load(ApiClient.settlementImagesUrl + this.member.realmGet$ImageFileName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img_profile);
        }

        // Set member name
        if (this.member.realmGet$LastName().isEmpty())
        {
            // Only the first name, with no trailing space; each member string used here must be
            // non-null, since isEmpty is called on it.
            txt_member_name.setText(this.member.realmGet$FirstName());
        }
        else
        {
            // First name F and last name L give "F L"; an empty first name gives " L".
            txt_member_name.setText(this.member.realmGet$FirstName() + " " + this.member.realmGet$LastName());
        }

        // Get linked in url
        linkedInUrl = this.member.realmGet$LinkedInUrl();

        // Prefix the url with http:// when it has no scheme
        if (!linkedInUrl.isEmpty() && !this.member.realmGet$LinkedInUrl().contains("http"))
        {
            linkedInUrl = "http://" + this.member.realmGet$LinkedInUrl();
        }

        // Style a couple things with the accent color
        img_profile.setBorderColor(AppDataSync.accentColor);

        // One fixed tint per button, the same in every button state.
        fab_mail.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));
        fab_phone.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));
        fab_linkedin.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));
        fab_textto.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));

        // Check if this person has no name at all - this is invalid, report it
        if (this.member.realmGet$FirstName().isEmpty() && this.member.realmGet$LastName().isEmpty())
        {
            // Sent each time the view is created for such a member; the screen is still built,
            // with an empty name text.
            AppUtils.sendErrorReport(getActivity(), "Name for team member is empty. Team member id: " + String.valueOf(this.member.realmGet$Id()) + ".", "android-52");
        }

        // Build the job title / year text
        if (this.member.realmGet$JobTitle().isEmpty() && this.member.realmGet$StartingYear().isEmpty())
        {
            // No text at all
            txt_member_jobtitle_and_startyear.setVisibility(View.GONE);
        }
        else if (this.member.realmGet$JobTitle().isEmpty() && !this.member.realmGet$StartingYear().isEmpty())
        {
            // Starting year only
            txt_member_jobtitle_and_startyear.setText(getResources().getString(R.string.adc_since) + " " + this.member.realmGet$StartingYear());
        }
        else if (!this.member.realmGet$JobTitle().isEmpty() && this.member.realmGet$StartingYear().isEmpty())
        {
            // Job title only
            txt_member_jobtitle_and_startyear.setText(this.member.realmGet$JobTitle());
        }
        else
        {
            // Default
            txt_member_jobtitle_and_startyear.setText(this.member.realmGet$JobTitle() + " " + getResources().getString(R.string.adc_since).toLowerCase() + " " + this.member.realmGet$StartingYear());
        }

        // With adc_since resolving to S, title T and year Y, the text is "T s Y" with s being S in
        // lower case; a year alone gives "S Y" and a title alone gives "T". The color is applied
        // even when the view is GONE.
        txt_member_jobtitle_and_startyear.setTextColor(AppDataSync.accentColor);

        // Add the description, if any
        if (this.member.realmGet$Description().isEmpty())
        {
            // GONE frees the description's space entirely.
            txt_member_description.setVisibility(View.GONE);
        }
        else
        {
            txt_member_description.setText(this.member.realmGet$Description());
        }

        // Handle e-mail button click
        if (this.member.realmGet$EmailAddress().isEmpty())
        {
            // No address means a hidden button that never gets a listener.
            fab_mail.setVisibility(View.GONE);
        }
        else
        {
            fab_mail.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Only the first name replaces "!NAME!" in the dialog text.
                    AppUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.fc_mail_them).replace("!NAME!", member.realmGet$FirstName()), AppDataSync.accentColor, new ConfirmCallback()
                    {
                        @Override
                        public void onResult(boolean yes)
                        {
                            if (yes)
                            {
                                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                // The message/rfc822 type narrows the chooser to email apps, and
                                // EXTRA_EMAIL carries the single address as an array.
                                emailIntent.setType("message/rfc822");
                                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]
                                        {
                                                member.realmGet$EmailAddress()
                                        }
                                );
                                // The picker titled fc_contact_us_via appears on every press, even
                                // if the user has a default app.
                                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.fc_contact_us_via)));
                            }
                        }
                    });
                }
            });
        }

        // Handle phone button click
        if (this.member.realmGet$PhoneNumber().isEmpty())
        {
            // Both phone-based buttons go together: with no number, neither the call button nor
            // the text button is shown.
            fab_phone.setVisibility(View.GONE);
            fab_textto.setVisibility(View.GONE);
        }
        else
        {
            fab_phone.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    AppUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.fc_call_them).replace("!NAME!", member.realmGet$FirstName()), AppDataSync.accentColor, new ConfirmCallback()
                    {
                        @Override
                        public void onResult(boolean yes)
                        {
                            if (yes)
                            {
                                // ACTION_VIEW with a tel: URI only opens the dialer with the
                                // number filled in, so no call permission is needed.
                                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                callIntent.setData(Uri.parse("tel:" + member.realmGet$PhoneNumber()));
                                startActivity(callIntent);
                            }
                        }
                    });
                }
            });

            fab_textto.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    AppUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.fc_text_them).replace("!NAME!", member.realmGet$FirstName()), AppDataSync.accentColor, new ConfirmCallback()
                    {
                        @Override
                        public void onResult(boolean yes)
                        {
                            if (yes)
                            {
                                // ACTION_SENDTO with an smsto: URI opens a messaging app addressed
                                // to the number, and the empty sms_body extra starts the message
                                // with no text.
                                Intent callIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + member.realmGet$PhoneNumber()));
                                callIntent.putExtra("sms_body", "");
                                startActivity(callIntent);
                            }
                        }
                    });
                }
            });
        }

        // Handle linked in button click
        if (linkedInUrl.isEmpty())
        {
            // This tests the prefixed linkedInUrl, which is empty exactly when the member's
            // LinkedIn value is empty.
            fab_linkedin.setVisibility(View.GONE);
        }
        else
        {
            fab_linkedin.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    AppUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.fc_go_to_linkedin).replace("!NAME!", member.realmGet$FirstName()), AppDataSync.accentColor, new ConfirmCallback()
                    {
                        @Override
                        public void onResult(boolean yes)
                        {
                            if (yes)
                            {
                                // ACTION_VIEW on the web address lets the system choose a browser
                                // or another app that handles the link.
                                Intent linkedInIntent = new Intent(Intent.ACTION_VIEW);
                                linkedInIntent.setData(Uri.parse(linkedInUrl));
                                startActivity(linkedInIntent);
                            }
                        }
                    });
                }
            });
        }

        return contentView;
    }
}
