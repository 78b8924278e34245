/*
 * Keeps the zoom ratio for a camera2 camera, writes it into each capture request, and completes
 * the caller's future once a finished capture carries the requested ratio. setZoomRatio stores the
 * ratio and the completer. applyTo puts the ratio on the request builder, plus the zoom settings
 * override where the device lists it. onCaptureCompleted matches results against targetZoomRatio.
 * Only one completer is pending at a time: a new setZoomRatio or a resetZoom fails the previous
 * one with OperationCanceledException.
 */
package app.camera

import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.TotalCaptureResult
import android.os.Build
import android.util.Range
import androidx.annotation.RequiresApi
import androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat
import androidx.camera.core.CameraControl
import androidx.camera.core.impl.Config
import androidx.concurrent.futures.CallbackToFutureAdapter

@RequiresApi(Build.VERSION_CODES.R)
class ZoomControlImpl(
    val cha: CameraCharacteristicsCompat
) : ZoomImpl {
    val zoomRange: Range<Float>

    // Completer finished once the target zoom ratio is reached, or failed when a new one is set.
    var zoomCompleter: CallbackToFutureAdapter.Completer<Void>? = null

    // The target zoom ratio to be reached.
    var targetZoomRatio = 1f

    // The current zoom ratio set by application.
    var zoomRatio = 1f
    val isOverrideZoomRatioSupported: Boolean

    init {
        // The non-null assertion makes construction throw if the characteristics lack a zoom ratio
        // range, so minZoom and maxZoom read it without checks.
        zoomRange = cha.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE)!!
        var overrideSupported = false
        // The settings override key exists only from API 34, so on older devices the flag stays
        // false even though the class itself needs only API 30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            val availableOverrides = cha.toCameraCharacteristics()
                .get(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES)
            if (availableOverrides != null) {
                for (mode in availableOverrides) {
                    if (mode == CameraCharacteristics.CONTROL_SETTINGS_OVERRIDE_ZOOM) {
                        overrideSupported = true
                        break
                    }
                }
            }
        }
        isOverrideZoomRatioSupported = overrideSupported
    }

    override fun onCaptureCompleted(result: TotalCaptureResult) {
        if (zoomCompleter != null) {
            val ratio = result.request?.get(CaptureRequest.CONTROL_ZOOM_RATIO)
            // Results of requests built before the latest setZoomRatio carry an older ratio and
            // are skipped, so the completer stays pending. The match is exact float equality: a
            // target of 2.0 completes only on a request holding 2.0.
            if (ratio == null || targetZoomRatio != ratio) {
                return
            }
            zoomCompleter!!.set(null)
            zoomCompleter = null
        }
    }

    override fun setZoomRatio(zoomRatio: Float, completer: CallbackToFutureAdapter.Completer<Void>) {
        this.zoomRatio = zoomRatio
        // The previous caller's future is failed before it is replaced, so that caller is not left
        // waiting.
        zoomCompleter?.setException(
            CameraControl.OperationCanceledException("There is a new zoomRatio being set")
        )
        targetZoomRatio = this.zoomRatio
        zoomCompleter = completer
    }

    override fun applyTo(builder: OptionsBuilder) {
        builder.setOption(
            CaptureRequest.CONTROL_ZOOM_RATIO,
            zoomRatio, Config.OptionPriority.REQUIRED
        )
        if (isOverrideZoomRatioSupported) {
            // The flag alone cannot prove API 34 to the build tools, so this inner SDK check is
            // what lets the API 34 constants be referenced.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                builder.setOption(
                    CaptureRequest.CONTROL_SETTINGS_OVERRIDE,
                    CaptureRequest.CONTROL_SETTINGS_OVERRIDE_ZOOM,
                    Config.OptionPriority.REQUIRED
                )
            }
        }
    }

     override val minZoom: Float get() = zoomRange.lower

     override val maxZoom: Float get() = zoomRange.upper

     override val activeArraySize: Rect
        get() = cha.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!


     override fun resetZoom() {
        // targetZoomRatio is left as it was; only the applied ratio resets, and any pending
        // completer is failed and dropped.
        zoomRatio = 1f
        if (zoomCompleter != null) {
            zoomCompleter?.setException(
                CameraControl.OperationCanceledException("Camera is not active.")
            )
            zoomCompleter = null
        }
    }
}
