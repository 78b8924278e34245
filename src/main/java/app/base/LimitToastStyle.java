/*
 * Toast style for the com.hjq.toast library that supplies one prebuilt LimitLayout as the toast
 * view. It uses the gravity and vertical offset given at construction, with zero horizontal offset
 * and zero margins.
 */
package app.base;

import android.content.Context;
import android.view.View;

import com.ga.editor.basecommon.LimitLayout;
import com.hjq.toast.config.IToastStyle;

public final class LimitToastStyle implements IToastStyle<View> {
  public final LimitLayout view;
  public final int gravity;
  public final int yOffset;

  public LimitToastStyle(LimitLayout view, int gravity, int yOffset) {
    this.view = view;
    this.gravity = gravity;
    this.yOffset = yOffset;
  }

  @Override
  public View createView(Context context) {
    // Ignores the passed context and returns the same view instance on every call.
    return view;
  }

  @Override
  public int getGravity() {
    return gravity;
  }

  @Override
  public int getXOffset() {
    return 0;
  }

  @Override
  public int getYOffset() {
    return yOffset;
  }

  @Override
  public float getHorizontalMargin() {
    return 0;
  }

  @Override
  public float getVerticalMargin() {
    return 0;
  }
}
