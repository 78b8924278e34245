/*
 * Turns a picked color and a slider percent into values on a GPUImage HSL model, then copies those
 * values into the filter's HslProperty. getHue and the two shift functions work in Android's HSV
 * space, where hue is in degrees. getHueRange and computeHueAdjustment derive the band that
 * applyHueAdjustment writes into r and s, and the value it writes into j. writeHslToProperty then
 * reads j, k, l, r, s, g and h back out, so it has to run after applyHueAdjustment for a new
 * adjustment to reach the property.
 */
package com.lanbetec.photoeditor.util

import android.graphics.Color
import jp.co.cyberagent.android.gpuimage.entity.HSlModel
import jp.co.cyberagent.android.gpuimage.entity.HslProperty

/**
 * Only f is duplicated with copyOf, so the copy's array can change without touching the old model;
 * every other value is assigned as it stands.
 */
internal fun copyHslModel(hslModelOld: HSlModel): HSlModel {
    val hsl = HSlModel(
        hslModelOld.a,
        hslModelOld.b,
        hslModelOld.c,
        hslModelOld.d,
        hslModelOld.e,
        hslModelOld.f.copyOf(),
        hslModelOld.g,
        hslModelOld.h,
        hslModelOld.i
    )
    // These assignments set the fields the constructor does not take (j, r, m, s, n, k, l, o, p,
    // q) and set g, c, d, h and f a second time.
    hsl.j = hslModelOld.j
    hsl.g = hslModelOld.g
    hsl.r = hslModelOld.r
    hsl.m = hslModelOld.m
    hsl.c = hslModelOld.c
    hsl.d = hslModelOld.d
    hsl.s = hslModelOld.s
    hsl.h = hslModelOld.h
    hsl.n = hslModelOld.n
    hsl.f = hslModelOld.f.copyOf()
    hsl.k = hslModelOld.k
    hsl.l = hslModelOld.l
    hsl.o = hslModelOld.o
    hsl.p = hslModelOld.p
    hsl.q = hslModelOld.q
    return hsl
}

/**
 * Returns the hue in degrees, in [0, 360): pure red gives 0 and pure green gives 120.
 */
internal fun getHue(i: Int): Float {
    val hsv = FloatArray(3)
    Color.colorToHSV(i, hsv)
    return hsv[0]
}

/**
 * Rotates the hue 60 degrees forward and wraps past 360, so 330 becomes 30 and 100 becomes 160.
 */
internal fun shiftHueForward(color: Int): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    if (hsv[0] > 300.0f) {
        hsv[0] = (hsv[0] + 60.0f) - 360.0f
    } else {
        hsv[0] = hsv[0] + 60.0f
    }
    Color.HSVToColor(hsv)
    // Saturation and value are raised to at least 0.2, so a gray or black input still comes out as
    // a visible color.
    if (hsv[1] < 0.2f) hsv[1] = 0.2f
    if (hsv[2] < 0.2f) hsv[2] = 0.2f
    return Color.HSVToColor(hsv)
}

/**
 * Rotates the hue 60 degrees backward and wraps below 0, so 30 becomes 330 (30 - 60 + 360) and 200
 * becomes 140.
 */
internal fun shiftHueBackward(color: Int): Int {
    val hsv = FloatArray(3)
    Color.colorToHSV(color, hsv)
    if (hsv[0] > 60.0f) {
        hsv[0] = hsv[0] - 60.0f
    } else {
        hsv[0] = (hsv[0] - 60.0f) + 360.0f
    }
    Color.HSVToColor(hsv)
    if (hsv[1] < 0.2f) hsv[1] = 0.2f
    if (hsv[2] < 0.2f) hsv[2] = 0.2f
    return Color.HSVToColor(hsv)
}

