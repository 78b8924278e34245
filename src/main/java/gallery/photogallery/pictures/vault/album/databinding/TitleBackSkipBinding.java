/*
 * Binds a title bar that offers a back icon and a skip label; inflate builds the tree and bind
 * checks three children before returning. A text view checked between the back icon and the skip
 * label must exist but is not kept, so only the back icon, the skip label and the root are
 * reachable from the binding.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class TitleBackSkipBinding implements ViewBinding {

    public final ImageView backIcon;

    public final ConstraintLayout rootView;

    public final TypeFaceTextView skipText;

    public TitleBackSkipBinding(ConstraintLayout rootView, ImageView backIcon, TypeFaceTextView skipText) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.skipText = skipText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static TitleBackSkipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleBackSkipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559035, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleBackSkipBinding bind(View rootView) {
        // id moves forward with each lookup, so a failure reports the first missing view among the
        // three.
        int id = 2131362961;
        ImageView backIcon = (ImageView) ViewFinder.find(2131362961, rootView);
        if (backIcon != null) {
            id = 2131363640;
            // This text view is looked up only to confirm the layout contains it and its reference
            // is then dropped; if it is absent, the exception names its id.
            TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.find(2131363640, rootView);
            if (titleText != null) {
                id = 2131364227;
                TypeFaceTextView skipText = (TypeFaceTextView) ViewFinder.find(2131364227, rootView);
                if (skipText != null) {
                    // The root is cast last, after all three lookups succeed, so a root of the
                    // wrong type fails only when every child is present.
                    return new TitleBackSkipBinding((ConstraintLayout) rootView, backIcon, skipText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}
