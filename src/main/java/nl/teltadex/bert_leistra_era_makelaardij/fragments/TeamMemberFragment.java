/*
 * Shows the details of one team member. newInstance packs the member into the fragment's
 * arguments, and onCreateView inflates the layout, binds the views, reads the member back and
 * fills in the picture, name, job title and year, and description. Parts with empty data are
 * hidden, the website view is hidden in every case, and the accent color from AppDataSync tints
 * the picture border, the job text and both buttons. The mail and phone buttons first open a
 * confirmation dialog, and they start an email chooser or the dialer only when the answer is yes.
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
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ConfirmCallback;

public class TeamMemberFragment extends BaseFragment
{
    /**
     * Bound fields are package-private because the binding class in this package assigns them
     * directly; a private field could not be assigned from there.
     */
    @BindView(R.id.img_profile)
    CircleImageView img_profile;
    @BindView(R.id.txt_member_name)
    TextView txt_member_name;
    @BindView(R.id.txt_member_jobtitle_and_startyear)
    TextView txt_member_jobtitle_and_startyear;
    @BindView(R.id.txt_member_website)
    TextView txt_member_website;
    @BindView(R.id.txt_member_description)
    TextView txt_member_description;
    @BindView(R.id.fab_mail)
    FloatingActionButton fab_mail;
    @BindView(R.id.fab_phone)
    FloatingActionButton fab_phone;

    /**
     * Set in onCreateView from the arguments and read again by the click listeners at the moment a
     * button is pressed.
     */
    private ModTeamMember member;

    /**
     * Android re-creates fragments through this empty constructor, which is why the member travels
     * in the arguments bundle rather than as a constructor parameter.
     */
    public TeamMemberFragment()
    {

    }

    /**
     * Get a new instance of this fragment
     * @param item The TeamMember object for this screen
     * @return The new screen instance
     */
    public static TeamMemberFragment newInstance(ModTeamMember item)
    {
        TeamMemberFragment fragment = new TeamMemberFragment();

        Bundle args = new Bundle();
        // The key "teamMember" must match the one onCreateView reads back, and the arguments
        // bundle is kept when the system re-creates the fragment, so the member survives that.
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_team_member, container, false);
        // Fills every @BindView field from contentView, so it must run before any view is touched;
        // it throws if one of the bound ids is missing from this layout, so layout and fields must
        // change together.
        ButterKnife.bind(this, contentView);

        // Get the member from the bundle
        this.member = getArguments().getParcelable("teamMember");

        // Hide member website
        txt_member_website.setVisibility(View.GONE);

        // Load member's profile picture or remove it
        if (this.member.realmGet$ImageFileName().isEmpty())
        {
            // INVISIBLE rather than GONE keeps the picture's space in the layout, so the views
            // around it stay in place.
            img_profile.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Set explicitly so the picture shows whatever its layout default is; Glide.with(this)
            // ties the load to this fragment's lifecycle, and DiskCacheStrategy.ALL keeps the
            // downloaded image in the disk cache for later screens.
            img_profile.setVisibility(View.VISIBLE);
            // The URL is ApiClient.settlementImagesUrl with the file name appended straight after it, with
            // no separator added here.
            Glide.with(this)
                    .load(ApiClient.settlementImagesUrl + this.member.realmGet$ImageFileName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(img_profile);
        }

        // Set member name
        if (this.member.realmGet$LastName().isEmpty())
        {
            // With only a first name the text has no trailing space; here and below every string
            // of the member must be non-null, since isEmpty is called on each.
            txt_member_name.setText(this.member.realmGet$FirstName());
        }
        else
        {
            // For first name F and last name L the text is "F L"; an empty first name with a last
            // name gives a leading space, " L".
            txt_member_name.setText(this.member.realmGet$FirstName() + " " + this.member.realmGet$LastName());
        }

        // Style a couple things with the accent color
        img_profile.setBorderColor(AppDataSync.accentColor);

        // ColorStateList.valueOf gives one color for every button state, so the tint does not
        // change when the button is pressed.
        fab_mail.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));
        fab_phone.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));

        // Check if this person has no name at all - this is invalid, report it
        if (this.member.realmGet$FirstName().isEmpty() && this.member.realmGet$LastName().isEmpty())
        {
            // The report is sent each time onCreateView runs for such a member, and the screen is
            // still built, with an empty name text.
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

        // With adc_since resolving to S, job title T and year Y, the text reads "T s Y" with s
        // being S in lower case; year only gives "S Y" and title only gives "T". The color is set
        // even when the view was made GONE above.
        txt_member_jobtitle_and_startyear.setTextColor(AppDataSync.accentColor);

        // Add the description, if any
        if (this.member.realmGet$Description().isEmpty())
        {
            // GONE removes the description's space entirely, unlike the picture.
            txt_member_description.setVisibility(View.GONE);
        }
        else
        {
            txt_member_description.setText(this.member.realmGet$Description());
        }

        // Handle e-mail button click
        if (this.member.realmGet$EmailAddress().isEmpty())
        {
            // Without an address the button is hidden and never gets a listener.
            fab_mail.setVisibility(View.GONE);
        }
        else
        {
            fab_mail.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The dialog text is fc_mail_them with its "!NAME!" placeholder replaced by
                    // the first name only, so an empty first name leaves nothing in its place.
                    AppUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.fc_mail_them).replace("!NAME!", member.realmGet$FirstName()), AppDataSync.accentColor, new ConfirmCallback()
                    {
                        @Override
                        public void onResult(boolean yes)
                        {
                            if (yes)
                            {
                                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                // The message/rfc822 type limits the chooser to apps that handle
                                // email messages.
                                emailIntent.setType("message/rfc822");
                                // EXTRA_EMAIL takes an array of recipients; here it holds just the
                                // member's address.
                                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]
                                        {
                                                member.realmGet$EmailAddress()
                                        }
                                );
                                // createChooser shows the app picker every time, titled with
                                // fc_contact_us_via, instead of going straight to a default app.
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
            // Hidden with no listener when there is no number.
            fab_phone.setVisibility(View.GONE);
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
                                // ACTION_VIEW with a tel: URI opens the dialer with the number
                                // filled in rather than placing the call, so no call permission is
                                // needed.
                                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                callIntent.setData(Uri.parse("tel:" + member.realmGet$PhoneNumber()));
                                startActivity(callIntent);
                            }
                        }
                    });
                }
            });
        }

        return contentView;
    }
}
