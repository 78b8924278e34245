/*
 * Binds the gesture-unlock fragment layout. inflate builds the tree, and bind requires nine
 * children before building the binding: a PatternViewComponent, two GestureChangeTextViews, two
 * Space views, an image, a description, a FrameLayout and an overlay view. Only the FrameLayout
 * container, the overlay view and the ConstraintLayout root are kept. The rest are checked for
 * presence and dropped, so the pattern view and the text views are reachable only through getRoot.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.talvelor.gesture.core.component.PatternViewComponent;
import com.talvelor.gesture.view.textview.GestureChangeTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup;

import androidx.viewbinding.ViewBinding;

public final class UnlockFragmentGestureBinding implements ViewBinding {

    public final FrameLayout container;

    public final View overlayView;

    public final ConstraintLayout rootView;

    public UnlockFragmentGestureBinding(ConstraintLayout rootView, FrameLayout container, View overlayView) {
        this.rootView = rootView;
        this.container = container;
        this.overlayView = overlayView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootView;
    }

    public static UnlockFragmentGestureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UnlockFragmentGestureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131559042, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UnlockFragmentGestureBinding bind(View rootView) {
        // Lookups run from the description to the overlay and id always names the one under test.
        // For example, a layout missing only the pattern view throws with the pattern view's
        // resource name after the six earlier checks pass.
        int id = 2131361866;
        TypeFaceTextView descriptionText = (TypeFaceTextView) ViewFinder.find(2131361866, rootView);
        if (descriptionText != null) {
            id = 2131362056;
            // The cast runs on whatever the lookup returns, so a view of another type under this
            // id throws ClassCastException rather than the NullPointerException below.
            Space forgotHandBar = (Space) ViewFinder.find(2131362056, rootView);
            if (forgotHandBar != null) {
                id = 2131362531;
                FrameLayout container = (FrameLayout) ViewFinder.find(2131362531, rootView);
                if (container != null) {
                    id = 2131362591;
                    ImageView imageResult = (ImageView) ViewFinder.find(2131362591, rootView);
                    if (imageResult != null) {
                        id = 2131362594;
                        GestureChangeTextView titleText = (GestureChangeTextView) ViewFinder.find(2131362594, rootView);
                        if (titleText != null) {
                            id = 2131362595;
                            GestureChangeTextView resultText = (GestureChangeTextView) ViewFinder.find(2131362595, rootView);
                            if (resultText != null) {
                                id = 2131363327;
                                PatternViewComponent patternLock = (PatternViewComponent) ViewFinder.find(2131363327, rootView);
                                if (patternLock != null) {
                                    id = 2131363863;
                                    Space forgotFootBar = (Space) ViewFinder.find(2131363863, rootView);
                                    if (forgotFootBar != null) {
                                        id = 2131364289;
                                        View overlayView = ViewFinder.find(2131364289, rootView);
                                        if (overlayView != null) {
                                            // Only three of the nine views reach the binding.
                                            return new UnlockFragmentGestureBinding((ConstraintLayout) rootView, container, overlayView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the nine lookups returns null; the message is the StringLookup
        // prefix followed by that view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringLookup.decodeString("", "").concat(missingId));
    }
}
