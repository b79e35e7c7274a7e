/*
 * Shows team members as swipeable pages, drawn from one of two Realm tables chosen by a flag in
 * the fragment arguments. When isForNormalTeam is true, every ModTeamMember record becomes a
 * TeamMemberFragment page. Otherwise the ModTeamMember2 records whose ArrayType equals the given
 * string become TeamMember2Fragment pages. An empty chosen list shows an error panel instead of
 * the pager. Pages live in the child fragment manager, and the circle indicator follows the pager.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import io.realm.Realm;

import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember2;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.PagerTransformer;

public class TheTeamFragment extends BaseFragment {

    @BindView(R.id.img_arrow_to_left) ImageView img_arrow_to_left;
    @BindView(R.id.img_arrow_to_right) ImageView img_arrow_to_right;
    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.error_container) RelativeLayout error_container;
    @BindView(R.id.img_error) ImageView img_error;
    @BindView(R.id.txt_error_message) TextView txt_error_message;
    @BindView(R.id.indicator) CirclePageIndicator indicator;
    @BindView(R.id.normal_container) RelativeLayout normal_container;

    /**
     * arrayType is matched as a string against ArrayType; a startWithSelection of -1 opens on the
     * first page.
     */
    public static TheTeamFragment newInstance(boolean isForNormalTeam, int startWithSelection, String arrayType) {
        TheTeamFragment theTeamFragment = new TheTeamFragment();
        Bundle args = new Bundle();
        args.putBoolean("isForNormalTeam", isForNormalTeam);
        args.putInt("startWithSelection", startWithSelection);
        args.putString("teamArrayType", arrayType);
        theTeamFragment.setArguments(args);
        return theTeamFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_the_team, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        Bundle bundle = this.getArguments();
        // Missing keys fall back to -1, false and "0".
        int startWithSelection = bundle.getInt("startWithSelection", -1);
        boolean isForNormalTeam = bundle.getBoolean("isForNormalTeam", false);
        String teamArrayType = bundle.getString("teamArrayType", "0");
        realm = Realm.getDefaultInstance();
        // Both lists are queried whatever the flag says; only the one it selects is shown.
        final List<ModTeamMember> teammembers = realm.where(ModTeamMember.class).findAll();
        final List<ModTeamMember2> othermembers = realm.where(ModTeamMember2.class).equalTo("ArrayType", teamArrayType).findAll();
        indicator.setFillColor(AppDataSync.accentColor);

        // Only the selected list's emptiness matters. With isForNormalTeam false, an empty
        // ModTeamMember table still shows pages as long as othermembers has records.
        if ((teammembers.size() == 0 && isForNormalTeam) || (othermembers.size() == 0 && !isForNormalTeam)) {
            txt_error_message.setText(getResources().getString(R.string.fc_team_error));
            error_container.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_people_outline_black_24dp, null));
            img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));
            return;
        }

        // Builds and keeps every page of the shown list, so swiping never rebuilds a page;
        // memory grows with the member count.
        viewpager.setOffscreenPageLimit(isForNormalTeam ? teammembers.size() : othermembers.size());

        // Pages go to the child fragment manager, so they belong to this fragment rather than to
        // the activity.
        viewpager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem and getCount test the same captured flag, so page type and page count
                // always come from the same list.
                if (isForNormalTeam) {
                    return TeamMemberFragment.newInstance(teammembers.get(position));
                } else {
                    return TeamMember2Fragment.newInstance(othermembers.get(position));
                }
            }

            @Override
            public int getCount() {
                if (isForNormalTeam) {
                    return teammembers.size();
                }
                return othermembers.size();
            }

            @Override
            public Parcelable saveState() {
                return null;
            }
        });
        viewpager.setPageTransformer(true, new PagerTransformer());
        indicator.setViewPager(viewpager);
        // Applied after setAdapter so the index refers to the loaded list; for example, 0 opens
        // the first member.
        if (startWithSelection != -1) {
            viewpager.setCurrentItem(startWithSelection);
        }

    }
}
