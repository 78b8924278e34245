/*
 * Binds a color list item, a FrameLayout root holding one CommonColorView. The inflate methods
 * build the layout and pass its root to bind. bind looks up the color view by id and stores it
 * with the root. A missing view throws a NullPointerException naming its id.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.CommonColorView;

import androidx.viewbinding.ViewBinding;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Set only from a successful lookup in bind, so it is never null once the binding exists.
   */
  @NonNull
  public final CommonColorView commonColorView;

  public ItemColorBinding(@NonNull FrameLayout rootView,
      @NonNull CommonColorView commonColorView) {
    this.rootView = rootView;
    this.commonColorView = commonColorView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the root is returned unattached; the addView call below adds it when the
    // caller asks and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.commonColorView;
      CommonColorView commonColorView =
          (CommonColorView) ViewFinder.findChildViewById(R.id.commonColorView, rootView);
      if (commonColorView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws before the binding is built.
      return new ItemColorBinding((FrameLayout) rootView, commonColorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
