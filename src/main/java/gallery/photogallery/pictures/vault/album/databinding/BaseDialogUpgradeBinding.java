/*
 * Wraps the base_dialog_upgrade layout, keeping its ConstraintLayout root and eight children as
 * fields. bind runs eleven lookups in ascending id order; the animation view and two spaces are
 * only checked for presence and not stored. Once all are found, the constructor receives the root
 * and the eight kept views in a fixed argument order.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class BaseDialogUpgradeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * A plain View, so no cast is needed when it is found.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView crownIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Filled from the lookup of 2131364256, held in bind as upgradeButton.
   */
  @NonNull
  public final AppCompatTextView buyButton;

  /**
   * Filled from the lookup of 2131364258, held in bind as vipDescText.
   */
  @NonNull
  public final AppCompatTextView restoreText;

  /**
   * Five parameters share the class AppCompatTextView, so passing them in another order still
   * compiles but wires the fields to the wrong views. The order must match the call in bind.
   */
  public BaseDialogUpgradeBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView crownIcon,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView buyButton,
      @NonNull AppCompatTextView restoreText) {
    this.root = root;
    this.divider = divider;
    this.closeButton = closeButton;
    this.crownIcon = crownIcon;
    this.titleText = titleText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
    this.buyButton = buyButton;
    this.restoreText = restoreText;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BaseDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root for bind. The add below
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.base_dialog_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogUpgradeBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing view's resource name is reported.
    int id;
    missingId: {
      id = 2131362077;
      // The LottieAnimationView is required but not exposed; callers that drive it must find it
      // from getRoot.
      LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findView(2131362077, rootView);
      if (animationView == null) {
        break missingId;
      }

      id = 2131362789;
      View divider = ViewFinder.findView(2131362789, rootView);
      if (divider == null) {
        break missingId;
      }

      id = 2131362831;
      AppCompatImageView closeButton = (AppCompatImageView) ViewFinder.findView(2131362831, rootView);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362860;
      AppCompatImageView crownIcon = (AppCompatImageView) ViewFinder.findView(2131362860, rootView);
      if (crownIcon == null) {
        break missingId;
      }

      id = 2131363655;
      // Both spaces are only checked, but a missing one still fails the whole bind, as with any
      // other child.
      Space space2 = (Space) ViewFinder.findView(2131363655, rootView);
      if (space2 == null) {
        break missingId;
      }

      id = 2131363657;
      Space space3 = (Space) ViewFinder.findView(2131363657, rootView);
      if (space3 == null) {
        break missingId;
      }

      id = 2131363993;
      AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findView(2131363993, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363994;
      AppCompatTextView priceText = (AppCompatTextView) ViewFinder.findView(2131363994, rootView);
      if (priceText == null) {
        break missingId;
      }

      id = 2131364222;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewFinder.findView(2131364222, rootView);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131364256;
      AppCompatTextView upgradeButton = (AppCompatTextView) ViewFinder.findView(2131364256, rootView);
      if (upgradeButton == null) {
        break missingId;
      }

      id = 2131364258;
      AppCompatTextView vipDescText = (AppCompatTextView) ViewFinder.findView(2131364258, rootView);
      if (vipDescText == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a missing child is reported
      // before a wrong root class.
      return new BaseDialogUpgradeBinding((ConstraintLayout) rootView, divider, closeButton,
          crownIcon, titleText, priceText, subtitleText, upgradeButton, vipDescText);
    }
    // For example, a missing closeButton leaves id at 2131362831, whose resource name ends the
    // message after the string from CommonHelper.decodeString.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
