/*
 * Binds a dialog layout with a ConstraintLayout root and exposes thirteen child views: three
 * ImageViews, one AppCompatImageView, three RelativeLayouts, two TypeFaceButtons and four
 * TypeFaceTextViews. The inflate overloads inflate the layout and pass its root to bind. bind
 * checks fifteen ids in a fixed nested order, and the local i always holds the id being tested.
 * The first null lookup therefore reaches a single throw whose NullPointerException message ends
 * with that id's resource name. Two of the checked views, a LinearLayout and a TypeFaceTextView,
 * must exist but are not stored.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Each field is final and set once in the constructor, so a binding describes only the view tree
 * passed to bind.
 */
public final class DialogConfigFilenameBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivImage1;

    @NonNull
    public final ImageView ivImage2;

    @NonNull
    public final ImageView ivImage3;

    /**
     * Typed as AppCompatImageView, so the cast in bind requires the view at its id to be that
     * class or a subclass.
     */
    @NonNull
    public final AppCompatImageView lytContent;

    @NonNull
    public final RelativeLayout lyt;

    @NonNull
    public final RelativeLayout lyt2;

    @NonNull
    public final RelativeLayout lyt3;

    /**
     * Filled from the TypeFaceButton found at 2131363946.
     */
    @NonNull
    public final TypeFaceButton positiveButton;

    @NonNull
    public final TypeFaceTextView title;

    /**
     * A TypeFaceButton, not a text view, taken from the lookup at 2131363977.
     */
    @NonNull
    public final TypeFaceButton txtDefault;

    @NonNull
    public final TypeFaceTextView txtDir0;

    @NonNull
    public final TypeFaceTextView txtDir1;

    @NonNull
    public final TypeFaceTextView txtDirFile;

    /**
     * The constructor takes the root plus thirteen views in the order bind finds them, and the
     * field for each parameter follows that order.
     */
    public DialogConfigFilenameBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull AppCompatImageView appCompatImageView, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull RelativeLayout relativeLayout3, @NonNull TypeFaceButton typeFaceButton, @NonNull TypeFaceTextView typeFaceTextView, @NonNull TypeFaceButton typeFaceButton2, @NonNull TypeFaceTextView typeFaceTextView2, @NonNull TypeFaceTextView typeFaceTextView3, @NonNull TypeFaceTextView typeFaceTextView4) {
        this.rootView = constraintLayout;
        this.ivImage1 = imageView;
        this.ivImage2 = imageView2;
        this.ivImage3 = imageView3;
        this.lytContent = appCompatImageView;
        this.lyt = relativeLayout;
        this.lyt2 = relativeLayout2;
        this.lyt3 = relativeLayout3;
        this.positiveButton = typeFaceButton;
        this.title = typeFaceTextView;
        this.txtDefault = typeFaceButton2;
        this.txtDir0 = typeFaceTextView2;
        this.txtDir1 = typeFaceTextView3;
        this.txtDirFile = typeFaceTextView4;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the root ConstraintLayout that holds every view found in bind.
        return this.rootView;
    }

    @NonNull
    public static DialogConfigFilenameBinding bind(@NonNull View view) {
        // i advances before each lookup, so when any lookup yields null, i already names that view
        // at the throw.
        int i = 2131362837;
        ImageView imageView = (ImageView) ViewFinder.find(i, view);
        if (imageView != null) {
            i = 2131362876;
            ImageView imageView2 = (ImageView) ViewFinder.find(i, view);
            if (imageView2 != null) {
                i = 2131362937;
                ImageView imageView3 = (ImageView) ViewFinder.find(i, view);
                if (imageView3 != null) {
                    i = 2131363013;
                    // This LinearLayout only needs to exist; the result is compared with null and
                    // then discarded.
                    if (((LinearLayout) ViewFinder.find(i, view)) != null) {
                        i = 2131363408;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.find(i, view);
                        if (appCompatImageView != null) {
                            i = 2131363468;
                            RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.find(i, view);
                            if (relativeLayout != null) {
                                i = 2131363472;
                                RelativeLayout relativeLayout2 = (RelativeLayout) ViewFinder.find(i, view);
                                if (relativeLayout2 != null) {
                                    i = 2131363483;
                                    RelativeLayout relativeLayout3 = (RelativeLayout) ViewFinder.find(i, view);
                                    if (relativeLayout3 != null) {
                                        i = 2131363934;
                                        // Another presence-only check: the text view must be in
                                        // the layout, but no field keeps it.
                                        if (((TypeFaceTextView) ViewFinder.find(i, view)) != null) {
                                            i = 2131363946;
                                            // From here on, lookups alternate between buttons and
                                            // text views, and each cast must match the real class
                                            // at that id or a ClassCastException is thrown.
                                            TypeFaceButton typeFaceButton = (TypeFaceButton) ViewFinder.find(i, view);
                                            if (typeFaceButton != null) {
                                                i = 2131363976;
                                                TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.find(i, view);
                                                if (typeFaceTextView != null) {
                                                    i = 2131363977;
                                                    TypeFaceButton typeFaceButton2 = (TypeFaceButton) ViewFinder.find(i, view);
                                                    if (typeFaceButton2 != null) {
                                                        i = 2131364023;
                                                        TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.find(i, view);
                                                        if (typeFaceTextView2 != null) {
                                                            i = 2131364051;
                                                            TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.find(i, view);
                                                            if (typeFaceTextView3 != null) {
                                                                i = 2131364179;
                                                                TypeFaceTextView typeFaceTextView4 = (TypeFaceTextView) ViewFinder.find(i, view);
                                                                if (typeFaceTextView4 != null) {
                                                                    // Reached only if all fifteen lookups are non-null;
                                                                    // the root itself must be a ConstraintLayout or the
                                                                    // cast fails.
                                                                    return new DialogConfigFilenameBinding((ConstraintLayout) view, imageView, imageView2, imageView3, appCompatImageView, relativeLayout, relativeLayout2, relativeLayout3, typeFaceButton, typeFaceTextView, typeFaceButton2, typeFaceTextView2, typeFaceTextView3, typeFaceTextView4);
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
        // Example: if the RelativeLayout at 2131363472 is missing, the first six checks passed, i
        // is 2131363472, and its resource name is appended to the message.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static DialogConfigFilenameBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the inflated root is not attached and gets no parent layout
        // params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogConfigFilenameBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed with attachToRoot false so it can shape layout params, while
        // inflate still returns the layout root that bind expects.
        View inflate = layoutInflater.inflate(2131558595, viewGroup, false);
        if (attachToParent) {
            // The layout is attached only on request, and only after inflation, so bind runs on
            // the layout's root either way.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
