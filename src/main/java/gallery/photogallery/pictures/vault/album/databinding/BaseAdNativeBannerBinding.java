/*
 * Wraps the base_ad_native_banner layout and exposes, beside the root, the FrameLayout found under
 * 2131361902. bind looks up fourteen required children in ascending id order and stops at the
 * first missing one. Only after all are found does it cast the root and build the binding. Callers
 * can use bannerFrame directly; every other child has to be found again from getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerRelativeLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.OverrideRuImageView;

import androidx.viewbinding.ViewBinding;

public final class BaseAdNativeBannerBinding implements ViewBinding {
  @NonNull
  public final SafeAdContainerRelativeLayout root;

  /**
   * The FrameLayout held in bind under nativeAdBody. It is non-null because bind returns only
   * after that lookup succeeded.
   */
  @NonNull
  public final FrameLayout bannerFrame;

  public BaseAdNativeBannerBinding(@NonNull SafeAdContainerRelativeLayout root,
      @NonNull FrameLayout bannerFrame) {
    this.root = root;
    this.bannerFrame = bannerFrame;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BaseAdNativeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseAdNativeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, which bind needs. Attaching
    // happens by hand and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_ad_native_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseAdNativeBannerBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing view's resource name is reported.
    int id;
    missingId: {
      id = 2131361892;
      // When a lookup returns null, the break skips to the throw with id still naming that view.
      // For example, a missing nativeAdMedia leaves id at 2131361903.
      Button btnCenter = (Button) ViewFinder.findView(2131361892, rootView);
      if (btnCenter == null) {
        break missingId;
      }

      id = 2131361893;
      ImageView icon = (ImageView) ViewFinder.findView(2131361893, rootView);
      if (icon == null) {
        break missingId;
      }

      id = 2131361894;
      LinearLayout llRootMedia = (LinearLayout) ViewFinder.findView(2131361894, rootView);
      if (llRootMedia == null) {
        break missingId;
      }

      id = 2131361901;
      AppCompatImageView nativeAdAction = (AppCompatImageView) ViewFinder.findView(2131361901, rootView);
      if (nativeAdAction == null) {
        break missingId;
      }

      id = 2131361902;
      // This is the only lookup whose result survives bind. The layout must declare this id as a
      // FrameLayout or a subclass, or the cast throws ClassCastException.
      FrameLayout nativeAdBody = (FrameLayout) ViewFinder.findView(2131361902, rootView);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = 2131361903;
      LinearLayout nativeAdMedia = (LinearLayout) ViewFinder.findView(2131361903, rootView);
      if (nativeAdMedia == null) {
        break missingId;
      }

      id = 2131361905;
      TextView nativeAdSponsoredLabel = (TextView) ViewFinder.findView(2131361905, rootView);
      if (nativeAdSponsoredLabel == null) {
        break missingId;
      }

      id = 2131361907;
      OverrideRuImageView nativeAdSponsoredLabelIcon = (OverrideRuImageView) ViewFinder.findView(2131361907, rootView);
      if (nativeAdSponsoredLabelIcon == null) {
        break missingId;
      }

      id = 2131361908;
      LinearLayout nativeAdSponsoredLabelInner = (LinearLayout) ViewFinder.findView(2131361908, rootView);
      if (nativeAdSponsoredLabelInner == null) {
        break missingId;
      }

      id = 2131361909;
      ImageView nativeAdTitle = (ImageView) ViewFinder.findView(2131361909, rootView);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = 2131361910;
      RelativeLayout rlRootAd = (RelativeLayout) ViewFinder.findView(2131361910, rootView);
      if (rlRootAd == null) {
        break missingId;
      }

      id = 2131361919;
      TextView text = (TextView) ViewFinder.findView(2131361919, rootView);
      if (text == null) {
        break missingId;
      }

      id = 2131363252;
      RelativeLayout tvFbad = (RelativeLayout) ViewFinder.findView(2131363252, rootView);
      if (tvFbad == null) {
        break missingId;
      }

      id = 2131363808;
      LinearLayout tvFbadHome = (LinearLayout) ViewFinder.findView(2131363808, rootView);
      if (tvFbadHome == null) {
        break missingId;
      }

      // Unlike the hidden-success bindings, the root is cast only after every child is found. A
      // missing child is therefore reported ahead of a wrong root class.
      return new BaseAdNativeBannerBinding((SafeAdContainerRelativeLayout) rootView, nativeAdBody);
    }
    // getResourceName throws Resources.NotFoundException itself if the recorded id is not in these
    // resources, so that exception can replace the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
