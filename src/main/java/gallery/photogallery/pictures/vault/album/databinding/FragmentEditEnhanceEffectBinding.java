/*
 * Binds the fragment_edit_enhance_effect layout, a FrameLayout root, to a large set of final
 * fields. bind checks twenty children in a fixed order and throws a NullPointerException naming
 * the first one missing. Eighteen found views plus the root go to the constructor by position; the
 * others are only presence checks. The constructor also fills a second group of fields through
 * findViewById on the root, and several fields are second names for the same object, so the same
 * view can be reached through more than one field.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.ClipFrameLayout;
import com.ga.editor.basecommon.widget.DragViewGroup;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photoeditor.view.dual.DualSubScaleImageView;
import com.google.android.material.card.MaterialCardView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentEditEnhanceEffectBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * This group, from constraintLayout2 down to imageView1, is filled by findViewById in the
     * constructor and never checked by bind, so each is null when the layout lacks its id.
     */
    public final ConstraintLayout constraintLayout2;
    public final ConstraintLayout constraintLayout1;
    public final TypeFaceTextView textView2;
    public final TypeFaceTextView textView1;
    public final MaterialCardView cardView3;
    public final MaterialCardView cardView2;
    public final MaterialCardView cardView1;
    public final AppCompatImageView imageView5;
    public final AppCompatImageView imageView4;
    public final AppCompatImageView imageView3;
    public final AppCompatImageView imageView2;
    public final AppCompatImageView imageView1;
    /**
     * clipLayout2, clipLayout1, dualImageView2, dualImageView1, dragViewGroup and rootLayout are
     * second names for actionEffectParent2, actionEffectParent1, dualViewGroup1, dualViewGroup,
     * imageViewLayout and rootView.
     */
    public final ClipFrameLayout clipLayout2;
    public final ClipFrameLayout clipLayout1;
    public final DualSubScaleImageView dualImageView2;
    public final DualSubScaleImageView dualImageView1;
    public final DragViewGroup dragViewGroup;
    public final FrameLayout rootLayout;

    public final MaterialCardView actionEffectLayout1;

    public final ClipFrameLayout actionEffectParent1;

    public final TypeFaceTextView actionEffectTextView1;

    public final MaterialCardView actionEffectLayout2;

    /**
     * Holds the view bind finds under action_effect_iv2.
     */
    public final AppCompatImageView actionEffectVip;

    public final ClipFrameLayout actionEffectParent2;

    /**
     * Holds the view bind finds under action_effect_text_view22; the action_effect_text_view2
     * lookup is only a presence check.
     */
    public final TypeFaceTextView actionEffectTextView2;

    public final ConstraintLayout animEffectLayout;

    public final AppCompatImageView compareIv;

    public final AppCompatImageView compareIv1;

    public final DualSubScaleImageView dualViewGroup;

    public final DualSubScaleImageView dualViewGroup1;

    /**
     * bind passes the root FrameLayout in this position, so effectLl is the same object as
     * rootView and rootLayout, not the effectLl child.
     */
    public final FrameLayout effectLl;

    public final AppCompatImageView iconImageLayout;

    public final DragViewGroup imageViewLayout;

    public final MaterialCardView lyConfirm;

    public final AppCompatImageView lyIvConfirm;

    public final ConstraintLayout lyMain;

    public FragmentEditEnhanceEffectBinding(FrameLayout frameLayout, MaterialCardView materialCardView, ClipFrameLayout clipFrameLayout, TypeFaceTextView typeFaceTextView, MaterialCardView materialCardView2, AppCompatImageView appCompatImageView, ClipFrameLayout clipFrameLayout2, TypeFaceTextView typeFaceTextView2, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, DualSubScaleImageView dualSubScaleImageView, DualSubScaleImageView dualSubScaleImageView2, FrameLayout frameLayout2, AppCompatImageView appCompatImageView4, DragViewGroup dragViewGroup, MaterialCardView materialCardView3, AppCompatImageView appCompatImageView5, ConstraintLayout constraintLayout2) {
        rootView = frameLayout;
        // Each findViewById below searches the root's tree at construction time; the results stay
        // fixed in final fields even if views are added later.
        this.constraintLayout2 = this.rootView.findViewById(R.id.constraint_layout2);
        constraintLayout1 = this.rootView.findViewById(R.id.constraint_layout1);
        textView2 = this.rootView.findViewById(R.id.text_view2);
        textView1 = this.rootView.findViewById(R.id.text_view1);
        cardView3 = this.rootView.findViewById(R.id.card_view3);
        cardView2 = this.rootView.findViewById(R.id.card_view2);
        cardView1 = this.rootView.findViewById(R.id.card_view1);
        imageView5 = this.rootView.findViewById(R.id.image_view5);
        imageView4 = this.rootView.findViewById(R.id.image_view4);
        imageView3 = this.rootView.findViewById(R.id.image_view3);
        imageView2 = this.rootView.findViewById(R.id.image_view2);
        imageView1 = this.rootView.findViewById(R.id.image_view1);
        // rootLayout is rootView itself, cast back to FrameLayout.
        rootLayout = (FrameLayout) this.rootView;
        actionEffectLayout1 = materialCardView;
        actionEffectParent1 = clipFrameLayout;
        // Alias set right after its source, so clipLayout1 and actionEffectParent1 are one object.
        clipLayout1 = actionEffectParent1;
        actionEffectTextView1 = typeFaceTextView;
        actionEffectLayout2 = materialCardView2;
        actionEffectVip = appCompatImageView;
        actionEffectParent2 = clipFrameLayout2;
        clipLayout2 = actionEffectParent2;
        actionEffectTextView2 = typeFaceTextView2;
        animEffectLayout = constraintLayout;
        compareIv = appCompatImageView2;
        compareIv1 = appCompatImageView3;
        dualViewGroup = dualSubScaleImageView;
        // dualImageView1 is the same object as dualViewGroup, and dualImageView2 the same object
        // as dualViewGroup1.
        dualImageView1 = dualViewGroup;
        dualViewGroup1 = dualSubScaleImageView2;
        dualImageView2 = dualViewGroup1;
        effectLl = frameLayout2;
        iconImageLayout = appCompatImageView4;
        imageViewLayout = dragViewGroup;
        // The parameter named dragViewGroup shadows the field, so this. is needed to assign the
        // field; both dragViewGroup and imageViewLayout end up holding the imageViewLayout view.
        this.dragViewGroup = imageViewLayout;
        lyConfirm = materialCardView3;
        lyIvConfirm = appCompatImageView5;
        lyMain = constraintLayout2;
    }

    /**
     * Lookups run in a fixed nesting, each only after the one before it succeeded; the first null
     * result jumps to the throw with i holding that id.
     */
    public static FragmentEditEnhanceEffectBinding bind(View view) {
        String s;
        // For example, if every lookup through compare_iv1 succeeds but dualViewGroup is missing,
        // i is R.id.dualViewGroup and the exception names it.
        int i = R.id.action_effect_layout1;
        MaterialCardView materialCardView = (MaterialCardView) ViewFinder.findChildViewById(R.id.action_effect_layout1, view);
        if (materialCardView != null) {
            i = R.id.action_effect_parent1;
            ClipFrameLayout clipFrameLayout = (ClipFrameLayout) ViewFinder.findChildViewById(R.id.action_effect_parent1, view);
            if (clipFrameLayout != null) {
                i = R.id.action_effect_text_view1;
                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.action_effect_text_view1, view);
                if (typeFaceTextView != null) {
                    i = R.id.action_effect_layout2;
                    MaterialCardView materialCardView2 = (MaterialCardView) ViewFinder.findChildViewById(R.id.action_effect_layout2, view);
                    if (materialCardView2 != null) {
                        i = R.id.action_effect_iv2;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.action_effect_iv2, view);
                        if (appCompatImageView != null) {
                            i = R.id.action_effect_text_view2;
                            // action_effect_text_view2 is checked for presence only; the second
                            // text field is filled later from action_effect_text_view22.
                            if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.action_effect_text_view2, view)) != null) {
                                i = R.id.action_effect_parent2;
                                ClipFrameLayout clipFrameLayout2 = (ClipFrameLayout) ViewFinder.findChildViewById(R.id.action_effect_parent2, view);
                                if (clipFrameLayout2 != null) {
                                    i = R.id.action_effect_text_view22;
                                    TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.action_effect_text_view22, view);
                                    if (typeFaceTextView2 != null) {
                                        i = R.id.anim_effect_layout;
                                        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.anim_effect_layout, view);
                                        if (constraintLayout != null) {
                                            i = R.id.compare_iv;
                                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.compare_iv, view);
                                            if (appCompatImageView2 != null) {
                                                i = R.id.compare_iv1;
                                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.compare_iv1, view);
                                                if (appCompatImageView3 != null) {
                                                    i = R.id.dualViewGroup;
                                                    DualSubScaleImageView dualSubScaleImageView = (DualSubScaleImageView) ViewFinder.findChildViewById(R.id.dualViewGroup, view);
                                                    if (dualSubScaleImageView != null) {
                                                        i = R.id.dualViewGroup1;
                                                        DualSubScaleImageView dualSubScaleImageView2 = (DualSubScaleImageView) ViewFinder.findChildViewById(R.id.dualViewGroup1, view);
                                                        if (dualSubScaleImageView2 != null) {
                                                            i = R.id.effectLl;
                                                            // effectLl is cast to TypeFaceTextView only for this
                                                            // null check; the found view is not kept, and a view
                                                            // of another class there throws ClassCastException.
                                                            if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.effectLl, view)) != null) {
                                                                // The root is cast to FrameLayout here, after the
                                                                // effectLl check, and this same reference is later
                                                                // passed both as the root and as the effectLl
                                                                // argument.
                                                                FrameLayout frameLayout = (FrameLayout) view;
                                                                i = R.id.iconImageLayout;
                                                                AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.iconImageLayout, view);
                                                                if (appCompatImageView4 != null) {
                                                                    i = R.id.imageViewLayout;
                                                                    DragViewGroup dragViewGroup = (DragViewGroup) ViewFinder.findChildViewById(R.id.imageViewLayout, view);
                                                                    if (dragViewGroup != null) {
                                                                        i = R.id.ly_confirm;
                                                                        MaterialCardView materialCardView3 = (MaterialCardView) ViewFinder.findChildViewById(R.id.ly_confirm, view);
                                                                        if (materialCardView3 != null) {
                                                                            // ly_iv_compare, like ly_tv_compare further down, is
                                                                            // required to exist but is not passed to the
                                                                            // constructor.
                                                                            i = R.id.ly_iv_compare;
                                                                            if (((AppCompatImageView) ViewFinder.findChildViewById(R.id.ly_iv_compare, view)) != null) {
                                                                                i = R.id.ly_iv_confirm;
                                                                                AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ly_iv_confirm, view);
                                                                                if (appCompatImageView5 != null) {
                                                                                    i = R.id.ly_main;
                                                                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(R.id.ly_main, view);
                                                                                    if (constraintLayout2 != null) {
                                                                                        i = R.id.ly_tv_compare;
                                                                                        if (((TypeFaceTextView) ViewFinder.findChildViewById(R.id.ly_tv_compare, view)) != null) {

                                                                                            // Arguments are matched to constructor parameters by
                                                                                            // position only, so reordering either list silently
                                                                                            // moves views into the wrong fields.
                                                                                            return new FragmentEditEnhanceEffectBinding(frameLayout,
                                                                                                    materialCardView, clipFrameLayout, typeFaceTextView, materialCardView2,
                                                                                                    appCompatImageView, clipFrameLayout2, typeFaceTextView2, constraintLayout,
                                                                                                    appCompatImageView2, appCompatImageView3, dualSubScaleImageView,
                                                                                                    dualSubScaleImageView2, frameLayout, appCompatImageView4, dragViewGroup,
                                                                                                    materialCardView3, appCompatImageView5, constraintLayout2);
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
        // The message is the CommonHelper.resolveText prefix followed by the resource name of the
        // id left in i.
        s = CommonHelper.resolveText("", "");
        throw new NullPointerException(s.concat(view.getResources().getResourceName(i)));
    }

    public static FragmentEditEnhanceEffectBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentEditEnhanceEffectBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so viewGroup only provides layout parameters; z true then calls
        // addView, which requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.fragment_edit_enhance_effect, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
