package com.lanbetec.photoeditor.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.click.DispatchRunnable
import app.click.IntUniformUpdate
import app.filter.AspectShaderProgram
import app.filter.DefaultFilterParams
import app.filter.DefaultStrengthFilter
import app.filter.HslFilter
import app.filter.HslGroupFilter
import app.filter.RetouchFilter
import app.filter.StringResolver
import filter.ToneCurveFilter
import app.filter.TwoPassOffsetFilter

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.lanbetec.photoeditor.view.BaseEditorView
import com.lanbetec.photoeditor.view.PartScaleAndMosaicView

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

fun drawVisibleFrameBorder(
    view: PartScaleAndMosaicView,
    canvas: Canvas,
    paint: Paint,
) {
    val frame = view.bitmapVisibleFrame ?: return
    canvas.save()
    frame.left += 1f
    frame.top += 1f
    frame.right -= 1f
    frame.bottom -= 1f
    canvas.drawRect(frame, paint)
    canvas.restore()
}

fun FilterProperty.buildGpuFilterGroup(
    context: Context,
): HslGroupFilter {
    val property = this
    return HslGroupFilter().apply {
        if (maskFilter == null) {
            curveFilter = StringResolver()
            maskFilter = AspectShaderProgram()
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
            if (current == null || !TextUtils.equals(current.lookupImagePath, lookupImagePath)) {
                // The encrypt type is read but not passed on to the loader.
                property.lookupEncryptType
                val bitmap = textureBuffer2.loadBitmap(context, lookupImagePath)
                curveFilter.setLookupBitmap(bitmap)
                curveFilter.intensity = property.lookupIntensity
                curveFilter.setFloat(curveFilter.intensity, curveFilter.intensityLocation)
            }
        }
        filterProperty = property
        mergedFilters?.clear()
        val filterList = filters
        if (filterList != null) {
            filterList.clear()
        } else {
            filters = java.util.ArrayList()
        }
        val sharpensList = filterProperty.sharpens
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
        val adjustList = filterProperty.adjust
        if (!adjustList.isNullOrEmpty()) {
            try {
                for (i in adjustList.indices) {
                    val retouchFilter = RetouchFilter()
                    HslGroupFilter.applyFixRange(retouchFilter, adjustList[i])
                    filters.add(retouchFilter)
                }
            } catch (ignored: Throwable) {
            }
        }
        if (!TextUtils.isEmpty(filterProperty.lookupImagePath)) {
            filters.add(curveFilter)
        }
        if (filterProperty.needSharpenFilter()) {
            maskFilter.strength = filterProperty.sharpen
            maskFilter.setFloat(maskFilter.strength, maskFilter.strengthLocation)
            filters.add(maskFilter)
        }
        if (filterProperty.needToolFilter()) {
            lutFilter.shadows = filterProperty.shadows
            lutFilter.setFloat(lutFilter.shadows, lutFilter.shadowsLocation)
            lutFilter.highlights = filterProperty.highlights
            lutFilter.setFloat(lutFilter.highlights, lutFilter.highlightsLocation)
            lutFilter.brightness = filterProperty.brightness
            lutFilter.setFloat(lutFilter.brightness, lutFilter.brightnessLocation)
            lutFilter.exposure = filterProperty.exposure
            lutFilter.setFloat(lutFilter.exposure, lutFilter.exposureLocation)
            lutFilter.contrast = filterProperty.contrast
            lutFilter.setFloat(lutFilter.contrast, lutFilter.contrastLocation)
            lutFilter.saturation = filterProperty.saturation
            lutFilter.setFloat(lutFilter.saturation, lutFilter.saturationLocation)
            lutFilter.warmth = filterProperty.warmth
            lutFilter.setFloat(lutFilter.warmth, lutFilter.warmthLocation)
            lutFilter.green = filterProperty.green
            lutFilter.setFloat(lutFilter.green, lutFilter.greenLocation)
            lutFilter.vignette = filterProperty.vignette
            lutFilter.setFloat(lutFilter.vignette, lutFilter.vignetteLocation)
            lutFilter.grain = filterProperty.grain
            lutFilter.setFloat(lutFilter.grain, lutFilter.grainLocation)
            lutFilter.grainSize = filterProperty.grainSize
            lutFilter.setFloat(lutFilter.grainSize, lutFilter.grainSizeLocation)
            lutFilter.fade = filterProperty.fade
            lutFilter.setFloat(lutFilter.fade, lutFilter.fadeLocation)
            lutFilter.highlightsTintColor = filterProperty.highlightsTintColor
            lutFilter.addRunOnDraw(DispatchRunnable(lutFilter.highlightsTintColor, 1, lutFilter))
            lutFilter.highlightsTint = filterProperty.highlightsTint
            lutFilter.setFloat(lutFilter.highlightsTint, lutFilter.highlightsTintLocation)
            lutFilter.shadowsTintColor = filterProperty.shadowsTintColor
            lutFilter.addRunOnDraw(IntUniformUpdate(lutFilter.shadowsTintColor, 2, lutFilter))
            lutFilter.shadowsTint = filterProperty.shadowsTint
            lutFilter.setFloat(lutFilter.shadowsTint, lutFilter.shadowsTintLocation)
            lutFilter.hue = filterProperty.hue
            filters.add(lutFilter)
        }
        try {
            if (filterProperty.needHSLFilter()) {
                setupHslFilters()
            }
        } catch (ignored: Exception) {
        }
        if (filterProperty.needToneCurveFilter()) {
            sharpenFilter.useCurve = false
            sharpenFilter.setFloat(0f, sharpenFilter.strengthLocation)
            sharpenFilter.setPoints(
                filterProperty.toneCurveValue.allPoints,
                filterProperty.toneCurveValue.redPoints,
                filterProperty.toneCurveValue.greenPoints,
                filterProperty.toneCurveValue.bluePoints,
            )
            filters.add(sharpenFilter)
        }
        if (filterProperty.needAlphaBlendFilter()) {
            filters.add(inputFilter)
            inputFilter.strength = 1.0f - filterProperty.blendAlpha
            inputFilter.setFloat(inputFilter.strength, inputFilter.strengthLocation)
        }
        if (filters.isEmpty()) {
            filters.add(lutFilter)
        }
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
        updateMergedFilters()
    }
}

fun SubsamplingScaleImageView.configureScaleView() {
    maxScale = 2.0f
    setMaxLimitScale(10.0f)
    setOneToOneZoomEnabled(false)
    setRotationEnabled(false)
    setFingerRotationEnabled(false)
    setScaleType(ImageView.ScaleType.FIT_CENTER)
}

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
    return scaled
}

fun BaseEditorView.getViewLifecycleScope(): LifecycleCoroutineScope? =
    (this.context as? LifecycleOwner)?.lifecycleScope

suspend fun View.awaitViewPost(): Any =
    suspendCancellableCoroutine { cont ->
        this.post {
            cont.resume(Unit)
        }
    }
