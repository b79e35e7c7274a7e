/*
 * Shows one webshop category from the Realm database, chosen by an id passed in the launching
 * intent. A category without products gets a list of its subcategories, and one with products gets
 * a staggered grid of them. Both paths go through setupLayout, which needs the category already
 * loaded. The menu opens the shopping cart screen.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.WebshopCategoryAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.WebshopProductAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopCategory;

public class WebshopCategoryActivity extends ModuleBaseActivity {

	@BindView( R.id.toolbar ) Toolbar toolbar;
	private ModWebshopCategory category;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		// The extra's key is a string resource; a missing extra gives id 0, which is looked up
		// like any other id.
		int categoryId = this.getIntent().getIntExtra( this.getResources().getString( R.string.webshop_category_id ), 0 );
		realm = Realm.getDefaultInstance();
		category = realm.where(ModWebshopCategory.class).equalTo("Id", categoryId).findFirst();

		// An unknown id returns before any layout is set, leaving the screen without content or
		// toolbar.
		if (category == null)
			return;

		// No products, whether null or an empty list, marks a parent category, so its
		// subcategories are listed instead.
		if (category.getProducts() == null || category.getProducts().size() == 0) {
			setupLayout( R.layout.activity_listview);

			ListView mListView = (ListView) findViewById( R.id.listview );
			mListView.setAdapter(new WebshopCategoryAdapter(WebshopCategoryActivity.this, AppUtils.getWebshopSubcategories(realm, category.getId())));
		} else {
			setupLayout(R.layout.activity_recycler_toolbar);

			RecyclerView recyclerView = (RecyclerView) findViewById( R.id.recyclerview );
			// Three columns on tablets (R.bool.isTablet), two otherwise.
			if( this.getResources().getBoolean( R.bool.isTablet ) ) {
				recyclerView.setLayoutManager( new StaggeredGridLayoutManager( 3, StaggeredGridLayoutManager.VERTICAL ) );
			} else {
				recyclerView.setLayoutManager( new StaggeredGridLayoutManager( 2, StaggeredGridLayoutManager.VERTICAL ) );
			}

			recyclerView.setAdapter( new WebshopProductAdapter(this, category.getProducts()));
		}
	}

	/**
	 * Must run after category is set, because it reads the category's name for the title.
	 * ButterKnife.bind follows setContentView because the toolbar exists only once the chosen
	 * layout is inflated.
	 */
	private void setupLayout(int layoutId) {
		setContentView(layoutId);
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);

		setTitle( category.getName() );

		if( getSupportActionBar() != null ) {
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
			getSupportActionBar().setDisplayShowHomeEnabled( true );
			getSupportActionBar().setHomeButtonEnabled( true );
		}

		if( AppDataSync.primaryColor != -1 ) {
			toolbar.setBackgroundColor( AppDataSync.primaryColor );
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
				getWindow().addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
				getWindow().setStatusBarColor( AppDataSync.primaryDarkColor );
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		getMenuInflater().inflate( R.menu.menu_shoppingcart, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		int id = item.getItemId();

		if( id == android.R.id.home ) {
			supportFinishAfterTransition();
		} else if( id == R.id.action_open_shoppingcart ) {
			startActivity( new Intent( this, ShoppingCartActivity.class ) );
		}

		return super.onOptionsItemSelected( item );
	}
}
