/*
 * Gives typed access to the locker email layout: its root, a frame container, a content layout and
 * a nested title bar with a skip control. Both inflate overloads inflate the layout and pass the
 * tree to bind. bind requires the frame container and the title bar view before it constructs the
 * instance. If either is missing, it throws a NullPointerException naming that view's resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityLockerEmmailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TitleBackSkipBinding titleBarSkip;

  /**
   * The constructor stores its arguments as given and does no checks. Its argument order is root,
   * frame, content layout, title bar.
   */
  public ActivityLockerEmmailBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull RelativeLayout contentLayout,
      @NonNull TitleBackSkipBinding titleBarSkip) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.contentLayout = contentLayout;
    this.titleBarSkip = titleBarSkip;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockerEmmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockerEmmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. If attachToParent is true, parent must be non-null, since
    // addView is called on it next.
    View root = inflater.inflate(R.layout.activity_locker_emmail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLockerEmmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewFinder.findChildView(R.id.frameContainer, rootView);
      if (frameContainer == null) {
        break missingId;
      }

      // contentLayout is not looked up. It is the root itself, so the contentLayout and rootView
      // fields always hold the same object, and no missing-view check applies to it.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.titleBarSkip;
      View titleBarSkip = ViewFinder.findChildView(R.id.titleBarSkip, rootView);
      if (titleBarSkip == null) {
        break missingId;
      }
      // TitleBackSkipBinding.bind runs only after the title bar view is known to exist. Any
      // failure in its own children is raised from that call.
      TitleBackSkipBinding binding_titleBarSkip = TitleBackSkipBinding.bind(titleBarSkip);

      return new ActivityLockerEmmailBinding((RelativeLayout) rootView, frameContainer, contentLayout,
          binding_titleBarSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if frameContainer is missing, the loop never reaches titleBarSkip, and the
    // message carries only the frameContainer resource name.
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}
