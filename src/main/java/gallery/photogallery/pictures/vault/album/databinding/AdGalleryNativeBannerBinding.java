/*
 * Builds the view binding for the ad_gallery_native_banner layout, whose root is a RelativeLayout.
 * inflate creates the tree and bind requires eleven ids to resolve beneath that root. The
 * resulting binding keeps only the root. If a lookup fails, bind throws NullPointerException
 * naming the missing id's resource.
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

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.OverrideRuImageView;

import androidx.viewbinding.ViewBinding;

public final class AdGalleryNativeBannerBinding implements ViewBinding {
  /**
   * The only view the binding exposes; child views must be looked up again by callers that need
   * them.
   */
  @NonNull
  public final RelativeLayout rootView;

  public AdGalleryNativeBannerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdGalleryNativeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false attach flag give the caller a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdGalleryNativeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; attaching happens through addView
    // when requested.
    View root = inflater.inflate(R.layout.ad_gallery_native_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdGalleryNativeBannerBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be named in the error.
    int id;
    // A failed lookup breaks out of this labeled block to the error path, with id naming the first
    // missing view.
    missingId: {
      id = R.id.buttonSingleAdmob;
      TypeFaceButton buttonSingleAdmob = (TypeFaceButton) ViewFinder.findView(R.id.buttonSingleAdmob, rootView);
      if (buttonSingleAdmob == null) {
        break missingId;
      }

      id = R.id.buttonSingleAdmobIcon;
      ImageView buttonSingleAdmobIcon = (ImageView) ViewFinder.findView(R.id.buttonSingleAdmobIcon, rootView);
      if (buttonSingleAdmobIcon == null) {
        break missingId;
      }

      id = R.id.contentSingleAdmob;
      LinearLayout contentSingleAdmob = (LinearLayout) ViewFinder.findView(R.id.contentSingleAdmob, rootView);
      if (contentSingleAdmob == null) {
        break missingId;
      }

      id = R.id.primaryCallToAction2;
      TextView primaryCallToAction2 = (TextView) ViewFinder.findView(R.id.primaryCallToAction2, rootView);
      if (primaryCallToAction2 == null) {
        break missingId;
      }

      id = R.id.primaryImageView2;
      OverrideRuImageView primaryImageView2 = (OverrideRuImageView) ViewFinder.findView(R.id.primaryImageView2, rootView);
      if (primaryImageView2 == null) {
        break missingId;
      }

      id = R.id.primaryNativeAdChoice2;
      LinearLayout primaryNativeAdChoice2 = (LinearLayout) ViewFinder.findView(R.id.primaryNativeAdChoice2, rootView);
      if (primaryNativeAdChoice2 == null) {
        break missingId;
      }

      id = R.id.primaryNativeAdIcon2;
      ImageView primaryNativeAdIcon2 = (ImageView) ViewFinder.findView(R.id.primaryNativeAdIcon2, rootView);
      if (primaryNativeAdIcon2 == null) {
        break missingId;
      }

      id = R.id.primaryNativeUnit;
      RelativeLayout primaryNativeUnit = (RelativeLayout) ViewFinder.findView(R.id.primaryNativeUnit, rootView);
      if (primaryNativeUnit == null) {
        break missingId;
      }

      id = R.id.twoLineTextView2;
      TextView twoLineTextView2 = (TextView) ViewFinder.findView(R.id.twoLineTextView2, rootView);
      if (twoLineTextView2 == null) {
        break missingId;
      }

      id = R.id.viewAdIconMedia;
      RelativeLayout viewAdIconMedia = (RelativeLayout) ViewFinder.findView(R.id.viewAdIconMedia, rootView);
      if (viewAdIconMedia == null) {
        break missingId;
      }

      id = R.id.viewAdContent;
      LinearLayout viewAdContent = (LinearLayout) ViewFinder.findView(R.id.viewAdContent, rootView);
      if (viewAdContent == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups pass, so a missing child is reported before
      // a wrong root type could raise ClassCastException.
      return new AdGalleryNativeBannerBinding((RelativeLayout) rootView);
    }
    // Reached only when a lookup returned null. For example, if viewAdContent alone is absent, ten
    // lookups pass, id is R.id.viewAdContent, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
