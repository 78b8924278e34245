/*
 * Gives typed access to the fingerprint lock layout: an ad container, two animation views and two
 * shape buttons under a ConstraintLayout root. The inflate overloads produce a root and pass it to
 * bind. bind looks up each child in order and builds the binding only when all five are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.ShapeTextView;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class LockFragmentFingerprintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The ad container is looked up first, so if it is missing it is reported ahead of every other
   * view.
   */
  @NonNull
  public final SafeAdContainerFrameLayout adContainer;

  @NonNull
  public final LottieAnimationView fingerprintAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final ShapeTextView firstButton;

  @NonNull
  public final ShapeTextView secondButton;

  public LockFragmentFingerprintBinding(@NonNull ConstraintLayout rootView,
      @NonNull SafeAdContainerFrameLayout adContainer,
      @NonNull LottieAnimationView fingerprintAnimation,
      @NonNull LottieAnimationView secondAnimation, @NonNull ShapeTextView firstButton,
      @NonNull ShapeTextView secondButton) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.fingerprintAnimation = fingerprintAnimation;
    this.secondAnimation = secondAnimation;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LockFragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockFragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the parent's layout params while deferring attachment. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.lock_fragment_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockFragmentFingerprintBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // Each lookup runs only after the previous one succeeded, so this order decides which missing
    // view is named.
    missingId: {
      id = R.id.ad_container;
      SafeAdContainerFrameLayout adContainer = ViewFinder.find(id, rootView);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.fingerprint_animation;
      LottieAnimationView fingerprintAnimation = ViewFinder.find(id, rootView);
      if (fingerprintAnimation == null) {
        break missingId;
      }

      id = R.id.second_animation;
      LottieAnimationView secondAnimation = ViewFinder.find(id, rootView);
      if (secondAnimation == null) {
        break missingId;
      }

      id = R.id.first_button;
      ShapeTextView firstButton = ViewFinder.find(id, rootView);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      ShapeTextView secondButton = ViewFinder.find(id, rootView);
      if (secondButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException before the binding is built.
      return new LockFragmentFingerprintBinding((ConstraintLayout) rootView, adContainer,
          fingerprintAnimation, secondAnimation, firstButton, secondButton);
    }
    // Example: if second_animation and first_button are both absent, the break leaves id at
    // R.id.second_animation, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}
