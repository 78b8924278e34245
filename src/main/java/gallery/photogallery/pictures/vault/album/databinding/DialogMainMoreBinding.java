/*
 * Wraps an inflated dialog_main_more layout in a ViewBinding whose final fields hold direct
 * references to its child views, so callers can reach them without repeated lookups. The inflate
 * overloads build the view tree and hand its root to bind. bind resolves twenty-four child ids in
 * a fixed order, keeps nineteen of the results and passes them by position to the constructor. The
 * first missing child ends the chain with a NullPointerException that names its resource, so a
 * binding object exists only when every checked child was found. The root itself is cast to
 * LinearLayout, so the layout's top element must be one.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

/**
 * All fields are final and set once in the constructor, so each one keeps pointing at the view
 * found during bind even if the tree is later changed.
 */
public final class DialogMainMoreBinding implements ViewBinding {
    /**
     * This is the very view passed to bind, cast to LinearLayout; getRoot hands it back.
     */
    public final LinearLayout rootView;

    /**
     * This field is filled from the second lookup (2131362773). The constructor takes topLayout
     * before bottomLayout, so the first lookup (2131362772) becomes topLayout and this one becomes
     * bottomLayout.
     */
    public final ConstraintLayout bottomLayout;

    /**
     * This field is typed as plain View, so any view class at lookup 2131362794 satisfies it
     * without a cast.
     */
    public final View dividerOne;

    /**
     * This field is filled from lookup 2131362804 and is also untyped, like dividerOne.
     */
    public final View dividerTwo;

    /**
     * This field is filled from lookup 2131363469; the layout must provide a RelativeLayout or
     * subclass there, or the cast in bind throws ClassCastException.
     */
    public final RelativeLayout containerLayout;

    public final TypeFaceTextView titleOne;

    public final TypeFaceTextView titleTwo;

    public final TypeFaceTextView titleThree;

    public final TypeFaceTextView titleFour;

    /**
     * Unlike the fields around it, this one is cast only to TextView, from lookup 2131364084.
     */
    public final TextView textFive;

    /**
     * This field comes from lookup 2131364150. The next lookup, 2131364158, is checked but not
     * kept, so titleSeven comes from 2131364182; field numbering does not follow lookup order one
     * to one.
     */
    public final TypeFaceTextView titleSix;

    public final TypeFaceTextView titleSeven;

    public final TypeFaceTextView titleEight;

    public final TypeFaceTextView titleNine;

    public final TypeFaceTextView titleTen;

    public final TypeFaceTextView titleEleven;

    public final TypeFaceTextView titleTwelve;

    /**
     * The last two lookups, 2131364342 and 2131364343, fill separatorOne and separatorTwo as plain
     * Views.
     */
    public final View separatorOne;

    public final View separatorTwo;

    public final ConstraintLayout topLayout;

