/*
 * Binds a screen layout and keeps its root ConstraintLayout, an EditorSaveAnimatorView, a divider
 * View, a ViewPager2 and a nested GalleryLayoutStoryPreviewBinding. The inflate overloads create
 * the view tree and pass it to bind. bind makes four lookups in order, builds the nested binding
 * from the third view found, and stores all of them. A missing view throws a NullPointerException
 * naming it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.lanbetec.photoeditor.view.EditorSaveAnimatorView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityStoryManagePreviewBinding implements ViewBinding {
  public final EditorSaveAnimatorView saveAnimatorView;

  public final ViewPager2 viewPager;

  /**
   * Held as a plain View, so bind accepts any view type under this id.
   */
  public final View dividerView;

  /**
   * Built in bind from the third view it looks up, so it covers that subtree rather than the whole
   * layout.
   */
  public final GalleryLayoutStoryPreviewBinding previewBinding;

  public final ConstraintLayout rootLayout;

  /**
   * No null checks; bind is the path that guarantees non-null arguments.
   */
  public ActivityStoryManagePreviewBinding(final ConstraintLayout rootLayout,
      final EditorSaveAnimatorView saveAnimatorView, final View dividerView,
      final GalleryLayoutStoryPreviewBinding previewBinding, final ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.saveAnimatorView = saveAnimatorView;
    this.dividerView = dividerView;
    this.previewBinding = previewBinding;
    this.viewPager = viewPager;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityStoryManagePreviewBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStoryManagePreviewBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params during inflation; when attachToParent is true it must
    // be non-null, since addView is called on it below.
    final View root = inflater.inflate(2131558488, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the cast in the final constructor call throws
   * ClassCastException after all lookups have passed.
   */
  public static ActivityStoryManagePreviewBinding bind(final View rootView) {
    int id;
    // Every required view must be present; the first missing one ends up in the error below.
    missingId: {
      id = 2131361971;
      final EditorSaveAnimatorView animatorView = (EditorSaveAnimatorView)ViewFinder.find(id, rootView);
      if (animatorView == null) {
        break missingId;
      }
      id = 2131362271;
      final View dividerView = ViewFinder.find(id, rootView);
      if (dividerView == null) {
        break missingId;
      }
      id = 2131364373;
      final View layoutTopBar = ViewFinder.find(id, rootView);
      if (layoutTopBar == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method; its result is stored as
      // previewBinding.
      final GalleryLayoutStoryPreviewBinding previewBinding = GalleryLayoutStoryPreviewBinding.bind(layoutTopBar);
      id = 2131364387;
      final ViewPager2 viewpagerMain = (ViewPager2)ViewFinder.find(id, rootView);
      if (viewpagerMain == null) {
        break missingId;
      }
      // The root is cast only here, after every lookup has succeeded.
      return new ActivityStoryManagePreviewBinding((ConstraintLayout) rootView, animatorView, dividerView, previewBinding, viewpagerMain);
    }
    // Example: if the ViewPager2 is missing, id holds 2131364387 and getResourceName resolves it;
    // an id unknown to these resources makes it throw Resources.NotFoundException.
    final String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the missing view's resource name, appended to the CommonHelper.decode
    // result.
    throw new NullPointerException(CommonHelper.decode("", "").concat(missingId));
  }
}
