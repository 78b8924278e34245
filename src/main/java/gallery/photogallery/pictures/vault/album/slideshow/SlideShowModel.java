/*
 * Runs an automatic slideshow on a MyViewPager in MediumPreviewActivity. startSlideShow reads the
 * slideshow preferences, sets the running flags, keeps the screen on and calls scheduleNextSlide.
 * Its delayed runnable either jumps one page (slideByPage) or animates a fake drag
 * (slideAnimated). The page change reaches PageChangeListener, which updates currentIndex and
 * schedules again. Going past the adapter's bounds calls setStopped and onSlideEnded.
 * stopSlideShow restores the screen flag and the transformer, then finds the shown image in
 * fallbackImages by path. The one handler is the timer and is cleared before each post.
 */
package gallery.photogallery.pictures.vault.album.slideshow;

import app.dispatch5.StorageUtils;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.analytics.AnalyticsLogger;
import app.pager.DepthPageTransformer;
import transformer.DefaultPageTransformer;

import com.selvovan.room.bean.ImageBean;
import com.ga.editor.basecommon.baseUtil.ListUtil;
import com.ga.editor.basecommon.baseUtil.SystemUtil;
import com.ga.editor.basecommon.language.LanguageUtils;
import com.ga.editor.basecommon.liveeventbus.LiveEventBus;
import com.ga.editor.basecommon.widget.viewpager.MyViewPager;
import com.ga.editor.basecommon.widget.viewpager.RtlViewPager;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.dialog.SlideshowSettingDialog;
import gallery.photogallery.pictures.vault.album.fragment.BasePreviewFragment;

import listener.OnViewPageListener;

import java.util.ArrayList;

import prefs.PreferenceStore;

public class SlideShowModel implements DefaultLifecycleObserver {
    /**
     * List shown while the slideshow runs; getCurrentImage reads it when usingMainList is true,
     * and reads fallbackImages otherwise.
     */
    public ArrayList images;
    public ArrayList fallbackImages;
    /**
     * Set by startSlideShow and cleared by setStopped(true); onSlideEnded restarts the show only
     * while it is true.
     */
    public boolean isRunning;
    public boolean loopEnabled;
    /**
     * True between startSlideShow and stopSlideShow; the delayed slide runnable and
     * scheduleNextSlide do nothing while it is false.
     */
    public boolean isSlideShowRunning;
    public MediumPreviewActivity listener;
    /**
     * scheduleNextSlide and stopSlideShow use it without a null check, so it must be set before a
     * slideshow starts.
     */
    public Handler handler;
    public MyViewPager viewPager;
    public MediumPreviewActivity activity;
    public PageChangeListener pageChangeListener;
    /**
     * Index into the active list; -1 means unknown, which makes getCurrentImage return null and
     * findCurrentIndex search by path.
     */
    public int currentIndex;
    /**
     * Seconds between slides, turned into milliseconds when posting; 3 gives a 3000 ms delay.
     */
    public int intervalSeconds;
    public boolean moveBackwards;
    /**
     * Path of the shown image, kept so the same image can be found after switching between images
     * and fallbackImages.
     */
    public String currentPath;
    public boolean usingMainList;
    /**
     * Set through setStopped; while it is true, onSlideEnded will not restart the slideshow.
     */
    public boolean isStopped;

