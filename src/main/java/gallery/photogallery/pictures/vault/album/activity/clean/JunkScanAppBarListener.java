/*
 * Fades JunkScanActivity's header views in step with the collapsing app bar. Each offset change
 * becomes a collapse fraction of the scrollable height, which is the app bar height minus the
 * toolbar height. One minus that fraction is applied as the alpha of five views.
 */
package gallery.photogallery.pictures.vault.album.activity.clean;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import phone.cleaner.cache.junk.databinding.ActivityJunkScanBinding;

public final class JunkScanAppBarListener implements AppBarLayout.OnOffsetChangedListener {
    public final JunkScanActivity activity;

    public JunkScanAppBarListener(JunkScanActivity junkScanActivity) {
        activity = junkScanActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        JunkScanActivity.Starter starter = JunkScanActivity.starter;
        JunkScanActivity junkScanActivity = activity;
        int abs = Math.abs(i);
        View view = junkScanActivity.getToolbarView();
        // Example: a 600 px app bar with a 150 px toolbar at offset -225 gives 225 / 450 = 0.5, so
        // alpha 0.5; a missing toolbar counts as 0 px.
        float abs2 = ((float) abs) / ((float) (appBarLayout.getHeight() - (view != null ? view.getHeight() : 0)));
        // Header views fade out as the app bar collapses
        ActivityJunkScanBinding binding = junkScanActivity.getBinding();
        float alpha = 1.0f - abs2;
        binding.contentLayout.setAlpha(alpha);
        junkScanActivity.getBinding().emptyContainer.setAlpha(alpha);
        junkScanActivity.getBinding().unitText.setAlpha(alpha);
        junkScanActivity.getBinding().hintText.setAlpha(alpha);
        junkScanActivity.getBinding().statusText.setAlpha(alpha);
    }
}
