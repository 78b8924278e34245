/*
 * An abstract sticker view that tracks taps, measures its children against the screen, and saves
 * and restores its position. onSaveInstanceState packs X and Y, the scales, rotation, a Long tag
 * and the stacking index into an OverlaySavedState, together with every child's hierarchy state.
 * onRestoreInstanceState reads the same fields back and posts the position and visibility change
 * to run later. Touch handling records where a press began and calls setDrawAround(false) once the
 * finger moves and setDrawAround(true) on release. It hands a quick repeated press to onDoubleTap.
 * Subclasses must supply isTextSticker, setStable and setStableMode.
 */
package me.selnotec.imaging.view.gallery1;


import app.sticker.overlay.OverlaySavedState;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import me.selnotec.imaging.ImagingConfig;
import me.selnotec.imaging.view.IMGTextSticker;
import me.selnotec.imaging.view.IMGView;

public abstract class IMGStickerView extends IMGTextSticker implements View.OnClickListener {
    /**
     * Backing value for setHandledRotate and isHandledRotate.
     */
    public boolean handledRotate2;
    /**
     * Rounded position of the last ACTION_DOWN, the origin that ACTION_MOVE measures against.
     */
    public int downX;
    public int downY;
    /**
     * Counts ACTION_DOWN events; a release is a double tap only while this is above one.
     */
    public int tapCount;

    @Override
    public void setDrawType(int drawType) {
        throw null;
    }

    protected IMGStickerView() {
        super(null);
    }

    @Override
    public void setDrawAround(boolean isDrawAround) {
        this.getRotation();
        throw null;
    }

    @Override
    public void setHandledRotate(boolean handledRotate) {
        this.handledRotate2 = handledRotate;
    }

    public void setShowSubLine(boolean showSubLine) {}

    public float getSubLineOffset() {
        throw null;
    }

    /**
     * Position among the parent's children, which is their drawing order, or -1 when the parent is
     * null or not a ViewGroup. It is saved as the state's index.
     */
    public int getLevel() {
        ViewParent parent = this.getParent();
        return parent instanceof ViewGroup ? ((ViewGroup)parent).indexOfChild(this) : -1;
    }

    public void setClickView(boolean clickView) {}

    @Override
    public final boolean isHandledRotate() {
        return this.handledRotate2;
    }

    @Override
    public int getContentScaledWidth() {
        return 0;
    }

    @Override
    public int getContentScaledHeight() {
        return 0;
    }

    @Override
    public float getBottomOffset() {
        this.getHitRect((Rect)null);
        throw null;
    }

    @Override
    public float getTopOffset() {
        this.getHitRect((Rect)null);
        throw null;
    }

    @Override
    public float getLeftOffset() {
        this.getHitRect((Rect)null);
        throw null;
    }

    @Override
    public float getRightOffset() {
        this.getHitRect((Rect)null);
        throw null;
    }

    @Override
    public float getScale() {
        return 0.0F;
    }

    @Override
    public float getScaleX() {
        throw null;
    }

    @Override
    public float getScaleY() {
        throw null;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public Rect getContentFrame() {
        return new Rect();
    }

    private ViewGroup.LayoutParams getContentLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ViewGroup.LayoutParams getDragLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ViewGroup.LayoutParams getAnchorLayoutParams() {
        return new ViewGroup.LayoutParams(48, 48);
    }

    /**
     * Only this view's own state goes into the container. Children are restored from the
     * childStates inside OverlaySavedState, so their IDs never enter the shared container.
     */
    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        this.dispatchThawSelfOnly(container);
    }

