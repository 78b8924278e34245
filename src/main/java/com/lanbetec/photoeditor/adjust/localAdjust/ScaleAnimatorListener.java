/*
 * When a scale animation finishes, clears the animating flag on its own shape and on the view's
 * lastScopeShape, if there is one, then asks the view's callback to refresh.
 */
package com.lanbetec.photoeditor.adjust.localAdjust;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScaleAnimatorListener extends AnimatorListenerAdapter {

  public final PartScaleTouchView view;
  public final AdjustShape shape;


  public ScaleAnimatorListener(PartScaleTouchView view, AdjustShape shape) {
    this.view = view;
    this.shape = shape;
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    shape.isAnimating = false;

    AdjustShape lastScopeShape = view.lastScopeShape;
    if (lastScopeShape != null) {
      lastScopeShape.isAnimating = false;
    }
    // The refresh runs only after both flags are cleared, so a redraw sees neither shape as
    // animating.
    PartScaleTouchView.Callback2 callback = this.view.callback;
    if (callback != null) {
      callback.onRefresh();
    }

  }
}
