package nl.teltadex.bert_leistra_era_makelaardij.fragments;

import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;

import io.realm.Realm;

/**
 * Base of the module fragments. A fragment opens its realm when it makes its view; the base
 * closes it with the view. A portraitLocked fragment keeps the screen in portrait while it is
 * shown.
 */
public class BaseFragment extends Fragment {
    protected Realm realm;
    protected boolean portraitLocked = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            applyOrientation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            applyOrientation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
        }
    }

    private void applyOrientation() {
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(portraitLocked
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
