/*
 * Runs deferred setup steps chosen by index. Index 0 wires the part-guide pager only while the
 * guide is showing. It sets the adapter, an offscreen limit that covers every tab, and disabled
 * user swiping with a GestureDetector and touch dispatcher installed in its place. It then adds a
 * page-change callback and posts a DelayedHideRunnable 300 ms later. Index 1 moves the looping
 * pager to the page aligned with the first tab. Any other index recolors the FixRangeRVHelper
 * gradient view with one of two color sets, chosen by layout direction.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust;

import android.graphics.Color;
import android.view.GestureDetector;

import com.ga.editor.basecommon.language.LanguageUtils;

import app.click.TouchDispatcher;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

public final class AdjustSetupRunnable implements Runnable {
    public final int index;
    public final Object target;

    public AdjustSetupRunnable(Object obj, int i) {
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
                    adjustPartGuideHelper.getBinding().viewPager.setAdapter(new AdjustPagerAdapter(adjustPartGuideHelper, adjustPartGuideHelper.activity));
                    adjustPartGuideHelper.getBinding().viewPager.setOffscreenPageLimit(adjustPartGuideHelper.tabTitles.size());
                    // Built-in swiping is turned off, and the gestureDetector and touch listener
                    // set on the next lines take its place. The detector is assigned before the
                    // listener, so it exists before any touch arrives.
                    adjustPartGuideHelper.getBinding().viewPager.setUserInputEnabled(false);
                    adjustPartGuideHelper.gestureDetector = new GestureDetector(adjustPartGuideHelper.activity, new TabSwipeGestureListener(adjustPartGuideHelper));
                    adjustPartGuideHelper.getBinding().viewPager.setOnTouchListener(new TouchDispatcher(adjustPartGuideHelper, 5));
                    adjustPartGuideHelper.getBinding().viewPager.registerOnPageChangeCallback(new TabPageChangeCallback(adjustPartGuideHelper));
                    adjustPartGuideHelper.getBinding().viewPager.postDelayed(new DelayedHideRunnable(adjustPartGuideHelper, 0), 300L);
                    return;
                }
                return;
            case 1:
                AdjustPartGuideHelper adjustPartGuideHelper2 = (AdjustPartGuideHelper) obj;
                // Jump to the middle of the looping pager, aligned to the first tab
                adjustPartGuideHelper2.currentPage = 1073741823 - (1073741823 % adjustPartGuideHelper2.tabTitles.size());
                // With 3 tabs, 1073741823 % 3 is 0, so the item is 1073741823 itself. An empty
                // tabTitles makes the modulo throw ArithmeticException. Unlike index 0 of
                // AdjustPagerRunnable, this branch runs without an isShowing check.
                adjustPartGuideHelper2.getBinding().viewPager.setCurrentItem(1073741823 - (1073741823 % adjustPartGuideHelper2.tabTitles.size()), false);
                return;
            default:
                FixRangeRVHelper fixRangeRVHelper = (FixRangeRVHelper) obj;
                // Both branches pass three colors through Color.parseColor, which throws
                // IllegalArgumentException on a string it cannot parse. The branch only chooses
                // which set is used for right-to-left layouts.
                if (LanguageUtils.isRtl(fixRangeRVHelper.activity)) {
                    fixRangeRVHelper.fixRangePanelBinding.gradientView.setColors(Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")));
                } else {
                    fixRangeRVHelper.fixRangePanelBinding.gradientView.setColors(Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")), Color.parseColor(CommonHelper.decodeString("", "")));
                }
                // invalidate requests a redraw so the newly set colors are drawn.
                fixRangeRVHelper.fixRangePanelBinding.gradientView.invalidate();
                return;
        }
    }
}
