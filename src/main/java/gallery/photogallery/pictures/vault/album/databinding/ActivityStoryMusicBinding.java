/*
 * Wraps the activity_story_music layout in a ViewBinding so callers reach its children through
 * typed final fields. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind looks up each required child by id and hands the found views to the constructor,
 * which stores them. bind stops at the first child it cannot find and throws a
 * NullPointerException carrying that id's resource name, so a returned binding holds a non-null
 * view in every field.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class ActivityStoryMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatTextView textView;

  public ActivityStoryMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout frameLayout, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.frameLayout = frameLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root; attaching
    // through inflate would return the parent instead of the layout root, and bind needs the root,
    // so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_story_music, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the single-argument inflate always passes
      // false with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryMusicBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup returns null the break leaves id
    // holding the view that was missing, and the code after the block reports exactly that one.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = (ImageView) ViewFinder.findView(id, rootView);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363475;
      LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(id, rootView);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363514;
      RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      FrameLayout relativeLayout = (FrameLayout) ViewFinder.findView(id, rootView);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      AppCompatTextView textView = (AppCompatTextView) ViewFinder.findView(id, rootView);
      if (textView == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException; the FrameLayout found under R.id.relativeLayout becomes the
      // frameLayout field.
      return new ActivityStoryMusicBinding((ConstraintLayout) rootView, imageView, recyclerView,
          relativeLayout, textView);
    }
    // Reached only through a break; getResourceName turns the failing id into its full name in the
    // form package:type/entry for the message, and throws Resources.NotFoundException if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.resolve("", "").concat(missingId));
  }
}
