/*
 * Binds the editor_crop_new layout, a ConstraintLayout root with a bannerContainer, a toolbar, a
 * crop container, rotate and reverse buttons, a tab layout and a view pager. bind requires all
 * seven children, in that order, and throws with the resource name of the first one missing. All
 * but bannerContainer are kept, with reverseButton exposed as flipButton. The inflate overloads
 * only create the view tree and delegate to bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import me.selnotec.imaging.widget.IMGTabLayout;

import androidx.viewbinding.ViewBinding;

public final class EditorCropNewBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final LinearLayout toolbar;

    public final FrameLayout cropContainer;

    public final ImageView rotateButton;

    public final ImageView flipButton;

    public final IMGTabLayout tabLayout;

    public final ViewPager2 viewPager;

    /**
     * The flipButton parameter receives the view with id reverseButton. The others receive the
     * views whose ids match their names.
     */
    public EditorCropNewBinding(ConstraintLayout rootView, LinearLayout toolbar,
            FrameLayout cropContainer, ImageView rotateButton,
            ImageView flipButton, IMGTabLayout tabLayout,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cropContainer = cropContainer;
        this.rotateButton = rotateButton;
        this.flipButton = flipButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static EditorCropNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditorCropNewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach set to false gives the root LayoutParams from the
        // parent and returns the root itself for bind.
        View root = inflater.inflate(R.layout.editor_crop_new, parent, false);
        // With a null parent this addView throws NullPointerException, so attaching needs a real
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static EditorCropNewBinding bind(View rootView) {
        int id;
        // Each lookup writes its id first, so a break leaves id at the first missing view and
        // skips the rest.
        missingId: {
            // bannerContainer must exist as a ConstraintLayout, although the binding does not keep
            // it.
            id = R.id.bannerContainer;
            ConstraintLayout bannerContainer = (ConstraintLayout) ViewFinder.findView(id, rootView);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = (LinearLayout) ViewFinder.findView(id, rootView);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.cropContainer;
            FrameLayout cropContainer = (FrameLayout) ViewFinder.findView(id, rootView);
            if (cropContainer == null) {
                break missingId;
            }

            id = R.id.rotateButton;
            ImageView rotateButton = (ImageView) ViewFinder.findView(id, rootView);
            if (rotateButton == null) {
                break missingId;
            }

            id = R.id.reverseButton;
            // Found under the reverseButton id but passed to the constructor as flipButton.
            ImageView reverseButton = (ImageView) ViewFinder.findView(id, rootView);
            if (reverseButton == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            IMGTabLayout tabLayout = (IMGTabLayout) ViewFinder.findView(id, rootView);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewFinder.findView(id, rootView);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // even when every child is present.
            return new EditorCropNewBinding((ConstraintLayout) rootView, toolbar, cropContainer,
                    rotateButton, reverseButton, tabLayout, viewPager);
        }
        // The resource name of the missing id is appended to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
