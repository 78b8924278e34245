/*
 * Binds the dialog_video_speed layout into typed fields, so callers reach a separator, an icon,
 * five speed labels and a VideoSpeedSlider without repeated lookups. Both inflate overloads build
 * the view tree and hand its root to bind. bind looks up each required child in a fixed order and
 * either builds the binding or throws, naming the first child it could not find. Every field is
 * final and set once by the constructor, so one binding describes one inflated tree for its whole
 * life.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.VideoSpeedSlider;

import androidx.viewbinding.ViewBinding;

public final class DialogVideoSpeedBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts the view it was given to ConstraintLayout, so this
     * is that same object.
     */
    public final ConstraintLayout rootView;

    public final View separatorView;

    public final ImageView iconImage;

    /**
     * The five label fields take, in order, the views under tv_speed_label_0, tv_speed_label_0_5,
     * tv_speed_label_1, tv_speed_label_1_5 and tv_speed_label_2. Follow this mapping through bind
     * when editing the layout.
     */
    public final TypeFaceTextView speedLabelSlow;

    public final TypeFaceTextView speedLabelNormal;

    public final TypeFaceTextView speedLabelFast;

    public final TypeFaceTextView speedLabelFaster;

    public final TypeFaceTextView speedLabelFastest;

    public final VideoSpeedSlider speedSlider;

    /**
     * Stores references only and checks nothing for null; bind is the path that guarantees every
     * argument was found.
     */
    public DialogVideoSpeedBinding(ConstraintLayout rootView, View separatorView,
            ImageView iconImage, TypeFaceTextView speedLabelSlow,
            TypeFaceTextView speedLabelNormal, TypeFaceTextView speedLabelFast,
            TypeFaceTextView speedLabelFaster, TypeFaceTextView speedLabelFastest,
            VideoSpeedSlider speedSlider) {
        this.rootView = rootView;
        this.separatorView = separatorView;
        this.iconImage = iconImage;
        this.speedLabelSlow = speedLabelSlow;
        this.speedLabelNormal = speedLabelNormal;
        this.speedLabelFast = speedLabelFast;
        this.speedLabelFaster = speedLabelFaster;
        this.speedLabelFastest = speedLabelFastest;
        this.speedSlider = speedSlider;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
     * a container.
     */
    public static DialogVideoSpeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogVideoSpeedBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater with attach set to false, so layout params come from the
        // parent without adding the view. Adding is then done explicitly below. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_video_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogVideoSpeedBinding bind(View rootView) {
        // Each step sets id before its lookup, so when a lookup returns null, id still names that
        // child for the exception below.
        int id;
        missingId: {
            id = R.id.separator_view;
            View separatorView = ViewFinder.findView(R.id.separator_view, rootView);
            if (separatorView != null) {
                id = R.id.iv_icon;
                ImageView iconImage = (ImageView) ViewFinder.findView(R.id.iv_icon, rootView);
                if (iconImage != null) {
                    // sv_scroll must exist and be a HorizontalScrollView even though the binding
                    // does not keep it; removing it from the layout makes bind throw.
                    id = R.id.sv_scroll;
                    HorizontalScrollView svScroll = (HorizontalScrollView) ViewFinder.findView(R.id.sv_scroll, rootView);
                    if (svScroll != null) {
                        id = R.id.tv_speed_label_0;
                        // Each lookup casts to the class the layout must declare. A view of
                        // another class under the same id throws ClassCastException instead of the
                        // NullPointerException below.
                        TypeFaceTextView speedLabelSlow = (TypeFaceTextView) ViewFinder.findView(R.id.tv_speed_label_0, rootView);
                        if (speedLabelSlow != null) {
                            id = R.id.tv_speed_label_0_5;
                            TypeFaceTextView speedLabelNormal = (TypeFaceTextView) ViewFinder.findView(R.id.tv_speed_label_0_5, rootView);
                            if (speedLabelNormal != null) {
                                id = R.id.tv_speed_label_1;
                                TypeFaceTextView speedLabelFast = (TypeFaceTextView) ViewFinder.findView(R.id.tv_speed_label_1, rootView);
                                if (speedLabelFast != null) {
                                    id = R.id.tv_speed_label_1_5;
                                    TypeFaceTextView speedLabelFaster = (TypeFaceTextView) ViewFinder.findView(R.id.tv_speed_label_1_5, rootView);
                                    if (speedLabelFaster != null) {
                                        id = R.id.tv_speed_label_2;
                                        TypeFaceTextView speedLabelFastest = (TypeFaceTextView) ViewFinder.findView(R.id.tv_speed_label_2, rootView);
                                        if (speedLabelFastest != null) {
                                            // tv_title is likewise required only for this check
                                            // and is not stored.
                                            id = R.id.tv_title;
                                            TextView tvTitle = (TextView) ViewFinder.findView(R.id.tv_title, rootView);
                                            if (tvTitle != null) {
                                                id = R.id.video_speed_slider;
                                                VideoSpeedSlider speedSlider = (VideoSpeedSlider) ViewFinder.findView(R.id.video_speed_slider, rootView);
                                                if (speedSlider != null) {
                                                    // Reached only when all ten lookups succeed. The
                                                    // root is cast here, so a root that is not a
                                                    // ConstraintLayout fails only after every child was
                                                    // found.
                                                    return new DialogVideoSpeedBinding((ConstraintLayout) rootView, separatorView, iconImage, speedLabelSlow, speedLabelNormal, speedLabelFast, speedLabelFaster, speedLabelFastest, speedSlider);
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
            // Any failed null check skips the return and falls through to this exit, leaving the
            // labeled block with id set to the missing child.
            break missingId;
        }
        // getResourceName turns the numeric id into its full package:id/name form, so a missing
        // iv_icon gives a name ending in id/iv_icon.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the decodeString result followed by that resource name, and the exception
        // goes straight to the caller of bind or inflate.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(resourceName));
    }
}
