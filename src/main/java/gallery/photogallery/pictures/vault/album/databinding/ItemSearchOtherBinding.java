/*
 * Wraps the item_search_other layout but keeps only its LinearLayout root. bind requires a
 * RoundImageView and two TypeFaceTextViews to exist, checked in that order. It throws a
 * NullPointerException naming the first one missing, and none of the three is stored in a field.
 * inflate creates the tree, attaches it on request, and then binds it.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.RoundImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemSearchOtherBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public ItemSearchOtherBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemSearchOtherBinding bind(@NonNull View rootView) {
        // id follows the check in progress so the error names the missing child. For example, if
        // the image and first text are found but the second text is not, id is 2131364143.
        int id = 2131363521;
        if (((RoundImageView) ViewFinder.findChildView(2131363521, rootView)) != null) {
            id = 2131364142;
            if (((TypeFaceTextView) ViewFinder.findChildView(2131364142, rootView)) != null) {
                id = 2131364143;
                if (((TypeFaceTextView) ViewFinder.findChildView(2131364143, rootView)) != null) {
                    // All three checks passed. Casting throws ClassCastException for a root that
                    // is not a LinearLayout.
                    return new ItemSearchOtherBinding((LinearLayout) rootView);
                }
            }
        }
        // Converts the id of the failed check into its resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the string from CommonHelper.decodeString followed by that name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    @NonNull
    public static ItemSearchOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSearchOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // R.layout.item_search_other
        View root = inflater.inflate(2131558813, parent, false);
        // The view is attached manually and only on request, because the inflater is always told
        // not to attach.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
