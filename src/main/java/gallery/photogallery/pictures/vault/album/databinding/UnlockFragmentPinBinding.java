/*
 * Inflates and binds the unlock PIN screen layout. inflate builds the tree from
 * R.layout.unlock_fragment_pin, optionally attaches it to a parent, and passes the root to bind.
 * bind checks nine required children in a fixed order and throws on the first one that is absent.
 * Of those children, the binding keeps only pinFrame and the view_fingerprint child, along with
 * the root ConstraintLayout.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.talvelor.gesture.view.pincode.PinNumberIndicatorView;
import com.talvelor.gesture.view.textview.GestureChangeTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.LockPinCodeView;

import androidx.viewbinding.ViewBinding;

public final class UnlockFragmentPinBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout pinFrame;

    /**
     * Holds the child with id view_fingerprint; bind passes that view into this field.
     */
    @NonNull
    public final View keypadView;

    public UnlockFragmentPinBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout pinFrame, @NonNull View keypadView) {
        this.root = root;
        this.pinFrame = pinFrame;
        this.keypadView = keypadView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static UnlockFragmentPinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnlockFragmentPinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent's layout params are applied but the view
        // is not attached yet; attaching is done separately below. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.unlock_fragment_pin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnlockFragmentPinBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the missing id is reported.
        int id;
        // Each lookup records its id before searching. A break out of this labeled block therefore
        // leaves id holding the child that was not found, and the throw after the block reports
        // that id.
        missingId: {
            id = R.id.dialogTitle;
            TypeFaceTextView dialogTitle = (TypeFaceTextView) ViewFinder.findChildView(R.id.dialogTitle, rootView);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.pinFrame;
            FrameLayout pinFrame = (FrameLayout) ViewFinder.findChildView(R.id.pinFrame, rootView);
            if (pinFrame == null) {
                break missingId;
            }

            id = R.id.pinIndicator;
            PinNumberIndicatorView pinIndicator = (PinNumberIndicatorView) ViewFinder.findChildView(R.id.pinIndicator, rootView);
            if (pinIndicator == null) {
                break missingId;
            }

            id = R.id.pinKeyboard;
            LockPinCodeView pinKeyboard = (LockPinCodeView) ViewFinder.findChildView(R.id.pinKeyboard, rootView);
            if (pinKeyboard == null) {
                break missingId;
            }

            id = R.id.settingText;
            GestureChangeTextView settingText = (GestureChangeTextView) ViewFinder.findChildView(R.id.settingText, rootView);
            if (settingText == null) {
                break missingId;
            }

            id = R.id.setting_tips;
            GestureChangeTextView settingTips = (GestureChangeTextView) ViewFinder.findChildView(R.id.setting_tips, rootView);
            if (settingTips == null) {
                break missingId;
            }

            id = R.id.tipIcon;
            ImageView tipIcon = (ImageView) ViewFinder.findChildView(R.id.tipIcon, rootView);
            if (tipIcon == null) {
                break missingId;
            }

            id = R.id.title_space;
            Space titleSpace = (Space) ViewFinder.findChildView(R.id.title_space, rootView);
            if (titleSpace == null) {
                break missingId;
            }

            id = R.id.view_fingerprint;
            View viewFingerprint = ViewFinder.findChildView(R.id.view_fingerprint, rootView);
            if (viewFingerprint == null) {
                break missingId;
            }

            // Seven of the nine children are checked only for presence and are not kept. The cast
            // requires the layout's root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new UnlockFragmentPinBinding((ConstraintLayout) rootView, pinFrame, viewFingerprint);
        }
        // getResourceName returns the full package:type/entry name of the missing id. That name is
        // appended to a prefix from CommonHelper.decodeString to form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
