/*
 * Holds typed references to the views of the tone-curve editing panel and builds them from an
 * inflated layout. inflate creates the view tree without attaching it, optionally adds it to a
 * parent, and hands it to bind. bind looks up each required view in a fixed order and either
 * passes all of them to the constructor or throws, naming the first one that is missing. The
 * constructor stores each view under its lookup name and again under one or more alias fields, so
 * radioButton4, cbRgb and channelAll, for example, are one object. The two included sub-layouts
 * arrive as their own binding objects.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import gallery.photogallery.pictures.vault.album.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.lanbetec.photoeditor.view.ColorRadioButtonKt;
import com.lanbetec.photoeditor.view.ToneCurveView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

/**
 * Every field is public and final and is set once in the constructor. Because the aliases share
 * objects, a change made to a view through one field is seen through every other field that holds
 * the same view.
 */
public final class EditorCurvePanelBinding implements ViewBinding {

   /** The same view as imageView1, under the name the editor code uses. */
   public final AppCompatImageView iconView1;

   /** The same view as imageView2, under the name the editor code uses. */
   public final AppCompatImageView iconView2;

   /** The same view as imageView3, under the name the editor code uses. */
   public final AppCompatImageView iconView3;

   /** The same view as imageView4, under the name the editor code uses. */
   public final AppCompatImageView iconView4;

   /** The same view as imageView5, under the name the editor code uses. */
   public final AppCompatImageView iconView5;

   /** The same view as dofPanel, under the name the editor code uses. */
   public final LayoutEditorAdjustDofBinding layoutDof;

   /** The same view as bottomPanel, under the name the editor code uses. */
   public final EditorPanelBottomBinding layoutBottom;

   /** The same view as radioButton4, under the name the editor code uses. */
   public final ColorRadioButtonKt cbRgb;

   /** The same view as radioButton1, under the name the editor code uses. */
   public final ColorRadioButtonKt cbRed;

   /** The same view as radioButton2, under the name the editor code uses. */
   public final ColorRadioButtonKt cbGreen;

   /** The same view as radioButton3, under the name the editor code uses. */
   public final ColorRadioButtonKt cbBlue;
   /**
    * The root that bind cast to ConstraintLayout; getRoot returns it.
    */
   public final ConstraintLayout rootView;
    /**
     * The four channel fields are further aliases of the radio buttons: channelAll is
     * radioButton4, channelRed is radioButton1, channelGreen is radioButton2 and channelBlue is
     * radioButton3.
     */
    public final ColorRadioButtonKt channelBlue;
    public final ColorRadioButtonKt channelGreen;
    public final ColorRadioButtonKt channelRed;
    public final ColorRadioButtonKt channelAll;
    /**
     * curveMask and curveGrid are not checked by bind. The constructor fills them with
     * findViewById on the root, so each is null when the tree has no view with that id, and
     * callers must allow for that.
     */
    public final View curveMask;
    public final View curveGrid;
    /**
     * Holds the same ConstraintLayout object as panelLayout.
     */
    public final ConstraintLayout curveContent;
    /**
     * The five iv fields alias the numbered image views, but not in numeric order: ivDeletePoint
     * is imageView1, ivCompare is imageView2, ivPointMode is imageView3, ivRedo is imageView4 and
     * ivUndo is imageView5.
     */
    public final AppCompatImageView ivCompare;
    public final AppCompatImageView ivDeletePoint;
    public final AppCompatImageView ivRedo;
    public final AppCompatImageView ivUndo;
    public final AppCompatImageView ivPointMode;
   public final EditorPanelBottomBinding bottomPanel;
   public final ToneCurveView curveView;
   public final LayoutEditorAdjustDofBinding dofPanel;
   public final View dividerBottom;
   public final View dividerTop;
   public final ConstraintLayout panelLayout;
   public final ColorRadioButtonKt radioButton1;
   public final ColorRadioButtonKt radioButton2;
   public final ColorRadioButtonKt radioButton3;
   public final ColorRadioButtonKt radioButton4;
   public final AppCompatImageView imageView1;
   public final AppCompatImageView imageView2;
   public final AppCompatImageView imageView3;
   public final AppCompatImageView imageView4;
   public final AppCompatImageView imageView5;

