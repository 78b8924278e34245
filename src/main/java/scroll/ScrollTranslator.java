/*
 * Moves a view and optional top and bottom views vertically by an offset, and replays an animated
 * offset as scrolling of the current view. findTouchedView finds the child under a touch point,
 * canScrollUp and canScrollDown ask ScrollHelper about nested scrolling of targetView at the point
 * stored in pointInfo, and translateWithIds shifts the root or chosen children. beginScroll
 * accepts an offset only when the current view can scroll in the matching direction;
 * onAnimationUpdate then scrolls it by the change since lastOffset on each animator frame.
 * currentView, targetView and rootView all start as the constructor's view.
 */
package scroll;

import app.scroll.ScrollHelper;
import touch.TouchState;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

public final class ScrollTranslator implements ValueAnimator.AnimatorUpdateListener {
    public boolean allowScrollDown = true;
    public boolean allowScrollUp = true;
    public View bottomView;
    public View currentView;
    /**
     * Animator value from the previous frame; onAnimationUpdate scrolls by the difference from it,
     * and beginScroll sets it to the offset it accepts.
     */
    public int lastOffset = 0;
    public final TouchState pointInfo = new TouchState(0);
    public final View rootView;
    public View targetView;
    public View topView;

    public ScrollTranslator(View view) {
        this.currentView = view;
        this.rootView = view;
        this.targetView = view;
    }

    // Walks down from the last child to the first and returns the deepest child under the point.
    public static View findTouchedView(View view, PointF pointInfo, View fallback) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            PointF pt = new PointF();
            while (childCount > 0) {
                View childAt = viewGroup.getChildAt(childCount - 1);
                if (ScrollHelper.hitTestChild(viewGroup, childAt, pointInfo.x, pointInfo.y, pt)) {
                    // Pagers and views that neither page nor scroll are searched further, with the
                    // point moved into the child's coordinates by the offset hitTestChild filled
                    // in and moved back afterwards so the caller's point is unchanged; other
                    // scrollable children are returned directly.
                    if ((childAt instanceof ViewPager) || (childAt instanceof ViewPager2) || !ScrollHelper.isPagingOrScrollable(childAt)) {
                        pointInfo.offset(pt.x, pt.y);
                        childAt = findTouchedView(childAt, pointInfo, fallback);
                        pointInfo.offset(-pt.x, -pt.y);
                    }
                    return childAt;
                }
                childCount--;
            }
        }
        // Returned when the view is not a ViewGroup or no child contains the point.
        return fallback;
    }

    /**
     * Positive offsets move the top child down, negative ones move the bottom child up, and a
     * child still translated from the other direction is reset to 0. If a child moved, the root is
     * held at 0, otherwise the root takes the whole offset. Example: offset 40 with a found top
     * child sets that child to 40 and the root to 0; with topViewId -1 the root moves to 40.
     */
    public final void translateWithIds(int offset, int topViewId, int bottomViewId) {
        boolean childTranslated;
        View view = this.rootView;
        if (topViewId != -1) {
            View topChild = view.findViewById(topViewId);
            if (topChild == null) {
                childTranslated = false;
            } else if (offset > 0) {
                topChild.setTranslationY(offset);
                childTranslated = true;
            } else {
                if (topChild.getTranslationY() > 0.0f) {
                    topChild.setTranslationY(0.0f);
                }
                childTranslated = false;
            }
        } else {
            childTranslated = false;
        }
        if (bottomViewId != -1) {
            View bottomChild = view.findViewById(bottomViewId);
            if (bottomChild != null) {
                if (offset < 0) {
                    bottomChild.setTranslationY(offset);
                    childTranslated = true;
                } else {
                    if (bottomChild.getTranslationY() < 0.0f) {
                        bottomChild.setTranslationY(0.0f);
                    }
                }
            }
        }
        if (!childTranslated) {
            view.setTranslationY(offset);
        } else {
            view.setTranslationY(0.0f);
        }
        // topView and bottomView follow the offset regardless of the ids: topView takes only
        // positive offsets and bottomView only negative ones, each clamped to 0 otherwise.
        View top = this.topView;
        if (top != null) {
            top.setTranslationY(Math.max(0, offset));
        }
        View bottom = this.bottomView;
        if (bottom != null) {
            bottom.setTranslationY(Math.min(0, offset));
        }
    }

    public final boolean canScrollUp() {
        TouchState touchState = this.pointInfo;
        return this.allowScrollUp && ScrollHelper.canNestedScrollDown(this.targetView, (PointF) touchState.point, touchState.mode);
    }

    public final boolean canScrollDown() {
        TouchState touchState = this.pointInfo;
        return this.allowScrollDown && ScrollHelper.canNestedScrollUp(this.targetView, (PointF) touchState.point);
    }

    /**
     * Returns this when the offset is non-zero and the current view has room toward it: negative
     * offsets need canScrollVertically(1), positive ones canScrollVertically(-1); otherwise
     * returns null and leaves lastOffset unchanged.
     */
    public final ScrollTranslator beginScroll(int offset) {
        View view = this.currentView;
        if (view != null && offset != 0 && ((offset < 0 && this.currentView.canScrollVertically(1)) || (offset > 0 && this.currentView.canScrollVertically(-1)))) {
            this.lastOffset = offset;
            return this;
        }
        return null;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        try {
            // The frame's delta is scaled by the view's vertical scale and truncated; for example
            // lastOffset -10, animated value -30 and scale 1 scroll by -20.
            int scaleY = (int) ((intValue - this.lastOffset) * this.currentView.getScaleY());
            View view = this.currentView;
            if (view instanceof AbsListView) {
                float density = ScrollHelper.density;
                ((AbsListView) view).scrollListBy(scaleY);
            } else {
                // Lists are scrolled through scrollListBy, every other view through scrollBy on
                // the vertical axis.
                view.scrollBy(0, scaleY);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Runs even after a caught failure, so the next frame never repeats this delta.
        this.lastOffset = intValue;
    }
}
