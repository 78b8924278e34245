/*
 * Holds typed references to the views of one inflated layout: a ConstraintLayout root with a seek
 * bar and two TypeFaceTextView labels. Callers either call inflate, which inflates the layout
 * resource and hands the root to bind, or call bind on a view they already have. bind looks up
 * each child by resource id in a fixed order and throws as soon as one is missing, so a returned
 * binding has every field set. The FragmentContainerView found under the first id must exist but
 * is kept in no field.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentFitBorderBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final TypeFaceTextView titleView;

    @NonNull
    public final TypeFaceTextView valueView;

    public FragmentFitBorderBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatSeekBar seekBar, @NonNull TypeFaceTextView titleView,
            @NonNull TypeFaceTextView valueView) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.titleView = titleView;
        this.valueView = valueView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFitBorderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFitBorderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes inflate return the layout's own root rather
        // than parent, while parent still supplies layout params. Attaching is then done by hand
        // so that bind always receives the layout root. Passing true requires a non-null parent.
        View root = inflater.inflate(2131558737, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFitBorderBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup break out with id still holding the id being
        // searched, so the exception names the first missing child. For example, if the seek bar
        // is absent, id is still 2131363581 when the throw runs.
        missingId: {
            id = 2131362581;
            FragmentContainerView controlLayout = (FragmentContainerView) ViewFinder.findChildViewById(2131362581, rootView);
            if (controlLayout != null) {
                id = 2131363581;
                AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewFinder.findChildViewById(2131363581, rootView);
                if (seekBar != null) {
                    id = 2131364096;
                    TypeFaceTextView titleView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364096, rootView);
                    if (titleView != null) {
                        id = 2131364107;
                        TypeFaceTextView valueView = (TypeFaceTextView) ViewFinder.findChildViewById(2131364107, rootView);
                        if (valueView != null) {
                            // The cast requires the layout root to be a ConstraintLayout; any
                            // other root type fails here with ClassCastException.
                            return new FragmentFitBorderBinding((ConstraintLayout) rootView, seekBar, titleView, valueView);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }
}
