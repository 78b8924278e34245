/*
 * Turns the inflated video editor layout into one object of typed view references, so callers
 * don't repeat id lookups. The usual path is inflate, which inflates a fixed layout resource and
 * passes its root to bind. bind can also be called on a root inflated elsewhere. bind looks up
 * every expected child by id in a fixed order and builds the binding only when all lookups return
 * a view; the first miss leaves the chain and throws a NullPointerException naming that resource.
 * Fields are final and set once in the constructor, so a binding reflects one inflated tree for
 * its whole lifetime.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.seekbar.insight.InsightRangeSeekBar;
import com.ga.editor.basecommon.widget.seekbar.insight.InsightRangeSeekLayout;

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;

import androidx.viewbinding.ViewBinding;

/**
 * Holds references only: it never creates, attaches or releases views, and callers read the public
 * final fields directly.
 */
public final class ActivityEditorVideoBinding implements ViewBinding {
    /**
     * The layout root that bind casts to ConstraintLayout; getRoot returns this same view.
     */
    public final ConstraintLayout rootView;
    /**
     * bind fills this from its second lookup, not its first, even though both lookups expect an
     * AppCompatImageView, so check the constructor argument position before renaming ids.
     */
    public final AppCompatImageView backButton;
    public final TypeFaceTextView titleText;
    public final FrameLayout previewContainer;
    public final LottieAnimationView loadingAnimation;
    public final ImageView playButton;
    public final ImageView pauseButton;
    public final FrameLayout trimContainer;
    /**
     * Receives the FrameLayout that bind keeps in the local flRangeSeekContainer, so this field
     * and that local name don't match.
     */
    public final FrameLayout thumbnailContainer;
    public final View divider;
    /**
     * Receives the view bind keeps in the local tvTrimSelected; match fields to lookups by
     * constructor argument position, not by name.
     */
    public final AppCompatTextView durationText;
    public final AppCompatImageView saveButton;
    public final AppCompatImageView shareButton;
    public final RecyclerView thumbnailList;
    public final InsightRangeSeekBar rangeSeekBar;
    public final InsightRangeSeekLayout rangeSeekLayout;
    public final SurfaceView videoSurface;
    public final AppCompatTextView timeText;

    /**
     * Stores each argument in declaration order with no null checks. Only bind guarantees non-null
     * views, so code that calls this directly must supply every view itself.
     */
    public ActivityEditorVideoBinding(ConstraintLayout rootView, AppCompatImageView backButton, TypeFaceTextView titleText, FrameLayout previewContainer, LottieAnimationView loadingAnimation, ImageView playButton, ImageView pauseButton, FrameLayout trimContainer, FrameLayout thumbnailContainer, View divider, AppCompatTextView durationText, AppCompatImageView saveButton, AppCompatImageView shareButton, RecyclerView thumbnailList, InsightRangeSeekBar rangeSeekBar, InsightRangeSeekLayout rangeSeekLayout, SurfaceView videoSurface, AppCompatTextView timeText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.previewContainer = previewContainer;
        this.loadingAnimation = loadingAnimation;
        this.playButton = playButton;
        this.pauseButton = pauseButton;
        this.trimContainer = trimContainer;
        this.thumbnailContainer = thumbnailContainer;
        this.divider = divider;
        this.durationText = durationText;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.thumbnailList = thumbnailList;
        this.rangeSeekBar = rangeSeekBar;
        this.rangeSeekLayout = rangeSeekLayout;
        this.videoSurface = videoSurface;
        this.timeText = timeText;
    }
    
