/*
 * Decides, for a touch point, whether a view hierarchy has no more content in one vertical
 * direction. It tests each level and then descends into whichever visible child lies under the
 * point. Tags on children can end the descent early, and the caller's PointF is shifted into each
 * child's coordinates and restored afterward. The class also sorts views into scrolling kinds and
 * measures a child's natural height. As an Interpolator it supplies a normalized viscous-fluid
 * easing curve.
 */
package app.scroll;

import android.content.res.Resources;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import gallery.photogallery.pictures.vault.album.R;

import com.scwang.smart.refresh.layout.api.RefreshComponent;

public final class ScrollHelper implements Interpolator {
  public static final float displayDensity = Resources.getSystem().getDisplayMetrics().density;
  /**
   * Scales the curve so that input 1 maps to about 1, since the raw value there is (1 - e^-7) *
   * 0.632 + 0.368, roughly 0.9994.
   */
  public static final float normalizer = 1.0F / applyViscousFluid(1.0F);
  /**
   * Rounding residue left after normalizing; it is added to positive outputs so that the end of
   * the curve lands at 1.
   */
  public static final float offset = 1.0F - applyViscousFluid(1.0F) * normalizer;

  /**
   * Returns false once any visible level can still scroll down. A level that is a scroll container
   * is judged on its own without looking at its children. At a leaf the answer is true if the
   * header sticks on top or the view can scroll up.
   */
  public static boolean canNestedScrollDown(
    final View view, final PointF point, final boolean headerStickyOnTop) {
    if (view.canScrollVertically(1) && view.getVisibility() == View.VISIBLE) {
      return false;
    }

    if (view instanceof ViewGroup && point != null && !isScrollContainer(view)) {
      final var group = (ViewGroup) view;
      final var childOffset = new PointF();

      // Children are scanned from last to first, so the one drawn on top wins where siblings
      // overlap.
      for (int i = group.getChildCount(); i > 0; i--) {
        final var child = group.getChildAt(i - 1);

        if (hitTestChild(group, child, point.x, point.y, childOffset)) {
          final Object tag = child.getTag(R.id.nested_scroll_tag_id);

          if ("fixed".equals(tag) || "fixed-top".equals(tag)) {
            return false;
          }

          // Move the point into the child's coordinates for the nested check, then restore it.
          point.offset(childOffset.x, childOffset.y);
          final boolean result = canNestedScrollDown(child, point, headerStickyOnTop);
          point.offset(-childOffset.x, -childOffset.y);

          return result;
        }
      }
    }

    return headerStickyOnTop || view.canScrollVertically(-1);
  }

  /**
   * Mirrors the downward check but also descends into scroll containers, stops on fixed or
   * fixed-bottom tags, and returns true at a leaf that cannot scroll up.
   */
  public static boolean canNestedScrollUp(final View view, final PointF point) {
    if (view.canScrollVertically(-1) && view.getVisibility() == View.VISIBLE) {
      return false;
    }

    if (view instanceof ViewGroup && point != null) {
      final var group = (ViewGroup) view;
      final var childOffset = new PointF();

      for (int i = group.getChildCount(); i > 0; i--) {
        final var child = group.getChildAt(i - 1);

        if (hitTestChild(group, child, point.x, point.y, childOffset)) {
          final Object tag = child.getTag(R.id.nested_scroll_tag_id);

          if ("fixed".equals(tag) || "fixed-bottom".equals(tag)) {
            return false;
          }

          // Move the point into the child's coordinates for the nested check, then restore it.
          point.offset(childOffset.x, childOffset.y);
          final boolean result = canNestedScrollUp(child, point);
          point.offset(-childOffset.x, -childOffset.y);

          return result;
        }
      }
    }

    return true;
  }

  /**
   * Returns true if the view is a scroll container, a ViewPager, a ViewPager2 or a NestedScrollingParent.
   * Always false for RefreshComponent views.
   * @param view the view to check.
   */
  public static boolean isPagingOrScrollable(final View view) {
    if (view instanceof RefreshComponent) {
      return false;
    }

    return (
      isScrollContainer(view)
        || view instanceof ViewPager
        || view instanceof ViewPager2
        || view instanceof NestedScrollingParent
    );
  }

  /**
   * RefreshComponent views are rejected before the type checks, so they count as not scrollable
   * even if they implement one of the listed types.
   */
  public static boolean isScrollContainer(final View view) {
    if (view instanceof RefreshComponent) {
      return false;
    }

    return (
         view instanceof AbsListView
      || view instanceof ScrollView
      || view instanceof ScrollingView
      || view instanceof WebView
      || view instanceof NestedScrollingChild
    );
  }

  /**
   * Adds the parent's scroll and subtracts the child's position. For example, event (50, 120) with
   * parent scrollY 30 and a child at left 0 and top 100 gives local (50, 50). On a hit, result
   * becomes (0, -70).
   */
  public static boolean hitTestChild(final View parent, final View child, final float eventX, final float eventY, final PointF result) {
    if (child.getVisibility() != View.VISIBLE) {
      return false;
    }

    // Map the point to the view coordinates.
    final var point = new float[] {eventX, eventY};

    point[0] += parent.getScrollX() - child.getLeft();
    point[1] += parent.getScrollY() - child.getTop();

    // Check if the point is inside the bounds of the view (0 to width/height).
    boolean hit = point[0] >= 0 && point[1] >= 0 && point[0] < child.getWidth() && point[1] < child.getHeight();

    // If the point is within the bounds of the view, store the offset from the original point in result.
    if (hit) {
      result.set(point[0] - eventX, point[1] - eventY);
    }

    return hit;
  }

  /** Measures the view with an unconstrained width spec and returns its measured height. */
  public static int measureHeight(final View child) {
    var params = child.getLayoutParams();

    // A view without params is treated as MATCH_PARENT wide and WRAP_CONTENT tall.
    if (params == null) {
      params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Height is EXACTLY only for a positive pixel height. Zero, MATCH_PARENT and WRAP_CONTENT all
    // measure UNSPECIFIED, so the view reports its content height.
    final int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width),
              heightSpec =
                params.height > 0
                  ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                  : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    child.measure(widthSpec, heightSpec);

    return child.getMeasuredHeight();
  }

  /**
   * Input is stretched by 8. Below 1 the curve is x - (1 - e^-x), and from 1 it rises toward 1
   * exponentially. Both pieces meet at about 0.368 when x is 1.
   */
  public static float applyViscousFluid(float alpha) {
    float sc = alpha * 8.0F;
    return sc < 1.0F ? sc - (1.0F - (float) Math.exp(-sc)) : (1.0F - (float) Math.exp(1.0F - sc)) * 0.63212055F + 0.36787945F;
  }

  @Override
  public final float getInterpolation(float input) {
    float interpolated = normalizer * applyViscousFluid(input);
    // Zero stays zero, and every positive value gets the residual offset added.
    return interpolated > 0.0F ? interpolated + offset : interpolated;
  }
}
