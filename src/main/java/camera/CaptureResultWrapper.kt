/*
 * Adapts stored values to CameraX's CameraCaptureResult. Each metadata getter delegates to a
 * wrapped capture result when one is present and otherwise reports UNKNOWN, and the timestamp
 * falls back to a stored value. Two constructors fill the same three fields with different kinds
 * of object: a capture result with its tag bundle, or a crop rect with its crop step. The getters'
 * casts fit only the first layout.
 */
package camera

import android.graphics.RectF
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.TagBundle
import com.lanbetec.photoeditor.step.CropStep

/**
 * Holds either a capture result with its tag bundle and a fallback timestamp,
 * or a crop rect with its crop step.
 */
class CaptureResultWrapper : CameraCaptureResult {
    /**
     * Holds either the wrapped CameraCaptureResult (or null) or a RectF, depending on which
     * constructor built the object.
     */
    @JvmField
    val metadata: Any?

    @JvmField
    val result: Any?

    @JvmField
    val timestamp: Long

    /**
     * A null capture result makes every metadata getter report UNKNOWN and makes getTimestamp use
     * the timestamp argument.
     */
    constructor(metadata: CameraCaptureResult?, result: TagBundle, timestamp: Long) {
        this.metadata = metadata
        this.result = result
        this.timestamp = timestamp
    }

    /**
     * Stores the crop rect in metadata and the crop step in result, reusing the fields the
     * capture-result constructor uses for other types.
     */
    constructor(timestamp: Long, cropRect: RectF?, cropStep: CropStep) {
        this.timestamp = timestamp
        this.metadata = cropRect
        this.result = cropStep
    }

    /**
     * Each of these state and mode getters requires metadata to be null or a CameraCaptureResult,
     * and returns the matching UNKNOWN value when it is null.
     */
    override fun getFlashState(): CameraCaptureMetaData.FlashState {
        val captureResult = metadata as CameraCaptureResult?
        return if (captureResult != null) captureResult.flashState else CameraCaptureMetaData.FlashState.UNKNOWN
    }

    override fun getAeState(): CameraCaptureMetaData.AeState {
        val captureResult = metadata as CameraCaptureResult?
        return if (captureResult != null) captureResult.aeState else CameraCaptureMetaData.AeState.UNKNOWN
    }

    override fun getAfMode(): CameraCaptureMetaData.AfMode {
        val captureResult = metadata as CameraCaptureResult?
        return if (captureResult != null) captureResult.afMode else CameraCaptureMetaData.AfMode.UNKNOWN
    }

    override fun getAeMode(): CameraCaptureMetaData.AeMode {
        val captureResult = metadata as CameraCaptureResult?
        return if (captureResult != null) captureResult.aeMode else CameraCaptureMetaData.AeMode.UNKNOWN
    }

    override fun getAwbMode(): CameraCaptureMetaData.AwbMode {
        val captureResult = metadata as CameraCaptureResult?
        return if (captureResult != null) captureResult.awbMode else CameraCaptureMetaData.AwbMode.UNKNOWN
    }

    override fun getAfState(): CameraCaptureMetaData.AfState {
        val captureResult = metadata as CameraCaptureResult?
        return if (captureResult != null) captureResult.afState else CameraCaptureMetaData.AfState.UNKNOWN
    }

    override fun getAwbState(): CameraCaptureMetaData.AwbState {
        val captureResult = metadata as CameraCaptureResult?
        return if (captureResult != null) captureResult.awbState else CameraCaptureMetaData.AwbState.UNKNOWN
    }

    /**
     * Requires result to be a TagBundle, which only the capture-result constructor stores there.
     */
    override fun getTagBundle(): TagBundle {
        return result as TagBundle
    }

    /**
     * A wrapped result's own timestamp always wins. For example, with null metadata and timestamp
     * 1234 the method returns 1234, and with -1 it throws.
     */
    override fun getTimestamp(): Long {
        val captureResult = metadata as CameraCaptureResult?
        if (captureResult != null) {
            return captureResult.timestamp
        } else if (timestamp == -1L) {
            // -1 marks the fallback as unavailable, so it is reported as an error instead of being
            // returned as a time.
            throw IllegalStateException("No timestamp is available.")
        }

        return timestamp
    }
}
