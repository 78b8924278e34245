/*
 * Inflates a layout whose root is a ConstraintLayout, or wraps one already inflated, and exposes
 * four of its child views: two images and two text views. bind checks five ids in a fixed order.
 * On the first missing one it throws a NullPointerException with that id's resource name. It
 * builds the binding only when all five are present.
 */
package phone.cleaner.cache.junk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class JunkItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TypeFaceTextView sizeText;

  public JunkItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowImage,
      @NonNull ImageView iconImage, @NonNull TextView nameText,
      @NonNull TypeFaceTextView sizeText) {
    // Fields are final, so the binding keeps the views it was built with; bind supplies them only
    // after each passes its null check.
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens by hand below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(2131558829, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // A break from any failed lookup skips the return, so the throw below sees id set to the view
    // that was missing.
    missingId: {
      id = 2131362151;
      ImageView arrowImage = (ImageView) ViewFinder.findChildViewById(2131362151, rootView);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131362676;
      ImageView iconImage = (ImageView) ViewFinder.findChildViewById(2131362676, rootView);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362783;
      ConstraintLayout root = (ConstraintLayout) ViewFinder.findChildViewById(2131362783, rootView);
      if (root == null) {
        break missingId;
      }

      id = 2131363246;
      TextView nameText = (TextView) ViewFinder.findChildViewById(2131363246, rootView);
      if (nameText == null) {
        break missingId;
      }

      id = 2131363638;
      TypeFaceTextView sizeText =
          (TypeFaceTextView) ViewFinder.findChildViewById(2131363638, rootView);
      if (sizeText == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root is
      // another type.
      return new JunkItemBinding((ConstraintLayout) rootView, arrowImage, iconImage, nameText,
          sizeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
