/*
 * Binds a directory row in search results. bind looks up five child ids under a RelativeLayout
 * root and keeps four of them: title, icon, subtitle and photo. It throws on the first one
 * missing. inflate creates the tree from its layout resource and passes it to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.view.SquareImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class SearchItemDirectoryBinding implements ViewBinding {
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final SquareImageView photoImage;

    @NonNull
    public final TypeFaceTextView subtitleText;

    @NonNull
    public final TypeFaceTextView titleText;

    @NonNull
    public final RelativeLayout rootView;

    /**
     * Argument order is title, icon, subtitle, photo, following bind's lookups; the two text views
     * share a type, so swapping them compiles but shows the text in the wrong place.
     */
    public SearchItemDirectoryBinding(@NonNull RelativeLayout relativeLayout, @NonNull TypeFaceTextView typeFaceTextView, @NonNull ImageView imageView, @NonNull TypeFaceTextView typeFaceTextView2, @NonNull SquareImageView squareImageView) {
        this.rootView = relativeLayout;
        this.titleText = typeFaceTextView;
        this.iconImage = imageView;
        this.subtitleText = typeFaceTextView2;
        this.photoImage = squareImageView;
    }

    @NonNull
    public static SearchItemDirectoryBinding bind(@NonNull View view) {
        int i = 2131362265;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findView(2131362265, view);
        if (typeFaceTextView != null) {
            i = 2131362743;
            // The CardView only has to exist; no field holds it.
            if (((CardView) ViewFinder.findView(2131362743, view)) != null) {
                i = 2131362747;
                ImageView imageView = (ImageView) ViewFinder.findView(2131362747, view);
                if (imageView != null) {
                    // The root is cast once the first three lookups succeed, so a root of another
                    // type throws ClassCastException before the subtitle and photo ids are
                    // checked.
                    RelativeLayout relativeLayout = (RelativeLayout) view;
                    i = 2131363184;
                    TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findView(2131363184, view);
                    if (typeFaceTextView2 != null) {
                        i = 2131363186;
                        // This id is read as a SquareImageView, and the cast depends on the
                        // inflated layout declaring a compatible type for it.
                        SquareImageView squareImageView = (SquareImageView) ViewFinder.findView(2131363186, view);
                        if (squareImageView != null) {
                            return new SearchItemDirectoryBinding(relativeLayout, typeFaceTextView, imageView, typeFaceTextView2, squareImageView);
                        }
                    }
                }
            }
        }
        // Example: if title, card and icon are found but the subtitle lookup returns null, i is
        // 2131363184 and the message names that resource.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(StringLookup.resolve("", "").concat(resourceName));
    }

    @NonNull
    public static SearchItemDirectoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchItemDirectoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attach is always false here; the optional addView attaches the row and needs a non-null
        // viewGroup when z is true.
        View inflate = layoutInflater.inflate(2131558996, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
