/*
 * Binds the image editing screen layout but exposes only its ConstraintLayout root to callers.
 * bind goes through the adjustment buttons, colour channel buttons, editor view, ruler, menu
 * scrollers, seek bar and labels in a fixed order, checks that each exists under the root, and
 * throws as soon as one is absent. Only when all of them are present does it wrap the root in a
 * new binding, and callers then reach child views through getRoot. Both inflate overloads inflate
 * R.layout.activity_edit_image and hand the result to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.lanbetec.photoeditor.croprotateperspective.widgets.StaticRulerView;
import com.lanbetec.photoeditor.view.BaseEditorView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import net.lucode.hackware.magicindicator.MyHorizontalScrollView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a single final reference, so a binding is a validated handle on the root rather than a set
 * of typed child views.
 */
public final class ActivityEditImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Runs no validation of its own; only a binding obtained through bind guarantees that the
   * children checked there exist.
   */
  public ActivityEditImageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; parent,
    // when given, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_edit_image, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditImageBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by its resource name.
    int id;
    // The label ends the search at the first missing view: id was set just before that search, so
    // the exception names exactly that view and no later view is checked. For example, if seekBar
    // is missing, every button, the editor view, the ruler and both scrollers have already passed,
    // while startingProgress and the tv labels are never searched.
    missingId: {
      id = R.id.btnAll;
      Button btnAll = ViewFinder.findView(id, rootView);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnBlue;
      Button btnBlue = ViewFinder.findView(id, rootView);
      if (btnBlue == null) {
        break missingId;
      }

      id = R.id.btnBrightness;
      Button btnBrightness = ViewFinder.findView(id, rootView);
      if (btnBrightness == null) {
        break missingId;
      }

      id = R.id.btnCheck;
      Button btnCheck = ViewFinder.findView(id, rootView);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btnCheck3;
      Button btnCheck3 = ViewFinder.findView(id, rootView);
      if (btnCheck3 == null) {
        break missingId;
      }

      id = R.id.btnContainer;
      ConstraintLayout btnContainer = ViewFinder.findView(id, rootView);
      if (btnContainer == null) {
        break missingId;
      }

      id = R.id.btnContrast;
      Button btnContrast = ViewFinder.findView(id, rootView);
      if (btnContrast == null) {
        break missingId;
      }

      id = R.id.btnCustom;
      Button btnCustom = ViewFinder.findView(id, rootView);
      if (btnCustom == null) {
        break missingId;
      }

      id = R.id.btnCyan;
      Button btnCyan = ViewFinder.findView(id, rootView);
      if (btnCyan == null) {
        break missingId;
      }

      id = R.id.btnRed;
      Button btnRed = ViewFinder.findView(id, rootView);
      if (btnRed == null) {
        break missingId;
      }

      // Views found by a numeric id are held to the same rule as the R.id ones.
      id = 2131362499;
      Button btnColorOption = ViewFinder.findView(id, rootView);
      if (btnColorOption == null) {
        break missingId;
      }

      id = R.id.btnRgbColor;
      ConstraintLayout btnRgbColor = ViewFinder.findView(id, rootView);
      if (btnRgbColor == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewFinder.findView(id, rootView);
      if (clRoot == null) {
        break missingId;
      }

      // A missing editor view aborts bind like any other entry; its place in the order only
      // decides which id is reported when several views are missing.
      id = R.id.editPhotoView;
      BaseEditorView editPhotoView = ViewFinder.findView(id, rootView);
      if (editPhotoView == null) {
        break missingId;
      }

      id = R.id.gpuAdjust;
      Button gpuAdjust = ViewFinder.findView(id, rootView);
      if (gpuAdjust == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewFinder.findView(id, rootView);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ruler;
      StaticRulerView ruler = ViewFinder.findView(id, rootView);
      if (ruler == null) {
        break missingId;
      }

      id = R.id.rvMenus;
      MyHorizontalScrollView rvMenus = ViewFinder.findView(id, rootView);
      if (rvMenus == null) {
        break missingId;
      }

      id = R.id.rvMenus2;
      HorizontalScrollView rvMenus2 = ViewFinder.findView(id, rootView);
      if (rvMenus2 == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewFinder.findView(id, rootView);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.startingProgress;
      TextView startingProgress = ViewFinder.findView(id, rootView);
      if (startingProgress == null) {
        break missingId;
      }

      id = R.id.tvAll;
      AppCompatTextView tvAll = ViewFinder.findView(id, rootView);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvBlue;
      AppCompatTextView tvBlue = ViewFinder.findView(id, rootView);
      if (tvBlue == null) {
        break missingId;
      }

      id = R.id.tvCurrentUse;
      AppCompatTextView tvCurrentUse = ViewFinder.findView(id, rootView);
      if (tvCurrentUse == null) {
        break missingId;
      }

      id = R.id.tvCyan;
      AppCompatTextView tvCyan = ViewFinder.findView(id, rootView);
      if (tvCyan == null) {
        break missingId;
      }

      id = R.id.tvInitUse;
      AppCompatTextView tvInitUse = ViewFinder.findView(id, rootView);
      if (tvInitUse == null) {
        break missingId;
      }

      id = R.id.tvLut;
      AppCompatTextView tvLut = ViewFinder.findView(id, rootView);
      if (tvLut == null) {
        break missingId;
      }

      // rootView is cast only here, after every check, so a root that is not a ConstraintLayout
      // throws ClassCastException even when all the children are present.
      return new ActivityEditImageBinding((ConstraintLayout) rootView);
    }
    // Turns the recorded id into its package:type/entry name for the message; an id with no name
    // raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, with the name appended to the StringLookup text.
    throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
  }
}
