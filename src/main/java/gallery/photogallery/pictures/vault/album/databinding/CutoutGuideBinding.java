/*
 * Binds cutout_guide: a ConstraintLayout root with a camera SurfaceView, a paging view with a dot
 * indicator, a hint row, a bottom frame, a card and a close button. Both inflate overloads end in
 * bind, which requires eight ids in a fixed order and stores every view it finds. The first
 * missing id ends bind with a NullPointerException carrying its resource name. Each field is
 * assigned once in the constructor.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvovan.util.ViewFinder;
import com.ga.editor.basecommon.widget.TypeFaceTextView;
import com.ga.editor.basecommon.widget.viewpager.MyCutOutViewPage;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.widget.DotIndicator;
import jallavan.cleaner.framework.widget.RadiusCardView;

import androidx.viewbinding.ViewBinding;

public final class CutoutGuideBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the RadiusCardView found under R.id.ly_item.
     */
    @NonNull
    public final RadiusCardView cardView;

    @NonNull
    public final SurfaceView cameraSurface;

    /**
     * Holds the view found under R.id.view_pager.
     */
    @NonNull
    public final MyCutOutViewPage cutOutPager;

    @NonNull
    public final DotIndicator dotIndicator;

    /**
     * Holds the view found under R.id.fl_bottom.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * hintLayout and hintText hold R.id.shot_hint_layout and R.id.shot_hint_tv.
     */
    @NonNull
    public final LinearLayout hintLayout;

    @NonNull
    public final TypeFaceTextView hintText;

    @NonNull
    public final ImageView btnClose;

    /**
     * Parameter order follows bind's lookup order rather than field order: indicator, bottom
     * frame, card, hint layout, hint text, surface, pager, close button.
     */
    public CutoutGuideBinding(@NonNull ConstraintLayout rootView,
            @NonNull DotIndicator dotIndicator, @NonNull FrameLayout frameLayout,
            @NonNull RadiusCardView cardView, @NonNull LinearLayout hintLayout,
            @NonNull TypeFaceTextView hintText, @NonNull SurfaceView cameraSurface,
            @NonNull MyCutOutViewPage cutOutPager, @NonNull ImageView btnClose) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.cameraSurface = cameraSurface;
        this.cutOutPager = cutOutPager;
        this.dotIndicator = dotIndicator;
        this.frameLayout = frameLayout;
        this.hintLayout = hintLayout;
        this.hintText = hintText;
        this.btnClose = btnClose;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CutoutGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CutoutGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; it is attached separately below so the root is
        // added at most once.
        View root = inflater.inflate(R.layout.cutout_guide, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CutoutGuideBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // Lookup order decides which id is reported when several are missing. For example, if
            // both fl_bottom and btn_close are absent, the message names fl_bottom, because it is
            // checked earlier.
            id = R.id.dot_indicator;
            DotIndicator dotIndicator = ViewFinder.findView(id, rootView);
            if (dotIndicator == null) {
                break missingId;
            }

            id = R.id.fl_bottom;
            FrameLayout flBottom = ViewFinder.findView(id, rootView);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.ly_item;
            RadiusCardView cardView = ViewFinder.findView(id, rootView);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.shot_hint_layout;
            LinearLayout shotHintLayout = ViewFinder.findView(id, rootView);
            if (shotHintLayout == null) {
                break missingId;
            }

            id = R.id.shot_hint_tv;
            TypeFaceTextView shotHintTv = ViewFinder.findView(id, rootView);
            if (shotHintTv == null) {
                break missingId;
            }

            id = R.id.surface_view_camera;
            SurfaceView surfaceViewCamera = ViewFinder.findView(id, rootView);
            if (surfaceViewCamera == null) {
                break missingId;
            }

            id = R.id.view_pager;
            MyCutOutViewPage viewPager = ViewFinder.findView(id, rootView);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.btn_close;
            ImageView btnClose = ViewFinder.findView(id, rootView);
            if (btnClose == null) {
                break missingId;
            }

            // The root is cast only after all eight lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new CutoutGuideBinding((ConstraintLayout) rootView, dotIndicator, flBottom,
                    cardView, shotHintLayout, shotHintTv, surfaceViewCamera, viewPager, btnClose);
        }
        // Reached only through a break, so id holds the first missing id, and the message ends
        // with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decode("", "")
                .concat(missingId));
    }
}
