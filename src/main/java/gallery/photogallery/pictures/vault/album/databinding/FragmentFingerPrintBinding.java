/*
 * Binds the fingerprint layout and keeps only its ConstraintLayout root. bind still requires two
 * text views, a negative one and a positive one, and throws naming the first one missing. inflate
 * passes a freshly inflated layout through the same check.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentFingerPrintBinding implements ViewBinding {
    public final ConstraintLayout root;

    public FragmentFingerPrintBinding(ConstraintLayout root) {

        this.root = root;
    }

    
    /**
     * Neither text view is stored. The binding has no field for them, so they can be reached only
     * by searching under getRoot().
     */
    public static FragmentFingerPrintBinding bind(View view)
     {
        String resourceName;

        int viewId = 2131364024;
        TypeFaceTextView tvNegative;
        tvNegative = (TypeFaceTextView) ViewFinder.find(2131364024, view);

        if ((tvNegative) != null) {
        viewId = 2131364025;
        TypeFaceTextView tvPositive;
        tvPositive = (TypeFaceTextView) ViewFinder.find(2131364025, view);

        if ((tvPositive) != null) {
        // The cast throws ClassCastException if view is not a ConstraintLayout.
        return new FragmentFingerPrintBinding(((ConstraintLayout) (view)));
        }
        }
        resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException(CommonHelper.decodeString("","").concat(resourceName));
    }

    
    public static FragmentFingerPrintBinding inflate(LayoutInflater inflater)
     {

        return inflate(inflater, null, false);
    }

    
    @Override
    public final View getRoot() {
        return root;

    }

    
    public static FragmentFingerPrintBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent)
     {

        View inflated;

        // parent is used only for layout params, and the view is attached by hand when requested.
        // A null parent with true fails at addView.
        inflated = inflater.inflate(2131558735, parent, false);
        if (attachToParent) {
        parent.addView(inflated);
        }
        return bind(inflated);

    }

    
}
