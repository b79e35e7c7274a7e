/*
 * Shows a zoomable floor map on which tapping a marker opens a dialog. onCreateView builds the
 * marker list, computes the drawable scale and installs a touch listener. On ACTION_DOWN the
 * listener reads the image matrix and the view's offsets, and findMarkerIndex turns the touch into
 * image pixels and tests it against each marker's square hit area. A hit goes to showMarker, which
 * opens an audio player for a marker with media and a text dialog otherwise. A miss swaps in the
 * image variant that draws the markers. The options menu adds a help dialog.
 */
package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import nl.teltadex.bert_leistra_era_makelaardij.R;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.AudioPlayer;
import nl.teltadex.bert_leistra_era_makelaardij.classes.controls.ZoomImageView;

public class FloormapStevenskerkFragment extends BaseFragment {
    @BindView(R.id.imageview) ZoomImageView imageview;

    private MaterialDialog infoDialog;
    /**
     * The player is created with the view, where a context exists, so isShowing() can be called
     * before any marker has been tapped; each media marker then gets a fresh instance.
     */
    private AudioPlayer mediaPlayer;
    /**
     * findMarkerIndex returns the first index whose hit area contains the touch, so where two
     * areas overlap, the marker earlier in this list wins.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    /**
     * Drawable pixels per pixel of the 1080-pixel-wide map image, in which the marker points are
     * given; the image matrix maps a touch onto the drawable, whatever the screen's width. 1 for
     * this image, which is not scaled for density.
     */
    private float scale;

    public FloormapStevenskerkFragment() {
    }

    /**
     * No argument Bundle is set, because the fragment reads nothing from getArguments().
     */
    public static FloormapStevenskerkFragment newInstance() {
        FloormapStevenskerkFragment fragment = new FloormapStevenskerkFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_floormap_stevenskerk, container, false);
        ButterKnife.bind(this, rootview);
        // Without this call the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // below.
        setHasOptionsMenu(true);
        mediaPlayer = new AudioPlayer(getContext());

        // Marker points are in image pixel coordinates, before the zoom matrix and the drawable's
        // scale are applied.
        markers.add(0, new Marker(new Point(830, 50), "Top kerk", "lorem ipsun"));
        // Only this marker uses the five-argument constructor, so it is the only one with hasMedia
        // set and the only one that opens the audio player instead of a text dialog; its caption
        // is empty.
        markers.add(1, new Marker(new Point(820, 480), "Graf monument", "lorem ipsum", "http://media.example/avicci_levels.mp3", ""));

        // Calculate scale to map dimensions
        scale = getResources().getDrawable(R.drawable.stevenskerk_floormap).getIntrinsicWidth() / 1080f;

        // The touch listener later swaps this resource for the marker variant and back, so both
        // drawables must share the same pixel layout for the hit areas to line up.
        imageview.setImageResource(R.drawable.stevenskerk_floormap);

        // The cast requires the image view's direct parent to be a LinearLayout; with any other
        // parent the cast throws ClassCastException.
        LinearLayout ll_imageview = (LinearLayout) imageview.getParent();
        ll_imageview.setBackgroundColor(Color.parseColor("#D0DDCD"));

        imageview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // -1 means no marker, and it changes only on ACTION_DOWN, so hover, move and up
                // events always take the miss branch below.
                int selected_index = -1;

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int outer_margins[] = new int[2];
                    float matrix[] = new float[9];
                    imageview.getImageMatrix().getValues(matrix);

                    ViewGroup.MarginLayoutParams marginparams = (ViewGroup.MarginLayoutParams ) imageview.getLayoutParams();
                    // outer_margins holds [top, left]: matrix[5] and matrix[2] are the matrix's Y
                    // and X translation, plus padding and margin. findMarkerIndex depends on this
                    // order.
                    outer_margins[0] = Math.round(matrix[5]) + imageview.getPaddingTop() + marginparams.topMargin;
                    outer_margins[1] = Math.round(matrix[2]) + imageview.getPaddingLeft() + marginparams.leftMargin;

