/*
 * Wraps the root ConstraintLayout of one inflated layout in a binding that exposes nothing else.
 * bind confirms that five children are present, in order: a Guideline, an AppCompatImageView and
 * three TypeFaceTextViews. It throws on the first one that is absent, and the children it finds
 * are discarded. inflate builds the view, attaches it only on request and always ends in bind, so
 * a layout missing any of these IDs fails at inflation time.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DailogZoomGuideBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public DailogZoomGuideBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static DailogZoomGuideBinding bind(View view) {
        // i tracks the ID under test. A null from ViewFinder.find exits the nested ifs with i
        // still set to that ID, and the failure path turns it into a resource name.
        int i = 2131362631;
        if (((Guideline) ViewFinder.find(2131362631, view)) != null) {
            i = 2131362982;
            if (((AppCompatImageView) ViewFinder.find(2131362982, view)) != null) {
                i = 2131363995;
                if (((TypeFaceTextView) ViewFinder.find(2131363995, view)) != null) {
                    i = 2131364031;
                    if (((TypeFaceTextView) ViewFinder.find(2131364031, view)) != null) {
                        i = 2131364222;
                        if (((TypeFaceTextView) ViewFinder.find(2131364222, view)) != null) {
                            // Only the root is kept. The casts above act as type checks, so a
                            // child of the wrong class raises ClassCastException instead of the
                            // NullPointerException below.
                            return new DailogZoomGuideBinding((ConstraintLayout) view);
                        }
                    }
                }
            }
        }
        // Names the first required child view that was not found
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static DailogZoomGuideBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    public static DailogZoomGuideBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false even when z is true, and the explicit addView attaches the view
        // afterwards. If z is true and viewGroup is null, that addView call fails.
        View inflate = layoutInflater.inflate(2131558570, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
