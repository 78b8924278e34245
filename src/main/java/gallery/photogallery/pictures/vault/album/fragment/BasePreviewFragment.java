/*
 * Supplies the shared behaviour of preview pages hosted by MediumPreviewActivity: it builds a
 * centred square error background and a full-size error image view, resolves the path of the
 * current ImageBean, and reuses the bitmap the host activity already holds for that path. Touch
 * events passed to handleEvent are tracked from down to release, so a fast, mostly vertical
 * downward swipe runs handleMoveDown, which calls the cleanup hook and then leaves the screen.
 * Subclasses receive their ImageBean through setImageBean, which fires onImageBeanUpdated, and
 * reach the host through a PreviewFragmentListener that is cleared when the view is destroyed.
 */
package gallery.photogallery.pictures.vault.album.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import app.dispatch5.MediaPaths;

import com.selvovan.room.bean.ImageBean;
import com.selvovan.room.bean.MediumBean;
import com.ga.editor.basecommon.mvpvm.BaseFragment;
import com.ga.editor.basecommon.mvpvm.BasePresenter;
import com.ga.editor.basecommon.mvpvm.BaseViewModel;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.preview.MediumPreviewActivity;

import java.util.List;

public abstract class BasePreviewFragment<M extends BasePresenter, VM extends BaseViewModel<M>, T extends ViewBinding> extends BaseFragment<M, VM, T> {
    /**
     * Time and position of the last ACTION_DOWN, read back on ACTION_UP or ACTION_CANCEL to
     * measure the gesture's duration and travel.
     */
    private long mTouchDownTime;
    private float mTouchDownX;
    private float mTouchDownY;

    protected PreviewFragmentListener mFragmentListener;

    protected boolean isSlideShowing = false;
    protected boolean isVisible = false;
    protected boolean isReallyVisible = false;
    public boolean isComeFromEditor = false;
    public boolean isComeFromPrivate = false;
    protected ImageBean mImageBean;

    /**
     * Set once a second finger touches down, so a multi-touch gesture that drifts downward never
     * closes the preview; it is cleared at the end of every gesture.
     */
    private boolean mIgnoreCloseDown = false;

    /**
     * Minimum downward travel, in the pixel units MotionEvent reports, before a swipe counts as a
     * close gesture.
     */
    private float mCloseDownThreshold = 100f;

    public void addErrorBackground(RelativeLayout relativeLayout) {
        Context context = relativeLayout.getContext();
        if (context == null) {
            return;
        }

        View mErrorView = new View(context);
        mErrorView.setId(R.id.view_item_preview_image_fragment_error_bg);
        mErrorView.setBackgroundResource(R.drawable.bg_gray_light_radius_20);
        RelativeLayout.LayoutParams params;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        // The square side is the screen's shorter edge, so on a 1080 x 2340 display the background
        // is 1080 x 1080 and centred in the layout in either orientation.
        int size = Math.min(metrics.widthPixels, metrics.heightPixels);
        params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(mErrorView, params);
    }

