// Stand-in for MediaPipe's ImageProcessingOptions (MediaPipe Tasks is not served here).
package com.google.mediapipe.tasks.vision.core;

/**
 * Unlike MediaPipe's options, these hold no region of interest, only the rotation.
 */
public final class ImageProcessingOptions {
    private final int rotationDegrees;

    private ImageProcessingOptions(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int rotationDegrees() {
        return rotationDegrees;
    }

    public static final class Builder {
        private int rotationDegrees;

        public Builder setRotationDegrees(int rotationDegrees) {
            if (rotationDegrees % 90 != 0) {
                throw new IllegalArgumentException("Expected rotation to be a multiple of 90°.");
            }
            this.rotationDegrees = rotationDegrees;
            return this;
        }

        public ImageProcessingOptions build() {
            return new ImageProcessingOptions(rotationDegrees);
        }
    }
}
