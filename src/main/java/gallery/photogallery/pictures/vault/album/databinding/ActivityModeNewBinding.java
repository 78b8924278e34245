/*
 * Binds the activity_mode_new layout, whose only required child is motion. bind also checks that
 * child against every requirement of ActivityAnimBinding.bind, then keeps just the root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import gallery.photogallery.pictures.vault.album.R;

import gl.StringDecoder;

import ja.x_2;

import w1.a_2;

public final class ActivityModeNewBinding implements a_2 {
    public final ConstraintLayout rootView;

    public ActivityModeNewBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    public static ActivityModeNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityModeNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_mode_new, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ActivityModeNewBinding bind(View view) {
        View motion = x_2.a(view, R.id.motion);
        if (motion != null) {
            // Runs the ActivityAnimBinding checks on the motion subtree. If any required id there
            // is missing, or motion is not a ConstraintLayout, this throws, and no
            // ActivityModeNewBinding is built.
            ActivityAnimBinding.bind(motion);
            return new ActivityModeNewBinding((ConstraintLayout) view);
        }
        // Used only when motion itself is absent; the message ends with the resource name of
        // R.id.motion.
        throw new NullPointerException(StringDecoder.decode("", "").concat(view.getResources().getResourceName(R.id.motion)));
    }

    @Override
    public final View a() {
        return this.rootView;
    }
}
