/*
 * Binds the views of the inflated property_mul_vd_layout to typed final fields for a caller that
 * fills in its text values and close button. The inflate overloads create the layout and hand its
 * root to bind. bind casts the root to ConstraintLayout and then requires eleven children, a
 * Guideline among them, found one by one in a fixed order. Only when all are present does it
 * construct the binding; otherwise the id of the first missing child becomes the message of a
 * NullPointerException.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class PropertyMulVdLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TypeFaceButton btnClose;

  @NonNull
  public final TypeFaceTextView filename;

  @NonNull
  public final TypeFaceTextView folderPath;

  @NonNull
  public final TypeFaceTextView valueDateModified;

  @NonNull
  public final TypeFaceTextView valueFolderPath;

  @NonNull
  public final TypeFaceTextView valueSize;

  /**
   * Plain field assignment with no validation; bind is the path that guarantees these views belong
   * to rootView.
   */
  public PropertyMulVdLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TypeFaceTextView filename, @NonNull TypeFaceTextView folderPath,
      @NonNull TypeFaceTextView valueDateModified, @NonNull TypeFaceTextView valueFolderPath,
      @NonNull TypeFaceTextView valueSize, @NonNull TypeFaceButton btnClose) {
    this.rootView = rootView;
    this.filename = filename;
    this.folderPath = folderPath;
    this.valueDateModified = valueDateModified;
    this.valueFolderPath = valueFolderPath;
    this.valueSize = valueSize;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertyMulVdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the returned root stands alone until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertyMulVdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs inflation, because attaching is always left to the
    // addView below. Passing true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.property_mul_vd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertyMulVdLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failure path can read the id of whichever lookup broke
    // out.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child is
      // searched for.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = 2131362631;
      // The Guideline is checked first, so its absence is reported ahead of any missing text view.
      Guideline guideline10 = ViewFinder.findChildView(id, rootView);
      if (guideline10 == null) {
        break missingId;
      }

      id = 2131363324;
      TypeFaceTextView filename = ViewFinder.findChildView(id, rootView);
      if (filename == null) {
        break missingId;
      }

      id = 2131363326;
      TypeFaceTextView folderPath = ViewFinder.findChildView(id, rootView);
      if (folderPath == null) {
        break missingId;
      }

      id = 2131363588;
      // Required to exist, yet not stored in the binding, so removing it from the layout still
      // makes bind throw.
      TypeFaceTextView valueDateModifiedCaption = ViewFinder.findChildView(id, rootView);
      if (valueDateModifiedCaption == null) {
        break missingId;
      }

      id = 2131363600;
      TypeFaceTextView valueDateModified = ViewFinder.findChildView(id, rootView);
      if (valueDateModified == null) {
        break missingId;
      }

      id = 2131363636;
      TypeFaceTextView valueFolderPathCaption = ViewFinder.findChildView(id, rootView);
      if (valueFolderPathCaption == null) {
        break missingId;
      }

      id = 2131363638;
      TypeFaceTextView valueFolderPath = ViewFinder.findChildView(id, rootView);
      if (valueFolderPath == null) {
        break missingId;
      }

      id = 2131363833;
      // Like the other caption views, its only role here is to make bind fail when it is absent.
      TypeFaceTextView textsize = ViewFinder.findChildView(id, rootView);
      if (textsize == null) {
        break missingId;
      }

      id = 2131363878;
      TypeFaceTextView valueSizeCaption = ViewFinder.findChildView(id, rootView);
      if (valueSizeCaption == null) {
        break missingId;
      }

      id = 2131363879;
      TypeFaceTextView valueSize = ViewFinder.findChildView(id, rootView);
      if (valueSize == null) {
        break missingId;
      }

      id = 2131363977;
      TypeFaceButton btnClose = ViewFinder.findChildView(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      // Runs only once every one of the eleven lookups has succeeded; six views plus the root are
      // kept.
      return new PropertyMulVdLayoutBinding(root, filename, folderPath,
          valueDateModified, valueFolderPath, valueSize, btnClose);
    }
    // A break leaves id at the failing lookup, which getResourceName turns into a readable name.
    // For an id unknown to the resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "")
            .concat(missingId));
  }
}
