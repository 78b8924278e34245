/*
 * Wraps the low-memory dialog layout so its root and six child views are available as typed
 * fields. The inflate overloads inflate the layout and send the root to bind. bind checks eight
 * children in order and keeps six. It throws on the first missing child, naming its resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/** View binding for the low memory dialog layout. */
public final class DialogLowMemoryBinding implements ViewBinding {
  /**
   * The root, cast from the view given to bind only after all eight checks pass.
   */
  public final ConstraintLayout rootView;

  public final TypeFaceButton actionButton;

  /**
   * Filled from id 2131362042 as a plain View, so any view type there is accepted.
   */
  public final View backgroundView;

  public final ImageView iconImage;

  public final TypeFaceTextView messageText;

  public final TypeFaceTextView titleText;

  public final TypeFaceTextView warningText;

  /**
   * Parameter order is root, background, actionButton, icon, message, title, warning. Since the
   * four text views share a type, they must be passed in this exact order.
   */
  public DialogLowMemoryBinding(ConstraintLayout rootView,
      View backgroundView, TypeFaceButton actionButton, ImageView iconImage,
      TypeFaceTextView messageText, TypeFaceTextView titleText,
      TypeFaceTextView warningText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.titleText = titleText;
    this.warningText = warningText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static DialogLowMemoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogLowMemoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is done separately, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(2131558607, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogLowMemoryBinding bind(View rootView) {
    // Every required child is looked up in turn; a missing one throws with its resource name.
    int id;
    missingId: {
      id = 2131362042;
      View backgroundView = ViewFinder.findViewById(id, rootView);
      if (backgroundView == null) {
        break missingId;
      }

      id = 2131362082;
      // A view with this id that is not a TypeFaceButton throws ClassCastException, not the
      // missing-view exception.
      TypeFaceButton actionButton = (TypeFaceButton) ViewFinder.findViewById(id, rootView);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362669;
      ImageView iconImage = (ImageView) ViewFinder.findViewById(id, rootView);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362673;
      // A second image child is required but not stored, and so is the text view checked at
      // 2131364222.
      if ((ImageView) ViewFinder.findViewById(id, rootView) == null) {
        break missingId;
      }

      id = 2131363955;
      TypeFaceTextView messageText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (messageText == null) {
        break missingId;
      }

      id = 2131363956;
      TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (titleText == null) {
        break missingId;
      }

      id = 2131364063;
      TypeFaceTextView warningText = (TypeFaceTextView) ViewFinder.findViewById(id, rootView);
      if (warningText == null) {
        break missingId;
      }

      id = 2131364222;
      if ((TypeFaceTextView) ViewFinder.findViewById(id, rootView) == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens here, so a wrong root type shows up only when every
      // child exists.
      return new DialogLowMemoryBinding((ConstraintLayout) rootView, backgroundView, actionButton,
          iconImage, messageText, titleText, warningText);
    }
    // For example, if warningText is missing, id holds 2131364063 and the NullPointerException
    // message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
