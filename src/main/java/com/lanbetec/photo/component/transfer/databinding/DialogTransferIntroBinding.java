/*
 * Binds a layout with a LinearLayout root and keeps an icon image, two text views, and the
 * btnCancel and btnOk text views. inflate inflates the layout, attaches it only on request, and
 * delegates to bind. bind requires every listed child, including several image and text views it
 * does not keep, and throws a NullPointerException naming the first one absent. The constructor
 * sets only four fields, so bind assigns btnCancel and btnOk on the new instance before returning
 * it.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import com.lanbetec.photo.component.transfer.R;

import androidx.viewbinding.ViewBinding;

public final class DialogTransferIntroBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final TypeFaceTextView descriptionText;

  @NonNull
  public final ImageView iconImage;

  /** The dialog's cancel and confirm buttons (required: bind fails without them). */
  @NonNull
  public TypeFaceTextView btnCancel;

  @NonNull
  public TypeFaceTextView btnOk;

  /**
   * The icon comes first and the root second in this parameter list. btnCancel and btnOk are not
   * set here and hold null until assigned, as bind does.
   */
  public DialogTransferIntroBinding(@NonNull ImageView iconImage,
      @NonNull LinearLayout rootLayout, @NonNull TypeFaceTextView titleText,
      @NonNull TypeFaceTextView descriptionText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogTransferIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTransferIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive LayoutParams from it while
    // still returning the layout root, which bind casts to LinearLayout.
    View root = inflater.inflate(2131558643, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTransferIntroBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // The view found here ends up as titleText and the one at the next id as descriptionText,
      // through the constructor arguments at the end.
      id = 2131361816;
      TypeFaceTextView container = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = 2131362097;
      TypeFaceTextView description = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (description == null) {
        break missingId;
      }

      id = 2131362831;
      ImageView iconContainer = (ImageView) ViewFinder.findViewById(id, rootView);
      if (iconContainer == null) {
        break missingId;
      }

      id = 2131362947;
      // The AppCompatImageView and TypeFaceTextView lookups from here up to the button ids are
      // presence checks only. None of them is kept, but any one being absent still makes bind
      // throw.
      AppCompatImageView orbitContainer = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
      if (orbitContainer == null) {
        break missingId;
      }

      id = 2131362948;
      AppCompatImageView wave116 = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
      if (wave116 == null) {
        break missingId;
      }

      id = 2131362949;
      AppCompatImageView wave265 = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
      if (wave265 == null) {
        break missingId;
      }

      id = 2131362950;
      AppCompatImageView wave27315 = (AppCompatImageView) ViewFinder.findViewById(id, rootView);
      if (wave27315 == null) {
        break missingId;
      }

      id = 2131364222;
      TypeFaceTextView wave450 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (wave450 == null) {
        break missingId;
      }

      id = 2131364223;
      TypeFaceTextView wave595 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (wave595 == null) {
        break missingId;
      }

      id = 2131364224;
      TypeFaceTextView wave96 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (wave96 == null) {
        break missingId;
      }

      id = 2131364225;
      TypeFaceTextView wifi1625 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (wifi1625 == null) {
        break missingId;
      }

      id = 2131364226;
      TypeFaceTextView wifi2187 = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (wifi2187 == null) {
        break missingId;
      }

      // Unlike the others, the two button ids are referenced by name. They are still required and
      // fail through the same break path.
      id = R.id.btn_cancel;
      TypeFaceTextView btnCancel = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TypeFaceTextView btnOk = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (btnOk == null) {
        break missingId;
      }

      // The arguments follow the constructor's order: iconContainer becomes iconImage, container
      // becomes titleText and description becomes descriptionText.
      DialogTransferIntroBinding binding = new DialogTransferIntroBinding(iconContainer,
          (LinearLayout) rootView, container, description);
      // Assigned after construction because the constructor has no parameters for them; a caller
      // of bind always receives both already set.
      binding.btnCancel = btnCancel;
      binding.btnOk = btnOk;
      return binding;
    }
    // Reached only after a break, with id holding the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
