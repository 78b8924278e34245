/*
 * Binds the list-style recycle row. bind requires four child ids to be present under the given
 * root but keeps only the title and subtitle text views. It stores the ConstraintLayout root in
 * both rootView and root. inflate creates the tree from its layout resource and passes it straight
 * to bind, so every inflated row goes through the same checks.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class RecycleItemListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    /** The same view under the name the list providers use. */
    public final ConstraintLayout root;

    @NonNull
    public final TypeFaceTextView subtitleText;

    @NonNull
    public final TypeFaceTextView titleText;

    /**
     * Parameters are title then subtitle, the order in which bind finds them; both are
     * TypeFaceTextView, so a swap compiles.
     */
    public RecycleItemListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TypeFaceTextView typeFaceTextView, @NonNull TypeFaceTextView typeFaceTextView2) {
        this.rootView = constraintLayout;
        this.root = constraintLayout;
        this.titleText = typeFaceTextView;
        this.subtitleText = typeFaceTextView2;
    }

    @NonNull
    public static RecycleItemListBinding bind(@NonNull View view) {
        int i = 2131362265;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findView(2131362265, view);
        if (typeFaceTextView != null) {
            i = 2131362743;
            // This CardView and the SquareImageView checked below are presence checks only;
            // neither is stored.
            if (((CardView) ViewFinder.findView(2131362743, view)) != null) {
                i = 2131363184;
                TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findView(2131363184, view);
                if (typeFaceTextView2 != null) {
                    i = 2131363186;
                    if (((SquareImageView) ViewFinder.findView(2131363186, view)) != null) {
                        // Reached only when every lookup is non-null; the root must be a
                        // ConstraintLayout for this cast to succeed.
                        return new RecycleItemListBinding((ConstraintLayout) view, typeFaceTextView, typeFaceTextView2);
                    }
                }
            }
        }
        // i still holds the id of the first lookup that returned null, so the message names the
        // missing view, for example 2131362743 when the card is absent.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.resolve("", "").concat(resourceName));
    }

    @NonNull
    public static RecycleItemListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RecycleItemListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated without attaching; when z is true the row is added to viewGroup afterwards,
        // which must then be non-null.
        View inflate = layoutInflater.inflate(2131558990, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
