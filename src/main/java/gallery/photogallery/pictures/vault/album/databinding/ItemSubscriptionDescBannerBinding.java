/*
 * Binds a ConstraintLayout banner item whose layout must contain an inner ConstraintLayout, a
 * FrameLayout, two images, two text views, a TextureView and a plain view. bind checks all eight
 * children by id in a fixed order, keeps seven of them as fields, and throws an exception naming
 * the first id it cannot find. Both inflate overloads load the layout resource and pass the root
 * through bind, so every binding has all of its fields non-null.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ItemSubscriptionDescBannerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout containerLayout;
    public final FrameLayout frameLayout;
    public final AppCompatImageView imageView;
    public final TypeFaceTextView firstTextView;
    public final TypeFaceTextView secondTextView;
    public final TextureView textureView;
    /**
     * childView is typed as a plain View, and bind does not cast it.
     */
    public final View childView;

    public ItemSubscriptionDescBannerBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, FrameLayout frameLayout, AppCompatImageView appCompatImageView, TypeFaceTextView typeFaceTextView, TypeFaceTextView typeFaceTextView2, TextureView textureView, View view) {
        this.rootView = rootView;
        this.containerLayout = constraintLayout;
        this.frameLayout = frameLayout;
        this.imageView = appCompatImageView;
        this.firstTextView = typeFaceTextView;
        this.secondTextView = typeFaceTextView2;
        this.textureView = textureView;
        this.childView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ItemSubscriptionDescBannerBinding bind(View rootView) {
        // id is reassigned before each of the eight lookups, so the exception names the earliest
        // missing child; if all views up to the first text view are found but 2131364222 is
        // absent, that id is reported.
        int id = 2131361964;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildView(2131361964, rootView);
        if (constraintLayout != null) {
            id = 2131362547;
            FrameLayout frameLayout = (FrameLayout) ViewFinder.findChildView(2131362547, rootView);
            if (frameLayout != null) {
                id = 2131362858;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildView(2131362858, rootView);
                if (appCompatImageView != null) {
                    id = 2131362913;
                    // This image must be present for binding to succeed, but no field stores it.
                    if (((AppCompatImageView) ViewFinder.findChildView(2131362913, rootView)) != null) {
                        id = 2131363992;
                        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildView(2131363992, rootView);
                        if (typeFaceTextView != null) {
                            id = 2131364222;
                            TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildView(2131364222, rootView);
                            if (typeFaceTextView2 != null) {
                                id = 2131364304;
                                // This lookup casts to TextureView, so a view of another type at
                                // this id throws ClassCastException instead of reaching the null
                                // check.
                                TextureView textureView = (TextureView) ViewFinder.findChildView(2131364304, rootView);
                                if (textureView != null) {
                                    id = 2131364360;
                                    View view = ViewFinder.findChildView(2131364360, rootView);
                                    if (view != null) {
                                        // This line is reached only when every lookup has returned
                                        // non-null, and only then is the root cast to
                                        // ConstraintLayout.
                                        return new ItemSubscriptionDescBannerBinding((ConstraintLayout) rootView, constraintLayout, frameLayout, appCompatImageView, typeFaceTextView, typeFaceTextView2, textureView, view);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        // The text is the decoded prefix followed by the resource name for id.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }

    public static ItemSubscriptionDescBannerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSubscriptionDescBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is not attached while inflating, so the returned root is the banner itself; it
        // is added to parent only when asked, and parent must then be non-null.
        View root = inflater.inflate(2131558820, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
