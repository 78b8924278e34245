/*
 * Binds the array fragment layout: bind requires three image views and a color function view under
 * a ConstraintLayout root and stores all four. Lookups run in declaration order, and the first one
 * that returns null ends binding with an exception naming that view's resource.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.ColorFunctionView;

import androidx.viewbinding.ViewBinding;

public final class FragmentArrayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ColorFunctionView treeSelectLayout;

  /**
   * Parameters follow the order in which bind looks the views up.
   */
  public FragmentArrayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ColorFunctionView treeSelectLayout) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.treeSelectLayout = treeSelectLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArrayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_array, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArrayBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path below knows which ID failed.
    int id;
    missingId: {
      id = 2131361996;
      ImageView firstImage = ViewFinder.findChildView(2131361996, rootView);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131361997;
      ImageView secondImage = ViewFinder.findChildView(2131361997, rootView);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131361998;
      ImageView thirdImage = ViewFinder.findChildView(2131361998, rootView);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362230;
      ColorFunctionView treeSelectLayout = ViewFinder.findChildView(2131362230, rootView);
      if (treeSelectLayout == null) {
        break missingId;
      }

      // All four children exist here; only the ConstraintLayout cast of the root can still fail.
      return new FragmentArrayBinding((ConstraintLayout) rootView, firstImage, secondImage,
          thirdImage, treeSelectLayout);
    }
    // Builds the message from the resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
