/*
 * Shows an error message on a full-screen layout, with an optional error report and an optional
 * tap to restart. The factory stores the message and two flags in the fragment arguments.
 * onCreateView reads them back, sets the text and a gray icon tint, then sends the report and
 * wires the restart tap as the flags require.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.IntroductionActivity;

/**
 * A Fragment implementation to show an error message.
 */
public class ErrorFragment extends BaseFragment {
    @BindView(R.id.layout_main_error_container)
    RelativeLayout layout_main_error_container;

    @BindView(R.id.txt_error_message)
    TextView txt_error_message;

    @BindView(R.id.img_error)
    ImageView img_error;

    /**
     * Settings go into the arguments Bundle rather than into fields, so they are kept when the
     * system recreates the fragment.
     */
    public static ErrorFragment newInstance(String errorMessage, boolean sendReportMail, boolean hasRefreshButton) {
        ErrorFragment fragment = new ErrorFragment();

        Bundle args = new Bundle();

        args.putString("errorMessage", errorMessage);
        args.putBoolean("sendReportMail", sendReportMail);
        args.putBoolean("hasRefreshButton", hasRefreshButton);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewMain = inflater.inflate(
                R.layout.fragment_error,
                container, false);
        ButterKnife.bind(this, viewMain);

        Bundle args = getArguments();
        final String errorMessage = args.getString("errorMessage");
        // getBoolean returns false for an absent key, so a missing flag turns that feature off.
        boolean sendReportMail = args.getBoolean("sendReportMail");
        boolean hasRefreshButton = args.getBoolean("hasRefreshButton");

        img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));

        txt_error_message.setText(errorMessage);

        // The report is sent inside onCreateView, so it goes out again each time the view is
        // recreated, for example after a rotation.
        if (sendReportMail) {
            AppUtils.sendErrorReport(getActivity(), "An " +
                    "ErrorFragment showed up with the following error message:<br /><br />'" +
                    errorMessage + "'.", "android-25");
        }

        // The whole container becomes the tap target. A tap starts IntroductionActivity and
        // finishes the current activity, so Back does not return to the error.
        if (hasRefreshButton) {
            layout_main_error_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), IntroductionActivity.class));
                    getActivity().finish();
                }
            });
        }

        return viewMain;
    }
}
