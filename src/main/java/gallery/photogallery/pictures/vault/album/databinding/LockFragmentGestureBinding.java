/*
 * Binds the gesture lock layout and keeps only the ConstraintLayout root and the content
 * FrameLayout. bind still requires eight children to be present: text views, spacers, the lock
 * logo, the pattern view and the content layout. A missing one ends in a NullPointerException
 * naming it. The inflate overloads pass their inflated root to bind, so every creation path
 * applies the same checks.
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
import com.talvelor.gesture.core.component.PatternViewComponent;
import com.talvelor.gesture.view.textview.GestureChangeTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class LockFragmentGestureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Only the root and contentLayout are stored; the other views that bind finds are not reachable
   * through this binding.
   */
  public LockFragmentGestureBinding(@NonNull ConstraintLayout rootView,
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
  public static LockFragmentGestureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockFragmentGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the parent's layout params while deferring attachment. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.lock_fragment_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockFragmentGestureBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its resource name.
    int id;
    // Lookups run in this order, so the first absent view in it is the one reported, even if later
    // ones are also missing.
    missingId: {
      id = R.id.back_update;
      TypeFaceTextView backUpdate = ViewFinder.find(id, rootView);
      if (backUpdate == null) {
        break missingId;
      }

      id = R.id.blank_1;
      Space blank1 = ViewFinder.find(id, rootView);
      if (blank1 == null) {
        break missingId;
      }

      // contentLayout is the only lookup whose result is kept; the rest exist only to make the
      // bind fail when they are absent.
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewFinder.find(id, rootView);
      if (contentLayout == null) {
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

      id = R.id.patternView;
      PatternViewComponent patternView = ViewFinder.find(id, rootView);
      if (patternView == null) {
        break missingId;
      }

      id = R.id.title_blank;
      Space titleBlank = ViewFinder.find(id, rootView);
      if (titleBlank == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException.
      return new LockFragmentGestureBinding((ConstraintLayout) rootView, contentLayout);
    }
    // Example: if blank_1 and patternView are both missing, id stops at R.id.blank_1, and that is
    // the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}