    /**
     * Mirrors dispatchRestoreInstanceState: onSaveInstanceState puts the child states into
     * OverlaySavedState, not into the shared container.
     */
    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        this.dispatchFreezeSelfOnly(container);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any other state type goes straight to the superclass; for an OverlaySavedState, the
        // superclass gets the wrapped super state.
        if (!(state instanceof OverlaySavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            OverlaySavedState savedState = (OverlaySavedState)state;
            super.onRestoreInstanceState(savedState.getSuperState());
            final OverlaySavedState storedState = (OverlaySavedState)state;

            // Each child reads its own entries from the shared childStates array written in
            // onSaveInstanceState.
            for(int i = 0; i < this.getChildCount(); ++i) {
                View v = this.getChildAt(i);
                v.restoreHierarchyState(storedState.childStates);
            }

            this.setTag(storedState.timestamp);
            // translateX and translateY carry the values saved from getScaleX and getScaleY.
            this.translate(storedState.translateX, storedState.translateY);
            this.setRotation(storedState.shear);
            // Position and visibility are posted, so they run on a later pass of the main thread's
            // message queue, after this restore call returns.
            this.post(new Runnable() {
                public void run() {
                    // The scale field holds the X position and angle holds Y, matching
                    // onSaveInstanceState, so both sides must change together.
                    IMGStickerView.this.setX(storedState.scale);
                    IMGStickerView.this.setY(storedState.angle);
                    IMGStickerView.this.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable defaultParcelable = super.onSaveInstanceState();
        OverlaySavedState overlayState = new OverlaySavedState(defaultParcelable);
        overlayState.childStates = new SparseArray<>();
        overlayState.scale = this.getX();
        overlayState.angle = this.getY();
        overlayState.translateX = this.getScaleX();
        overlayState.translateY = this.getScaleY();
        overlayState.shear = this.getRotation();
        // A tag that is not a Long, including null, is saved as 0.
        overlayState.timestamp = this.getTag() instanceof Long ? (Long)this.getTag() : 0L;
        overlayState.index = this.getLevel();

        // Every child writes into the same SparseArray, keyed by its own view ID.
        for(int i = 0; i < this.getChildCount(); ++i) {
            View v = this.getChildAt(i);
            v.saveHierarchyState(overlayState.childStates);
        }

        return overlayState;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch(event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Adding 0.5 before the int cast rounds half up for non-negative values, so x 10.6
                // becomes 11.
                this.downX = (int)(event.getX() + 0.5F);
                this.downY = (int)(event.getY() + 0.5F);
                ++this.tapCount;
                // Consuming the press is what lets this view receive the later MOVE and UP events
                // of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
                this.setDrawAround(true);
                // A double tap needs a press count above one and a gesture shorter than the tap
                // timeout. For example, down at 1000 ms and up at 1080 ms with a timeout of 100 ms
                // passes.
                if (this.tapCount > 1 && event.getEventTime() - event.getDownTime() < ViewConfiguration.getTapTimeout()) {
                    this.onDoubleTap();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int)(event.getX() + 0.5F);
                int y = (int)(event.getY() + 0.5F);
                int dx = x - this.downX;
                int dy = y - this.downY;
                // Any move of at least one whole pixel after rounding counts; MOVE then falls
                // through to the superclass.
                if (Math.abs(dx) > 0 || Math.abs(dy) > 0) {
                    this.setDrawAround(false);
                }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Hook for a detected double tap; it is empty here and overridden by IMGStickerTextView.
     */
    public void onDoubleTap() {
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        throw null;
    }

    /**
     * Checks the scales that multiplying by the factor would give: scale X 1.5 times -1 gives
     * -1.5, so the answer is false.
     */
    public final boolean canScaleTo(float scale) {
        float x = this.getScaleX() * scale;
        float y = this.getScaleY() * scale;
        if (x <= 0.0F) {
            return false;
        } else if (y <= 0.0F) {
            return false;
        } else {
            // The scaled area is measured width times measured height times both scales, cast to
            // int. A 100 by 50 view at scales 2 and 2 gives 20000, which is compared with
            // ImagingConfig.minStickerArea.
            float width = this.getMeasuredWidth() * x;
            if ((int)(this.getMeasuredHeight() * y * width) < ImagingConfig.minStickerArea) {
                this.getLeft();
                this.getRight();
                this.getTop();
                this.getBottom();
                throw null;
            }
            return false;
        }
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != null || !this.isTextSticker()) {
            throw null;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public final void translate(float dx, float dy) {
        float x = this.getScaleX() * dx;
        float y = this.getScaleY() * dy;
        if (!(x <= 0.0F) && !(y <= 0.0F)) {
            this.getLeft();
            this.getRight();
            this.getTop();
            this.getBottom();
            throw null;
        }
    }

    @Override
    public final void hideControls() {
        this.getPivotX();
        this.getX();
        this.getPivotY();
        this.getY();
        throw null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        throw null;
    }

    @Override
    public int getSuggestedMinimumHeight() {
        return super.getSuggestedMinimumHeight();
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return super.getSuggestedMinimumWidth();
    }

    /**
     * Sizes this view to the largest scaled child, ignoring padding and GONE children, but never
     * below the suggested minimum.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        int maxWidth = 0;
        int childState = 0;
        int count = this.getChildCount();
        WindowManager wm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Children may be as wide as the display but no wider. The parent's height size is kept
        // but with an UNSPECIFIED mode, so a child can measure taller than it.
        int exactScreenWidthSpec = MeasureSpec.makeMeasureSpec(size.x, MeasureSpec.AT_MOST);
        int freeScreenHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED);

        for(int i = 0; i < count; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(exactScreenWidthSpec, freeScreenHeightSpec);
                // The child's scale is applied to its measured size, so a child 120 px wide at
                // scaleX 1.5 counts as 180.
                maxWidth = Math.round(Math.max(maxWidth, child.getScaleX() * child.getMeasuredWidth()));
                maxHeight = Math.round(Math.max(maxHeight, child.getScaleY() * child.getMeasuredHeight()));
                childState = combineMeasuredStates(childState, child.getMeasuredState());
            }
        }

        maxHeight = Math.max(maxHeight, this.getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, this.getSuggestedMinimumWidth());
        this.setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        throw null;
    }

    public final void setStickerListener(Object listener) {
        throw null;
    }

    @Override
    public RectF getVisibleRect() {
        return new RectF((RectF)null);
    }

    @Override
    public Rect getVisiblePosition() {
        throw null;
    }

    @Override
    public float getStickZoomFactor(){
        throw null;
    }

    @Override
    public float getStickRotation(){
        throw null;
    }

    public final void attachTo(IMGView parent) {
        throw null;
    }


    public final boolean isRemovable() {
        throw null;
    }

    public final void setEditMode(boolean editMode) {
        throw null;
    }

    @Override
    public void onClick(View v) {
        throw null;
    }

    /**
     * Subclasses decide stability, its mode and whether they hold text; drawChild reads
     * isTextSticker.
     */
    @Override
    public abstract void setStable(boolean stable);

    @Override
    public abstract void setStableMode(int mode);

    @Override
    public abstract boolean isTextSticker();
}
