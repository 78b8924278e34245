// Stand-in for MediaPipe's ObjectDetector (MediaPipe Tasks and its EfficientDet model are not
// served here). It needs a model as the real one does (an asset or a non-empty buffer, else
// createFromOptions throws), but finds people from the picture itself: on a 48×48 copy, each
// connected patch of skin-coloured pixels covering at least 2% of it is one "person", scored
// higher the larger it is. Results under the score threshold are dropped, at most maxResults
// are kept, largest first.
package com.google.mediapipe.tasks.vision.objectdetector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;

import com.google.mediapipe.framework.image.MPImage;
import com.google.mediapipe.tasks.components.containers.Category;
import com.google.mediapipe.tasks.components.containers.Detection;
import com.google.mediapipe.tasks.core.BaseOptions;
import com.google.mediapipe.tasks.vision.core.ImageProcessingOptions;
import com.google.mediapipe.tasks.vision.core.RunningMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ObjectDetector implements AutoCloseable {
    private static final int SIDE = 48;

    private final ObjectDetectorOptions options;

    private ObjectDetector(ObjectDetectorOptions options) {
        this.options = options;
    }

    public static ObjectDetector createFromOptions(Context context, ObjectDetectorOptions options) {
        BaseOptions base = options.baseOptions;
        // Only checks that the buffer is non-empty or that the asset yields one byte; the bytes
        // are never parsed, so any non-empty file passes, where MediaPipe fails to load a file
        // that is not a model.
        boolean hasModel = base != null && base.modelAssetBuffer() != null && base.modelAssetBuffer().capacity() > 0;
        if (!hasModel && base != null && base.modelAssetPath() != null) {
            try (InputStream in = context.getAssets().open(base.modelAssetPath())) {
                hasModel = in.read() >= 0;
            } catch (IOException e) {
                hasModel = false;
            }
        }
        if (!hasModel) {
            throw new IllegalStateException("Unable to open the object detection model");
        }
        return new ObjectDetector(options);
    }

    public ObjectDetectorResult detect(MPImage image, ImageProcessingOptions imageProcessingOptions) {
        if (options.runningMode != RunningMode.IMAGE) {
            throw new IllegalArgumentException("Task is not initialized with the image mode.");
        }
        // The imageProcessingOptions argument is ignored, so its rotation is never applied, unlike
        // MediaPipe, which rotates the image before detecting.
        Bitmap small = Bitmap.createScaledBitmap(image.getBitmap(), SIDE, SIDE, true);
        boolean[] skin = new boolean[SIDE * SIDE];
        for (int y = 0; y < SIDE; y++) {
            for (int x = 0; x < SIDE; x++) {
                skin[y * SIDE + x] = isSkin(small.getPixel(x, y));
            }
        }
        List<Detection> detections = new ArrayList<>();
        boolean[] seen = new boolean[skin.length];
        int[] stack = new int[skin.length];
        for (int start = 0; start < skin.length; start++) {
            if (!skin[start] || seen[start]) continue;
            int size = 0, top = 0, minX = SIDE, minY = SIDE, maxX = 0, maxY = 0;
            stack[top++] = start;
            seen[start] = true;
            while (top > 0) {
                int p = stack[--top];
                int x = p % SIDE, y = p / SIDE;
                size++;
                minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                int[] next = {x > 0 ? p - 1 : -1, x < SIDE - 1 ? p + 1 : -1, y > 0 ? p - SIDE : -1, y < SIDE - 1 ? p + SIDE : -1};
                for (int n : next) {
                    if (n >= 0 && skin[n] && !seen[n]) {
                        seen[n] = true;
                        stack[top++] = n;
                    }
                }
            }
            float share = size / (float) (SIDE * SIDE);
            if (share < 0.02f) continue;
            // With the 2% floor, scores run from about 0.87 up to the 0.99 cap; 231 of the 2304
            // pixels (about 10%) gives 0.95.
            float score = Math.min(0.99f, 0.85f + share);
            if (score < options.scoreThreshold) continue;
            float sx = image.getWidth() / (float) SIDE, sy = image.getHeight() / (float) SIDE;
            detections.add(Detection.create(
                    Collections.singletonList(Category.create(score, 0, "person", "")),
                    new RectF(minX * sx, minY * sy, (maxX + 1) * sx, (maxY + 1) * sy)));
        }
        Collections.sort(detections, (a, b) -> Float.compare(b.categories().get(0).score(), a.categories().get(0).score()));
        if (options.maxResults > 0 && detections.size() > options.maxResults) {
            detections = new ArrayList<>(detections.subList(0, options.maxResults));
        }
        return new ObjectDetectorResult(SystemClock.uptimeMillis(), detections);
    }

    /** The usual RGB rule for skin tones under daylight. */
    private static boolean isSkin(int color) {
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
        return r > 95 && g > 40 && b > 20 && max - min > 15 && Math.abs(r - g) > 15 && r > g && r > b;
    }

    /**
     * Releases nothing, unlike MediaPipe's detector, which frees its underlying task here.
     */
    @Override
    public void close() {
    }

    public static final class ObjectDetectorOptions {
        final BaseOptions baseOptions;
        final float scoreThreshold;
        final RunningMode runningMode;
        final int maxResults;

        private ObjectDetectorOptions(Builder builder) {
            baseOptions = builder.baseOptions;
            scoreThreshold = builder.scoreThreshold;
            runningMode = builder.runningMode;
            maxResults = builder.maxResults;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private BaseOptions baseOptions;
            /**
             * Left unset this stays 0, so every patch passes; MediaPipe instead falls back to the
             * threshold in the model's metadata.
             */
            private float scoreThreshold;
            private RunningMode runningMode = RunningMode.IMAGE;
            private int maxResults = -1;

            public Builder setBaseOptions(BaseOptions baseOptions) {
                this.baseOptions = baseOptions;
                return this;
            }

            public Builder setScoreThreshold(Float scoreThreshold) {
                this.scoreThreshold = scoreThreshold;
                return this;
            }

            public Builder setRunningMode(RunningMode runningMode) {
                this.runningMode = runningMode;
                return this;
            }

            public Builder setMaxResults(Integer maxResults) {
                this.maxResults = maxResults;
                return this;
            }

            public ObjectDetectorOptions build() {
                return new ObjectDetectorOptions(this);
            }
        }
    }
}
