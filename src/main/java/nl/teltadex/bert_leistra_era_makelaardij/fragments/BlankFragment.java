package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v4.app.Fragment;

/**
 * Marker for the call menu entry. It shows nothing itself: the menu and the home tiles see this
 * type and, after a confirmation, open the dialer instead of showing a fragment.
 */
public class BlankFragment extends Fragment {

    public BlankFragment() {
    }

    public static BlankFragment newInstance() {
        return new BlankFragment();
    }
}
