/*
 * Builds the view binding for the arrange_item_directory layout, whose root is a FrameLayout. bind
 * looks up four ids, titleText, leftIcon, rightIcon and viewLine, in that order. It stores them
 * with the root in the matching fields. The first id that fails to resolve is named in a
 * NullPointerException, and no binding is returned.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ArrangeItemDirectoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * Filled from R.id.viewLine by bind, not from an id named divider, and its type is only View.
   */
  @NonNull
  public final View divider;

  /**
   * The parameter order, root then title, left icon, right icon and divider, is the order bind
   * passes its lookups in.
   */
  public ArrangeItemDirectoryBinding(@NonNull FrameLayout rootView,
      @NonNull TypeFaceTextView titleText, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull View divider) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.divider = divider;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrangeItemDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrangeItemDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the inflater apply the parent's layout
    // params; addView below attaches the root only on request.
    View root = inflater.inflate(R.layout.arrange_item_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrangeItemDirectoryBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be named in the error.
    int id;
    // A null from any of the four lookups breaks out of this block with id set to that lookup's
    // id, skipping the constructor.
    missingId: {
      id = R.id.titleText;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findView(R.id.titleText, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = (ImageView) ViewFinder.findView(R.id.leftIcon, rootView);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) ViewFinder.findView(R.id.rightIcon, rootView);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // No cast is applied, so any view type with this id is accepted as the divider.
      View viewLine = ViewFinder.findView(R.id.viewLine, rootView);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups pass; a root that is not a FrameLayout
      // throws ClassCastException here.
      return new ArrangeItemDirectoryBinding((FrameLayout) rootView, titleText, leftIcon, rightIcon,
          viewLine);
    }
    // For example, if leftIcon is missing, titleText passes, the break happens with id equal to
    // R.id.leftIcon, and rightIcon and viewLine are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
