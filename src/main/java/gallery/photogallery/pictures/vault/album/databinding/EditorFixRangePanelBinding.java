/*
 * Binds the fix-range panel's layout to typed fields. inflate builds the view tree and calls bind.
 * bind makes fifteen lookups in a fixed order: fourteen results go to the constructor along with
 * the root, and a Guideline is only checked for presence. The first null lookup ends the chain
 * with a NullPointerException naming that view's resource. The included bottom layout is wrapped
 * in its own binding before the later views are looked up.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import lib.editor.widget.CustomGradientKt;

import androidx.viewbinding.ViewBinding;

/**
 * There are no aliases: each field is set once from its own constructor argument. The field order
 * differs from the parameter order.
 */
public final class EditorFixRangePanelBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final LottieAnimationView animationView;
   public final EditorPanelBottomBinding bottomPanel;
   public final ConstraintLayout containerOne;
   public final ConstraintLayout containerThree;
   public final ConstraintLayout containerTwo;
   public final CustomGradientKt gradientView;
   public final ImageView imageView1;
   public final AppCompatImageView iconView1;
   public final AppCompatImageView iconView2;
   public final RecyclerView recyclerView;
   public final View separatorView;
   public final ImageView imageView2;
   public final ImageView imageView3;
   public final TypeFaceTextView textView;

   /**
    * bind passes arguments by position, and several share a type. These are the three
    * ConstraintLayout containers, the three ImageViews and the two AppCompatImageViews. Reordering
    * those parameters without matching the call in bind swaps views without a compile error.
    */
   public EditorFixRangePanelBinding(ConstraintLayout rootView, LottieAnimationView animationView, ConstraintLayout containerOne, ConstraintLayout containerTwo, ConstraintLayout containerThree, EditorPanelBottomBinding bottomPanel, ImageView imageView1, AppCompatImageView iconView1, AppCompatImageView iconView2, RecyclerView recyclerView, CustomGradientKt gradientView, ImageView imageView2, ImageView imageView3, TypeFaceTextView textView, View separatorView) {
      this.rootView = rootView;
      this.animationView = animationView;
      this.containerOne = containerOne;
      this.containerTwo = containerTwo;
      this.containerThree = containerThree;
      this.bottomPanel = bottomPanel;
      this.imageView1 = imageView1;
      this.iconView1 = iconView1;
      this.iconView2 = iconView2;
      this.recyclerView = recyclerView;
      this.gradientView = gradientView;
      this.imageView2 = imageView2;
      this.imageView3 = imageView3;
      this.textView = textView;
      this.separatorView = separatorView;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }

   /**
    * id is set before each lookup, so on failure it still holds the missing view's id. For
    * example, if everything through containerThree is found but the bottom layout's lookup returns
    * null, id holds the bottom layout's id and the message names that resource.
    */
   public static EditorFixRangePanelBinding bind(View rootView) {
      int id = 2131361927;
      LottieAnimationView animationView = (LottieAnimationView)ViewFinder.findView(2131361927, rootView);
      if (animationView != null) {
         id = 2131362170;
         ConstraintLayout containerOne = (ConstraintLayout)ViewFinder.findView(2131362170, rootView);
         if (containerOne != null) {
            id = 2131362207;
            ConstraintLayout containerTwo = (ConstraintLayout)ViewFinder.findView(2131362207, rootView);
            if (containerTwo != null) {
               id = 2131362260;
               ConstraintLayout containerThree = (ConstraintLayout)ViewFinder.findView(2131362260, rootView);
               if (containerThree != null) {
                  id = 2131362387;
                  View bottomView = ViewFinder.findView(2131362387, rootView);
                  if (bottomView != null) {
                     // The sub-binding is made right after its view is found, so an exception from
                     // EditorPanelBottomBinding.bind comes before the guideline and later views
                     // are checked.
                     EditorPanelBottomBinding bottomPanel = EditorPanelBottomBinding.bind(bottomView);
                     // The Guideline cast means a view of another type under this id throws
                     // ClassCastException rather than the NullPointerException below.
                     id = 2131362633;
                     // required guideline that is not kept as a field
                     if ((Guideline)ViewFinder.findView(2131362633, rootView) != null) {
                        id = 2131362672;
                        ImageView imageView1 = (ImageView)ViewFinder.findView(2131362672, rootView);
                        if (imageView1 != null) {
                           id = 2131362809;
                           AppCompatImageView iconView1 = (AppCompatImageView)ViewFinder.findView(2131362809, rootView);
                           if (iconView1 != null) {
                              id = 2131362855;
                              AppCompatImageView iconView2 = (AppCompatImageView)ViewFinder.findView(2131362855, rootView);
                              if (iconView2 != null) {
                                 id = 2131363513;
                                 RecyclerView recyclerView = (RecyclerView)ViewFinder.findView(2131363513, rootView);
                                 if (recyclerView != null) {
                                    id = 2131363581;
                                    CustomGradientKt gradientView = (CustomGradientKt)ViewFinder.findView(2131363581, rootView);
                                    if (gradientView != null) {
                                       id = 2131363712;
                                       ImageView imageView2 = (ImageView)ViewFinder.findView(2131363712, rootView);
                                       if (imageView2 != null) {
                                          id = 2131363713;
                                          ImageView imageView3 = (ImageView)ViewFinder.findView(2131363713, rootView);
                                          if (imageView3 != null) {
                                             id = 2131364218;
                                             TypeFaceTextView textView = (TypeFaceTextView)ViewFinder.findView(2131364218, rootView);
                                             if (textView != null) {
                                                id = 2131364334;
                                                View separatorView = ViewFinder.findView(2131364334, rootView);
                                                if (separatorView != null) {
                                                   // The root cast to ConstraintLayout runs only after
                                                   // all fifteen lookups have passed.
                                                   return new EditorFixRangePanelBinding((ConstraintLayout)rootView, animationView, containerOne, containerTwo, containerThree, bottomPanel, imageView1, iconView1, iconView2, recyclerView, gradientView, imageView2, imageView3, textView, separatorView);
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

      // Reached only after a null lookup. getResourceName throws Resources.NotFoundException for
      // an unresolvable id; otherwise the name is appended to StringLookup.decodeString's result.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
   }

   public static EditorFixRangePanelBinding inflate(LayoutInflater inflater) {
      // Inflates with no parent, so the root's layout attributes are not applied and the view is
      // not attached.
      return inflate(inflater, null, false);
   }

   public static EditorFixRangePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is inflated unattached and added only when attachToParent is true. A null parent
      // in that case throws NullPointerException at addView. bind runs after attaching, so a
      // failed bind leaves the view in the parent.
      View view = inflater.inflate(2131558674, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }
}
