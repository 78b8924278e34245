/*
 * Binds the PIN lock layout and keeps only the ConstraintLayout root and the content FrameLayout.
 * bind requires eight children to be present: text views, the PIN indicator and PIN code views,
 * the lock logo, a spacer and the content layout. A missing child ends in a NullPointerException
 * naming it. The inflate overloads pass their inflated root to bind, so every creation path
 * applies these checks.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.talvelor.gesture.view.pincode.PinNumberIndicatorView;
import com.talvelor.gesture.view.textview.GestureChangeTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;
import gallery.photogallery.pictures.vault.album.widget.LockPinCodeView;

import androidx.viewbinding.ViewBinding;

public final class LockFragmentPinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Only the root and contentLayout are stored; the PIN views that bind finds are not kept here.
   */
  public LockFragmentPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LockFragmentPinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockFragmentPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the parent's layout params while deferring attachment. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.lock_fragment_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockFragmentPinBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // The order of these lookups decides which missing view is reported when several are absent.
    missingId: {
      id = R.id.back_update;
      TypeFaceTextView backUpdate = ViewFinder.find(id, rootView);
      if (backUpdate == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = ViewFinder.find(id, rootView);
      if (contentLayout == null) {
        break missingId;
      }

      // The PIN indicator and PIN code views must exist for the bind to succeed, although neither
      // is stored in the binding.
      id = R.id.host_pin_input_view;
      PinNumberIndicatorView hostPinInputView = ViewFinder.find(id, rootView);
      if (hostPinInputView == null) {
        break missingId;
      }

      id = R.id.host_pin_view;
      LockPinCodeView hostPinView = ViewFinder.find(id, rootView);
      if (hostPinView == null) {
        break missingId;
      }

      id = R.id.hint_text;
      GestureChangeTextView hintText = ViewFinder.find(id, rootView);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.input_text;
      GestureChangeTextView inputText = ViewFinder.find(id, rootView);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.lock_logo;
      ImageView lockLogo = ViewFinder.find(id, rootView);
      if (lockLogo == null) {
        break missingId;
      }

      id = R.id.title_blank;
      Space titleBlank = ViewFinder.find(id, rootView);
      if (titleBlank == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException.
      return new LockFragmentPinBinding((ConstraintLayout) rootView, contentLayout);
    }
    // Example: if host_pin_view and lock_logo are both missing, the break after host_pin_view
    // leaves id there, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}
