/*
 * Shows the team members of one category, or of all categories, as swipeable pages. A factory
 * packs the start page and the category id into the fragment arguments. onViewCreated reads them
 * back and queries the Realm store for matching ModTeamMember3 records. When none match it shows
 * an error panel; otherwise it fills a ViewPager with one TeamMembersForCategoryFragment page per
 * record. A circle indicator tinted with the shared accent colour follows the pager.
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
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModTeamMember3;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.PagerTransformer;

public class TheTeamCategoryFragment extends BaseFragment {

    @BindView(R.id.img_arrow_to_left) ImageView img_arrow_to_left;
    @BindView(R.id.img_arrow_to_right) ImageView img_arrow_to_right;
    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.error_container) RelativeLayout error_container;
    @BindView(R.id.img_error) ImageView img_error;
    @BindView(R.id.txt_error_message) TextView txt_error_message;
    @BindView(R.id.indicator) CirclePageIndicator indicator;
    @BindView(R.id.normal_container) RelativeLayout normal_container;

    /**
     * Builds the fragment with its arguments. Passing -1 for startWithSelection leaves the pager
     * on its first page, and -1 for categoryId lists members of every category.
     */
    public static TheTeamCategoryFragment newInstance(int startWithSelection, int categoryId) {
        TheTeamCategoryFragment theTeamFragment = new TheTeamCategoryFragment();
        Bundle args = new Bundle();
        args.putInt("startWithSelection", startWithSelection);
        args.putInt("categoryId", categoryId);
        theTeamFragment.setArguments(args);
        return theTeamFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_the_team, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, view);

        // Expects the arguments set by newInstance; both values fall back to -1 when a key is
        // absent.
        Bundle bundle = this.getArguments();
        int startWithSelection = bundle.getInt("startWithSelection", -1);
        int categoryId = bundle.getInt("categoryId", -1);
        realm = Realm.getDefaultInstance();
        final List<ModTeamMember3> members;
        // With categoryId 3, only records whose ModTeamMemberCategory_id equals 3 are listed; -1
        // skips that filter and takes every record.
        if (categoryId == -1){
            members = realm.where(ModTeamMember3.class).findAll();
        } else {
            members = realm.where(ModTeamMember3.class).equalTo("ModTeamMemberCategory_id", categoryId).findAll();
        }

        indicator.setFillColor(AppDataSync.accentColor);

        // When nothing matches, the error panel is shown and setup stops here, leaving the pager
        // without an adapter and the indicator unlinked.
        if (members.size() == 0) {
            txt_error_message.setText(getResources().getString(R.string.fc_team_error));
            error_container.setVisibility(View.VISIBLE);
            img_error.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_people_outline_black_24dp, null));
            img_error.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null));

            return;
        }

        // The limit tracks the list size, so with six members all six pages stay attached while
        // the user swipes.
        viewpager.setOffscreenPageLimit(members.size());

        viewpager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets the record at the same index, so page order follows the order of
                // the query result.
                return TeamMembersForCategoryFragment.newInstance(members.get(position));
            }

            @Override
            public int getCount() {
                return members.size();
            }

            @Override
            public Parcelable saveState() {
                return null;
            }
        });

        viewpager.setPageTransformer(true, new PagerTransformer());
        // Linked after setAdapter because the indicator reads the page count from the pager's
        // adapter.
        indicator.setViewPager(viewpager);
        // Jumps to the preset page only after the adapter exists; for example, 2 opens the third
        // member.
        if (startWithSelection != -1) {
            viewpager.setCurrentItem(startWithSelection);
        }


    }
}
