/*
 * Binds edit_mode, a ConstraintLayout holding a mode icon, a selected icon, a title and a
 * description. Some views are exposed under second names: rootLayout for the root, and three
 * getters for the selected icon, title and mode icon. bind checks four children in a fixed order
 * and throws, naming the first one missing.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class EditModeBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView modeIcon;

    public final ImageView selectedIcon;

    public final TypeFaceTextView titleText;

    public final TypeFaceTextView descriptionText;
    /** The root under the name the preview's edit mode uses. */
    public final ConstraintLayout rootLayout;

    /**
     * rootLayout is filled from the same root argument, so both root fields are one object.
     */
    public EditModeBinding(ConstraintLayout rootView, ImageView modeIcon,
            ImageView selectedIcon, TypeFaceTextView titleText,
            TypeFaceTextView descriptionText) {
        this.rootView = rootView;
        this.modeIcon = modeIcon;
        this.selectedIcon = selectedIcon;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.rootLayout = rootView;
    }

    /** The select mode's names for its views: the pick icon, the count and the number icon. */
    public final ImageView getSelectIcon() {
        return selectedIcon;
    }

    /**
     * Returns the view found under R.id.text, the same object as titleText.
     */
    public final TypeFaceTextView getCountText() {
        return titleText;
    }

    /**
     * Returns the view found under R.id.mode_icon, the same object as modeIcon.
     */
    public final ImageView getNumberIcon() {
        return modeIcon;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditModeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditModeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params and attaches only on request, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.edit_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditModeBinding bind(View rootView) {
        // Set before each lookup, so on failure id names the child that returned null.
        int id;
        missingId: {
            id = R.id.mode_icon;
            ImageView modeIcon = (ImageView) ViewFinder.findView(R.id.mode_icon, rootView);
            if (modeIcon != null) {
                // The root is cast after the first child is found, so a root of the wrong type
                // fails before the last three checks.
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                id = R.id.selected_icon;
                ImageView selectedIcon = (ImageView) ViewFinder.findView(R.id.selected_icon, rootView);
                if (selectedIcon != null) {
                    // The title field comes from the view under the id text.
                    id = R.id.text;
                    TypeFaceTextView text = (TypeFaceTextView) ViewFinder.findView(R.id.text, rootView);
                    if (text != null) {
                        id = R.id.tv_description;
                        TypeFaceTextView tvDescription = (TypeFaceTextView) ViewFinder.findView(R.id.tv_description, rootView);
                        if (tvDescription != null) {
                            // Reached only when all four lookups succeed.
                            return new EditModeBinding(rootLayout, modeIcon, selectedIcon, text, tvDescription);
                        }
                    }
                }
            }
            break missingId;
        }
        // The message is the decodeString result followed by the first missing child's resource
        // name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
