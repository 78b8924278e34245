/*
 * Holds typed references to the views of the recent-items list row. inflate builds the row from a
 * layout resource and passes it to bind. bind walks nine child id lookups in a fixed order, keeps
 * eight of the results in fields along with the root, and throws on the first one missing. The
 * root is held in two fields, rootView and root, which point to the same ConstraintLayout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class RecentItemListBinding implements ViewBinding {
    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final AppCompatTextView dateText;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final SquareImageView photoImage;

    @NonNull
    public final ImageView selectIcon;

    @NonNull
    public final TypeFaceTextView subtitleText;

    @NonNull
    public final TypeFaceTextView titleText;

    @NonNull
    public final ConstraintLayout rootView;
    /** The same view under the name the list providers use. */
    public final ConstraintLayout root;

    /**
     * Argument order follows bind's lookup order, not field order; several parameters share a type
     * (two TypeFaceTextViews, three ImageViews), so swapping them still compiles but wires the
     * wrong views.
     */
    public RecentItemListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TypeFaceTextView typeFaceTextView, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull TypeFaceTextView typeFaceTextView2, @NonNull SquareImageView squareImageView, @NonNull AppCompatTextView appCompatTextView, @NonNull ImageView imageView3, @NonNull View view) {
        this.rootView = constraintLayout;
        this.root = constraintLayout;
        this.titleText = typeFaceTextView;
        this.coverImage = imageView;
        this.iconImage = imageView2;
        this.subtitleText = typeFaceTextView2;
        this.photoImage = squareImageView;
        this.dateText = appCompatTextView;
        this.selectIcon = imageView3;
        this.divider = view;
    }

    @NonNull
    public static RecentItemListBinding bind(@NonNull View view) {
        // i is set to the id of each lookup before it runs; when a step finds nothing, control
        // drops out of the nested ifs with i still holding that id.
        int i = 2131362265;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findView(2131362265, view);
        if (typeFaceTextView != null) {
            i = 2131362684;
            ImageView imageView = (ImageView) ViewFinder.findView(2131362684, view);
            if (imageView != null) {
                i = 2131362743;
                // The CardView must exist for the binding to succeed, but only its presence is
                // checked and no field keeps it.
                if (((CardView) ViewFinder.findView(2131362743, view)) != null) {
                    i = 2131362747;
                    ImageView imageView2 = (ImageView) ViewFinder.findView(2131362747, view);
                    if (imageView2 != null) {
                        i = 2131363184;
                        TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findView(2131363184, view);
                        if (typeFaceTextView2 != null) {
                            i = 2131363186;
                            SquareImageView squareImageView = (SquareImageView) ViewFinder.findView(2131363186, view);
                            if (squareImageView != null) {
                                i = 2131363728;
                                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findView(2131363728, view);
                                if (appCompatTextView != null) {
                                    i = 2131364305;
                                    ImageView imageView3 = (ImageView) ViewFinder.findView(2131364305, view);
                                    if (imageView3 != null) {
                                        i = 2131364360;
                                        // This last child is looked up as a plain View with no
                                        // cast, so any view type with this id satisfies it; it
                                        // becomes divider.
                                        View findView = ViewFinder.findView(2131364360, view);
                                        if (findView != null) {
                                            // Reached only after all nine lookups return non-null;
                                            // the root is cast to ConstraintLayout, so a layout
                                            // with another root type throws ClassCastException
                                            // here.
                                            return new RecentItemListBinding((ConstraintLayout) view, typeFaceTextView, imageView, imageView2, typeFaceTextView2, squareImageView, appCompatTextView, imageView3, findView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the title and cover lookups succeed but the CardView lookup returns null, i
        // is 2131362743 here, so the message names that resource rather than the first id tried.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.resolve("", "").concat(resourceName));
    }

    @NonNull
    public static RecentItemListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecentItemListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attach is always false in the inflate call; the optional addView afterwards attaches the
        // row, which needs a non-null viewGroup when z is true.
        View inflate = layoutInflater.inflate(2131558988, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
