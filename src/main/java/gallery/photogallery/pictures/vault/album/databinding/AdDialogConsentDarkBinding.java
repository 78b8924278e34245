/*
 * Binds the ad_dialog_consent_dark layout, exposing only its root FrameLayout as a field. inflate
 * builds the tree and passes its root to bind, which requires a close button and message and title
 * text views to be present in that order. If one is absent, bind throws a NullPointerException
 * naming that id; otherwise it wraps the root, so a returned binding means all three children were
 * found.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class AdDialogConsentDarkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public AdDialogConsentDarkBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdDialogConsentDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdDialogConsentDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout root, not the parent, goes to bind; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.ad_dialog_consent_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdDialogConsentDarkBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the missing view and the message after
    // the block names that one.
    missingId: {
      id = R.id.dialog_button_close;
      // The cast requires dialog_button_close to be a Button, so a view of another type there
      // throws ClassCastException.
      Button dialogButtonClose = (Button) ViewFinder.findView(id, rootView);
      if (dialogButtonClose == null) {
        break missingId;
      }

      id = R.id.dialog_message_txt_msg;
      TextView dialogMessageTxtMsg = (TextView) ViewFinder.findView(id, rootView);
      if (dialogMessageTxtMsg == null) {
        break missingId;
      }

      id = R.id.dialog_message_txt_title;
      TextView dialogMessageTxtTitle = (TextView) ViewFinder.findView(id, rootView);
      if (dialogMessageTxtTitle == null) {
        break missingId;
      }

      // The three children must be present, but only the root, cast to FrameLayout, is passed to
      // the constructor.
      return new AdDialogConsentDarkBinding((FrameLayout) rootView);
    }
    // getResourceName converts the failed id into its full resource name for the message, throwing
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.resolve("", "").concat(missingId));
  }
}
