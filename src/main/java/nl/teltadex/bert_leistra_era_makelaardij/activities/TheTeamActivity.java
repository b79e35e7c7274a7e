package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.TheTeamFragment;

/**
 * Pages through the members of one team list (TeamListAdapter), opened at the tapped member. The
 * extras are the member's index, the screen title and the list's array type.
 */
public class TheTeamActivity extends ModuleBaseActivity {

	@BindView( R.id.toolbar ) Toolbar toolbar;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_fragment_toolbar );
		ButterKnife.bind( this );
		setUpToolbar( toolbar );

		// A missing index gives -1, which the fragment reads as "start on the first page".
		int index = getIntent().getIntExtra( getResources().getString( R.string.team_selected_member_index ), -1 );
		String arrayType = getIntent().getStringExtra( getResources().getString( R.string.team_array_type ) );
		setTitle( getIntent().getStringExtra( getResources().getString( R.string.activity_to_fragment_title ) ) );

		// After a recreation the fragment manager brings the page back itself.
		if( savedInstanceState == null ) {
			replaceFragment( TheTeamFragment.newInstance( false, index, arrayType ) );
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
