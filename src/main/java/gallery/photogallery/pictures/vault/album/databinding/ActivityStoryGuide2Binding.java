/*
 * Binds one inflated screen layout and keeps five of its views as final fields: the root
 * ConstraintLayout, three FrameLayouts and a SurfaceView. Both inflate overloads end in bind, and
 * callers may also hand bind an existing view tree. bind checks, in a fixed order, every view the
 * layout must contain and binds two nested sub-layouts, but stores only those five views. If a
 * lookup returns null, it throws a NullPointerException for the first missing view, so any binding
 * bind returns has all five fields non-null.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.viewpager.MyCutOutViewPage;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayerView;
import gallery.photogallery.pictures.vault.album.widget.DotIndicator;

import androidx.viewbinding.ViewBinding;

public final class ActivityStoryGuide2Binding implements ViewBinding {
  /**
   * The three FrameLayout fields come from three different ids in bind; firstFrame and secondFrame
   * are found in adjacent checks, and thirdFrame only after both nested bindings.
   */
  public final FrameLayout firstFrame;

  public final FrameLayout secondFrame;

  public final FrameLayout thirdFrame;

  public final ConstraintLayout rootLayout;

  public final SurfaceView surfaceView;

  /**
   * Stores its arguments as given, with no null checks; only bind guarantees non-null fields, so
   * code that calls this constructor directly must supply real views itself.
   */
  public ActivityStoryGuide2Binding(final ConstraintLayout rootLayout,
      final FrameLayout firstFrame, final FrameLayout secondFrame, final FrameLayout thirdFrame,
      final SurfaceView surfaceView) {
    this.rootLayout = rootLayout;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.surfaceView = surfaceView;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * ViewGroup.
   */
  public static ActivityStoryGuide2Binding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStoryGuide2Binding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false here so that a non-null parent still supplies layout params, while
    // attaching is left to the explicit step below.
    final View root = inflater.inflate(2131558485, parent, false);
    // A true flag needs a non-null parent; with a null parent addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a ConstraintLayout, and each found view must match the type it is cast
   * to; otherwise a ClassCastException is thrown instead of the missing-view error.
   */
  public static ActivityStoryGuide2Binding bind(final View rootView) {
    // id always holds the id tried last, so after a break it names exactly the view that was not
    // found.
    int id;
    // Every required view must be present; the first missing one ends up in the error below.
    missingId: {
      id = 2131362118;
      if (((ImageView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131362130;
      if (((CardView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131362266;
      if (((TypeFaceTextView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131362320;
      final View contentLayoutGuide = ViewFinder.find(id, rootView);
      if (contentLayoutGuide == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates unchanged out of this method.
      StoryItemBinding.bind(contentLayoutGuide);
      id = 2131362339;
      if (((DotIndicator)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131362560;
      final FrameLayout firstFrame = (FrameLayout)ViewFinder.find(id, rootView);
      if (firstFrame == null) {
        break missingId;
      }
      id = 2131362561;
      final FrameLayout secondFrame = (FrameLayout)ViewFinder.find(id, rootView);
      if (secondFrame == null) {
        break missingId;
      }
      id = 2131362642;
      final View layoutGallery = ViewFinder.find(id, rootView);
      if (layoutGallery == null) {
        break missingId;
      }
      MainGalleryHeaderBinding.bind(layoutGallery);
      id = 2131362863;
      if (((ImageView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363185;
      if (((TypeFaceTextView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363210;
      if (((ImageView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363212;
      if (((TextView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363316;
      final FrameLayout thirdFrame = (FrameLayout)ViewFinder.find(id, rootView);
      if (thirdFrame == null) {
        break missingId;
      }
      id = 2131363461;
      if (((RelativeLayout)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      // The root is cast midway through the checks, so a root of the wrong type fails here only
      // after every earlier lookup has passed.
      final ConstraintLayout rootLayout = (ConstraintLayout)rootView;
      id = 2131363554;
      if (((ImageView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363720;
      if (((ImageView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363725;
      if (((StoryPlayerView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131363987;
      if (((TextView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131364085;
      if (((AppCompatTextView)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131364316;
      final SurfaceView surfaceView = (SurfaceView)ViewFinder.find(id, rootView);
      if (surfaceView == null) {
        break missingId;
      }
      id = 2131364365;
      if (((MyCutOutViewPage)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      id = 2131364389;
      if (((ConstraintLayout)ViewFinder.find(id, rootView)) == null) {
        break missingId;
      }
      // Reached only when every lookup in the block found its view.
      return new ActivityStoryGuide2Binding(rootLayout, firstFrame, secondFrame, thirdFrame, surfaceView);
    }
    // For example, if the CardView check fails, id still holds 2131362130 and is turned into its
    // resource name; an id unknown to these resources would make getResourceName throw
    // Resources.NotFoundException.
    final String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the string from CommonHelper.decode with the missing view's
    // resource name appended.
    throw new NullPointerException(CommonHelper.decode("", "").concat(missingId));
  }
}
