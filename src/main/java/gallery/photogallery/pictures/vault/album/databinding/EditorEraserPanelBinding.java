/*
 * Binds the eraser panel's layout to typed fields. inflate builds the view tree and calls bind.
 * bind makes thirteen lookups in a fixed order and stops at the first null, throwing an exception
 * that names that view's resource. Eleven of the views it finds, plus the root, go to the
 * constructor. The included bottom layout is wrapped in its own binding. Two ConstraintLayouts are
 * checked for presence only and are not stored.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import lib.editor.widget.GradientSeekBar;

import androidx.viewbinding.ViewBinding;

/**
 * There are no aliases here: each field receives a distinct constructor argument, set once.
 */
public final class EditorEraserPanelBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final EditorPanelBottomBinding bottomPanel;
   public final GradientSeekBar firstSeekBar;
   public final ImageView imageView1;
   public final ImageView imageView2;
   public final GradientSeekBar secondSeekBar;
   public final GradientSeekBar thirdSeekBar;
   public final AppCompatImageView imageView;
   public final RelativeLayout relativeContainer;
   public final TypeFaceTextView textView1;
   public final TypeFaceTextView textView2;
   public final TypeFaceTextView textView3;

   /**
    * The parameter order differs from the field order, and bind passes arguments by position. The
    * three GradientSeekBars and the three TypeFaceTextViews share types, so reordering them in one
    * place but not the other swaps the views without a compile error.
    */
   public EditorEraserPanelBinding(ConstraintLayout rootView, AppCompatImageView imageView, EditorPanelBottomBinding bottomPanel, GradientSeekBar firstSeekBar, GradientSeekBar secondSeekBar, GradientSeekBar thirdSeekBar, RelativeLayout relativeContainer, ImageView imageView1, ImageView imageView2, TypeFaceTextView textView1, TypeFaceTextView textView2, TypeFaceTextView textView3) {
      this.rootView = rootView;
      this.imageView = imageView;
      this.bottomPanel = bottomPanel;
      this.firstSeekBar = firstSeekBar;
      this.secondSeekBar = secondSeekBar;
      this.thirdSeekBar = thirdSeekBar;
      this.relativeContainer = relativeContainer;
      this.imageView1 = imageView1;
      this.imageView2 = imageView2;
      this.textView1 = textView1;
      this.textView2 = textView2;
      this.textView3 = textView3;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }

   /**
    * id always holds the id of the lookup currently being checked. For example, if firstSeekBar is
    * found but the second seek bar's lookup returns null, control falls to the end with id equal
    * to the second seek bar's id. The message then names that resource. A view of the wrong type
    * fails at its cast instead.
    */
   public static EditorEraserPanelBinding bind(View rootView) {
      int id = 2131362060;
      // required view that is not kept as a field
      if ((ConstraintLayout)ViewFinder.findView(2131362060, rootView) != null) {
         id = 2131362383;
         AppCompatImageView imageView = (AppCompatImageView)ViewFinder.findView(2131362383, rootView);
         if (imageView != null) {
            id = 2131362387;
            View bottomView = ViewFinder.findView(2131362387, rootView);
            if (bottomView != null) {
               // The bottom sub-binding is created as soon as its view is found, before the seek
               // bars are checked. An exception from EditorPanelBottomBinding.bind therefore comes
               // first.
               EditorPanelBottomBinding bottomPanel = EditorPanelBottomBinding.bind(bottomView);
               id = 2131362416;
               GradientSeekBar firstSeekBar = (GradientSeekBar)ViewFinder.findView(2131362416, rootView);
               if (firstSeekBar != null) {
                  id = 2131362417;
                  GradientSeekBar secondSeekBar = (GradientSeekBar)ViewFinder.findView(2131362417, rootView);
                  if (secondSeekBar != null) {
                     id = 2131362418;
                     GradientSeekBar thirdSeekBar = (GradientSeekBar)ViewFinder.findView(2131362418, rootView);
                     if (thirdSeekBar != null) {
                        // This ConstraintLayout is required even though it is not stored; if it is
                        // missing, id already names it.
                        id = 2131363021;
                        // required view that is not kept as a field
                        if ((ConstraintLayout)ViewFinder.findView(2131363021, rootView) != null) {
                           id = 2131363711;
                           RelativeLayout relativeContainer = (RelativeLayout)ViewFinder.findView(2131363711, rootView);
                           if (relativeContainer != null) {
                              id = 2131363712;
                              ImageView imageView1 = (ImageView)ViewFinder.findView(2131363712, rootView);
                              if (imageView1 != null) {
                                 id = 2131363713;
                                 ImageView imageView2 = (ImageView)ViewFinder.findView(2131363713, rootView);
                                 if (imageView2 != null) {
                                    id = 2131363905;
                                    TypeFaceTextView textView1 = (TypeFaceTextView)ViewFinder.findView(2131363905, rootView);
                                    if (textView1 != null) {
                                       id = 2131363908;
                                       TypeFaceTextView textView2 = (TypeFaceTextView)ViewFinder.findView(2131363908, rootView);
                                       if (textView2 != null) {
                                          id = 2131363910;
                                          TypeFaceTextView textView3 = (TypeFaceTextView)ViewFinder.findView(2131363910, rootView);
                                          if (textView3 != null) {
                                             // The root cast to ConstraintLayout is the last step,
                                             // done only after all thirteen lookups succeed.
                                             return new EditorEraserPanelBinding((ConstraintLayout)rootView, imageView, bottomPanel, firstSeekBar, secondSeekBar, thirdSeekBar, relativeContainer, imageView1, imageView2, textView1, textView2, textView3);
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

      // Reached only after a null lookup. getResourceName throws Resources.NotFoundException if
      // the recorded id cannot be resolved; otherwise its name ends the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
   }

   public static EditorEraserPanelBinding inflate(LayoutInflater inflater) {
      // No parent is given, so the root's layout attributes are not applied and the view is not
      // attached.
      return inflate(inflater, null, false);
   }

   public static EditorEraserPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The view is inflated unattached and then added by hand. A true attachToParent with a null
      // parent throws NullPointerException at addView, before bind is reached.
      View view = inflater.inflate(2131558672, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }
}
