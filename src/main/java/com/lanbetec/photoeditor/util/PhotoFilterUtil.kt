/*
 * Turns a FilterProperty's edit settings into a configured HslGroupFilter chain for GPU rendering,
 * and adds a lookup comparison and a bitmap downscaling helper. buildGpuFilterGroup creates the
 * shared sub-filters once and reloads the lookup bitmap only when its path changes. It then
 * rebuilds the filters list in a fixed order: per-mask sharpen passes, retouch adjustments,
 * lookup, sharpen, tone tools, HSL, tone curve and alpha blend. Finally it tells each positional
 * filter where it sits and regenerates the merged list. isSameLookup compares lookup settings with
 * null paths treated as empty, and scaleBitmapToFit caps both total pixel count and longest side.
 */
package com.lanbetec.photoeditor.util

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils


import app.click.IntUniformUpdate
import app.filter.MaskFilter
import app.filter.DefaultFilterParams
import app.filter.DefaultStrengthFilter
import app.filter.HslFilter
import app.filter.HslGroupFilter
import app.filter.RetouchFilter
import app.filter.StringResolver
import filter.ToneCurveFilter
import app.filter.TwoPassOffsetFilter


import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty


/**
 * Returns a new group configured from this property; context is used only when a lookup bitmap has
 * to be loaded.
 */
