/*
 * Binds the clip-image screen's layout: inflate inflates a fixed layout resource and passes the
 * root to bind, which finds five required children through ViewFinder in order and constructs the
 * binding only when all are present. A missing child stops bind at that lookup and raises a
 * NullPointerException naming its resource; getRoot returns the FrameLayout root.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.clipe.view.ClipViewLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityClipImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TypeFaceTextView clipppppp;

    @NonNull
    public final ClipViewLayout clipView;

    @NonNull
    public final FrameLayout flImage;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View shadow;

    /**
     * Stores each argument unchecked; bind is the path that guarantees the five views are
     * non-null.
     */
    public ActivityClipImageBinding(@NonNull FrameLayout rootView, @NonNull TypeFaceTextView clipppppp,
                                    @NonNull ClipViewLayout clipView, @NonNull FrameLayout flImage,
                                    @NonNull ImageView image, @NonNull View shadow) {
        this.rootView = rootView;
        this.clipppppp = clipppppp;
        this.clipView = clipView;
        this.flImage = flImage;
        this.image = image;
        this.shadow = shadow;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only lends layout params during inflation because attachToRoot is false, so inflate
     * returns the layout root itself; attachToParent true with a null parent throws at addView.
     */
    @NonNull
    public static ActivityClipImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(2131558430, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All five lookups run against rootView in a fixed order, and only the first missing view is
     * reported.
     */
    @NonNull
    public static ActivityClipImageBinding bind(@NonNull View rootView) {
        // Each lookup sets id first, so a missing view leaves its id for the error message.
        int id;
        missingId: {
            id = 2131362062;
            TypeFaceTextView clipppppp = (TypeFaceTextView) ViewFinder.find(id, rootView);
            if (clipppppp == null) {
                break missingId;
            }

            id = 2131362217;
            ClipViewLayout clipView = (ClipViewLayout) ViewFinder.find(id, rootView);
            if (clipView == null) {
                break missingId;
            }

            id = 2131362529;
            FrameLayout flImage = (FrameLayout) ViewFinder.find(id, rootView);
            if (flImage == null) {
                break missingId;
            }

            id = 2131362878;
            ImageView image = (ImageView) ViewFinder.find(id, rootView);
            if (image == null) {
                break missingId;
            }

            id = 2131363609;
            // Typed as plain View, so any view class with this id is accepted.
            View shadow = ViewFinder.find(id, rootView);
            if (shadow == null) {
                break missingId;
            }

            // The root must be a FrameLayout; another root class passes every lookup and then
            // throws ClassCastException here.
            return new ActivityClipImageBinding((FrameLayout) rootView, clipppppp, clipView, flImage, image, shadow);
        }
        // id holds the lookup that failed, and the message ends with its full resource name after
        // whatever CommonHelper.decodeString returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