                    // Only matrix[0], the horizontal scale, is passed, and findMarkerIndex applies
                    // it to both axes, which holds only while the zoom is uniform.
                    selected_index = findMarkerIndex(event, outer_margins, matrix[0]);
                }

                int x = (int) event.getX();
                int y = (int) event.getY();

                if (selected_index == -1) {
                    Log.d("ContentValues", "Index: " + selected_index + " | X: " + x + " Y: " + y);

                    // Highlight markers when hovering using stylus or finger
                    if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER || event.getAction() == MotionEvent.ACTION_DOWN) {
                        imageview.setImageResource(R.drawable.stevenskerk_floormap_markers);
                    } else if(event.getAction() == MotionEvent.ACTION_HOVER_EXIT || event.getAction() == MotionEvent.ACTION_UP) {
                        imageview.setImageResource(R.drawable.stevenskerk_floormap);
                    }

                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still receives every event, hits included.
                    return false;
                }

                // A hit skips the image swap; the ACTION_UP that follows still goes through the
                // miss branch and sets the plain map again.
                showMarker(markers.get(selected_index));

                return false;
            }
        });

        return rootview;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_questionmark, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Returns true to consume the help item; any other item falls through to super.
            case R.id.item_questionmark: { // Explanation information modal
                new MaterialDialog.Builder(getContext())
                        .title("Hoe werkt het?")
                        .content("Lorem ipsum.....")
                        .positiveText("Ik snap het")
                        .show();

                return true;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Undoes the translation, then divides by the zoom to get image pixels. For example, at zoom 2
     * with zero offsets, a touch at (1660, 100) gives x = 830 and y = 50. The distance is
     * round(37.5) = 38, so with scale 1 the first marker's box spans x 792 to 868 and y 12 to 88,
     * and the method returns 0.
     */
    private int findMarkerIndex(MotionEvent event, int[] margins, float scale_factor) {
        int x = Math.round((event.getX() - margins[1]) / scale_factor);
        int y = Math.round((event.getY() - margins[0]) / scale_factor);
        // The 75 screen pixels are converted to image pixels, so the touch target keeps about the
        // same size on screen at any zoom.
        int distance = Math.round(75 / scale_factor);

        int selected_index = -1;
        for (int i = 0; i < markers.size(); i++) {
            Point p = markers.get(i).point;
            // The marker point and the distance are both multiplied by this.scale to reach
            // drawable pixels, and all four edges of the box are inclusive.
            if (x <= (p.x + distance) * this.scale
                    && x >= (p.x - distance) * this.scale
                    && y <= (p.y + distance) * this.scale
                    && y >= (p.y - distance) * this.scale) {
                selected_index = i;
                break;
            }
        }

        return selected_index;
    }

    /**
     * A media marker builds and shows a fresh AudioPlayer only when the current one is not
     * showing, so taps made while a player is open are ignored. Other markers reuse the same guard
     * for infoDialog.
     */
    private void showMarker(Marker marker) {
        if (marker.hasMedia) {
            if (!mediaPlayer.isShowing()) {
                // The old instance is dropped here, and it is not showing at this point; every
                // setter runs before show().
                mediaPlayer = new AudioPlayer(getContext());
                mediaPlayer.setTitle(marker.title);
                mediaPlayer.setDescription(marker.description);
                mediaPlayer.setMediaUrl(marker.mediaUrl);
                mediaPlayer.setMediaCaption(marker.mediaCaption);
                mediaPlayer.setLayout(R.layout.dialog_media_player);
                mediaPlayer.show();
            }
        } else {
            // infoDialog is null until the first text-marker tap. The isShowing check keeps
            // repeated ACTION_DOWN events from stacking dialogs.
            if (infoDialog == null || !infoDialog.isShowing()) {
                infoDialog = new MaterialDialog.Builder(getContext())
                        .title(marker.title)
                        .content(marker.description)
                        .positiveText("Sluiten")
                        .show();
            }
        }
    }

    /**
     * This inner class holds a reference to the fragment; it is separate from
     * android.graphics.Point, which is not imported.
     */
    private class Point {
        private int x;
        private int y;

        Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Only the five-argument constructor sets hasMedia, and showMarker branches on that flag
     * rather than on whether mediaUrl is empty.
     */
    private class Marker {
        private String title;
        private String mediaUrl = "";
        private String mediaCaption = "";
        private String description;
        private Point point;
        private boolean hasMedia = false;

        Marker(Point point, String title, String description) {
            this.point = point;
            this.title = title;
            this.description = description;
        }

        Marker(Point point, String title, String description, String mediaUrl, String mediaCaption) {
            this.point = point;
            this.title = title;
            this.description = description;
            this.mediaUrl = mediaUrl;
            this.mediaCaption = mediaCaption;
            this.hasMedia = true;
        }
    }
}
