package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.support.v4.app.Fragment;

/**
 * Marker for a PDF menu entry. It shows nothing itself: the menu and the home tiles see this type
 * and open the entry's url outside the app instead of showing a fragment.
 */
public class PdfViewerFragment extends Fragment {

    public PdfViewerFragment() {
    }
}
