/*
 * Binds an indicator seek bar layout whose children are inflated directly into a parent supplied
 * by the caller. inflate adds those children to the parent and then binds the parent itself, so
 * the binding's root is that parent rather than a newly created view. bind only verifies that the
 * two required children exist and keeps no reference to them.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ViewIndicatorSeekBarBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    public ViewIndicatorSeekBarBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewIndicatorSeekBarBinding inflate(@NonNull LayoutInflater inflater,
                                                      @NonNull ViewGroup parent) {
        // A parent is mandatory because the layout's children are attached straight to it. A null
        // parent throws NullPointerException with a message taken from CommonHelper.decodeString.
        if (parent == null) {
            throw new NullPointerException(CommonHelper.decodeString("", ""));
        }
        // The two-argument inflate with a non-null root attaches the inflated views to parent.
        inflater.inflate(R.layout.view_indicator_seek_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewIndicatorSeekBarBinding bind(@NonNull View rootView) {
        // Every required child must be present; otherwise the missing id is reported.
        int id;
        missingId: {
            id = R.id.t_indicator;
            TypeFaceTextView tIndicator = (TypeFaceTextView) ViewFinder.findChildView(R.id.t_indicator, rootView);
            if (tIndicator == null) {
                break missingId;
            }

            id = R.id.view_seekbar;
            SeekBar viewSeekbar = (SeekBar) ViewFinder.findChildView(R.id.view_seekbar, rootView);
            if (viewSeekbar == null) {
                break missingId;
            }

            // Both children are looked up only to confirm they exist; the binding stores just the
            // root.
            return new ViewIndicatorSeekBarBinding(rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
