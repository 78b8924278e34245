/*
 * Binds the views of the inflated property_single_ph_layout to typed final fields, exposing
 * fourteen text and button views under a RelativeLayout root. Both inflate overloads create the
 * layout and pass the root to bind. bind searches twenty children by id in a fixed order,
 * including an inner ConstraintLayout and a Guideline that only have to exist. It casts the root
 * to RelativeLayout only when constructing the result, so a missing child is reported before a
 * wrong root type. The first lookup returning null ends the search, and the id it held is named in
 * a thrown NullPointerException.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

public final class PropertySinglePhLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, unlike the inner ConstraintLayout that bind only checks for.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TypeFaceButton btnClose;

  @NonNull
  public final TypeFaceTextView cameraname;

  @NonNull
  public final TypeFaceTextView filename;

  @NonNull
  public final TypeFaceTextView filenamePath;

  @NonNull
  public final TypeFaceTextView flashno;

  @NonNull
  public final TypeFaceTextView lablefolderPath;

  @NonNull
  public final TypeFaceTextView latitude;

  @NonNull
  public final TypeFaceTextView latitudeval;

  @NonNull
  public final TypeFaceTextView locationval;

  @NonNull
  public final TypeFaceTextView longitude;

  @NonNull
  public final TypeFaceTextView longitudeval;

  @NonNull
  public final TypeFaceTextView resolution;

  @NonNull
  public final TypeFaceTextView textsize;

  /**
   * Filled from the constructor parameter valueDateModified; code reading the binding uses this
   * field name.
   */
  @NonNull
  public final TypeFaceTextView value_DateModified;

  /**
   * Copies the fourteen views and the root into fields with no checks; bind is what guarantees
   * they come from one inflated tree.
   */
  public PropertySinglePhLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TypeFaceTextView cameraname, @NonNull TypeFaceTextView filename,
      @NonNull TypeFaceTextView filenamePath, @NonNull TypeFaceTextView flashno,
      @NonNull TypeFaceTextView lablefolderPath, @NonNull TypeFaceTextView latitude,
      @NonNull TypeFaceTextView latitudeval, @NonNull TypeFaceTextView locationval,
      @NonNull TypeFaceTextView longitude, @NonNull TypeFaceTextView longitudeval,
      @NonNull TypeFaceTextView resolution, @NonNull TypeFaceTextView textsize,
      @NonNull TypeFaceTextView valueDateModified, @NonNull TypeFaceButton btnClose) {
    this.rootView = rootView;
    this.cameraname = cameraname;
    this.filename = filename;
    this.filenamePath = filenamePath;
    this.flashno = flashno;
    this.lablefolderPath = lablefolderPath;
    this.latitude = latitude;
    this.latitudeval = latitudeval;
    this.locationval = locationval;
    this.longitude = longitude;
    this.longitudeval = longitudeval;
    this.resolution = resolution;
    this.textsize = textsize;
    this.value_DateModified = valueDateModified;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PropertySinglePhLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the result must be added to a container by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PropertySinglePhLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; the root is added by hand afterwards, so the
    // binding's root is always the inflated layout. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.property_single_ph_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PropertySinglePhLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being searched so the failure path can name the missing view.
    int id;
    missingId: {
      // No cast of the root happens before this point, so lookups run even when the root is not a
      // RelativeLayout.
      id = 2131362026;
      // Checked only for presence; the binding keeps no field for this container.
      ConstraintLayout Bottomsheetlayout = ViewFinder.findChildView(id, rootView);
      if (Bottomsheetlayout == null) {
        break missingId;
      }

      id = 2131362118;
      TypeFaceTextView cameraname = ViewFinder.findChildView(id, rootView);
      if (cameraname == null) {
        break missingId;
      }

      id = 2131362119;
      TypeFaceTextView filename = ViewFinder.findChildView(id, rootView);
      if (filename == null) {
        break missingId;
      }

      id = 2131362289;
      TypeFaceTextView filenamePath = ViewFinder.findChildView(id, rootView);
      if (filenamePath == null) {
        break missingId;
      }

      id = 2131362290;
      TypeFaceTextView flashno = ViewFinder.findChildView(id, rootView);
      if (flashno == null) {
        break missingId;
      }

      id = 2131362427;
      // Stored as the lablefolderPath field through the constructor.
      TypeFaceTextView lableFolderPath = ViewFinder.findChildView(id, rootView);
      if (lableFolderPath == null) {
        break missingId;
      }

      id = 2131362428;
      TypeFaceTextView latitude = ViewFinder.findChildView(id, rootView);
      if (latitude == null) {
        break missingId;
      }

      id = 2131362631;
      // The guideline sits mid-sequence, so it is reported only if every earlier lookup succeeded.
      // For example, with both it and cameraname absent, cameraname is named.
      Guideline guideline10 = ViewFinder.findChildView(id, rootView);
      if (guideline10 == null) {
        break missingId;
      }

      id = 2131362989;
      // One of several views that must exist for bind to succeed, though the binding does not keep
      // it.
      TypeFaceTextView latitudevalCaption = ViewFinder.findChildView(id, rootView);
      if (latitudevalCaption == null) {
        break missingId;
      }

      id = 2131362990;
      TypeFaceTextView latitudeval = ViewFinder.findChildView(id, rootView);
      if (latitudeval == null) {
        break missingId;
      }

      id = 2131363246;
      TypeFaceTextView locationvalCaption = ViewFinder.findChildView(id, rootView);
      if (locationvalCaption == null) {
        break missingId;
      }

      id = 2131363247;
      TypeFaceTextView locationval = ViewFinder.findChildView(id, rootView);
      if (locationval == null) {
        break missingId;
      }

      id = 2131363324;
      TypeFaceTextView longitudeCaption = ViewFinder.findChildView(id, rootView);
      if (longitudeCaption == null) {
        break missingId;
      }

      id = 2131363326;
      TypeFaceTextView longitude = ViewFinder.findChildView(id, rootView);
      if (longitude == null) {
        break missingId;
      }

      id = 2131363438;
      TypeFaceTextView longitudeval = ViewFinder.findChildView(id, rootView);
      if (longitudeval == null) {
        break missingId;
      }

      id = 2131363636;
      TypeFaceTextView resolutionCaption = ViewFinder.findChildView(id, rootView);
      if (resolutionCaption == null) {
        break missingId;
      }

      id = 2131363638;
      TypeFaceTextView resolution = ViewFinder.findChildView(id, rootView);
      if (resolution == null) {
        break missingId;
      }

      id = 2131363833;
      // Unlike the other bindings, this view is kept as a field.
      TypeFaceTextView textsize = ViewFinder.findChildView(id, rootView);
      if (textsize == null) {
        break missingId;
      }

      id = 2131363877;
      TypeFaceTextView valueDateModified = ViewFinder.findChildView(id, rootView);
      if (valueDateModified == null) {
        break missingId;
      }

      id = 2131363977;
      TypeFaceButton btnClose = ViewFinder.findChildView(id, rootView);
      if (btnClose == null) {
        break missingId;
      }

      // Reached once all twenty lookups succeed; the RelativeLayout cast happens here, so a wrong
      // root type throws ClassCastException only after every child was found.
      return new PropertySinglePhLayoutBinding((RelativeLayout) rootView, cameraname,
          filename, filenamePath, flashno, lableFolderPath, latitude, latitudeval,
          locationval, longitude, longitudeval, resolution, textsize, valueDateModified,
          btnClose);
    }
    // The id left by the break becomes its resource name via getResourceName. An unresolvable id
    // throws Resources.NotFoundException rather than the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("", "")
            .concat(missingId));
  }
}
