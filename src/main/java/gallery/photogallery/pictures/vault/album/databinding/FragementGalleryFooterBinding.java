/*
 * Wraps a LinearLayout-rooted layout and exposes 21 of its child views as final public fields:
 * three ConstraintLayout groups, six image views, one inner LinearLayout and eleven text views.
 * Either inflate overload builds the tree from a fixed layout resource, optionally attaches it to
 * a parent, and passes it to bind. bind looks up each child by a fixed id, in a fixed order, and
 * hands them all to the constructor. If any lookup returns null, bind throws a
 * NullPointerException naming the first missing id, so bind never returns a binding with an absent
 * view. The instance only holds references into the tree returned by getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

/**
 * Instances are immutable after construction; every field points into one inflated view tree and
 * stays valid only while that tree is in use.
 */
public final class FragementGalleryFooterBinding implements ViewBinding {
   public final ConstraintLayout cloneGroup;
   public final LinearLayout groupLayout;
   public final AppCompatImageView ivCommonScan;
   public final AppCompatImageView ivCompress;
   public final AppCompatImageView ivDuplicateCleaner;
   public final AppCompatImageView ivScan;
   public final AppCompatImageView ivScreenShot;
   public final AppCompatImageView ivSimilar;
   /**
    * Same object that bind received, cast to LinearLayout; getRoot returns it, so callers add this
    * view to their hierarchy rather than any of the children.
    */
   public final LinearLayout rootView;
   public final ConstraintLayout screenGroup;
   public final ConstraintLayout similarImagesGroup;
   public final TypeFaceTextView tvCommonDuplicate;
   public final AppCompatTextView tvCommonDuplicateCount;
   public final TypeFaceTextView tvCommonDuplicateSize;
   public final AppCompatTextView tvCompress;
   public final AppCompatTextView tvCompressSize;
   public final TypeFaceTextView tvDuplicate;
   public final AppCompatTextView tvDuplicateCount;
   public final AppCompatTextView tvDuplicateSize;
   public final TypeFaceTextView tvScreenShot;
   public final AppCompatTextView tvScreenShotCount;
   public final TypeFaceTextView tvScreenShotSize;

   /**
    * The parameter order differs from the field declaration order, and many parameters share a
    * type, so a swapped argument still compiles and silently binds the wrong view; callers must
    * follow this exact order, as bind does.
    */
   public FragementGalleryFooterBinding(LinearLayout rootView, ConstraintLayout cloneGroup, ConstraintLayout screenGroup, ConstraintLayout similarImagesGroup, AppCompatImageView ivCommonScan, AppCompatImageView ivCompress, AppCompatImageView ivDuplicateCleaner, AppCompatImageView ivScan, AppCompatImageView ivScreenShot, AppCompatImageView ivSimilar, LinearLayout groupLayout, TypeFaceTextView tvCommonDuplicate, AppCompatTextView tvCommonDuplicateCount, TypeFaceTextView tvCommonDuplicateSize, AppCompatTextView tvCompress, AppCompatTextView tvCompressSize, TypeFaceTextView tvDuplicate, AppCompatTextView tvDuplicateCount, AppCompatTextView tvDuplicateSize, TypeFaceTextView tvScreenShot, AppCompatTextView tvScreenShotCount, TypeFaceTextView tvScreenShotSize) {
      this.rootView = rootView;
      this.cloneGroup = cloneGroup;
      this.screenGroup = screenGroup;
      this.similarImagesGroup = similarImagesGroup;
      this.ivCommonScan = ivCommonScan;
      this.ivCompress = ivCompress;
      this.ivDuplicateCleaner = ivDuplicateCleaner;
      this.ivScan = ivScan;
      this.ivScreenShot = ivScreenShot;
      this.ivSimilar = ivSimilar;
      this.groupLayout = groupLayout;
      this.tvCommonDuplicate = tvCommonDuplicate;
      this.tvCommonDuplicateCount = tvCommonDuplicateCount;
      this.tvCommonDuplicateSize = tvCommonDuplicateSize;
      this.tvCompress = tvCompress;
      this.tvCompressSize = tvCompressSize;
      this.tvDuplicate = tvDuplicate;
      this.tvDuplicateCount = tvDuplicateCount;
      this.tvDuplicateSize = tvDuplicateSize;
      this.tvScreenShot = tvScreenShot;
      this.tvScreenShotCount = tvScreenShotCount;
      this.tvScreenShotSize = tvScreenShotSize;
   }

