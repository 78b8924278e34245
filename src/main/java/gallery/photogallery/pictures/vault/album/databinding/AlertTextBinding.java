/*
 * Builds the view binding for the alert_text layout. bind looks up messageText under the inflated
 * FrameLayout root and stores both the root and that text view. If messageText is absent, it
 * throws NullPointerException naming the id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class AlertTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from R.id.messageText; bind does not return without it.
   */
  @NonNull
  public final TypeFaceTextView messageText;

  public AlertTextBinding(@NonNull FrameLayout rootView, @NonNull TypeFaceTextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; addView attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.alert_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertTextBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so that a missing view can be named in the error.
    int id;
    // If messageText is null, the break skips the constructor and id still holds R.id.messageText
    // for the error message.
    missingId: {
      id = R.id.messageText;
      TypeFaceTextView messageText = (TypeFaceTextView) ViewFinder.findView(R.id.messageText, rootView);
      if (messageText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the lookup passes, so a wrong root type
      // surfaces as ClassCastException at this point.
      return new AlertTextBinding((FrameLayout) rootView, messageText);
    }
    // Reached only when messageText is missing; its resource name is appended to the decoded
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
  }
}
