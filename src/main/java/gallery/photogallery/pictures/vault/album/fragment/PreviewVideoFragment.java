/*
 * Shows one video item in the media preview pager as a still first frame under a play icon, and
 * hands real playback to VideoPlayActivity. onInitViews wires the controls to this fragment and
 * sets up the SubsamplingScaleImageView with zoom, rotation and scaling off. It shows any valid
 * bitmap from getFromBitmap at once, then loads frame 0 of the video through Glide; a failure sets
 * loadFailed and lays an error view over the page. Dragging the image fades the play icon and the
 * host, and closes the preview past the view's drag limit. setUserVisibleHint, tryPlayVideo and
 * fragmentOnResume update counters and log analytics, throttled by timestamps shared across
 * instances.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import app.analytics.AnalyticsLogger;
import ui.animation.AnimatorActionListener;
import app.util.BitmapUtils;
import app.async.AppUtils;
import gallery.frame.FrameImageModel;
import app.logging.Logger2;
import prefs.PreferenceStore;
import app.editor.support.PrivateDataUtil;
import app.math.MathUtils;
import com.bumptech.glide.request.RequestListener;
import state.AppState;
import com.bumptech.glide.request.target.Target;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.lib.subscaleview.SubsamplingScaleImageView;
import com.ga.editor.basecommon.baseUtil.CompatUtil;

import gallery.photogallery.pictures.vault.album.MyApp;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;
import gallery.photogallery.pictures.vault.album.activity.video.videoPlay.VideoPlayActivity;
import gallery.photogallery.pictures.vault.album.databinding.FragmentPreviewVideoBinding;
import gallery.photogallery.pictures.vault.album.presenter.MediumPreviewPresenter;
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel;
import gallery.photogallery.pictures.vault.album.widget.MyRelativeLayout;

import java.util.List;
import java.util.Locale;

public class PreviewVideoFragment extends
        BasePreviewFragment<MediumPreviewPresenter, MediumPreviewViewModel, FragmentPreviewVideoBinding> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    /**
     * Static, so the 200 ms throttle in fragmentOnResume spans every preview page rather than one
     * fragment.
     */
    public static long lastResumeTime;
    /**
     * Re-read from the arguments in setUserVisibleHint and 0 until then. It is passed to
     * VideoPlayActivity and also tested as flags by the AppUtils helpers.
     */
    public int position;
    /**
     * Set once onInitViews has bound the listeners; cleanup checks it so it never touches controls
     * that were not set up.
     */
    public boolean controlsReady = false;
    public boolean userVisible = false;
    public boolean editMode = false;
    /**
     * Set by the Glide failure callback; onResume then leaves the play icon hidden behind the
     * error view.
     */
    public boolean loadFailed;
    /**
     * Changed only in onStopTrackingTouch, and only when at least 300 ms have passed since its
     * last change.
     */
    public long lastSeekTime;

    public PreviewVideoFragment() {
        new Handler(Looper.getMainLooper());
        loadFailed = false;
        lastSeekTime = 0L;
    }

    @Override
    public final void onInitViews(Bundle savedInstanceState) {
        // Needs arguments on the fragment, since getArguments() is dereferenced directly. The flag
        // defaults to false and later chooses between the locker and the normal analytics logger.
        editMode = getArguments().getBoolean(CommonHelper.decodeString("", ""), false);

        ((FragmentPreviewVideoBinding)viewBinding).videoControls.seekBar.setOnSeekBarChangeListener(this);
        ((FragmentPreviewVideoBinding)viewBinding).videoControls.timeText.setOnClickListener(this);
        ((FragmentPreviewVideoBinding)viewBinding).videoControls.controlButton.setOnClickListener(this);
        ((FragmentPreviewVideoBinding)viewBinding).videoControls.actionButton.setOnClickListener(this);
        ((FragmentPreviewVideoBinding)viewBinding).imageView.setOnClickListener(this);
        ((FragmentPreviewVideoBinding)viewBinding).coverView.setOnClickListener(this);
        ((FragmentPreviewVideoBinding)viewBinding).playIcon.setOnClickListener(this);

        ((FragmentPreviewVideoBinding)viewBinding).imageView.setOnTouchListener(new PreviewTouchListener(this));
        // From here on cleanup may reset the time text and seek bar.
        controlsReady = true;

        // A running slideshow keeps the play icon hidden; onResume repeats this check on every
        // resume.
        if (isSlideShowing) {
            ((FragmentPreviewVideoBinding)viewBinding).playIcon.setVisibility(View.GONE);
        }
        // With no path there is nothing to show, so the else branch finishes the host activity
        // instead.
        if (mImageBean != null && mImageBean.imageBean != null && mImageBean.imageBean.path != null) {
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setMaxTileSize(4096);
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setMinimumTileDpi(getMinTileDpi(requireContext()));
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setBackground(new ColorDrawable(Color.TRANSPARENT));
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setMaxScale(1f);
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setMinScaleFactor(1f);
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setMaxLimitScale(1f);
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setVisibility(View.VISIBLE);
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setRotationEnabled(false);
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setOneToOneZoomEnabled(false);
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setDoubleTapZoomable(false);
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setScaleEnabled(false);
            ((FragmentPreviewVideoBinding)viewBinding).imageView.setHandleOutDraggingMaxLimiter(true);
            // Of the image events, only onReady and single-finger drags are acted on; load errors,
            // rotation, finger and scale changes are ignored.
            SubsamplingScaleImageView.ImageEventListener imageEventCallback = new SubsamplingScaleImageView.ImageEventListener() {
                @Override
                public final void onReady() {
                    // Once the image is ready, the shown path goes to goneAnimateView.
                    goneAnimateView(getFilePathToShow(mImageBean));
                }

                @Override
                public final void onLoadError(Exception e) {
                }

                @Override
                public final void onRotationChanged(int originalRotationDegrees) {

                }

                @Override
                public final void onSingleDragging(float alpha, boolean finished) {
                    // Drag updates go to the static handler, which fades the icon and may close
                    // the preview.
                    handleDragUpdate(PreviewVideoFragment.this, alpha, finished);
                }

                @Override
                public final void onFingerDownChanged(boolean z) {

                }

                @Override
                public final void onScaleChanged(PointF sCenterStart, float sScaleStart, float sScaleEnd) {

                }
            };

            ((FragmentPreviewVideoBinding)viewBinding).imageView.setOnImageEventListener2(imageEventCallback);
            // A valid bitmap from getFromBitmap is shown at once, so the page has content before
            // the Glide request below completes.
            Bitmap bitmap = getFromBitmap(getFilePathToShow(mImageBean));
            if (BitmapUtils.isValid(bitmap)) {
                ((FragmentPreviewVideoBinding)viewBinding).imageView.setImage(bitmap);
            }

            // The frame is requested at the display's pixel size, so override() decodes it for the
            // screen rather than at the video's native size.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            RequestListener cb = new RequestListener() {
                @Override
                public final boolean onLoadFailed(GlideException e, Object o, Target target, boolean isFirstResource) {
                    // A null GlideException still produces a log entry, only without an exception
                    // message.
                    String errorMsg = e == null ? "" : e.getMessage();
                    String tag = CommonHelper.decodeString("", "");
                    String errorTag = CommonHelper.decodeString("", "");
                    String temp = CommonHelper.decodeString("", "");

                    String errorContent = errorTag+errorMsg+ temp +mImageBean.imageBean;
                    Logger2.errorTag(tag, errorContent);

                    ((FragmentPreviewVideoBinding)viewBinding).playIcon.setVisibility(View.GONE);
                    // Hiding the icon and setting loadFailed keeps onResume from showing the play
                    // icon over the error view.
                    loadFailed = true;
                    showErrorView(PreviewVideoFragment.this, getContext());
                    // Returning false lets Glide go on with its normal failure handling on the
                    // target.
                    return false;
                }

                @Override
                public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean b) {
                    // On success the host is told the frame loaded and the play icon appears;
                    // false lets Glide hand the bitmap to the target.
                    if (PreviewVideoFragment.this.mFragmentListener != null) {
                        PreviewVideoFragment.this.mFragmentListener.loadImageSuccess();
                    }
                    ((FragmentPreviewVideoBinding)viewBinding).playIcon.setVisibility(View.VISIBLE);
                    return false;
                }
            };

            // Decodes the frame at time 0 of the video path as a bitmap through FrameImageModel,
            // without a transition, into a target wrapping the scale image view.
            com.bumptech.glide.RequestBuilder builder = com.bumptech.glide.Glide.with(requireContext())
                    .asBitmap().load(new FrameImageModel(this.mImageBean.imageBean.path, true)).frame(0L)
                    .override(displayMetrics.widthPixels, displayMetrics.heightPixels).dontAnimate().listener(cb);
            builder.into(new SubsamplingImageTarget(((FragmentPreviewVideoBinding)this.viewBinding).imageView));
        } else {
            // Any exception while finishing the host is swallowed and setup continues.
            try {
                if (CompatUtil.isActivityAlive(getActivity())) {
                    getActivity().finish();
                }
            } catch (Exception ignored) {
            }
        }

        // Auto-play starts VideoPlayActivity at most once per host activity. It needs a set stored
        // preference, no slideshow, and a listener that reports the video was clicked. Everything
        // sits in a try, so any exception, such as a host that is not MediumPreviewActivity, skips
        // auto-play.
        try {
            MediumPreviewActivity activity = (MediumPreviewActivity) getActivity();
            // A null listener passes this outer test, but the inner check needs a listener, so
            // nothing starts without one.
            if ((null == mFragmentListener || !activity.isHadToPlay) && !activity.isAllReadyHadToPlay && PreferenceStore.getBoolean(CommonHelper.decodeString("", ""))) {
                if (!isSlideShowing()) {
                    BasePreviewFragment.PreviewFragmentListener listener = this.mFragmentListener;
                    if (listener != null && listener.isClickVideo() && !activity.isHadToPlay) {
                        List<ImageBean> videoList = this.mFragmentListener.getVDList();
                        // Finds the activity's current path in the list; with no match index stays
                        // 0 and the first video opens. An empty list makes get(0) throw, which the
                        // catch swallows.
                        int index = 0;

                        for(int i = 0; i < videoList.size(); ++i) {
                            MediumBean imageBean = ((ImageBean)videoList.get(i)).imageBean;
                            if (imageBean.path.equals(activity.getPath())) {
                                index = i;
                                break;
                            }
                        }

                        // Both flags are set before starting, so pages created later in the same
                        // activity do not auto-start again.
                        activity.isHadToPlay = true;
                        ((MediumPreviewActivity)this.getActivity()).isAllReadyHadToPlay = true;
                        // The player receives the whole list, the matched item and this page's
                        // position.
                        VideoPlayActivity.Companion.start(this.getActivity(), videoList, videoList.get(index), this.position);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    // Shows the error background and a retry image in the root layout.
    public static void showErrorView(PreviewVideoFragment fragment, Context context) {
        // A null context skips the error view entirely.
        if (context != null) {
            MyRelativeLayout container = ((FragmentPreviewVideoBinding)getViewBindingAlt(fragment)).rootLayout;
            fragment.addErrorBackground(container);

            ImageView overlayImageView = fragment.addErrorImageView(container);
            overlayImageView.setImageResource(2131231785);
            // Taps on the overlay come back to this fragment's onClick.
            overlayImageView.setOnClickListener(fragment);
        }
    }

    /**
     * This and getViewBindingAlt both return the fragment's current viewBinding field for static
     * callers.
     */
    public static ViewBinding getViewBinding(PreviewVideoFragment fragment) {
        return fragment.viewBinding;
    }

    public static ViewBinding getViewBindingAlt (PreviewVideoFragment fragment) {
        return fragment.viewBinding;
    }

    // Fades the play icon while the image is dragged and closes the preview once the drag passes the limit.
    public static void handleDragUpdate(PreviewVideoFragment fragment, float alpha, boolean finished) {
        // During an active slideshow a drag only stops the slideshow, and no alpha changes.
        if (((MediumPreviewActivity) fragment.getActivity()).isSlideShowActive()) {
            ((MediumPreviewActivity) fragment.getActivity()).stopSlideShow();
        } else {
            float maxDrag = ((FragmentPreviewVideoBinding) fragment.viewBinding).imageView.getSingleDraggingMaxLimiter();
            // The first parameter is compared with the view's drag limit. Progress falls linearly
            // from 1 and is clamped at 0; e.g. with a limit of 400, a value of 100 gives 0.75 and
            // 600 gives 0.
            float dragProgress = MathUtils.coerceAtLeast(1.0f - alpha / maxDrag, 0f);

            ((FragmentPreviewVideoBinding)fragment.viewBinding).playIcon.setAlpha(dragProgress);
            ((MediumPreviewActivity) fragment.getActivity()).changeAlphaByDraggingImage(dragProgress, fragment.mImageBean);
            // Releasing beyond the limit closes the preview with the exit animation; releasing
            // earlier restores full opacity on the controls, play icon and host.
            if (finished && alpha > maxDrag) {
                fragment.finishWithAnimation();
            } else {
                if (finished) {
                    ((FragmentPreviewVideoBinding)fragment.viewBinding).videoControls.controlsLayout.setAlpha(1f);
                    if (!fragment.loadFailed) {
                        ((FragmentPreviewVideoBinding)fragment.viewBinding).playIcon.setVisibility(View.VISIBLE);
                    }
                    ((FragmentPreviewVideoBinding)fragment.viewBinding).playIcon.setAlpha(1f);
                    ((FragmentPreviewVideoBinding)fragment.viewBinding).playIcon.setVisibility(View.VISIBLE);
                    ((MediumPreviewActivity) fragment.getActivity()).changeAlphaByDraggingImage(1f, fragment.mImageBean);
                }
            }
        }
    }

    @Override
    public final void cleanup() {
        // Resets the time text and seek bar to their start. Runs from onBackPressed and
        // onDestroyView, and does nothing if onInitViews never ran.
        if (controlsReady) {
            ((FragmentPreviewVideoBinding)this.viewBinding).videoControls.timeText.setText(
                (String.format(Locale.getDefault(), "", 0) + ":" + String.format(Locale.getDefault(), "", 0))
            );
            ((FragmentPreviewVideoBinding)this.viewBinding).videoControls.seekBar.setProgress(0);
        }
    }

    @Override
    public final void finishWithAnimation() {
        // The activity's exit animation starts from the current bitmap, its visible frame and its
        // rotation.
        Bitmap transparentBitmap = ((FragmentPreviewVideoBinding)this.viewBinding).imageView.getCurrentBitmap();
        ((MediumPreviewActivity) this.getActivity()).finishWithAnimation(transparentBitmap, ((FragmentPreviewVideoBinding)this.viewBinding).imageView.getBitmapVisibleFrame(), this.mImageBean, ((FragmentPreviewVideoBinding)this.viewBinding).imageView.getCurrentImageRotation());
    }

    /**
     * Acts only with no slideshow, the process-start flag clear, PrivateDataUtil.isUpdating set
     * and this page visible. It calls tryPlayVideo, may log a view, and then always asks the
     * listener to check its more-show event.
     */
    public final void fragmentOnResume() {
        if (!isSlideShowing()) {
            boolean skipPlayback = false;

            if (!MyApp.isProcessStarted) {
                if (PrivateDataUtil.isUpdating && this.userVisible) {
                    this.tryPlayVideo();

                    if (!isSlideShowing()) {
                        if (this.mFragmentListener != null) {
                            skipPlayback = this.mFragmentListener.isSlideShowEnter();
                        }

                        if (!skipPlayback) {
                            // Skips positions that hasFlagBit2 or hasFlagBit9 accept. It logs at
                            // most once per 200 ms across all pages; e.g. two pages resuming 150
                            // ms apart log only once.
                            if (!MyApp.isProcessStarted && !AppUtils.hasFlagBit2(this.position) && (!AppUtils.hasFlagBit9(
                                    this.position) && System.currentTimeMillis() - lastResumeTime >= 200L)) {
                                lastResumeTime = System.currentTimeMillis();
                                // The host's last edited path is read inside a try, so a detached
                                // or different host leaves lastTag at its initial value.
                                String lastTag = "";

                                try {
                                    if (CompatUtil.isActivityAlive(getActivity())) {
                                        lastTag = ((MediumPreviewActivity) getActivity()).mEditModeModel.lastEditPath;
                                    }
                                } catch (Exception ignored) {
                                }

                                if (mImageBean != null && mImageBean.imageBean != null && mImageBean.imageBean.path != null) {
                                    // Coming back from editing this same item clears the marker
                                    // once and logs nothing, so the return is not counted as a new
                                    // view.
                                    if (TextUtils.equals(lastTag, mImageBean.imageBean.path)) {

                                        try {
                                            if (CompatUtil.isActivityAlive(getActivity())) {
                                                ((MediumPreviewActivity) getActivity()).mEditModeModel.lastEditPath = "";
                                            }
                                        } catch (Exception ignored) {

                                        }
                                    } else if (userVisible) {

                                        // editMode picks the locker logger; otherwise the normal
                                        // video logger is used.
                                        if (editMode) {
                                            AnalyticsLogger.logLockerVideo(CommonHelper.decodeString(
                                                    "",
                                                    ""
                                            ));
                                        } else {
                                            AnalyticsLogger.logVideo(CommonHelper.decodeString(
                                                    "",
                                                    ""
                                            ));
                                        }
                                    }
                                }
                            }

                        }
                    }

                    // Runs on every pass through this branch, whether or not a view was logged.
                    if (this.mFragmentListener != null) {
                        this.mFragmentListener.checkPhotoMoreShowEvent();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Three view ids forward the tap to the listener. One other id, with a listener present,
        // logs an event and opens VideoPlayActivity for this item and position.
        if (id == 2131362854 || id == 2131364307 || id == 2131364303) {
            if (mFragmentListener != null) {
                mFragmentListener.fragmentClicked();
            }
        } else if (id == 2131364305 && mFragmentListener != null) {
            if (editMode) {
                AnalyticsLogger.logLockerVideo(CommonHelper.decodeString("", ""));
            } else {
                AnalyticsLogger.logVideo(CommonHelper.decodeString("", ""));
            }
            List<ImageBean> videoList = this.mFragmentListener.getVDList();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // getActivity() is null once the fragment is detached, so the player starts only
                // while attached.
                VideoPlayActivity.Companion.start(activity, videoList, mImageBean, position);
            }
        }
    }

    /**
     * Starts no playback itself; it only logs video analytics. A call within 200 ms of the last
     * accepted one from any fragment returns early, through the shared
     * PrivateDataUtil.lastUpdateTime.
     */
    public final void tryPlayVideo() {
        if (!isSlideShowing()) {
            if (System.currentTimeMillis() - PrivateDataUtil.lastUpdateTime < 200L) {
                return;
            }
            PrivateDataUtil.lastUpdateTime = System.currentTimeMillis();
            // A page change caused by playback returns here, after the throttle timestamp has
            // already been updated.
            if (this.mFragmentListener != null && this.mFragmentListener.isChangePositionByPlay()) {
                return;
            }

            // The first group of logs needs a nonzero position that passes none of the flag tests.
            // The second group needs only bits 2 and 9 clear, so one call can log both, while
            // position 0 reaches only the second.
            if (!AppUtils.isZero(this.position) && !AppUtils.hasFlagBit2(this.position) && (!AppUtils.hasFlagBit9(this.position) && !AppUtils.hasFlagBit6OrModeOne(
                    this.position) && !AppUtils.isFlag4096(this.position))) {
                if (this.editMode) {
                    AnalyticsLogger.logLockerVideo(CommonHelper.decodeString("", ""));
                } else {
                    AnalyticsLogger.logVideo(CommonHelper.decodeString("", ""));
                    AnalyticsLogger.logVideo(CommonHelper.decodeString("", ""));
                }
            }

            if (!AppUtils.hasFlagBit2(this.position) && !AppUtils.hasFlagBit9(this.position)) {
                if (this.editMode) {
                    AnalyticsLogger.logLockerVideo(CommonHelper.decodeString("", ""));
                } else {
                    AnalyticsLogger.logVideo(CommonHelper.decodeString("", ""));
                }
            }
        }
    }

    @Override
    public final boolean isVideo() {
        // Reports this page as a video to the base class and host.
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        // Resets the controls before the host handles the back press; returning false leaves the
        // back press unhandled here.
        this.cleanup();
        return false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.cleanup();
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.getProgress();
        // Quick releases within 300 ms keep the earlier timestamp.
        if (System.currentTimeMillis() - this.lastSeekTime >= 300L) {
            this.lastSeekTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume restores the play icon unless a slideshow runs or the frame failed to load.
        if (this.isSlideShowing()) {
            ((FragmentPreviewVideoBinding)this.viewBinding).playIcon.setVisibility(View.GONE);
        } else if (!this.loadFailed) {
            ((FragmentPreviewVideoBinding)this.viewBinding).playIcon.setVisibility(View.VISIBLE);
        }

        // On the first entry into the preview, outside any slideshow and with a listener,
        // PreviewPostRunnable with selector 0 is posted on the image view after 10 ms.
        if (com.applovin.impl.mediation.ads.c_2.l("", "") && !this.isSlideShowing() && !this.isSlideShowing && null != this.mFragmentListener && this.mFragmentListener.isFirstEnterPreview()) {
            (((FragmentPreviewVideoBinding)this.viewBinding).imageView).postDelayed(new PreviewPostRunnable(0, this), 10L);
        }

    }

    /**
     * Fades the play icon from 1 to 0 over 200 ms on a property named by a decoded string, then
     * hands the icon and 8 to an AnimatorActionListener.
     */
    public final void fadeOutImage() {

        // With no binding there is no icon to animate.
        if (this.viewBinding == null) {
            return;
        }
        ImageView icon = ((FragmentPreviewVideoBinding)this.viewBinding).playIcon;

        float [] animValue = new float[]{1.0F, 0.0F};

        ObjectAnimator
                animator = ObjectAnimator.ofFloat(
                icon, CommonHelper.decodeString("", ""), animValue
        );

        animator.setDuration(200L);
        animator.start();
        animator.addListener(new AnimatorActionListener(
            icon,
                8
        ));
    }

    /**
     * Hides the control bar. Any exception from reaching the binding is swallowed, so a call
     * without a view does nothing.
     */
    public final void hideControls() {
        CommonHelper.decodeString("", "");
        CommonHelper.decodeString("", "");
        try {
            ((FragmentPreviewVideoBinding) viewBinding).videoControls.controlsLayout.setVisibility(View.GONE);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * The other surface callbacks are empty; returning false here tells TextureView not to release
     * the SurfaceTexture itself.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Each call re-reads editMode and position from the arguments, so both are current even before
     * onInitViews runs.
     */
    @Override
    public final void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        this.userVisible = visible;
        this.editMode = this.getArguments().getBoolean(CommonHelper.decodeString("", ""), false);
        this.position = this.getArguments().getInt(CommonHelper.decodeString("", ""), 0);
        // While PrivateDataUtil.isUpdating is clear, a visible call only sets it. Later visible
        // calls count the view, store the counters and run tryPlayVideo.
        if (visible) {
            if (PrivateDataUtil.isUpdating) {
                // Both counters are raised in memory first and then written to PreferenceStore
                // under decoded keys.
                PrivateDataUtil.privateMediaTotal = PrivateDataUtil.privateMediaTotal + 1;
                ++AppState.launchCount;
                int total = PrivateDataUtil.privateMediaTotal;
                String totalKey = CommonHelper.decodeString("", "");

                int count = AppState.launchCount;
                String countKey = CommonHelper.decodeString("", "");


                PreferenceStore.putInt(total, totalKey);
                PreferenceStore.putInt(count, countKey);
                // From the fifth counted launch on, with neither state at 1 and shownCount below
                // 1, the value 4 is stored under another decoded key; e.g. launchCount going from
                // 4 to 5 meets the threshold.
                if (AppState.rateState != 1 && AppState.dismissState != 1 && AppState.launchCount >= 5 && AppState.shownCount < 1) {
                    String stateKey = CommonHelper.decodeString("", "");
                    PreferenceStore.putInt(4, stateKey);
                }
                this.tryPlayVideo();
            } else {
                PrivateDataUtil.isUpdating = true;
            }
        }
    }
}
