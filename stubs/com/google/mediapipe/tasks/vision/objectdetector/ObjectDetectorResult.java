// Stand-in for MediaPipe's ObjectDetectorResult (MediaPipe Tasks is not served here).
package com.google.mediapipe.tasks.vision.objectdetector;

import com.google.mediapipe.tasks.components.containers.Detection;

import java.util.List;

public final class ObjectDetectorResult {
    private final long timestampMs;
    private final List<Detection> detections;

    ObjectDetectorResult(long timestampMs, List<Detection> detections) {
        this.timestampMs = timestampMs;
        this.detections = detections;
    }

    public long timestampMs() {
        return timestampMs;
    }

    public List<Detection> detections() {
        return detections;
    }
}
