/*
 * Gives typed access to the views of the activity_transfer_data_sync layout, including a nested
 * binding for an included block. Control runs from inflate into bind, which checks twenty-seven
 * IDs in a fixed order, stops at the first one not found and reports it, and constructs the object
 * only when all are present. Ten of the IDs are checked only for presence and are not stored.
 * waitingGroup, syncGroup and doneGroup are ConstraintLayout Group helpers, whose visibility
 * setting applies to all the views each one references. Several fields take their value from an ID
 * with a different name, so the field name alone does not tell which view in the layout it refers
 * to.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;
import com.lanbetec.photo.component.transfer.ui.widget.TransferPieChartView;

import androidx.viewbinding.ViewBinding;

public final class ActivityTransferDataSyncBinding implements ViewBinding {
  /**
   * bind casts the received view to ConstraintLayout, so the layout's root must be of that class.
   */
  public final ConstraintLayout rootView;

  public final TypeFaceButton actionButton;

  public final Group waitingGroup;

  public final Group syncGroup;

  public final Group doneGroup;

  /**
   * Holds a binding object built from the included view, not the view itself; its own fields reach
   * the views inside that block.
   */
  public final LayoutSpaceWaitClearBinding waitClearLayout;

  public final AppCompatImageView leftStatusIcon;

  public final AppCompatImageView rightStatusIcon;

  /**
   * Filled from the view with ID backImage, not from an ID named statusImage.
   */
  public final ImageView statusImage;

  /**
   * Filled from the ID syncTitleText; subtitleText likewise comes from syncSubtitleText.
   */
  public final TypeFaceTextView titleText;

  public final TypeFaceTextView subtitleText;

  public final TypeFaceTextView detailText;

  public final TypeFaceTextView hintText;

  public final TypeFaceTextView valueText;

  public final TypeFaceTextView sizeText;

  /**
   * Filled from the ID tvLabel.
   */
  public final TypeFaceTextView countText;

  public final TypeFaceTextView percentText;

  public final TransferPieChartView pieChart;

  /**
   * Receives references in the same order bind resolves them; bind calls it only when none is
   * null.
   */
  public ActivityTransferDataSyncBinding(ConstraintLayout rootView,
      TypeFaceButton actionButton, Group waitingGroup, Group syncGroup,
      Group doneGroup, LayoutSpaceWaitClearBinding waitClearLayout,
      AppCompatImageView leftStatusIcon, AppCompatImageView rightStatusIcon,
      ImageView statusImage, TypeFaceTextView titleText,
      TypeFaceTextView subtitleText, TypeFaceTextView detailText,
      TypeFaceTextView hintText, TypeFaceTextView valueText,
      TypeFaceTextView sizeText, TypeFaceTextView countText,
      TypeFaceTextView percentText, TransferPieChartView pieChart) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.waitingGroup = waitingGroup;
    this.syncGroup = syncGroup;
    this.doneGroup = doneGroup;
    this.waitClearLayout = waitClearLayout;
    this.leftStatusIcon = leftStatusIcon;
    this.rightStatusIcon = rightStatusIcon;
    this.statusImage = statusImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.hintText = hintText;
    this.valueText = valueText;
    this.sizeText = sizeText;
    this.countText = countText;
    this.percentText = percentText;
    this.pieChart = pieChart;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ActivityTransferDataSyncBinding inflate(LayoutInflater inflater) {
    // Returns a tree that is not attached to any parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ActivityTransferDataSyncBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is off during inflation and done with addView afterwards, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_transfer_data_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw after the root has already been added to parent.
    return bind(root);
  }

  public static ActivityTransferDataSyncBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // A break at any failed lookup leaves this block with id still holding the ID that was not
    // found.
    missingId: {
      // animMain, animLeft, bottomPanel, contentHolder, statusArrow, contentScroll, topPanel,
      // middleSection, subtitleStatic and textView10 are only required to exist; bind throws if
      // any is missing, yet none reaches the constructor.
      id = R.id.animMain;
      LottieAnimationView animMain = (LottieAnimationView) ViewFinder.findView(id, rootView);
      if (animMain == null) {
        break missingId;
      }

      id = R.id.actionButton;
      TypeFaceButton actionButton = (TypeFaceButton) ViewFinder.findView(id, rootView);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.animLeft;
      LottieAnimationView animLeft = (LottieAnimationView) ViewFinder.findView(id, rootView);
      if (animLeft == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      ConstraintLayout bottomPanel = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.contentHolder;
      ConstraintLayout contentHolder = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (contentHolder == null) {
        break missingId;
      }

      id = R.id.waitingGroup;
      Group waitingGroup = (Group) ViewFinder.findView(id, rootView);
      if (waitingGroup == null) {
        break missingId;
      }

      id = R.id.syncGroup;
      Group syncGroup = (Group) ViewFinder.findView(id, rootView);
      if (syncGroup == null) {
        break missingId;
      }

      id = R.id.doneGroup;
      Group doneGroup = (Group) ViewFinder.findView(id, rootView);
      if (doneGroup == null) {
        break missingId;
      }

      id = R.id.waitClearLayout;
      // Looked up as a plain View because only its presence and its subtree matter here; no cast
      // is applied.
      View waitClearLayout = ViewFinder.findView(id, rootView);
      if (waitClearLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so LayoutSpaceWaitClearBinding.bind never receives
      // null from this method; it resolves views inside that subtree, not under rootView as a
      // whole.
      LayoutSpaceWaitClearBinding binding_waitClearLayout = LayoutSpaceWaitClearBinding.bind(waitClearLayout);

      id = R.id.leftStatusIcon;
      AppCompatImageView leftStatusIcon = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (leftStatusIcon == null) {
        break missingId;
      }

      id = R.id.rightStatusIcon;
      AppCompatImageView rightStatusIcon = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (rightStatusIcon == null) {
        break missingId;
      }

      // The ID backImage also exists in other layouts; this lookup searches only under this
      // rootView.
      id = R.id.backImage;
      ImageView statusImage = (ImageView) ViewFinder.findView(id, rootView);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusArrow;
      AppCompatImageView statusArrow = (AppCompatImageView) ViewFinder.findView(id, rootView);
      if (statusArrow == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      NestedScrollView contentScroll = (NestedScrollView) ViewFinder.findView(id, rootView);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.topPanel;
      ConstraintLayout topPanel = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.middleSection;
      ConstraintLayout middleSection = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (middleSection == null) {
        break missingId;
      }

      id = R.id.syncTitleText;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleStatic;
      TypeFaceTextView subtitleStatic = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (subtitleStatic == null) {
        break missingId;
      }

      id = R.id.syncSubtitleText;
      TypeFaceTextView subtitleText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TypeFaceTextView detailText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TypeFaceTextView hintText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TypeFaceTextView valueText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.sizeText;
      TypeFaceTextView sizeText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (sizeText == null) {
        break missingId;
      }

      // The ID tvLabel appears in other layouts as well; here it fills countText.
      id = R.id.tvLabel;
      TypeFaceTextView countText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (countText == null) {
        break missingId;
      }

      id = R.id.textView10;
      TypeFaceTextView textView10 = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.percentText;
      TypeFaceTextView percentText = (TypeFaceTextView) ViewFinder.findView(id, rootView);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.pieChart;
      TransferPieChartView pieChart = (TransferPieChartView) ViewFinder.findView(id, rootView);
      if (pieChart == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded; the order of arguments must match
      // the constructor's parameter order, since several of them share the same type.
      return new ActivityTransferDataSyncBinding((ConstraintLayout) rootView, actionButton,
          waitingGroup, syncGroup, doneGroup, binding_waitClearLayout, leftStatusIcon,
          rightStatusIcon, statusImage, titleText, subtitleText, detailText, hintText, valueText,
          sizeText, countText, percentText, pieChart);
    }
    // getResourceName yields a name of the form package:id/entry. For example, if everything up to
    // doneGroup is present but waitClearLayout is absent, the ninth check breaks out and the
    // message ends with id/waitClearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
