/*
 * Wraps the base_ad_hidden_success layout, whose root is an ad container view. inflate creates the
 * tree and hands the root to bind. bind looks up eleven required children in a fixed order and
 * throws as soon as one is absent. Only the root is kept, so callers reach the children through
 * getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.container.ad.SafeAdContainerRelativeLayout;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.OverrideRuImageView;

import androidx.viewbinding.ViewBinding;

public final class BaseAdHiddenSuccessBinding implements ViewBinding {
  /**
   * The one stored view; bind discards every child it checks, so this is the only way in.
   */
  @NonNull
  public final SafeAdContainerRelativeLayout root;

  public BaseAdHiddenSuccessBinding(@NonNull SafeAdContainerRelativeLayout root) {
    this.root = root;
  }

  @NonNull
  @Override
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static BaseAdHiddenSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflater has no container to build layout params from.
    // The root gets them only when a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseAdHiddenSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent. Adding the
    // root here keeps bind working on the layout's own root.
    View root = inflater.inflate(R.layout.base_ad_hidden_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseAdHiddenSuccessBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing view's resource name is reported.
    int id;
    missingId: {
      // id is set before each lookup, so on a null result the break carries the id of the missing
      // view. For example, if the icon lookup fails, id is 2131361893 and that resource's name
      // ends the message.
      id = 2131361892;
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

      id = 2131361905;
      TextView nativeAdAction = (TextView) ViewFinder.findView(2131361905, rootView);
      if (nativeAdAction == null) {
        break missingId;
      }

      id = 2131361907;
      OverrideRuImageView nativeAdMedia = (OverrideRuImageView) ViewFinder.findView(2131361907, rootView);
      if (nativeAdMedia == null) {
        break missingId;
      }

      id = 2131361908;
      LinearLayout nativeAdSponsoredLabel = (LinearLayout) ViewFinder.findView(2131361908, rootView);
      if (nativeAdSponsoredLabel == null) {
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

      id = 2131361919;
      TextView nativeAdTitle = (TextView) ViewFinder.findView(2131361919, rootView);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = 2131363252;
      RelativeLayout rlRootAd = (RelativeLayout) ViewFinder.findView(2131363252, rootView);
      if (rlRootAd == null) {
        break missingId;
      }

      // The root is cast before the last lookup. A root of another class therefore throws
      // ClassCastException even when that last child is also missing.
      SafeAdContainerRelativeLayout rootView_ = (SafeAdContainerRelativeLayout) rootView;

      id = 2131363808;
      LinearLayout tvFbad = (LinearLayout) ViewFinder.findView(2131363808, rootView);
      if (tvFbad == null) {
        break missingId;
      }

      // The children found above are dropped here; only the cast root is passed on.
      return new BaseAdHiddenSuccessBinding(rootView_);
    }
    // getResourceName gives the package:type/entry form of the recorded id. It throws
    // Resources.NotFoundException itself if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
