package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.ColorFunctionView;
import me.selnotec.imaging.view.ColorView;

import v2.a_2;

/**
 * Binding for fragment_color. It has the same five children as fragment_background, plus a leading
 * ColorFunctionView, under a LinearLayout root.
 */
public final class FragmentColorBinding implements a_2 {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the same ID that fragment_array binds as treeSelectLayout.
   */
  @NonNull
  public final ColorFunctionView viewMoStickerFont;

  @NonNull
  public final ColorView viewShapeMask;

  @NonNull
  public final RelativeLayout rlColors;

  @NonNull
  public final RelativeLayout viewEffect;

  @NonNull
  public final ImageButton ivSlctColor;

  @NonNull
  public final ImageView viewShapeMaskIv;

  public FragmentColorBinding(@NonNull LinearLayout rootView,
      @NonNull ColorFunctionView viewMoStickerFont, @NonNull ColorView viewShapeMask,
      @NonNull RelativeLayout rlColors, @NonNull RelativeLayout viewEffect,
      @NonNull ImageButton ivSlctColor, @NonNull ImageView viewShapeMaskIv) {
    this.rootView = rootView;
    this.viewMoStickerFont = viewMoStickerFont;
    this.viewShapeMask = viewShapeMask;
    this.rlColors = rlColors;
    this.viewEffect = viewEffect;
    this.ivSlctColor = ivSlctColor;
    this.viewShapeMaskIv = viewShapeMaskIv;
  }

  @Override
  @NonNull
  public final View c() {
    // Returns the inflated layout root.
    return rootView;
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is added afterwards when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the first missing view's ID for the message.
    // Lookups stop at that point.
    missingId: {
      id = 2131362230;
      ColorFunctionView viewMoStickerFont = ViewFinder.findChildView(2131362230, rootView);
      if (viewMoStickerFont == null) {
        break missingId;
      }

      id = 2131362233;
      ColorView viewShapeMask = ViewFinder.findChildView(2131362233, rootView);
      if (viewShapeMask == null) {
        break missingId;
      }

      id = 2131362663;
      RelativeLayout rlColors = ViewFinder.findChildView(2131362663, rootView);
      if (rlColors == null) {
        break missingId;
      }

      id = 2131362667;
      RelativeLayout viewEffect = ViewFinder.findChildView(2131362667, rootView);
      if (viewEffect == null) {
        break missingId;
      }

      id = 2131362668;
      ImageButton ivSlctColor = ViewFinder.findChildView(2131362668, rootView);
      if (ivSlctColor == null) {
        break missingId;
      }

      id = 2131362903;
      ImageView viewShapeMaskIv = ViewFinder.findChildView(2131362903, rootView);
      if (viewShapeMaskIv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FragmentColorBinding((LinearLayout) rootView, viewMoStickerFont, viewShapeMask,
          rlColors, viewEffect, ivSlctColor, viewShapeMaskIv);
    }
    // Reached only through a break. The numeric ID is turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