// Maps a hue in degrees to the normalized [start, end] band used by the HSL filter.
internal fun getHueRange(hue: Float): FloatArray {
    // A hue of 100 degrees normalizes to about 0.278, which falls in [0.19444445, 0.43055556), so
    // the band returned is [0.20833333, 0.43055555]; that band starts above the lower bound of the
    // test.
    val normalizedHue = hue / 360.0f
    val hueValue = normalizedHue.toDouble()
    return when {
        normalizedHue >= 0.0f && hueValue < 0.04166666 -> {
            floatArrayOf(0.0f, 0.04166666f)
        }
        hueValue >= 0.04166666 && hueValue < 0.125 -> {
            floatArrayOf(0.04166666f, 0.125f)
        }
        hueValue >= 0.125 && hueValue < 0.19444445 -> {
            floatArrayOf(0.125f, 0.19444445f)
        }
        hueValue >= 0.19444445 && hueValue < 0.43055556 -> {
            floatArrayOf(0.20833333f, 0.43055555f)
        }
        hueValue >= 0.43055556 && hueValue < 0.58333333334 -> {
            floatArrayOf(0.43055555f, 0.5833333f)
        }
        hueValue >= 0.58333333334 && hueValue < 0.75 -> {
            floatArrayOf(0.5833333f, 0.75f)
        }
        hueValue >= 0.75 && hueValue < 0.8333333334 -> {
            floatArrayOf(0.75f, 0.8333333f)
        }
        hueValue >= 0.8333333334 && hueValue < 0.9166667 -> {
            floatArrayOf(0.8333333f, 0.9166667f)
        }
        else -> {
            // Hues from getHue stay below 360, so this branch covers [0.9166667, 1) and also any
            // value that no test above matches, such as NaN.
            floatArrayOf(0.9166667f, 0.999999f)
        }
    }
}

/**
 * When g is set, the band around h's hue goes into r and s. j becomes a third of the gap between
 * the shifted hue and the current hue. For h at 120 degrees and a percent of 50: (0.41667 -
 * 0.33333) / 3 ≈ 0.0278. When g is not set, j holds the per-type offset directly.
 */
internal fun applyHueAdjustment(hslModel: HSlModel, percent: Int) {
    if (hslModel.g) {
        if (percent >= 0) {
            val range = getHueRange(getHue(hslModel.h))
            val start = range[0]
            val end = range[1]
            hslModel.r = start
            hslModel.s = end
            val newHue = computeHueAdjustment(hslModel, percent)
            val currentHue = getHue(hslModel.h)
            hslModel.j = (newHue - currentHue / 360.0f) / 3.0f
        } else {
            val range = getHueRange(getHue(hslModel.h))
            val start = range[0]
            val end = range[1]
            hslModel.r = start
            hslModel.s = end
            val newHue = computeHueAdjustment(hslModel, percent)
            val currentHue = getHue(hslModel.h)
            hslModel.j = (newHue - currentHue / 360.0f) / 3.0f
        }
    } else {
        hslModel.j = computeHueAdjustment(hslModel, percent)
    }
}

/**
 * When g is set, this returns an absolute normalized hue: h's hue moved by up to 60 degrees at
 * ±100 percent, so 120 degrees at 50 percent gives 150 / 360. Otherwise it returns only an offset,
 * percent / 100 divided by a divisor for each type, and some types use a different divisor for
 * each sign. GREEN gives 0.25 at 100 and -0.125 at -100; a type that is not listed gives 0.
 */
internal fun computeHueAdjustment(hslModel: HSlModel, percent: Int): Float {
    return if (hslModel.g) {
        val currentHue = if (percent >= 0) getHue(hslModel.h) else getHue(hslModel.h)
        (currentHue + (percent / 100.0f * 60.0f)) / 360.0f
    } else {
        when (hslModel.b) {
            HSlModel.HslType.RED -> {
                if (percent > 0) percent / 100.0f / 12.0f else (percent / 100.0f) / 15.0f
            }
            HSlModel.HslType.ORANGE -> {
                (percent / 100.0f) / 36.0f
            }
            HSlModel.HslType.YELLOW -> {
                percent / 100.0f / 12.0f
            }
            HSlModel.HslType.GREEN -> {
                if (percent > 0) (percent / 100.0f) / 4.0f else percent / 100.0f / 8.0f
            }
            HSlModel.HslType.CYAN -> {
                percent / 100.0f / 8.0f
            }
            HSlModel.HslType.BLUE -> {
                if (percent > 0) percent / 100.0f / 12.0f else percent / 100.0f / 6.0f
            }
            HSlModel.HslType.PURPLE -> {
                (percent / 100.0f) / 10.0f
            }
            HSlModel.HslType.MAGENTA -> {
                if (percent > 0) percent / 100.0f / 6.0f else (percent / 100.0f) / 9.0f
            }
            else -> 0.0f
        }
    }
}

