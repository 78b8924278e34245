/*
 * Binds the download dialog layout to typed fields: inflate creates the view tree and bind
 * verifies nine required children in a fixed order. Only the button, two of the five image views
 * and the first of the two text views are kept alongside the root; the remaining lookups only make
 * binding fail when their view is absent.
 */
package me.selnotec.imaging.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import me.selnotec.imaging.R;

import androidx.viewbinding.ViewBinding;

public final class DialogDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Holds the view from the third image lookup, which is also named imageView3 in bind.
   */
  @NonNull
  public final ImageView imageView3;

  /**
   * Holds the view from the fourth image lookup.
   */
  @NonNull
  public final ImageView imageView4;

  /**
   * Holds the first TextView lookup; the second is checked but not kept.
   */
  @NonNull
  public final TextView textView;

  public DialogDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the tree itself; addView does it, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path can report exactly which view was missing.
    int id;
    missingId: {
      id = 2131362093;
      Button button = ViewFinder.findChildView(2131362093, rootView);
      if (button == null) {
        break missingId;
      }

      id = 2131362824;
      ImageView imageView = ViewFinder.findChildView(2131362824, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362825;
      ImageView imageView2 = ViewFinder.findChildView(2131362825, rootView);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131362831;
      ImageView imageView3 = ViewFinder.findChildView(2131362831, rootView);
      if (imageView3 == null) {
        break missingId;
      }

      id = 2131362859;
      ImageView imageView4 = ViewFinder.findChildView(2131362859, rootView);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131362951;
      ImageView imageView5 = ViewFinder.findChildView(2131362951, rootView);
      if (imageView5 == null) {
        break missingId;
      }

      id = 2131363464;
      RelativeLayout relativeLayout = ViewFinder.findChildView(2131363464, rootView);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131364079;
      TextView textView = ViewFinder.findChildView(2131364079, rootView);
      if (textView == null) {
        break missingId;
      }

      id = 2131364218;
      TextView textView2 = ViewFinder.findChildView(2131364218, rootView);
      if (textView2 == null) {
        break missingId;
      }

      // Arguments follow the constructor order of root, button, imageView3, imageView4 and
      // textView; the root cast fails if the layout's top view is not a ConstraintLayout.
      return new DialogDownloadBinding((ConstraintLayout) rootView, button, imageView3,
          imageView4, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception is a NullPointerException carrying the resource name, not a null value
    // from the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
