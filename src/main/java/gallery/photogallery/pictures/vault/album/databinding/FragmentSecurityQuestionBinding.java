/*
 * Binds a security-question screen under a ConstraintLayout root. The layout holds text labels,
 * three AppCompatImageViews, two AppCompatEditText inputs, divider views, a NestedScrollView and a
 * nested title bar bound through TitleBackBinding. bind looks up sixteen children in ascending id
 * order and stops at the first absent one with a NullPointerException that names it. The
 * constructor takes views under the names bind uses but stores them under different field names,
 * so only argument position ties each lookup to its field.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentSecurityQuestionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final TypeFaceTextView footerTextThree;

  @NonNull
  public final TypeFaceTextView footerTextTwo;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatEditText questionInput;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatEditText answerInput;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final TitleBackBinding titleBar;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View view;

  @NonNull
  public final NestedScrollView main;

  @NonNull
  public final TypeFaceTextView youCanSet;

  @NonNull
  public final TypeFaceTextView youCanSet1;

  @NonNull
  public final TypeFaceTextView titleText;

  /**
   * Parameter names follow bind's locals, while the fields use other names. For example, question
   * lands in footerTextThree, recoverPinTitle in footerTextTwo and youCanSet2 in titleText, so
   * callers must pass the views in exactly this order.
   */
  public FragmentSecurityQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBlack, @NonNull TypeFaceTextView question,
      @NonNull TypeFaceTextView recoverPinTitle, @NonNull AppCompatImageView question1,
      @NonNull AppCompatEditText question1Edt, @NonNull AppCompatImageView question2,
      @NonNull AppCompatEditText question2Edt, @NonNull AppCompatImageView question3,
      @NonNull TitleBackBinding recoverPinToolBar, @NonNull View secondQuestionDivider,
      @NonNull View view, @NonNull NestedScrollView viewxx, @NonNull TypeFaceTextView youCanSet,
      @NonNull TypeFaceTextView youCanSet1, @NonNull TypeFaceTextView youCanSet2) {
    this.rootView = rootView;
    this.overlay = bgBlack;
    this.footerTextThree = question;
    this.footerTextTwo = recoverPinTitle;
    this.firstIcon = question1;
    this.questionInput = question1Edt;
    this.secondIcon = question2;
    this.answerInput = question2Edt;
    this.thirdIcon = question3;
    this.titleBar = recoverPinToolBar;
    this.secondDivider = secondQuestionDivider;
    // The view field receives whatever bind passes in this slot, which is the view it found as
    // thirdQuestionDivider. secondDivider holds the one found as secondQuestionDivider.
    this.view = view;
    // main holds the NestedScrollView that bind calls viewxx.
    this.main = viewxx;
    this.youCanSet = youCanSet;
    this.youCanSet1 = youCanSet1;
    this.titleText = youCanSet2;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching happens through addView below.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131558754, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityQuestionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out leaves the id of the first child that was
    // not found.
    missingId: {
      id = 2131362065;
      View bgBlack = ViewFinder.findView(2131362065, rootView);
      if (bgBlack == null) {
        break missingId;
      }

      id = 2131362095;
      TypeFaceTextView question = ViewFinder.findView(2131362095, rootView);
      if (question == null) {
        break missingId;
      }

      id = 2131362182;
      // The ConstraintLayout found here is required for bind to succeed, but it is not handed to
      // the constructor.
      ConstraintLayout constraintLayout = ViewFinder.findView(2131362182, rootView);
      if (constraintLayout == null) {
        break missingId;
      }

      id = 2131362486;
      TypeFaceTextView recoverPinTitle = ViewFinder.findView(2131362486, rootView);
      if (recoverPinTitle == null) {
        break missingId;
      }

      id = 2131363569;
      AppCompatImageView question1 = ViewFinder.findView(2131363569, rootView);
      if (question1 == null) {
        break missingId;
      }

      id = 2131363570;
      AppCompatEditText question1Edt = ViewFinder.findView(2131363570, rootView);
      if (question1Edt == null) {
        break missingId;
      }

      id = 2131363572;
      AppCompatImageView question2 = ViewFinder.findView(2131363572, rootView);
      if (question2 == null) {
        break missingId;
      }

      id = 2131363573;
      AppCompatEditText question2Edt = ViewFinder.findView(2131363573, rootView);
      if (question2Edt == null) {
        break missingId;
      }

      id = 2131363574;
      AppCompatImageView question3 = ViewFinder.findView(2131363574, rootView);
      if (question3 == null) {
        break missingId;
      }

      id = 2131363575;
      View recoverPinToolBar = ViewFinder.findView(2131363575, rootView);
      if (recoverPinToolBar == null) {
        break missingId;
      }
      // The title bar is an included layout. The holder keeps the TitleBackBinding made from it,
      // not the raw view.
      TitleBackBinding bindingRecoverPinToolBar = TitleBackBinding.bind(recoverPinToolBar);

      id = 2131363650;
      View secondQuestionDivider = ViewFinder.findView(2131363650, rootView);
      if (secondQuestionDivider == null) {
        break missingId;
      }

      id = 2131363651;
      View thirdQuestionDivider = ViewFinder.findView(2131363651, rootView);
      if (thirdQuestionDivider == null) {
        break missingId;
      }

      id = 2131363742;
      NestedScrollView viewxx = ViewFinder.findView(2131363742, rootView);
      if (viewxx == null) {
        break missingId;
      }

      id = 2131364146;
      TypeFaceTextView youCanSet = ViewFinder.findView(2131364146, rootView);
      if (youCanSet == null) {
        break missingId;
      }

      id = 2131364147;
      TypeFaceTextView youCanSet1 = ViewFinder.findView(2131364147, rootView);
      if (youCanSet1 == null) {
        break missingId;
      }

      id = 2131364148;
      TypeFaceTextView youCanSet2 = ViewFinder.findView(2131364148, rootView);
      if (youCanSet2 == null) {
        break missingId;
      }

      // The root cast happens after all sixteen lookups pass. A root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new FragmentSecurityQuestionBinding((ConstraintLayout) rootView, bgBlack, question,
          recoverPinTitle, question1, question1Edt, question2, question2Edt, question3,
          bindingRecoverPinToolBar, secondQuestionDivider, thirdQuestionDivider, viewxx,
          youCanSet, youCanSet1, youCanSet2);
    }
    // The exception text ends with the resource name of the id that failed.
    String missingId = CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