    /**
     * Meets the ViewBinding contract by handing back the root of the inflated tree, which is the
     * view to place in a window or parent.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
    
    /**
     * Inflates with no parent, so the root's XML layout parameters are not resolved against any
     * container until the caller attaches it.
     */
    public static ActivityEditorVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    /**
     * Always inflates with attachToRoot false and adds the view by hand. That way bind gets the
     * layout's own root instead of the parent that LayoutInflater returns when attaching. Passing
     * parent even when not attaching still lets layout parameters be generated for that parent
     * type. If attachToParent is true, parent must be non-null for addView to work.
     */
    public static ActivityEditorVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558446, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * Each step stores the id in id before searching. Whichever step fails, id still holds the id
     * that wasn't found when control falls out of the nested ifs. For example, if the first two of
     * the 22 lookups succeed and the third returns null, id is 2131362390 at the throw, and the
     * message names that resource.
     */
    public static ActivityEditorVideoBinding bind(View rootView) {
        int id;
        
        id = 2131362008;
        AppCompatImageView ivBack = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
        if (ivBack != null) {
            id = 2131362382;
            AppCompatImageView ivBack1 = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivBack1 != null) {
                id = 2131362390;
                TypeFaceTextView tvTitle = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                if (tvTitle != null) {
                    id = 2131363100;
                    FrameLayout flVideoContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                    if (flVideoContainer != null) {
                        id = 2131363134;
                        LottieAnimationView lottieLoading = (LottieAnimationView) ViewFinder.findChildViewById(id, rootView);
                        if (lottieLoading != null) {
                            id = 2131363710;
                            LinearLayout llControls = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
                            if (llControls != null) {
                                id = 2131363712;
                                ImageView ivPlay = (ImageView) ViewFinder.findChildViewById(id, rootView);
                                if (ivPlay != null) {
                                    id = 2131363713;
                                    ImageView ivPause = (ImageView) ViewFinder.findChildViewById(id, rootView);
                                    if (ivPause != null) {
                                        id = 2131363858;
                                        ConstraintLayout clLoading = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
                                        if (clLoading != null) {
                                            id = 2131363860;
                                            FrameLayout flTrimContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                                            if (flTrimContainer != null) {
                                                id = 2131363861;
                                                TypeFaceTextView tvProgressText = (TypeFaceTextView) ViewFinder.findChildViewById(id, rootView);
                                                if (tvProgressText != null) {
                                                    id = 2131364296;
                                                    FrameLayout flRangeSeekContainer = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
                                                    if (flRangeSeekContainer != null) {
                                                        id = 2131364297;
                                                        View vThumbnailDivider = ViewFinder.findChildViewById(id, rootView);
                                                        if (vThumbnailDivider != null) {
                                                            id = 2131364298;
                                                            AppCompatTextView tvTrimSelected = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                            if (tvTrimSelected != null) {
                                                                id = 2131364305;
                                                                AppCompatImageView ivSave = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                                                                if (ivSave != null) {
                                                                    id = 2131364307;
                                                                    AppCompatImageView ivShare = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
                                                                    if (ivShare != null) {
                                                                        id = 2131364308;
                                                                        RecyclerView rvThumbnails = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
                                                                        if (rvThumbnails != null) {
                                                                            id = 2131364309;
                                                                            InsightRangeSeekBar seekRange = (InsightRangeSeekBar) ViewFinder.findChildViewById(id, rootView);
                                                                            if (seekRange != null) {
                                                                                id = 2131364311;
                                                                                InsightRangeSeekLayout seekRangeLayout = (InsightRangeSeekLayout) ViewFinder.findChildViewById(id, rootView);
                                                                                if (seekRangeLayout != null) {
                                                                                    id = 2131364313;
                                                                                    SurfaceView svVideoPlayer = (SurfaceView) ViewFinder.findChildViewById(id, rootView);
                                                                                    if (svVideoPlayer != null) {
                                                                                        id = 2131364314;
                                                                                        AppCompatTextView tvStart = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                        if (tvStart != null) {
                                                                                            id = 2131364315;
                                                                                            AppCompatTextView tvTime = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
                                                                                            if (tvTime != null) {
                                                                                                // The root is cast without a type check, so a layout
                                                                                                // whose root isn't a ConstraintLayout fails here
                                                                                                // with ClassCastException even though every child
                                                                                                // was found. Arguments follow field order rather
                                                                                                // than lookup order: flRangeSeekContainer lands in
                                                                                                // thumbnailContainer, and tvTrimSelected lands in
                                                                                                // durationText.
                                                                                                return new ActivityEditorVideoBinding(
                                                                                                        (ConstraintLayout) rootView,
                                                                                                        ivBack1, tvTitle, flVideoContainer, lottieLoading, ivPlay, ivPause,
                                                                                                        flTrimContainer, flRangeSeekContainer, vThumbnailDivider,
                                                                                                        tvTrimSelected, ivSave, ivShare, rvThumbnails, seekRange,
                                                                                                        seekRangeLayout, svVideoPlayer, tvTime);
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
        // Reached only after some lookup returned null. getResourceName turns the remembered id
        // back into its resource name, and throws Resources.NotFoundException if the id is not a
        // known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the helper's decoded prefix joined with the resource name. The
        // NullPointerException stands for a required view missing from the layout, not for a null
        // argument.
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