    /**
     * Parameters are positional, and their order differs from the field declaration order, with
     * topLayout second and bottomLayout third. Anyone calling this directly must follow the
     * parameter list. There are no null checks here; non-null values are guaranteed only by the
     * checks in bind.
     */
    public DialogMainMoreBinding(LinearLayout rootView, ConstraintLayout topLayout, ConstraintLayout bottomLayout, View dividerOne, View dividerTwo, RelativeLayout containerLayout, TypeFaceTextView titleOne, TypeFaceTextView titleTwo, TypeFaceTextView titleThree, TypeFaceTextView titleFour, TextView textFive, TypeFaceTextView titleSix, TypeFaceTextView titleSeven, TypeFaceTextView titleEight, TypeFaceTextView titleNine, TypeFaceTextView titleTen, TypeFaceTextView titleEleven, TypeFaceTextView titleTwelve, View separatorOne, View separatorTwo) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.dividerOne = dividerOne;
        this.dividerTwo = dividerTwo;
        this.containerLayout = containerLayout;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleThree = titleThree;
        this.titleFour = titleFour;
        this.textFive = textFive;
        this.titleSix = titleSix;
        this.titleSeven = titleSeven;
        this.titleEight = titleEight;
        this.titleNine = titleNine;
        this.titleTen = titleTen;
        this.titleEleven = titleEleven;
        this.titleTwelve = titleTwelve;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.topLayout = topLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup is null-checked before the next one is tried. Before every lookup, id is set to
     * the id about to be tried, so on failure it still names the one that returned null. For
     * example, if 2131362772 and 2131362773 resolve but 2131362842 does not, id is 2131362842 and
     * the exception names that resource. The lookups 2131362842, 2131362803, 2131362805,
     * 2131364158 and 2131364232 only have to exist; their results are dropped.
     */
    public static DialogMainMoreBinding bind(View view) {
        int id = 2131362772;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362772, view);
        if (constraintLayout != null) {
            id = 2131362773;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(2131362773, view);
            if (constraintLayout2 != null) {
                id = 2131362842;
                // A cast on a lookup result only asserts its type. A non-null view of another
                // class throws ClassCastException here instead of reaching the error path below.
                if ((ImageView) ViewFinder.findChildViewById(2131362842, view) != null) {
                    id = 2131362794;
                    View view2 = ViewFinder.findChildViewById(2131362794, view);
                    if (view2 != null) {
                        id = 2131362803;
                        if ((ImageView) ViewFinder.findChildViewById(2131362803, view) != null) {
                            id = 2131362804;
                            View view3 = ViewFinder.findChildViewById(2131362804, view);
                            if (view3 != null) {
                                id = 2131362805;
                                if ((ImageView) ViewFinder.findChildViewById(2131362805, view) != null) {
                                    id = 2131363469;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildViewById(2131363469, view);
                                    if (relativeLayout != null) {
                                        id = 2131364001;
                                        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364001, view);
                                        if (typeFaceTextView != null) {
                                            id = 2131364002;
                                            TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364002, view);
                                            if (typeFaceTextView2 != null) {
                                                id = 2131364022;
                                                TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364022, view);
                                                if (typeFaceTextView3 != null) {
                                                    id = 2131364083;
                                                    TypeFaceTextView typeFaceTextView4 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364083, view);
                                                    if (typeFaceTextView4 != null) {
                                                        id = 2131364084;
                                                        TextView textView = (TextView) ViewFinder.findChildViewById(2131364084, view);
                                                        if (textView != null) {
                                                            id = 2131364150;
                                                            TypeFaceTextView typeFaceTextView5 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364150, view);
                                                            if (typeFaceTextView5 != null) {
                                                                id = 2131364158;
                                                                if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364158, view) != null) {
                                                                    id = 2131364182;
                                                                    TypeFaceTextView typeFaceTextView6 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364182, view);
                                                                    if (typeFaceTextView6 != null) {
                                                                        id = 2131364213;
                                                                        TypeFaceTextView typeFaceTextView7 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364213, view);
                                                                        if (typeFaceTextView7 != null) {
                                                                            id = 2131364214;
                                                                            TypeFaceTextView typeFaceTextView8 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364214, view);
                                                                            if (typeFaceTextView8 != null) {
                                                                                id = 2131364232;
                                                                                if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364232, view) != null) {
                                                                                    id = 2131364241;
                                                                                    TypeFaceTextView typeFaceTextView9 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364241, view);
                                                                                    if (typeFaceTextView9 != null) {
                                                                                        id = 2131364260;
                                                                                        TypeFaceTextView typeFaceTextView10 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364260, view);
                                                                                        if (typeFaceTextView10 != null) {
                                                                                            id = 2131364261;
                                                                                            TypeFaceTextView typeFaceTextView11 = (TypeFaceTextView) ViewFinder.findChildViewById(2131364261, view);
                                                                                            if (typeFaceTextView11 != null) {
                                                                                                id = 2131364342;
                                                                                                View view4 = ViewFinder.findChildViewById(2131364342, view);
                                                                                                if (view4 != null) {
                                                                                                    id = 2131364343;
                                                                                                    View view5 = ViewFinder.findChildViewById(2131364343, view);
                                                                                                    if (view5 != null) {
                                                                                                        // This line is reached only when all twenty-four
                                                                                                        // lookups returned non-null. The root is cast here,
                                                                                                        // so a root that is not a LinearLayout throws
                                                                                                        // ClassCastException even though every child was
                                                                                                        // found.
                                                                                                        return new DialogMainMoreBinding((LinearLayout) view, constraintLayout, constraintLayout2, view2, view3, relativeLayout, typeFaceTextView, typeFaceTextView2, typeFaceTextView3, typeFaceTextView4, textView, typeFaceTextView5, typeFaceTextView6, typeFaceTextView7, typeFaceTextView8, typeFaceTextView9, typeFaceTextView10, typeFaceTextView11, view4, view5);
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
        // This line is reached only through a null lookup; getResourceName turns the id saved just
        // before that lookup into a readable resource name.
        String resourceName = view.getResources().getResourceName(id);
        // The message is the StringLookup result with the resource name appended to it.
        throw new NullPointerException(StringLookup.decodeString("", "").concat(resourceName));
    }

    /**
     * This overload passes a null parent together with attachToParent false, so addView is never
     * called on the null parent.
     */
    public static DialogMainMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false so that inflate returns the layout's own
     * root, which bind needs, rather than parent. A non-null parent still supplies the layout
     * params. Because attaching is done by hand, passing attachToParent true requires a non-null
     * parent.
     */
    public static DialogMainMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_main_more, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind throws, the view stays attached to
            // parent.
            parent.addView(view);
        }
        return bind(view);
    }
}
