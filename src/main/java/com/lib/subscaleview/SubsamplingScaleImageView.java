package com.lib.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;

/**
 * The app's zoomable image view: the served SubsamplingScaleImageView with the calls the app's
 * own copy of it added, handed on to the served view. Rotating by finger, one-to-one zoom and the
 * double-tap switches are kept as flags that the served view can't act on.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {
    /** While set, a new bitmap keeps the current scale and centre instead of resetting them. */
    private boolean jumpReset;
    private boolean oneToOneZoomEnabled;
    private boolean rotationEnabled;
    private boolean fingerRotationEnabled;
    private boolean doubleTapZoomable = true;
    private boolean doubleTopEnabled = true;
    private final Matrix viewMatrix = new Matrix();
    private Bitmap currentBitmap;
    /** The drawable last given to setImage(Drawable), such as a GIF, which start and stop act on. */
    private Drawable directDrawable;
    /** The picture's EXIF orientation; the decoder turns the picture by it. */
    private int imageOrientation;
    /** The step, in degrees, that a finger rotation snaps to. */
    private double snapDegrees;
    private boolean handleOutDragging;

    public SubsamplingScaleImageView(Context context) {
        super(context);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The served view prepares itself when it gets an image; nothing is left to set up. */
    public void setUp() {
    }

    public void setJumpReset(boolean jumpReset) {
        this.jumpReset = jumpReset;
    }

    /** The largest scale a pinch may reach. */
    public void setMaxLimitScale(float maxLimitScale) {
        setMaxScale(maxLimitScale);
    }

    /** The smallest scale the image may take. */
    public void setMinScaleFactor(float minScale) {
        setMinScale(minScale);
    }

    public void setOneToOneZoomEnabled(boolean enabled) {
        oneToOneZoomEnabled = enabled;
    }

    public boolean isOneToOneZoomEnabled() {
        return oneToOneZoomEnabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setFingerRotationEnabled(boolean enabled) {
        fingerRotationEnabled = enabled;
    }

    /**
     * The app's image events: onReady when the first frame shows, onLoadError for any load error.
     * onRotationChanged (finger rotation), onSingleDragging (drag out), onFingerDownChanged and
     * onScaleChanged (scale animation) come from gestures the served view lacks.
     */
    public interface ImageEventListener {
        void onRotationChanged(int rotationDegrees);

        void onSingleDragging(float offset, boolean finished);

        void onFingerDownChanged(boolean z);

        void onScaleChanged(PointF center, float scaleStart, float scaleEnd);

        void onLoadError(Exception e);

        void onReady();
    }

    public void setOnImageEventListener2(final ImageEventListener listener) {
        setOnImageEventListener(new DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                listener.onReady();
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                listener.onLoadError(e);
            }

            @Override
            public void onImageLoadError(Exception e) {
                listener.onLoadError(e);
            }

            @Override
            public void onTileLoadError(Exception e) {
                listener.onLoadError(e);
            }
        });
    }

    /** Shows the image turned by 0, 90, 180 or 270 degrees. */
    public void setImageDegree(int degree) {
        setOrientation(degree);
    }

    public void setScaleEnabled(boolean enabled) {
        setZoomEnabled(enabled);
    }

    public void setDoubleTapZoomable(boolean enabled) {
        doubleTapZoomable = enabled;
    }

    public boolean isDoubleTapZoomable() {
        return doubleTapZoomable;
    }

    public void setDoubleTopEnabled(boolean enabled) {
        doubleTopEnabled = enabled;
    }

    /** CENTER_CROP fills the view, FIT_START keeps the image at the top left, the rest fit it inside. */
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            setMinimumScaleType(SCALE_TYPE_CENTER_CROP);
        } else if (scaleType == ImageView.ScaleType.FIT_START) {
            setMinimumScaleType(SCALE_TYPE_START);
        } else {
            setMinimumScaleType(SCALE_TYPE_CENTER_INSIDE);
        }
    }

    /** The bitmap stays the caller's: the view never recycles it. */
    public void setImage(Bitmap bitmap) {
        currentBitmap = bitmap;
        ImageSource source = ImageSource.cachedBitmap(bitmap);
        if (jumpReset && isReady()) {
            setImage(source, getState());
        } else {
            setImage(source);
        }
    }

    /** Shows the image file at path, decoded in tiles by the served view; cached keeps the current scale and centre. */
    public void loadImage(String path, boolean cached) {
        ImageSource source = ImageSource.uri(path);
        if (cached && isReady()) {
            setImage(source, getState());
        } else {
            setImage(source);
        }
    }

    /** The turn the picture is shown at now: 0, 90, 180 or 270 degrees. */
    public int getCurrentImageRotation() {
        return getAppliedOrientation();
    }

    /** Turns the shown picture by degrees (a multiple of 90); it is fitted to the view again. */
    public void rotateBy(int degrees) {
        int turned = ((getAppliedOrientation() + degrees) % 360 + 360) % 360;
        setOrientation(turned);
    }

    public void setImageOrientation(int exifOrientation) {
        imageOrientation = exifOrientation;
    }

    public int getImageOrientation() {
        return imageOrientation;
    }

    public void setTwentyDegrees(double degrees) {
        snapDegrees = degrees;
    }

    /** Whether a drag past singleDraggingMaxLimiter may close the preview. */
    public void setHandleOutDraggingMaxLimiter(boolean enabled) {
        handleOutDragging = enabled;
    }

    /** How far a single finger drags the picture down before the preview closes: a quarter of the view. */
    public float getSingleDraggingMaxLimiter() {
        return Math.max(1, getHeight()) / 4f;
    }

    public Drawable getDirectDrawable() {
        return directDrawable;
    }

    /** The bitmap last given to setImage, or null. */
    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /** A placeholder or error drawable, shown as a bitmap; one with no size of its own shows nothing. */
    public void setImage(Drawable drawable) {
        directDrawable = drawable;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            setImage(((BitmapDrawable) drawable).getBitmap());
            return;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        setImage(bitmap);
    }

    /**
     * Maps image pixels to view pixels as the view draws them now (scale, applied orientation and
     * pan); the identity until the view is ready.
     */
    public Matrix getViewMatrix() {
        viewMatrix.reset();
        if (!isReady()) {
            return viewMatrix;
        }
        float scale = getScale();
        float width = getSWidth() * scale;
        float height = getSHeight() * scale;
        // sourceToViewCoord leaves the orientation out: (0, 0) gives the pan of the shown image.
        PointF origin = sourceToViewCoord(0f, 0f);
        int rotation = getAppliedOrientation();
        viewMatrix.setScale(scale, scale);
        viewMatrix.postRotate(rotation);
        if (rotation == ORIENTATION_90) {
            viewMatrix.postTranslate(origin.x + height, origin.y);
        } else if (rotation == ORIENTATION_180) {
            viewMatrix.postTranslate(origin.x + width, origin.y + height);
        } else if (rotation == ORIENTATION_270) {
            viewMatrix.postTranslate(origin.x, origin.y + width);
        } else {
            viewMatrix.postTranslate(origin.x, origin.y);
        }
        return viewMatrix;
    }

    /** A copy of getViewMatrix(), or null before the view is ready. */
    public Matrix getCurrentMatrix() {
        return isReady() ? new Matrix(getViewMatrix()) : null;
    }

    /** The scale at which the whole image first fits the view. */
    public float getInitScale() {
        return getMinScale();
    }

    public float getCurrentScale() {
        return getScale();
    }

    /** Where the whole image lies at its first, fitted scale, centred in the view; null before the view is ready. */
    public RectF getBitmapOriginalVisibleFrame() {
        if (!isReady()) {
            return null;
        }
        int rotation = getAppliedOrientation();
        boolean turned = rotation == ORIENTATION_90 || rotation == ORIENTATION_270;
        float scale = getMinScale();
        float width = (turned ? getSHeight() : getSWidth()) * scale;
        float height = (turned ? getSWidth() : getSHeight()) * scale;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        return new RectF(left, top, left + width, top + height);
    }

    /** Where the whole image lies in the view now, or null before the view is ready. */
    public RectF getBitmapVisibleFrame() {
        if (!isReady()) {
            return null;
        }
        RectF frame = new RectF(0f, 0f, getSWidth(), getSHeight());
        getViewMatrix().mapRect(frame);
        return frame;
    }

    private float notifiedScale = -1f;

    /** Called with the new scale when it has changed since the last frame; views that size strokes by it override this. */
    public void onScaleChanged(float scale) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = getScale();
        if (isReady() && scale != notifiedScale) {
            notifiedScale = scale;
            onScaleChanged(scale);
        }
        super.onDraw(canvas);
    }
}
