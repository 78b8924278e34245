/*
 * Binds one item of an adjust list: three icons and a label inside a ConstraintLayout that also
 * serves as the item's content area. bind finds the three icons and the label by id, fails on the
 * first that is missing, and reuses the root as contentLayout without a lookup. The constructor
 * then fills a second set of role-named fields that point to the same objects, so several names
 * reach each view.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditorItemAdjustBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
    public final AppCompatImageView modifiedMark;
    public final AppCompatImageView iconImage;
    /**
     * itemLayout and container also hold contentLayout; because bind passes the root as
     * contentLayout, these fields and rootView are one object.
     */
    public final ConstraintLayout itemLayout;
    /** The item's clickable area: the content layout. */
    public final ConstraintLayout clickView;
    public final TypeFaceTextView titleText;
    public final AppCompatImageView icon;
    public final AppCompatImageView newTag;
    public final AppCompatImageView overlay;
    public final ConstraintLayout container;
    public final TypeFaceTextView label;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TypeFaceTextView labelText;

  public EditorItemAdjustBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull AppCompatImageView iconThree, @NonNull ConstraintLayout contentLayout,
      @NonNull TypeFaceTextView labelText) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    iconImage = iconOne;
    this.iconTwo = iconTwo;
    modifiedMark = iconTwo;
    this.iconThree = iconThree;
    this.contentLayout = contentLayout;
    itemLayout = contentLayout;
    clickView = contentLayout;
    this.labelText = labelText;
    titleText = labelText;
    icon = iconOne;
    newTag = iconTwo;
    overlay = iconThree;
    container = contentLayout;
    label = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorItemAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditorItemAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflated root as the return value that bind casts; attaching through addView
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558678, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditorItemAdjustBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // These are the same four numeric ids that EditorItemBinding looks up, checked in the same
      // order.
      id = 2131362844;
      AppCompatImageView iconOne = (AppCompatImageView) ViewFinder.findView(2131362844, rootView);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131362873;
      AppCompatImageView iconTwo = (AppCompatImageView) ViewFinder.findView(2131362873, rootView);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131362898;
      AppCompatImageView iconThree = (AppCompatImageView) ViewFinder.findView(2131362898, rootView);
      if (iconThree == null) {
        break missingId;
      }

      // No lookup is needed because the root is the content layout; id stays unchanged here, and a
      // root that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131363979;
      TypeFaceTextView labelText = (TypeFaceTextView) ViewFinder.findView(2131363979, rootView);
      if (labelText == null) {
        break missingId;
      }

      return new EditorItemAdjustBinding((ConstraintLayout) rootView, iconOne, iconTwo, iconThree,
          contentLayout, labelText);
    }
    // The id of the failed lookup is turned into its resource name and appended to the text from
    // CommonHelper.decodeString.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CommonHelper.decodeString("","").concat(missingId));
  }
}
