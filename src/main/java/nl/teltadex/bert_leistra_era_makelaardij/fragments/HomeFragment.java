/*
 * Builds the home screen from Realm data: an auto-advancing image slider above a grid of home
 * modules. onCreateView picks the layout from the orientation and the stored ModAppPreference. It
 * then sets up the slider pages and a Runnable that reposts itself every 5 seconds, sizes the grid
 * columns from the screen width, and hooks an image-load callback that starts a bulk image preload
 * once one row's worth of images has loaded. onPause and onResume stop and restart the slider
 * timer through sliderHandler and sliderRunnable, so onCreateView must have set those first.
 * sliderPosition is a field, so a view rebuilt in the same fragment instance resumes at the page
 * last shown.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmResults;

import nl.teltadex.bert_leistra_era_makelaardij.AppUtils;
import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.activities.MainWithoutMenuActivity;
import nl.teltadex.bert_leistra_era_makelaardij.adapters.HomeModuleAdapter;
import nl.teltadex.bert_leistra_era_makelaardij.api.AppDataSync;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModAppPreference;
import nl.teltadex.bert_leistra_era_makelaardij.api.model.ModHomeSliderImage;
import nl.teltadex.bert_leistra_era_makelaardij.callbacks.ImageLoadState;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.viewpager_images)
    ViewPager viewpager_images;

    /**
     * Bound to the looper of the thread that creates the fragment; it is set to null whenever
     * there is nothing to auto-advance.
     */
    private Handler sliderHandler = new Handler();
    private Runnable sliderRunnable;
    /**
     * Slider page index; only the Runnable increments it, and it outlives the view, so
     * onCreateView restores it.
     */
    private int sliderPosition = 0;
    /**
     * Number of image-load callbacks since this view was built; together with loadRequested it
     * makes the preload start once per view.
     */
    private int loadCount = 0;
    private boolean loadRequested = false;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        boolean isDeviceLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        realm = Realm.getDefaultInstance();
        // The fields of this first row are read below without a null check, so a ModAppPreference
        // row must be stored before the home screen opens.
        ModAppPreference modAppPreference = realm.where(ModAppPreference.class).findFirst();

        View rootView = inflater.inflate(modAppPreference.realmGet$HomeTileNoCardViewEnabled() ? R.layout.fragment_home_no_padding : R.layout.fragment_home, container, false);

        // In landscape a second inflate replaces the first with a static-scroll variant; the
        // grid's canScrollVertically below returns false to match.
        if (isDeviceLandscape)
            rootView = inflater.inflate(modAppPreference.realmGet$HomeTileNoCardViewEnabled() ? R.layout.fragment_home_static_scroll_no_padding : R.layout.fragment_home_static_scroll, container, false);

        ButterKnife.bind(this, rootView);

        final RealmResults<ModHomeSliderImage> rr_home_slider = realm.where(ModHomeSliderImage.class).findAll();

        if (rr_home_slider.size() == 0) {
            viewpager_images.setVisibility(View.GONE);
            // A null handler tells onPause() and onResume() that no auto-advance exists, so they do nothing.
            sliderHandler = null;
        } else {
            // Must run after ButterKnife.bind, because it writes viewpager_images' layout params,
            // and after realm is assigned, because it queries it.
            resizeSlider();
            viewpager_images.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int i) {
                    int pos = i;
                    // With more than one image the page index wraps by modulo: for example, 4
                    // images and page 9 give 9 % 4 = 1, the second image.
                    if (rr_home_slider.size() > 1)
                        pos = i % rr_home_slider.size();

                    return ImageSliderFragment.newInstance(rr_home_slider.get(pos).realmGet$Id());
                }

                @Override
                public int getCount() {
                    // One image gives one page; n > 1 images give n * 300 pages so the pager can
                    // keep moving forward, for example 1200 pages for 4 images.
                    return rr_home_slider.size() == 1 ? rr_home_slider.size() : rr_home_slider.size() * 300;
                }
            });
            // Jumps without animation to the saved position, which is 0 the first time.
            viewpager_images.setCurrentItem(sliderPosition, false);
            if (rr_home_slider.size() > 1) {
                // A view made earlier without images may have left the handler null.
                sliderHandler = new Handler();
                sliderRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The index grows without wrapping; the modulo in getItem maps it back
                        // onto the images.
                        sliderPosition++;
                        viewpager_images.setCurrentItem(sliderPosition, true);
                        // Reposts itself every 5 seconds, so the slide keeps going until onPause()
                        // removes the callback.
                        sliderHandler.postDelayed(sliderRunnable, 5000);
                    }
                };
            } else {
                // A single image gets no Runnable, so the null handler keeps onPause and onResume
                // idle.
                sliderHandler = null;
            }

            // the slider only moves automatically; touch input is swallowed
            viewpager_images.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen width in dp: for example, 1080 px at density 3.0 is 360 dp.
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        // getDimension returns pixels, so dividing by density puts the module width in the same dp
        // unit as dpWidth.
        float homeModuleWidth = (getResources().getDimension(R.dimen.home_module_width) / displayMetrics.density);

        // With circular tiles the size option is ignored and the normal width stays.
        if (!modAppPreference.realmGet$HomeTilesCircularEnabled()) {
            switch (modAppPreference.realmGet$HomeModuleSizeOption()) {
                case 0:
                    // normal width
                    break;
                case 1:
                    // extra big width
                    homeModuleWidth = (getResources().getDimension(R.dimen.home_module_width_extra_big) / displayMetrics.density);
                    break;
                // Options 2 and 3 make a module as wide as the screen, which gives one column.
                case 2:
                case 3:
                    homeModuleWidth = dpWidth;
                    break;
                // An unknown option is reported and the normal width set above is kept.
                default:
                    AppUtils.sendErrorReport(getActivity(), "Invalid HomeModuleSizeOption received: " + modAppPreference.realmGet$HomeModuleSizeOption(), "android-90");
            }
        }

        // Adding 0.5 before the int cast rounds to the nearest column count: 360 / 150 = 2.4 gives
        // 2, while 360 / 100 = 3.6 gives 4.
        final float numOfColumnsFloat = dpWidth / homeModuleWidth;
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), (int) (numOfColumnsFloat + 0.5f)) {
            @Override
            public boolean canScrollVertically() {
                return !isDeviceLandscape;
            }
        });
        // Reads back the span count that was actually set, so the callback compares against the
        // same integer.
        final int numOfColumns = ((GridLayoutManager) recyclerview.getLayoutManager()).getSpanCount();
        // Reset on every view build so a rebuilt grid can start its own preload.
        loadCount = 0;
        loadRequested = false;

        recyclerview.setAdapter(new HomeModuleAdapter((MainWithoutMenuActivity) getActivity(), realm, new ImageLoadState() {
            @Override
            public void onImageLoaded(boolean failed) {
                // Failed loads count as well. With 3 columns the third callback starts
                // AppDataSync.preloadImages, and loadRequested then blocks every later callback.
                loadCount++;
                if (loadCount >= numOfColumns && !loadRequested) {
                    loadRequested = true;
                    AppDataSync.preloadImages(getActivity());
                }
            }
        }));

        if (modAppPreference.realmGet$HomeBackgroundColorEnabled()) {
            // Tints the grid with the accent color at 0.2 alpha.
            recyclerview.setBackgroundColor(AppUtils.withAlpha(AppDataSync.accentColor, 0.2f));
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending post stops the slide while the fragment is paused.
        if (sliderHandler != null)
            sliderHandler.removeCallbacks(sliderRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the slide, with the first step 5 seconds after resuming.
        if (sliderHandler != null)
            sliderHandler.postDelayed(sliderRunnable, 5000);
    }

    /**
     * Gives the slider the full screen width and a height that keeps the image aspect ratio. The
     * ratio comes from ModAppPreference when both stored sizes are nonzero, else from 1024 x 500.
     */
    private void resizeSlider() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int sliderImageWidth = 1024;
        int sliderImageHeight = 500;
        ModAppPreference modAppPreference = realm.where(ModAppPreference.class).findFirst();
        // A zero in either stored size keeps both defaults, which also prevents dividing by a zero
        // width.
        if (modAppPreference != null && modAppPreference.realmGet$HomeSliderImageWidth() != 0 && modAppPreference.realmGet$HomeSliderImageHeight() != 0) {
            sliderImageWidth = modAppPreference.realmGet$HomeSliderImageWidth();
            sliderImageHeight = modAppPreference.realmGet$HomeSliderImageHeight();
        }

        int screenWidth = size.x;
        float ratio = (float) screenWidth / sliderImageWidth;
        // For example, a 1080 px wide screen with the 1024 x 500 default gives a ratio of 1.0547
        // and a height of 527 px after truncation.
        int newHeight = (int) (ratio * sliderImageHeight);

        viewpager_images.getLayoutParams().height = newHeight;
        viewpager_images.getLayoutParams().width = screenWidth;
        // requestLayout makes the changed layout params take effect.
        viewpager_images.requestLayout();
    }

}
