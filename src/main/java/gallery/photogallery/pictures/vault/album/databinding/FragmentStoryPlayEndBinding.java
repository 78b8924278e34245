/*
 * Binds an end-of-story screen under a ConstraintLayout root. It holds two included result items,
 * close and share image buttons, a RecyclerView, a CustomHorizontalScrollView, an ad FrameLayout
 * and three text views. bind checks fourteen ids in ascending order, wraps both included items
 * with StoryResultBigItemBinding, and throws a NullPointerException naming the first id that is
 * absent. The holder keeps the root plus ten children; the other looked-up views must exist but
 * are not stored.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;
import com.lanbetec.photoeditor.croprotateperspective.widgets.CustomHorizontalScrollView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentStoryPlayEndBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StoryResultBigItemBinding firstItem;

  @NonNull
  public final StoryResultBigItemBinding secondItem;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final RecyclerView thumbnailList;

  @NonNull
  public final CustomHorizontalScrollView bottomScrollView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatTextView storyPlayDoneLabel;

  @NonNull
  public final AppCompatTextView storyPlayDoneTitle;

  @NonNull
  public final AppCompatTextView storyPlayedVisual;

  public FragmentStoryPlayEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull StoryResultBigItemBinding firstItem,
      @NonNull StoryResultBigItemBinding secondItem, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatImageView shareButton, @NonNull RecyclerView thumbnailList,
      @NonNull CustomHorizontalScrollView bottomScrollView, @NonNull FrameLayout adContainer,
      @NonNull AppCompatTextView storyPlayDoneLabel,
      @NonNull AppCompatTextView storyPlayDoneTitle,
      @NonNull AppCompatTextView storyPlayedVisual) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.closeButton = closeButton;
    this.shareButton = shareButton;
    this.thumbnailList = thumbnailList;
    this.bottomScrollView = bottomScrollView;
    this.adContainer = adContainer;
    this.storyPlayDoneLabel = storyPlayDoneLabel;
    this.storyPlayDoneTitle = storyPlayDoneTitle;
    this.storyPlayedVisual = storyPlayedVisual;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryPlayEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryPlayEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching happens through addView below.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131558758, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryPlayEndBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break carries the missing child's id to the message
    // below.
    missingId: {
      id = 2131362046;
      // Both result items use the same included binding type, so each gets its own
      // StoryResultBigItemBinding built from a different id.
      View firstItem = ViewFinder.findView(2131362046, rootView);
      if (firstItem == null) {
        break missingId;
      }
      StoryResultBigItemBinding bindingFirstItem = StoryResultBigItemBinding.bind(firstItem);

      id = 2131362047;
      View secondItem = ViewFinder.findView(2131362047, rootView);
      if (secondItem == null) {
        break missingId;
      }
      StoryResultBigItemBinding bindingSecondItem = StoryResultBigItemBinding.bind(secondItem);

      id = 2131362892;
      AppCompatImageView closeButton = ViewFinder.findView(2131362892, rootView);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131362961;
      AppCompatImageView shareButton = ViewFinder.findView(2131362961, rootView);
      if (shareButton == null) {
        break missingId;
      }

      id = 2131362994;
      // This ConstraintLayout, the two LinearLayouts below and the last text view are required for
      // bind to succeed, but none of them is passed to the constructor.
      ConstraintLayout storyPlayAlertRoot = ViewFinder.findView(2131362994, rootView);
      if (storyPlayAlertRoot == null) {
        break missingId;
      }

      id = 2131363021;
      LinearLayout storyPlayEndLayout = ViewFinder.findView(2131363021, rootView);
      if (storyPlayEndLayout == null) {
        break missingId;
      }

      // The root is cast after six lookups have passed. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131363475;
      LinearLayout innerLayout = ViewFinder.findView(2131363475, rootView);
      if (innerLayout == null) {
        break missingId;
      }

      id = 2131363523;
      RecyclerView thumbnailList = ViewFinder.findView(2131363523, rootView);
      if (thumbnailList == null) {
        break missingId;
      }

      id = 2131363549;
      CustomHorizontalScrollView bottomScrollView = ViewFinder.findView(2131363549, rootView);
      if (bottomScrollView == null) {
        break missingId;
      }

      id = 2131363860;
      FrameLayout adContainer = ViewFinder.findView(2131363860, rootView);
      if (adContainer == null) {
        break missingId;
      }

      id = 2131364066;
      AppCompatTextView storyPlayDoneLabel = ViewFinder.findView(2131364066, rootView);
      if (storyPlayDoneLabel == null) {
        break missingId;
      }

      id = 2131364126;
      AppCompatTextView storyPlayDoneTitle = ViewFinder.findView(2131364126, rootView);
      if (storyPlayDoneTitle == null) {
        break missingId;
      }

      id = 2131364174;
      // The view found here is what fills the storyPlayedVisual field.
      AppCompatTextView storyPlayDoneVisual = ViewFinder.findView(2131364174, rootView);
      if (storyPlayDoneVisual == null) {
        break missingId;
      }

      id = 2131364222;
      AppCompatTextView storyPlayFinishedVisual = ViewFinder.findView(2131364222, rootView);
      if (storyPlayFinishedVisual == null) {
        break missingId;
      }

      // Argument order decides the fields: storyPlayDoneVisual goes to storyPlayedVisual, and
      // storyPlayFinishedVisual is left out.
      return new FragmentStoryPlayEndBinding(root, bindingFirstItem,
          bindingSecondItem, closeButton, shareButton, thumbnailList, bottomScrollView, adContainer,
          storyPlayDoneLabel, storyPlayDoneTitle, storyPlayDoneVisual);
    }
    // The exception text ends with the resource name of the id that failed.
    String missingId = CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
