/*
 * Holds typed references to the views of the activity_transfer_data layout so callers can reach
 * them without looking each one up again. A caller either uses inflate, which inflates the layout
 * and hands the result to bind, or calls bind on a view tree it already has. bind checks sixteen
 * IDs in a fixed order and builds the object only when every one is found; otherwise it throws and
 * names the first ID that was missing. All fields are final and are set once in the constructor.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;
import com.lanbetec.photo.component.transfer.ui.widget.GradientProgressView;

import androidx.viewbinding.ViewBinding;

public final class ActivityTransferDataBinding implements ViewBinding {
  /**
   * The top of the tree. bind casts whatever view it receives to ConstraintLayout, so a root of
   * another type fails with ClassCastException instead of the missing-view error.
   */
  public final ConstraintLayout rootView;

  public final LottieAnimationView loadingAnimation;

  public final Group contentGroup;

  public final ImageView iconImage;

  public final AppCompatImageView backImage;

  public final LottieAnimationView syncAnimation;

  public final GradientProgressView progressView;

  public final RecyclerView deviceList;

  public final FrameLayout container;

  public final TypeFaceTextView titleText;

  public final TypeFaceTextView subtitleText;

  public final TypeFaceTextView statusText;

  public final TypeFaceTextView countText;

  public final ViewStub stub;

  /**
   * Stores the references exactly as given; bind calls it only after every lookup returned a
   * non-null view.
   */
  public ActivityTransferDataBinding(ConstraintLayout rootView,
      LottieAnimationView loadingAnimation, Group contentGroup,
      ImageView iconImage, AppCompatImageView backImage,
      LottieAnimationView syncAnimation, GradientProgressView progressView,
      RecyclerView deviceList, FrameLayout container,
      TypeFaceTextView titleText, TypeFaceTextView subtitleText,
      TypeFaceTextView statusText, TypeFaceTextView countText,
      ViewStub stub) {
    this.rootView = rootView;
    this.loadingAnimation = loadingAnimation;
    this.contentGroup = contentGroup;
    this.iconImage = iconImage;
    this.backImage = backImage;
    this.syncAnimation = syncAnimation;
    this.progressView = progressView;
    this.deviceList = deviceList;
    this.container = container;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.countText = countText;
    this.stub = stub;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityTransferDataBinding inflate(LayoutInflater inflater) {
    // Inflates a tree with no parent, so the caller must attach getRoot() to a window or parent
    // itself.
    return inflate(inflater, null, false);
  }

  public static ActivityTransferDataBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the root by hand afterwards, so the parent still
    // supplies layout parameters but attachment happens only on request; attachToParent true
    // therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_transfer_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  public static ActivityTransferDataBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A break at the first failed lookup leaves this block, and id still holds that lookup's ID;
    // the code after the block reports it.
    missingId: {
      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = (LottieAnimationView) ViewFinder.findView(id, rootView);
      if (loadingAnimation == null) {
        break missingId;
      }

      // mainSection, headerSection and topPanel are looked up only to require that they exist;
      // bind fails without them, but they are not passed to the constructor.
      id = R.id.mainSection;
      ConstraintLayout mainSection = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (mainSection == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      // Each cast assumes the view under that ID has the declared class; a view of another class
      // throws ClassCastException here.
      Group contentGroup = (Group) ViewFinder.findView(id, rootView);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = (ImageView) ViewFinder.findView(id, rootView);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.backImage;
      AppCompatImageView backImage = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.headerSection;
      LinearLayout headerSection = (LinearLayout) ViewFinder.findView(id, rootView);
      if (headerSection == null) {
        break missingId;
      }

      id = R.id.syncAnimation;
      LottieAnimationView syncAnimation = (LottieAnimationView) ViewFinder.findView(id, rootView);
      if (syncAnimation == null) {
        break missingId;
      }

      id = R.id.progressView;
      GradientProgressView progressView = (GradientProgressView) ViewFinder.findView(id, rootView);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.deviceList;
      RecyclerView deviceList = (RecyclerView) ViewFinder.findView(id, rootView);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findView(id, rootView);
      if (container == null) {
        break missingId;
      }

      id = R.id.titleText;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TypeFaceTextView subtitleText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TypeFaceTextView statusText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.countText;
      TypeFaceTextView countText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (countText == null) {
        break missingId;
      }

      id = R.id.stub;
      ViewStub stub = (ViewStub) ViewFinder.findView(id, rootView);
      if (stub == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view.
      return new ActivityTransferDataBinding((ConstraintLayout) rootView, loadingAnimation,
          contentGroup, iconImage, backImage, syncAnimation, progressView, deviceList, container,
          titleText, subtitleText, statusText, countText, stub);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry. For example,
    // if loadingAnimation is found but mainSection is not, the lookups stop at the second step and
    // the message ends with id/mainSection.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to recover from an incomplete layout must catch this NullPointerException
    // around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