fun FilterProperty.buildGpuFilterGroup(
    context: Context,
): HslGroupFilter {
    val property = this
    return HslGroupFilter().apply {
        // A single check on maskFilter guards the creation and init of all six sub-filters and the
        // HSL list, so they are set up together or not at all.
        if (maskFilter == null) {
            curveFilter = StringResolver()
            maskFilter = MaskFilter()
            lutFilter = DefaultFilterParams()
            inputFilter = DefaultStrengthFilter()
            sharpenFilter = ToneCurveFilter()
            defaultHslFilter = HslFilter()
            hslFilters = java.util.ArrayList()
            maskFilter.init()
            lutFilter.init()
            curveFilter.init()
            inputFilter.init()
            sharpenFilter.init()
            defaultHslFilter.init()
        }
        val lookupImagePath = property.lookupImagePath
        // With no lookup path, curveFilter is replaced by a fresh resolver at intensity 1.0 with
        // the placeholder bitmap, so no earlier lookup image stays attached; it is still left out
        // of the chain by the same path check further down.
        if (TextUtils.isEmpty(lookupImagePath)) {
            curveFilter = StringResolver(
                1.0f,
                CommonHelper.decodeString("", ""),
            )
            curveFilter.setLookupBitmap(placeholderBitmap)
            curveFilter.intensity = property.lookupIntensity
            curveFilter.setFloat(curveFilter.intensity, curveFilter.intensityLocation)
        } else {
            val current = filterProperty
            // The bitmap is loaded only when there is no previous property or its path differs;
            // with the same path, both the load and the intensity update are skipped.
            if (current == null || !TextUtils.equals(current.lookupImagePath, lookupImagePath)) {
                // The encrypt type is read but not passed on to the loader.
                property.lookupEncryptType
                val bitmap = textureBuffer2.loadBitmap(context, lookupImagePath)
                curveFilter.setLookupBitmap(bitmap)
                curveFilter.intensity = property.lookupIntensity
                curveFilter.setFloat(curveFilter.intensity, curveFilter.intensityLocation)
            }
        }
        // Must be assigned before the rest of the build, which reads every setting from
        // filterProperty rather than from property.
        filterProperty = property
        // Both lists are emptied (or created) so each call rebuilds the chain from scratch; the
        // order of the adds below is the render order.
        mergedFilters?.clear()
        val filterList = filters
        if (filterList != null) {
            filterList.clear()
        } else {
            filters = java.util.ArrayList()
        }
        val sharpensList = filterProperty.getSharpens()
        // Each sharpen mask gets its own two-pass filter: offsetsA uses fixCenterY and offsetsB
        // uses symmetryFixCenterY at the same X. A throw inside the loop stops it and keeps the
        // masks already added.
        if (!sharpensList.isNullOrEmpty()) {
            try {
                for (i in sharpensList.indices) {
                    val edgeFilter = TwoPassOffsetFilter()
                    val mask = sharpensList[i]
                    val fixCenterA = floatArrayOf(mask.fixCenterX, mask.fixCenterY)
                    val fixCenterB = floatArrayOf(mask.fixCenterX, mask.symmetryFixCenterY)
                    val fixRadius = mask.fixRadius
                    val aspectRatio = mask.aspectRatio
                    edgeFilter.offsetsB = fixCenterB
                    edgeFilter.offsetsA = fixCenterA
                    edgeFilter.edgeWeight = fixRadius
                    edgeFilter.edgeOffset = aspectRatio
                    edgeFilter.strength = mask.sharpen
                    edgeFilter.setFloat(edgeFilter.strength, edgeFilter.strengthLocation)
                    filters.add(edgeFilter)
                }
            } catch (ignored: Throwable) {
            }
        }
        val adjustList = filterProperty.getAdjust()
        if (!adjustList.isNullOrEmpty()) {
            try {
                for (i in adjustList.indices) {
                    val retouchFilter = RetouchFilter()
                    // applyFixRange transfers the adjust entry onto the retouch filter; as with
                    // the masks, a failure keeps the entries added before it.
                    HslGroupFilter.applyFixRange(retouchFilter, adjustList[i])
                    filters.add(retouchFilter)
                }
            } catch (ignored: Throwable) {
            }
        }
        if (!TextUtils.isEmpty(filterProperty.lookupImagePath)) {
            filters.add(curveFilter)
        }
        // Each of these stages is added only when the property reports it is needed, and its value
        // is first stored on the filter and then pushed to its uniform location.
        if (filterProperty.needSharpenFilter()) {
            maskFilter.strength = filterProperty.sharpen
            maskFilter.setFloat(maskFilter.strength, maskFilter.strengthLocation)
            filters.add(maskFilter)
        }
        if (filterProperty.needToolFilter()) {
            lutFilter.shadow = filterProperty.shadows
            lutFilter.setFloat(lutFilter.shadow, lutFilter.shadowLoc)
            lutFilter.highlight = filterProperty.highlights
            lutFilter.setFloat(lutFilter.highlight, lutFilter.highlightLoc)
            lutFilter.brightness = filterProperty.brightness
            lutFilter.setFloat(lutFilter.brightness, lutFilter.hueLoc)
            lutFilter.exposure = filterProperty.exposure
            lutFilter.setFloat(lutFilter.exposure, lutFilter.exposureLoc)
            lutFilter.contrast = filterProperty.contrast
            lutFilter.setFloat(lutFilter.contrast, lutFilter.contrastLoc)
            lutFilter.saturation = filterProperty.saturation
            lutFilter.setFloat(lutFilter.saturation, lutFilter.saturationLoc)
            lutFilter.warmth = filterProperty.warmth
            lutFilter.setFloat(lutFilter.warmth, lutFilter.warmthLoc)
            lutFilter.green = filterProperty.green
            lutFilter.setFloat(lutFilter.green, lutFilter.greenLocation)
            lutFilter.vignette = filterProperty.vignette
            lutFilter.setFloat(lutFilter.vignette, lutFilter.vignetteLoc2)
            lutFilter.grain = filterProperty.grain
            lutFilter.setFloat(lutFilter.grain, lutFilter.grainLoc)
            lutFilter.grainSize = filterProperty.grainSize
            lutFilter.setFloat(lutFilter.grainSize, lutFilter.grainSizeLocation)
            lutFilter.fade = filterProperty.fade
            lutFilter.setFloat(lutFilter.fade, lutFilter.fadeLoc)
            // The two tint colors are ints, so they go through IntUniformUpdate queued with
            // addRunOnDraw (indexes 1 and 2) instead of setFloat; hue is applied through
            // setRotation.
            lutFilter.intHandleB = filterProperty.highlightsTintColor
            lutFilter.addRunOnDraw(IntUniformUpdate(lutFilter.intHandleB, 1, lutFilter))
            lutFilter.highlightsTint = filterProperty.highlightsTint
            lutFilter.setFloat(lutFilter.highlightsTint, lutFilter.highlightsTintLocation)
            lutFilter.intHandleA = filterProperty.shadowsTintColor
            lutFilter.addRunOnDraw(IntUniformUpdate(lutFilter.intHandleA, 2, lutFilter))
            lutFilter.shadowsTint = filterProperty.shadowsTint
            lutFilter.setFloat(lutFilter.shadowsTint, lutFilter.shadowsTintLocation)
            lutFilter.setRotation(filterProperty.hue)
            filters.add(lutFilter)
        }
        // An exception from HSL setup is swallowed, and the chain continues without those filters.
        try {
            if (filterProperty.needHSLFilter()) {
                setupHslFilters()
            }
        } catch (ignored: Exception) {
        }
        if (filterProperty.needToneCurveFilter()) {
            // The tone curve filter is disabled and its curve uniform zeroed before all four
            // channel point sets are handed over.
            sharpenFilter.enabled = false
            sharpenFilter.setFloat(0f, sharpenFilter.curveLocation)
            sharpenFilter.setCurvePoints(
                filterProperty.toneCurveValue.allPoints,
                filterProperty.toneCurveValue.redPoints,
                filterProperty.toneCurveValue.greenPoints,
                filterProperty.toneCurveValue.bluePoints,
            )
            filters.add(sharpenFilter)
        }
        if (filterProperty.needAlphaBlendFilter()) {
            filters.add(inputFilter)
            // Strength is the inverse of blendAlpha: a blendAlpha of 0.3 gives a strength of 0.7.
            inputFilter.strength = 1.0f - filterProperty.blendAlpha
            inputFilter.setFloat(inputFilter.strength, inputFilter.strengthLocation)
        }
        // Ensures the chain is never empty by falling back to lutFilter with whatever values it
        // already holds.
        if (filters.isEmpty()) {
            filters.add(lutFilter)
        }
        // selectedIndex holds the filter count, and i counts every filter, not just the two
        // positional types. Example: two masks and one retouch give a count of 3, the masks get
        // (3, 0) and (3, 1), and the retouch gets (3, 2, true).
        selectedIndex = filters.size
        if (selectedIndex > 0) {
            var i = 0
            for (filter in filters) {
                if (filter is RetouchFilter) {
                    filter.setFlip(selectedIndex, i, true)
                } else if (filter is TwoPassOffsetFilter) {
                    filter.chooseOffsets(selectedIndex, i)
                }
                i++
            }
        }
        // Called only after the filters list is final, so the merged list reflects the full chain.
        updateMergedFilters()
    }
}

