/*
 * Binds the crop toolbar layout under a LinearLayout root. The inflate methods build the layout
 * and pass its root to bind. bind checks that three image buttons and a title exist, in a fixed
 * order. The binding keeps only the root. A missing child ends the checks with a
 * NullPointerException naming its id.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class ImageEditClipLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ImageEditClipLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEditClipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEditClipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_edit_clip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEditClipLayoutBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when more than one child is
      // missing. For example, with both imgOkFourCorner and imgReset absent, only imgOkFourCorner
      // is named.
      id = R.id.imgCancelFourCorner;
      ImageButton imgCancelFourCorner =
          (ImageButton) ViewFinder.findChildViewById(R.id.imgCancelFourCorner, rootView);
      if (imgCancelFourCorner == null) {
        break missingId;
      }

      id = R.id.imgOkFourCorner;
      ImageButton imgOkFourCorner =
          (ImageButton) ViewFinder.findChildViewById(R.id.imgOkFourCorner, rootView);
      if (imgOkFourCorner == null) {
        break missingId;
      }

      id = R.id.imgReset;
      ImageButton imgReset = (ImageButton) ViewFinder.findChildViewById(R.id.imgReset, rootView);
      if (imgReset == null) {
        break missingId;
      }

      // The title is looked up by a numeric id instead of an R.id name; setting id first keeps its
      // failure message the same kind as the others.
      id = 2131363957;
      TextView clipTitle = (TextView) ViewFinder.findChildViewById(2131363957, rootView);
      if (clipTitle == null) {
        break missingId;
      }

      // The children found above are only existence checks, and the returned binding holds just
      // the cast root.
      return new ImageEditClipLayoutBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
