/*
 * Binds the fragment_crop layout, a LinearLayout root holding one RatioSelectedView, to its
 * fields. bind needs only the ratio_selected_view child and throws if it is missing. The
 * constructor stores that one view under three field names and the root under two.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.RatioSelectedView;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentCropBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RatioSelectedView cropSlider;
    public final RatioSelectedView ratioView;
    public final LinearLayout rootLayout;

    public final RatioSelectedView ratioSelectedView;

    /**
     * ratioSelectedView, cropSlider and ratioView are one object, and rootLayout is rootView
     * itself, so any of these names reach the same view.
     */
    public FragmentCropBinding(LinearLayout linearLayout, RatioSelectedView ratioSelectedView2) {
        rootView = linearLayout;
        rootLayout = (LinearLayout) rootView;
        ratioSelectedView = ratioSelectedView2;
        cropSlider = ratioSelectedView;
        ratioView = ratioSelectedView;
    }

    public static FragmentCropBinding bind(View view) {
        // With a single required child there is no i tracker; the missing id is always
        // R.id.ratio_selected_view.
        RatioSelectedView ratioSelectedView2 = (RatioSelectedView) ViewFinder.findChildViewById(R.id.ratio_selected_view, view);
        if (ratioSelectedView2 != null) {
            return new FragmentCropBinding((LinearLayout) view, ratioSelectedView2);
        }
        // The message is the CommonHelper.resolveText prefix followed by the resource name of
        // ratio_selected_view.
        throw new NullPointerException(CommonHelper.resolveText("", "").concat(view.getResources().getResourceName(R.id.ratio_selected_view)));
    }

    public static FragmentCropBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /** The ratio list, under the name the crop tip task uses. */
    public RatioSelectedView getOptionList() { return ratioView; }

    public static FragmentCropBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflation never attaches; with z true the view is added to viewGroup afterwards, so
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.fragment_crop, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
