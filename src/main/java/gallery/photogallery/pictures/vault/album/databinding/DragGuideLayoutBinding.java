/*
 * Binds drag_guide_layout, exposing only its ConstraintLayout root and the viewBorder child, kept
 * as guideView. bind still requires twenty-two children in a fixed order: guide containers,
 * backgrounds, tips, five points, a step, four text containers and the border. If any is missing,
 * bind throws and names the first one. All but the last are looked up only to prove they exist
 * with the expected classes. Both inflate overloads lead into bind.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.RoundImageView;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

public final class DragGuideLayoutBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout once every child has been found.
     */
    public final ConstraintLayout rootView;

    /**
     * The view with id viewBorder, which is the last child bind checks. It is typed as plain View,
     * so its class in the layout is not constrained.
     */
    public final View guideView;

    /**
     * Stores two references with no checks; bind is what guarantees both exist.
     */
    public DragGuideLayoutBinding(ConstraintLayout rootView, View guideView) {
        this.rootView = rootView;
        this.guideView = guideView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static DragGuideLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DragGuideLayoutBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params, then adds the view only when
        // attachToParent is true. In that case parent must be non-null.
        View root = inflater.inflate(R.layout.drag_guide_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DragGuideLayoutBinding bind(View rootView) {
        // Each step writes the id it is about to look up, so a failing lookup leaves id naming
        // that child.
        int id;
        missingId: {
            id = R.id.guideContainer1;
            // Each cast fixes the class the layout must declare under that id. A view of another
            // class throws ClassCastException, not the NullPointerException below.
            TypeFaceTextView guideContainer1 = (TypeFaceTextView) ViewFinder.findView(R.id.guideContainer1, rootView);
            if (guideContainer1 != null) {
                // guide_1 through guide_5 must each be a ConstraintLayout, and a missing one fails
                // bind even though none is stored.
                id = R.id.guide_1;
                ConstraintLayout guide1 = (ConstraintLayout) ViewFinder.findView(R.id.guide_1, rootView);
                if (guide1 != null) {
                    id = R.id.guide_2;
                    ConstraintLayout guide2 = (ConstraintLayout) ViewFinder.findView(R.id.guide_2, rootView);
                    if (guide2 != null) {
                        id = R.id.guide_3;
                        ConstraintLayout guide3 = (ConstraintLayout) ViewFinder.findView(R.id.guide_3, rootView);
                        if (guide3 != null) {
                            id = R.id.guide_4;
                            ConstraintLayout guide4 = (ConstraintLayout) ViewFinder.findView(R.id.guide_4, rootView);
                            if (guide4 != null) {
                                id = R.id.guide_5;
                                ConstraintLayout guide5 = (ConstraintLayout) ViewFinder.findView(R.id.guide_5, rootView);
                                if (guide5 != null) {
                                    // The two backgrounds must be ImageViews, and the two tips
                                    // views below must be AppCompatImageViews.
                                    id = R.id.ivBackground;
                                    ImageView ivBackground = (ImageView) ViewFinder.findView(R.id.ivBackground, rootView);
                                    if (ivBackground != null) {
                                        id = R.id.ivBackground1;
                                        ImageView ivBackground1 = (ImageView) ViewFinder.findView(R.id.ivBackground1, rootView);
                                        if (ivBackground1 != null) {
                                            id = R.id.ivTips;
                                            AppCompatImageView ivTips = (AppCompatImageView) ViewFinder.findView(R.id.ivTips, rootView);
                                            if (ivTips != null) {
                                                id = R.id.ivTips2;
                                                AppCompatImageView ivTips2 = (AppCompatImageView) ViewFinder.findView(R.id.ivTips2, rootView);
                                                if (ivTips2 != null) {
                                                    // layoutContainer is required as a ConstraintLayout
                                                    // and is not kept.
                                                    id = R.id.layoutContainer;
                                                    ConstraintLayout layoutContainer = (ConstraintLayout) ViewFinder.findView(R.id.layoutContainer, rootView);
                                                    if (layoutContainer != null) {
                                                        // point_1 through point_5 must each be a
                                                        // RoundImageView. Removing any of them from the
                                                        // layout breaks bind although no field uses them.
                                                        id = R.id.point_1;
                                                        RoundImageView point1 = (RoundImageView) ViewFinder.findView(R.id.point_1, rootView);
                                                        if (point1 != null) {
                                                            id = R.id.point_2;
                                                            RoundImageView point2 = (RoundImageView) ViewFinder.findView(R.id.point_2, rootView);
                                                            if (point2 != null) {
                                                                id = R.id.point_3;
                                                                RoundImageView point3 = (RoundImageView) ViewFinder.findView(R.id.point_3, rootView);
                                                                if (point3 != null) {
                                                                    id = R.id.point_4;
                                                                    RoundImageView point4 = (RoundImageView) ViewFinder.findView(R.id.point_4, rootView);
                                                                    if (point4 != null) {
                                                                        id = R.id.point_5;
                                                                        RoundImageView point5 = (RoundImageView) ViewFinder.findView(R.id.point_5, rootView);
                                                                        if (point5 != null) {
                                                                            // step_1 is checked as a ConstraintLayout only.
                                                                            id = R.id.step_1;
                                                                            ConstraintLayout step1 = (ConstraintLayout) ViewFinder.findView(R.id.step_1, rootView);
                                                                            if (step1 != null) {
                                                                                // textContainer1 through textContainer4 must each be
                                                                                // a TypeFaceTextView and are not stored.
                                                                                id = R.id.textContainer1;
                                                                                TypeFaceTextView textContainer1 = (TypeFaceTextView) ViewFinder.findView(R.id.textContainer1, rootView);
                                                                                if (textContainer1 != null) {
                                                                                    id = R.id.textContainer2;
                                                                                    TypeFaceTextView textContainer2 = (TypeFaceTextView) ViewFinder.findView(R.id.textContainer2, rootView);
                                                                                    if (textContainer2 != null) {
                                                                                        id = R.id.textContainer3;
                                                                                        TypeFaceTextView textContainer3 = (TypeFaceTextView) ViewFinder.findView(R.id.textContainer3, rootView);
                                                                                        if (textContainer3 != null) {
                                                                                            id = R.id.textContainer4;
                                                                                            TypeFaceTextView textContainer4 = (TypeFaceTextView) ViewFinder.findView(R.id.textContainer4, rootView);
                                                                                            if (textContainer4 != null) {
                                                                                                // viewBorder is the only child kept, and it becomes
                                                                                                // guideView.
                                                                                                id = R.id.viewBorder;
                                                                                                View viewBorder = ViewFinder.findView(R.id.viewBorder, rootView);
                                                                                                if (viewBorder != null) {
                                                                                                    // The root cast happens only here, so a root of the
                                                                                                    // wrong type is reported only when all twenty-two
                                                                                                    // children were found.
                                                                                                    return new DragGuideLayoutBinding((ConstraintLayout) rootView, viewBorder);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed null check falls through to this exit, with id still set to the missing
            // child.
            break missingId;
        }
        // getResourceName gives the package:id/name form of the missing child's id.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decodeString result followed by that resource name.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
