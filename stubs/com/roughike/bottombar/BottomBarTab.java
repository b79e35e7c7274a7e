/*
 * Stand-in for BottomBar 1.x's BottomBarTab (the library is not served): the icon and title of one
 * tab.
 */
package com.roughike.bottombar;

import android.graphics.drawable.Drawable;

public class BottomBarTab {
    final Drawable icon;
    final String title;

    public BottomBarTab(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
