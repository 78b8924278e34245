/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes selected child views as final
 * public fields, following the AndroidX ViewBinding contract. Callers either use inflate, which
 * inflates the layout and hands its root to bind, or call bind directly on a view they already
 * inflated. bind looks up every required child in a fixed order and builds the binding only when
 * all are present. Otherwise it throws a NullPointerException naming the first absent view.
 * Several looked-up views are only checked for presence and are not stored, so the layout must
 * still contain them.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.RoundImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.ui.widget.NumberedTimelineView;

import androidx.viewbinding.ViewBinding;

public final class DialogQrcodeHelpBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final RoundImageView firstRoundImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final RoundImageView secondRoundImage;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TypeFaceTextView firstText;

  @NonNull
  public final TypeFaceTextView secondText;

  @NonNull
  public final TypeFaceTextView thirdText;

  /**
   * Stores the views as given, with no null checks; the non-null guarantee holds only for
   * instances built through bind, which calls this after every lookup has succeeded.
   */
  public DialogQrcodeHelpBinding(@NonNull LinearLayout rootLayout,
      @NonNull TypeFaceTextView titleText, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView firstImage, @NonNull RoundImageView firstRoundImage,
      @NonNull ImageView secondImage, @NonNull RoundImageView secondRoundImage,
      @NonNull NestedScrollView scrollView, @NonNull View dividerView,
      @NonNull TypeFaceTextView firstText, @NonNull TypeFaceTextView secondText,
      @NonNull TypeFaceTextView thirdText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.firstImage = firstImage;
    this.firstRoundImage = firstRoundImage;
    this.secondImage = secondImage;
    this.secondRoundImage = secondRoundImage;
    this.scrollView = scrollView;
    this.dividerView = dividerView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogQrcodeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and has no parent to build its LayoutParams
    // from; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrcodeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than the parent,
    // which is what bind needs. Passing parent still lets the inflater build the root's
    // LayoutParams from it.
    View root = inflater.inflate(2131558622, parent, false);
    // Attaching is a separate addView call on parent, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrcodeHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it holds exactly the view that
      // was absent; if this first lookup returns null, the message names this id. A view that is
      // found but has another type fails the cast with ClassCastException instead.
      id = 2131362097;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362255;
      // Looked up only to require its presence; it has no field in the binding, yet a layout
      // without it makes bind throw.
      LinearLayout dialogContentLayout = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (dialogContentLayout == null) {
        break missingId;
      }

      id = 2131362256;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362257;
      LinearLayout contentScrollLayout = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (contentScrollLayout == null) {
        break missingId;
      }

      id = 2131362831;
      ImageView firstImage = (ImageView) ViewFinder.findViewById(id, rootView);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362920;
      RoundImageView firstRoundImage = (RoundImageView) ViewFinder.findViewById(id, rootView);
      if (firstRoundImage == null) {
        break missingId;
      }

      id = 2131362921;
      ImageView secondImage = (ImageView) ViewFinder.findViewById(id, rootView);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362923;
      RoundImageView secondRoundImage = (RoundImageView) ViewFinder.findViewById(id, rootView);
      if (secondRoundImage == null) {
        break missingId;
      }

      id = 2131363277;
      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findViewById(id, rootView);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363566;
      LinearLayout dividerViewLayout = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (dividerViewLayout == null) {
        break missingId;
      }

      id = 2131363568;
      LinearLayout firstLayout = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131363656;
      View dividerView = ViewFinder.findViewById(id, rootView);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131363827;
      // The four NumberedTimelineView lookups and the text views after them, up to
      // uninstallAppText, are required in the same way, though only firstText, secondText and
      // thirdText are kept.
      NumberedTimelineView helpFirstTextLayout =
          (NumberedTimelineView) ViewFinder.findViewById(id, rootView);
      if (helpFirstTextLayout == null) {
        break missingId;
      }

      id = 2131363828;
      NumberedTimelineView helpFirstTextLayout1 =
          (NumberedTimelineView) ViewFinder.findViewById(id, rootView);
      if (helpFirstTextLayout1 == null) {
        break missingId;
      }

      id = 2131363829;
      NumberedTimelineView helpFirstTextLayout2 =
          (NumberedTimelineView) ViewFinder.findViewById(id, rootView);
      if (helpFirstTextLayout2 == null) {
        break missingId;
      }

      id = 2131363830;
      NumberedTimelineView helpFirstTextLayout3 =
          (NumberedTimelineView) ViewFinder.findViewById(id, rootView);
      if (helpFirstTextLayout3 == null) {
        break missingId;
      }

      id = 2131363948;
      TypeFaceTextView firstTitleText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (firstTitleText == null) {
        break missingId;
      }

      id = 2131363913;
      TypeFaceTextView firstText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363914;
      TypeFaceTextView secondText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363915;
      TypeFaceTextView thirdText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131364270;
      TypeFaceTextView uninstallAppText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (uninstallAppText == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so bind requires a root of that type; any other
      // root type throws ClassCastException even after all children were found.
      return new DialogQrcodeHelpBinding((LinearLayout) rootView, titleText, contentLayout,
          firstImage, firstRoundImage, secondImage, secondRoundImage, scrollView, dividerView,
          firstText, secondText, thirdText);
    }
    // Reached only through a break, since the successful path returns inside the block.
    // getResourceName gives the package:type/entry name of id, so the message reads like "Missing
    // required view with ID: pkg:id/name"; an id unknown to the resources makes it throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
