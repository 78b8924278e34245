// Stand-in for ML Kit's default ImageLabelerOptions (ML Kit is not served here).
package com.google.mlkit.vision.label.defaults;

public class ImageLabelerOptions {
    public static final ImageLabelerOptions DEFAULT_OPTIONS = new Builder().build();

    private final float confidenceThreshold;

    private ImageLabelerOptions(float confidenceThreshold) {
        this.confidenceThreshold = confidenceThreshold;
    }

    public float getConfidenceThreshold() {
        return confidenceThreshold;
    }

    public static class Builder {
        private float confidenceThreshold = 0.5f;

        public Builder setConfidenceThreshold(float confidenceThreshold) {
            if (!(confidenceThreshold >= 0f && confidenceThreshold <= 1f)) {
                throw new IllegalArgumentException("Confidence Threshold should be in range [0.0f, 1.0f].");
            }
            this.confidenceThreshold = confidenceThreshold;
            return this;
        }

        public ImageLabelerOptions build() {
            return new ImageLabelerOptions(confidenceThreshold);
        }
    }
}
