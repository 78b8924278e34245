/*
 * Gives a grid row of the recycle layout typed view fields. inflate creates the tree from a layout
 * resource and passes it to bind. bind checks four child ids in order and keeps three of them plus
 * the RelativeLayout root, which is stored as both rootView and root. If any lookup returns null,
 * bind throws a NullPointerException naming that resource instead of building a partial binding.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.container.SquareCardView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class RecycleItemGridBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final TypeFaceTextView subtitleText;

    @NonNull
    public final TypeFaceTextView titleText;

    @NonNull
    public final RelativeLayout rootView;
    /** The same view under the name the list providers use. */
    public final RelativeLayout root;

    /**
     * The constructor takes title, then subtitle, then icon; the two TypeFaceTextViews share a
     * type, so swapping them compiles without error.
     */
    public RecycleItemGridBinding(@NonNull RelativeLayout relativeLayout, @NonNull TypeFaceTextView typeFaceTextView, @NonNull TypeFaceTextView typeFaceTextView2, @NonNull AppCompatImageView appCompatImageView) {
        this.rootView = relativeLayout;
        this.root = relativeLayout;
        this.titleText = typeFaceTextView;
        this.subtitleText = typeFaceTextView2;
        this.iconImage = appCompatImageView;
    }

    @NonNull
    public static RecycleItemGridBinding bind(@NonNull View view) {
        int i = 2131362265;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findView(2131362265, view);
        if (typeFaceTextView != null) {
            i = 2131362743;
            // The SquareCardView only has to be present; it is not kept in any field.
            if (((SquareCardView) ViewFinder.findView(2131362743, view)) != null) {
                // The cast happens mid-chain: if the first two lookups succeed and the root is not
                // a RelativeLayout, ClassCastException is thrown before the remaining ids are
                // checked.
                RelativeLayout relativeLayout = (RelativeLayout) view;
                i = 2131363184;
                TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findView(2131363184, view);
                if (typeFaceTextView2 != null) {
                    i = 2131363186;
                    // This id is read as an AppCompatImageView, and the cast only works if the
                    // grid layout declares a compatible type for it.
                    AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findView(2131363186, view);
                    if (appCompatImageView != null) {
                        return new RecycleItemGridBinding(relativeLayout, typeFaceTextView, typeFaceTextView2, appCompatImageView);
                    }
                }
            }
        }
        // i names the failed lookup; for example it is 2131363184 when the title and card views
        // are found but the subtitle view is missing.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.resolve("", "").concat(resourceName));
    }

    @NonNull
    public static RecycleItemGridBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecycleItemGridBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attach is always false here, and the row is added to viewGroup only when z is true,
        // which needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(2131558989, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