   /**
    * bind passes its arguments by position. Several parameters share a type: four radio buttons
    * and five image views. Reordering parameters here without reordering the call in bind would
    * swap those views with no compile error.
    */
   public EditorCurvePanelBinding(ConstraintLayout rootView, ColorRadioButtonKt radioButton1, ColorRadioButtonKt radioButton2, ColorRadioButtonKt radioButton3, ColorRadioButtonKt radioButton4, ConstraintLayout panelLayout, LayoutEditorAdjustDofBinding dofPanel, EditorPanelBottomBinding bottomPanel, AppCompatImageView imageView1, AppCompatImageView imageView2, AppCompatImageView imageView3, AppCompatImageView imageView4, AppCompatImageView imageView5, View dividerTop, ToneCurveView curveView, View dividerBottom) {
      this.rootView = rootView;
      // These lookups read this.rootView, so they must stay after the assignment above it.
      curveMask = this.rootView.findViewById(R.id.curve_mask);
      curveGrid = this.rootView.findViewById(R.id.curve_grid);
      this.iconView1 = imageView1;
      this.iconView2 = imageView2;
      this.iconView3 = imageView3;
      this.iconView4 = imageView4;
      this.iconView5 = imageView5;
      this.layoutDof = dofPanel;
      this.layoutBottom = bottomPanel;
      this.cbRgb = radioButton4;
      // channelAll copies cbRgb, which is assigned on the line just before. Each channel alias
      // reads a final field by simple name, so moving it above its source is rejected by the
      // compiler as a read before assignment.
      channelAll = cbRgb;
      this.cbRed = radioButton1;
      channelRed = cbRed;
      this.cbGreen = radioButton2;
      channelGreen = cbGreen;
      this.cbBlue = radioButton3;
      channelBlue = cbBlue;
      this.radioButton1 = radioButton1;
      this.radioButton2 = radioButton2;
      this.radioButton3 = radioButton3;
      this.radioButton4 = radioButton4;
      this.panelLayout = panelLayout;
      // curveContent and panelLayout refer to the same object.
      curveContent = panelLayout;
      this.dofPanel = dofPanel;
      this.bottomPanel = bottomPanel;
      this.imageView1 = imageView1;
      // The iv aliases read only constructor parameters, so their interleaving with the imageView
      // assignments has no effect on the result.
      ivPointMode = imageView3;
      this.imageView2 = imageView2;
      ivRedo = imageView4; // the redo arrow, as the curve panel's step state lights it
      this.imageView3 = imageView3;
      ivUndo = imageView5;
      this.imageView4 = imageView4;
      ivDeletePoint = imageView1;
      this.imageView5 = imageView5;
      ivCompare = imageView2;
      this.dividerTop = dividerTop;
      this.curveView = curveView;
      this.dividerBottom = dividerBottom;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }

   /**
    * id is updated before every lookup. When a lookup yields null, control falls out of the
    * nesting with id still holding that view's id. For example, if the first three radio buttons
    * are found but the fourth lookup returns null, id holds the fourth button's id and the thrown
    * message names its resource. A view found with the wrong type fails at its cast with
    * ClassCastException.
    */
   public static EditorCurvePanelBinding bind(View rootView) {
      int id = 2131362086;
      ColorRadioButtonKt radioButton1 = (ColorRadioButtonKt)ViewFinder.findView(2131362086, rootView);
      if (radioButton1 != null) {
         id = 2131362087;
         ColorRadioButtonKt radioButton2 = (ColorRadioButtonKt)ViewFinder.findView(2131362087, rootView);
         if (radioButton2 != null) {
            id = 2131362088;
            ColorRadioButtonKt radioButton3 = (ColorRadioButtonKt)ViewFinder.findView(2131362088, rootView);
            if (radioButton3 != null) {
               id = 2131362089;
               ColorRadioButtonKt radioButton4 = (ColorRadioButtonKt)ViewFinder.findView(2131362089, rootView);
               if (radioButton4 != null) {
                  id = 2131362175;
                  ConstraintLayout panelLayout = (ConstraintLayout)ViewFinder.findView(2131362175, rootView);
                  if (panelLayout != null) {
                     id = 2131362384;
                     View dofView = ViewFinder.findView(2131362384, rootView);
                     if (dofView != null) {
                        // The sub-binding is built as soon as its view is found. Any exception
                        // from that bind is therefore thrown before the views further down are
                        // checked.
                        LayoutEditorAdjustDofBinding dofPanel = LayoutEditorAdjustDofBinding.bind(dofView);
                        id = 2131362387;
                        View bottomView = ViewFinder.findView(2131362387, rootView);
                        if (bottomView != null) {
                           EditorPanelBottomBinding bottomPanel = EditorPanelBottomBinding.bind(bottomView);
                           id = 2131362847;
                           AppCompatImageView imageView1 = (AppCompatImageView)ViewFinder.findView(2131362847, rootView);
                           if (imageView1 != null) {
                              id = 2131362848;
                              AppCompatImageView imageView2 = (AppCompatImageView)ViewFinder.findView(2131362848, rootView);
                              if (imageView2 != null) {
                                 id = 2131362855;
                                 AppCompatImageView imageView3 = (AppCompatImageView)ViewFinder.findView(2131362855, rootView);
                                 if (imageView3 != null) {
                                    // id is set even for this unkept container, so its absence is
                                    // reported exactly like that of any kept view.
                                    id = 2131363027;
                                    // required view that is not kept as a field
                                    if ((ConstraintLayout)ViewFinder.findView(2131363027, rootView) != null) {
                                       id = 2131363712;
                                       AppCompatImageView imageView4 = (AppCompatImageView)ViewFinder.findView(2131363712, rootView);
                                       if (imageView4 != null) {
                                          id = 2131363713;
                                          AppCompatImageView imageView5 = (AppCompatImageView)ViewFinder.findView(2131363713, rootView);
                                          if (imageView5 != null) {
                                             id = 2131363714;
                                             View dividerTop = ViewFinder.findView(2131363714, rootView);
                                             if (dividerTop != null) {
                                                id = 2131363857;
                                                ToneCurveView curveView = (ToneCurveView)ViewFinder.findView(2131363857, rootView);
                                                if (curveView != null) {
                                                   id = 2131364334;
                                                   View dividerBottom = ViewFinder.findView(2131364334, rootView);
                                                   if (dividerBottom != null) {
                                                      // rootView is cast only here, after every check has
                                                      // passed. A root of another type therefore raises
                                                      // ClassCastException rather than the
                                                      // NullPointerException below.
                                                      return new EditorCurvePanelBinding((ConstraintLayout)rootView, radioButton1, radioButton2, radioButton3, radioButton4, panelLayout, dofPanel, bottomPanel, imageView1, imageView2, imageView3, imageView4, imageView5, dividerTop, curveView, dividerBottom);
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

      // Reached only when a lookup returned null. getResourceName turns the last id tried into its
      // resource name, and it throws Resources.NotFoundException for an id it cannot resolve. The
      // message is that name appended to the result of StringLookup.decodeString.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
   }

   public static EditorCurvePanelBinding inflate(LayoutInflater inflater) {
      // With no parent, the inflater does not apply the root's layout attributes, and the view is
      // left unattached.
      return inflate(inflater, null, false);
   }

   /**
    * Inflation uses parent only for layout params and never attaches. The view is added by hand
    * when attachToParent is true, so a true flag with a null parent throws NullPointerException at
    * addView. bind runs after that, so a missing view throws with the view already in the parent.
    */
   public static EditorCurvePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(2131558670, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }
}
