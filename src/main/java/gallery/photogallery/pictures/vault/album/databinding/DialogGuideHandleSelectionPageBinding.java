/*
 * Wraps the guide handle selection page dialog layout, whose root is a FrameLayout, and exposes
 * typed references to it. The inflate overloads inflate the layout and pass the root to bind. bind
 * checks six children in order and keeps three of them. It also stores the root a second time as
 * bgImageView.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/** View binding for the guide handle selection page dialog layout. */
public final class DialogGuideHandleSelectionPageBinding implements ViewBinding {
  public final FrameLayout rootView;

  /**
   * The same object as rootView, because bind assigns the root to both fields rather than looking
   * up a child.
   */
  public final FrameLayout bgImageView;

  public final LinearLayout buttonLayout;

  public final TypeFaceTextView hintText;

  public final TypeFaceTextView title;

  /**
   * Parameter order is root, bgImageView, buttonLayout, title, hintText. title comes before
   * hintText here, the reverse of the field order.
   */
  public DialogGuideHandleSelectionPageBinding(FrameLayout rootView,
      FrameLayout bgImageView, LinearLayout buttonLayout,
      TypeFaceTextView title, TypeFaceTextView hintText) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.buttonLayout = buttonLayout;
    this.title = title;
    this.hintText = hintText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogGuideHandleSelectionPageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogGuideHandleSelectionPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is added only when attachToParent is true,
    // so parent must not be null in that case.
    View root = inflater.inflate(2131558605, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogGuideHandleSelectionPageBinding bind(View rootView) {
    // Every required child is looked up in turn; a missing one throws with its resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before any child is checked.
      FrameLayout bgImageView = (FrameLayout) rootView;

      id = 2131363044;
      LinearLayout buttonLayout = (LinearLayout) ViewFinder.findViewById(id, rootView);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131363125;
      // This and the next check require a LottieAnimationView and a CardView that the binding
      // never stores.
      if ((LottieAnimationView) ViewFinder.findViewById(id, rootView) == null) {
        break missingId;
      }

      id = 2131363245;
      if ((CardView) ViewFinder.findViewById(id, rootView) == null) {
        break missingId;
      }

      id = 2131364203;
      TypeFaceTextView title = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (title == null) {
        break missingId;
      }

      id = 2131364222;
      // Required text view with no field.
      if ((TypeFaceTextView) ViewFinder.findViewById(id, rootView) == null) {
        break missingId;
      }

      id = 2131364242;
      TypeFaceTextView hintText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (hintText == null) {
        break missingId;
      }

      return new DialogGuideHandleSelectionPageBinding((FrameLayout) rootView, bgImageView,
          buttonLayout, title, hintText);
    }
    // For example, if every other child is present but hintText is missing, id holds 2131364242
    // and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
