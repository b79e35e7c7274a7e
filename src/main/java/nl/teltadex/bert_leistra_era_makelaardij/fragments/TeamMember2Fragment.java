/*
 * Shows the profile of one team member, passed in as a Parcelable, and offers mail and phone
 * actions for them. newInstance stores the member in the arguments under the key teamMember, and
 * onCreateView reads it back. onCreateView fills each view from the member's fields and tints the
 * picture border, the title line, the website and both buttons with AppDataSync.accentColor. An
 * empty field hides the matching view, and each contact button asks for confirmation before
 * handing off to another app.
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember2;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ConfirmCallback;

public class TeamMember2Fragment extends BaseFragment {

  /**
   * Create the fragment through this factory, not the constructor: without the arguments bundle,
   * onCreateView fails when it reads the member.
   */
  public static TeamMember2Fragment newInstance(ModTeamMember2 newTeamMember) {
    TeamMember2Fragment fragment = new TeamMember2Fragment();

    Bundle bundle = new Bundle();
    bundle.putParcelable("teamMember", newTeamMember);
    fragment.setArguments(bundle);

    return fragment;
  }

  @BindView(R.id.img_profile) CircleImageView img_profile;
  @BindView(R.id.txt_member_name) TextView txt_member_name;
  @BindView(R.id.txt_member_jobtitle_and_startyear) TextView txt_member_jobtitle_and_startyear;
  @BindView(R.id.txt_member_website) TextView txt_member_website;
  @BindView(R.id.txt_member_description) TextView txt_member_description;
  @BindView(R.id.fab_mail) FloatingActionButton fab_mail;
  @BindView(R.id.fab_phone) FloatingActionButton fab_phone;

  private ModTeamMember2 member;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_team_member, container, false);
    ButterKnife.bind(this, view);

    // This key must match the one used in newInstance.
    member = getArguments().getParcelable("teamMember");

    if (member.realmGet$ImageFileName().isEmpty()) {
      // INVISIBLE keeps the picture's space in the layout, unlike the GONE used for the other
      // empty fields.
      img_profile.setVisibility(View.INVISIBLE);
    } else {
      img_profile.setVisibility(View.VISIBLE);

      // The image URL is ApiClient.settlementImagesUrl with the file name appended directly, without a
      // separator in between.
      Glide.with(this).load(ApiClient.settlementImagesUrl + member.realmGet$ImageFileName())
              .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
              .into(img_profile);
    }

    if (member.realmGet$LastName().isEmpty()) {
      txt_member_name.setText(member.realmGet$FirstName());
    } else {
      txt_member_name.setText(member.realmGet$FirstName() + " " + member.realmGet$LastName());
    }

    if (member.realmGet$CompanyWebsite().isEmpty()) {
      txt_member_website.setVisibility(View.GONE);
    } else {
      txt_member_website.setTextColor(AppDataSync.accentColor);
      txt_member_website.setText(member.realmGet$CompanyWebsite());
    }

    img_profile.setBorderColor(AppDataSync.accentColor);
    fab_mail.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));
    fab_phone.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));

    // When both names are empty the name view is left blank, and an error report carrying the
    // member id is sent.
    if ((member.realmGet$FirstName().isEmpty() && member.realmGet$LastName().isEmpty())) {
      AppUtils.sendErrorReport(getActivity(), "Name for team member is empty. Team member id: " + member.realmGet$Id() + ".", "android-52");
    }

    // There are four cases. Both empty hides the line. Only a year gives the since label, then the
    // year. Only a title gives the title alone. Both give the title, the lowercased label and the
    // year. With title "Makelaar", year "2005" and a label of "Since", the last case shows
    // "Makelaar since 2005".
    if (member.realmGet$JobTitle().isEmpty() && member.realmGet$StartingYear().isEmpty()) {
      txt_member_jobtitle_and_startyear.setVisibility(View.GONE);
    } else if (member.realmGet$JobTitle().isEmpty() && !member.realmGet$StartingYear().isEmpty()) {
      txt_member_jobtitle_and_startyear.setText(getResources().getString(R.string.adc_since) + " " + member.realmGet$StartingYear());
    } else if (!member.realmGet$JobTitle().isEmpty() && member.realmGet$StartingYear().isEmpty()) {
      txt_member_jobtitle_and_startyear.setText(member.realmGet$JobTitle());
    } else {
      txt_member_jobtitle_and_startyear.setText(member.realmGet$JobTitle() + " " + getResources().getString(R.string.adc_since).toLowerCase() + " " + member.realmGet$StartingYear());
    }

    txt_member_jobtitle_and_startyear.setTextColor(AppDataSync.accentColor);

    if (member.realmGet$Description().isEmpty()) {
      txt_member_description.setVisibility(View.GONE);
    } else {
      txt_member_description.setText(member.realmGet$Description());
    }

    if (member.realmGet$EmailAddress().isEmpty()) {
      fab_mail.setVisibility(View.GONE);
    } else {

      fab_mail.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // !NAME! in the prompt is replaced with the first name only. member is read when the
          // button is tapped, not when the listener is created.
          AppUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.fc_mail_them).replace("!NAME!", member.realmGet$FirstName()), AppDataSync.accentColor, new ConfirmCallback() {
            @Override
            public void onResult(boolean yes) {
              if (yes) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email.
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{member.realmGet$EmailAddress()});
                startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.fc_contact_us_via)));
              }
            }
          });
        }
      });
    }

    if (member.realmGet$PhoneNumber().isEmpty()) {
      fab_phone.setVisibility(View.GONE);
    } else {

      fab_phone.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AppUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.fc_call_them).replace("!NAME!", member.realmGet$FirstName()), AppDataSync.accentColor, new ConfirmCallback() {
            @Override
            public void onResult(boolean yes) {
              if (yes) {
                // ACTION_VIEW on a tel: URI opens the dialer with the number filled in, rather
                // than placing the call.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("tel:" + member.realmGet$PhoneNumber()));
                startActivity(intent);
              }
            }
          });
        }
      });
    }

    return view;
  }

}
