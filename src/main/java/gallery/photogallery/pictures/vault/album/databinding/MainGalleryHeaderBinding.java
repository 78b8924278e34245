/*
 * Binds the inflated main gallery header layout to typed fields, so callers reach its three header
 * texts, the A–Z and sort containers, the divider and the sort label without looking them up by
 * id. Either inflate overload builds the view tree and hands its root to bind. bind looks up each
 * required child in a fixed order and builds the binding only when every lookup returns non-null.
 * If one is missing, it throws a NullPointerException naming the first missing id.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Holds references to the header's views. Every field is final and set once in the constructor, so
 * a binding always points at the one view tree it was built from.
 */
public final class MainGalleryHeaderBinding implements ViewBinding {
    /**
     * The root that bind received, cast to ConstraintLayout. getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TypeFaceTextView tvMainGalleryHeaderFirstText;
    @NonNull
    public final TypeFaceTextView tvMainGalleryHeaderSecondText;
    @NonNull
    public final TypeFaceTextView tvMainGalleryHeaderThirdText;
    /**
     * The container of the A–Z control. tvFragmentAudiosSort is the label inside the other, sort
     * container.
     */
    @NonNull
    public final LinearLayout llFragmentAudiosAZ;
    @NonNull
    public final View vDivider;
    @NonNull
    public final LinearLayout llFragmentAudiosSort;
    @NonNull
    public final TypeFaceTextView tvFragmentAudiosSort;

    /**
     * Stores the given references as they are, with no checks. Only bind ensures they come from
     * one tree and are non-null, so building a binding directly skips that check.
     */
    public MainGalleryHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull TypeFaceTextView tvMainGalleryHeaderFirstText, @NonNull TypeFaceTextView tvMainGalleryHeaderSecondText, @NonNull TypeFaceTextView tvMainGalleryHeaderThirdText, @NonNull LinearLayout llFragmentAudiosAZ, @NonNull View vDivider, @NonNull LinearLayout llFragmentAudiosSort, @NonNull TypeFaceTextView tvFragmentAudiosSort) {
        this.rootView = rootView;
        this.tvMainGalleryHeaderFirstText = tvMainGalleryHeaderFirstText;
        this.tvMainGalleryHeaderSecondText = tvMainGalleryHeaderSecondText;
        this.tvMainGalleryHeaderThirdText = tvMainGalleryHeaderThirdText;
        this.llFragmentAudiosAZ = llFragmentAudiosAZ;
        this.vDivider = vDivider;
        this.llFragmentAudiosSort = llFragmentAudiosSort;
        this.tvFragmentAudiosSort = tvFragmentAudiosSort;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MainGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainGalleryHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches the view itself. With true, LayoutInflater
        // would return the parent rather than the inflated root, and bind would then search the
        // wrong view.
        View root = inflater.inflate(R.layout.main_gallery_header, parent, false);
        // When attachToParent is true, parent must be non-null. Otherwise the addView call throws
        // a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainGalleryHeaderBinding bind(@NonNull View rootView) {
        int id = R.id.tv_main_gallery_header_first_text;
        TypeFaceTextView tvMainGalleryHeaderFirstText = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
        if (tvMainGalleryHeaderFirstText != null) {
            id = R.id.tv_main_gallery_header_second_text;
            TypeFaceTextView tvMainGalleryHeaderSecondText = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvMainGalleryHeaderSecondText != null) {
                id = R.id.tv_main_gallery_header_third_text;
                TypeFaceTextView tvMainGalleryHeaderThirdText = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                if (tvMainGalleryHeaderThirdText != null) {
                    // The three helper image views must be present for bind to succeed, but the
                    // binding does not keep them.
                    id = R.id.iv_main_gallery_header_middle_helper;
                    AppCompatImageView ivMainGalleryHeaderMiddleHelper = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                    if (ivMainGalleryHeaderMiddleHelper != null) {
                        id = R.id.iv_main_gallery_header_middle_helper_start;
                        AppCompatImageView ivMainGalleryHeaderMiddleHelperStart = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                        if (ivMainGalleryHeaderMiddleHelperStart != null) {
                            id = R.id.iv_main_gallery_header_middle_helper_end;
                            AppCompatImageView ivMainGalleryHeaderMiddleHelperEnd = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                            if (ivMainGalleryHeaderMiddleHelperEnd != null) {
                                id = R.id.ll_fragment_audios_a_z;
                                LinearLayout llFragmentAudiosAZ = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                                if (llFragmentAudiosAZ != null) {
                                    id = R.id.v_divider;
                                    View vDivider = ViewFinder.findChildViewById(id, rootView);
                                    if (vDivider != null) {
                                        id = R.id.ll_fragment_audios_sort;
                                        LinearLayout llFragmentAudiosSort = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                                        if (llFragmentAudiosSort != null) {
                                            id = R.id.tv_fragment_audios_sort;
                                            TypeFaceTextView tvFragmentAudiosSort = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                                            if (tvFragmentAudiosSort != null) {
                                                // The ConstraintLayout cast runs only after every
                                                // lookup has succeeded. A root of another type then
                                                // fails with a ClassCastException, not the
                                                // missing-view error.
                                                return new MainGalleryHeaderBinding((ConstraintLayout) rootView, tvMainGalleryHeaderFirstText, tvMainGalleryHeaderSecondText,
                                                        tvMainGalleryHeaderThirdText, llFragmentAudiosAZ, vDivider, llFragmentAudiosSort, tvFragmentAudiosSort);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if both the first and second
        // texts are found but the third is not, id is R.id.tv_main_gallery_header_third_text, so
        // that view's resource name is reported.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the helper's result followed by the full resource name, which
        // getResourceName returns in the form package:type/entry.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
