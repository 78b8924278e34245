/*
 * Binds the edit-mode bar layout R.layout.edit_mode_clean. bind requires all_select, delete_img,
 * delete_text and select_text, in that order. It passes them to the constructor, which stores each
 * view under two field names. ActivityLargeBinding builds this binding by calling bind on its
 * include1 view.
 */
package com.brinelin.cleanmodel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.brinelin.cleanmodel.R;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class EditModeCleanBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The view under R.id.all_select; selectAllImage is the same object.
   */
  @NonNull
  public final ImageView firstIcon;

  /**
   * The view under R.id.delete_img; backImage is the same object.
   */
  @NonNull
  public final ImageView secondIcon;

  /**
   * The view under R.id.delete_text; subtitleView is the same object.
   */
  @NonNull
  public final TypeFaceTextView firstText;

  /**
   * The view under R.id.select_text; countText is the same object.
   */
  @NonNull
  public final TypeFaceTextView secondText;

  /** The views under the names the big-file screen's edit bar uses. */
  @NonNull
  public final ImageView selectAllImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TypeFaceTextView countText;

  @NonNull
  public final TypeFaceTextView subtitleView;

  @NonNull
  public static EditModeCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditModeCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the parent must be non-null for the addView
    // below.
    @NonNull View root = inflater.inflate(R.layout.edit_mode_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditModeCleanBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
          id = R.id.all_select;
          ImageView allSelect = (ImageView) ViewFinder.findChildViewById(R.id.all_select, rootView);
          if (allSelect == null) {
              break missingId;
          }

          id = R.id.delete_img;
          ImageView deleteImg = (ImageView) ViewFinder.findChildViewById(R.id.delete_img, rootView);
          if (deleteImg == null) {
              break missingId;
          }

          id = R.id.delete_text;
          TypeFaceTextView deleteText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.delete_text, rootView);
          if (deleteText == null) {
              break missingId;
          }

          id = R.id.select_text;
          TypeFaceTextView selectText = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.select_text, rootView);
          if (selectText == null) {
              break missingId;
          }

          // The argument order fixes which id lands in which field: all_select, delete_img,
          // delete_text and select_text become firstIcon, secondIcon, firstText and secondText.
          return new EditModeCleanBinding((ConstraintLayout) rootView, allSelect, deleteImg,
              deleteText, selectText);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public EditModeCleanBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull TypeFaceTextView firstText,
      @NonNull TypeFaceTextView secondText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstText = firstText;
    this.secondText = secondText;
    // The aliases do not follow the parameter order for the text views: countText takes secondText
    // and subtitleView takes firstText, so swapping those two arguments swaps both names at once.
    this.selectAllImage = firstIcon;
    this.backImage = secondIcon;
    this.countText = secondText;
    this.subtitleView = firstText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
