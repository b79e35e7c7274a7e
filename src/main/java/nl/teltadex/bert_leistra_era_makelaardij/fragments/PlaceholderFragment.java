package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v4.app.Fragment;

/**
 * Marker for the WhatsApp menu entry. It shows nothing itself: the menu and the home tiles see
 * this type and open a WhatsApp chat with the entry's number instead of showing a fragment.
 */
public class PlaceholderFragment extends Fragment {

    public PlaceholderFragment() {
    }

    public static PlaceholderFragment newInstance() {
        return new PlaceholderFragment();
    }
}
