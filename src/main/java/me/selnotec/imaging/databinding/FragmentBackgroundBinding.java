/*
 * Binds the background fragment layout, requiring a color view, two relative layouts, an image
 * button and an image view under a FrameLayout root. bind looks them up in a fixed order, stops at
 * the first null and throws with that view's resource name; when all are found, every one is
 * stored together with the root.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.ColorView;

import androidx.viewbinding.ViewBinding;

public final class FragmentBackgroundBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ColorView viewShapeMask;

  @NonNull
  public final RelativeLayout rlColors;

  @NonNull
  public final RelativeLayout viewEffect;

  @NonNull
  public final ImageButton ivSlctColor;

  /**
   * Declared last in the constructor and filled from the last lookup in bind.
   */
  @NonNull
  public final ImageView viewShapeMaskIv;

  public FragmentBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull ColorView viewShapeMask, @NonNull RelativeLayout rlColors,
      @NonNull RelativeLayout viewEffect, @NonNull ImageButton ivSlctColor,
      @NonNull ImageView viewShapeMaskIv) {
    this.rootView = rootView;
    this.viewShapeMask = viewShapeMask;
    this.rlColors = rlColors;
    this.viewEffect = viewEffect;
    this.ivSlctColor = ivSlctColor;
    this.viewShapeMaskIv = viewShapeMaskIv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind always gets the layout's own root; attaching, if
    // requested, happens through addView.
    View root = inflater.inflate(R.layout.fragment_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; its value at a break names the missing view.
    int id;
    missingId: {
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
      // Typed as ImageButton here; a different view class at this ID fails with
      // ClassCastException.
      ImageButton ivSlctColor = ViewFinder.findChildView(2131362668, rootView);
      if (ivSlctColor == null) {
        break missingId;
      }

      id = 2131362903;
      ImageView viewShapeMaskIv = ViewFinder.findChildView(2131362903, rootView);
      if (viewShapeMaskIv == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the root must be a FrameLayout.
      return new FragmentBackgroundBinding((FrameLayout) rootView, viewShapeMask, rlColors,
          viewEffect, ivSlctColor, viewShapeMaskIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException with the resource name appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
