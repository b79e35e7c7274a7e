/*
 * Stand-in for BottomBar 1.x (com.roughike.bottombar, not served): a bar of tabs that attach() puts
 * below the activity's content. Its bar is a FrameLayout holding a LinearLayout with one vertical
 * LinearLayout (icon, title) a tab; a tap selects the tab and tells the listener.
 */
package com.roughike.bottombar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomBar extends LinearLayout {
    private static final String STATE_CURRENT_SELECTED_TAB = "STATE_CURRENT_SELECTED_TAB";
    private static final int SELECTED_COLOR = Color.BLACK;
    private static final int UNSELECTED_COLOR = Color.GRAY;

    private final FrameLayout outerContainer;
    private final LinearLayout itemContainer;
    private OnTabClickListener listener;
    private int currentTabPosition;

    public BottomBar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        outerContainer = new FrameLayout(context);
        outerContainer.setBackgroundColor(Color.WHITE);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(HORIZONTAL);
        outerContainer.addView(itemContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(outerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Moves the activity's content into a column with the bar below it.
     */
    public static BottomBar attach(Activity activity, Bundle savedInstanceState) {
        BottomBar bar = new BottomBar(activity);
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        View oldLayout = contentView.getChildAt(0);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(VERTICAL);
        if (oldLayout != null) {
            contentView.removeView(oldLayout);
            column.addView(oldLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        column.addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (savedInstanceState != null) {
            bar.currentTabPosition = savedInstanceState.getInt(STATE_CURRENT_SELECTED_TAB, 0);
        }
        return bar;
    }

    /** Leaves out the offset for a translucent status bar, which this bar never adds. */
    public void noTopOffset() {
    }

    /** Leaves out the drawing under a translucent navigation bar, which this bar never does. */
    public void noNavBarGoodness() {
    }

    public void setItems(BottomBarTab... tabs) {
        itemContainer.removeAllViews();
        Context context = getContext();
        for (int i = 0; i < tabs.length; i++) {
            LinearLayout tab = new LinearLayout(context);
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(tabs[i].icon);
            tab.addView(icon);
            TextView title = new TextView(context);
            title.setText(tabs[i].title);
            tab.addView(title);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            itemContainer.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        if (currentTabPosition >= tabs.length) {
            currentTabPosition = 0;
        }
        markSelected();
    }

    /** Like the library's, it tells the new listener which tab is selected. */
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
        if (listener != null && itemContainer.getChildCount() > 0) {
            listener.onTabSelected(currentTabPosition);
        }
    }

    /**
     * The animate flag is ignored in this stub, which always switches the tab at once; in the
     * library it decides whether the change is animated.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        if (position < 0 || position >= itemContainer.getChildCount()) {
            throw new IndexOutOfBoundsException("Can't select tab at position " + position);
        }
        currentTabPosition = position;
        markSelected();
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTED_TAB, currentTabPosition);
    }

    /** The view that holds the tabs. */
    public View getBar() {
        return outerContainer;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private void onTabClick(int position) {
        if (position == currentTabPosition) {
            if (listener != null) {
                listener.onTabReSelected(position);
            }
            return;
        }
        selectTabAtPosition(position, true);
    }

    private void markSelected() {
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) itemContainer.getChildAt(i);
            int color = i == currentTabPosition ? SELECTED_COLOR : UNSELECTED_COLOR;
            ((TextView) tab.getChildAt(1)).setTextColor(color);
            tab.setSelected(i == currentTabPosition);
        }
    }
}
