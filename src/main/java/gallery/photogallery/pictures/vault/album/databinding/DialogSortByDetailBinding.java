/*
 * Binds the children of one inflated dialog layout to typed public fields: six image icons, six
 * labels, seven option rows, two buttons and a divider, under a ConstraintLayout root. Either
 * inflate overload builds the view tree from the layout resource and passes its root to bind. bind
 * looks up 27 ids in a fixed order and builds the binding only if every lookup returns a view.
 * Five of those ids must exist but are not kept in any field. The first missing id stops the walk
 * and is named in a NullPointerException, so a binding, once made, has no null fields.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Holds references into a single view tree, so callers reach the dialog's children through these
 * final fields instead of searching by id each time; the fields cannot be re-pointed after
 * construction.
 */
public final class DialogSortByDetailBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TypeFaceButton button1;
    public final TypeFaceButton button2;
    public final View dividerView;
    public final ImageView imageIcon1;
    public final ImageView imageIcon2;
    public final ImageView imageIcon3;
    public final ImageView imageIcon4;
    public final ImageView imageIcon5;
    public final ImageView imageIcon6;
    public final TypeFaceTextView label1;
    public final TypeFaceTextView label2;
    public final TypeFaceTextView label3;
    public final TypeFaceTextView label4;
    public final TypeFaceTextView label5;
    public final TypeFaceTextView label6;
    public final RelativeLayout optionLayout1;
    public final RelativeLayout optionLayout2;
    public final RelativeLayout optionLayout3;
    public final RelativeLayout optionLayout4;
    public final RelativeLayout optionLayout5;
    public final RelativeLayout optionLayout6;
    /**
     * There are seven option rows but only six icons and six labels, so optionLayout7 has no icon
     * or label field paired with it.
     */
    public final RelativeLayout optionLayout7;

    /**
     * Parameters arrive grouped by type (root, six images, seven rows, two buttons, six labels,
     * divider), not in field order. Many share a type, so swapping two arguments still compiles
     * but wires the wrong view to a field; keep this order in step with the call in bind.
     */
    public DialogSortByDetailBinding(ConstraintLayout rootView, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, TypeFaceButton typeFaceButton, TypeFaceButton typeFaceButton2, TypeFaceTextView typeFaceTextView, TypeFaceTextView typeFaceTextView2, TypeFaceTextView typeFaceTextView3, TypeFaceTextView typeFaceTextView4, TypeFaceTextView typeFaceTextView5, TypeFaceTextView typeFaceTextView6, View view) {
        this.rootView = rootView;
        this.imageIcon1 = imageView;
        this.imageIcon2 = imageView2;
        this.imageIcon3 = imageView3;
        this.imageIcon4 = imageView4;
        this.imageIcon5 = imageView5;
        this.imageIcon6 = imageView6;
        this.optionLayout1 = relativeLayout;
        this.optionLayout2 = relativeLayout2;
        this.optionLayout3 = relativeLayout3;
        this.optionLayout4 = relativeLayout4;
        this.optionLayout5 = relativeLayout5;
        this.optionLayout6 = relativeLayout6;
        this.optionLayout7 = relativeLayout7;
        this.button1 = typeFaceButton;
        this.button2 = typeFaceButton2;
        this.label1 = typeFaceTextView;
        this.label2 = typeFaceTextView2;
        this.label3 = typeFaceTextView3;
        this.label4 = typeFaceTextView4;
        this.label5 = typeFaceTextView5;
        this.label6 = typeFaceTextView6;
        this.dividerView = view;
    }

    @Override
    public final View getRoot() {
        // Returns the view bind was given, already cast to ConstraintLayout, so it is the top of
        // the whole inflated tree.
        return this.rootView;
    }

    /**
     * With no parent, LayoutInflater has no ViewGroup to build layout params from, so the root's
     * layout_ attributes are dropped and the caller must attach getRoot() itself.
     */
    public static DialogSortByDetailBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent is passed to LayoutInflater only so the root gets matching layout params.
     * attachToRoot is always false here because with true LayoutInflater would return the parent,
     * while bind needs the layout's own root.
     */
    public static DialogSortByDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(2131558635, viewGroup, false);
        // When z is true, viewGroup must be non-null, since addView is called on it directly; the
        // view is attached before bind runs, so a failing bind still leaves it in the parent.
        if (z) {
            viewGroup.addView(inflate);
        }
        // Any id missing from the freshly inflated tree surfaces here as the NullPointerException
        // thrown by bind.
        return bind(inflate);
    }

    /**
     * Every lookup is relative to view, and each runs only if the one before it returned non-null,
     * so the order below decides which id is reported when several are absent. For example, if the
     * first four icons are found and 2131362942 returns null, i is 2131362942 at the throw and no
     * later id is searched.
     */
    public static DialogSortByDetailBinding bind(View view) {
        // i holds the id being looked up, so a missing view can be named in the exception
        int i = 2131362938;
        ImageView imageView = (ImageView) ViewFinder.find(2131362938, view);
        if (imageView != null) {
            i = 2131362939;
            ImageView imageView2 = (ImageView) ViewFinder.find(2131362939, view);
            if (imageView2 != null) {
                i = 2131362940;
                ImageView imageView3 = (ImageView) ViewFinder.find(2131362940, view);
                if (imageView3 != null) {
                    i = 2131362941;
                    ImageView imageView4 = (ImageView) ViewFinder.find(2131362941, view);
                    if (imageView4 != null) {
                        i = 2131362942;
                        ImageView imageView5 = (ImageView) ViewFinder.find(2131362942, view);
                        if (imageView5 != null) {
                            i = 2131362943;
                            // This ImageView must exist but is not kept; imageIcon6 takes the next
                            // id, 2131362944, instead.
                            if ((ImageView) ViewFinder.find(2131362943, view) != null) {
                                i = 2131362944;
                                ImageView imageView6 = (ImageView) ViewFinder.find(2131362944, view);
                                if (imageView6 != null) {
                                    i = 2131363484;
                                    // The seven option rows use consecutive ids 2131363484 to
                                    // 2131363490 and map to optionLayout1 through optionLayout7 in
                                    // that order.
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.find(2131363484, view);
                                    if (relativeLayout != null) {
                                        i = 2131363485;
                                        RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.find(2131363485, view);
                                        if (relativeLayout2 != null) {
                                            i = 2131363486;
                                            RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.find(2131363486, view);
                                            if (relativeLayout3 != null) {
                                                i = 2131363487;
                                                RelativeLayout relativeLayout4 = (RelativeLayout) ViewFinder.find(2131363487, view);
                                                if (relativeLayout4 != null) {
                                                    i = 2131363488;
                                                    RelativeLayout relativeLayout5 = (RelativeLayout) ViewFinder.find(2131363488, view);
                                                    if (relativeLayout5 != null) {
                                                        i = 2131363489;
                                                        RelativeLayout relativeLayout6 = (RelativeLayout) ViewFinder.find(2131363489, view);
                                                        if (relativeLayout6 != null) {
                                                            i = 2131363490;
                                                            RelativeLayout relativeLayout7 = (RelativeLayout) ViewFinder.find(2131363490, view);
                                                            if (relativeLayout7 != null) {
                                                                i = 2131364183;
                                                                // Required but discarded: a missing TypeFaceTextView
                                                                // here aborts the bind even though no field refers
                                                                // to it.
                                                                if ((TypeFaceTextView) ViewFinder.find(2131364183, view) != null) {
                                                                    i = 2131364184;
                                                                    TypeFaceButton typeFaceButton = (TypeFaceButton) ViewFinder.find(2131364184, view);
                                                                    if (typeFaceButton != null) {
                                                                        i = 2131364185;
                                                                        TypeFaceButton typeFaceButton2 = (TypeFaceButton) ViewFinder.find(2131364185, view);
                                                                        if (typeFaceButton2 != null) {
                                                                            i = 2131364186;
                                                                            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.find(2131364186, view);
                                                                            if (typeFaceTextView != null) {
                                                                                i = 2131364187;
                                                                                TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.find(2131364187, view);
                                                                                if (typeFaceTextView2 != null) {
                                                                                    i = 2131364188;
                                                                                    // This LinearLayout and the next one are presence
                                                                                    // checks only; neither ends up in the binding.
                                                                                    if ((LinearLayout) ViewFinder.find(2131364188, view) != null) {
                                                                                        i = 2131364189;
                                                                                        if ((LinearLayout) ViewFinder.find(2131364189, view) != null) {
                                                                                            i = 2131364190;
                                                                                            // The labels skip the two LinearLayout ids, so
                                                                                            // label3 comes from 2131364190 while label1 and
                                                                                            // label2 come from 2131364186 and 2131364187.
                                                                                            TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.find(2131364190, view);
                                                                                            if (typeFaceTextView3 != null) {
                                                                                                i = 2131364191;
                                                                                                TypeFaceTextView typeFaceTextView4 = (TypeFaceTextView) ViewFinder.find(2131364191, view);
                                                                                                if (typeFaceTextView4 != null) {
                                                                                                    i = 2131364192;
                                                                                                    TypeFaceTextView typeFaceTextView5 = (TypeFaceTextView) ViewFinder.find(2131364192, view);
                                                                                                    if (typeFaceTextView5 != null) {
                                                                                                        i = 2131364193;
                                                                                                        // Another check-only view: label6 is taken from
                                                                                                        // 2131364194, skipping this id.
                                                                                                        if ((TypeFaceTextView) ViewFinder.find(2131364193, view) != null) {
                                                                                                            i = 2131364194;
                                                                                                            TypeFaceTextView typeFaceTextView6 = (TypeFaceTextView) ViewFinder.find(2131364194, view);
                                                                                                            if (typeFaceTextView6 != null) {
                                                                                                                i = 2131364342;
                                                                                                                // The divider is fetched as a plain View with no
                                                                                                                // cast, so any view type at this id satisfies the
                                                                                                                // check.
                                                                                                                View findViewById = ViewFinder.find(2131364342, view);
                                                                                                                if (findViewById != null) {
                                                                                                                    // The cast of view to ConstraintLayout happens only
                                                                                                                    // after all 27 lookups succeed; a root of another
                                                                                                                    // type throws ClassCastException rather than the
                                                                                                                    // NullPointerException below.
                                                                                                                    return new DialogSortByDetailBinding((ConstraintLayout) view, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, relativeLayout, relativeLayout2, relativeLayout3, relativeLayout4, relativeLayout5, relativeLayout6, relativeLayout7, typeFaceButton, typeFaceButton2, typeFaceTextView, typeFaceTextView2, typeFaceTextView3, typeFaceTextView4, typeFaceTextView5, typeFaceTextView6, findViewById);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null. The message is the string from
        // CommonHelper.decodeString followed by the resource name of i; if i had no resource name,
        // getResourceName would throw Resources.NotFoundException instead.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(i)));
    }
}
