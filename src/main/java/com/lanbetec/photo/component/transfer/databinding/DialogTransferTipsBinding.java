/*
 * Binds a layout with a ConstraintLayout root and keeps a title text view, an image view and two
 * tip text views. inflate inflates the layout, optionally attaches it, and calls bind. bind
 * requires six children in a fixed order and throws a NullPointerException naming the first one
 * absent.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class DialogTransferTipsBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final ImageView tipImage;

  @NonNull
  public final TypeFaceTextView firstTipText;

  @NonNull
  public final TypeFaceTextView secondTipText;

  public DialogTransferTipsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TypeFaceTextView titleText, @NonNull ImageView tipImage,
      @NonNull TypeFaceTextView firstTipText, @NonNull TypeFaceTextView secondTipText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.tipImage = tipImage;
    this.firstTipText = firstTipText;
    this.secondTipText = secondTipText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogTransferTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root. addView runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(2131558647, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferTipsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // id names the view being looked up, so a break reports it; a found view of another type
      // fails the cast with ClassCastException.
      id = 2131362085;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362831;
      ImageView tipImage = (ImageView) ViewFinder.findViewById(id, rootView);
      if (tipImage == null) {
        break missingId;
      }

      // img1 and txt1 are required but not stored in the binding.
      id = 2131362871;
      AppCompatImageView img1 = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
      if (img1 == null) {
        break missingId;
      }

      id = 2131363969;
      TypeFaceTextView txt1 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txt1 == null) {
        break missingId;
      }

      id = 2131363912;
      TypeFaceTextView txt2 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txt2 == null) {
        break missingId;
      }

      id = 2131364222;
      TypeFaceTextView txt3 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (txt3 == null) {
        break missingId;
      }

      // txt2 becomes firstTipText and txt3 becomes secondTipText. txt1 is not passed, so
      // firstTipText is the second view found among the txt lookups. The root cast requires a
      // ConstraintLayout.
      return new DialogTransferTipsBinding((ConstraintLayout) rootView, titleText, tipImage, txt2,
          txt3);
    }
    // Only reached after a break. getResourceName throws Resources.NotFoundException for an id the
    // resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
