/*
 * Carries three deferred steps of the part-guide pager, chosen by index and posted to a view's
 * queue. Index 0 resets the guide to its first tab: it hides the second frame, selects tab 0,
 * jumps the looping pager to a page aligned with tab 0, and posts index 1 on the same helper 100
 * ms later. Index 1 shows the guide only in the fragment of the selected page. Any other index
 * restarts one guide fragment's animation. Each branch first checks that its target is still
 * showing or attached, so a post that runs after dismissal does nothing.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.utils.ViewKtKt;

import java.util.Iterator;
import java.util.List;


import app.math.MathUtils;

public final class AdjustPagerRunnable implements Runnable {
    public final int index;
    public final Object target;

    public AdjustPagerRunnable(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.index;
        Object obj = this.target;
        switch (i) {
            case 0:
                AdjustPartGuideHelper adjustPartGuideHelper = (AdjustPartGuideHelper) obj;
                if (adjustPartGuideHelper.isShowing) {
                    FrameLayout frameLayout = adjustPartGuideHelper.getBinding().secondFrame;
                    CommonHelper.decodeString("", "");
                    ViewKtKt.setGone(frameLayout);
                    TabLayout.Tab tabAt = adjustPartGuideHelper.getBinding().tabLayout.getTabAt(0);
                    if (tabAt != null) {
                        tabAt.select();
                    }
                    List<String> list = adjustPartGuideHelper.tabTitles;
                    // Jump to the middle of the looping pager, aligned to the first tab
                    adjustPartGuideHelper.currentPage = 1073741823 - (1073741823 % list.size());
                    adjustPartGuideHelper.getBinding().viewPager.setCurrentItem(1073741823 - (1073741823 % list.size()), false);
                    // Runs index 1 100 ms after the jump; index 1 reads the currentPage that was
                    // just set.
                    adjustPartGuideHelper.getBinding().viewPager.postDelayed(new AdjustPagerRunnable(adjustPartGuideHelper, 1), 100L);
                    return;
                }
                return;
            case 1:
                final AdjustPartGuideHelper adjustPartGuideHelper2 = (AdjustPartGuideHelper) obj;
                if (adjustPartGuideHelper2.isShowing) {
                    // The selected tab position comes from wrapIndex on currentPage. Each fragment
                    // whose position equals it shows the guide, and every other added fragment
                    // hides it.
                    final int selectedIndex = adjustPartGuideHelper2.wrapIndex(adjustPartGuideHelper2.currentPage);
                    Iterator<Integer> it = MathUtils.range(0, adjustPartGuideHelper2.tabTitles.size()).iterator();
                    while (it.hasNext()) {
                        final int position = it.next();
                        AdjustPartGuideImageFragment fragment = adjustPartGuideHelper2.findFragmentAt(position);
                        // Fragments that findFragmentAt does not return, or that are not attached,
                        // are skipped and keep their current guide state.
                        if (fragment != null && fragment.isAdded()) {
                            fragment.setGuideVisible(position == selectedIndex);
                        }
                    }
                    return;
                }
                return;
            default:
                AdjustPartGuideImageFragment adjustPartGuideImageFragment = (AdjustPartGuideImageFragment) obj;
                if (adjustPartGuideImageFragment.binding != null && adjustPartGuideImageFragment.isAdded() && adjustPartGuideImageFragment.guideVisible) {
                    adjustPartGuideImageFragment.restartAnimation(null);
                    return;
                }
                return;
        }
    }
}
