/*
 * Binds a loading screen layout whose root is a ConstraintLayout. The inflate overloads create the
 * view tree and pass it to bind, which checks seven children in order, keeps four of them and
 * throws with the missing view's resource name otherwise. The root is stored twice, as rootView
 * and as loadingRoot, so both fields refer to one view.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TipBannerView;

import androidx.viewbinding.ViewBinding;

/**
 * When created through bind or inflate, no field is null.
 */
public final class ActivityHandleLoadingBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TipBannerView adBanner;

    public final ImageView img;

    public final ConstraintLayout loadingRoot;

    public final TypeFaceTextView title;

    public final TypeFaceTextView subTitle;

    public ActivityHandleLoadingBinding(ConstraintLayout rootView,
            TipBannerView adBanner, ImageView img,
            ConstraintLayout loadingRoot,
            TypeFaceTextView title, TypeFaceTextView subTitle) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.img = img;
        this.loadingRoot = loadingRoot;
        this.title = title;
        this.subTitle = subTitle;
    }

    /**
     * id is set before each lookup, so at the throw it is the id of the first view that was not
     * found; for example, a missing title leaves 2131363969 in id.
     */
    public static ActivityHandleLoadingBinding bind(View rootView) {
        int id = 2131362013;
        TipBannerView adBanner = (TipBannerView) ViewFinder.findChildViewById(2131362013, rootView);
        if (adBanner != null) {
            id = 2131362064;
            // Required but kept in no field; the two later Space checks work the same way.
            if ((Space) ViewFinder.findChildViewById(2131362064, rootView) != null) {
                id = 2131362961;
                ImageView img = (ImageView) ViewFinder.findChildViewById(2131362961, rootView);
                if (img != null) {
                    // The root itself serves as loadingRoot, so the constructor gets the same
                    // object as its first and fourth arguments. A root that is not a
                    // ConstraintLayout fails this cast after the first three lookups succeed.
                    ConstraintLayout loadingRoot = (ConstraintLayout) rootView;
                    id = 2131363651;
                    if ((Space) ViewFinder.findChildViewById(2131363651, rootView) != null) {
                        id = 2131363652;
                        if ((Space) ViewFinder.findChildViewById(2131363652, rootView) != null) {
                            id = 2131363969;
                            TypeFaceTextView title = (TypeFaceTextView) ViewFinder.findChildViewById(2131363969, rootView);
                            if (title != null) {
                                id = 2131364107;
                                TypeFaceTextView subTitle = (TypeFaceTextView) ViewFinder.findChildViewById(2131364107, rootView);
                                if (subTitle != null) {
                                    return new ActivityHandleLoadingBinding(loadingRoot, adBanner, img,
                                            loadingRoot, title, subTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup ends here, and the message ends with the resource name of the id
        // left in id.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(rootView.getResources().getResourceName(id)));
    }

    public static ActivityHandleLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parent, if any, only supplies layout parameters to the inflater; the root is added to it
     * here when attachToParent is true, before bind checks the children.
     */
    public static ActivityHandleLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558454, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
