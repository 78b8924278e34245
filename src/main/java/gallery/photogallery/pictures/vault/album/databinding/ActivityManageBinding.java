/*
 * Gives the manage screen typed access to a title, a back icon and four option labels inside a
 * ConstraintLayout root. bind checks eleven child ids in sequence and updates id before each
 * lookup, so a failure reports the first absent view by name. Five of those ids (cloudIcon,
 * cloudText, fourthOption, fourthOptionCount, fourthOptionContainer) must be present for binding
 * to succeed, yet no field keeps them. Code that needs those views has to find them again from
 * getRoot().
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.widget.DrawableTextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityManageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TypeFaceTextView firstOptionText;

  @NonNull
  public final TypeFaceTextView fourthOptionText;

  @NonNull
  public final TypeFaceTextView secondOptionText;

  @NonNull
  public final TypeFaceTextView thirdOptionText;

  @NonNull
  public final TypeFaceTextView titleText;

  /**
   * Arguments arrive as root, title, back icon, then options one to four. This is the order bind
   * uses when it calls here.
   */
  public ActivityManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeFaceTextView titleText, @NonNull ImageView backIcon,
      @NonNull TypeFaceTextView firstOptionText, @NonNull TypeFaceTextView secondOptionText,
      @NonNull TypeFaceTextView thirdOptionText, @NonNull TypeFaceTextView fourthOptionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.backIcon = backIcon;
    this.firstOptionText = firstOptionText;
    this.secondOptionText = secondOptionText;
    this.thirdOptionText = thirdOptionText;
    this.fourthOptionText = fourthOptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added to parent when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.titleText;
      TypeFaceTextView titleText = ViewFinder.findChildView(R.id.titleText, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.backIcon;
      ImageView backIcon = ViewFinder.findChildView(R.id.backIcon, rootView);
      if (backIcon == null) {
        break missingId;
      }

      // This lookup and the next four only test for presence; their local variables are dropped
      // after the check. Removing any of those views from the layout makes bind throw, even though
      // no field depends on it.
      id = R.id.cloudIcon;
      ImageView cloudIcon = ViewFinder.findChildView(R.id.cloudIcon, rootView);
      if (cloudIcon == null) {
        break missingId;
      }

      id = R.id.cloudText;
      DrawableTextView cloudText = ViewFinder.findChildView(R.id.cloudText, rootView);
      if (cloudText == null) {
        break missingId;
      }

      id = R.id.fourthOption;
      LinearLayout fourthOption = ViewFinder.findChildView(R.id.fourthOption, rootView);
      if (fourthOption == null) {
        break missingId;
      }

      id = R.id.fourthOptionCount;
      TypeFaceTextView fourthOptionCount = ViewFinder.findChildView(R.id.fourthOptionCount, rootView);
      if (fourthOptionCount == null) {
        break missingId;
      }

      // fourthOptionContainer is checked before any option label. If it and firstOptionText are
      // both missing, the error names fourthOptionContainer.
      id = R.id.fourthOptionContainer;
      RelativeLayout fourthOptionContainer = ViewFinder.findChildView(R.id.fourthOptionContainer, rootView);
      if (fourthOptionContainer == null) {
        break missingId;
      }

      // The option labels are tested in order from first to fourth. A gap in an earlier label
      // hides gaps in later ones.
      id = R.id.firstOptionText;
      TypeFaceTextView firstOptionText = ViewFinder.findChildView(R.id.firstOptionText, rootView);
      if (firstOptionText == null) {
        break missingId;
      }

      id = R.id.secondOptionText;
      TypeFaceTextView secondOptionText = ViewFinder.findChildView(R.id.secondOptionText, rootView);
      if (secondOptionText == null) {
        break missingId;
      }

      id = R.id.thirdOptionText;
      TypeFaceTextView thirdOptionText = ViewFinder.findChildView(R.id.thirdOptionText, rootView);
      if (thirdOptionText == null) {
        break missingId;
      }

      id = R.id.fourthOptionText;
      TypeFaceTextView fourthOptionText = ViewFinder.findChildView(R.id.fourthOptionText, rootView);
      if (fourthOptionText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eleven lookups succeed. A wrong root
      // type surfaces here as ClassCastException, not as a missing-view error.
      return new ActivityManageBinding((ConstraintLayout) rootView, titleText, backIcon, firstOptionText,
          secondOptionText, thirdOptionText, fourthOptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if cloudText is missing, id still holds R.id.cloudText when the block exits,
    // and the thrown message ends with that resource's full name.
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}