/**
 * True only when the paths match (null equals an empty path) and the intensities are exactly equal
 * as floats.
 */
fun FilterProperty.isSameLookup(
    other: FilterProperty,
): Boolean {
    val source = lookupImagePath ?: ""
    val target = other.lookupImagePath ?: ""
    if (source != target) {
        return false
    }
    return lookupIntensity == other.lookupIntensity
}

/**
 * Example with maxPixels 4,000,000 and maxSidePx 2048: a 4000x3000 image exceeds the area, so
 * ratio is 1/3 and sqrt gives about 2309x1732. That still exceeds 2048, so it is scaled again by
 * 2048/2309 to about 2048x1536.
 */
fun scaleBitmapToFit(bitmap: Bitmap, maxPixels: Int, maxSidePx: Int): Bitmap {
    var scaled = bitmap
    if (scaled.width * scaled.height > maxPixels) {
        val ratio = maxPixels.toFloat() / (scaled.width * scaled.height)
        val newWidth = (scaled.width * kotlin.math.sqrt(ratio).toFloat()).toInt()
        val newHeight = (scaled.height * kotlin.math.sqrt(ratio).toFloat()).toInt()
        if (newWidth > maxSidePx || newHeight > maxSidePx) {
            val finalRatio = maxSidePx.toFloat() / kotlin.math.max(newWidth, newHeight)
            scaled = Bitmap.createScaledBitmap(
                scaled,
                (newWidth * finalRatio).toInt(),
                (newHeight * finalRatio).toInt(),
                true,
            )
        } else {
            scaled = Bitmap.createScaledBitmap(scaled, newWidth, newHeight, true)
        }
    } else if (scaled.width > maxSidePx || scaled.height > maxSidePx) {
        val ratio = maxSidePx.toFloat() / kotlin.math.max(scaled.width, scaled.height)
        scaled = Bitmap.createScaledBitmap(
            scaled,
            (scaled.width * ratio).toInt(),
            (scaled.height * ratio).toInt(),
            true,
        )
    }
    // Returns the same instance when no limit is exceeded, otherwise a new bitmap; the input is
    // not recycled here.
    return scaled
}
