/*
 * Hosts the graffiti view in the composite editor. applyParentMatrix turns the outer transform
 * into a render scale on the host's graffiti view. dispatchTouchEvent decides for each gesture
 * whether touches take normal FrameLayout dispatch or go straight to the first child. The rect
 * getters return empty rects when the host or child is absent.
 */
package com.lanbetec.photo.component.edit.composite.view.graffiti

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photo.component.edit.composite.view.Transformable
import com.lanbetec.photoeditor.view.ViewManager
import brush.BrushScaler
import manager.GraffitiViewManager
import app.math.MathUtils
import kotlin.math.abs
import kotlin.math.sqrt

@SuppressLint("ViewConstructor")
internal class EditGraffitiLayout(
    context: Context,
    val graffitiHost: BrushScaler?
) : FrameLayout(context), Transformable<View> {

    private val interceptEnabled: Boolean = true
    /**
     * Set on each ACTION_DOWN and kept for the rest of that gesture.
     */
    private var ignoreTouches: Boolean = false
    var viewManagerRef: GraffitiViewManager? = null

    override val view: View
        get() = this

    val viewManager: ViewManager<CompositeEditView, Bitmap>?
        get() = viewManagerRef

    override fun isFitMode(): Boolean = false
    override fun applyParentMatrix(parentMatrix: Matrix) {
        val host = graffitiHost ?: return
        val view = host.graffitiView
        val values = view.values

        parentMatrix.getValues(values)
        val scaleX = values[0]
        val skewY = values[3]
        // sqrt(scaleX² + skewY²) is the length of the mapped x axis, so rotation leaves it
        // unchanged: a 90° turn at scale 2 gives scaleX 0, skewY 2, scale 2.
        val curScale = sqrt((skewY * skewY + scaleX * scaleX).toDouble()).toFloat()
        val scale = MathUtils.limit(curScale, 1F)
        // Changes under 0.01 are skipped, for example 1.5 to 1.505.
        if (abs(scale - view.renderScale) < 0.01F) {
            return
        }
        view.renderScale = scale
        view.setRenderScale(scale)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (!interceptEnabled) {
            return super.dispatchTouchEvent(ev)
        }
        val view = getChildAt(0) ?: return super.dispatchTouchEvent(ev)
        val x = ev.x
        val y = ev.y
        val hit = x >= view.left && x < view.right && y >= view.top && y < view.bottom
        // A DOWN outside the first child's frame, checked in this layout's coordinates, marks the
        // gesture for direct delivery.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            ignoreTouches = !hit
        }
        if (!ignoreTouches) {
            return super.dispatchTouchEvent(ev)
        }

        // Normal dispatch only reaches children under the touch, so the event is moved into the
        // child's coordinates and given to it directly, then shifted back so the caller sees the
        // original coordinates.
        ev.offsetLocation(-view.left.toFloat(), -view.top.toFloat())
        val result = view.dispatchTouchEvent(ev)
        ev.offsetLocation(view.left.toFloat(), view.top.toFloat())
        return result
    }

    fun getAvailableRect(): Rect {
        graffitiHost?.graffitiView?.getAvailableRect()?.also { return it }
        return Rect()
    }

    fun getGraffitiViewFrame(): Rect {
        // Returns the first child's frame in this layout's coordinates.
        if (childCount == 0) return Rect()
        val view = getChildAt(0) ?: return Rect()
        return Rect(view.left, view.top, view.right, view.bottom)
    }
}
