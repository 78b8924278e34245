/*
 * Binds a screen layout and exposes its root ConstraintLayout, an ImageView, a RecyclerView, a
 * FastStickView, a FrameLayout and an AppCompatTextView. The inflate overloads build the view tree
 * and hand it to bind. bind makes six lookups in a fixed order and keeps every view it finds
 * except one LinearLayout. A missing view throws a NullPointerException naming it, so bindings
 * returned by bind hold no nulls.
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
import com.ga.editor.basecommon.widget.FastStickView;

import androidx.viewbinding.ViewBinding;

public final class ActivityStoryListBinding implements ViewBinding {
  public final ImageView imageView;

  public final RecyclerView recyclerView;

  public final ConstraintLayout rootLayout;

  /**
   * The type is the FastStickView imported from com.ga.editor.basecommon.widget, so the view in
   * the layout must be that class for the cast in bind to succeed.
   */
  public final FastStickView stickView;

  public final FrameLayout frameLayout;

  public final AppCompatTextView textView;

  /**
   * Values are stored without null checks; direct callers, unlike bind, must ensure the views are
   * real.
   */
  public ActivityStoryListBinding(final ConstraintLayout rootLayout,
      final ImageView imageView, final RecyclerView recyclerView, final FastStickView stickView,
      final FrameLayout frameLayout, final AppCompatTextView textView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.stickView = stickView;
    this.frameLayout = frameLayout;
    this.textView = textView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and without attaching it.
   */
  public static ActivityStoryListBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStoryListBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    final View root = inflater.inflate(2131558487, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and each view must match its cast, or a ClassCastException
   * is thrown instead of the missing-view error.
   */
  public static ActivityStoryListBinding bind(final View rootView) {
    int id;
    // Every required view must be present; the first missing one ends up in the error below.
    missingId: {
      id = 2131362961;
      final ImageView imageView = (ImageView)ViewFinder.find(id, rootView);
      if (imageView == null) {
        break missingId;
      }
      // Cast after the first lookup, so a wrong root type is detected only once the ImageView has
      // been found.
      final ConstraintLayout rootLayout = (ConstraintLayout)rootView;
      id = 2131363475;
      // The LinearLayout must exist but is not kept in the binding.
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
      final AppCompatTextView tvTitle = (AppCompatTextView)ViewFinder.find(id, rootView);
      if (tvTitle == null) {
        break missingId;
      }
      // Every argument here passed its null check, so the new binding has no null fields.
      return new ActivityStoryListBinding(rootLayout, imageView, recyclerViewStoryImage, stickView, tabIndicator, tvTitle);
    }
    // Example: if the title view is missing, id still holds 2131364227 and getResourceName
    // resolves it; an unknown id makes it throw Resources.NotFoundException.
    final String missingId = rootView.getResources().getResourceName(id);
    // The message is the CommonHelper.decode result with the missing view's resource name
    // appended.
    throw new NullPointerException(CommonHelper.decode("", "").concat(missingId));
  }
}