// Reads the stored color of the given type; the value is not used.
internal fun readPropertyColor(hslModel: HSlModel, hslProperty: HslProperty, hslType: HSlModel.HslType) {
    when (hslType) {
        HSlModel.HslType.RED -> { hslProperty.redColor }
        HSlModel.HslType.ORANGE -> { hslProperty.orangeColor }
        HSlModel.HslType.YELLOW -> { hslProperty.yellowColor }
        HSlModel.HslType.GREEN -> { hslProperty.greenColor }
        HSlModel.HslType.CYAN -> { hslProperty.cyanColor }
        HSlModel.HslType.BLUE -> { hslProperty.blueColor }
        HSlModel.HslType.PURPLE -> { hslProperty.purpleColor }
        HSlModel.HslType.MAGENTA -> { hslProperty.magentaColor }
        else -> {}
    }
}

internal fun writeHslToProperty(hslModel: HSlModel, hslProperty: HslProperty) {
    // Each property slot receives its own copyOf this array, so writing to one slot later leaves
    // startHsl and the other slots unchanged.
    val hslArray = floatArrayOf(hslModel.j, hslModel.k, hslModel.l)
    hslProperty.hueStartColor = hslModel.r
    hslProperty.hueEndColor = hslModel.s
    hslProperty.setIsOtherColor(if (hslModel.g) 1.0f else 0.0f)
    hslProperty.startHsl = hslArray.copyOf()

    // colorStyle changes only when g is set; otherwise it keeps the value it had.
    if (hslModel.g) {
        hslProperty.colorStyle = getHue(hslModel.h) / 360.0f
    }

    // Only the slot that matches the model's type b is rewritten, and its color is left equal to
    // h; the other seven slots keep their values.
    when (hslModel.b) {
        HSlModel.HslType.RED -> {
            hslProperty.redHsl = hslArray.copyOf()
            if (hslProperty.redColor == 0) {
                hslProperty.redColor = hslModel.h
            }
            readPropertyColor(hslModel, hslProperty, HSlModel.HslType.RED)
            hslProperty.redColor = hslModel.h
        }
        HSlModel.HslType.ORANGE -> {
            if (hslProperty.orangeColor == 0) {
                hslProperty.orangeColor = hslModel.h
            }
            hslProperty.orangeHsl = hslArray.copyOf()
            readPropertyColor(hslModel, hslProperty, HSlModel.HslType.ORANGE)
            hslProperty.orangeColor = hslModel.h
        }
        HSlModel.HslType.YELLOW -> {
            hslProperty.yellowHsl = hslArray.copyOf()
            if (hslProperty.yellowColor == 0) {
                hslProperty.yellowColor = hslModel.h
            }
            readPropertyColor(hslModel, hslProperty, HSlModel.HslType.YELLOW)
            hslProperty.yellowColor = hslModel.h
        }
        HSlModel.HslType.GREEN -> {
            hslProperty.greenHsl = hslArray.copyOf()
            if (hslProperty.greenColor == 0) {
                hslProperty.greenColor = hslModel.h
            }
            readPropertyColor(hslModel, hslProperty, HSlModel.HslType.GREEN)
            hslProperty.greenColor = hslModel.h
        }
        HSlModel.HslType.CYAN -> {
            hslProperty.cyanHsl = hslArray.copyOf()
            if (hslProperty.cyanColor == 0) {
                hslProperty.cyanColor = hslModel.h
            }
            readPropertyColor(hslModel, hslProperty, HSlModel.HslType.CYAN)
            hslProperty.cyanColor = hslModel.h
        }
        HSlModel.HslType.BLUE -> {
            hslProperty.blueHsl = hslArray.copyOf()
            if (hslProperty.blueColor == 0) {
                hslProperty.blueColor = hslModel.h
            }
            readPropertyColor(hslModel, hslProperty, HSlModel.HslType.BLUE)
            hslProperty.blueColor = hslModel.h
        }
        HSlModel.HslType.PURPLE -> {
            hslProperty.purpleHsl = hslArray.copyOf()
            if (hslProperty.purpleColor == 0) {
                hslProperty.purpleColor = hslModel.h
            }
            readPropertyColor(hslModel, hslProperty, HSlModel.HslType.PURPLE)
            hslProperty.purpleColor = hslModel.h
        }
        HSlModel.HslType.MAGENTA -> {
            hslProperty.magentaHsl = hslArray.copyOf()
            if (hslProperty.magentaColor == 0) {
                hslProperty.magentaColor = hslModel.h
            }
            readPropertyColor(hslModel, hslProperty, HSlModel.HslType.MAGENTA)
            hslProperty.magentaColor = hslModel.h
        }
        else -> {}
    }
}
