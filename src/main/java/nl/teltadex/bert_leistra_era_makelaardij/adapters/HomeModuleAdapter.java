/*
 * Shows the home screen tiles from IntroductionActivity.menuItems and leaves out its first entry,
 * so adapter position i shows menu item i + 1. The tile layout is chosen for each created view
 * from the ModAppPreference row read in the constructor. Binding loads the tile icon, reports the
 * outcome to the given ImageLoadState, applies colours from those preferences and AppDataSync, and
 * installs a click handler. The click handler picks an action from the tile's display name and
 * fragment type: return to the introduction screen, open a URL, dial a phone number, start a chat,
 * or open the module's own screen.
 */
package nl.teltadex.bert_leistra_era_makelaardij.adapters;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;

import io.realm.Realm;
import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.IntroductionActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ConfirmCallback;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ImageLoadState;
import nl.teltadex.bert_leistra_era_makelaardij.classes.menu.HomeModule;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.BlankFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PdfViewerFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PlaceholderFragment;

public class HomeModuleAdapter extends RecyclerView.Adapter<HomeModuleAdapter.ModuleViewHolder>  {

    private Realm realm;
    /**
     * Read once in the constructor and null when no preference row exists. In that case the
     * default layout is used, the icon and text get the fallback grey or white, and the tile
     * background is left as inflated.
     */
    private ModAppPreference appPreference;
    private MainWithoutMenuActivity activity;
    /**
     * Called once for each image request, with true on failure and false on success. Tiles with an
     * empty image URL start no request and never call it.
     */
    private ImageLoadState loadingState;

    public HomeModuleAdapter(MainWithoutMenuActivity activity, Realm realm, final ImageLoadState loadingState) {
        this.activity = activity;
        this.loadingState = loadingState;

        // The owner's Realm, open for the adapter's whole life; the owner closes it.
        this.realm = realm;
        appPreference = realm.where(ModAppPreference.class)
                .findFirst();
    }

    @Override
    public int getItemCount() {
        // One fewer than the number of menu items, because the first item has no tile; five menu
        // items give four tiles.
        return IntroductionActivity.menuItems.size() - 1;
    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_home_module, viewGroup, false);

