package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.TheTeamCategoryMembersFragment;

/**
 * Lists the members of one team category (TeamCategoryAdapter), with a search box. The extras are
 * the category id and the screen title.
 */
public class TheTeamCategoryDetailActivity extends ModuleBaseActivity {

	@BindView( R.id.toolbar ) Toolbar toolbar;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_fragment_toolbar );
		ButterKnife.bind( this );
		setUpToolbar( toolbar );

		// A missing id gives -1, which matches no category, so the fragment shows its error view.
		int categoryId = getIntent().getIntExtra( getResources().getString( R.string.team_selected_member_category ), -1 );
		// The fragment hands this title on to its adapter, so it is set before the fragment is made.
		setTitle( getIntent().getStringExtra( getResources().getString( R.string.activity_to_fragment_title ) ) );

		// After a recreation the fragment manager brings the list back itself.
		if( savedInstanceState == null ) {
			replaceFragment( TheTeamCategoryMembersFragment.newInstance( categoryId ) );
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
