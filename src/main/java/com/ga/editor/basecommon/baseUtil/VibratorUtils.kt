/*
 * Triggers a single one-shot vibration through the Vibrator system service; vibrateDefault uses 50
 * ms at the device's default amplitude.
 */
package com.ga.editor.basecommon.baseUtil

import android.annotation.SuppressLint
import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

object VibratorUtils {

    fun vibrateDefault(context: Context) {
        vibrate(context, 50L, VibrationEffect.DEFAULT_AMPLITUDE)
    }


    @SuppressLint("MissingPermission")
    fun vibrate(context: Context, milliseconds: Long, amplitude: Int) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // VibrationEffect needs API 26. createOneShot rejects non-positive durations and any
        // amplitude outside 1..255 other than DEFAULT_AMPLITUDE.
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, amplitude))
    }

}
