/*
 * Binds R.layout.activity_junk_clean_new. inflate inflates the layout and hands the root to bind,
 * which looks up each required child by resource id through ViewFinder, casts it to its widget
 * type and builds a binding that holds the results as final fields. A lookup that returns null
 * aborts with a NullPointerException naming that id's resource name. Some ids are only checked for
 * presence and are not kept. The root must be a ConstraintLayout, and it fills both rootView and
 * topLayout.
 */
package phone.cleaner.cache.junk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.MyProgress;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import phone.cleaner.cache.junk.R;
import androidx.viewbinding.ViewBinding;

/**
 * bind creates an instance only after every required lookup succeeds; the public constructor takes
 * the views positionally and checks nothing.
 */
public final class ActivityJunkCleanNewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout cleanFrame;

  @NonNull
  public final ImageView cleanIcon;

  @NonNull
  public final LottieAnimationView cleanAnimation;

  @NonNull
  public final FrameLayout progressFrame;

  @NonNull
  public final TypeFaceTextView sizeText;

  @NonNull
  public final TypeFaceTextView countText;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TypeFaceTextView unitText;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ImageView junkIcon;

  @NonNull
  public final TypeFaceTextView statusText;

  @NonNull
  public final TypeFaceTextView labelText;

  @NonNull
  public final ImageView scanIcon;

  @NonNull
  public final TypeFaceTextView subtitleText;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TypeFaceTextView tipText;

  @NonNull
  public final TypeFaceTextView detailText;

  @NonNull
  public final LottieAnimationView scanAnimation;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TypeFaceTextView buttonText;

  @NonNull
  public final TypeFaceTextView footerText;

  @NonNull
  public final TypeFaceTextView noteText;

  @NonNull
  public final FrameLayout iconFrame;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeFaceTextView valueText;

  @NonNull
  public final ImageView shieldIcon;

  @NonNull
  public final ImageView warningIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TypeFaceTextView hintText;

  @NonNull
  public final MyProgress progressBar;

  /**
   * The parameter order differs from the order of the fields and of the lookups. bind passes
   * arguments by position, so a change here must be matched at the call in bind, and two
   * same-typed parameters that trade places would compile without error.
   */
  public ActivityJunkCleanNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View footerDivider, @NonNull ConstraintLayout cardLayout,
      @NonNull TypeFaceTextView sizeText, @NonNull TypeFaceTextView countText,
      @NonNull ConstraintLayout topLayout, @NonNull FrameLayout cleanFrame,
      @NonNull FrameLayout progressFrame, @NonNull FrameLayout iconFrame,
      @NonNull LinearLayout summaryLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView cleanIcon, @NonNull ImageView junkIcon, @NonNull ImageView scanIcon,
      @NonNull ImageView checkIcon, @NonNull ImageView shieldIcon, @NonNull ImageView warningIcon,
      @NonNull ImageView statusIcon, @NonNull LottieAnimationView cleanAnimation,
      @NonNull LottieAnimationView scanAnimation, @NonNull MyProgress progressBar,
      @NonNull ConstraintLayout contentLayout, @NonNull TypeFaceTextView unitText,
      @NonNull TypeFaceTextView statusText, @NonNull ConstraintLayout actionLayout,
      @NonNull TypeFaceTextView labelText, @NonNull TypeFaceTextView subtitleText,
      @NonNull TypeFaceTextView tipText, @NonNull TypeFaceTextView detailText,
      @NonNull TypeFaceTextView buttonText, @NonNull TypeFaceTextView footerText,
      @NonNull TypeFaceTextView noteText, @NonNull TypeFaceTextView titleText,
      @NonNull TypeFaceTextView valueText, @NonNull TypeFaceTextView hintText,
      @NonNull View headerDivider) {
    // No null checks happen here; the @NonNull annotations are only hints, so non-null fields
    // depend on the checks in bind.
    this.rootView = rootView;
    this.cleanFrame = cleanFrame;
    this.cleanIcon = cleanIcon;
    this.cleanAnimation = cleanAnimation;
    this.progressFrame = progressFrame;
    this.sizeText = sizeText;
    this.countText = countText;
    this.footerDivider = footerDivider;
    this.unitText = unitText;
    this.cardLayout = cardLayout;
    this.junkIcon = junkIcon;
    this.statusText = statusText;
    this.labelText = labelText;
    this.scanIcon = scanIcon;
    this.subtitleText = subtitleText;
    this.headerDivider = headerDivider;
    this.bottomLayout = bottomLayout;
    this.summaryLayout = summaryLayout;
    this.tipText = tipText;
    this.detailText = detailText;
    this.scanAnimation = scanAnimation;
    this.topLayout = topLayout;
    this.contentLayout = contentLayout;
    this.buttonText = buttonText;
    this.footerText = footerText;
    this.noteText = noteText;
    this.iconFrame = iconFrame;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
    this.checkIcon = checkIcon;
    this.valueText = valueText;
    this.shieldIcon = shieldIcon;
    this.warningIcon = warningIcon;
    this.statusIcon = statusIcon;
    this.hintText = hintText;
    this.progressBar = progressBar;
  }

  /**
   * Returns the ConstraintLayout that was passed to bind, which is the root that inflate produced.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Gives a detached view: with no parent, the inflated root gets no layout params from a
   * container, and the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityJunkCleanNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJunkCleanNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies layout params during inflation and
    // inflate returns the layout root rather than the parent; attaching is done below with
    // addView.
    View root = inflater.inflate(R.layout.activity_junk_clean_new, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout holding all required ids, including one
   * that was inflated somewhere else.
   */
  @NonNull
  public static ActivityJunkCleanNewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error path turns into a name.
    int id;
    // Each break jumps past this block, and the block ends with a return, so the code after it
    // runs only when a lookup fails.
    missingId: {
      // Lookups go in ascending numeric id order, so if several views are missing, the one with
      // the smallest id is reported; if both 2131362043 and 2131362044 fail, the message names
      // 2131362043.
      id = 2131362041;
      View footerDivider = ViewFinder.find(id, rootView);
      if (footerDivider == null) {
        break missingId;
      }

      id = 2131362043;
      ConstraintLayout cardLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (cardLayout == null) {
        break missingId;
      }

      id = 2131362044;
      TypeFaceTextView sizeText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (sizeText == null) {
        break missingId;
      }

      id = 2131362045;
      TypeFaceTextView countText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (countText == null) {
        break missingId;
      }

      // This view is required but not stored: only its null check matters, so taking it out of the
      // layout still breaks binding even though no field uses it.
      id = 2131362048;
      if ((TypeFaceTextView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131362171;
      if ((ConstraintLayout) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      // The root cast runs only after the six lookups above pass, and a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-id error.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = 2131362532;
      // Each cast comes right after find, so a view found under the right id but of another type
      // throws ClassCastException before it reaches the null check.
      FrameLayout cleanFrame = (FrameLayout) ViewFinder.find(id, rootView);
      if (cleanFrame == null) {
        break missingId;
      }

      id = 2131362537;
      FrameLayout progressFrame = (FrameLayout) ViewFinder.find(id, rootView);
      if (progressFrame == null) {
        break missingId;
      }

      id = 2131362538;
      FrameLayout iconFrame = (FrameLayout) ViewFinder.find(id, rootView);
      if (iconFrame == null) {
        break missingId;
      }

      id = 2131362539;
      // This check, like the TextView, Guideline, CardView and Space checks further down, enforces
      // presence and type through the cast but keeps nothing.
      if ((RelativeLayout) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131362552;
      LinearLayout summaryLayout = (LinearLayout) ViewFinder.find(id, rootView);
      if (summaryLayout == null) {
        break missingId;
      }

      id = 2131362562;
      if ((TextView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131362631;
      if ((Guideline) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131362643;
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131362684;
      if ((ImageView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131362692;
      if ((ImageView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131362693;
      ImageView cleanIcon = (ImageView) ViewFinder.find(id, rootView);
      if (cleanIcon == null) {
        break missingId;
      }

      id = 2131362695;
      ImageView junkIcon = (ImageView) ViewFinder.find(id, rootView);
      if (junkIcon == null) {
        break missingId;
      }

      id = 2131362696;
      ImageView scanIcon = (ImageView) ViewFinder.find(id, rootView);
      if (scanIcon == null) {
        break missingId;
      }

      id = 2131362717;
      if ((ImageView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131362718;
      ImageView checkIcon = (ImageView) ViewFinder.find(id, rootView);
      if (checkIcon == null) {
        break missingId;
      }

      id = 2131362719;
      ImageView shieldIcon = (ImageView) ViewFinder.find(id, rootView);
      if (shieldIcon == null) {
        break missingId;
      }

      id = 2131362721;
      ImageView warningIcon = (ImageView) ViewFinder.find(id, rootView);
      if (warningIcon == null) {
        break missingId;
      }

      id = 2131362736;
      ImageView statusIcon = (ImageView) ViewFinder.find(id, rootView);
      if (statusIcon == null) {
        break missingId;
      }

      id = 2131362878;
      if ((ImageView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      // The two animation views are only looked up and stored; bind does not configure or start
      // them.
      id = 2131363129;
      LottieAnimationView cleanAnimation = (LottieAnimationView) ViewFinder.find(id, rootView);
      if (cleanAnimation == null) {
        break missingId;
      }

      id = 2131363135;
      LottieAnimationView scanAnimation = (LottieAnimationView) ViewFinder.find(id, rootView);
      if (scanAnimation == null) {
        break missingId;
      }

      id = 2131363363;
      MyProgress progressBar = (MyProgress) ViewFinder.find(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363382;
      if ((CardView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131363384;
      if ((CardView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131363385;
      if ((CardView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131363540;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363541;
      TypeFaceTextView unitText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (unitText == null) {
        break missingId;
      }

      id = 2131363542;
      TypeFaceTextView statusText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (statusText == null) {
        break missingId;
      }

      id = 2131363543;
      // Another view that must exist but is dropped after its check, as with the one at 2131364027
      // below.
      if ((TypeFaceTextView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131363626;
      ConstraintLayout actionLayout = (ConstraintLayout) ViewFinder.find(id, rootView);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131363627;
      TypeFaceTextView labelText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (labelText == null) {
        break missingId;
      }

      id = 2131363628;
      TypeFaceTextView subtitleText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363630;
      if ((TypeFaceTextView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131363650;
      if ((Space) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131363862;
      TypeFaceTextView tipText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (tipText == null) {
        break missingId;
      }

      id = 2131363869;
      if ((Space) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131363974;
      TypeFaceTextView detailText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (detailText == null) {
        break missingId;
      }

      id = 2131363975;
      TypeFaceTextView buttonText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (buttonText == null) {
        break missingId;
      }

      id = 2131363983;
      TypeFaceTextView footerText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (footerText == null) {
        break missingId;
      }

      id = 2131364026;
      TypeFaceTextView noteText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (noteText == null) {
        break missingId;
      }

      id = 2131364027;
      if ((TypeFaceTextView) ViewFinder.find(id, rootView) == null) {
        break missingId;
      }

      id = 2131364136;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364176;
      TypeFaceTextView valueText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (valueText == null) {
        break missingId;
      }

      id = 2131364178;
      TypeFaceTextView hintText = (TypeFaceTextView) ViewFinder.find(id, rootView);
      if (hintText == null) {
        break missingId;
      }

      // Reaching the return below means every lookup above found its view, so all constructor
      // arguments are non-null.
      id = 2131364319;
      View headerDivider = ViewFinder.find(id, rootView);
      if (headerDivider == null) {
        break missingId;
      }

      // rootView2 is passed twice, as rootView and as topLayout, so a binding built here always
      // has both fields pointing at one view.
      return new ActivityJunkCleanNewBinding(rootView2, footerDivider, cardLayout, sizeText,
          countText, rootView2, cleanFrame, progressFrame, iconFrame, summaryLayout, bottomLayout,
          cleanIcon, junkIcon, scanIcon, checkIcon, shieldIcon, warningIcon, statusIcon,
          cleanAnimation, scanAnimation, progressBar, contentLayout, unitText, statusText,
          actionLayout, labelText, subtitleText, tipText, detailText, buttonText, footerText,
          noteText, titleText, valueText, hintText, headerDivider);
    }
    // Resources.getResourceName gives the "package:type/entry" name of the failing id, and throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, which ties the failure to
    // one entry in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
