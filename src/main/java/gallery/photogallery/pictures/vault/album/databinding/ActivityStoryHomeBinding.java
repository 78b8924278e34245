/*
 * Binds a screen layout and keeps seven of its views: the root and a content ConstraintLayout, two
 * ImageViews, a RecyclerView, a FastStickView and a FrameLayout. The inflate overloads produce the
 * view tree and pass it to bind. bind makes ten required lookups in a fixed order and keeps only
 * some of the views it checks. It throws a NullPointerException naming the first missing view, so
 * a binding returned from bind has no null fields.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

public final class ActivityStoryHomeBinding implements ViewBinding {
  /**
   * Comes from the second ImageView checked in bind; the first ImageView checked there is only
   * verified and not kept.
   */
  public final ImageView firstImage;

  /**
   * Comes from the third ImageView checked in bind.
   */
  public final ImageView secondImage;

  public final ConstraintLayout contentLayout;

  public final RecyclerView recyclerView;

  public final ConstraintLayout rootLayout;

  public final FastStickView stickView;

  public final FrameLayout frameLayout;

  /**
   * Arguments are stored without checks; bind is the only path shown that guarantees they are
   * non-null.
   */
  public ActivityStoryHomeBinding(final ConstraintLayout rootLayout,
      final ImageView firstImage, final ImageView secondImage,
      final ConstraintLayout contentLayout, final RecyclerView recyclerView,
      final FastStickView stickView, final FrameLayout frameLayout) {
    this.rootLayout = rootLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.stickView = stickView;
    this.frameLayout = frameLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static ActivityStoryHomeBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStoryHomeBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attaching happens
    // explicitly below and needs a non-null parent when the flag is true.
    final View root = inflater.inflate(2131558486, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and each found view must match its cast, or a
   * ClassCastException replaces the missing-view error.
   */
  public static ActivityStoryHomeBinding bind(final View rootView) {
    int id;
    // Every required view must be present; the first missing one ends up in the error below.
    missingId: {
      id = 2131361949;
      if (((ImageView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131362832;
      // Held in a local because it becomes firstImage; the check just above it only verifies that
      // view.
      final ImageView imgExportSuccess = (ImageView)ViewFinder.find(id, rootView);
      if (imgExportSuccess == null) {
        break missingId;
      }
      id = 2131362961;
      final ImageView ivBgStory = (ImageView)ViewFinder.find(id, rootView);
      if (ivBgStory == null) {
        break missingId;
      }
      // The root cast comes after three lookups, so a root of the wrong type fails only once those
      // have passed.
      final ConstraintLayout rootLayout = (ConstraintLayout)rootView;
      id = 2131363287;
      if (((AppCompatTextView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363356;
      final ConstraintLayout layoutContent = (ConstraintLayout)ViewFinder.find(id, rootView);
      if (layoutContent == null) {
        break missingId;
      }
      id = 2131363475;
      if (((LinearLayout)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363523;
      final RecyclerView recyclerViewStoryImage = (RecyclerView)ViewFinder.find(id, rootView);
      if (recyclerViewStoryImage == null) {
        break missingId;
      }
      id = 2131363853;
      final FastStickView stickView = (FastStickView)ViewFinder.find(id, rootView);
      if (stickView == null) {
        break missingId;
      }
      id = 2131363860;
      final FrameLayout tabIndicator = (FrameLayout)ViewFinder.find(id, rootView);
      if (tabIndicator == null) {
        break missingId;
      }
      id = 2131364227;
      if (((AppCompatTextView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      // The AppCompatTextViews and the LinearLayout checked above must exist but are not stored.
      return new ActivityStoryHomeBinding(rootLayout, imgExportSuccess, ivBgStory, layoutContent, recyclerViewStoryImage, stickView, tabIndicator);
    }
    // Example: if the RecyclerView is absent, id holds 2131363523 and getResourceName resolves it;
    // an id unknown to these resources makes it throw Resources.NotFoundException.
    final String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the missing view's resource name, appended to the CommonHelper.decode
    // result.
    throw new NullPointerException(CommonHelper.decode("", "").concat(missingId));
  }
}
