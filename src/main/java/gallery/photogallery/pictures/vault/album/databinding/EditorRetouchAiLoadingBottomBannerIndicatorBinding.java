/*
 * Wraps a layout whose root is a LinearLayout, checks that its two indicator child views exist,
 * and keeps them as fields beside the root. Both inflate overloads build the view tree and then
 * hand it to bind. Every instance therefore comes from bind, and only after all required ids were
 * found. A missing child ends in a NullPointerException whose message ends with that child's
 * resource name.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditorRetouchAiLoadingBottomBannerIndicatorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final View indicatorOne;
    @NonNull
    public final View indicatorTwo;

    public EditorRetouchAiLoadingBottomBannerIndicatorBinding(@NonNull LinearLayout rootView, @NonNull View indicatorOne, @NonNull View indicatorTwo) {
        this.rootView = rootView;
        this.indicatorOne = indicatorOne;
        this.indicatorTwo = indicatorTwo;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static EditorRetouchAiLoadingBottomBannerIndicatorBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. When a lookup yields null and control breaks out of the
        // labelled block, id names the child that was missing; for example, a missing second
        // indicator leaves id at the second value.
        missingId:
        {
            id = 2131363602;
            View indicatorOne = ViewFinder.findChildViewById(2131363602, rootView);
            if (indicatorOne != null) {
                id = 2131364284;
                View indicatorTwo = ViewFinder.findChildViewById(2131364284, rootView);
                if (indicatorTwo != null) {
                    // The cast to LinearLayout happens only after both children are found, so a
                    // root of another type fails here with ClassCastException.
                    return new EditorRetouchAiLoadingBottomBannerIndicatorBinding((LinearLayout) rootView, indicatorOne, indicatorTwo);
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }

    @NonNull
    public static EditorRetouchAiLoadingBottomBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditorRetouchAiLoadingBottomBannerIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558690, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
