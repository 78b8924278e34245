/*
 * Wraps the base_ad_hidden_success_lan layout in the same way as the hidden-success binding, but
 * checks thirteen children whose ids and view classes differ. For instance, 2131361892 is cast to
 * TextView and 2131361901 to ImageView here. inflate passes the new root to bind, and bind
 * verifies each child in order and keeps only the root as an ad container.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.viewbinding.ViewBinding;

public final class BaseAdHiddenSuccessLanBinding implements ViewBinding {
  /**
   * The one stored view; callers get every child through it, since bind discards the ones it
   * checks.
   */
  @NonNull
  public final SafeAdContainerRelativeLayout root;

  public BaseAdHiddenSuccessLanBinding(@NonNull SafeAdContainerRelativeLayout root) {
    this.root = root;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BaseAdHiddenSuccessLanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that neither gives a parent nor attaches, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseAdHiddenSuccessLanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not the parent. The
    // optional add follows and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_ad_hidden_success_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseAdHiddenSuccessLanBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing view's resource name is reported.
    int id;
    missingId: {
      // Each cast has to match the class the layout declares for that id. A mismatch throws
      // ClassCastException instead of reaching the missing-view message below.
      id = 2131361892;
      TextView btnCenter = (TextView) ViewFinder.findView(2131361892, rootView);
      if (btnCenter == null) {
        break missingId;
      }

      id = 2131361894;
      LinearLayout llRootMedia = (LinearLayout) ViewFinder.findView(2131361894, rootView);
      if (llRootMedia == null) {
        break missingId;
      }

      id = 2131361901;
      ImageView nativeAdAction = (ImageView) ViewFinder.findView(2131361901, rootView);
      if (nativeAdAction == null) {
        break missingId;
      }

      id = 2131361902;
      RelativeLayout nativeAdBody = (RelativeLayout) ViewFinder.findView(2131361902, rootView);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = 2131361903;
      LinearLayout nativeAdMedia = (LinearLayout) ViewFinder.findView(2131361903, rootView);
      if (nativeAdMedia == null) {
        break missingId;
      }

      id = 2131361904;
      LinearLayout nativeAdSponsoredLabel = (LinearLayout) ViewFinder.findView(2131361904, rootView);
      if (nativeAdSponsoredLabel == null) {
        break missingId;
      }

      // Lookups run in ascending id order and the first absent view stops the chain. With several
      // children missing, only the one checked first is named.
      id = 2131361905;
      TextView adActionText = (TextView) ViewFinder.findView(2131361905, rootView);
      if (adActionText == null) {
        break missingId;
      }

      id = 2131361908;
      LinearLayout adSponsoredLayout = (LinearLayout) ViewFinder.findView(2131361908, rootView);
      if (adSponsoredLayout == null) {
        break missingId;
      }

      id = 2131361909;
      ImageView nativeAdSponsoredLabelIcon = (ImageView) ViewFinder.findView(2131361909, rootView);
      if (nativeAdSponsoredLabelIcon == null) {
        break missingId;
      }

      id = 2131361910;
      RelativeLayout nativeAdSponsoredLabelInner = (RelativeLayout) ViewFinder.findView(2131361910, rootView);
      if (nativeAdSponsoredLabelInner == null) {
        break missingId;
      }

      id = 2131361912;
      AppCompatImageView nativeAdText = (AppCompatImageView) ViewFinder.findView(2131361912, rootView);
      if (nativeAdText == null) {
        break missingId;
      }

      id = 2131361914;
      RelativeLayout nativeAdTitle = (RelativeLayout) ViewFinder.findView(2131361914, rootView);
      if (nativeAdTitle == null) {
        break missingId;
      }

      // The root is cast before the check of 2131361919, so a root of the wrong class fails with
      // ClassCastException even if that child is missing too.
      SafeAdContainerRelativeLayout rootView_ = (SafeAdContainerRelativeLayout) rootView;

      id = 2131361919;
      TextView rlRootAd = (TextView) ViewFinder.findView(2131361919, rootView);
      if (rlRootAd == null) {
        break missingId;
      }

      return new BaseAdHiddenSuccessLanBinding(rootView_);
    }
    // The id left by the failing step is turned into its resource name. That name is appended to
    // the string returned by CommonHelper.decodeString to form the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
