package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.TheTeamCategoryFragment;

/**
 * Pages through the members of one team category (TeamMemberAdapter), opened at the tapped member.
 * The extras are the category id, the member's index within that category and the screen title.
 */
public class TheTeamCategoryFragmentActivity extends ModuleBaseActivity {

	@BindView( R.id.toolbar ) Toolbar toolbar;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_fragment_toolbar );
		ButterKnife.bind( this );
		setUpToolbar( toolbar );

		// A missing index gives -1, which the fragment reads as "start on the first page"; a missing
		// category id gives -1, which the fragment reads as "every category".
		int categoryId = getIntent().getIntExtra( getResources().getString( R.string.team_selected_member_category_id ), -1 );
		int index = getIntent().getIntExtra( getResources().getString( R.string.team_selected_member_index ), -1 );
		setTitle( getIntent().getStringExtra( getResources().getString( R.string.activity_to_fragment_title ) ) );

		// After a recreation the fragment manager brings the pager back itself.
		if( savedInstanceState == null ) {
			replaceFragment( TheTeamCategoryFragment.newInstance( index, categoryId ) );
		}
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		if( item.getItemId() == android.R.id.home ) {
			supportFinishAfterTransition();
		}

		return super.onOptionsItemSelected( item );
	}
}
