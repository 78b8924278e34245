/*
 * Supplies the platform ViewConfiguration for the detector's context each time this function
 * object is invoked.
 */
package com.elnerex.spananimation

import android.view.ViewConfiguration

internal class ScaleVelocityGestureDetectorConfig2(private val detector: ScaleVelocityGestureDetector) :
    () -> ViewConfiguration {
    override fun invoke(): ViewConfiguration {
        return ViewConfiguration.get(detector.context)
    }
}
