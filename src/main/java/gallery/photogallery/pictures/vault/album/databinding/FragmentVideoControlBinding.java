/*
 * Holds typed references to the views of the fragment_video_control layout, so callers can reach
 * the video control widgets without repeated lookups. Callers either use one of the inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required child by id in a fixed order. On the first lookup that returns null it stops
 * and throws with that view's resource name, and only when every lookup succeeds does it build the
 * binding. The instance keeps no state beyond final view fields, each set once in the constructor.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.selvovan.util.ViewFinder;
import com.google.android.material.imageview.ShapeableImageView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentVideoControlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * bind fills this with the root view itself, cast to ConstraintLayout, so it is the same object
   * as root.
   */
  @NonNull
  public final ConstraintLayout controlsLayout;

  @NonNull
  public final AppCompatTextView elapsedText;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView lockButton;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final AppCompatImageView rewindButton;

  @NonNull
  public final AppCompatImageView rotateButton;

  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final AppCompatImageView fullscreenButton;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView forwardButton;

  public FragmentVideoControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Group group, @NonNull AppCompatImageView rewindButton,
      @NonNull AppCompatImageView forwardButton, @NonNull AppCompatImageView lockButton,
      @NonNull AppCompatImageView rotateButton, @NonNull AppCompatImageView fullscreenButton,
      @NonNull ShapeableImageView thumbnail, @NonNull AppCompatTextView elapsedText,
      @NonNull AppCompatImageView shareButton, @NonNull ConstraintLayout controlsLayout,
      @NonNull SeekBar progressBar, @NonNull TextView durationText, @NonNull AppCompatTextView titleText,
      @NonNull TextView positionText) {
    this.root = rootView;
    this.contentLayout = contentLayout;
    this.group = group;
    this.rewindButton = rewindButton;
    this.forwardButton = forwardButton;
    this.lockButton = lockButton;
    this.rotateButton = rotateButton;
    this.fullscreenButton = fullscreenButton;
    this.thumbnail = thumbnail;
    this.elapsedText = elapsedText;
    this.shareButton = shareButton;
    this.controlsLayout = controlsLayout;
    this.progressBar = progressBar;
    this.durationText = durationText;
    this.titleText = titleText;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static FragmentVideoControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the layout params declared on the XML root are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so that the inflater can still build layout
    // params for the root, and the attach is then done by hand. Passing true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_video_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoControlBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the code below the block knows
    // which view was missing.
    int id;
    // Labelled block: each failed lookup breaks out to the throw at the end, while success returns
    // from inside the block, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = (Group) ViewFinder.findChildViewById(id, rootView);
      if (group == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewFinder.findChildViewById(id, rootView);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.rewind_button;
      AppCompatImageView rewindButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (rewindButton == null) {
        break missingId;
      }

      id = R.id.forward_button;
      AppCompatImageView forwardButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.lock_button;
      AppCompatImageView lockButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.rotate_button;
      AppCompatImageView rotateButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.fullscreen_button;
      AppCompatImageView fullscreenButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ShapeableImageView ivThumbnail = (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.elapsed_text;
      AppCompatTextView elapsedText = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (elapsedText == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageView shareButton = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (shareButton == null) {
        break missingId;
      }

      // No lookup happens here: the root itself serves as controlsLayout. This step cannot fail
      // and leaves id unchanged.
      ConstraintLayout controlsLayout = (ConstraintLayout) rootView;

      id = R.id.progress_bar;
      SeekBar progressBar = (SeekBar) ViewFinder.findChildViewById(id, rootView);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (tvPosition == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentVideoControlBinding((ConstraintLayout) rootView, contentLayout, group,
          rewindButton, forwardButton, lockButton, rotateButton, fullscreenButton, ivThumbnail,
          elapsedText, shareButton, controlsLayout, progressBar, durationText, titleText,
          tvPosition);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message, for
    // example a name ending in id/share_button when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name. A NullPointerException is raised even though
    // nothing null was dereferenced, so callers cannot tell this case apart from other NPEs by
    // type alone.
    throw new NullPointerException(
        CommonHelper.decodeString("", "").concat(missingId));
  }
}
