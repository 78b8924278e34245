/*
 * Wraps one inflated layout with a MyRelativeLayout root, binding a nested bottom time-holder
 * layout, a thumbnail ImageView and a SubsamplingScaleImageView. bind resolves each child by id in
 * a fixed order and wraps the time holder through BottomVideoTimeHolderBinding. It throws a
 * NullPointerException naming the first id it cannot find. The constructor also stores each view
 * in a second set of alias fields, so both names refer to the same objects.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.lib.subscaleview.SubsamplingScaleImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.MyRelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentPreviewVideoBinding implements ViewBinding {
  @NonNull
  public final MyRelativeLayout rootView;

  @NonNull
  public final BottomVideoTimeHolderBinding timeHolder;

  @NonNull
  public final MyRelativeLayout contentLayout;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final SubsamplingScaleImageView previewImage;

  /** The views under the names PreviewVideoFragment uses: the zoomable image, the centre play icon,
   * the clickable cover (the whole page), the root and the bottom time/seek controls. */
  public final SubsamplingScaleImageView imageView;
  public final ImageView playIcon;
  public final MyRelativeLayout coverView;
  public final MyRelativeLayout rootLayout;
  public final BottomVideoTimeHolderBinding videoControls;

  public FragmentPreviewVideoBinding(@NonNull MyRelativeLayout rootView,
      @NonNull BottomVideoTimeHolderBinding timeHolder,
      @NonNull MyRelativeLayout contentLayout, @NonNull ImageView thumbnail,
      @NonNull SubsamplingScaleImageView previewImage) {
    this.rootView = rootView;
    this.timeHolder = timeHolder;
    this.contentLayout = contentLayout;
    this.thumbnail = thumbnail;
    this.previewImage = previewImage;
    // The aliases share references with the first set of fields. imageView is previewImage,
    // playIcon is thumbnail and videoControls is timeHolder, while coverView and rootLayout are
    // both contentLayout, which bind sets to the root itself.
    this.imageView = previewImage;
    this.playIcon = thumbnail;
    this.coverView = contentLayout;
    this.rootLayout = contentLayout;
    this.videoControls = timeHolder;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching happens through addView below.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131558751, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362995;
      View timeHolder = ViewFinder.findView(2131362995, rootView);
      if (timeHolder == null) {
        break missingId;
      }
      // The included view is handed to BottomVideoTimeHolderBinding.bind, and the holder keeps
      // that nested binding rather than the raw view.
      BottomVideoTimeHolderBinding bindingTimeHolder = BottomVideoTimeHolderBinding.bind(timeHolder);

      id = 2131363643;
      // This text view and the one after it must be present for bind to succeed, but neither is
      // passed to the constructor.
      TypeFaceTextView tvRecordVideo = ViewFinder.findView(2131363643, rootView);
      if (tvRecordVideo == null) {
        break missingId;
      }

      id = 2131364300;
      TypeFaceTextView tvTakePhoto = ViewFinder.findView(2131364300, rootView);
      if (tvTakePhoto == null) {
        break missingId;
      }

      // The root is cast to MyRelativeLayout and passed twice to the constructor, as rootView and
      // as contentLayout, so getRoot and contentLayout return the same view.
      MyRelativeLayout contentLayout = (MyRelativeLayout) rootView;

      id = 2131364305;
      ImageView thumbnail = ViewFinder.findView(2131364305, rootView);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131364307;
      SubsamplingScaleImageView previewImage = ViewFinder.findView(2131364307, rootView);
      if (previewImage == null) {
        break missingId;
      }

      return new FragmentPreviewVideoBinding(contentLayout, bindingTimeHolder,
          contentLayout, thumbnail, previewImage);
    }
    // The exception text ends with the resource name of the id left by the failed lookup.
    String missingId = CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
