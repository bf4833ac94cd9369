/*
 * A base for main-screen list pages; its hooks do nothing until a page overrides them.
 */
package app.fragments;

import android.support.v4.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * A page of the main screen: a list that the toolbar's search and the user updates reach.
 */
public abstract class BaseListFragment extends Fragment {

    public void recreateAdapter() {
    }

    public abstract boolean isAdEnabled();

    public void onUserUpdated(String uid) {
    }

    public void onSearch(String keyword) {
    }

    void loadAd(AdView adView) {
        // Sends an ad request only when the page opts in; otherwise the view is left untouched.
        if (isAdEnabled()) adView.loadAd(new AdRequest.Builder().build());
    }
}
