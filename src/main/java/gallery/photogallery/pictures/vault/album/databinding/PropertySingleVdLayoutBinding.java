/*
 * Binds the views of the inflated property_single_vd_layout to typed final fields: nine views
 * under a MyNestScrollView root. The inflate overloads create the layout and hand it to bind. bind
 * checks eighteen children by id in a fixed order and stops at the first one that is absent. That
 * id's resource name is attached to a NullPointerException. The root is cast only when the binding
 * is built, so missing children are detected before a wrong root type.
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
import com.ga.editor.basecommon.widget.MyNestScrollView;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class PropertySingleVdLayoutBinding implements ViewBinding {
  /**
   * Its type is fixed by the cast in bind; any other root type fails there with
   * ClassCastException.
   */
  @NonNull
  public final MyNestScrollView rootView;

  @NonNull
  public final TypeFaceButton btnClose;

  @NonNull
  public final TypeFaceTextView filename;

  @NonNull
  public final TypeFaceTextView lable;

  @NonNull
  public final TypeFaceTextView location;

  @NonNull
  public final TypeFaceTextView nameimage;

  @NonNull
  public final TypeFaceTextView resolution;

  @NonNull
  public final TypeFaceTextView textsize;

  @NonNull
  public final TypeFaceTextView valueDateModified;

  @NonNull
  public final TypeFaceTextView valueFolderPath;

  /**
   * Assigns the nine views and the root without checking; callers skipping bind must ensure the
   * views are children of rootView.
   */
  public PropertySingleVdLayoutBinding(@NonNull MyNestScrollView rootView,
      @NonNull TypeFaceTextView filename, @NonNull TypeFaceTextView lable,
      @NonNull TypeFaceTextView location, @NonNull TypeFaceTextView nameimage,
      @NonNull TypeFaceTextView resolution, @NonNull TypeFaceTextView textsize,
      @NonNull TypeFaceTextView valueDateModified, @NonNull TypeFaceTextView valueFolderPath,
      @NonNull TypeFaceButton btnClose) {
    this.rootView = rootView;
    this.filename = filename;
    this.lable = lable;
    this.location = location;
    this.nameimage = nameimage;
    this.resolution = resolution;
    this.textsize = textsize;
    this.valueDateModified = valueDateModified;
    this.valueFolderPath = valueFolderPath;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertySingleVdLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither parent nor attaching is used, so the caller must place getRoot into the view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertySingleVdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added manually, so the returned binding always roots at the
    // layout rather than the parent. With attachToParent true, a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.property_single_vd_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertySingleVdLayoutBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so that, after a break, it identifies the missing view.
    int id;
    missingId: {
      id = 2131362026;
      // Must exist but is not kept. Because it is searched first, its absence is reported ahead of
      // every other missing view.
      ConstraintLayout Bottomsheetlayout = ViewFinder.findChildView(id, rootView);
      if (Bottomsheetlayout == null) {
        break missingId;
      }

      id = 2131362354;
      // Captions like this one are presence checks only; without them bind throws, yet the binding
      // has no field for them.
      TypeFaceTextView filenameCaption = ViewFinder.findChildView(id, rootView);
      if (filenameCaption == null) {
        break missingId;
      }

      id = 2131362355;
      TypeFaceTextView filename = ViewFinder.findChildView(id, rootView);
      if (filename == null) {
        break missingId;
      }

      id = 2131362579;
      TypeFaceTextView lableCaption = ViewFinder.findChildView(id, rootView);
      if (lableCaption == null) {
        break missingId;
      }

      id = 2131362580;
      TypeFaceTextView lable = ViewFinder.findChildView(id, rootView);
      if (lable == null) {
        break missingId;
      }

      id = 2131362631;
      // The guideline is likewise required but not stored.
      Guideline guideline10 = ViewFinder.findChildView(id, rootView);
      if (guideline10 == null) {
        break missingId;
      }

      id = 2131362989;
      TypeFaceTextView locationCaption = ViewFinder.findChildView(id, rootView);
      if (locationCaption == null) {
        break missingId;
      }

      id = 2131362990;
      TypeFaceTextView location = ViewFinder.findChildView(id, rootView);
      if (location == null) {
        break missingId;
      }

      id = 2131363246;
      TypeFaceTextView nameimageCaption = ViewFinder.findChildView(id, rootView);
      if (nameimageCaption == null) {
        break missingId;
      }

      id = 2131363247;
      TypeFaceTextView nameimage = ViewFinder.findChildView(id, rootView);
      if (nameimage == null) {
        break missingId;
      }

      id = 2131363324;
      TypeFaceTextView resolutionCaption = ViewFinder.findChildView(id, rootView);
      if (resolutionCaption == null) {
        break missingId;
      }

      id = 2131363326;
      TypeFaceTextView resolution = ViewFinder.findChildView(id, rootView);
      if (resolution == null) {
        break missingId;
      }

      id = 2131363438;
      TypeFaceTextView textsize = ViewFinder.findChildView(id, rootView);
      if (textsize == null) {
        break missingId;
      }

      id = 2131363439;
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
      // Checked only so that bind fails without it; the binding's textsize field comes from an
      // earlier lookup.
      TypeFaceTextView sizeCaption = ViewFinder.findChildView(id, rootView);
      if (sizeCaption == null) {
        break missingId;
      }

      id = 2131363977;
      TypeFaceButton btnClose = ViewFinder.findChildView(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      // Executed only when all eighteen lookups succeed. The MyNestScrollView cast here happens
      // last, so a root of another type surfaces as ClassCastException only after every child was
      // found.
      return new PropertySingleVdLayoutBinding((MyNestScrollView) rootView, filename,
          lable, location, nameimage, resolution, textsize, valueDateModified,
          valueFolderPath, btnClose);
    }
    // The id from the failing lookup is converted with getResourceName. An id these resources
    // cannot resolve throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the helper's returned text with the missing resource's name appended.
    throw new NullPointerException(CommonHelper.decodeString("", "")
            .concat(missingId));
  }
}
