/*
 * Holds MediaPipe detector results with inference time, input image size and rotation.
 */
package app.detect2

import com.google.mediapipe.tasks.vision.objectdetector.ObjectDetectorResult

data class ResultBundle(
    val results: List<ObjectDetectorResult>,
    val inferenceTime: Long,
    val inputImageHeight: Int,
    val inputImageWidth: Int,
    val inputImageRotation: Int = 0,
)
