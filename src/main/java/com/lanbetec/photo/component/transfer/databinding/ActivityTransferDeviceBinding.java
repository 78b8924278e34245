/*
 * Binds the activity_transfer_device layout, keeping the three option panels (wifiLayout,
 * hotspotLayout, qrLayout), two icons and a label as fields. inflate inflates the layout and
 * passes it to bind, which checks twenty IDs in order and throws at the first one it cannot find.
 * Fourteen of those IDs are checked only for presence, so the layout must contain them even though
 * nothing here stores a reference to them.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTransferDeviceBinding implements ViewBinding {
  /**
   * bind casts the received view to ConstraintLayout, so any other root class fails with
   * ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout wifiLayout;

  public final ConstraintLayout hotspotLayout;

  public final ConstraintLayout qrLayout;

  public final ImageView wifiIcon;

  /**
   * Filled from the view with ID backImage, not from an ID named qrIcon.
   */
  public final ImageView qrIcon;

  public final TypeFaceTextView labelText;

  /**
   * Called by bind only after every lookup has found its view.
   */
  public ActivityTransferDeviceBinding(ConstraintLayout rootView,
      ConstraintLayout wifiLayout, ConstraintLayout hotspotLayout,
      ConstraintLayout qrLayout, ImageView wifiIcon, ImageView qrIcon,
      TypeFaceTextView labelText) {
    this.rootView = rootView;
    this.wifiLayout = wifiLayout;
    this.hotspotLayout = hotspotLayout;
    this.qrLayout = qrLayout;
    this.wifiIcon = wifiIcon;
    this.qrIcon = qrIcon;
    this.labelText = labelText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityTransferDeviceBinding inflate(LayoutInflater inflater) {
    // Inflates a tree with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityTransferDeviceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does so afterwards, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_transfer_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view makes bind throw after the root may already have been added to parent.
    return bind(root);
  }

  public static ActivityTransferDeviceBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A break at any failed lookup leaves this block with id still holding the ID that was not
    // found, which the code below reports.
    missingId: {
      id = R.id.wifiLayout;
      ConstraintLayout wifiLayout = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (wifiLayout == null) {
        break missingId;
      }

      id = R.id.hotspotLayout;
      ConstraintLayout hotspotLayout = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (hotspotLayout == null) {
        break missingId;
      }

      id = R.id.qrLayout;
      ConstraintLayout qrLayout = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (qrLayout == null) {
        break missingId;
      }

      // From here, animImageView, animImageView1, animImageView2, ivBg, ivDevice and ivHotspot are
      // only required to exist; none of them is passed to the constructor.
      id = R.id.animImageView;
      ImageView animImageView = (ImageView) ViewFinder.findView(id, rootView);
      if (animImageView == null) {
        break missingId;
      }

      id = R.id.animImageView1;
      ImageView animImageView1 = (ImageView) ViewFinder.findView(id, rootView);
      if (animImageView1 == null) {
        break missingId;
      }

      id = R.id.animImageView2;
      ImageView animImageView2 = (ImageView) ViewFinder.findView(id, rootView);
      if (animImageView2 == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = (ImageView) ViewFinder.findView(id, rootView);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      ImageView ivDevice = (ImageView) ViewFinder.findView(id, rootView);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.ivHotspot;
      ImageView ivHotspot = (ImageView) ViewFinder.findView(id, rootView);
      if (ivHotspot == null) {
        break missingId;
      }

      id = R.id.wifiIcon;
      ImageView wifiIcon = (ImageView) ViewFinder.findView(id, rootView);
      if (wifiIcon == null) {
        break missingId;
      }

      id = R.id.backImage;
      ImageView qrIcon = (ImageView) ViewFinder.findView(id, rootView);
      if (qrIcon == null) {
        break missingId;
      }

      // deviceScroll, topPanel and every text view after labelText are likewise checked for
      // presence only.
      id = R.id.deviceScroll;
      NestedScrollView deviceScroll = (NestedScrollView) ViewFinder.findView(id, rootView);
      if (deviceScroll == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.labelText;
      TypeFaceTextView labelText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.qrSubText;
      TypeFaceTextView qrSubText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (qrSubText == null) {
        break missingId;
      }

      id = R.id.qrTitleText;
      TypeFaceTextView qrTitleText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (qrTitleText == null) {
        break missingId;
      }

      id = R.id.subText;
      TypeFaceTextView subText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (subText == null) {
        break missingId;
      }

      id = R.id.wifiSubText;
      TypeFaceTextView wifiSubText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (wifiSubText == null) {
        break missingId;
      }

      id = R.id.wifiTitleText;
      TypeFaceTextView wifiTitleText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (wifiTitleText == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TypeFaceTextView tvLabel = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded.
      return new ActivityTransferDeviceBinding((ConstraintLayout) rootView, wifiLayout, hotspotLayout,
          qrLayout, wifiIcon, qrIcon, labelText);
    }
    // For example, if the three panels are found but animImageView is not, the fourth check breaks
    // out and the message ends with id/animImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
