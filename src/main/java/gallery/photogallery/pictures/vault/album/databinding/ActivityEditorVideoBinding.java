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

import v2.ViewBinding;

public final class ActivityEditorVideoBinding implements ViewBinding {
    public final ConstraintLayout a;
    public final AppCompatImageView b;
    public final TypeFaceTextView c;
    public final FrameLayout d;
    public final LottieAnimationView e;
    public final ImageView f;
    public final ImageView g;
    public final FrameLayout h;
    public final FrameLayout i;
    public final View j;
    public final AppCompatTextView k;
    public final AppCompatImageView l;
    public final AppCompatImageView m;
    public final RecyclerView n;
    public final InsightRangeSeekBar o;
    public final InsightRangeSeekLayout p;
    public final SurfaceView q;
    public final AppCompatTextView r;

    public ActivityEditorVideoBinding(ConstraintLayout a, AppCompatImageView b, TypeFaceTextView c, FrameLayout d, LottieAnimationView e, ImageView f, ImageView g, FrameLayout h, FrameLayout i, View j, AppCompatTextView k, AppCompatImageView l, AppCompatImageView m, RecyclerView n, InsightRangeSeekBar o, InsightRangeSeekLayout p, SurfaceView q, AppCompatTextView r) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
    }
    
    @Override
    public final View getRoot() {
        return a;
    }
    
    public static ActivityEditorVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    public static ActivityEditorVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558446, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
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
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decodeString("", "").concat(missingId));
    }
}
