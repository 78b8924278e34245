/*
 * Binds custom_exo_player_view, whose views are inflated straight into a caller-supplied parent
 * instead of under a root of their own. inflate therefore requires a parent, adds the layout's
 * views to it, and binds against the parent itself, so getRoot returns that parent. bind requires
 * ten ids, stops at the first one missing with a NullPointerException carrying its resource name,
 * and stores four of the found views.
 */
package gallery.photogallery.pictures.vault.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.SubtitleView;

import com.selvovan.util.ViewFinder;

import gallery.photogallery.pictures.vault.album.R;
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper;
import gallery.photogallery.pictures.vault.album.activity.story.player.UpdateBitmapImageView;

import androidx.viewbinding.ViewBinding;

public final class CustomExoPlayerViewBinding implements ViewBinding {

    /**
     * Typed as a plain View because it is the parent the layout was inflated into, not a root
     * created by this layout.
     */
    @NonNull
    public final View rootView;

    /**
     * Holds the AspectRatioFrameLayout from R.id.exo_content_frame, stored under its FrameLayout
     * supertype.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * frameLayout holds R.id.exo_overlay and overlayView holds R.id.exo_controller; these follow
     * the constructor's parameter order rather than the field names.
     */
    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final View overlayView;

    @NonNull
    public final View shutterView;

    /**
     * Arguments arrive as content frame, overlay view, frame layout, shutter; bind passes
     * exo_content_frame, exo_controller, exo_overlay and exo_shutter in that order.
     */
    public CustomExoPlayerViewBinding(@NonNull View rootView, @NonNull FrameLayout contentFrame,
            @NonNull View overlayView, @NonNull FrameLayout frameLayout,
            @NonNull View shutterView) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.frameLayout = frameLayout;
        this.overlayView = overlayView;
        this.shutterView = shutterView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomExoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // Without a parent there is nothing to inflate into, so this throws before any inflation.
        if (parent == null) {
            throw new NullPointerException(CommonHelper.decode("", ""));
        }
        // The two-argument inflate with a non-null root attaches the inflated content to parent,
        // which is why bind then searches from parent.
        inflater.inflate(R.layout.custom_exo_player_view, parent);
        return bind(parent);
    }

    @NonNull
    public static CustomExoPlayerViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // ad_overlay, exo_ad_overlay, exo_buffering, exo_error_message, exo_image and
            // exo_subtitles are required here but are not stored.
            id = R.id.ad_overlay;
            FrameLayout adOverlay = ViewFinder.findView(id, rootView);
            if (adOverlay == null) {
                break missingId;
            }

            id = R.id.exo_ad_overlay;
            ImageView exoAdOverlay = ViewFinder.findView(id, rootView);
            if (exoAdOverlay == null) {
                break missingId;
            }

            id = R.id.exo_buffering;
            ProgressBar exoBuffering = ViewFinder.findView(id, rootView);
            if (exoBuffering == null) {
                break missingId;
            }

            id = R.id.exo_content_frame;
            AspectRatioFrameLayout exoContentFrame = ViewFinder.findView(id, rootView);
            if (exoContentFrame == null) {
                break missingId;
            }

            id = R.id.exo_controller;
            View exoController = ViewFinder.findView(id, rootView);
            if (exoController == null) {
                break missingId;
            }

            id = R.id.exo_error_message;
            TextView exoErrorMessage = ViewFinder.findView(id, rootView);
            if (exoErrorMessage == null) {
                break missingId;
            }

            id = R.id.exo_image;
            UpdateBitmapImageView exoImage = ViewFinder.findView(id, rootView);
            if (exoImage == null) {
                break missingId;
            }

            id = R.id.exo_overlay;
            FrameLayout exoOverlay = ViewFinder.findView(id, rootView);
            if (exoOverlay == null) {
                break missingId;
            }

            id = R.id.exo_shutter;
            View exoShutter = ViewFinder.findView(id, rootView);
            if (exoShutter == null) {
                break missingId;
            }

            id = R.id.exo_subtitles;
            SubtitleView exoSubtitles = ViewFinder.findView(id, rootView);
            if (exoSubtitles == null) {
                break missingId;
            }

            // rootView is passed on without a cast, so any View type is accepted as the root.
            return new CustomExoPlayerViewBinding(rootView, exoContentFrame, exoController, exoOverlay,
                    exoShutter);
        }
        // Reached only through a break, so id holds the first missing id, and the message ends
        // with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(CommonHelper.decode("", "")
                .concat(missingId));
    }
}