    /**
     * Moves one page by animating a fake drag across the pager's width; z2 true drags toward the
     * next page and false drags the other way.
     */
    public final void slideAnimated(boolean z2) {
        MyViewPager myViewPager = this.viewPager;
        int currentItem = myViewPager.getCurrentItem();
        int i2 = currentItem + 1;
        // Stops when no page follows the current one. With 5 pages, item 4 gives 6 > 5 and ends
        // the show, while item 3 gives 5 > 5, which is false, so it animates.
        if (i2 == -1 || currentItem + 2 > myViewPager.getAdapter().getCount()) {
            setStopped(true);
            onSlideEnded();
            return;
        }
        final int[] iArr = new int[2];
        iArr[0] = 0;
        iArr[1] = myViewPager.getWidth();
        ValueAnimator ofInt = ValueAnimator.ofInt(iArr);
        // In right-to-left layouts the values run from the width down to 0, so the sign of each
        // step's delta flips.
        if (LanguageUtils.isRtl(this.activity)) {
            ofInt = ValueAnimator.ofInt(myViewPager.getWidth(), 0);
        }
        // Records the starting item so EndSlideRunnable can tell whether the drag reached a new
        // page.
        ofInt.addListener(new AnimatorEndListener(this, currentItem));
        StorageUtils.getFileHelper(this.activity);
        // Animation setting 1 uses a 500 ms decelerating slide; any other value uses a 1000 ms
        // slide with the animator's default interpolator.
        if (PreferenceStore.getInt(2, "slideshow_animation") == 1) {
            ofInt.setInterpolator(new DecelerateInterpolator());
            ofInt.setDuration(500L);
        } else {
            ofInt.setDuration(1000L);
        }
        // Must equal the animator's first value so the first update gives a small delta rather
        // than a jump of a full width.
        final int startValue = LanguageUtils.isRtl(this.activity) ? myViewPager.getWidth() : 0;
        ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public int lastValue = startValue;

            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // Frames that arrive after the drag was ended, by a cancel or by pauseSlideShow,
                // are ignored.
                if (SlideShowModel.this.viewPager.isFakeDragging()) {
                    int intValue = (Integer) animation.getAnimatedValue();
                    // Drags by the change since the previous frame, so the steps add up to one
                    // pager width. For example, values 0, 300, 1080 with z2 true give
                    // fakeDragBy(-300) and then fakeDragBy(-780).
                    int i = intValue - this.lastValue;
                    this.lastValue = intValue;
                    try {
                        if (z2) {
                            SlideShowModel.this.viewPager.fakeDragBy(i * -1.0f);
                        } else {
                            SlideShowModel.this.viewPager.fakeDragBy(i * 1.0f);
                        }
                    } catch (Exception e2) {
                        // A failing drag stops the whole slideshow.
                        SlideShowModel.this.stopSlideShow();
                    }
                }
            }
        });
        // Start a fake drag so the animator can move the pager
        myViewPager.beginFakeDrag();
        // Started after beginFakeDrag because the update listener drags only while isFakeDragging
        // is true.
        ofInt.start();
    }

    /**
     * Drops the activity so isActivityAlive returns false, cancels any pending slide and empties
     * both image lists.
     */
    public final void release() {
        this.activity = null;
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ArrayList images2 = this.images;
        if (images2 != null) {
            images2.clear();
        }
        ArrayList arrayList = this.fallbackImages;
        if (arrayList != null) {
            arrayList.clear();
        }
    }

    /**
     * Finds the pager's current fragment by a tag made of a decoded prefix and the current item
     * index. Returns null when the activity is gone or when the fragment is not a
     * BasePreviewFragment.
     */
    public final BasePreviewFragment getCurrentFragment() {
        if (!isActivityAlive()) {
            return null;
        }
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        StringBuilder sb = new StringBuilder();
        sb.append(CommonHelper.decodeString("", ""));
        sb.append(this.viewPager.getCurrentItem());
        Fragment fragment = supportFragmentManager.findFragmentByTag(sb.toString());
        if (fragment == null || !(fragment instanceof BasePreviewFragment)) {
            return null;
        }
        return (BasePreviewFragment) fragment;
    }

    /**
     * Returns null for an empty list, for index -1 and for an index at or past the end, so callers
     * can treat null as no image.
     */
    public final ImageBean getCurrentImage() {
        ArrayList list;
        if (this.usingMainList) {
            list = this.images;
        } else {
            list = this.fallbackImages;
        }
        if (!ListUtil.isEmpty(list)) {
            int i2 = this.currentIndex;
            if (i2 < list.size() && i2 != -1) {
                return (ImageBean) list.get(i2);
            }
        }
        return null;
    }

    /**
     * Jumps one page without smooth scrolling, forward when z2 is true. With 5 pages, going
     * forward from item 4 gives 5 > 4 and going backward from item 0 gives -1; both end the show.
     */
    public final void slideByPage(boolean z2) {
        RtlViewPager rtlViewPager = this.viewPager;
        int currentItem = rtlViewPager.getCurrentItem();
        int i2 = 1;
        if (!z2) {
            i2 = -1;
        }
        int i3 = currentItem + i2;
        if (rtlViewPager.getAdapter() == null) {
            return;
        }
        if (i3 == -1 || i3 > rtlViewPager.getAdapter().getCount() - 1) {
            setStopped(true);
            onSlideEnded();
            return;
        }
        // The resulting page change reaches PageChangeListener, which schedules the next slide.
        rtlViewPager.setCurrentItem(i3, false);
    }

    public final boolean isActivityAlive() {
        if (this.activity == null) {
            return false;
        }
        return !this.activity.isDestroyed() && !this.activity.isFinishing();
    }

    /**
     * Clears any pending slide first, so repeated calls leave a single timer. Nothing is posted
     * when the slideshow is off or there is no current image.
     */
    public final void scheduleNextSlide() {
        this.handler.removeCallbacksAndMessages(null);
        if (this.isSlideShowRunning && getCurrentImage() != null) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Checked again because the slideshow may have stopped, or the activity may
                    // have gone, during the delay.
                    if (SlideShowModel.this.isSlideShowRunning && SlideShowModel.this.isActivityAlive()) {
                        StorageUtils.getFileHelper(SlideShowModel.this.activity);
                        int intValue = PreferenceStore.getInt(2, "slideshow_animation");
                        // Animation setting 0 jumps pages and any other value animates;
                        // moveBackwards inverts the direction passed as z2.
                        if (intValue == 0) {
                            SlideShowModel model = SlideShowModel.this;
                            boolean z2 = model.moveBackwards;
                            model.slideByPage(!z2);
                            return;
                        }
                        try {
                            SlideShowModel model2 = SlideShowModel.this;
                            boolean z3 = model2.moveBackwards;
                            model2.slideAnimated(!z3);
                        } catch (Exception e2) {
                        }
                    }
                }
            }, this.intervalSeconds * 1000L);
        }
    }

    /**
     * Stopping also clears isRunning and posts an event on a LiveEventBus channel; passing false
     * only clears isStopped.
     */
    public final void setStopped(boolean z2) {
        isStopped = z2;
        if (z2) {
            isRunning = false;
            LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        }
    }

    /**
     * Always stops first, which clears isSlideShowRunning, then restarts only if the show is still
     * running and not stopped. After setStopped(true), isRunning is false, so the show ends. When
     * reached from EndSlideRunnable with the drag left on its start page, both checks pass and the
     * show restarts from the current item.
     */
    public final void onSlideEnded() {
        stopSlideShow();
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
        if (this.isRunning && !this.isStopped && !this.isSlideShowRunning) {
            startSlideShow();
        }
    }

    public final void startSlideShow() {
        MyViewPager myViewPager = this.viewPager;
        this.currentIndex = myViewPager.getCurrentItem();
        ImageBean currentImage = getCurrentImage();
        // Path of the image shown before the switch, taken from whichever list is active at this
        // point.
        this.currentPath = currentImage != null ? currentImage.imageBean.path : "";
        ArrayList images2 = this.images;
        // An index other than -1 is clamped to the last image; with 3 images, item 5 becomes 2.
        findCurrentIndex(images2, false);
        // An empty list leaves the running flags untouched and starts nothing.
        if (ListUtil.isEmpty(images2)) {
            this.usingMainList = false;
            return;
        }
        this.usingMainList = true;
        this.isRunning = true;
        this.isSlideShowRunning = true;
        this.isStopped = false;
        // A dead activity leaves isRunning set, but no slide is scheduled.
        if (!isActivityAlive()) {
            this.isSlideShowRunning = false;
            return;
        }
        StorageUtils.getFileHelper(this.activity);
        int intValue = PreferenceStore.getInt(2, "slideshow_animation");
        // Setting 2 adds a depth transformer; stopSlideShow puts a default transformer back.
        if (intValue == 2) {
            myViewPager.setPageTransformer(false, new DepthPageTransformer());
        }
        OnViewPageListener onViewPageListener = this.listener;
        if (onViewPageListener != null) {
            onViewPageListener.onSlideShowStart(images2);
        }
        StorageUtils.getFileHelper(this.activity);
        this.intervalSeconds = PreferenceStore.getInt(2, "slideshow_interval");
        StorageUtils.getFileHelper(this.activity);
        this.moveBackwards = PreferenceStore.getBoolean("slideshow_move_backwards", false);
        // Keep the screen on while the slideshow runs
        if (this.activity.getWindow() != null) {
            this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        scheduleNextSlide();
    }

    /**
     * Shows the settings dialog only with a live activity, a non-empty images list and a pager
     * that has an adapter; confirming starts the slideshow.
     */
    public final void showSlideShowDialog() {
        if (isActivityAlive() && !ListUtil.isEmpty(this.images)) {
            MyViewPager myViewPager = this.viewPager;
            if (myViewPager != null && myViewPager.getAdapter() != null) {
                PageChangeListener changeListener = this.pageChangeListener;
                // Removing before adding keeps exactly one registration, however often the dialog
                // is opened.
                myViewPager.removeOnPageChangeListener(changeListener);
                myViewPager.addOnPageChangeListener(changeListener);
                SlideshowSettingDialog slideshowSettingDialog = new SlideshowSettingDialog(this.activity, new SlideshowSettingDialog.SlideshowActionListener() {
                    @Override
                    public final void onConfirm() {
                        SlideShowModel.this.startSlideShow();
                        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    }

                    @Override
                    public final void cancel() {
                        LiveEventBus.get().with(CommonHelper.decodeString("", "")).post(CommonHelper.decodeString("", ""));
                    }
                }, this.loopEnabled);
                try {
                    Dialog dialog = slideshowSettingDialog.dialog;
                    if (dialog != null) {
                        dialog.show();
                        SystemUtil.hideSystemUi(slideshowSettingDialog.dialog.getWindow());
                        SystemUtil.clearWindowFlag(slideshowSettingDialog.dialog.getWindow());
                        AnalyticsLogger.logSlideshow(CommonHelper.decodeString("", ""));
                    }
                } catch (Throwable th) {
                    // Errors while showing the dialog are printed and not passed to the caller.
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Resets the current page's alpha on every call, but the rest runs only while a slideshow is
     * running, so a second call changes nothing else.
     */
    public final void stopSlideShow() {
        if (!(getCurrentFragment() == null || getCurrentFragment().getView() == null)) {
            getCurrentFragment().getView().setAlpha(1.0f);
        }
        if (this.isSlideShowRunning) {
            ImageBean currentImage = getCurrentImage();
            this.currentPath = currentImage != null ? currentImage.imageBean.path : "";
            this.usingMainList = false;
            this.isSlideShowRunning = false;
            // Finds the shown image in fallbackImages by path; with fallbackImages [x, c, a] and c
            // shown, currentIndex becomes 1, and a missing path gives 0.
            findCurrentIndex(this.fallbackImages, true);
            DefaultPageTransformer pageTransformer = new DefaultPageTransformer();
            this.viewPager.setPageTransformer(false, pageTransformer);
            OnViewPageListener onViewPageListener = this.listener;
            if (onViewPageListener != null) {
                onViewPageListener.onSlideShowStopped(this.currentPath);
            }
            this.handler.removeCallbacksAndMessages(null);
            if (isActivityAlive() && this.activity.getWindow() != null) {
                // Undoes the keep-screen-on flag set in startSlideShow.
                this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Without a pager or a live activity, it releases the model instead of stopping the show.
     */
    public final void pauseSlideShow() {
        MyViewPager myViewPager = this.viewPager;
        if (myViewPager == null || !isActivityAlive()) {
            release();
            return;
        }
        try {
            // Ending an unfinished fake drag makes the animator's later frames and
            // EndSlideRunnable do nothing.
            if (myViewPager.isFakeDragging()) {
                myViewPager.endFakeDrag();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        myViewPager.clearAnimation();
        stopSlideShow();
    }

    /**
     * With z2 true or an unknown index, searches arrayList for currentPath, taking the first match
     * or 0 when none matches. Otherwise it clamps currentIndex to the last index, which gives -1
     * for an empty list.
     */
    public final void findCurrentIndex(ArrayList arrayList, boolean z2) {
        if (z2 || this.currentIndex == -1) {
            this.currentIndex = 0;
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                // TextUtils.equals treats two null paths as equal and does not throw on null.
                if (TextUtils.equals(this.currentPath, ((ImageBean) arrayList.get(i2)).imageBean.path)) {
                    this.currentIndex = i2;
                    return;
                }
            }
            return;
        }
        this.currentIndex = Math.min(this.currentIndex, arrayList.size() - 1);
    }

    /**
     * Releases the model when the observed owner is destroyed.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
        release();
    }

    /**
     * Pausing the owner stops the slideshow and ends any drag in progress.
     */
    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        pauseSlideShow();
    }
}