        //Find specific layout if app preferences are set
        if (appPreference != null) {
            // The order of the checks sets precedence: the no-card layout wins over the circular
            // one, which wins over the horizontal layout for size option 3. Any other setting
            // keeps the default tile inflated above.
            if (appPreference.realmGet$HomeTileNoCardViewEnabled()) {
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_home_module_nocard, viewGroup, false);

            } else if (appPreference.realmGet$HomeTilesCircularEnabled()) {
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_home_module_circular, viewGroup, false);

            } else if (appPreference.realmGet$HomeModuleSizeOption() == 3) {
                itemView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_home_module_horizontal, viewGroup, false);

            }
        }

        return new ModuleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder viewHolder, int i) {
        //Skip the first menu item
        final int pos = i + 1;

        // Some layouts use a FloatingActionButton for cv_module. Because that button is itself an
        // ImageView, the icon and tint go straight onto it and not onto iconImage.
        final boolean useFab = (viewHolder.cardView instanceof FloatingActionButton);
        final HomeModule homeModule = IntroductionActivity.menuItems.get(pos);

        // imageUrl must be non-null, and an empty string counts as no image.
        if (!homeModule.imageUrl.isEmpty()) {
            ImageView cardChild = useFab ? (ImageView) viewHolder.cardView : viewHolder.iconImage;
            Glide.with(activity)
                    .load(homeModule.imageUrl)
                    .apply(new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            // A failed load reports true and a finished load false;
                            // returning false lets Glide still set the result or error on the
                            // view.
                            loadingState.onImageLoaded(true);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            loadingState.onImageLoaded(false);
                            return false;
                        }
                    })
                    .into(cardChild);
        } else {
            // A tile without an image is reported and shows a warning icon in place of its image.
            // Its click handler is still installed below.
            AppUtils.sendErrorReport(activity, "Home module loaded without image filename set. Module displayname: '" + homeModule.displayName + "'. Module id: '" + homeModule.module.realmGet$Id() + "'.", "android-9");

            if (useFab) {
                Drawable errorDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_warning_black_24dp, null);
                ((FloatingActionButton) viewHolder.cardView).setImageDrawable(errorDrawable);
            } else {
                Drawable errorDrawable = ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_warning_black_24dp, null);
                viewHolder.iconImage.setImageDrawable(errorDrawable);
            }
        }

        // These are the fallback colours: grey for card icons and all tile text, white for button
        // icons.
        int grayColor = ResourcesCompat.getColor(activity.getResources(), R.color.md_grey_600, null);
        int whiteColor = ResourcesCompat.getColor(activity.getResources(), R.color.white, null);

        // With preferences, HomeModuleColorImageEnabled sets the icon tint,
        // HomeModuleColorTextEnabled the text colour and HomeTileBackgroundColorEnabled the tile
        // background. Each one chooses between the theme colour from AppDataSync and a fallback.
        if (appPreference != null) {
            //Home module colors
            if (appPreference.realmGet$HomeModuleColorImageEnabled()) {
                if (useFab) {
                    ((FloatingActionButton) viewHolder.cardView).setColorFilter(AppDataSync.primaryColor);
                } else {
                    viewHolder.iconImage.setColorFilter(AppDataSync.primaryColor);
                }
            } else {
                if (useFab) {
                    ((FloatingActionButton) viewHolder.cardView).setColorFilter(whiteColor);
                } else {
                    viewHolder.iconImage.setColorFilter(grayColor);
                }
            }
            if (appPreference.realmGet$HomeModuleColorTextEnabled()) {
                viewHolder.nameText.setTextColor(AppDataSync.accentColor);
            } else {
                viewHolder.nameText.setTextColor(grayColor);
            }
            if (appPreference.realmGet$HomeTileBackgroundColorEnabled()) {
                if (useFab) {

                    // From Lollipop on, the view's own setBackgroundTintList takes a one-entry
                    // state list. Older versions go through ViewCompat with a single-colour list.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ColorStateList stateList = new ColorStateList(
                                new int[][]{new int[]{0}},
                                new int[]{AppDataSync.primaryColor}
                        );
                        viewHolder.cardView.setBackgroundTintList(stateList);
                    } else {
                        android.support.v4.view.ViewCompat.setBackgroundTintList(viewHolder.cardView, ColorStateList.valueOf(AppDataSync.primaryColor));
                    }
                } else {
                    // For card tiles the colour replaces the card's background outright, not as a
                    // tint.
                    viewHolder.cardView.setBackgroundColor(AppDataSync.primaryColor);
                }
            } else {
                // With the background option off, only button tiles are tinted, in dark grey. Card
                // tiles keep the background they were inflated with.
                if (useFab) {
                    int darkGrey = ResourcesCompat.getColor(activity.getResources(), R.color.dark_grey, null);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ColorStateList stateList = new ColorStateList(
                                new int[][]{new int[]{0}},
                                new int[]{darkGrey}
                        );
                        viewHolder.cardView.setBackgroundTintList(stateList);
                    } else {
                        android.support.v4.view.ViewCompat.setBackgroundTintList(viewHolder.cardView, ColorStateList.valueOf(darkGrey));
                    }
                }
            }
        } else {
            if (useFab) {
                ((FloatingActionButton) viewHolder.cardView).setColorFilter(whiteColor);
            } else {
                viewHolder.iconImage.setColorFilter(grayColor);
            }

            viewHolder.nameText.setTextColor(grayColor);
        }

        viewHolder.nameText.setText(homeModule.displayName);
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile named by R.string.al_home clears the saved settlement (id -1, empty
                // name) and resets settlementName to the company name. It then restarts the
                // introduction screen and finishes this activity, and the return skips the actions
                // below.
                if (homeModule.displayName.equals(activity.getResources().getString(R.string.al_home))) {
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

                    if (editor != null) {
                        editor.putInt(activity.getString(R.string.setting_selected_settlement_id), -1);
                        editor.putString(activity.getString(R.string.setting_selected_settlement_name), "");
                        editor.apply();
                    }
                    AppDataSync.settlementName = activity.getString(R.string.mod_company_name);

                    activity.startActivity(new Intent(activity, IntroductionActivity.class));
                    activity.finish();
                    return;

                } else if (homeModule.module != null && !homeModule.displayName.equals(activity.getResources().getString(R.string.al_settings))) {
                    com.crashlytics.android.answers.Answers.getInstance()
                            .logCustom(new com.crashlytics.android.answers.CustomEvent("ModuleOpened")
                                    .putCustomAttribute("ModuleId", Integer.toString(homeModule.module.realmGet$Id()))
                                    .putCustomAttribute("ModuleName", homeModule.module.realmGet$Name())
                                    .putCustomAttribute("ModuleDisplayName", homeModule.displayName));
                }

                // PDF-viewer tiles open their URL outside the app with ACTION_VIEW and do not use
                // an in-app fragment.
                if (homeModule.fragment instanceof PdfViewerFragment) {
                    String url = homeModule.url;

                    // The check is case-insensitive and matches ".pdf" anywhere in the URL. The
                    // original URL is percent-encoded into the viewer's url parameter. Testing for
                    // "embedded=true" keeps a URL that is already wrapped from being wrapped a
                    // second time.
                    if (url.toLowerCase().contains(".pdf") && !url.toLowerCase().contains("embedded=true")) {
                        //Display using Google Docs
                        url = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    // A wrapped URL still contains ".pdf", so the viewer opened for it is not kept
                    // in the back stack once the user leaves it.
                    if (url.toLowerCase().contains(".pdf")) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }

                    activity.startActivity(intent);

                } else if (homeModule.fragment instanceof BlankFragment) {

                    // The confirm text fills the !COMPANY! placeholder with the app name from
                    // preferences, or with the company name when there are no preferences.
                    AppUtils.showConfirmDialog(activity, activity.getResources().getString(R.string.fc_call_company).replace("!COMPANY!", appPreference != null ? appPreference.realmGet$AppName() : AppDataSync.company.realmGet$Name()), AppDataSync.accentColor, new ConfirmCallback() {
                        @Override
                        public void onResult(boolean confirmed) {
                            if (confirmed) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);

                                // ACTION_DIAL only opens the dialer with the number filled in and
                                // does not place the call. The number is parameter1 when it is
                                // non-empty, and the company's phone number otherwise.
                                intent.setData(Uri.parse("tel:" + (homeModule.parameter1 != null && !homeModule.parameter1.isEmpty() ? homeModule.parameter1 : AppDataSync.company.realmGet$PhoneNumber())));
                                activity.startActivity(intent);
                            }
                        }
                    });

                } else if (homeModule.fragment instanceof PlaceholderFragment) {
                    // Chat tiles use parameter1 as the number. Without a number the click does
                    // nothing.
                    if (homeModule.parameter1 != null && homeModule.parameter1.length() > 0) {
                        PackageManager pm = activity.getPackageManager();

                        try {
                            // getPackageInfo throws NameNotFoundException when the chat app is not
                            // installed, which serves as the install check. The exception is sent
                            // to error tracking and the user sees a toast.
                            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                            Uri uri = Uri.parse("smsto:" + homeModule.parameter1);
                            Intent whatsappIntent = new Intent(Intent.ACTION_SENDTO, uri);
                            whatsappIntent.setPackage("com.whatsapp");

                            // parameter2, when non-empty, becomes the prefilled message text.
                            if (homeModule.parameter2 != null && homeModule.parameter2.length() > 0) {
                                whatsappIntent.putExtra(Intent.EXTRA_TEXT, homeModule.parameter2);
                            }

                            // The chooser has an empty title.
                            activity.startActivity(Intent.createChooser(whatsappIntent, ""));

                        } catch (PackageManager.NameNotFoundException e) {
                            io.sentry.Sentry.capture(e);

                            Toast.makeText(activity, activity.getResources().getString(R.string.ajc_error_whatsapp_not_installed), Toast.LENGTH_LONG).show();
                        }
                    }

                } else {
                    // Any other tile opens its module screen by its menu position.
                    activity.startModuleActivity(homeModule.index);
                }
            }
        });
    }

    /**
     * cardView is typed as View because it is either a card or a FloatingActionButton. Binding
     * tests it with instanceof to choose how the icon and background are styled, and it also takes
     * the clicks.
     */
    public class ModuleViewHolder extends RecyclerView.ViewHolder {

        protected ImageView iconImage;
        protected TextView nameText;
        protected View cardView;

        public ModuleViewHolder(View v) {
            super(v);

            iconImage = (ImageView) v.findViewById(R.id.img_module_icon);
            nameText = (TextView) v.findViewById(R.id.txt_module_name);
            cardView = v.findViewById(R.id.cv_module);
        }
    }

}
