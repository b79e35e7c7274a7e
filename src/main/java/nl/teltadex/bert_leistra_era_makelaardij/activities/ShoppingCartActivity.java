/*
 * Shows the webshop cart built from the product ids in AppDataSync.selectedIds, totals their
 * prices and turns the cart into an order e-mail. onCreate opens the Realm instance, colours the
 * toolbar and calls populateCart. populateCart shows either an empty-cart message or the product
 * list, the total and a payout button. The button runs a connectivity check and then opens a form
 * dialog, straight away or after the user agrees to go on offline. A valid form is copied into the
 * static customer fields; submitOrder reads them, builds the mail, clears the ids and calls
 * populateCart again, all using the Realm instance that lives from onCreate to onDestroy.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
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

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import io.realm.Realm;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.ShoppingCartAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModWebshopProduct;

public class ShoppingCartActivity extends ModuleBaseActivity {

	@BindView( R.id.txt_total_price ) TextView txt_total_price;
	@BindView( R.id.recyclerview ) RecyclerView recyclerview;
	@BindView( R.id.normal_container ) RelativeLayout normal_container;
	@BindView( R.id.toolbar ) Toolbar toolbar;
	@BindView( R.id.btn_go_to_payout ) Button btn_go_to_payout;
	@BindView( R.id.error_container ) RelativeLayout error_container;
	@BindView( R.id.img_error ) ImageView img_error;
	@BindView( R.id.txt_error_message ) TextView txt_error_message;
	@BindView( R.id.view_payout_container ) LinearLayout view_payout_container;

	/**
	 * Customer details from the form dialog, written just before submitOrder runs and read only by
	 * it; being static, they are shared by every instance of this activity and keep their last
	 * values after it closes.
	 */
	private static String customerName;
	private static String customerEmail;
	private static String customerPhone;
	private static String customerCountry;
	private static String customerAddress;
	private static String customerPostalCode;
	private static String customerNotes;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// Opened before populateCart, which queries it through getTotalPrice; onDestroy closes it
		// again.
		realm = Realm.getDefaultInstance();

		setContentView( R.layout.activity_shoppingcart );
		ButterKnife.bind( this );
		setSupportActionBar( toolbar );

		if( getSupportActionBar() != null ) {
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
			getSupportActionBar().setDisplayShowHomeEnabled( true );
			getSupportActionBar().setHomeButtonEnabled( true );
		}

		// A primaryColor of -1 leaves the toolbar and status bar in their layout colours.
		// setStatusBarColor exists only from Lollipop on, so older devices keep the default status
		// bar.
		if( AppDataSync.primaryColor != -1 ) {
			toolbar.setBackgroundColor( AppDataSync.primaryColor );
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
				getWindow().addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
				getWindow().setStatusBarColor( AppDataSync.primaryDarkColor );
			}
		}

		populateCart();
	}

	public void populateCart() {

		view_payout_container.setBackgroundColor( AppDataSync.primaryColor );

		// Empty cart: show the message and icon, hide the payout bar and return before any
		// adapter, total or click listener is set up.
		if( AppDataSync.selectedIds.size() == 0 ) {
			txt_error_message.setText( getResources().getString( R.string.ajc_no_product ) );
			error_container.setVisibility( View.VISIBLE );
			img_error.setImageDrawable( android.support.v4.content.res.ResourcesCompat.getDrawable( getResources(), R.drawable.ic_sentiment_dissatisfied_black_48dp, null ) );
			img_error.setColorFilter( android.support.v4.content.res.ResourcesCompat.getColor( getResources(), R.color.md_grey_600, null ) );
			view_payout_container.setVisibility( View.GONE );
			return;
		}

		// Shown again here because an earlier empty-cart pass may have hidden it.
		view_payout_container.setVisibility( View.VISIBLE );

		// A new adapter and layout manager are set on every call, so calling populateCart again
		// rebuilds the list from scratch.
		ShoppingCartAdapter adapter = new ShoppingCartAdapter( this );
		recyclerview.setAdapter( adapter );
		LinearLayoutManager mLayoutManager = new LinearLayoutManager( this );
		mLayoutManager.setOrientation( LinearLayoutManager.VERTICAL );
		recyclerview.setLayoutManager( mLayoutManager );

		// Two decimals, so that a float sum such as 28.900002 shows as "28.90".
		txt_total_price.setText( getResources().getString( R.string.al_total ) + ": \u20ac " + String.format( Locale.ROOT, "%.2f", getTotalPrice() ) );

		// Each click starts a fresh connectivity check, and its result decides whether a
		// confirmation prompt comes before the form.
		btn_go_to_payout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				new AppUtils.ConnectivityCheckTask() {
					@Override
					protected void onPostExecute( Boolean result ) {
						// onPostExecute hands the check's result on, so the form dialog opens only
						// once the check has finished.
						onConnectivityChecked( result );
					}

					protected void onConnectivityChecked( Boolean isConnected ) {
						// Offline, the user is asked whether to go on: Yes opens the form and No
						// just closes the prompt. The early return keeps the form from also
						// opening directly.
						if( !isConnected ) {
							new MaterialDialog.Builder( ShoppingCartActivity.this )
									.title( getResources().getString( R.string.ajc_no_internet ) )
									.content( getResources().getString( R.string.ajc_no_internet_continue ) )
									.positiveText( getResources().getString( R.string.ajc_yes ) )
									.negativeText( getResources().getString( R.string.ajc_no ) )
									.onPositive( new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick( MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which ) {
											showInfoDialog();
										}
									} )
									.show();
							return;
						}

						showInfoDialog();
					}
				}.execute( ShoppingCartActivity.this );
			}
		} );
	}

	private void showInfoDialog() {

		// Fields are looked up in this dialog's own content view, so each call builds a fresh,
		// empty form.
		final Dialog dialog = new Dialog( this );
		dialog.setContentView( R.layout.dialog_enter_info_for_webshop );
		dialog.setTitle( getResources().getString( R.string.al_add_info ) );
		// Resizes the dialog when the soft keyboard appears, keeping the lower fields reachable.
		dialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );

		final Button btn_submit = dialog.findViewById( R.id.btn_go_to_payout );
		final TextInputEditText edittext_username = dialog.findViewById( R.id.edittext_username );
		final TextInputEditText edittext_useremail = dialog.findViewById( R.id.edittext_useremail );
		final TextInputEditText edittext_country = dialog.findViewById( R.id.edittext_country );
		final TextInputEditText edittext_address = dialog.findViewById( R.id.edittext_address );
		final TextInputEditText edittext_phone_number = dialog.findViewById( R.id.edittext_phone_number );
		final TextInputEditText edittext_postalcode = dialog.findViewById( R.id.edittext_postalcode );
		final TextInputEditText edittext_notes = dialog.findViewById( R.id.edittext_notes );

		final TextInputLayout inputlayout_username = dialog.findViewById( R.id.inputlayout_username );
		final TextInputLayout inputlayout_useremail = dialog.findViewById( R.id.inputlayout_useremail );
		final TextInputLayout inputlayout_country = dialog.findViewById( R.id.inputlayout_country );
		final TextInputLayout inputlayout_address = dialog.findViewById( R.id.inputlayout_address );
		final TextInputLayout inputlayout_phone_number = dialog.findViewById( R.id.inputlayout_phone_number );
		final TextInputLayout inputlayout_postalcode = dialog.findViewById( R.id.inputlayout_postalcode );
		final TextInputLayout inputlayout_notes = dialog.findViewById( R.id.inputlayout_notes );

		// View.setBackground needs API 16 (Jelly Bean), so below that the fields keep their
		// default colour. Above it, each field's background is tinted with the accent colour and
		// set back on the field.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
			Drawable drawable = inputlayout_username.getEditText().getBackground();
			android.support.v4.graphics.drawable.DrawableCompat.setTint( drawable, AppDataSync.accentColor );
			inputlayout_username.getEditText().setBackground( drawable );

			drawable = inputlayout_useremail.getEditText().getBackground();
			android.support.v4.graphics.drawable.DrawableCompat.setTint( drawable, AppDataSync.accentColor );
			inputlayout_useremail.getEditText().setBackground( drawable );

			drawable = inputlayout_address.getEditText().getBackground();
			android.support.v4.graphics.drawable.DrawableCompat.setTint( drawable, AppDataSync.accentColor );
			inputlayout_address.getEditText().setBackground( drawable );

			drawable = inputlayout_phone_number.getEditText().getBackground();
			android.support.v4.graphics.drawable.DrawableCompat.setTint( drawable, AppDataSync.accentColor );
			inputlayout_phone_number.getEditText().setBackground( drawable );

			drawable = inputlayout_postalcode.getEditText().getBackground();
			android.support.v4.graphics.drawable.DrawableCompat.setTint( drawable, AppDataSync.accentColor );
			inputlayout_postalcode.getEditText().setBackground( drawable );

			drawable = inputlayout_notes.getEditText().getBackground();
			android.support.v4.graphics.drawable.DrawableCompat.setTint( drawable, AppDataSync.accentColor );
			inputlayout_notes.getEditText().setBackground( drawable );

			drawable = inputlayout_country.getEditText().getBackground();
			android.support.v4.graphics.drawable.DrawableCompat.setTint( drawable, AppDataSync.accentColor );
			inputlayout_country.getEditText().setBackground( drawable );
		}

		btn_submit.setTextColor( AppDataSync.accentColor );
		btn_submit.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				// Name, e-mail, address, phone and postal code are required; whitespace-only input
				// counts as empty because of trim(). Country and notes may be left blank.
				if( edittext_username.getText().toString().trim().isEmpty() ||
						edittext_useremail.getText().toString().trim().isEmpty() ||
						edittext_address.getText().toString().trim().isEmpty() ||
						edittext_phone_number.getText().toString().trim().isEmpty() ||
						edittext_postalcode.getText().toString().trim().isEmpty() ) {
					Toast.makeText( ShoppingCartActivity.this, getResources().getString( R.string.ajc_some_fields_invalid ), Toast.LENGTH_SHORT ).show();
					return;
				}

				// Checks run in order and stop at the first failure with a toast, leaving the
				// dialog open with its input. For example, a filled form with e-mail "abc" fails
				// here, before the phone number is checked.
				if( !android.util.Patterns.EMAIL_ADDRESS.matcher( edittext_useremail.getText().toString().trim() ).matches() ) {
					Toast.makeText( ShoppingCartActivity.this, getResources().getString( R.string.ajc_valid_email ), Toast.LENGTH_SHORT ).show();
					return;
				}

				if( !Patterns.PHONE.matcher( edittext_phone_number.getText().toString().trim() ).matches() ) {
					Toast.makeText( ShoppingCartActivity.this, getResources().getString( R.string.ajc_valid_phone ), Toast.LENGTH_SHORT ).show();
					return;
				}

				// Only a fully valid form gets here; the trimmed values go to the static fields
				// that submitOrder reads.
				customerName = edittext_username.getText().toString().trim();
				customerEmail = edittext_useremail.getText().toString().trim();
				customerPhone = edittext_phone_number.getText().toString().trim();
				customerAddress = edittext_address.getText().toString().trim();
				customerPostalCode = edittext_postalcode.getText().toString().trim();
				customerNotes = edittext_notes.getText().toString().trim();
				customerCountry = edittext_country.getText().toString().trim();

				// submitOrder must follow these assignments because it reads the fields; the
				// dialog closes only after the order mail has been handed off.
				submitOrder();
				dialog.dismiss();
			}
		} );

		// Copies the window's current attributes and widens them to the full screen width with
		// wrapped height; they are applied after show().
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom( dialog.getWindow().getAttributes() );
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// Display the dialog
		dialog.show();
		dialog.getWindow().setAttributes( params );
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu ) {
		getMenuInflater().inflate( R.menu.menu_empty, menu );
		return true;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		int id = item.getItemId();

		// Up closes the screen with supportFinishAfterTransition, and the item is still passed on
		// to super.
		if( id == android.R.id.home ) {
			supportFinishAfterTransition();
		}

		return super.onOptionsItemSelected( item );
	}

	/**
	 * Any result delivered to this activity is ignored.
	 */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closed after super.onDestroy(); no Realm query in this class can run after this point.
		realm.close();
	}

	public float getTotalPrice() {
		// Adds one price per entry in selectedIds, so an id listed twice counts twice. For
		// example, ids [3, 3, 7] with prices "10.50" and "7.90" give 10.5 + 10.5 + 7.9 = 28.9,
		// which as a float may be 28.900002. An empty list returns 0.
		float sum = 0;
		for( int id : AppDataSync.selectedIds ) {
			ModWebshopProduct product = realm.where( ModWebshopProduct.class ).equalTo( "Id", id ).findFirst();

			// A price that Float.parseFloat rejects, or a product that findFirst did not find,
			// throws here. The id is reported and its price is left out, so the total is lower but
			// the screen still loads.
			try {
				sum += Float.parseFloat( product.realmGet$Price() );
			} catch( Exception e ) {
				AppUtils.sendErrorReport( this, "Invalid numeric price given for webshop product with id " + id, "android-89" );
			}
		}

		return sum;
	}

	/**
	 * There is no order endpoint: the order goes to the company by e-mail, the way the contact
	 * screen mails it, and the cart is emptied.
	 */
	private void submitOrder() {
		// Builds one line per distinct product: the HashSet drops repeated ids and
		// Collections.frequency counts them. So ids [3, 3, 7] give two lines, with quantities 2
		// and 1. HashSet order need not match the order in which products were added.
		StringBuilder lines = new StringBuilder();
		for( int id : new HashSet<>( AppDataSync.selectedIds ) ) {
			ModWebshopProduct product = realm.where( ModWebshopProduct.class ).equalTo( "Id", id ).findFirst();
			lines.append( getResources().getString( R.string.webshop_order_mail_line, Collections.frequency( AppDataSync.selectedIds, id ), product.realmGet$Name(), product.realmGet$Price() ) );
		}

		// message/rfc822 targets the chooser at e-mail apps; the recipient is the company address
		// held in AppDataSync.company.
		Intent emailIntent = new Intent( Intent.ACTION_SEND );
		emailIntent.setType( "message/rfc822" );
		emailIntent.putExtra( Intent.EXTRA_EMAIL, new String[]{ AppDataSync.company.realmGet$Email() } );
		emailIntent.putExtra( Intent.EXTRA_SUBJECT, getResources().getString( R.string.webshop_order_mail_subject, customerName ) );
		// The body fills webshop_order_mail_body with the customer fields, the order lines and the
		// total. The total is formatted with two decimals and Locale.ROOT, so the separator is
		// always a dot.
		emailIntent.putExtra( Intent.EXTRA_TEXT, getResources().getString( R.string.webshop_order_mail_body, customerName, customerEmail, customerPhone,
				customerAddress, customerPostalCode, customerCountry, customerNotes, lines, String.format( Locale.ROOT, "%.2f", getTotalPrice() ) ) );
		startActivity( Intent.createChooser( emailIntent, getResources().getString( R.string.fc_mail_via ) ) );

		// Cleared only after the intent is built, since the lines and the total read selectedIds.
		// The cart is emptied as soon as the chooser starts, whether or not a mail is then sent.
		AppDataSync.selectedIds.clear();
		recyclerview.getAdapter().notifyDataSetChanged();
		// With selectedIds now empty, populateCart takes its empty-cart branch and hides the
		// payout bar.
		populateCart();
	}
}
