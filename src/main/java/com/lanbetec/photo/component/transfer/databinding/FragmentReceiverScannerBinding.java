/*
 * Binds the views of the fragment_receiver_scanner layout to typed fields, so callers reach them
 * without repeated lookups. The static bind method looks up fifteen child IDs in a fixed order and
 * stops at the first one that returns null, throwing an exception that names that ID. Both inflate
 * overloads build the layout and then hand the new root to bind. Only seven children plus the root
 * are kept as fields; the other eight are checked for presence and then dropped. All fields are
 * final and set once by the constructor.
 */
package com.lanbetec.photo.component.transfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.lanbetec.photo.component.transfer.R;
import com.lanbetec.photo.component.transfer.ui.widget.ScanFrameView;

import androidx.viewbinding.ViewBinding;

public final class FragmentReceiverScannerBinding implements ViewBinding {
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView imageView;
    /**
     * The layout root itself, cast from the view given to bind; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final ScanFrameView scanFrame;
    public final TypeFaceTextView titleText;
    public final ConstraintLayout statusLayout;
    public final ViewStub viewStub;
    public final TypeFaceTextView hintText;

    /**
     * Arguments come in a different order from the field declarations: root, title, content
     * layout, stub, image, scan frame, status layout, hint. Callers must keep this order, because
     * the three ConstraintLayouts and the two TypeFaceTextViews share types and a swap would still
     * compile.
     */
    public FragmentReceiverScannerBinding(ConstraintLayout constraintLayout, TypeFaceTextView typeFaceTextView,
                                          ConstraintLayout constraintLayout2, ViewStub viewStub, AppCompatImageView appCompatImageView,
                                          ScanFrameView scanFrameView, ConstraintLayout constraintLayout3, TypeFaceTextView typeFaceTextView2) {
        this.rootView = constraintLayout;
        this.titleText = typeFaceTextView;
        this.contentLayout = constraintLayout2;
        this.viewStub = viewStub;
        this.imageView = appCompatImageView;
        this.scanFrame = scanFrameView;
        this.statusLayout = constraintLayout3;
        this.hintText = typeFaceTextView2;
    }

    /**
     * The view must be the root of this layout and a ConstraintLayout. Any other type fails with
     * ClassCastException at the final cast, but only after all fifteen lookups succeed.
     */
    public static FragmentReceiverScannerBinding bind(View view) {
        // i is set to the ID about to be looked up before each lookup. When a lookup returns null
        // and control falls out of the nested ifs, the throw at the end names the view that was
        // missing.
        int i = R.id.title_text;
        TypeFaceTextView typeFaceTextView = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.title_text, view);
        if (typeFaceTextView != null) {
            i = R.id.content_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.content_layout, view);
            if (constraintLayout != null) {
                i = R.id.view_stub;
                ViewStub viewStub = (ViewStub) ViewFinder.findChildViewById(R.id.view_stub, view);
                if (viewStub != null) {
                    i = R.id.go_receiver_message;
                    // Looked up only to confirm it exists; the result is not stored in the
                    // binding.
                    ImageView imageView = (ImageView) ViewFinder.findChildViewById(R.id.go_receiver_message, view);
                    if (imageView != null) {
                        i = R.id.image_view;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(R.id.image_view, view);
                        if (appCompatImageView != null) {
                            i = R.id.preview_view;
                            // The preview view is required but not kept, so code that needs it
                            // must look it up again on the root.
                            PreviewView previewView = (PreviewView) ViewFinder.findChildViewById(R.id.preview_view, view);
                            if (previewView != null) {
                                i = R.id.scan_content;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findChildViewById(R.id.scan_content, view);
                                if (constraintLayout2 != null) {
                                    i = R.id.scan_frame;
                                    ScanFrameView scanFrameView = (ScanFrameView) ViewFinder.findChildViewById(R.id.scan_frame, view);
                                    if (scanFrameView != null) {
                                        i = R.id.space_under_frame;
                                        // Both spaces are presence checks only.
                                        Space space = (Space) ViewFinder.findChildViewById(R.id.space_under_frame, view);
                                        if (space != null) {
                                            i = R.id.space_under_status;
                                            Space space2 = (Space) ViewFinder.findChildViewById(R.id.space_under_status, view);
                                            if (space2 != null) {
                                                i = R.id.status_layout;
                                                ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findChildViewById(R.id.status_layout, view);
                                                if (constraintLayout3 != null) {
                                                    i = R.id.hint_text;
                                                    TypeFaceTextView typeFaceTextView2 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.hint_text, view);
                                                    if (typeFaceTextView2 != null) {
                                                        i = R.id.tv_scan_hint;
                                                        // These three text views make bind fail when absent,
                                                        // even though no field exposes them.
                                                        TypeFaceTextView typeFaceTextView3 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_scan_hint, view);
                                                        if (typeFaceTextView3 != null) {
                                                            i = R.id.tv_scan_progress;
                                                            TypeFaceTextView typeFaceTextView4 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_scan_progress, view);
                                                            if (typeFaceTextView4 != null) {
                                                                i = R.id.tv_title;
                                                                TypeFaceTextView typeFaceTextView5 = (TypeFaceTextView) ViewFinder.findChildViewById(R.id.tv_title, view);
                                                                if (typeFaceTextView5 != null) {
                                                                    // Reached only when every lookup above returned
                                                                    // non-null.
                                                                    return new FragmentReceiverScannerBinding((ConstraintLayout) view, typeFaceTextView, constraintLayout, viewStub,
                                                                                                              appCompatImageView, scanFrameView, constraintLayout3, typeFaceTextView2);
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
                        }
                    }
                }
            }
        }
        // For example, if status_layout is absent, i was last set to R.id.status_layout. The
        // message then ends with that resource's full name, in the package:id/status_layout form
        // returned by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static FragmentReceiverScannerBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from a
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static FragmentReceiverScannerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false, so inflate returns the layout root and not the parent.
        // Attaching is done by hand below.
        View inflate = layoutInflater.inflate(R.layout.fragment_receiver_scanner, viewGroup, false);
        // When z is true, viewGroup must be non-null or addView throws NullPointerException. The
        // view is attached before bind runs, so if bind throws, the view stays in the parent.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