    /**
     * Adds an ImageView that fills the given layout and centres its image without scaling, and
     * returns it so the caller can set the error drawable.
     */
    public ImageView addErrorImageView(RelativeLayout subsamplingScalerLayout) {
        ImageView mErrorImageView = new ImageView(subsamplingScalerLayout.getContext());
        mErrorImageView.setScaleType(ImageView.ScaleType.CENTER);
        subsamplingScalerLayout.addView(mErrorImageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        return mErrorImageView;
    }

    public void cleanup() {

    }

    /**
     * Returns the nested bean's path, or an empty string when either bean is null or reading it
     * throws, so callers should test for emptiness rather than null.
     */
    public String getFilePathToShow(ImageBean imageBean) {
        String path = "";
        try {
            if (imageBean != null && imageBean.imageBean != null) {
                path = imageBean.imageBean.path;
            }
        } catch (Exception ignored) {
        }

        return path;
    }

    public Bitmap getFromBitmap(String pathToShow) {
        if (TextUtils.isEmpty(pathToShow)) {
            return null;
        }

        Bitmap bitmap = null;
        // Only a MediumPreviewActivity host holds a cached bitmap, and it is reused only when the
        // path stored beside it equals the requested path; otherwise null is returned and the
        // caller must load the image itself.
        if (getActivity() != null && getActivity() instanceof MediumPreviewActivity) {
            MediumPreviewActivity activity = (MediumPreviewActivity) getActivity();
            if (activity.getFromBitmap() != null) {
                if (pathToShow.equals(activity.getFromBitmap().getFirst())) {
                    bitmap = activity.getFromBitmap().getSecond();
                }
            }
        }
        return bitmap;
    }

    public int getMinTileDpi(Context context) {
        return MediaPaths.getTargetDensity(context);
    }

    public View getTransitionView() {
        return null;
    }

    public void goneAnimateView(String from) {
        if (getActivity() != null && getActivity() instanceof MediumPreviewActivity) {
            MediumPreviewActivity activity = (MediumPreviewActivity) getActivity();
            activity.goneAnimateView(from);
        }
    }

    /**
     * Every touch event of a gesture must be fed here, because the close test on release relies on
     * the values recorded at ACTION_DOWN.
     */
    public void handleEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownTime = System.currentTimeMillis();
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mIgnoreCloseDown = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Differences are start minus end, so a finger moving down the screen gives a
                // negative moveY; for example, down at y=200 and up at y=350 gives -150, which is
                // past the -100 threshold.
                float moveX = mTouchDownX - event.getX();
                float moveY = mTouchDownY - event.getY();

                long duration = System.currentTimeMillis() - mTouchDownTime;

                // A quick, mostly vertical downward swipe closes the preview
                if (!mIgnoreCloseDown
                        && Math.abs(moveY) > Math.abs(moveX)
                        && moveY < -mCloseDownThreshold
                        && duration < 300) {
                    // For example, with moveX=-20, moveY=-150 and 200 ms elapsed, every condition
                    // holds; the same travel over 400 ms does not close the preview.
                    handleMoveDown();
                }

                mIgnoreCloseDown = false;
                break;
        }
    }

    /**
     * Runs cleanup first so subclasses release what they hold before leaving; video pages finish
     * the host activity outright, while other pages go through the activity's back handling.
     */
    public void handleMoveDown() {
        cleanup();
        if (isVideo()) {
            getActivity().finish();
        } else {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    public abstract void finishWithAnimation();

    /**
     * Reflects the listener's live slideshow state rather than the isSlideShowing field, and reads
     * false before a listener is set or after onDestroyView clears it.
     */
    public boolean isSlideShowing() {
        return mFragmentListener != null && mFragmentListener.isSlideShowActive();
    }

    public boolean isVideo() {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Both flags keep their false defaults when the fragment was created without
            // arguments.
            isSlideShowing = arguments.getBoolean(CommonHelper.decodeString("", ""));
            isComeFromPrivate = arguments.getBoolean(CommonHelper.decodeString("", ""), false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, isSlideShowing() returns false until setFragmentListener is called again.
        mFragmentListener = null;
    }

    public void onImageBeanUpdated() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setFragmentListener(PreviewFragmentListener fragmentListener) {
        mFragmentListener = fragmentListener;
    }

    /**
     * The bean is stored before the hook runs, so overriding subclasses can read mImageBean inside
     * onImageBeanUpdated.
     */
    public void setImageBean(ImageBean imageBean) {
        this.mImageBean = imageBean;
        onImageBeanUpdated();
    }

    /**
     * Callbacks the hosting screen implements, so a preview page can query slideshow, first-entry
     * and video-click state, report clicks and loading, and ask for full-screen or edit-view
     * changes.
     */
    public interface PreviewFragmentListener {
        boolean isSlideShowActive();

        boolean isSlideShowEnter();

        void nextSlideShow();

        boolean isChangePositionByPlay();

        void fragmentClicked();

        void loadImageSuccess();

        void updateFullScreenState(boolean isFullScreen);

        void clearFirstEnterPreview();

        void checkPhotoMoreShowEvent();

        boolean isClickVideo();

        List<ImageBean> getVDList();

        boolean isFirstEnterPreview();

        void hideEditView();
    }
}
