package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.IntroductionActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModCompany;
import nl.teltadex.bert_leistra_era_makelaardij.classes.menu.HomeModule;

/**
 * Adapter for the settlement (or branch) cards of SettlementsActivity: the companies in
 * AppDataSync.otherCompanies. A tap stores the choice and opens the app for that settlement.
 */
public class SettlementsAdapter extends RecyclerView.Adapter<SettlementsAdapter.SettlementViewHolder> {
    /**
     * The shared list itself, so the cards follow what the last company load put in it.
     */
    private List<ModCompany> settlements;
    private Activity activity;

    public SettlementsAdapter(Activity activity) {
        this.activity = activity;
        this.settlements = AppDataSync.otherCompanies;
    }

    @Override
    public int getItemCount() {
        return settlements.size();
    }

    @Override
    public SettlementViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_settlement, viewGroup, false);
        return new SettlementViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SettlementViewHolder holder, int position) {
        final ModCompany settlement = settlements.get(position);

        // Each settlement keeps its images in a folder named after it. The settlement image is
        // used when present; otherwise its about-us image.
        String imageFileName = settlement.realmGet$SettlementImageFileName();
        if (TextUtils.isEmpty(imageFileName)) {
            imageFileName = settlement.realmGet$AboutUsImageFileName();
        }
        Glide.with(activity).load(ApiClient.imagesUrl + settlement.realmGet$Name() + "/" + imageFileName).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(holder.image);

        holder.name.setText(settlement.realmGet$Name());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSettlement(settlement);
            }
        });
    }

    /**
     * Stores the chosen settlement and goes on to its app. The stored id sends IntroductionActivity
     * past this chooser, and checked_for_internal_use above 0 lets AppDataSync check the
     * registration and load all module data even though there are several settlements.
     */
    private void selectSettlement(ModCompany settlement) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putInt(activity.getString(R.string.setting_selected_settlement_id), settlement.realmGet$Id());
        editor.putString(activity.getString(R.string.setting_selected_settlement_name), settlement.realmGet$Name());
        editor.putInt(activity.getString(R.string.checked_for_internal_use), 1);
        editor.apply();

        // The menu of the chosen settlement opens on its first entry.
        MainWithMenuActivity.selectedPosition = 0;

        Realm realm = Realm.getDefaultInstance();
        ModAppPreference appPreference = realm.where(ModAppPreference.class).findFirst();
        boolean useSettlementsAsBranches = appPreference != null && appPreference.realmGet$UseSettlementsAsBranches();
        realm.close();

        if (useSettlementsAsBranches) {
            // Branches share the data of the company, which is loaded already, and a new load
            // forgets the chosen branch (AppDataSync.loadCompany). So the branch only becomes the
            // company the app shows, as IntroductionActivity does for a branch chosen before, and
            // the main screen opens on the menu IntroductionActivity built before this chooser.
            AppDataSync.company = settlement;
            if (!TextUtils.isEmpty(settlement.realmGet$PrimaryColor()) && !TextUtils.isEmpty(settlement.realmGet$PrimaryDarkColor()) && !TextUtils.isEmpty(settlement.realmGet$CustomAccentColor())) {
                AppDataSync.primaryColor = Color.parseColor(settlement.realmGet$PrimaryColor());
                AppDataSync.primaryDarkColor = Color.parseColor(settlement.realmGet$PrimaryDarkColor());
                AppDataSync.accentColor = Color.parseColor(settlement.realmGet$CustomAccentColor());
            }

            AppUtils.setAppLocale(activity, AppDataSync.appLocale);

            Intent intent = new Intent(activity, hasHomeModule() ? MainWithoutMenuActivity.class : MainWithMenuActivity.class);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            intent.putExtra(activity.getString(R.string.was_first_start_and_failed), false);
            intent.putExtra(activity.getString(R.string.screensize_width), metrics.widthPixels / metrics.density);
            activity.startActivity(intent);
        } else {
            // A settlement is a company of its own: IntroductionActivity loads it by the stored
            // name and opens its main screen.
            AppDataSync.settlementName = settlement.realmGet$Name();
            AppDataSync.company = settlement;
            activity.startActivity(new Intent(activity, IntroductionActivity.class));
        }

        // The chooser is not kept behind the next screen.
        activity.finish();
    }

    /**
     * Whether the menu holds the home module, which IntroductionActivity opens without the menu.
     */
    private boolean hasHomeModule() {
        for (HomeModule item : IntroductionActivity.menuItems) {
            if (item.module != null && item.module.realmGet$Name().equals("home")) {
                return true;
            }
        }
        return false;
    }

    public class SettlementViewHolder extends RecyclerView.ViewHolder {
        protected CardView card;
        protected ImageView image;
        protected TextView name;

        public SettlementViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.cv_settlement);
            image = (ImageView) view.findViewById(R.id.img_settlement);
            name = (TextView) view.findViewById(R.id.txt_settlement_name);
        }
    }
}
