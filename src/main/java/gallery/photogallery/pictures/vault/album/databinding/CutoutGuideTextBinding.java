/*
 * Binds cutout_guide_text, checking that three text views exist under a ConstraintLayout root but
 * storing only the root. Both inflate overloads end in bind, so callers that need one of the texts
 * must find it again from getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class CutoutGuideTextBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * This is the only field; the three text views are checked in bind and then dropped.
     */
    public CutoutGuideTextBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CutoutGuideTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CutoutGuideTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; it is attached separately below so the root is
        // added at most once.
        View root = inflater.inflate(R.layout.cutout_guide_text, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CutoutGuideTextBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // The texts are checked in the order 1, 2, 3. If cutout_guide_text2 and
            // cutout_guide_text3 are both missing, the message names cutout_guide_text2.
            id = R.id.cutout_guide_text1;
            TextView cutoutGuideText1View = ViewFinder.findView(id, rootView);
            if (cutoutGuideText1View == null) {
                break missingId;
            }

            id = R.id.cutout_guide_text2;
            TextView cutoutGuideText2View = ViewFinder.findView(id, rootView);
            if (cutoutGuideText2View == null) {
                break missingId;
            }

            id = R.id.cutout_guide_text3;
            TextView cutoutGuideText3View = ViewFinder.findView(id, rootView);
            if (cutoutGuideText3View == null) {
                break missingId;
            }

            // The cast runs after all three lookups; a root of any other type throws
            // ClassCastException.
            return new CutoutGuideTextBinding((ConstraintLayout) rootView);
        }
        // Reached only through a break, so id is the first missing id, and the message ends with
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decode("", "")
                .concat(missingId));
    }
}
