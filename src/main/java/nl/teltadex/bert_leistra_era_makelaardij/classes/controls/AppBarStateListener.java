package nl.teltadex.bert_leistra_era_makelaardij.classes.controls;

import android.support.design.widget.AppBarLayout;

/**
 * Turns the offsets of an AppBarLayout into three states and reports each change of state once:
 * EXPANDED at offset 0, COLLAPSED when fully scrolled up, IDLE in between.
 */
public abstract class AppBarStateListener implements AppBarLayout.OnOffsetChangedListener {

    public enum AppBarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private AppBarState currentState = AppBarState.IDLE;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        AppBarState newState;
        if (offset == 0) {
            newState = AppBarState.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            newState = AppBarState.COLLAPSED;
        } else {
            newState = AppBarState.IDLE;
        }

        if (newState != currentState) {
            currentState = newState;
            onStateChanged(appBarLayout, newState);
        }
    }

    /**
     * Called when the bar reaches another state.
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarState state);
}
