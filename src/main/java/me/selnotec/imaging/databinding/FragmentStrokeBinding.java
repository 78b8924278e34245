/*
 * Binds the stroke settings layout: a ConstraintLayout root holding a color view, a handle button,
 * an empty-state image, a color row and a RecyclerView. The inflate methods build the layout and
 * pass its root to bind. bind looks up six children by id in a fixed order and builds the binding
 * only when all of them are found. Otherwise it throws a NullPointerException naming the first
 * missing id. The rl field and getRoot refer to the same root object.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;
import me.selnotec.imaging.view.ColorView;

import androidx.viewbinding.ViewBinding;

public final class FragmentStrokeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ColorView colorView;

  @NonNull
  public final RelativeLayout fl;

  @NonNull
  public final ImageButton ibStrokeHandle;

  @NonNull
  public final ImageView ivEmptyDefault;

  @NonNull
  public final LinearLayout linearLayoutColor;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the root itself; bind assigns the cast root here as well as to rootView.
   */
  @NonNull
  public final ConstraintLayout rl;

  public FragmentStrokeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ColorView colorView, @NonNull RelativeLayout fl,
      @NonNull ImageButton ibStrokeHandle, @NonNull ImageView ivEmptyDefault,
      @NonNull LinearLayout linearLayoutColor, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout rl) {
    this.rootView = rootView;
    this.colorView = colorView;
    this.fl = fl;
    this.ibStrokeHandle = ibStrokeHandle;
    this.ivEmptyDefault = ivEmptyDefault;
    this.linearLayoutColor = linearLayoutColor;
    this.recyclerView = recyclerView;
    this.rl = rl;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStrokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStrokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_stroke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStrokeBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.colorView;
      ColorView colorView = (ColorView) ViewFinder.findChildViewById(R.id.colorView, rootView);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.fl;
      RelativeLayout fl = (RelativeLayout) ViewFinder.findChildViewById(R.id.fl, rootView);
      if (fl == null) {
        break missingId;
      }

      id = R.id.ib_stroke_handle;
      ImageButton ibStrokeHandle =
          (ImageButton) ViewFinder.findChildViewById(R.id.ib_stroke_handle, rootView);
      if (ibStrokeHandle == null) {
        break missingId;
      }

      id = R.id.iv_empty_default;
      ImageView ivEmptyDefault =
          (ImageView) ViewFinder.findChildViewById(R.id.iv_empty_default, rootView);
      if (ivEmptyDefault == null) {
        break missingId;
      }

      id = R.id.linear_layout_color;
      LinearLayout linearLayoutColor =
          (LinearLayout) ViewFinder.findChildViewById(R.id.linear_layout_color, rootView);
      if (linearLayoutColor == null) {
        break missingId;
      }

      // This lookup uses a numeric id instead of an R.id name. Because it is still stored in id
      // first, a failure is reported through its resource name like the other lookups.
      id = 2131363524;
      RecyclerView recyclerView =
          (RecyclerView) ViewFinder.findChildViewById(2131363524, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup is made for this field: it reuses the root, which must be a ConstraintLayout.
      ConstraintLayout rl = (ConstraintLayout) rootView;

      // The same root object fills both the rootView and rl parameters.
      return new FragmentStrokeBinding((ConstraintLayout) rootView, colorView, fl, ibStrokeHandle,
          ivEmptyDefault, linearLayoutColor, recyclerView, rl);
    }
    // The failure message names the id that was set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
