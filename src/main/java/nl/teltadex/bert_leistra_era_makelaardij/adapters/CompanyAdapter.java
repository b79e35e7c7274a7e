/*
 * Lists companies as cards in a RecyclerView, each showing an image loaded with Glide and the
 * company name. Tapping a company flagged for internal use only shows an error dialog. Tapping any
 * other company wipes the default Realm, points the global AppDataSync and ApiClient state at that
 * company, and after a warning dialog finishes the current activity and starts
 * IntroductionActivity with the company's name and colours as extras. The constructor stores the
 * caller's list by reference, so the RecyclerView sees that list's later changes only after a
 * notify call.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.realm.Realm;

import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.IntroductionActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;

/**
 * Adapter for populating company list items in RecyclerViews
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder> {
    /**
     * Held by reference; positions passed to onBindViewHolder index it directly.
     */
    private List<ModCompany> companies;
    private Activity activity;

    public CompanyAdapter(Activity activity, List<ModCompany> companies){
        this.activity = activity;
        this.companies = companies;
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    @Override
    public CompanyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //inflate company item card view
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_company, viewGroup, false);
        // Inflated without attaching to the parent; the RecyclerView attaches the view itself.
        return new CompanyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompanyViewHolder companyViewHolder, int i) {
        // An empty list makes binding return early and leaves the holder as it was.
        if(companies.isEmpty()){
           return;
        }
        final ModCompany company = companies.get(i);
        //Set company information in item card view
        if(company.realmGet$SettlementImageFileName() != null && !company.realmGet$SettlementImageFileName().isEmpty()) {
            // The URL is mediaServerUrl + "/images/m/" + name + "/" + file. The settlement image
            // wins, and the about-us image is used when the settlement file name is null or empty:
            // for name X with an empty settlement file and about.jpg, the URL ends in
            // /images/m/X/about.jpg.
            Glide.with(activity).load(ApiClient.mediaServerUrl + "/images/m/"+company.realmGet$Name()+"/"+company.realmGet$SettlementImageFileName()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(companyViewHolder.logo);
        } else {
            Glide.with(activity).load(ApiClient.mediaServerUrl + "/images/m/"+company.realmGet$Name()+"/"+company.realmGet$AboutUsImageFileName()).apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(companyViewHolder.logo);
        }
        // The name is set on every bind, so a recycled card shows the current company.
        companyViewHolder.name.setText(company.realmGet$Name());

        //Set onClick
        companyViewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An internal-only company is refused with a dialog, and nothing else changes: the
                // Realm is not wiped and the globals keep their values.
                if(company.realmGet$IsForInternalUseOnly()){
                    new MaterialDialog.Builder(activity)
                            .title("Fout")
                            .content("Apps met de intranet functionaliteit kunnen niet weergeven worden binnen de Brixo voorbeeld app")
                            .positiveText("OK")
                            .show();
                } else {
                    //clear all previous data from realm
                    Realm realm = Realm.getDefaultInstance();
                    // deleteAll in a transaction removes every object of every type from the
                    // default Realm, so no data of the previous company is left. The instance is
                    // closed at once, since it was opened only for this step.
                    realm.beginTransaction();
                    realm.deleteAll();
                    realm.commitTransaction();
                    realm.close();

                    // Global state is switched to the chosen company before the next screen opens,
                    // because later image URLs are built from ApiClient.settlementImagesUrl.
                    AppDataSync.settlementName = company.realmGet$Name();
                    AppDataSync.company = company;
                    // Ends in a slash so that other adapters can append a bare file name; for name
                    // X it becomes mediaServerUrl + "/images/m/X/".
                    ApiClient.settlementImagesUrl = ApiClient.mediaServerUrl + "/images/m/" + AppDataSync.settlementName + "/";
                    ApiClient.imagesUrl = ApiClient.mediaServerUrl + "/images/m/";

                    // The new company starts at the first entry of the menu.
                    MainWithMenuActivity.selectedPosition = 0;
                    final Intent intent = new Intent(activity, IntroductionActivity.class);
                    // The extras use plain string keys, which the receiving screen must read with
                    // the same literals.
                    intent.putExtra("preview_company_name",company.realmGet$Name());
                    intent.putExtra("preview_company_primary_color",company.realmGet$PrimaryColor());
                    intent.putExtra("preview_company_primary_color_dark",company.realmGet$PrimaryDarkColor());
                    intent.putExtra("preview_company_custom_accent_color",company.realmGet$CustomAccentColor());

                    // The Realm wipe and the global changes above have already happened whether or
                    // not OK is pressed; only finishing and opening the preview wait for OK.
                    new MaterialDialog.Builder(activity)
                            .title("Preview waarschuwing")
                            .content("In de app kunnen kleuren foutief worden weergegeven. De foute kleur is dan in de meeste gevallen rood in plaats van uw eigen kleur.\n\nHet kruisje rechtsboven kan gebruikt worden om terug te gaan naar het vorige scherm.")
                            .positiveText("OK")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                // finish only marks the current activity to end, so the
                                // startActivity call that follows still opens the preview.
                                @Override
                                public void onClick(MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    //exit company selection
                                    activity.finish();
                                    //open company preview
                                    activity.startActivity(intent);
                                }
                            }).show();


                }
            }
        });
    }

    /**
     * Holds the image, name and card of one company row; onCreateViewHolder looks them up once per
     * inflated view.
     */
    public class CompanyViewHolder extends RecyclerView.ViewHolder{
        protected ImageView logo;
        protected TextView name;
        protected CardView card;

        public CompanyViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.company_logo);
            name = (TextView) view.findViewById(R.id.txt_company_name);
            card = (CardView) view.findViewById(R.id.cv_company);
        }
    }
}
