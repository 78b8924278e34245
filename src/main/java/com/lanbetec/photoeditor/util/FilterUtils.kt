/*
 * Runs a bitmap through a GL filter built from two FilterProperty values, a base one and an
 * advanced one, using GPUImageV2. applyFilterProperties returns the source untouched when both
 * properties are default or both are not adjusted. Otherwise buildFilterGroup picks one or two
 * passes through buildSingleFilter and joins two passes in a MultiPassFilterGroup.
 * createBitmapWithFilterApplied makes the same GPUImageV2 calls for a filter that is already
 * built, on the IO dispatcher.
 */
package com.lanbetec.photoeditor.util

import android.content.Context
import android.graphics.Bitmap

import app.filter.FilterChainBuilder
import app.filter.GlFilter
import app.gl.MultiPassFilterGroup

import com.ga.editor.basecommon.baseUtil.GLog

import jp.co.cyberagent.android.gpuimage.GPUImageV2
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FilterUtils {

    fun applyFilterProperties(
        context: Context,
        source: Bitmap,
        base: FilterProperty,
        advance: FilterProperty,
    ): Bitmap {
        // An early return needs both checks to hold; one default property alone still goes on to
        // build a filter.
        val checkDefaultFilter = base.isDefault()
        val checkDefaultAdjust = advance.isDefault()
        if (checkDefaultFilter && checkDefaultAdjust) {
            return source
        }
        // Properties that are not default can still be unadjusted, and then no GPU work is done
        // either.
        val checkNoFilter = base.isNotAdjusted()
        val checkNoAdjust = advance.isNotAdjusted()
        if (checkNoFilter && checkNoAdjust) {
            return source
        }
        // Both flags are true, so an unadjusted base is dropped and every pass that is built gets
        // code 0.
        val filter = buildFilterGroup(context, base, true, advance, true)
        // Any Throwable, OutOfMemoryError included, goes to GLog.logFatal and becomes null, so the
        // caller gets the unfiltered source instead of a crash.
        val bitmap = try {
            val gpuImage = GPUImageV2(context)
            gpuImage.d(filter)
            gpuImage.b(source)
        } catch (e: Throwable) {
            GLog.logFatal(e)
            null
        }
        return bitmap ?: source
    }

    /**
     * Unlike applyFilterProperties, nothing is caught here, so failures reach the caller. The
     * result is whatever b returns.
     */
    suspend fun createBitmapWithFilterApplied(
        context: Context,
        bitmap: Bitmap,
        filterGroup: GlFilter
    ): Bitmap? {
        return withContext(Dispatchers.IO){
            GPUImageV2(context).run {
                d(filterGroup)
                b(bitmap)
            }
        }
    }

    /**
     * An unadjusted base with notDefault1 set yields only the other filter. An unadjusted other
     * with notDefault2 set yields only the base filter. Otherwise both are chained, base first,
     * each built with notDefault1 && notDefault2. Example: notDefault1 true, notDefault2 false,
     * neither unadjusted gives two passes, each created with 2.
     */
    fun buildFilterGroup(
        context: Context,
        baseProperty: FilterProperty,
        notDefault1: Boolean,
        otherProperty: FilterProperty,
        notDefault2: Boolean
    ): MultiPassFilterGroup {
        val notAdjust1 = baseProperty.isNotAdjusted()
        val notAdjust2 = otherProperty.isNotAdjusted()
        if (notAdjust1 && notDefault1) {
            return buildSingleFilter(context, otherProperty, notDefault2)
        }
        val filter1: FilterChainBuilder = buildSingleFilter(context, baseProperty, notDefault1 && notDefault2)
        return if (notAdjust2 && notDefault2) {
            filter1
        } else {
            val filter2: FilterChainBuilder = buildSingleFilter(context, otherProperty, notDefault1 && notDefault2)
            MultiPassFilterGroup(
                arrayListOf(
                    filter1, filter2
                )
            )
        }
    }

    /**
     * A true flag gives FilterChainBuilder.create a second argument of 0, and false gives 2.
     */
    fun buildSingleFilter(
        context: Context,
        property: FilterProperty,
        notDefault1: Boolean
    ): FilterChainBuilder {
        return if (notDefault1) {
            FilterChainBuilder.create(
                property,
                0
            )
        } else {
            FilterChainBuilder.create(
                property,
                2
            )
        }
    }

}
