/*
 * Ties a popup window's lifetime to an animation. The view's keepPopup flag is raised while the
 * animation runs; at its end the popup is dismissed and the flag cleared.
 */
package com.lanbetec.photoeditor.adjust.localAdjust;

import android.view.animation.Animation;
import android.widget.PopupWindow;

public final class PopupAnimationListener implements Animation.AnimationListener {

  public final PartScaleTouchView view;
  public final PopupWindow popupWindow;

  public PopupAnimationListener(PartScaleTouchView view, PopupWindow popupWindow) {
    this.view = view;
    this.popupWindow = popupWindow;
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    view.keepPopup = true;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    // The window is dismissed before the flag is cleared, so keepPopup stays true until the window
    // is gone.
    popupWindow.dismiss();
    view.keepPopup = false;
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {

  }
}
