/*
 * Binds a layout with a LinearLayout root that holds four TypeFaceTextView controls and a
 * ScrollRulerView. bind checks each id in turn and throws a NullPointerException naming the first
 * missing one. It builds the holder only when all six lookups succeed. The constructor stores each
 * child twice, under a positional name and under an action name, and both names point at the same
 * view.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentRotateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
    public final ScrollRulerView rotateSlider;
    public final TypeFaceTextView rotateLeft;
    public final TypeFaceTextView rotateRight;
    public final TypeFaceTextView flipVertical;
    public final TypeFaceTextView flipHorizontal;

  @NonNull
  public final TypeFaceTextView textFirst;

  @NonNull
  public final TypeFaceTextView textSecond;

  @NonNull
  public final TypeFaceTextView textThird;

  @NonNull
  public final TypeFaceTextView textFourth;

  @NonNull
  public final ScrollRulerView rulerView;

  public FragmentRotateBinding(@NonNull LinearLayout rootView,
      @NonNull TypeFaceTextView textFirst, @NonNull TypeFaceTextView textSecond,
      @NonNull TypeFaceTextView textThird, @NonNull TypeFaceTextView textFourth,
      @NonNull ScrollRulerView rulerView) {
    this.rootView = rootView;
    this.textFirst = textFirst;
    // The pairing is textFirst to flipHorizontal, textSecond to flipVertical, textThird to
    // rotateRight, textFourth to rotateLeft and rulerView to rotateSlider. Reordering the
    // constructor arguments changes which control each alias points at.
    flipHorizontal = textFirst;
    this.textSecond = textSecond;
    flipVertical = textSecond;
    this.textThird = textThird;
    rotateRight = textThird;
    this.textFourth = textFourth;
    rotateLeft = textFourth;
    this.rulerView = rulerView;
    rotateSlider = rulerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRotateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRotateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attaching happens through addView below.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131558753, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRotateBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it names the view that was missing.
    missingId: {
      id = 2131362243;
      // This LinearLayout must be found for bind to succeed, though the holder keeps no reference
      // to it.
      LinearLayout linearLayout2 = ViewFinder.findView(2131362243, rootView);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = 2131363498;
      TypeFaceTextView textFirst = ViewFinder.findView(2131363498, rootView);
      if (textFirst == null) {
        break missingId;
      }

      id = 2131363499;
      TypeFaceTextView textSecond = ViewFinder.findView(2131363499, rootView);
      if (textSecond == null) {
        break missingId;
      }

      id = 2131363500;
      TypeFaceTextView textThird = ViewFinder.findView(2131363500, rootView);
      if (textThird == null) {
        break missingId;
      }

      id = 2131363501;
      TypeFaceTextView textFourth = ViewFinder.findView(2131363501, rootView);
      if (textFourth == null) {
        break missingId;
      }

      id = 2131363508;
      ScrollRulerView rulerView = ViewFinder.findView(2131363508, rootView);
      if (rulerView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a root of the wrong type
      // throws ClassCastException rather than the missing-view exception.
      return new FragmentRotateBinding((LinearLayout) rootView, textFirst, textSecond, textThird,
          textFourth, rulerView);
    }
    // The message ends with the resource name of the id that failed.
    String missingId = CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
