/*
 * Maps a video file path to a Triple of duration and output width and height, using Android's
 * MediaMetadataRetriever and a target box fixed at construction. The reported dimensions are
 * swapped for rotated videos and then passed to ImageUtils.computeEvenSize with the box. Any
 * exception yields (0, -1, -1).
 */
package gallery.photogallery.pictures.vault.album.viewmodel;

import functions.ActionCallback;

import kotlin.Triple;

public final class VideoMetadataFunction implements ActionCallback {
    public final MediumPreviewViewModel model;
    public final int width;
    public final int height;

    public VideoMetadataFunction(MediumPreviewViewModel viewModel, int w, int h) {
        model = viewModel;
        width = w;
        height = h;
    }
    @Override
    public final Object apply(Object obj) {
        int w = width;
        int h = height;
        String path =(String) obj;
        model.getClass();
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
             retriever.setDataSource(path);
            // A missing or non-numeric duration makes parsing throw, which leads to the fallback
            // triple.
            long duration = Long.parseLong(retriever.extractMetadata(
                    android.media.MediaMetadataRetriever.METADATA_KEY_DURATION));
            // A missing width or height stays 0 and is still passed on to the size computation.
            int videoHeight = 0;
            String widthText = retriever.extractMetadata(
                    android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int videoWidth = widthText != null ? Integer.parseInt(widthText) : 0;
            String heightText = retriever.extractMetadata(
                    android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (heightText != null) videoHeight = Integer.parseInt(heightText);
            String rotationText = retriever.extractMetadata(
                    android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A 1920×1080 video with rotation 90 becomes Size(1080, 1920); rotations 0 and 180
            // keep the order.
            float rotation = rotationText != null ? Float.parseFloat(rotationText) : 0.0F;
            // rotated videos swap width and height
            android.util.Size size = (rotation == 90.0F || rotation == 270.0F)
                    ? new android.util.Size(videoHeight, videoWidth)
                    : new android.util.Size(videoWidth, videoHeight);

            android.util.Size finalSize =
                    gallery.photogallery.pictures.vault.album.utils.ImageUtils
                            .computeEvenSize(size.getWidth(), size.getHeight(), w, h);
            return new Triple<>(duration, finalSize.getWidth(), finalSize.getHeight());
        } catch (Exception e) {
            // Any exception, such as an unreadable path or bad metadata text, returns duration 0
            // with both sizes set to -1.
            return new Triple<>(0L, -1, -1);
        }
    }
}
