/*
 * Builds the view binding for the ad_exit_app layout. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind checks that twelve ids resolve under that root
 * before it creates the binding object. Only the root LinearLayout and the FrameLayout found at
 * nativeSingleContainer are kept, in rootView and frameLayout. If any id does not resolve, bind
 * throws NullPointerException instead of returning a binding with some views missing.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.OverrideRuImageView;

import androidx.viewbinding.ViewBinding;

public final class AdExitAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view looked up by R.id.nativeSingleContainer; no id named frameLayout is looked up.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * The container comes first and the root second, the reverse of the field order; bind passes its
   * arguments in this order.
   */
  public AdExitAppBinding(@NonNull FrameLayout frameLayout, @NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdExitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdExitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the root's layout params can be
    // built from it; addView below attaches the root only when the caller asks for that.
    View root = inflater.inflate(R.layout.ad_exit_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdExitAppBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be named in the error.
    int id;
    // A break out of this labeled block skips the return and reaches the error path with id still
    // set to the id that failed. The lookups run in a fixed order, so the first missing id is the
    // one reported.
    missingId: {
      id = R.id.buttonSingleAdmob;
      Button buttonSingleAdmob = (Button) ViewFinder.findView(R.id.buttonSingleAdmob, rootView);
      if (buttonSingleAdmob == null) {
        break missingId;
      }

      id = R.id.contentSingleAdmob;
      LinearLayout contentSingleAdmob = (LinearLayout) ViewFinder.findView(R.id.contentSingleAdmob, rootView);
      if (contentSingleAdmob == null) {
        break missingId;
      }

      id = R.id.imageSingleAdmobIcon;
      AppCompatImageView imageSingleAdmobIcon = (AppCompatImageView) ViewFinder.findView(R.id.imageSingleAdmobIcon, rootView);
      if (imageSingleAdmobIcon == null) {
        break missingId;
      }

      id = R.id.nativeSingleContainer;
      FrameLayout nativeSingleContainer = (FrameLayout) ViewFinder.findView(R.id.nativeSingleContainer, rootView);
      if (nativeSingleContainer == null) {
        break missingId;
      }

      id = R.id.partSingleAdmobHeader;
      LinearLayout partSingleAdmobHeader = (LinearLayout) ViewFinder.findView(R.id.partSingleAdmobHeader, rootView);
      if (partSingleAdmobHeader == null) {
        break missingId;
      }

      id = R.id.primaryCallToAction2;
      TextView primaryCallToAction2 = (TextView) ViewFinder.findView(R.id.primaryCallToAction2, rootView);
      if (primaryCallToAction2 == null) {
        break missingId;
      }

      id = R.id.primaryNativeAdChoice2;
      LinearLayout primaryNativeAdChoice2 = (LinearLayout) ViewFinder.findView(R.id.primaryNativeAdChoice2, rootView);
      if (primaryNativeAdChoice2 == null) {
        break missingId;
      }

      id = R.id.primaryNativeAdIcon2;
      AppCompatImageView primaryNativeAdIcon2 = (AppCompatImageView) ViewFinder.findView(R.id.primaryNativeAdIcon2, rootView);
      if (primaryNativeAdIcon2 == null) {
        break missingId;
      }

      // The root is cast between lookups. A root that is not a LinearLayout throws
      // ClassCastException before the last four ids are checked.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.twoLineTextView2;
      TextView twoLineTextView2 = (TextView) ViewFinder.findView(R.id.twoLineTextView2, rootView);
      if (twoLineTextView2 == null) {
        break missingId;
      }

      id = R.id.viewBarrier;
      Barrier viewBarrier = (Barrier) ViewFinder.findView(R.id.viewBarrier, rootView);
      if (viewBarrier == null) {
        break missingId;
      }

      id = R.id.viewSingleAdmobHeader;
      ConstraintLayout viewSingleAdmobHeader = (ConstraintLayout) ViewFinder.findView(R.id.viewSingleAdmobHeader, rootView);
      if (viewSingleAdmobHeader == null) {
        break missingId;
      }

      id = R.id.wallpaper;
      OverrideRuImageView wallpaper = (OverrideRuImageView) ViewFinder.findView(R.id.wallpaper, rootView);
      if (wallpaper == null) {
        break missingId;
      }

      return new AdExitAppBinding(nativeSingleContainer, rootView2);
    }
    // Reached only through a break. For example, if only wallpaper is absent, the eleven earlier
    // lookups succeed, id equals R.id.wallpaper, and its full resource name ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
