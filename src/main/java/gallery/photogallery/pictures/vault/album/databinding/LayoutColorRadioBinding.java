/*
 * Binds layout_color_radio, which is inflated straight into a required parent and then bound
 * against that parent. The binding keeps only the root view. Whether binding succeeds depends on
 * the ivColor and tvName lookups in bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class LayoutColorRadioBinding implements ViewBinding {

    public final View rootView;

    public LayoutColorRadioBinding(View view) {
        this.rootView = view;
    }

    public static LayoutColorRadioBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup
    ) {
        // The two-argument inflate attaches the inflated content to viewGroup. bind therefore
        // searches viewGroup, and getRoot later returns the parent itself rather than a new child.
        // A null parent throws before anything is inflated.
        if (viewGroup != null) {
            layoutInflater.inflate(R.layout.layout_color_radio, viewGroup);
            return bind(viewGroup);
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", ""));
        }
    }

    /**
     * ivColor is checked before tvName, and the exception names whichever is missing first. Only
     * the root is stored, so the two found views are not reachable through the binding.
     */
    public static LayoutColorRadioBinding bind(View view) {
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.ivColor, view);
        if (appCompatImageView != null) {
            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tvName, view);
            if (typeFaceTextView != null) {
                return new LayoutColorRadioBinding(view);
            } else {
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(R.id.tvName)));
            }
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(view.getResources().getResourceName(R.id.ivColor)));
        }
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