   /**
    * Expects a view inflated from this class's layout; any view whose id resolves to a different
    * widget type fails with ClassCastException at the matching cast below, before the null check.
    */
   public static FragementGalleryFooterBinding bind(View rootView) {
      // id is updated before each lookup so that, when a lookup fails, it still holds the id that
      // was just tried; for example, if the first group is found but the next lookup returns null,
      // id is 2131362166 at the throw.
      int id = 2131362165;
      ConstraintLayout cloneGroup = (ConstraintLayout)ViewFinder.findChildViewById(2131362165, rootView);
      // Each non-null result opens the next nested lookup; the first null result skips all
      // remaining ones and falls through to the error path after the nest.
      if (cloneGroup != null) {
         id = 2131362166;
         ConstraintLayout screenGroup = (ConstraintLayout)ViewFinder.findChildViewById(2131362166, rootView);
         if (screenGroup != null) {
            id = 2131362167;
            ConstraintLayout similarImagesGroup = (ConstraintLayout)ViewFinder.findChildViewById(2131362167, rootView);
            if (similarImagesGroup != null) {
               id = 2131362812;
               AppCompatImageView ivCommonScan = (AppCompatImageView)ViewFinder.findChildViewById(2131362812, rootView);
               if (ivCommonScan != null) {
                  id = 2131362813;
                  AppCompatImageView ivCompress = (AppCompatImageView)ViewFinder.findChildViewById(2131362813, rootView);
                  if (ivCompress != null) {
                     id = 2131362814;
                     AppCompatImageView ivDuplicateCleaner = (AppCompatImageView)ViewFinder.findChildViewById(2131362814, rootView);
                     if (ivDuplicateCleaner != null) {
                        id = 2131362815;
                        AppCompatImageView ivScan = (AppCompatImageView)ViewFinder.findChildViewById(2131362815, rootView);
                        if (ivScan != null) {
                           id = 2131362816;
                           AppCompatImageView ivScreenShot = (AppCompatImageView)ViewFinder.findChildViewById(2131362816, rootView);
                           if (ivScreenShot != null) {
                              id = 2131362817;
                              AppCompatImageView ivSimilar = (AppCompatImageView)ViewFinder.findChildViewById(2131362817, rootView);
                              if (ivSimilar != null) {
                                 id = 2131363046;
                                 // This LinearLayout is a child found by id and is a separate
                                 // object from the LinearLayout root.
                                 LinearLayout groupLayout = (LinearLayout)ViewFinder.findChildViewById(2131363046, rootView);
                                 if (groupLayout != null) {
                                    id = 2131363922;
                                    TypeFaceTextView tvCommonDuplicate = (TypeFaceTextView)ViewFinder.findChildViewById(2131363922, rootView);
                                    if (tvCommonDuplicate != null) {
                                       id = 2131363925;
                                       AppCompatTextView tvCommonDuplicateCount = (AppCompatTextView)ViewFinder.findChildViewById(2131363925, rootView);
                                       if (tvCommonDuplicateCount != null) {
                                          id = 2131363926;
                                          TypeFaceTextView tvCommonDuplicateSize = (TypeFaceTextView)ViewFinder.findChildViewById(2131363926, rootView);
                                          if (tvCommonDuplicateSize != null) {
                                             id = 2131363927;
                                             AppCompatTextView tvCompress = (AppCompatTextView)ViewFinder.findChildViewById(2131363927, rootView);
                                             if (tvCompress != null) {
                                                id = 2131363928;
                                                AppCompatTextView tvCompressSize = (AppCompatTextView)ViewFinder.findChildViewById(2131363928, rootView);
                                                if (tvCompressSize != null) {
                                                   id = 2131363929;
                                                   TypeFaceTextView tvDuplicate = (TypeFaceTextView)ViewFinder.findChildViewById(2131363929, rootView);
                                                   if (tvDuplicate != null) {
                                                      id = 2131363930;
                                                      AppCompatTextView tvDuplicateCount = (AppCompatTextView)ViewFinder.findChildViewById(2131363930, rootView);
                                                      if (tvDuplicateCount != null) {
                                                         id = 2131363931;
                                                         AppCompatTextView tvDuplicateSize = (AppCompatTextView)ViewFinder.findChildViewById(2131363931, rootView);
                                                         if (tvDuplicateSize != null) {
                                                            id = 2131363932;
                                                            TypeFaceTextView tvScreenShot = (TypeFaceTextView)ViewFinder.findChildViewById(2131363932, rootView);
                                                            if (tvScreenShot != null) {
                                                               id = 2131363933;
                                                               AppCompatTextView tvScreenShotCount = (AppCompatTextView)ViewFinder.findChildViewById(2131363933, rootView);
                                                               if (tvScreenShotCount != null) {
                                                                  id = 2131363935;
                                                                  TypeFaceTextView tvScreenShotSize = (TypeFaceTextView)ViewFinder.findChildViewById(2131363935, rootView);
                                                                  if (tvScreenShotSize != null) {
                                                                     // Reached only when all 21 lookups returned
                                                                     // non-null; the root is cast to LinearLayout here,
                                                                     // so a layout with a different root type throws
                                                                     // ClassCastException at this point.
                                                                     return new FragementGalleryFooterBinding((LinearLayout)rootView, cloneGroup, screenGroup, similarImagesGroup, ivCommonScan, ivCompress, ivDuplicateCleaner, ivScan, ivScreenShot, ivSimilar, groupLayout, tvCommonDuplicate, tvCommonDuplicateCount, tvCommonDuplicateSize, tvCompress, tvCompressSize, tvDuplicate, tvDuplicateCount, tvDuplicateSize, tvScreenShot, tvScreenShotCount, tvScreenShotSize);
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Only reached on a failed lookup; getResourceName turns the numeric id into its resource
      // name for the message, and throws Resources.NotFoundException if the id is not a known
      // resource.
      String missingId = rootView.getResources().getResourceName(id);
      // The thrown message ends with the resource name of the missing view, which identifies the
      // first layout entry bind could not find.
      throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
   }

   /**
    * Inflates without a parent, so the root gets no layout params from a container and is not
    * attached anywhere.
    */
   public static FragementGalleryFooterBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true, parent must be non-null or addView throws a
    * NullPointerException.
    */
   public static FragementGalleryFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent is passed with attachToRoot false so the inflater can build layout params from
      // it while leaving attachment to the explicit addView below.
      View v = inflater.inflate(2131558711, parent, false);
      // Attaching by hand keeps v as the layout's own root; letting the inflater attach would make
      // it return the parent instead, which bind would then search.
      if (attachToParent) {
         parent.addView(v);
      }

      // Binding after attaching means a lookup failure leaves the view already added to parent.
      return bind(v);
   }

   @Override
   public final View getRoot() {
      // Returns the root held since construction, the same view that bind received.
      return this.rootView;
   }
}
