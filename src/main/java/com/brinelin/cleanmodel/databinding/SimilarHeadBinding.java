/*
 * Binds the similar_head layout: a LinearLayout root, one ImageView and four TypeFaceTextViews,
 * each required. The constructor stores every child view twice, once under a layout-style name and
 * once under a second name, so the two fields of each pair refer to the same view object. Both
 * inflate overloads end in bind. bind checks title and icon first, casts the root, then checks the
 * three remaining texts, throwing NullPointerException for the first missing id.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class SimilarHeadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final TypeFaceTextView firstText;

  @NonNull
  public final TypeFaceTextView secondText;

  @NonNull
  public final TypeFaceTextView thirdText;

  /** The views under the names the similar-photo screen's title bar uses. */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TypeFaceTextView tvTitle;

  @NonNull
  public final TypeFaceTextView tvCount;

  @NonNull
  public final TypeFaceTextView tvSubCount;

  @NonNull
  public final TypeFaceTextView tvSmartSelect;

  /**
   * Title comes before icon in the parameter list, matching bind's lookup order, while the fields
   * declare icon first. The three plain text arguments are distinguished only by position.
   */
  public SimilarHeadBinding(@NonNull LinearLayout rootView, @NonNull TypeFaceTextView titleText,
      @NonNull ImageView iconImage, @NonNull TypeFaceTextView firstText,
      @NonNull TypeFaceTextView secondText, @NonNull TypeFaceTextView thirdText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    // Each alias is the same object as its counterpart, for example tvCount and firstText. Text or
    // a listener set through either name therefore appears once on the one view, and the aliases
    // cannot drift from the originals.
    this.ivBack = iconImage;
    this.tvTitle = titleText;
    this.tvCount = firstText;
    this.tvSubCount = secondText;
    this.tvSmartSelect = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.similar_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarHeadBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The title text is checked before the icon, so a layout missing both reports title_text.
      id = R.id.title_text;
      TypeFaceTextView titleText = ViewFinder.find(R.id.title_text, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewFinder.find(R.id.icon_image, rootView);
      if (iconImage == null) {
        break missingId;
      }

      // The cast happens before firstText is looked up. A root that is not a LinearLayout
      // therefore throws ClassCastException even when later text views are also missing, instead
      // of the missing-view message.
      LinearLayout similar_head = (LinearLayout) rootView;

      id = R.id.firstText;
      TypeFaceTextView firstText = ViewFinder.find(R.id.firstText, rootView);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TypeFaceTextView secondText = ViewFinder.find(R.id.secondText, rootView);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TypeFaceTextView thirdText = ViewFinder.find(R.id.thirdText, rootView);
      if (thirdText == null) {
        break missingId;
      }

      return new SimilarHeadBinding(similar_head, titleText, iconImage, firstText,
          secondText, thirdText);
    }
    // id names whichever of the five lookups failed last before the break, for example
    // R.id.secondText if the first four passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
