/*
 * Binds layout_crop_edit_bottom_sheet, whose LinearLayout root must contain an IMGTabLayout with
 * id tabLayout and a ViewPager2 with id viewPaper2. The binding stores only the root; the two
 * lookups in bind are the condition for building it. Both inflate methods end in bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutCropEditBottomSheetBinding implements ViewBinding {

    public final LinearLayout rootView;

    public LayoutCropEditBottomSheetBinding(
            LinearLayout linearLayout
    ) {
        this.rootView = linearLayout;
    }

    public static LayoutCropEditBottomSheetBinding inflate(
            LayoutInflater layoutInflater
    ) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent true, viewGroup must be non-null because addView is called on it. The
     * inflater is told not to attach so that this step controls the add.
     */
    public static LayoutCropEditBottomSheetBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        View inflate = layoutInflater.inflate(R.layout.layout_crop_edit_bottom_sheet, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutCropEditBottomSheetBinding bind(View view) {
        // tabLayout is checked before viewPaper2, so when both are missing the exception names
        // tabLayout.
        IMGTabLayout tabLayout = (IMGTabLayout) ViewFinder.findChildViewById(R.id.tabLayout, view);
        if (tabLayout != null) {
            ViewPager2 viewPaper2 = (ViewPager2) ViewFinder.findChildViewById(R.id.viewPaper2, view);
            if (viewPaper2 != null) {
                // The root cast runs only after both children are found, so a wrong root type
                // surfaces here as ClassCastException.
                return new LayoutCropEditBottomSheetBinding((LinearLayout) view);
            } else {
                throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                        view.getResources().getResourceName(R.id.viewPaper2)
                ));
            }
        } else {
            throw new NullPointerException(CommonHelper.decodeString("", "").concat(
                    view.getResources().getResourceName(R.id.tabLayout)
            ));
        }
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

}
