/*
 * Binds the font list layout, whose root frame holds one RecyclerView. The inflate methods build
 * the layout and pass its root to bind. bind looks up the RecyclerView by id and keeps it in a
 * final field. If the lookup fails, bind throws a NullPointerException that names the id.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentImgSubfontBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentImgSubfontBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImgSubfontBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImgSubfontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach stays false lets the inflater size the root from the
    // parent's layout params; addView then attaches it only when asked, and that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_img_subfont, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImgSubfontBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView =
          (RecyclerView) ViewFinder.findChildViewById(R.id.recyclerView, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw.
      return new FragmentImgSubfontBinding((FrameLayout) rootView, recyclerView);
    }
    // The message carries the resource name of the one id checked here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
