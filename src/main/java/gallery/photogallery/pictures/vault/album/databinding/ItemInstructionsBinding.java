/*
 * Binds the item_instructions layout: a ConstraintLayout root holding two ImageViews, three
 * TypeFaceTextViews and a TypeFaceButton, each exposed as a final field. bind checks six ids with
 * ViewFinder.find in a fixed order and casts the root only after the first check. It throws a
 * NullPointerException naming the first id that is missing.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemInstructionsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Found under R.id.icon; titleText and descriptionText below come from R.id.title and
     * R.id.description.
     */
    public final ImageView iconImage;

    public final TypeFaceTextView titleText;

    public final TypeFaceTextView descriptionText;

    public final ImageView stepImage;

    /**
     * Comes from R.id.subtitle_text_view, and actionButton comes from R.id.action.
     */
    public final TypeFaceTextView subtitleText;

    public final TypeFaceButton actionButton;

    public ItemInstructionsBinding(ConstraintLayout rootView, ImageView iconImage,
                                    TypeFaceTextView titleText, TypeFaceTextView descriptionText, ImageView stepImage,
                                    TypeFaceTextView subtitleText, TypeFaceButton actionButton) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.stepImage = stepImage;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemInstructionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemInstructionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater never attaches; when attachToParent is true, the root goes into parent
        // through addView, so parent must then be non-null.
        View root = inflater.inflate(R.layout.item_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemInstructionsBinding bind(View rootView) {
        int id;
        // id always names the lookup in progress, so a break reports the earliest missing view; if
        // icon and title resolve but description does not, the message ends with the name for
        // R.id.description.
        missingId:
        {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewFinder.find(R.id.icon, rootView);
            if (icon == null) {
                break missingId;
            }

            // This cast sits after the icon check, so a layout missing R.id.icon reports that id
            // before a root of the wrong type can raise ClassCastException here.
            ConstraintLayout center = (ConstraintLayout) rootView;
            id = R.id.title;
            TypeFaceTextView title = (TypeFaceTextView) ViewFinder.find(R.id.title, rootView);
            if (title == null) {
                break missingId;
            }
            id = R.id.description;
            TypeFaceTextView description = (TypeFaceTextView) ViewFinder.find(R.id.description, rootView);
            if (description == null) {
                break missingId;
            }
            id = R.id.step_image;
            ImageView stepImage = (ImageView) ViewFinder.find(R.id.step_image, rootView);
            if (stepImage == null) {
                break missingId;
            }
            id = R.id.subtitle_text_view;
            TypeFaceTextView subtitleTextView = (TypeFaceTextView) ViewFinder.find(R.id.subtitle_text_view, rootView);
            if (subtitleTextView == null) {
                break missingId;
            }
            id = R.id.action;
            TypeFaceButton action = (TypeFaceButton) ViewFinder.find(R.id.action, rootView);
            if (action == null) {
                break missingId;
            }
            // The views are passed in constructor order, which matches the lookup order above.
            return new ItemInstructionsBinding(center, icon, title, description,
                    stepImage, subtitleTextView, action);
        }
        // Resolves the id left by the failed lookup to its package:id/entry name.
        String missingId =
                rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
