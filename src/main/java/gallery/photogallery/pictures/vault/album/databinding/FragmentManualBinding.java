/*
 * Wraps a layout whose LinearLayout root holds two GradientSeekBar children and exposes them as
 * firstSeekBar and secondSeekBar. inflate inflates the layout resource and passes the root to
 * bind. bind fetches the bars by id in order and throws on the first missing one, so a binding
 * never holds a null bar.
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

import lib.editor.widget.GradientSeekBar;

import androidx.viewbinding.ViewBinding;

public final class FragmentManualBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final GradientSeekBar firstSeekBar;

    @NonNull
    public final GradientSeekBar secondSeekBar;

    public FragmentManualBinding(@NonNull LinearLayout rootView,
            @NonNull GradientSeekBar firstSeekBar, @NonNull GradientSeekBar secondSeekBar) {
        this.rootView = rootView;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentManualBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManualBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps inflate's return value as the layout root. When attachToParent is
        // true, the root is added to parent afterwards, so parent must then not be null.
        View root = inflater.inflate(2131558744, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentManualBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so that, after a failed lookup breaks out, the throw
            // reports that exact child. With firstSeekBar missing it reports the name for
            // 2131362283, and secondSeekBar is never looked up.
            id = 2131362283;
            GradientSeekBar firstSeekBar = (GradientSeekBar) ViewFinder.findChildViewById(2131362283, rootView);
            if (firstSeekBar != null) {
                id = 2131362284;
                GradientSeekBar secondSeekBar = (GradientSeekBar) ViewFinder.findChildViewById(2131362284, rootView);
                if (secondSeekBar != null) {
                    return new FragmentManualBinding((LinearLayout) rootView, firstSeekBar, secondSeekBar);
                }
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }
}
