/*
 * Configures each tab of a TabLayoutMediator by building a fresh TextView in the fragment's
 * activity, styling it with that tab's page title and installing it as the tab's custom view.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.fit.view;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

/** Gives each background tab a styled text view holding its page title. */
public final class FitBackgroundTabBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final FitBackgroundFragment fragment;

    public FitBackgroundTabBinder(FitBackgroundFragment fitBackgroundFragment) {
        this.fragment = fitBackgroundFragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        CommonHelper.decodeString("", "");
        TextView textView = new TextView(this.fragment.getActivity());
        FitBackgroundFragment fragment = this.fragment;
        // Titles are looked up by tab position, so the title list needs an entry for every tab; a
        // tab at position 4 with only four titles throws IndexOutOfBoundsException.
        fragment.styleTabText(textView, fragment.getPageTitles().get(i));
        tab.setCustomView(textView);
    }
}
