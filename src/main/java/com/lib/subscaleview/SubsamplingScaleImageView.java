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
 * own copy of it added, handed on to the served view. Rotating by finger and one-to-one zoom are
 * kept as flags that the served view can't act on.
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {
    /** While set, a new bitmap keeps the current scale and centre instead of resetting them. */
    private boolean jumpReset;
    private boolean oneToOneZoomEnabled;
    private boolean rotationEnabled;
    private boolean fingerRotationEnabled;
    private final Matrix viewMatrix = new Matrix();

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

    public void setOneToOneZoomEnabled(boolean enabled) {
        oneToOneZoomEnabled = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setFingerRotationEnabled(boolean enabled) {
        fingerRotationEnabled = enabled;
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
        ImageSource source = ImageSource.cachedBitmap(bitmap);
        if (jumpReset && isReady()) {
            setImage(source, getState());
        } else {
            setImage(source);
        }
    }

    /** A placeholder or error drawable, shown as a bitmap; one with no size of its own shows nothing. */
    public void setImage(Drawable drawable) {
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

    /** Where the whole image lies in the view now, or null before the view is ready. */
    public RectF getBitmapVisibleFrame() {
        if (!isReady()) {
            return null;
        }
        RectF frame = new RectF(0f, 0f, getSWidth(), getSHeight());
        getViewMatrix().mapRect(frame);
        return frame;
    }
}
