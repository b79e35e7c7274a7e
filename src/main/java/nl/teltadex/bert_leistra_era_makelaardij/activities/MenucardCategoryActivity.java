/*
 * Reads the category id from the intent, looks the category up in the default Realm and picks one
 * of two layouts by whether it holds products. Each branch goes through setupLayout before it
 * touches any view, because the toolbar is bound only once the chosen layout is set. Subcategories
 * come from AppUtils by the category's id, while products are taken straight from the category.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.MenucardCategoryAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.MenucardProductAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModMenucardCategory;

/**
 * Shows a menucard category: a list of subcategories when it has no products, otherwise a product
 * grid.
 */
public class MenucardCategoryActivity extends ModuleBaseActivity {

	@BindView( R.id.toolbar ) Toolbar toolbar;
	private ModMenucardCategory category;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// With no extra, the id defaults to 0; an unknown id leaves the screen without content.
		int categoryId = this.getIntent().getIntExtra( this.getResources().getString( R.string.menucard_category_id ), 0 );
		realm = Realm.getDefaultInstance();
		category = realm.where(ModMenucardCategory.class).equalTo("Id", categoryId).findFirst();

		if (category == null)
			return;

		// A null product list and an empty one both count as none, so such a category is browsed
		// further down through its subcategories.
		if (category.getProducts() == null || category.getProducts().size() == 0) {
			setupLayout( R.layout.activity_listview );

			ListView mListView = (ListView) findViewById( R.id.listview );
			mListView.setAdapter(new MenucardCategoryAdapter(MenucardCategoryActivity.this, AppUtils.getMenucardSubcategories(realm, category.getId())));
		} else {
			setupLayout( R.layout.activity_recycler_toolbar );

			RecyclerView recyclerView = (RecyclerView) findViewById( R.id.recyclerview );
			// Tablets get three staggered columns and phones get two.
			if( this.getResources().getBoolean( R.bool.isTablet ) ) {
				recyclerView.setLayoutManager( new StaggeredGridLayoutManager( 3, StaggeredGridLayoutManager.VERTICAL ) );
			} else {
				recyclerView.setLayoutManager( new StaggeredGridLayoutManager( 2, StaggeredGridLayoutManager.VERTICAL ) );
			}

			recyclerView.setAdapter( new MenucardProductAdapter(this, category.getProducts()));
		}
	}

	/**
	 * Sets the layout, binds the toolbar and titles it with the category's name.
	 */
	private void setupLayout(int layoutId) {
		// ButterKnife binds only after setContentView, because the toolbar lives in whichever
		// layout was chosen; setTitle reads category, so this runs only once it is non-null.
		setContentView(layoutId);
		ButterKnife.bind(this);
		setUpToolbar(toolbar);
		setTitle( category.getName() );

	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// Up closes the screen with its return transition, and the super call still runs for every
		// item.
		if( item.getItemId() == android.R.id.home ) {
			supportFinishAfterTransition();
		}

		return super.onOptionsItemSelected( item );
	}
}
