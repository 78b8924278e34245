/*
 * Binds the enhance tips layout into typed references. inflate inflates a fixed resource and
 * passes the root to bind. bind resolves each child by id in a fixed order and builds the binding
 * only if every lookup returns a view. Otherwise it throws a NullPointerException naming the first
 * missing resource.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class ActivityEnhanceTipsBinding implements ViewBinding {
    /**
     * The root ConstraintLayout, returned by getRoot.
     */
    public final ConstraintLayout a;
    public final ImageView b;
    public final ImageView c;
    public final FrameLayout d;
    public final TypeFaceTextView e;
    /**
     * Receives the ConstraintLayout that bind keeps in the local tvContent, despite that local's
     * name.
     */
    public final ConstraintLayout f;
    public final TypeFaceTextView g;
    public final View h;
    public final ViewPager2 i;

    /**
     * Arguments map in order onto a through i; several share a type, so swapping two positions
     * compiles and binds the wrong views.
     */
    public ActivityEnhanceTipsBinding(ConstraintLayout a, ImageView b, ImageView c, FrameLayout d, TypeFaceTextView e, ConstraintLayout f, TypeFaceTextView g, View h, ViewPager2 i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
    
    @Override
    public final View getRoot() {
        return a;
    }
    
    public static ActivityEnhanceTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Inflates unattached and adds the root by hand, so bind receives the layout root;
     * attachToParent true needs a non-null parent.
     */
    public static ActivityEnhanceTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558450, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * id is written before each search, so when a lookup fails the throw reports that lookup's id.
     * Lookups are not in ascending id order: 2131363762 is tried before 2131363760, so a failure
     * on the later step still reports 2131363760.
     */
    public static ActivityEnhanceTipsBinding bind(View rootView) {
        int id;
        
        id = 2131362181;
        ConstraintLayout flRoot = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
        if (flRoot != null) {
            id = 2131362957;
            ImageView ivBackBtn = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivBackBtn != null) {
                id = 2131362961;
                ImageView ivNextBtn = (ImageView) ViewFinder.findChildViewById(id, rootView);
                if (ivNextBtn != null) {
                    id = 2131363758;
                    FrameLayout llBtnGroup = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                    if (llBtnGroup != null) {
                        id = 2131363762;
                        TypeFaceTextView tvClose = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                        if (tvClose != null) {
                            id = 2131363760;
                            ConstraintLayout tvContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
                            if (tvContent != null) {
                                id = 2131363766;
                                TypeFaceTextView tvShortVideoTitle = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                                if (tvShortVideoTitle != null) {
                                    id = 2131363767;
                                    View v_clip = ViewFinder.findChildViewById(id, rootView);
                                    if (v_clip != null) {
                                        id = 2131364326;
                                        ViewPager2 vpVideo = (ViewPager2) ViewFinder.findChildViewById(id, rootView);
                                        if (vpVideo != null) {
                                            // rootView is cast to ConstraintLayout unchecked. The
                                            // arguments skip the first lookup's result and start
                                            // from the ImageView found second.
                                            return new ActivityEnhanceTipsBinding((ConstraintLayout) rootView,
                                                    ivBackBtn, ivNextBtn, llBtnGroup, tvClose, tvContent,
                                                    tvShortVideoTitle, v_clip, vpVideo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the remembered id is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
