/*
 * Builds a settings screen at runtime. loadSettingItems assembles an ordered list of SettingItem
 * descriptions from the default SharedPreferences, the Realm database and the company data in
 * AppDataSync. buildSettingViews then inflates one card per item into a container and wires each
 * card's click to an action chosen by the item's type code: 1 boolean, 2 and 4 text, 3 action, 5
 * about. Boolean and text values are read from and written to SharedPreferences under each item's
 * key. Saving the chat name and listing past push notifications go through asynchronous ApiClient
 * calls, each guarded by a progress dialog that dismissProgressDialog closes.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.IntroductionActivity;
import nl.teltadex.bert_leistra_era_makelaardij.activities.SettingsActivity;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.PushNotificationAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModPushNotification;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModShoutboxUser;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModStringAndCompanyId;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ConfirmCallback;
import nl.teltadex.bert_leistra_era_makelaardij.classes.settings.SettingItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Fragment showing the settings list; create it through newInstance, which also sets the portrait
 * lock before the fragment is attached.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Receives every view this fragment builds, in item order: optional header, then card, for
     * each item, then a version header and footer; ButterKnife must bind it before
     * buildSettingViews runs.
     */
    @BindView(R.id.settings_container)
    LinearLayout settings_container;

    /**
     * Filled by loadSettingItems in display order; buildSettingViews walks it by index, so list
     * order decides header grouping and which card gets the bottom margin.
     */
    private List<SettingItem> settingItems = new ArrayList<>();
    /**
     * Maps each item to its inflated view so a boolean toggle can reach the cards of items that
     * depend on it; lookups scan all entries and compare item keys instead of using the map's own
     * lookup.
     */
    private Map<SettingItem, View> itemViews = new HashMap<>();

    private SettingsActivity settingsActivity = null;

    // The ModAppPreference;
    private ModAppPreference appPreference;

    /**
     * The portrait flag is set here and set again in setUserVisibleHint, so it holds both at
     * creation and on each visibility change.
     */
    public static SettingsFragment newInstance(SettingsActivity settingsActivity) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.portraitLocked = true;
        fragment.settingsActivity = settingsActivity;
        return fragment;
    }

    /**
     * Inflates and binds the layout, then builds the list only when company data has been synced;
     * without it the container stays empty. Afterwards it opens the default Realm into the
     * inherited realm field and reads the first ModAppPreference, which may be null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        ButterKnife.bind(this, view);

        // Both builders dereference AppDataSync.company, so they are skipped while it is null.
        if (AppDataSync.company != null) {
            loadSettingItems();
            buildSettingViews();
        }

        realm = Realm.getDefaultInstance();

        // Stored for the share action's app name; nothing else in this class reads it.
        appPreference = realm.where(ModAppPreference.class).findFirst();

        return view;
    }

    /**
     * The flag is set before delegating so it is already true whenever the superclass handles the
     * visibility change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        portraitLocked = true;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Generate layouts based on the settings-array.
     */
    private void buildSettingViews() {
        // Read here for initial values and captured by every click listener below for writes.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final LayoutInflater lInflater = getActivity().getLayoutInflater();

        // An index loop is used because the index marks the last card for its bottom margin.
        for(int i = 0; i < settingItems.size(); i++) {
            final SettingItem si = settingItems.get(i);

            // First, if a settings header is provided, add that header to the list.
            if(!si.header.isEmpty()) {
                // A header is added only for items with a non-empty header, so items with "" fall
                // under the previous item's header; for example the chat push toggle appears under
                // the notifications header.
                View headerView = lInflater.inflate(R.layout.setting_header_textview, settings_container, false);
                TextView headerText = (TextView) headerView.findViewById(R.id.txt_settings_header);
                headerText.setText(si.header);
                settings_container.addView(headerView);
            }

            // Then continue with creating the setting view.
            final View settingView = lInflater.inflate(AppUtils.getSettingLayoutId(si.type),
                    settings_container, false);
            // The layout was chosen by type, and findViewById returns null for an id the inflated
            // layout lacks; the switch is only dereferenced for type 1 items, apart from the
            // null-checked preview branch.
            final CardView cardView = (CardView) settingView.findViewById(R.id.cv_setting);
            TextView title = (TextView) settingView.findViewById(R.id.txt_title);
            final TextView explanation = (TextView) settingView.findViewById(R.id.txt_explanation);
            final SwitchCompat toggle = (SwitchCompat) settingView.findViewById(R.id.btn_toggle);

            // Workaround: in the introduction we don't want the user to be able to change things.
            // We use this factor to decide that action in onClick().
            if (AppUtils.isPreviewApp) {
                // In the preview app the switch ignores taps so its shown state cannot change; the
                // card click then only shows a toast.
                if (toggle != null) {
                    toggle.setClickable(false);
                }
            }

            title.setText(si.title);
            // Types 2 and 4 are text settings. The card shows the stored string, or the summary
            // when that string is empty. For example, the chat name has default "", so with
            // nothing stored it shows the summary: the current chat user's name or the not-set
            // text.
            if(si.type == 2 || si.type == 4) {
                if(sharedPreferences.getString(si.key, si.defaultValue.toString()).isEmpty()) {
                    explanation.setText(si.summary);
                } else {
                    explanation.setText(sharedPreferences.getString(si.key, si.defaultValue.toString()));
                }
            } else if(si.type == 1) {
                // The cast requires a Boolean defaultValue on every type 1 item; toggle() flips
                // the switch from its inflated state when the stored value is true.
                if(sharedPreferences.getBoolean(si.key, (Boolean)si.defaultValue)) {
                    toggle.toggle();
                }
                explanation.setText(si.summary);

                // A dependent toggle starts hidden while the setting it depends on is false; an
                // absent dependency key counts as true, so the card stays visible.
                if(!si.dependsOn.isEmpty()) {
                    if(!sharedPreferences.getBoolean(si.dependsOn, true)) {
                        cardView.setVisibility(View.GONE);
                    }
                }

                // The switch has already flipped itself on this click, since it is a
                // CompoundButton. toggle() flips it back, and callOnClick runs the card handler,
                // which flips it once more and saves. The net result is one flip, and switch taps
                // and card taps share one save path.
                toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toggle.toggle();
                        cardView.callOnClick();
                    }
                });
            } else if(si.type == 3) {
                // Action items only show their summary; the action itself runs in the card click
                // handler.
                explanation.setText(si.summary);
            } else if(si.type == 5) {
                // A remote logo is loaded only when the company's image file name lacks that
                // substring; otherwise the layout's own image stays. The URL is the settlement
                // image base plus the file name, and DiskCacheStrategy.ALL keeps both source and
                // resized images on disk.
                if(!AppDataSync.company.realmGet$AboutAppImageFileName().contains("appec_logo")) {
                    final ImageView imgAboutLogo = (ImageView) settingView.findViewById(R.id.img_about_appec);
                    Glide.with(this)
                            .load(ApiClient.settlementImagesUrl + AppDataSync.company.realmGet$AboutAppImageFileName())
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imgAboutLogo);
                }
                explanation.setText(si.summary);
            }

            // Only the final card gets the extra margin.
            if (i == settingItems.size() - 1) {
                // Let's add some marging on the last card, as a footer if you will.
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams)cardView.getLayoutParams();
                // Layout margins are in pixels, so this is 16 px whatever the screen density.
                mp.bottomMargin = 16;
                cardView.setLayoutParams(mp);
            }

            // One handler per card dispatches on the item type captured in si. toggle, explanation
            // and cardView are this card's own views, captured as finals.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // First check if we're in the preview app.
                    if ( AppUtils.isPreviewApp) {
                        // In the preview app every card only shows the preview toast. No
                        // preference is changed and no dialog or action is started.
                        Toast.makeText(getActivity(), getResources().getString(R.string.preview_alert), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // A fresh editor per click; apply() commits in memory at once and writes to
                    // disk in the background.
                    final SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Text settings are edited in an input dialog.
                    if (si.type == 2 || si.type == 4) {

                        // The stored text, or the item's default string when the key is absent.
                        final String firstValue = sharedPreferences.getString(si.key, si.defaultValue.toString());
                        // Type 4, the chat name, capitalizes each word in the dialog; type 2
                        // capitalizes sentences.
                        final boolean capitalizeWords = si.type == 4 ? true : false;
                        String value = firstValue;

                        // When nothing is stored, the dialog is prefilled with the summary, unless
                        // the summary is the not-set label. So a chat user named by the server
                        // appears as the starting text, while "not set" never does.
                        if(value.isEmpty() && !firstValue.equals(getResources().getString(R.string.fc_not_set)) && !si.summary.equals(getResources().getString(R.string.fc_not_set))) {
                            value = si.summary;
                        }

                        // In the preview app the value is shown as not set.
                        if (AppUtils.isPreviewApp) {
                            value = getResources().getString(R.string.fc_not_set);
                        }

                        // The item title serves both as the dialog caption and as the key
                        // showEditDialog uses to pick the character limit. The callback runs with
                        // the entered text when the save button is pressed.
                        showEditDialog(si.title, value, getResources().getString(R.string.fc_save), getResources().getString(R.string.fc_cancel), capitalizeWords, getResources().getString(R.string.fc_enter_name), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, final CharSequence input) {
                                // First check if this is the shoutbox-name. If it is, we should
                                // update it in the database and in the app, so the ShoutboxUser
                                // always matches.
                                if(si.key.equals(getString(R.string.setting_shoutbox_name))) {
                                    // This is the name for the shoutbox. Check validity and if that is
                                    // okay, also update the name in the server-db.
                                    final String trimmedName = input.toString().trim();
                                    // An empty status means the name passed validation; any other
                                    // value is the message shown to the user.
                                    String status = AppUtils.validateChatName(trimmedName, getActivity());
                                    if (status.isEmpty()) {
                                        // The name is valid. Save it in the server
                                        final MaterialDialog progress = new MaterialDialog
                                                .Builder(getActivity())
                                                .title(getResources().getString(R.string.fc_save_user))
                                                .content(getResources().getString(R.string.fc_please_wait))
                                                .cancelable(false)
                                                .progress(true, 0)
                                                .progressIndeterminateStyle(false)
                                                .show();
                                        // Request body for the name lookup: the company id plus
                                        // the trimmed name.
                                        ModStringAndCompanyId strInput = new ModStringAndCompanyId();
                                        strInput.realmSet$Company_id(AppDataSync.company.realmGet$Id());
                                        strInput.realmSet$Str(trimmedName);
                                        // Both network calls are asynchronous; the progress dialog
                                        // stays up, not cancelable, until one of their callbacks
                                        // dismisses it.
                                        ApiClient.getApiService(getActivity(), true)
                                                .getShoutboxUserByName(strInput)
                                                .enqueue(new Callback<ModShoutboxUser>() {
                                                    @Override
                                                    public void onResponse(Call<ModShoutboxUser> call, Response<ModShoutboxUser> response) {
                                                        // First, see if we got content.
                                                        if(response.body() == null) {
                                                            // Sent without an Id; on success the server answers
                                                            // with the id it assigned.
                                                            ModShoutboxUser su = new ModShoutboxUser();
                                                            su.realmSet$DeviceId(AppDataSync.deviceId);
                                                            su.realmSet$Company_id(AppDataSync.company.realmGet$Id());
                                                            su.realmSet$IsStaffMember(false);
                                                            su.realmSet$Name(input.toString());
                                                            ApiClient.getApiService(getActivity(), true)
                                                                    .updateShoutboxUser(su)
                                                                    .enqueue(new Callback<Integer>() {
                                                                        @Override
                                                                        public void onResponse(Call<Integer> call, Response<Integer> response) {
                                                                            // Non-successful status codes are routed to
                                                                            // onFailure so the progress dialog is dismissed and
                                                                            // the error toast shown.
                                                                            if (!response.isSuccessful()) {
                                                                                onFailure(call, new HttpException(response));
                                                                                return;
                                                                            }
                                                                            dismissProgressDialog(progress, "android-77");
                                                                            Integer result = response.body();
                                                                            // A negative result is an error code handed to
                                                                            // handleShoutboxError; zero or more is the user's
                                                                            // id.
                                                                            if(result < 0) {
                                                                                AppUtils.handleShoutboxError(getActivity(), result, "SettingsFragment - updateShoutboxUser");
                                                                            } else {
                                                                                // A local copy with the returned id replaces
                                                                                // AppDataSync.shoutboxUser, so the rest of the app
                                                                                // uses the new name. The card text and stored
                                                                                // preference change only after the server has
                                                                                // accepted the name.
                                                                                ModShoutboxUser su = new ModShoutboxUser();
                                                                                su.realmSet$Id(result);
                                                                                su.realmSet$DeviceId(AppDataSync.deviceId);
                                                                                su.realmSet$IsStaffMember(false);
                                                                                su.realmSet$Name(input.toString());
                                                                                su.realmSet$Company_id(AppDataSync.company.realmGet$Id());
                                                                                AppDataSync.shoutboxUser = su;

                                                                                explanation.setText(input.toString());
                                                                                if(editor != null) {
                                                                                    editor.putString(si.key, input.toString());
                                                                                    editor.apply();
                                                                                }
                                                                                Toast.makeText(getActivity(), getResources().getString(R.string.fc_your_name_saved), Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFailure(Call<Integer> call, Throwable t) {
                                                                            // Covers both transport errors and the
                                                                            // non-successful responses forwarded above.
                                                                            dismissProgressDialog(progress, "android-76");
                                                                            Toast.makeText(getActivity(), getResources().getString(R.string.fc_name_update_error), Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    });

                                                        } else {
                                                            // This user name is already in use. Inform the user.
                                                            dismissProgressDialog(progress, "android-75");
                                                            // Nothing is stored and the card keeps its old text.
                                                            Toast.makeText(getActivity(), getResources().getString(R.string.fc_username_exist), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(Call<ModShoutboxUser> call, Throwable t) {
                                                        // Couldn't save the name.
                                                        dismissProgressDialog(progress, "android-74");
                                                        // Lookup failed, so the name is neither saved on the
                                                        // server nor stored locally.
                                                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_name_save_error), Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                    } else {
                                        // Name not valid. Inform the user.
                                        Toast.makeText(getActivity(), status, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Not the shoutbox-name, just save it.
                                    explanation.setText(input.toString());
                                    // Other text settings are stored immediately with no server
                                    // call.
                                    if (editor != null) {
                                        editor.putString(si.key, input.toString());
                                        editor.apply();
                                    }
                                }
                            }
                        });
                    } else if (si.type == 1) {
                        if (AppUtils.isPreviewApp) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.preview_alert), Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The setting type is a boolean.
                        toggle.toggle();
                        if (editor != null) {
                            // Saves the state the switch has after this click's flip.
                            editor.putBoolean(si.key, toggle.isChecked());
                            editor.apply();
                        }

                        // Visibility and alpha are fixed from the new state at click time, so each
                        // animation listener applies the state of the toggle that started it.
                        final int visibility = toggle.isChecked() ? View.VISIBLE : View.GONE;

                        // Fully opaque when switched on, fully transparent when switched off.
                        final int alpha = toggle.isChecked() ? 1 : 0;

                        // If any layouts should be hidden/shown when a boolean setting is
                        // toggled, reflect that in the list.
                        for (int i = 0; i < settingItems.size(); i++) {
                            // Every item is checked, so several cards may depend on one key.
                            SettingItem si2 = settingItems.get(i);

                            // Selects items whose dependsOn names the toggled key; for example,
                            // switching push notifications off fades out the chat push card.
                            if (!si2.dependsOn.isEmpty() && si2.dependsOn.equals(si.key)) {
                                for (Map.Entry<SettingItem, View> p : itemViews.entrySet()) {
                                    // Matches on the key string rather than on item identity.
                                    if (p.getKey().key.equals(si2.key)) {
                                        // We've found our match
                                        final CardView entryCard = (CardView)p.getValue().findViewById(R.id.cv_setting);

                                        // In the animation, we'll be settings the actual visibility
                                        // either at the beginning or at the end. See below.
                                        if (toggle.isChecked()) {
                                            // When showing, the card is made visible at alpha 0
                                            // first so the fade-in can be seen. When hiding, it
                                            // stays visible through the fade and is set GONE only
                                            // at the end.
                                            entryCard.setVisibility(View.VISIBLE);
                                            entryCard.setAlpha(0);
                                        }

                                        // And fade it in or out.
                                        // Fade lasts 700 ms. The listener replaces any earlier one
                                        // on this card's animator, so only the latest toggle sets
                                        // the final visibility.
                                        entryCard.animate().setDuration(700).alpha(alpha).setListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) { }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                // Applies the final visibility once the fade
                                                // completes.
                                                entryCard.setVisibility(visibility);
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) { }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) { }
                                        });
                                    }
                                }
                            }
                        }

                    } else if(si.type == 3) {
                        // Perform certain actions, like clearing the cache, depending on the specific clicked item.
                        if(si.key.equals(getString(R.string.setting_clear_cache))) {
                            // User wants to clear the cache.
                            AppUtils.showConfirmDialog(getActivity(), getResources().getString(R.string.fc_discard_cache), AppDataSync.accentColor, new ConfirmCallback() {
                                @Override
                                public void onResult(boolean confirmed) {
                                    // Nothing happens when the user declines.
                                    if(confirmed) {
                                        // Glide requires memory clearing on the main thread and
                                        // disk clearing off it, hence the separate thread below.
                                        Glide.get(getActivity()).clearMemory();
                                        try {
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Glide.get(getActivity()).clearDiskCache();
                                                }
                                            }).start();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The toast appears right away, while the disk clearing
                                        // may still be running.
                                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_cache_empty), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        } else if(si.key.equals(getString(R.string.setting_get_all_push_notifications))) {
                            // User wants to open an overview of all previous push notifications.
                            final MaterialDialog progress = new MaterialDialog
                                    .Builder(getActivity())
                                    .title(getResources().getString(R.string.fc_getting_notifications))
                                    .content(getResources().getString(R.string.fc_please_wait))
                                    .cancelable(false)
                                    .progress(true, 0)
                                    .progressIndeterminateStyle(false)
                                    .show();
                            // Fetches all notifications for the current company id; the dialog
                            // cannot be cancelled while the call is pending.
                            ApiClient.getApiService(getActivity(), true)
                                    .getPushNotifications(AppDataSync.company.realmGet$Id())
                                    .enqueue(new Callback<ArrayList<ModPushNotification>>() {
                                        @Override
                                        public void onResponse(Call<ArrayList<ModPushNotification>> call, Response<ArrayList<ModPushNotification>> response) {
                                            // Non-successful status codes go through onFailure,
                                            // which dismisses the progress dialog and shows the
                                            // error toast.
                                            if (!response.isSuccessful()) {
                                                onFailure(call, new HttpException(response));
                                                return;
                                            }
                                            dismissProgressDialog(progress, "android-40");
                                            ArrayList<ModPushNotification> notifications = response.body();
                                            // An empty list gets a toast instead of an empty
                                            // dialog.
                                            if(notifications.size() == 0) {
                                                Toast.makeText(getActivity(), getResources().getString(R.string.fc_no_push_not), Toast.LENGTH_LONG).show();
                                            } else {
                                                // Open the overview of push-notifications.
                                                new MaterialDialog.Builder(getActivity())
                                                        .title(getResources().getString(R.string.fc_overview_nots))
                                                        .adapter(new PushNotificationAdapter(getActivity(), notifications), new MaterialDialog.ListCallback() {
                                                            // Selection is ignored; the list is for reading
                                                            // only.
                                                            @Override
                                                            public void onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ArrayList<ModPushNotification>> call, Throwable t) {
                                            dismissProgressDialog(progress, "android-41");
                                            // There was an error fetching the push notifications.
                                            Toast.makeText(getActivity(), getResources().getString(R.string.fc_error_getting_push), Toast.LENGTH_LONG).show();
                                        }
                                    });
                        } else if(si.key.equals(getString(R.string.setting_current_settlement_name))) {
                            // Clears the chosen settlement, with id -1 and an empty name.
                            // loadSettingItems adds the settlement card only when a name is
                            // stored, so the card will be absent until a new choice is made.
                            if(editor != null) {
                                editor.putInt(getString(R.string.setting_selected_settlement_id), -1);
                                editor.putString(getString(R.string.setting_selected_settlement_name), "");
                                editor.apply();
                            }
                            // And set this directly in the AppDataSync class.
                            AppDataSync.settlementName = getString(R.string.mod_company_name);

                            // And then restart the IntroductionActivity.
                            Intent nextActivity = new Intent(getActivity(), IntroductionActivity.class);
                            // The host activity is finished after starting the introduction, so
                            // back navigation does not return to these settings.
                            startActivity(nextActivity);
                            getActivity().finish();
                        } else if(si.key.equals(getString(R.string.setting_share_app))) {
                            // User wants to share the app
                            Intent iSend = new Intent(Intent.ACTION_SEND);
                            // A plain-text share intent shown through a chooser.
                            iSend.setType("text/plain");
                            iSend.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.fc_share_app_to));
                            // The share text uses appPreference, which is read in onCreateView
                            // after the views are built but before any click can happen. Without
                            // a stored preference the app's own name is used.
                            String text =
                                    getResources().getString(R.string.fc_have_the_app) + " " + (appPreference != null ? appPreference.realmGet$AppName() : getString(R.string.app_name)) + ".\n\n"
                                    + getResources().getString(R.string.ajc_download) + " Android: " + AppDataSync.company.realmGet$AppShareGplayLink() + ".\n"
                                    + getResources().getString(R.string.ajc_download) + " iOS: " + AppDataSync.company.realmGet$AppShareAppleLink() + ".";

                            // Both store links are non-empty here, since the share card is added
                            // only in that case.
                            iSend.putExtra(Intent.EXTRA_TEXT, text);
                            // createChooser makes the app picker appear on every share instead of
                            // using a default app.
                            startActivity(Intent.createChooser(iSend, getResources().getString(R.string.fc_app_sharing)));
                        }
                    }
                }
            });
            itemViews.put(si, settingView);
            settings_container.addView(settingView);
        }

        // After all the different settings items, we'll add the version info.
        final View headerView = lInflater.inflate(R.layout.setting_header_textview, settings_container, false);
        // The version section is added once, after every item card.
        TextView headerText = (TextView) headerView.findViewById(R.id.txt_settings_header);
        headerText.setText(getResources().getString(R.string.fc_version));
        settings_container.addView(headerView);

        // The footer comes last in the container.
        final View versionView = lInflater.inflate(R.layout.setting_item_version_footer, settings_container, false);
        TextView versionText = (TextView)versionView.findViewById(R.id.txt_settings_version);
        // The version text is a literal in the code, not read from the package.
        versionText.setText("1.7.2 - " + String.valueOf(73));
        settings_container.addView(versionView);
    }

    /**
     * Runs the dismiss on the UI thread whatever thread calls it, and only while the dialog is
     * showing. If posting fails, for example when getActivity() returns null, it tries to dismiss
     * directly. If that also fails, it sends an error report with both stack traces, tagged with
     * errNr to identify the call site.
     */
    private void dismissProgressDialog(final MaterialDialog progress, final String errNr) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            });
        } catch (Exception e1) {
            // Second attempt, made without going through the activity.
            if (progress != null) {
                try {
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                } catch (Exception e2) {
                    // Give up.
                    AppUtils.sendErrorReport(getActivity(), "Exception in class '" + getClass().getName() + "'. Couldn't remove progress dialog on second try." +
                            "<br />Exception 1: <br /><br />'" + Log.getStackTraceString(e1) + "'. <br /><br />" +
                            "Exception 2:<br /><br />'" + Log.getStackTraceString(e2) + "'.", errNr);
                }
            }
        }
    }

    /**
     * Rebuilds settingItems from empty, in display order: push toggle; chat push toggle and chat
     * name, only with the shoutbox module; branch or settlement card, only when a settlement name
     * is stored; share card, only when both store links are set; about card, only when the
     * preference enables it. It uses its own Realm instance, closed at the end.
     */
    private void loadSettingItems() {
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        settingItems.clear();

        // Create the realm.
        Realm realm = Realm.getDefaultInstance();

        // May be null when no preference row exists; every use below checks for null.
        ModAppPreference ap = realm.where(ModAppPreference.class).findFirst();

        SettingItem si = new SettingItem();
        si.header = getResources().getString(R.string.fc_notifications);
        si.key = getString(R.string.settings_allow_push_notification);
        si.dependsOn = "";
        // Type 1 needs a Boolean default because buildSettingViews casts defaultValue to Boolean.
        si.type = 1;
        si.defaultValue = true;
        si.title = getResources().getString(R.string.fc_allow_push);
        si.summary = getResources().getString(R.string.fc_allow_push_text);
        settingItems.add(si);

        // Both shoutbox items use the same module check, so they appear together or not at all.
        // The chat push toggle has no header of its own and sits under the notifications header.
        if(AppUtils.hasModule(realm, "shoutbox")) {
            SettingItem si3 = new SettingItem();
            si3.header = "";
            si3.key = getString(R.string.setting_allow_shoutbox_push_notification);
            // Hidden, and faded when toggled, while push notifications are switched off.
            si3.dependsOn = getString(R.string.settings_allow_push_notification);
            si3.type = 1;
            si3.defaultValue = true;
            si3.title = getResources().getString(R.string.fc_allow_chat_push);
            si3.summary = getResources().getString(R.string.fc_allow_chat_push_text);
            settingItems.add(si3);
        }

        if(AppUtils.hasModule(realm, "shoutbox")) {
            // This summary is shown when no name is stored and prefills the edit dialog; it is
            // either the current chat user's name or the not-set text.
            String shoutboxUserName = AppDataSync.shoutboxUser == null ? getResources().getString(R.string.fc_not_set) : AppDataSync.shoutboxUser.realmGet$Name();
            SettingItem si2 = new SettingItem();
            si2.header = getResources().getString(R.string.fc_chat);
            si2.key = getString(R.string.setting_shoutbox_name);
            si2.dependsOn = "";
            // Type 4 gives word capitalization in the edit dialog.
            si2.type = 4;
            // An empty default makes the card fall back to the summary until a name is stored.
            si2.defaultValue = "";
            si2.title = getResources().getString(R.string.fc_name_when_chat);
            si2.summary = shoutboxUserName;
            settingItems.add(si2);
        }

        // The settlement card appears only after a settlement name has been stored.
        if(!sp.getString(getString(R.string.setting_selected_settlement_name), "").isEmpty()) {
            // Branches and settlements differ only in wording; both use the same key, so the click
            // handler resets the choice either way.
            if(ap != null && ap.realmGet$UseSettlementsAsBranches()) {
                SettingItem si1 = new SettingItem();
                si1.header = getResources().getString(R.string.ajc_branches);
                si1.key = getString(R.string.setting_current_settlement_name);
                si1.dependsOn = "";
                si1.type = 3;
                si1.defaultValue = "";
                si1.title = getResources().getString(R.string.fc_branch_adjust);
                // The summary joins the select label and the stored name, as in "label: name".
                si1.summary = getResources().getString(R.string.fc_branch_select) + ": " + sp.getString(getString(R.string.setting_selected_settlement_name), "");
                settingItems.add(si1);
            } else {
                SettingItem si1 = new SettingItem();
                si1.header = getResources().getString(R.string.ajc_settlement);
                si1.key = getString(R.string.setting_current_settlement_name);
                si1.dependsOn = "";
                si1.type = 3;
                si1.defaultValue = "";
                si1.title = getResources().getString(R.string.fc_settlement_adjust);
                si1.summary = getResources().getString(R.string.fc_settlement_select) + ": " + sp.getString(getString(R.string.setting_selected_settlement_name), "");
                settingItems.add(si1);
            }
        }

        // Sharing needs both store links, since the share text includes both.
        if (!AppDataSync.company.realmGet$AppShareGplayLink().isEmpty() && !AppDataSync.company.realmGet$AppShareAppleLink().isEmpty()) {
            SettingItem si1 = new SettingItem();
            si1.header = getResources().getString(R.string.fc_share_settings_title);
            si1.key = getString(R.string.setting_share_app);
            si1.dependsOn = "";
            si1.type = 3;
            si1.defaultValue = "";
            si1.title = getResources().getString(R.string.fc_share_this_app);
            si1.summary = getResources().getString(R.string.fc_click_to_share);
            settingItems.add(si1);
        }

        // Shown only when a preference row exists and enables the about module.
        if(ap != null && ap.realmGet$ShowAboutAppModule()) {
            SettingItem si1 = new SettingItem();
            si1.header = getResources().getString(R.string.fc_about) + " Appforge";
            si1.key = getString(R.string.settings_allow_push_notification);
            si1.dependsOn = "";
            si1.type = 5;
            si1.defaultValue = true;
            si1.title = "";
            // Shows the company's about text as the card explanation.
            si1.summary = AppDataSync.company.realmGet$AboutApp();
            settingItems.add(si1);
        }

        // The items keep no object read through this realm.
        realm.close();
    }

    /**
     * Builds a text input dialog prefilled with value and calls listener with the text on save.
     * The character limit is 40, or 25 when the caption equals the chat-name title, so any text
     * item whose title equals that string gets the shorter limit.
     */
    private void showEditDialog(String caption, String value, String saveText, String cancelText, boolean capitalizeWords, String hint, MaterialDialog.InputCallback listener) {
        // Input type decides whether words or sentences are capitalized.
        int inputType = capitalizeWords
                ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        // Default limit for text settings.
        int maxChars = 40;

        if(caption.equals(getResources().getString(R.string.fc_name_when_chat))) {
            maxChars = 25;
        }

        // The hint is shown as content above the field and the input has no placeholder. The range
        // 0 to maxChars allows empty input, and the counter uses the given color when the text
        // goes over the limit.
        new MaterialDialog.Builder(getActivity())
                .title(caption)
                .content(hint)
                .inputRangeRes(0, maxChars, R.color.material_red)
                .positiveText(saveText)
                .negativeText(cancelText)
                .inputType(inputType)
                .input(null, value, listener)
                .show();
    }

}
