/*
 * Binds a title bar with a back icon, a title, an action label, a skip label and a divider, all of
 * which bind requires, plus three optional views that are filled in after construction. inflate
 * creates the tree and calls bind, and other bindings can call bind on an included title bar view,
 * as UninstallProtectionBinding does. The required views are final. The optional ones are plain
 * public fields set once by bind, so a binding made with the constructor alone leaves them null.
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

public final class TitleBackBinding implements ViewBinding {

    public final TypeFaceTextView actionText;

    public final ImageView backIcon;
    /** The back icon under the name the protection screen uses. */
    public final ImageView backButton;

    public final View dividerView;

    public final ConstraintLayout rootView;

    public final TypeFaceTextView skipText;

    public final TypeFaceTextView titleText;

    /** The locker's short title: app icon and name, and a close button; null where a layout lacks them. */
    public View ivAppIcon, tvAppName, ivClose;

    public TitleBackBinding(ConstraintLayout rootView, ImageView backIcon, TypeFaceTextView titleText, TypeFaceTextView actionText, TypeFaceTextView skipText, View dividerView) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        // backIcon and backButton always refer to the same ImageView, so code using either name
        // sees the same view.
        this.backButton = backIcon;
        this.titleText = titleText;
        this.actionText = actionText;
        this.skipText = skipText;
        this.dividerView = dividerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static TitleBackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TitleBackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559033, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitleBackBinding bind(View rootView) {
        // Required views are checked in a fixed order and id tracks the one under test, so the
        // thrown message names the first view that is missing.
        int id = 2131362961;
        ImageView backIcon = (ImageView) ViewFinder.find(2131362961, rootView);
        if (backIcon != null) {
            id = 2131363121;
            TypeFaceTextView titleText = (TypeFaceTextView) ViewFinder.find(2131363121, rootView);
            if (titleText != null) {
                id = 2131363958;
                TypeFaceTextView actionText = (TypeFaceTextView) ViewFinder.find(2131363958, rootView);
                if (actionText != null) {
                    id = 2131364227;
                    TypeFaceTextView skipText = (TypeFaceTextView) ViewFinder.find(2131364227, rootView);
                    if (skipText != null) {
                        id = 2131364368;
                        View dividerView = ViewFinder.find(2131364368, rootView);
                        if (dividerView != null) {
                            TitleBackBinding binding = new TitleBackBinding((ConstraintLayout) rootView, backIcon, titleText, actionText, skipText, dividerView);
                            // These three lookups run only after every required view is found, and
                            // their results are stored even when null. A missing optional view
                            // never stops binding, so callers must null-check these fields.
                            binding.ivAppIcon = ViewFinder.find(gallery.photogallery.pictures.vault.album.R.id.app_icon, rootView);
                            binding.tvAppName = ViewFinder.find(gallery.photogallery.pictures.vault.album.R.id.app_nmame, rootView);
                            binding.ivClose = ViewFinder.find(gallery.photogallery.pictures.vault.album.R.id.iv_close, rootView);
                            return binding;
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message is the StringLookup prefix
        // followed by the full resource name of that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}
