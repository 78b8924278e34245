/*
 * Binds the dialog_nearby_permission layout, holding the title, icon, animation, message and two
 * text views that act as actions. inflate inflates the layout and passes the root to bind, which
 * checks eight IDs in order and throws at the first one not found. contentLayer and
 * cardContentContainer must exist, but only six views are kept.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.helper.widget.Layer;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;

import androidx.viewbinding.ViewBinding;

public final class DialogNearbyPermissionBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a LinearLayout; bind casts to that class.
   */
  public final LinearLayout rootView;

  public final TypeFaceTextView titleText;

  public final ImageView iconImage;

  public final LottieAnimationView animationView;

  public final TypeFaceTextView messageText;

  public final TypeFaceTextView confirmText;

  public final TypeFaceTextView cancelText;

  /**
   * Called by bind only after every lookup returned a view.
   */
  public DialogNearbyPermissionBinding(LinearLayout rootView,
      TypeFaceTextView titleText, ImageView iconImage,
      LottieAnimationView animationView, TypeFaceTextView messageText,
      TypeFaceTextView confirmText, TypeFaceTextView cancelText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.animationView = animationView;
    this.messageText = messageText;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogNearbyPermissionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogNearbyPermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does so afterwards, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_nearby_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogNearbyPermissionBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Fields get their views from IDs with other names: titleText from permissionTitle,
      // iconImage from permissionIcon and animationView from imageLottie.
      id = R.id.permissionTitle;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.permissionIcon;
      ImageView iconImage = (ImageView) ViewFinder.findView(id, rootView);
      if (iconImage == null) {
        break missingId;
      }

      // contentLayer and cardContentContainer are only required to exist; neither reaches the
      // constructor.
      id = R.id.contentLayer;
      Layer contentLayer = (Layer) ViewFinder.findView(id, rootView);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.cardContentContainer;
      LinearLayout cardContentContainer = (LinearLayout) ViewFinder.findView(id, rootView);
      if (cardContentContainer == null) {
        break missingId;
      }

      id = R.id.imageLottie;
      LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findView(id, rootView);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.messageText;
      TypeFaceTextView messageText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.confirmText;
      TypeFaceTextView confirmText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      // cancelText is filled from the ID tvLabel.
      TypeFaceTextView cancelText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (cancelText == null) {
        break missingId;
      }

      return new DialogNearbyPermissionBinding((LinearLayout) rootView, titleText, iconImage,
          animationView, messageText, confirmText, cancelText);
    }
    // For example, if every view up to confirmText is present but tvLabel is not, the message ends
    // with id/tvLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
