/*
 * Stand-in for BottomBar 1.x's OnTabClickListener (the library is not served): told when a tab of
 * the bar is tapped.
 */
package com.roughike.bottombar;

public interface OnTabClickListener {
    void onTabSelected(int position);

    void onTabReSelected(int position);
}
