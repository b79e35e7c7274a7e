/*
 * Builds the app's main screen from IntroductionActivity.menuItems. Each HomeModule that has a
 * module becomes a drawer item, and it also becomes a bottom bar tab when the company uses bottom
 * navigation and the module count fits the screen width. Drawer clicks, tab clicks and pending
 * actions all lead to openModule, which either starts an external action (browser, dialer,
 * WhatsApp) or shows the module's fragment. The static fields keep the selected position, the tab
 * list and the MenuItem-to-index map across a recreated activity. Two suppress flags let the code
 * highlight a drawer item or tab without opening the module again. The menu items and
 * menuItemPositions must be filled before any selectNavItem call, because onNavigationItemSelected
 * finds the module through that map.
 */
package nl.teltadex.bert_leistra_era_makelaardij.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.BottomBarTab;
import com.roughike.bottombar.OnTabClickListener;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.api.ApiClient;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.classes.menu.HomeModule;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.BlankFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PdfViewerFragment;
import nl.teltadex.bert_leistra_era_makelaardij.fragments.PlaceholderFragment;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ConfirmCallback;

/**
 * The main activity with a navigation drawer menu.
 */


public class MainWithMenuActivity extends MainBaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @BindView(R.id.nav_view)
    NavigationView navigationView;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;

    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The settings row sits outside the NavigationView's menu, so onCreate wires it with its own
     * click listener.
     */
    @BindView(R.id.container_drawer_item_settings)
    LinearLayout container_drawer_item_settings;

    @BindView(R.id.drawer_item_settings_name)
    TextView drawer_item_settings_name;

    @BindView(R.id.drawer_item_settings_icon)
    ImageView drawer_item_settings_icon;

    /**
     * Index into IntroductionActivity.menuItems of the module whose fragment is shown, or -1
     * before one is chosen. Being static, it outlives a recreated activity, and it is also saved
     * under "selectedFragment".
     */
    public static int selectedPosition = -1;
    /**
     * Assigned by setupBottomBar and null until then; the null checks in hide, show, save and
     * openModule treat null as "no bar".
     */
    public static BottomBar bottomBar;
    /**
     * Set once a module fragment has been opened or the first drawer item highlighted; while it is
     * false, onCreate starts from position 0.
     */
    public static boolean initialSelectionDone = false;
    /**
     * Tabs in menu order, filled by onCreate and handed to the bar as an array.
     */
    public static List<BottomBarTab> bottomBarItems = new ArrayList<>();
    /**
     * Maps each drawer MenuItem to its index in IntroductionActivity.menuItems, because every item
     * is added with id 0 and cannot be told apart by id.
     */
    public static HashMap<MenuItem, Integer> menuItemPositions = new HashMap<>();
    /**
     * While true, onNavigationItemSelected still checks, logs and closes the drawer but skips
     * openModule; it is set around each programmatic selectNavItem call.
     */
    private boolean suppressNavCallback = false;
    /**
     * Set while the code selects a tab itself (openModule, or the bar telling its new listener),
     * so onTabSelected does not call openModule again.
     */
    private boolean suppressTabCallback = false;
    /**
     * True only after setupBottomBar has attached a bar with tabs; from then on the bar, not
     * selectNavItem, gives the first highlight.
     */
    private boolean bottomBarActive = false;

    /**
     * Applies the theme colours, then either stops with the company name as title or builds the
     * drawer items and tabs. After setting up both, it highlights or opens the selected module and
     * finally handles a pending action by name.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_drawer);

        ButterKnife.bind(this);

        AppDataSync.preloadImages(this);

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // -1 means no primary colour is set; setting the status bar colour needs API 21, hence the
        // Lollipop check.
        if(AppDataSync.primaryColor != -1) {
            toolbar.setBackgroundColor(AppDataSync.primaryColor);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(AppDataSync.primaryDarkColor);
            }
        }

        // Without company data the drawer stays empty and no module is opened.
        if(AppDataSync.company == null) {
            setTitle(getString(R.string.mod_company_name));
            return;
        }

        // The tab limit is the screen width divided by 91, rounded: the default 333.33 gives
        // round(3.66) = 4 tabs, and a width of 411 gives round(4.52) = 5.
        float screenSize = getIntent().getExtras().getFloat(getString(R.string.screensize_width), 333.33F);
        int bottomBarMaxItems = Math.round(screenSize / 91.0F);

        // Static lists survive a recreated activity; without clearing them, a rotation would
        // duplicate every tab and map entry.
        bottomBarItems.clear();
        menuItemPositions.clear();

        int defaultColor = ResourcesCompat.getColor(getResources(), R.color.md_grey_600, null);

        drawer_item_settings_icon.setColorFilter(defaultColor);

        for(int i = 0; i < IntroductionActivity.menuItems.size(); i++) {

            HomeModule item = IntroductionActivity.menuItems.get(i);
            String menuDisplayName = item.displayName;

            // An entry without a module is reported and skipped, so it gets no drawer item, no tab
            // and no map entry.
            if(item.module == null) {

                AppUtils.sendErrorReport(this, "Module is NULL in MainWithMenuActivity. MenuDisplayName: " + menuDisplayName + ". ModuleIndex: " + String.valueOf(item.moduleIndex), "android-6");
                Toast.makeText(this, getResources().getString(R.string.ajc_error6), Toast.LENGTH_LONG).show();
                continue;

            }

            // Stays null if both the module's drawable and the warning icon fail, and the item is
            // then added with a null icon.
            Drawable drawable = null;

            try {

                // If drawableName has no matching drawable, getIdentifier returns 0 and getDrawable
                // throws, which falls through to the warning icon.
                drawable = ResourcesCompat.getDrawable(getResources(), getResources().getIdentifier(item.drawableName, "drawable", getPackageName()), null);

            } catch(Exception e) {
                AppUtils.sendErrorReport(this, "Exception thrown while trying to get drawable for module. Module id: '" + String.valueOf(item.module.realmGet$Id()) + "' Module name: '" + item.module.realmGet$Name() + "'. Drawable name: '" + item.drawableName + "'. Exception:<br /><br />" + Log.getStackTraceString(e) + ".", "android-7");
                e.printStackTrace();

                try {
                   drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_warning_black_24dp, null);
                } catch(Exception e2) {
                    AppUtils.sendErrorReport(this, "Exception thrown while trying to get warning (ic_warning_black_24dp) drawable. Module id: '" + String.valueOf(item.module.realmGet$Id()) + "'.'. Exception:<br /><br />" + Log.getStackTraceString(e2) + ".", "android-8");
                    e2.printStackTrace();
                }
            }

            // The count compared is the company's module count, not the tab list. With 6 modules
            // and room for 5, no tab is added at all and the bar is not shown.
            if(AppDataSync.company.realmGet$Android_UseBottomNavigation()) {
                if (AppDataSync.company.realmGet$Modules().size() <= bottomBarMaxItems) {
                    bottomBarItems.add(new BottomBarTab(drawable, menuDisplayName));
                }
            }

            Menu m = navigationView.getMenu();

            // Every item goes into one group with id 0 and order 0, so items appear in insertion
            // order; the MenuItem object itself is the key into menuItemPositions.
            MenuItem menuItem = m
                    .add(R.id.drawer_group_main_0, 0, 0, menuDisplayName)
                    .setIcon(drawable);

            menuItemPositions.put(menuItem, i);

        }

        // setupDrawer highlights item 0 with the callback suppressed before any bar exists.
        setupDrawer();

        // The bar is set up only when tabs were built and they fit; otherwise the container's
        // padding is cleared.
        if(AppDataSync.company.realmGet$Android_UseBottomNavigation() && bottomBarItems.size() > 0 && bottomBarItems.size() <= bottomBarMaxItems) {
            setupBottomBar(savedInstanceState);
            centerBottomBarTexts();
        } else {

            container.setPadding(0, 0, 0, 0);

        }

        // After recreation the static position is still set, so the title is restored from it
        // before any module opens.
        if(selectedPosition != -1 && IntroductionActivity.menuItems.size() > 0) {
            HomeModule selectedMenuItem = IntroductionActivity.menuItems.get(selectedPosition);

            if(selectedMenuItem != null)
                setTitle(selectedMenuItem.displayName);

        }

        // On first launch the first module is selected; with no bottom bar its drawer item is
        // highlighted too, with the callback suppressed, as the module is opened below.
        if(!initialSelectionDone)
            selectedPosition = 0;

        if(!initialSelectionDone && !bottomBarActive) {
            initialSelectionDone = true;
            suppressNavCallback = true;
            selectNavItem(selectedPosition);
            suppressNavCallback = false;
        }

        // A fresh start opens the module without sync, since setupDrawer or the block above has
        // already highlighted it. With saved state, only the drawer highlight is redone.
        if(savedInstanceState == null) {
            openModule(selectedPosition, false);
        } else {
            suppressNavCallback = true;
            selectNavItem(selectedPosition);
            suppressNavCallback = false;
        }

        // pendingAction names a module; its entry is opened with sync on, so the tab and drawer
        // item follow it.
        if(!pendingAction.isEmpty()) {

            HomeModule entry = AppUtils.findEntryByName(pendingAction);

            if(entry != null)
                openModule(entry.index, true);

        }

        // The drawer is closed before SettingsActivity starts, so it is shut when the user comes
        // back.
        container_drawer_item_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawer.closeDrawers();

                startActivity(new Intent(MainWithMenuActivity.this, SettingsActivity.class));

            }
        });

        // Restores the highlight from the saved position, with the callback suppressed: the
        // restored fragment stays.
        if (savedInstanceState != null && savedInstanceState.containsKey("selectedFragment")) {
            suppressNavCallback = true;
            selectNavItem(savedInstanceState.getInt("selectedFragment"));
            suppressNavCallback = false;
        }

    }

    /**
     * Attaching with the saved state lets the library restore its selected tab. With no tabs the
     * method returns early and bottomBarActive stays false.
     */
    private void setupBottomBar(Bundle savedInstanceState) {

        if(bottomBarItems == null || bottomBarItems.size() == 0)
            return;

        bottomBarActive = true;

        bottomBar = BottomBar.attach(this, savedInstanceState);
        // The two set-up calls are configuration applied before the items are set.
        bottomBar.noTopOffset();
        bottomBar.noNavBarGoodness();

        bottomBar.setItems(bottomBarItems.toArray(new BottomBarTab[bottomBarItems.size()]));

        // The bar tells a new listener its selected tab; that is only a highlight, as onCreate
        // opens the module (or the fragment manager restores it).
        suppressTabCallback = true;
        bottomBar.setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabSelected(int selectedPos) {

                if(suppressTabCallback)
                    return;

                // A tab click opens the module without sync, because its tab is already selected.
                // The drawer item is then highlighted with the callback suppressed, so openModule
                // runs once.
                openModule(selectedPos, false);

                if(drawer != null) {
                    suppressNavCallback = true;
                    selectNavItem(selectedPos);
                    suppressNavCallback = false;
                }

            }

            @Override
            public void onTabReSelected(int reselectedPos) {
                // nothing todo
            }
        });
        suppressTabCallback = false;
    }

    /**
     * Needs the menu items built by onCreate and returns early without them. It loads the header
     * image, tints the items, wires the drawer toggle to the toolbar and highlights item 0.
     */
    private void setupDrawer() {

        if(menuItemPositions == null || menuItemPositions.size() == 0)
            return;

        // The header image URL is the server image path plus the file name in the first preference
        // record, cached on disk in all forms; with no record the layout's own header stays.
        ModAppPreference modAppPreference = realm.where(ModAppPreference.class).findFirst();

        if(modAppPreference != null) {
            LinearLayout linearLayout = (LinearLayout) navigationView.getHeaderView(0);
            ImageView header_image_view = linearLayout.findViewById(R.id.img_drawer_header);

            Glide.with(MainWithMenuActivity.this)
                    .load(ApiClient.settlementImagesUrl + modAppPreference.realmGet$DrawerHeaderImageFileName())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                    .into(header_image_view);
        }

        // The menu's list view is the NavigationView's first child, and its scrollbar is turned
        // off.
        NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);

        if(navigationMenuView != null) {
            navigationMenuView.setVerticalScrollBarEnabled(false);
        }

        // ColorStateList uses the first state set that matches, so unchecked and checked come
        // first and the empty set is the fallback. The result is gray for unchecked, the accent
        // colour for checked, and gray otherwise.
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_checked }, // unchecked
                new int[] {  android.R.attr.state_checked }, // checked
                new int[] {}
        };

        int[] colors = new int[] {
                ResourcesCompat.getColor(getResources(), R.color.drawer_default_gray, null),
                AppDataSync.accentColor,
                ResourcesCompat.getColor(getResources(), R.color.drawer_default_gray, null),
        };

        ColorStateList colorStateList = new ColorStateList(states, colors);
        navigationView.setItemTextColor(colorStateList);
        navigationView.setItemIconTintList(colorStateList);

        navigationView.setNavigationItemSelectedListener(this);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                // Past 10% open, the bar and keyboard hide, and sliding back under that shows the
                // bar again. For example, 0.05 shows the bar and 0.10 hides it.
                if(slideOffset >= 0.10f) {
                    hideBottomBarAndKeyboard();
                } else {
                    showBottomBar();
                }

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Called when a drawer has settled in a completely closed state.
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Called when a drawer has settled in a completely open state.
                super.onDrawerOpened(drawerView);
            }

        };

        drawer_item_settings_name.setText(getResources().getString(R.string.al_settings));

        drawer.setDrawerListener(drawerToggle);
        // syncState draws the drawer indicator on the toolbar to match the drawer's current state.
        drawerToggle.syncState();

        // Only highlights item 0: onCreate opens the module to show.
        suppressNavCallback = true;
        selectNavItem(0);
        suppressNavCallback = false;

    }

    /**
     * position is a menu position. The item is checked and the listener method is called directly,
     * so callers set suppressNavCallback around this call when they only want a highlight.
     */
    private void selectNavItem(int position) {
        navigationView.getMenu().getItem(position).setChecked(true);
        onNavigationItemSelected(navigationView.getMenu().getItem(position));
    }

    /**
     * Hides the soft keyboard through the focused view's window token. With no focused view
     * nothing is hidden, and any failure is only printed.
     */
    private void hideBottomBarAndKeyboard() {

        if(bottomBar != null) {
            bottomBar.hide();
        }

        try {
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void showBottomBar() {
        if (bottomBar != null) {
            bottomBar.show();
        }
    }

    /**
     * The bar saves its own tab state. selectedPosition goes under "selectedFragment", which
     * onCreate reads back to re-highlight the drawer.
     */
    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {

        if(bottomBar != null)
            bottomBar.onSaveInstanceState(savedInstanceState);

        if(navigationView != null)
            savedInstanceState.putInt("selectedFragment", selectedPosition);

        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // setupMenu is inherited; openModule calls invalidateOptionsMenu, so this runs again for
        // each module shown.
        setupMenu(menu);
        return true;

    }

    /**
     * PDF, call and WhatsApp modules start external actions and leave selectedPosition unchanged.
     * Only other modules replace the fragment; syncSelection then also selects the module's tab
     * and drawer item (a tab click passes false, its tab being selected already).
     */
    public void openModule(int position, boolean syncSelection) {

        // position must be a valid index into menuItems; with an empty list nothing happens.
        if(IntroductionActivity.menuItems.size() == 0)
            return;

        HomeModule module = IntroductionActivity.menuItems.get(position);

        // Open PDF in external app
        if(module.fragment instanceof PdfViewerFragment) {

            String url = module.url;

            // Links to PDFs that are not already embedded are wrapped in the Google Docs viewer
            // URL, encoded as its url parameter.
            if(url.toLowerCase().contains(".pdf") && !url.toLowerCase().contains("embedded=true")) {

                url = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);

            }

            Intent browserIntent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse(url));

            if(url.toLowerCase().contains(".pdf")) {

                // NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }

            startActivity(browserIntent);

        } else if(module.fragment instanceof BlankFragment) {

            // The confirm text replaces !COMPANY! with the company name. On yes, the dialer opens
            // with parameter1 if it is set, otherwise with the company's number; ACTION_DIAL only
            // fills in the number.
            AppUtils.showConfirmDialog(
                    this,
                    getResources().getString(R.string.fc_call_company).replace("!COMPANY!", AppDataSync.company.realmGet$Name()),
                    AppDataSync.accentColor,
                    new ConfirmCallback() {
                        @Override
                        public void onResult(boolean result) {

                            if(result) {

                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + ((module.parameter1 != null && !module.parameter1.isEmpty()) ? module.parameter1 : AppDataSync.company.realmGet$PhoneNumber()) ));
                                startActivity(callIntent);

                            }

                        }
                    }
            );

        } else if(module.fragment instanceof PlaceholderFragment) {

            // Without a number in parameter1, the WhatsApp module does nothing.
            if(module.parameter1 != null && module.parameter1.length() > 0) {

                PackageManager pm = getPackageManager();

                try {

                    // getPackageInfo throws NameNotFoundException when WhatsApp is not installed;
                    // that case goes to Sentry and shows a toast instead of starting the intent.
                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

                    // smsto: with the number targets that chat, and parameter2, if set, becomes
                    // the prefilled text.
                    Uri waUri = Uri.parse("smsto:" + module.parameter1);

                    Intent waIntent = new Intent(Intent.ACTION_SENDTO, waUri);
                    waIntent.setPackage("com.whatsapp");

                    if (module.parameter2 != null && module.parameter2.length() > 0)
                        waIntent.putExtra(Intent.EXTRA_TEXT, module.parameter2);

                    startActivity(Intent.createChooser(waIntent, ""));

                } catch (PackageManager.NameNotFoundException e) {

                    Sentry.capture(e);

                    Toast.makeText(this, getResources().getString(R.string.ajc_error_whatsapp_not_installed), Toast.LENGTH_LONG).show();

                }

            }

        } else {

            // A null fragment leaves everything unchanged. Otherwise the title, selected position
            // and options menu are updated before the fragment is swapped.
            if(module.fragment != null) {

                setTitle(module.displayName);
                selectedPosition = position;
                initialSelectionDone = true;

                // Refresh the options menu
                invalidateOptionsMenu();

                replaceFragment(module.fragment);

                if (syncSelection) {

                    if (bottomBar != null) {
                        suppressTabCallback = true;
                        // The tab and drawer selections are wrapped in suppress flags, so neither
                        // callback calls openModule again.
                        bottomBar.selectTabAtPosition(position, true);
                        suppressTabCallback = false;
                    }

                    suppressNavCallback = true;
                    selectNavItem(position);
                    suppressNavCallback = false;
                }

            }

        }

    }

    /**
     * Walks the bar's views: the outer FrameLayout, its first LinearLayout, one LinearLayout per
     * tab, centring every TextView found. A different layout in the library makes the casts fail,
     * which is caught and printed.
     */
    private void centerBottomBarTexts() {

        if(bottomBar == null)
            return;

        try {

            FrameLayout outerLayout = (FrameLayout) bottomBar.getBar();
            LinearLayout innerLinearLayout = (LinearLayout) outerLayout.getChildAt(0);

            for(int i = 0; i < innerLinearLayout.getChildCount(); i++) {

                LinearLayout container = (LinearLayout) innerLinearLayout.getChildAt(i);

                for(int j = 0; j < container.getChildCount(); j++) {
                    if(container.getChildAt(j) instanceof TextView) {

                        TextView textView = (TextView) container.getChildAt(j);
                        textView.setGravity(Gravity.CENTER);
                    }
                }

            }

        } catch(ClassCastException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Resolves the module through menuItemPositions and logs a "ModuleOpened" event with its id,
     * name and display name. It then opens the module unless suppressed and closes the drawer;
     * returning true shows the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        HomeModule module = IntroductionActivity.menuItems.get(menuItemPositions.get(item));

        // Do not log the settings item
        if(module.module != null && !module.displayName.equals(getResources().getString(R.string.al_settings))) {
            Answers.getInstance()
                    .logCustom(new CustomEvent("ModuleOpened")
                                    .putCustomAttribute("ModuleId", Integer.toString(module.module.realmGet$Id()))
                                    .putCustomAttribute("ModuleName", module.module.realmGet$Name())
                                    .putCustomAttribute("ModuleDisplayName", module.displayName)
                    );
        }

        // A PDF opens outside the app, so its item is not made checkable or checked here.
        if(!(module.fragment instanceof PdfViewerFragment)) {
            // Set item as selected to persist highlight
            item.setCheckable(true);
            item.setChecked(true);
        }

        if(!suppressNavCallback) {
            openModule(menuItemPositions.get(item), true);
        }

        // This runs for programmatic selections too, not only for clicks.
        drawer.closeDrawer(Gravity.START);
        return true;

    }

    public void openDrawer() {
        // Slides the drawer out from the start edge.
        drawer.openDrawer(Gravity.START);
    }

}
