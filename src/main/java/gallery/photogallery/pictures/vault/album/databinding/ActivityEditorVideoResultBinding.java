/*
 * Binds the video editor result layout into typed references. inflate inflates a fixed layout
 * resource and passes the root to bind, which resolves seven children by id in a fixed order. Any
 * missing child ends the chain with a NullPointerException that names the child's resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.ads.v2.HybridAdLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityEditorVideoResultBinding implements ViewBinding {
    /**
     * The root FrameLayout that bind passes in first; getRoot returns it.
     */
    public final FrameLayout a;
    public final HybridAdLayout b;
    public final AppCompatImageView c;
    public final FrameLayout d;
    public final AppCompatImageView e;
    public final ConstraintLayout f;
    public final View g;

    public ActivityEditorVideoResultBinding(FrameLayout a, HybridAdLayout b, AppCompatImageView c, FrameLayout d, AppCompatImageView e, ConstraintLayout f, View g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
    
    @Override
    public final View getRoot() {
        return a;
    }
    
    public static ActivityEditorVideoResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflates without attaching and then adds the view manually, so bind always receives the
     * layout root and never the parent. A true attachToParent needs a non-null parent.
     */
    public static ActivityEditorVideoResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558447, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * id is updated before each lookup, so after any failure it holds the id of the absent view.
     * If the lookup of the ConstraintLayout returns null, for instance, id is 2131363858 when the
     * throw runs.
     */
    public static ActivityEditorVideoResultBinding bind(View rootView) {
        int id;
        
        id = 2131361920;
        HybridAdLayout adLayout = (HybridAdLayout) ViewFinder.findChildViewById(id, rootView);
        if (adLayout != null) {
            id = 2131362008;
            AppCompatImageView ivClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivClose != null) {
                id = 2131362243;
                FrameLayout flResultAdContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                if (flResultAdContainer != null) {
                    id = 2131362382;
                    AppCompatImageView ivShare = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                    if (ivShare != null) {
                        id = 2131363858;
                        ConstraintLayout resultView = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
                        if (resultView != null) {
                            id = 2131363860;
                            View vAdDividerTop = ViewFinder.findChildViewById(id, rootView);
                            if (vAdDividerTop != null) {
                                id = 2131363861;
                                TypeFaceTextView tvTitle = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                                if (tvTitle != null) {
                                    // The cast of rootView to FrameLayout is unchecked; a
                                    // different root type throws ClassCastException here after all
                                    // lookups have passed.
                                    return new ActivityEditorVideoResultBinding((FrameLayout) rootView, adLayout, ivClose,
                                            flResultAdContainer, ivShare, resultView, vAdDividerTop);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only a failed lookup reaches this point, and the resource name of the remembered id
        // becomes the end of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
