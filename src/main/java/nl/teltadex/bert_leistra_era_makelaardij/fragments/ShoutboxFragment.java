/*
 * Shows a company's shoutbox chat as a polled message list and lets this device post to it. While
 * the fragment is resumed, a Handler runnable reloads users and then messages on a fixed interval.
 * The first run shows a progress dialog, and later runs are silent and vibrate when new messages
 * arrive. Sending goes through local checks and a lookup of this device's shoutbox user, then
 * either asks for a name and registers a new user or posts straight away, and a successful post
 * triggers a reload. Loaded lists live in the fragment and its adapter, while the company, device
 * id, accent colour and cached user come from static AppDataSync fields shared with other code.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.AppUtils.ConnectivityCheckTask;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.ShoutboxAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModShoutboxMessage;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModShoutboxUser;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Depends on AppDataSync.company being set before anything loads, and on AppDataSync.deviceId to
 * recognise this device's user; loadMessages does nothing while company is null.
 */
public class ShoutboxFragment extends BaseFragment {

    /**
     * Takes no arguments; every value the fragment needs is read from shared static state when it
     * is used.
     */
    public static ShoutboxFragment newInstance() {
        return new ShoutboxFragment();
    }

    /**
     * Bound by ButterKnife in onCreateView; network callbacks keep touching these views after
     * their requests return.
     */
    @BindView(R.id.edittext_message) EditText edittext_message;
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    @BindView(R.id.fab_send) FloatingActionButton fab_send;
    @BindView(R.id.separator) View separator;
    @BindView(R.id.normal_container) RelativeLayout normal_container;
    @BindView(R.id.error_container) RelativeLayout error_container;
    @BindView(R.id.txt_error_message) TextView txt_error_message;
    @BindView(R.id.img_error) ImageView img_error;

