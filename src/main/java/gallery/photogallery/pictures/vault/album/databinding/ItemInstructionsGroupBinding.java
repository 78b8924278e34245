/*
 * Binds the item_instructions_group layout under a ConstraintLayout root, exposing two ImageViews,
 * two TypeFaceTextViews, a TypeFaceButton and a LinearLayout. bind resolves six ids through
 * ViewFinder.find one after another. At the first null it throws a NullPointerException carrying
 * that id's resource name; when all resolve, it builds the binding through the constructor.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceButton;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemInstructionsGroupBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView iconImage;

    public final TypeFaceTextView titleText;

    public final ImageView stepImage;

    /**
     * bind fills this from R.id.subtitle_text_view; no description id is looked up in this
     * binding.
     */
    public final TypeFaceTextView descriptionText;

    public final TypeFaceButton actionButton;

    /**
     * Found last, under R.id.content_layout, so it is checked only after the five other children
     * exist.
     */
    public final LinearLayout contentLayout;

    /**
     * The parameter order differs from ItemInstructionsBinding: stepImage comes before
     * descriptionText here.
     */
    public ItemInstructionsGroupBinding(ConstraintLayout rootView, ImageView iconImage,
                                         TypeFaceTextView titleText, ImageView stepImage,
                                         TypeFaceTextView descriptionText, TypeFaceButton actionButton,
                                         LinearLayout contentLayout) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.stepImage = stepImage;
        this.descriptionText = descriptionText;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemInstructionsGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemInstructionsGroupBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself; attachToParent true
        // then adds it to parent, which must not be null.
        View root = inflater.inflate(R.layout.item_instructions_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemInstructionsGroupBinding bind(View rootView) {
        int id;
        // The shared id variable records which lookup broke out; with icon, title and step_image
        // present but subtitle_text_view absent, the message names subtitle_text_view.
        missingId:
        {
            id = R.id.icon;
            ImageView icon = (ImageView) ViewFinder.find(R.id.icon, rootView);
            if (icon == null) {
                break missingId;
            }

            // The root cast comes after the icon check, so a missing icon is reported before a
            // non-ConstraintLayout root could throw ClassCastException.
            ConstraintLayout center = (ConstraintLayout) rootView;
            id = R.id.title;
            TypeFaceTextView title = (TypeFaceTextView) ViewFinder.find(R.id.title, rootView);
            if (title == null) {
                break missingId;
            }
            id = R.id.step_image;
            ImageView stepImage = (ImageView) ViewFinder.find(R.id.step_image, rootView);
            if (stepImage == null) {
                break missingId;
            }
            id = R.id.subtitle_text_view;
            TypeFaceTextView descriptionTextView =
                    (TypeFaceTextView) ViewFinder.find(R.id.subtitle_text_view, rootView);
            if (descriptionTextView == null) {
                break missingId;
            }
            id = R.id.action;
            TypeFaceButton action = (TypeFaceButton) ViewFinder.find(R.id.action, rootView);
            if (action == null) {
                break missingId;
            }
            // If every other child is present but content_layout is not, the exception names
            // R.id.content_layout.
            id = R.id.content_layout;
            LinearLayout contentLayout = (LinearLayout) ViewFinder.find(R.id.content_layout, rootView);
            if (contentLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, with descriptionTextView going to the
            // descriptionText field.
            return new ItemInstructionsGroupBinding(center, icon, title,
                    stepImage, descriptionTextView,
                    action, contentLayout);
        }
        // Converts the failing id into its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
