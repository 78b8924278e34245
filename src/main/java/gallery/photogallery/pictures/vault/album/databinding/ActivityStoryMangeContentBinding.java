/*
 * Binds a screen layout and keeps seven views: the root ConstraintLayout, an ImageView, a
 * TypeFaceTextView, a RecyclerView, a separator View, a FrameLayout and an AppCompatTextView. The
 * inflate overloads produce the tree and delegate to bind. bind makes seven lookups in a fixed
 * order and stores every view it finds except one LinearLayout. A missing view throws a
 * NullPointerException naming it, so bindings from bind have no null fields.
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
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityStoryMangeContentBinding implements ViewBinding {
  public final ImageView imageView;

  /**
   * Taken from the second lookup in bind, which must resolve to a TypeFaceTextView for the cast to
   * succeed.
   */
  public final TypeFaceTextView typeFaceTextView;

  public final RecyclerView recyclerView;

  public final ConstraintLayout rootLayout;

  /**
   * Held as a plain View, so any view type under its id passes the check.
   */
  public final View separatorView;

  public final FrameLayout frameLayout;

  public final AppCompatTextView textView;

  /**
   * All arguments are stored as given; bind performs the null checks that this constructor does
   * not.
   */
  public ActivityStoryMangeContentBinding(final ConstraintLayout rootLayout,
      final ImageView imageView, final TypeFaceTextView typeFaceTextView,
      final RecyclerView recyclerView, final View separatorView, final FrameLayout frameLayout,
      final AppCompatTextView textView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.typeFaceTextView = typeFaceTextView;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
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
  public static ActivityStoryMangeContentBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStoryMangeContentBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // A non-null parent only lends layout params here; attaching happens below and needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(2131558489, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and each typed lookup must match its cast, or a
   * ClassCastException is thrown instead of the missing-view error.
   */
  public static ActivityStoryMangeContentBinding bind(final View rootView) {
    int id;
    // Every required view must be present; the first missing one ends up in the error below.
    missingId: {
      id = 2131362961;
      final ImageView imageView = (ImageView)ViewFinder.find(id, rootView);
      if (imageView == null) {
        break missingId;
      }
      // Cast after the first lookup, so a wrong root type is reported only once the ImageView has
      // been found.
      final ConstraintLayout rootLayout = (ConstraintLayout)rootView;
      id = 2131363281;
      final TypeFaceTextView layoutNoImage = (TypeFaceTextView)ViewFinder.find(id, rootView);
      if (layoutNoImage == null) {
        break missingId;
      }
      id = 2131363475;
      // This LinearLayout must exist but is not stored.
      if (((LinearLayout)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363516;
      final RecyclerView recyclerViewItemStoryImage = (RecyclerView)ViewFinder.find(id, rootView);
      if (recyclerViewItemStoryImage == null) {
        break missingId;
      }
      id = 2131363609;
      final View separatorView = ViewFinder.find(id, rootView);
      if (separatorView == null) {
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
      // Reached only after all seven lookups succeed, so every argument is non-null.
      return new ActivityStoryMangeContentBinding(rootLayout, imageView, layoutNoImage, recyclerViewItemStoryImage, separatorView, tabIndicator, tvTitle);
    }
    // Example: if the separator is missing, id holds 2131363609 and getResourceName resolves it;
    // an id unknown to these resources makes it throw Resources.NotFoundException.
    final String missingId = rootView.getResources().getResourceName(id);
    // The message is the CommonHelper.decode result followed by the missing view's resource name.
    throw new NullPointerException(CommonHelper.decode("", "").concat(missingId));
  }
}