    /**
     * Created in onCreateView and filled by loadMessages; postShoutboxMessage also appends to it
     * directly so a sent message shows before the reload finishes.
     */
    private ShoutboxAdapter messageAdapter = null;
    /**
     * Replaced by each successful users response; findCurrentUser scans it, and promptForName
     * appends a newly registered user so later lookups find it without a reload.
     */
    private List<ModShoutboxUser> shoutboxUsers = new ArrayList<>();
    /**
     * Replaced by each messages response and reversed in place before it goes to the adapter; its
     * size just before a refresh decides whether new messages arrived.
     */
    private List<ModShoutboxMessage> shoutboxMessages = new ArrayList<>();
    /**
     * 10000 ms means the next run is posted ten seconds after each run of refreshRunnable, whether
     * or not the previous requests have answered, because loadMessages only enqueues them.
     */
    private int refreshIntervalMs = 10000;
    /**
     * Holds the dialog of the last load that asked for progress, so that load's callbacks can
     * dismiss it; a later load with progress replaces the reference.
     */
    private MaterialDialog progressDialog = null;
    /**
     * Stays true across pause and resume, so only the very first automatic load shows the progress
     * dialog and scrolls to the newest message.
     */
    private boolean initialLoadDone = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shoutbox, container, false);
        // Views must be bound before the accent colour, layout manager and click listener below
        // are applied to them.
        ButterKnife.bind(this, v);

        // Init Realm
        realm = Realm.getDefaultInstance();

        // Set fragment has menu items
        setHasOptionsMenu(true);

        // Set accent color
        separator.setBackgroundColor(AppDataSync.accentColor);
        // The accent colour is whatever AppDataSync holds when the view is created; it is not
        // reapplied on later changes.
        fab_send.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));

        // Init recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reverse layout draws adapter position 0 at the bottom; with the reversed message list
        // this keeps the newest message at the bottom, and scrollToPosition(0) jumps there.
        layoutManager.setReverseLayout(true);
        recyclerview.setLayoutManager(layoutManager);

        // Init adapters
        messageAdapter = new ShoutboxAdapter();
        recyclerview.setAdapter(messageAdapter);

        // Send button click listener
        fab_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });

        // A Handler made here uses the Looper of the thread running onCreateView; startRefresh and
        // stopRefresh rely on it existing, which holds because onCreateView runs before onResume
        // and onPause.
        refreshHandler = new Handler();

        return v;
    }

    // Refresh interval stuff
    private Handler refreshHandler;
    /**
     * Each run loads once and then reposts itself; the finally block keeps the cycle going even if
     * loadMessages throws, and only stopRefresh ends it.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (initialLoadDone) {
                    // Later polls show no dialog, keep the scroll position, vibrate on new
                    // messages and show no failure toast, so a background poll does not interrupt
                    // the user.
                    loadMessages(false, false, true, false);
                } else {
                    initialLoadDone = true;
                    // The flag is set before loading, so even when the first load fails every
                    // later run takes the silent path.
                    loadMessages(true, true, false, true);
                }
            } finally {
                refreshHandler.postDelayed(refreshRunnable, refreshIntervalMs);
            }
        }
    };

    /**
     * Runs the first load at once instead of posting it, so messages are requested as soon as the
     * fragment resumes; when the time check fails nothing runs and nothing is scheduled until the
     * next resume.
     */
    private void startRefresh() {
        // Only refresh automatically while the API timestamp is less than four hours old
        if (System.currentTimeMillis() - ApiClient.lastTokenTime < 14400000L) {
            refreshRunnable.run();
        }
    }

    private void stopRefresh() {
        // Only removes the pending post; requests already enqueued are not cancelled and still
        // call back after the pause.
        refreshHandler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ties polling to the resumed state; without this the runnable would keep reposting itself
        // after the fragment leaves the screen.
        stopRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefresh();
    }

    /**
     * Loads users first and messages only after the users succeed, so the adapter receives both
     * lists from the same pass. The flags pick the caller's behaviour: a progress dialog,
     * scrolling to the newest message, vibrating when the count grew, and a toast on failure.
     */
    private void loadMessages(final boolean showProgress, final boolean scrollToLatest, final boolean vibrateOnNew, final boolean showErrorToast) {
        // Without a company there is no id to request, so the call returns before any dialog is
        // opened.
        if (AppDataSync.company == null)
            return;

        if (showProgress) {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(getResources().getString(R.string.fc_getting_all_messages))
                    .content(getResources().getString(R.string.fc_please_wait))
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .cancelable(false)
                    .show();
        }

        // Message count before this refresh, -1 when nothing has been loaded yet
        final int previousCount = shoutboxMessages.size() == 0 ? -1 : shoutboxMessages.size();

        // Both requests use the id of the shared company object.
        ApiClient.getApiService(getActivity(), true).getShoutboxUsers(AppDataSync.company.realmGet$Id()).enqueue(new Callback<ArrayList<ModShoutboxUser>>() {
            @Override
            public void onResponse(Call<ArrayList<ModShoutboxUser>> call, Response<ArrayList<ModShoutboxUser>> response) {
                // A non-2xx status is turned into an HttpException and passed to onFailure, so
                // every error takes the same path.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Stored before the messages are requested; if that second request fails, the user
                // list is already new while the message list keeps its old contents.
                shoutboxUsers = response.body();
                ApiClient.getApiService(getActivity(), true).getShoutboxMessages(AppDataSync.company.realmGet$Id()).enqueue(new Callback<ArrayList<ModShoutboxMessage>>() {
                    @Override
                    public void onResponse(Call<ArrayList<ModShoutboxMessage>> call, Response<ArrayList<ModShoutboxMessage>> response) {
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        // Replaces the whole list; previousCount was taken from the old list
                        // before the requests started.
                        shoutboxMessages = response.body();
                        if (showProgress) {
                            // Only a load that opened a dialog closes one, so a silent poll leaves
                            // any open dialog alone.
                            dismissDialog(progressDialog, "android-44");
                        }
                        // An empty box swaps the list for the error container with a no-messages
                        // text and icon; normal_container keeps its current visibility.
                        if (shoutboxMessages.size() == 0) {
                            txt_error_message.setText(getResources().getString(R.string.fc_no_msg_sent_yet));
                            recyclerview.setVisibility(View.GONE);
                            error_container.setVisibility(View.VISIBLE);
                            img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_announcement_black_48dp, null));
                            img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
                        } else {
                            // Vibrate when new messages arrived since the previous refresh
                            if (vibrateOnNew && previousCount != -1 && shoutboxMessages.size() > previousCount) {
                                // Reached for example with a previous count of 5 and a new
                                // response of 7 messages. A first load stores -1, and an earlier
                                // count of 0 also maps to -1, so filling an empty box never
                                // vibrates. A failure to get the vibrator is only logged.
                                try {
                                    ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
                                } catch (Exception ex) { ex.printStackTrace(); }
                            }
                            // Reverse to load latest messages first
                            Collections.reverse(shoutboxMessages);
                            // Set messages
                            messageAdapter.setMessages(shoutboxMessages);
                            messageAdapter.setUsers(shoutboxUsers);
                            // Scroll to the latest message
                            if (scrollToLatest) {
                                // Only the first automatic load, the menu refresh and the reload
                                // after sending ask for this; silent polls keep the user's
                                // position.
                                recyclerview.scrollToPosition(0);
                            }
                            // Normal view
                            normal_container.setVisibility(View.VISIBLE);
                            // All three visibilities are reset because an earlier failure or empty
                            // result may have hidden the list.
                            recyclerview.setVisibility(View.VISIBLE);
                            error_container.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<ModShoutboxMessage>> call, Throwable throwable) {
                        // Closes the dialog only when this load opened it.
                        if (showProgress) {
                            dismissDialog(progressDialog, "android-45");
                        }
                        // The connectivity result arrives in onPostExecute, and an error report is
                        // sent only when the device is online, since offline failures are
                        // expected. A failure to start the check is only logged.
                        try { new ConnectivityCheckTask() {
                            @Override
                            protected void onPostExecute(Boolean result) {
                                onConnectivityResult(result);
                            }

                            protected void onConnectivityResult(Boolean hasInternet) {
                                if (hasInternet) {
                                    AppUtils.sendErrorReport(getActivity(), "Shoutbox messages could not be fetched even though user has internet access. Exception:<br /><br />'" + Log.getStackTraceString(throwable) + "'.", "android-47");
                                }
                            }
                        }.execute(getActivity());
                        } catch (Exception ex) { ex.printStackTrace(); }
                        // showLoadError sets the error text from its own connectivity result and
                        // may show a toast; the lines below switch the screen from the list to the
                        // error container.
                        showLoadError(showErrorToast);
                        normal_container.setVisibility(View.GONE);
                        error_container.setVisibility(View.VISIBLE);
                        txt_error_message.setText(getResources().getString(R.string.fc_msg_error_load));
                        img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_announcement_black_48dp, null));
                        img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
                    }
                });

            }

            @Override
            public void onFailure(Call<ArrayList<ModShoutboxUser>> call, Throwable throwable) {
                // dismissDialog returns quietly for a null or already closed dialog, so this also
                // works for loads that never opened one.
                dismissDialog(progressDialog, "android-46");
                try { new ConnectivityCheckTask() {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        onConnectivityResult(result);
                    }

                    protected void onConnectivityResult(Boolean hasInternet) {
                        // Failures whose stack trace contains that exact timeout text are not
                        // reported, even when the device is online.
                        if (hasInternet && !Log.getStackTraceString(throwable).contains("retrofit.RetrofitError: timeout")) {
                            AppUtils.sendErrorReport(getActivity(), "Shoutbox users could not be fetched even though user has internet access. Exception:<br /><br />'" + Log.getStackTraceString(throwable) + "'.", "android-48");
                        }
                    }
                }.execute(getActivity());
                } catch (Exception ex) { ex.printStackTrace(); }
                showLoadError(showErrorToast);
                normal_container.setVisibility(View.GONE);
                error_container.setVisibility(View.VISIBLE);
                txt_error_message.setText(getResources().getString(R.string.fc_msg_error_load));
                img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_announcement_black_48dp, null));
                img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
            }
        });
    }

    /**
     * Online means the server could not be reached or refused, so it shows a retrieval failure;
     * offline shows the no-access message. The toast is optional so silent polls change only the
     * error text.
     */
    private void showLoadError(final boolean showToast) {
        try { new ConnectivityCheckTask() {
            @Override
            protected void onPostExecute(Boolean result) {
                onConnectivityResult(result);
            }

            protected void onConnectivityResult(Boolean hasInternet) {
                if (hasInternet) {
                    if (showToast) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.ajc_error57), Toast.LENGTH_SHORT).show();
                    }
                    txt_error_message.setText(getResources().getString(R.string.fc_retreive_fail));
                } else {
                    if (showToast) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.ajc_no_access), Toast.LENGTH_LONG).show();
                    }
                    txt_error_message.setText(getResources().getString(R.string.ajc_no_access));
                }
            }
        }.execute(getActivity());
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Posts the dismissal through runOnUiThread so the dialog is touched on the UI thread. If
     * posting throws, for instance when getActivity() returns null after the fragment is detached,
     * it tries to dismiss directly and sends a report tagged with errorCode only if that second
     * try fails too.
     */
    private void dismissDialog(final MaterialDialog dialog, String errorCode) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or already dismissed dialog is skipped, so calling this twice does
                    // nothing the second time.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        } catch (Exception ex) {
            // Try again directly and report when that fails too
            if (dialog != null) {
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception ex2) {
                    AppUtils.sendErrorReport(getActivity(), "Exception in class '" + getClass().getName() + "'. Couldn't remove progress dialog on second try.<br />Exception 1: <br /><br />'" + Log.getStackTraceString(ex) + "'. <br /><br />Exception 2:<br /><br />'" + Log.getStackTraceString(ex2) + "'.", errorCode);
                }
            }
        }
    }

    /**
     * Checks run in order and each can stop the send: preview app, blank text, emoji, then a
     * blocked user. Only after all of them does it choose between registering a new user and
     * posting.
     */
    private void sendMessage() {
        // The preview app only shows a preview notice and never sends anything.
        if (AppUtils.isPreviewApp) {
            Toast.makeText(getActivity(), getResources().getString(R.string.preview_alert), Toast.LENGTH_LONG).show(); return;
        }
        // Whitespace-only text such as three spaces trims to empty and is dropped without any
        // message.
        if (edittext_message.getText().toString().isEmpty() || edittext_message.getText().toString().trim().isEmpty()) {
            return;
        }

        // Check for emoji's
        String emojiRegex = "([\\u20a0-\\u32ff\\ud83c\\udc00-\\ud83d\\udeff\\udbb9\\udce5-\\udbb9\\udcee])";
        // One match anywhere rejects the whole message with a toast; the text stays in the field
        // so it can be edited.
        Pattern pattern = Pattern.compile(emojiRegex);
        Matcher matcher = pattern.matcher(edittext_message.getText().toString());
        if (matcher.find()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.fc_no_emoji), Toast.LENGTH_SHORT).show();
            return;
        }

        // Find the shoutbox user of this device
        ModShoutboxUser sUser = null;
        // A cached user wins over the loaded list; the list is scanned only while nothing is
        // cached, and before the first successful load the scan finds no one.
        if (AppDataSync.shoutboxUser == null) {
            sUser = findCurrentUser();
        } else {
            sUser = AppDataSync.shoutboxUser;
        }

        // A blocked user gets a toast and loses the typed text; nothing is sent and no name is
        // asked for.
        if (sUser != null && sUser.realmGet$IsBlocked()) {
            showBlockedUser(); return;
        }

        // The device id check also catches a cached user from another device; both cases lead to
        // registering a new user, and the typed text stays in the field until postShoutboxMessage
        // reads it.
        if (sUser == null || !sUser.realmGet$DeviceId().equals(AppDataSync.deviceId)) {
            // Create new user
            promptForName();
        } else {
            // Caching the user means the next send skips the list scan.
            AppDataSync.shoutboxUser = sUser;
            postShoutboxMessage();
        }
    }

    /**
     * Asks for a name limited to 0 to 25 characters, validates it and registers a user for this
     * device and company. On success it posts the message still in the text field.
     */
    private void promptForName() {
        new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.fc_name_when_chat))
                .content(getResources().getString(R.string.fc_enter_name))
                .inputRangeRes(0, 25, R.color.material_red)
                .positiveText(getResources().getString(R.string.fc_save))
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .input(null, null, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // Trimmed first, so ' abc ' is validated and saved as 'abc'.
                        final String username = input.toString().trim();
                        String chatNameError = AppUtils.validateChatName(username, getActivity());
                        // A non-empty result from validateChatName is the error text; it is shown
                        // and the callback ends without registering anything.
                        if (!chatNameError.isEmpty()) {
                            Toast.makeText(getActivity(), chatNameError, Toast.LENGTH_SHORT).show(); return;
                        }

                        final MaterialDialog waitDialog = new MaterialDialog.Builder(getActivity())
                                .title(getResources().getString(R.string.fc_add_user))
                                .content(getResources().getString(R.string.fc_please_wait))
                                .cancelable(false)
                                .progress(true, 0)
                                .progressIndeterminateStyle(false)
                                .show();

                        // New users are never staff members; the id stays unset until the server
                        // answers.
                        final ModShoutboxUser shoutboxUser = new ModShoutboxUser();
                        shoutboxUser.realmSet$DeviceId(AppDataSync.deviceId);
                        shoutboxUser.realmSet$IsStaffMember(false);
                        shoutboxUser.realmSet$Name(username);
                        shoutboxUser.realmSet$Company_id(AppDataSync.company.realmGet$Id());
                        // The Integer body is either a negative error code or the new user's id.
                        ApiClient.getApiService(getActivity(), true).addShoutboxUser(shoutboxUser).enqueue(new Callback<Integer>() {
                            @Override
                            public void onResponse(Call<Integer> call, Response<Integer> response) {
                                if (!response.isSuccessful()) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                // Dismissed before the body is checked, so a reopened name prompt
                                // does not sit behind the wait dialog.
                                dismissDialog(waitDialog, "android-71");
                                // handleShoutboxError receives the negative code; when it returns
                                // true the name prompt opens again so another name can be tried.
                                if (response.body() < 0) {
                                    // The server rejected the user
                                    boolean userHandledAlert = AppUtils.handleShoutboxError(getActivity(), response.body(), "ShoutboxFragment - addShoutboxUser");
                                    if (userHandledAlert) {
                                        promptForName();
                                    }
                                } else {
                                    // User was created, continue to post message
                                    shoutboxUser.realmSet$Id(response.body());
                                    // Update list
                                    shoutboxUsers.add(shoutboxUser);
                                    // Set static user
                                    AppDataSync.shoutboxUser = shoutboxUser;
                                    // Post message
                                    postShoutboxMessage();
                                }
                            }

                            @Override
                            public void onFailure(Call<Integer> call, Throwable throwable) {
                                // Registration failures always end in a toast, a generic error
                                // when online or no access when offline; only online failures are
                                // also reported.
                                dismissDialog(waitDialog, "android-72");
                                try { new ConnectivityCheckTask() {
                                    @Override
                                    protected void onPostExecute(Boolean result) {
                                        onConnectivityResult(result);
                                    }

                                    protected void onConnectivityResult(Boolean hasInternet) {
                                        if (hasInternet) {
                                            AppUtils.sendErrorReport(getActivity(), "Shoutbox user name could not be updated even though user has internet access. Exception:<br /><br />'" + Log.getStackTraceString(throwable) + "'.", "android-50");
                                            Toast.makeText(getActivity(), getResources().getString(R.string.fc_add_user_error), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getActivity(), getResources().getString(R.string.ajc_no_access), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }.execute(getActivity());
                                } catch (Exception ex) { ex.printStackTrace(); }
                            }
                        });
                    }
                }).show();
    }

    /**
     * Clearing the field drops the typed text, so a blocked user's message is not kept for
     * resending.
     */
    private void showBlockedUser() {
        Toast.makeText(getActivity(), getResources().getString(R.string.fc_blocked_user), Toast.LENGTH_SHORT).show();
        edittext_message.setText("");
    }

    /**
     * Needs AppDataSync.shoutboxUser with a server id and AppDataSync.company set; both callers
     * set the user first. The text is copied into the message and the field cleared before the
     * request, and a failure puts it back.
     */
    private void postShoutboxMessage() {
        final MaterialDialog waitDialog = new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.fc_send_message))
                .content(getResources().getString(R.string.fc_please_wait))
                .cancelable(false)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();

        final ModShoutboxMessage shoutboxMessage = new ModShoutboxMessage();
        shoutboxMessage.realmSet$User_id(AppDataSync.shoutboxUser.realmGet$Id());
        shoutboxMessage.realmSet$Company_id(AppDataSync.company.realmGet$Id());
        // The date starts null and is filled from the server's answer; still null afterwards marks
        // the message as not stored.
        shoutboxMessage.realmSet$Date(null);
        shoutboxMessage.realmSet$Message(edittext_message.getText().toString());

        edittext_message.setText("");

        // A body of exactly "blocked" means the user is blocked; any other body is parsed as the
        // stored date.
        ApiClient.getApiService(getActivity(), true).postShoutboxMessage(shoutboxMessage).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                dismissDialog(waitDialog, "android-42");
                // Checked before parsing, so a blocked user's text is cleared rather than restored
                // through onFailure.
                if (response.body().equals("blocked")) {
                    showBlockedUser(); return;
                }

                // The server's response body is the stored date of the message. It is parsed with
                // this exact pattern before the message is shown locally. Any other answer (an
                // unknown user, an empty or too long message) means it was not stored.
                shoutboxMessage.realmSet$Date(AppUtils.parseDate(response.body(), "yyyy-dd-MM HH:mm"));
                // Sending a refused message to onFailure restores the text, shows the send error
                // toast and, when online, sends an error report.
                if (shoutboxMessage.realmGet$Date() == null) {
                    onFailure(call, new IllegalStateException("Shoutbox message refused: " + response.body()));
                    return;
                }
                // Added locally first so it shows at once; the reload that follows replaces the
                // list with the server's version.
                messageAdapter.addMessage(shoutboxMessage);
                error_container.setVisibility(View.GONE);
                // Position 0 is the newest end of the reversed list and layout.
                recyclerview.scrollToPosition(0);
                // Reloads without a dialog, scrolls to the newest message, skips vibration for the
                // user's own message and shows a toast on failure.
                loadMessages(false, true, false, true);
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // Runs for network errors, non-2xx answers and refused messages alike.
                dismissDialog(waitDialog, "android-43");
                try { new ConnectivityCheckTask() {
                    @Override
                    protected void onPostExecute(Boolean result) {
                        onConnectivityResult(result);
                    }

                    protected void onConnectivityResult(Boolean hasInternet) {
                        if (hasInternet) {
                            AppUtils.sendErrorReport(getActivity(), "Shoutbox message could not be sent even though user has internet access. Exception:<br /><br />'" + Log.getStackTraceString(throwable) + "'.", "android-49");
                        }
                    }
                }.execute(getActivity());
                } catch (Exception ex) { ex.printStackTrace(); }
                // The text was cleared when sending started; give it back so it can be sent again.
                edittext_message.setText(shoutboxMessage.realmGet$Message());
                // The toast does not wait for the connectivity result; the check reports back on
                // its own.
                Toast.makeText(getActivity(), getResources().getString(R.string.fc_send_message_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns the first loaded user whose device id equals this device's id, or null when none
     * matches or nothing has loaded yet.
     */
    private ModShoutboxUser findCurrentUser() {
        for (ModShoutboxUser shoutboxUser : this.shoutboxUsers) {
            if (shoutboxUser.realmGet$DeviceId().equals(AppDataSync.deviceId)) {
                return shoutboxUser;
            }
        }
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_shoutbox_refresh, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_shoutbox_refresh) {
            // Manual refresh uses the same flags as the first automatic load: dialog, scroll to
            // newest and a failure toast, without vibration.
            loadMessages(true, true, false, true);
        }

        // The item is still passed on, so the return value is whatever the base class gives.
        return super.onOptionsItemSelected(item);
    }

}
