/*
 * Shows the company's guestbook. onCreateView reads every stored review from the Realm database
 * and lists them in a RecyclerView, with the average star rating above the list drawn as full and
 * half stars; when there are no reviews it shows an error panel instead. The floating button opens
 * a dialog where the user picks 1 to 5 stars and enters a name, an email and a text. After local
 * checks the review is sent through the API client, and the server's text answer decides which
 * message appears. The selectedRating field is shared by the dialog's star listeners and its
 * submit listener, and dismissProgressDialog closes the wait dialog from both network callbacks.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.GuestbookReviewAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModGuestbookReview;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Uses the realm field inherited from BaseFragment and assigns it in onCreateView; the annotated
 * view fields are filled by ButterKnife.bind from the fragment layout.
 */
public class GuestbookFragment extends BaseFragment {

    /**
     * Shown instead of the list when no review is stored; its image and message are set in
     * onCreateView.
     */
    @BindView(R.id.error_container) RelativeLayout error_container;
    @BindView(R.id.normal_container) CoordinatorLayout normal_container;

    /**
     * Hidden together with the list when there are no reviews.
     */
    @BindView(R.id.current_rating_container) LinearLayout current_rating_container;

    @BindView(R.id.txt_error_message) TextView txt_error_message;
    @BindView(R.id.img_error) ImageView img_error;

    // Guestbook normal view
    @BindView(R.id.recyclerview) RecyclerView recyclerview;
    /**
     * Opens the write-review dialog and is tinted with the accent color from AppDataSync.
     */
    @BindView(R.id.fab_add_review) FloatingActionButton fab_add_review;
    /**
     * Shows the review count, with a plural s added when there is more than one review.
     */
    @BindView(R.id.txt_amount_of_reviews) TextView txt_amount_of_reviews;
    /**
     * Shows the average rating rounded to the nearest half.
     */
    @BindView(R.id.txt_company_rating) TextView txt_company_rating;

    // Write review
    private int selectedRating = 5;

    // Reviews
    @BindView(R.id.img_review_star_1) ImageView img_review_star_1;
    /**
     * These five bound stars display the average. The write dialog finds its own star views with
     * the same ids, held in local variables that shadow these fields.
     */
    @BindView(R.id.img_review_star_2) ImageView img_review_star_2;
    @BindView(R.id.img_review_star_3) ImageView img_review_star_3;
    @BindView(R.id.img_review_star_4) ImageView img_review_star_4;
    @BindView(R.id.img_review_star_5) ImageView img_review_star_5;

    /**
     * Stays null when no review is stored, because the adapter is only created in the non-empty
     * branch.
     */
    private GuestbookReviewAdapter reviewAdapter = null;

