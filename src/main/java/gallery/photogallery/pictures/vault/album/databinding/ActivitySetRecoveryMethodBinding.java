/*
 * Binds the activity_set_recovery_method layout: three ConstraintLayout rows, an included title
 * bar and three TypeFaceTextView labels become final fields. inflate creates the view tree and
 * delegates to bind. bind walks seventeen child lookups in a nested chain and constructs the
 * binding at the innermost level only once every lookup has returned non-null. The title bar is
 * wrapped in its own TitleBackBinding as soon as it is found. If any lookup fails, the last id
 * assigned names the missing view in the thrown NullPointerException.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivitySetRecoveryMethodBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout, and the value getRoot returns.
     */
    public final ConstraintLayout rootView;
    public final ConstraintLayout firstLayout;
    public final ConstraintLayout secondLayout;
    public final ConstraintLayout thirdLayout;
    /**
     * A nested binding over the included title view rather than the view itself, so its children
     * are reached through this object.
     */
    public final TitleBackBinding titleBar;
    public final TypeFaceTextView firstText;
    public final TypeFaceTextView secondText;
    public final TypeFaceTextView thirdText;

    /**
     * Stores each argument as given, without checks; bind is the path that guarantees every
     * argument is non-null.
     */
    public ActivitySetRecoveryMethodBinding(ConstraintLayout rootView, ConstraintLayout firstLayout, ConstraintLayout secondLayout, ConstraintLayout thirdLayout,
                                            TitleBackBinding titleBar, TypeFaceTextView firstText,
                                            TypeFaceTextView secondText, TypeFaceTextView thirdText) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.titleBar = titleBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    public static ActivitySetRecoveryMethodBinding inflate(LayoutInflater inflater) {
        // No parent: the root gets no parent-generated layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ActivitySetRecoveryMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the return value as the layout's root, which
        // bind needs. The parent only contributes layout params here.
        View view = inflater.inflate(R.layout.activity_set_recovery_method, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ActivitySetRecoveryMethodBinding bind(View rootView) {
        // Each step writes the id it is about to look up into id, so a null result leaves the
        // missing view's id here for the error path.
        int id;
        id = 2131362176;
        // The first of the nested lookups. Each later lookup runs only inside the previous success
        // branch, so this order decides which view is reported when several are absent.
        ConstraintLayout firstLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362176, rootView);
        if (firstLayout != null) {
            id = 2131362191;
            ConstraintLayout secondLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362191, rootView);
            if (secondLayout != null) {
                id = 2131362196;
                ConstraintLayout thirdLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362196, rootView);
                if (thirdLayout != null) {
                    id = 2131362849;
                    // From here, six AppCompatImageView ids and then a LinearLayout are only
                    // checked. The layout cannot be bound without them, even though the binding
                    // exposes none of them.
                    if ((AppCompatImageView) ViewFinder.findChildViewById(2131362849, rootView) != null) {
                        id = 2131362850;
                        if ((AppCompatImageView) ViewFinder.findChildViewById(2131362850, rootView) != null) {
                            id = 2131362862;
                            if ((AppCompatImageView) ViewFinder.findChildViewById(2131362862, rootView) != null) {
                                id = 2131362917;
                                if ((AppCompatImageView) ViewFinder.findChildViewById(2131362917, rootView) != null) {
                                    id = 2131362932;
                                    if ((AppCompatImageView) ViewFinder.findChildViewById(2131362932, rootView) != null) {
                                        id = 2131362933;
                                        if ((AppCompatImageView) ViewFinder.findChildViewById(2131362933, rootView) != null) {
                                            id = 2131363075;
                                            if ((LinearLayout) ViewFinder.findChildViewById(2131363075, rootView) != null) {
                                                id = 2131363415;
                                                // Found as a plain View, so no cast is involved. It
                                                // is passed at once to TitleBackBinding.bind before
                                                // any text lookup runs, so anything that call throws
                                                // comes ahead of a missing text view.
                                                View titleBar = ViewFinder.findChildViewById(2131363415, rootView);
                                                if (titleBar != null) {
                                                    TitleBackBinding binding = TitleBackBinding.bind(titleBar);
                                                    id = 2131364012;
                                                    TypeFaceTextView firstText = (TypeFaceTextView) ViewFinder.findChildViewById(2131364012, rootView);
                                                    if (firstText != null) {
                                                        id = 2131364013;
                                                        // Each stored text view is followed by one more
                                                        // TypeFaceTextView that is only checked: 2131364013
                                                        // here, then 2131364114 and 2131364147.
                                                        if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364013, rootView) != null) {
                                                            id = 2131364113;
                                                            TypeFaceTextView secondText = (TypeFaceTextView) ViewFinder.findChildViewById(2131364113, rootView);
                                                            if (secondText != null) {
                                                                id = 2131364114;
                                                                if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364114, rootView) != null) {
                                                                    id = 2131364145;
                                                                    TypeFaceTextView thirdText = (TypeFaceTextView) ViewFinder.findChildViewById(2131364145, rootView);
                                                                    if (thirdText != null) {
                                                                        id = 2131364147;
                                                                        if ((TypeFaceTextView) ViewFinder.findChildViewById(2131364147, rootView) != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null. The nested binding, not the raw title
                                                                            // view, goes in as titleBar, and casting the root
                                                                            // throws ClassCastException for any root that is not
                                                                            // a ConstraintLayout.
                                                                            return new ActivitySetRecoveryMethodBinding((ConstraintLayout) rootView, firstLayout, secondLayout, thirdLayout,
                                                                                    binding, firstText, secondText, thirdText);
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
        // Names the first required view that was not found
        String resourceName = rootView.getResources().getResourceName(id);
        // Example: if firstLayout is found but 2131362191 yields null, id still holds 2131362191,
        // so that id's resource name is appended to the decodeString result and no later lookup
        // runs.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
