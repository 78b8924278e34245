/*
 * Binds the locker first-entry screen: a ConstraintLayout root holding a frame container, a title
 * bar sub-binding, a Lottie animation view and an ad container. bind looks these up in the order
 * frame container, title bar, animation, ad container, and stops at the first one that is missing.
 * An error therefore names only the earliest gap, even when later views are absent too. The
 * inflate overloads feed the newly inflated tree into bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerFrameLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityLockerFirstEnterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SafeAdContainerFrameLayout adContainer;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TitleBackBinding titleBar;

  /**
   * The argument order (root, frame, title bar, animation, ad container) differs from the field
   * order. bind passes its values in this constructor order.
   */
  public ActivityLockerFirstEnterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull TitleBackBinding titleBar,
      @NonNull LottieAnimationView lottieView, @NonNull SafeAdContainerFrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.frameContainer = frameContainer;
    this.lottieView = lottieView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockerFirstEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockerFirstEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_locker_first_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockerFirstEnterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewFinder.findChildView(R.id.frameContainer, rootView);
      if (frameContainer == null) {
        break missingId;
      }

      // The titleBar field comes from the view with id frameTitleBar, not titleBar. The layout
      // must use that id, or bind throws with frameTitleBar in the message.
      id = R.id.frameTitleBar;
      View titleBar = ViewFinder.findChildView(R.id.frameTitleBar, rootView);
      if (titleBar == null) {
        break missingId;
      }
      TitleBackBinding binding_titleBar = TitleBackBinding.bind(titleBar);

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewFinder.findChildView(R.id.lottieView, rootView);
      if (lottieView == null) {
        break missingId;
      }

      // The ad container is likewise found by lottieAdContainer. If it is missing, the error names
      // that id rather than adContainer.
      id = R.id.lottieAdContainer;
      SafeAdContainerFrameLayout adContainer = ViewFinder.findChildView(R.id.lottieAdContainer, rootView);
      if (adContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once every
      // child has been found.
      return new ActivityLockerFirstEnterBinding((ConstraintLayout) rootView, frameContainer,
          binding_titleBar, lottieView, adContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}