    /**
     * Creates the fragment without an arguments bundle; all of its data comes from Realm and
     * AppDataSync.
     */
    public static GuestbookFragment newInstance() {
        GuestbookFragment fragment = new GuestbookFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the framework adds a fragment's view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_guestbook, container, false);

        // Binding has to come before any use of the annotated fields below.
        ButterKnife.bind(this, rootView);

        // Assigns the inherited realm field; the query below runs on this instance.
        realm = Realm.getDefaultInstance();

        setHasOptionsMenu(true);

        // Tint floating action button
        fab_add_review.setBackgroundTintList(ColorStateList.valueOf(AppDataSync.accentColor));

        // Retrieve data
        RealmResults<ModGuestbookReview> reviewList = realm.where(ModGuestbookReview.class).findAll();

        // Means it's a tablet and we can utilize a grid layout
        if (getResources().getBoolean(R.bool.isTablet) && reviewList.size() >= 4) {
            // Two columns are used only on tablets with four or more reviews; a tablet with three
            // reviews, or any phone, gets the single-column list below.
            StaggeredGridLayoutManager recyclerviewLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(recyclerviewLayoutManager);
        } else { // Show normal scroll view
            LinearLayoutManager recyclerviewLayoutManager = new LinearLayoutManager(getActivity());
            recyclerviewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerview.setLayoutManager(recyclerviewLayoutManager);
        }

        // No reviews? Show error screen
        if (reviewList.size() == 0) {
            // With an empty list the rating area is hidden and the average below is never
            // computed.
            recyclerview.setVisibility(View.GONE);
            current_rating_container.setVisibility(View.GONE);
            error_container.setVisibility(View.VISIBLE);

            // Set proper error image
            img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_sentiment_dissatisfied_black_48dp, null));
            img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));

            // Set proper error message
            txt_error_message.setText(getResources().getString(R.string.fc_guestbook_error));
        } else { // We have reviews and can show our custom views
            // Setup adapter
            reviewAdapter = new GuestbookReviewAdapter(getActivity(), reviewList);
            recyclerview.setAdapter(reviewAdapter);

            // User review text
            if (reviewList.size() == 1) {
                // Singular label, such as "1 " followed by the review string.
                txt_amount_of_reviews.setText("1 " + getResources().getString(R.string.fc_review));

                // Set review rating from one and only review
                txt_company_rating.setText(reviewList.first().realmGet$Stars() + ",0");
            } else {
                // Plural label: for example, 3 reviews become "3 " plus the review string plus
                // "s".
                txt_amount_of_reviews.setText(reviewList.size() + " " + getResources().getString(R.string.fc_review) + "s");
            }

            // Retrieve rating
            float rating = 0;
            // Stars are stored as text and parsed here. A review with null stars adds nothing to
            // the sum but still counts in the divisor, so stars 5, 4 and null give 9 / 3 = 3.0.
            for (ModGuestbookReview review : reviewList) {
                if (review.realmGet$Stars() != null)
                    rating += Integer.parseInt(review.realmGet$Stars());
            }
            // Never divides by zero, because this branch runs only with at least one review. For
            // example, stars 5, 4 and 4 give 13 / 3 = 4.33; the next step doubles this to 8.67,
            // rounds it to 9 and halves it to 4.5.
            rating /= reviewList.size();

            // Make sure we can show half stars
            double roundedDouble = (double) Math.round(rating * 2) / 2;

            // Round and show rating
            txt_company_rating.setText(String.format("%.1f", roundedDouble));

            // Set review stars to grey first
            ImageView[] allStars = {img_review_star_1, img_review_star_2, img_review_star_3, img_review_star_4, img_review_star_5};
            // All five stars are reset to outlines before any are filled, so the result does not
            // depend on what was drawn before.
            for (int i = 0; i < 5; i++) {
                allStars[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_star_border_black_48dp, null));
            }

            // See how many stars we have to enable
            for (int i = 0; i < Math.floor(roundedDouble); i++) {
                // Fills the indexes below the floor of the rounded rating; for 4.5 that is indexes
                // 0 to 3.
                allStars[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_star_black_48dp, null));
            }

            // See if we need to add half a star
            if (roundedDouble - Math.floor(roundedDouble) == 0.5) {
                // For 4.5 the floor is 4, so the fifth star, at index 4, becomes a half star; for
                // a whole value such as 4.0 this branch is skipped.
                int indexOfLastFullStar = (int)Math.floor(roundedDouble);
                allStars[indexOfLastFullStar].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_star_half_black_48dp, null));
            }

        }

        // Each tap builds a fresh dialog with new views and listeners. Nothing carries over from a
        // previous dialog except the selectedRating field, which is reset below.
        fab_add_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Custom dialog to write review
                final Dialog d = new Dialog(getActivity());
                d.setContentView(R.layout.dialog_write_guestbook_review);
                d.setTitle(getResources().getString(R.string.al_write_review));

                // Resize layout when the keyboard shows
                d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                // Each new dialog starts again from the default rating; a star tapped in an
                // earlier dialog does not carry over.
                selectedRating = 5;

                // Views
                final Button btn_submit_review = (Button)d.findViewById(R.id.btn_submit_review);
                // These star views come from the dialog layout and shadow the fragment's bound
                // star fields of the same names.
                ImageView img_review_star_1 = (ImageView)d.findViewById(R.id.img_review_star_1);
                ImageView img_review_star_2 = (ImageView)d.findViewById(R.id.img_review_star_2);
                ImageView img_review_star_3 = (ImageView)d.findViewById(R.id.img_review_star_3);
                ImageView img_review_star_4 = (ImageView)d.findViewById(R.id.img_review_star_4);
                ImageView img_review_star_5 = (ImageView)d.findViewById(R.id.img_review_star_5);
                final TextInputEditText edittext_username = (TextInputEditText)d.findViewById(R.id.edittext_username);
                final TextInputEditText edittext_useremail = (TextInputEditText)d.findViewById(R.id.edittext_useremail);
                final TextInputEditText edittext_review = (TextInputEditText)d.findViewById(R.id.edittext_review);

                // The input layouts are used here only to reach their edit texts for tinting.
                final TextInputLayout inputlayout_username = (TextInputLayout)d.findViewById(R.id.inputlayout_username);
                final TextInputLayout inputlayout_useremail = (TextInputLayout)d.findViewById(R.id.inputlayout_useremail);
                final TextInputLayout inputlayout_review = (TextInputLayout)d.findViewById(R.id.inputlayout_review);

                // Final so the star listeners below can scan the array to find the tapped star's
                // index.
                final ImageView[] allStars = {img_review_star_1, img_review_star_2, img_review_star_3, img_review_star_4, img_review_star_5};

                // Style depending on version
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    // App accent color tint
                    Drawable mDrawable = inputlayout_username.getEditText().getBackground();
                    // View.setBackground exists only from API 16 (Jelly Bean), so this tinting
                    // sits behind the version check.
                    DrawableCompat.setTint(mDrawable, AppDataSync.accentColor);

                    inputlayout_username.getEditText().setBackground(mDrawable);

                    // App accent color tint
                    Drawable mDrawable2 = inputlayout_useremail.getEditText().getBackground();
                    DrawableCompat.setTint(mDrawable2, AppDataSync.accentColor);

                    inputlayout_useremail.getEditText().setBackground(mDrawable2);

                    // App accent color tint
                    Drawable mDrawable3 = inputlayout_review.getEditText().getBackground();
                    DrawableCompat.setTint(mDrawable3, AppDataSync.accentColor);

                    inputlayout_review.getEditText().setBackground(mDrawable3);
                }

                btn_submit_review.setTextColor(AppDataSync.accentColor);

                // Loop through all stars and assign onClickListeners
                for(final ImageView star : allStars) {
                    // Each listener closes over its own star, so a tap is matched to an array
                    // index by identity.
                    star.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copy index to rating
                            int activateIndex = 0;

                            // First remove all previous selection glows
                            for (int i = 0; i < allStars.length; i++) {
                                // The tapped star's index is found during the same pass that
                                // resets every star to an outline.
                                if (allStars[i] == star) activateIndex = i;

                                allStars[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_star_border_black_48dp, null));
                            }

                            // Activate rating
                            for (int i = 0; i < activateIndex+1; i++) {
                                // Fills the stars from the first through the tapped one. Tapping
                                // the third star gives index 2, fills indexes 0 to 2 and sets the
                                // rating to 3.
                                allStars[i].setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_star_black_48dp, null));
                            }

                            // The rating runs from 1 to 5. Its default of 5 is sent if no star
                            // is tapped in this dialog.
                            selectedRating = activateIndex + 1;
                        }
                    });
                }

                // The checks run in this order: empty fields, review length, then email format.
                // Each failure shows a toast and leaves the dialog open with its input intact.
                btn_submit_review.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Validate input
                        if (edittext_username.getText().toString().trim().isEmpty() ||
                            edittext_useremail.getText().toString().trim().isEmpty() ||
                            edittext_review.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getActivity(), getResources().getString(R.string.ajc_some_fields_invalid), Toast.LENGTH_SHORT).show();
                        } else {
                            // Last but last validation step
                            if (edittext_review.getText().toString().trim().length() > 1500) {
                                // The limit is checked on the trimmed text, so surrounding spaces
                                // do not count toward the 1500 characters.
                                Toast.makeText(getActivity(), getResources().getString(R.string.fc_max_1500), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Check if valid email
                            if (!Patterns.EMAIL_ADDRESS.matcher(edittext_useremail.getText().toString().trim()).matches()) {
                                // Matches the trimmed address against the platform's EMAIL_ADDRESS
                                // pattern.
                                Toast.makeText(getActivity(), getResources().getString(R.string.ajc_valid_email), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // This progress dialog cannot be cancelled and shows indeterminate
                            // progress; only dismissProgressDialog in the callbacks closes it.
                            final MaterialDialog dialog = new MaterialDialog.Builder(getActivity())
                                    .title(getResources().getString(R.string.al_send_review) + "...")
                                    .content(getResources().getString(R.string.fc_please_wait))
                                    .cancelable(false)
                                    .progress(true, 0)
                                    .progressIndeterminateStyle(false)
                                    .show();

                            // Setup model
                            ModGuestbookReview newReview = new ModGuestbookReview();
                            // The device id and company id come from the shared AppDataSync state.
                            // Both dates are left null, and the star rating is sent as text, so 3
                            // becomes "3".
                            newReview.realmSet$DeviceId(AppDataSync.deviceId);
                            newReview.realmSet$UserName(edittext_username.getText().toString().trim());
                            newReview.realmSet$UserEmail(edittext_useremail.getText().toString().trim());
                            newReview.realmSet$Review(edittext_review.getText().toString().trim());
                            newReview.realmSet$Company_id(AppDataSync.company.realmGet$Id());
                            newReview.realmSet$ReviewDate(null);
                            newReview.realmSet$VisitDate(null);
                            newReview.realmSet$Stars(selectedRating + "");

                            // Add review to guestbook server
                            Call<String> call = ApiClient.getApiService(getActivity(), true).addGuestbookReview(newReview);
                            // Runs asynchronously; the write dialog d stays open until a success
                            // answer arrives.
                            call.enqueue(new retrofit2.Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    // Debug info
                                    dismissProgressDialog(dialog, "android-87");

                                    // A fragment the user has left shows nothing.
                                    if (!isAdded()) return;

                                    // Used for checking if something went wrong
                                    String result = response.body();

                                    // An error status has no answer; like a failed request, it
                                    // keeps the write dialog open for another try.
                                    if (result == null) {
                                        // Routing to onFailure shows the retry toast. It also
                                        // dismisses the progress dialog a second time, which the
                                        // isShowing check turns into no action.
                                        onFailure(call, new Exception("Review answered with status " + response.code()));
                                        return;
                                    }

                                    // The server answers with a text code. These known error codes
                                    // keep the write dialog open, and any other non-null text
                                    // counts as success.
                                    if (result.equals("toolong") || result.equals("invalidinput")) {
                                        // Show error message
                                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_review_send_fail), Toast.LENGTH_SHORT).show();

                                    } else if (result.equals("devicealreadyreviewed")) {
                                        // Show error message
                                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_review_already_device), Toast.LENGTH_SHORT).show();
                                    } else if (result.equals("emailalreadyreviewed")) {
                                        // Show error message
                                        Toast.makeText(getActivity(), getResources().getString(R.string.fc_review_already_email), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Dismiss review dialog
                                        d.dismiss();

                                        // Show success message
                                        new MaterialDialog.Builder(getActivity())
                                                .title(getResources().getString(R.string.fc_review_sent))
                                                .content(getResources().getString(R.string.fc_review_appear))
                                                .positiveText("OK")
                                                .show();
                                    }
                                }

                                // Also reached from onResponse when the response has no body.
                                @Override
                                public void onFailure(Call<String> call, Throwable t) {
                                    // Dismiss progress dialog
                                    dismissProgressDialog(dialog, "android-88");

                                    // Skips the toast once the fragment is detached, since
                                    // getResources needs an attached fragment.
                                    if (!isAdded()) return;

                                    // A long toast, because the user is asked to try again from
                                    // the still-open dialog.
                                    Toast.makeText(getActivity(), getResources().getString(R.string.fc_review_send_fail_try), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });

                // Show dialog full width
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Starts from the window's current attributes so that only width and height
                // change: the dialog spans the screen width and wraps its content in height.
                params.copyFrom(d.getWindow().getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                d.show();
                d.getWindow().setAttributes(params);
            }
        });

        return rootView;
    }

    /**
     * Used to dismiss the progress dialog created by this class
     */
    private void dismissProgressDialog(final MaterialDialog dialog, String errorIdentifier) {
        // First posts the dismissal to the UI thread through the activity. If that throws, for
        // example when getActivity returns null after detachment, it tries a direct dismiss. Only
        // if that also throws does it send an error report.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismiss if possible
                    if (dialog != null && dialog.isShowing()) dialog.dismiss();
                }
            });
        } catch (Exception e) {
            if (dialog != null) {
                try {
                    if (dialog.isShowing()) dialog.dismiss();
                } catch (Exception e2) {
                    // The report embeds both stack traces with HTML line breaks; errorIdentifier
                    // tells the two calling callbacks apart.
                    AppUtils.sendErrorReport(getActivity(), "Exception in class '" + this.getClass().getName() + "'. Couldn't remove progress dialog on second try.<br />Exception 1: <br /><br />" +
                            "'" + Log.getStackTraceString(e) + "'. <br /><br />" +
                            "Exception 2:<br /><br />" +
                            "'" + Log.getStackTraceString(e2) + "'.", errorIdentifier);
                }
            }
        }
    }
}
