/*
 * Binds the fragment_cutout layout, a ConstraintLayout root, to final fields. bind checks seven
 * child ids in a fixed order and throws on the first missing one. The first two lookups,
 * adjust_preview and adjust_view, only confirm those views exist. The remaining five views go to
 * the constructor, which stores each under two field names, so every pair of fields refers to one
 * view.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class FragmentCutoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageView3;
    public final TypeFaceTextView textView2;
    public final AppCompatImageView imageView2;
    public final TypeFaceTextView textView1;
    public final AppCompatImageView imageView1;
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView adjustPreview;

    public final AppCompatImageView btnAutoCut;

    public final AppCompatImageView btnRestore;

    public final TypeFaceTextView tvAuto;

    public final TypeFaceTextView tvRestore;

    /**
     * Pairs share one object: imageView1 and btnAutoCut, imageView2 and btnRestore, imageView3 and
     * adjustPreview, textView1 and tvAuto, textView2 and tvRestore, rootLayout and rootView.
     */
    public FragmentCutoutBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, TypeFaceTextView typeFaceTextView, TypeFaceTextView typeFaceTextView2) {
        rootView = constraintLayout;
        rootLayout = (ConstraintLayout) this.rootView;
        // adjustPreview is set from the third image argument, which bind fills with the
        // btn_reverse view, not with the adjust_preview lookup.
        adjustPreview = appCompatImageView3;
        imageView3 = adjustPreview;
        btnAutoCut = appCompatImageView;
        imageView1 = btnAutoCut;
        btnRestore = appCompatImageView2;
        imageView2 = btnRestore;
        tvAuto = typeFaceTextView;
        textView1 = tvAuto;
        tvRestore = typeFaceTextView2;
        textView2 = tvRestore;
    }

    public static FragmentCutoutBinding bind(View view) {
        String s;
        // i follows each id before its lookup, so if btn_auto_cut is missing after the two layout
        // checks pass, the exception reports R.id.btn_auto_cut.
        int i = R.id.adjust_preview;
        // adjust_preview and adjust_view are cast to ConstraintLayout only for the null check;
        // neither view is passed on or stored.
        if (((ConstraintLayout) ViewFinder.findChildViewById(R.id.adjust_preview, view)) != null) {
            i = R.id.adjust_view;
            if (((ConstraintLayout) ViewFinder.findChildViewById(R.id.adjust_view, view)) != null) {
                i = R.id.btn_auto_cut;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.btn_auto_cut, view);
                if (appCompatImageView != null) {
                    i = R.id.btn_restore;
                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.btn_restore, view);
                    if (appCompatImageView2 != null) {
                        i = R.id.btn_reverse;
                        // This btn_reverse view becomes the third image argument and so is what
                        // adjustPreview and imageView3 hold.
                        AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewFinder.findChildViewById(R.id.btn_reverse, view);
                        if (appCompatImageView3 != null) {
                            i = R.id.tv_auto;
                            TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_auto, view);
                            if (typeFaceTextView != null) {
                                i = R.id.tv_restore;
                                TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_restore, view);
                                if (typeFaceTextView2 != null) {

                                    // The root is cast to ConstraintLayout; a layout with another
                                    // root type fails here with ClassCastException.
                                    return new FragmentCutoutBinding((ConstraintLayout) view, appCompatImageView, appCompatImageView2,
                                            appCompatImageView3, typeFaceTextView, typeFaceTextView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message is the prefix from CommonHelper.resolveText joined with the resource name of
        // the id still in i.
        s = CommonHelper.resolveText("", "");
        throw new NullPointerException(s.concat(view.getResources().getResourceName(i)));
    }

    public static FragmentCutoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static FragmentCutoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout parameters while inflating; z true then adds the view to
        // viewGroup, which must not be null.
        View inflate = layoutInflater.inflate(R.layout.fragment_cutout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
