/*
 * Inflates a layout whose root is a ConstraintLayout, or wraps one already inflated, and gives
 * typed access to thirteen of its child views. Both inflate overloads end in bind. bind looks up
 * fourteen ids in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names it. The binding is built only when every lookup succeeds. All
 * fields are final and set once in the constructor, so a binding always reflects the views found
 * at bind time.
 */
package phone.cleaner.cache.junk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import androidx.viewbinding.ViewBinding;

public final class JunkGroupItemBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkImage;

  @NonNull
  public final TypeFaceTextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View badgeView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView expandImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final Space spacer;

  @NonNull
  public final View overlayView;

  /**
   * Only stores its arguments and does no lookups or checks. The non-null guarantee therefore
   * comes from bind, not from this constructor.
   */
  public JunkGroupItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkImage,
      @NonNull TypeFaceTextView titleText, @NonNull ImageView iconImage, @NonNull View badgeView,
      @NonNull ConstraintLayout contentLayout, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull ImageView expandImage,
      @NonNull ProgressBar progressBar, @NonNull ImageView statusImage,
      @NonNull TextView sizeText, @NonNull Space spacer, @NonNull View overlayView) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.badgeView = badgeView;
    this.contentLayout = contentLayout;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.expandImage = expandImage;
    this.progressBar = progressBar;
    this.statusImage = statusImage;
    this.sizeText = sizeText;
    this.spacer = spacer;
    this.overlayView = overlayView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static JunkGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JunkGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added below instead, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(2131558828, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JunkGroupItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Any break jumps past the return to the throw, with id left at the view that was missing. For
    // example, if the progress bar lookup fails, every later lookup is skipped.
    missingId: {
      id = 2131362133;
      // Each cast assumes the view with this id has that type. A mismatch throws
      // ClassCastException rather than the missing-view error.
      ImageView checkImage = (ImageView) ViewFinder.findChildViewById(2131362133, rootView);
      if (checkImage == null) {
        break missingId;
      }

      id = 2131362132;
      TypeFaceTextView titleText =
          (TypeFaceTextView) ViewFinder.findChildViewById(2131362132, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362153;
      ImageView iconImage = (ImageView) ViewFinder.findChildViewById(2131362153, rootView);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362177;
      ConstraintLayout root = (ConstraintLayout) ViewFinder.findChildViewById(2131362177, rootView);
      if (root == null) {
        break missingId;
      }

      id = 2131362589;
      // Looked up as a plain View with no cast, so a view of any type with this id is accepted.
      View badgeView = ViewFinder.findChildViewById(2131362589, rootView);
      if (badgeView == null) {
        break missingId;
      }

      id = 2131362612;
      ConstraintLayout contentLayout =
          (ConstraintLayout) ViewFinder.findChildViewById(2131362612, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362637;
      View topDivider = ViewFinder.findChildViewById(2131362637, rootView);
      if (topDivider == null) {
        break missingId;
      }

      id = 2131362638;
      View bottomDivider = ViewFinder.findChildViewById(2131362638, rootView);
      if (bottomDivider == null) {
        break missingId;
      }

      id = 2131362869;
      ImageView expandImage = (ImageView) ViewFinder.findChildViewById(2131362869, rootView);
      if (expandImage == null) {
        break missingId;
      }

      id = 2131363373;
      ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(2131363373, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363534;
      ImageView statusImage = (ImageView) ViewFinder.findChildViewById(2131363534, rootView);
      if (statusImage == null) {
        break missingId;
      }

      id = 2131363638;
      TextView sizeText = (TextView) ViewFinder.findChildViewById(2131363638, rootView);
      if (sizeText == null) {
        break missingId;
      }

      id = 2131363873;
      Space spacer = (Space) ViewFinder.findChildViewById(2131363873, rootView);
      if (spacer == null) {
        break missingId;
      }

      id = 2131364338;
      View overlayView = ViewFinder.findChildViewById(2131364338, rootView);
      if (overlayView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout. A root of another type throws ClassCastException
      // here, after all lookups have passed.
      return new JunkGroupItemBinding((ConstraintLayout) rootView, checkImage, titleText,
          iconImage, badgeView, contentLayout, topDivider, bottomDivider, expandImage,
          progressBar, statusImage, sizeText, spacer, overlayView);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
