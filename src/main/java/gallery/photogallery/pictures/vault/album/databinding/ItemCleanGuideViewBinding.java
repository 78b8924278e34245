/*
 * Binds the item_clean_guide_view layout but keeps only its root ConstraintLayout as a field. bind
 * still requires five child ids to resolve through ViewFinder.find, in a fixed order, before it
 * builds the binding: a Guideline, two AppCompatImageViews and two TypeFaceTextViews. The first
 * null result ends the checks and produces a NullPointerException naming that id.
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

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemCleanGuideViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public ItemCleanGuideViewBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemCleanGuideViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCleanGuideViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater itself never attaches the view; attaching happens through parent.addView,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_clean_guide_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCleanGuideViewBinding bind(View rootView) {
        // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even if every child id is present.
        ConstraintLayout layout = (ConstraintLayout) rootView;
        int id;
        // Each id assignment comes before its lookup; a missing tips_text_view, for example,
        // leaves id at R.id.tips_text_view after the three earlier checks have already passed.
        missingId: {
            id = R.id.guideline_center;
            Guideline guidelineCenter = (Guideline) ViewFinder.find(R.id.guideline_center, rootView);
            if (guidelineCenter == null) {
                break missingId;
            }
            id = R.id.photo_image_view;
            AppCompatImageView photoImageView = (AppCompatImageView) ViewFinder.find(R.id.photo_image_view, rootView);
            if (photoImageView == null) {
                break missingId;
            }
            id = R.id.tips_image_view;
            AppCompatImageView tipsImageView = (AppCompatImageView) ViewFinder.find(R.id.tips_image_view, rootView);
            if (tipsImageView == null) {
                break missingId;
            }
            id = R.id.tips_text_view;
            TypeFaceTextView tipsTextView = (TypeFaceTextView) ViewFinder.find(R.id.tips_text_view, rootView);
            if (tipsTextView == null) {
                break missingId;
            }
            id = R.id.title_text_view;
            TypeFaceTextView titleTextView = (TypeFaceTextView) ViewFinder.find(R.id.title_text_view, rootView);
            if (titleTextView == null) {
                break missingId;
            }
            // The binding exposes only the root; the five children found above are reachable
            // through it.
            return new ItemCleanGuideViewBinding(layout);
        }
        // getResourceName would throw Resources.NotFoundException for an unknown id, but id here
        // is always one of the five ids just tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
