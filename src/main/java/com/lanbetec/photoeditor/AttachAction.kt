/*
 * Defines a closed set of requests, one subclass per editing mode, each holding the bitmaps, view
 * id and callbacks that mode needs when it is attached. Because the class is sealed, a `when` over
 * it can cover every subclass without an else branch. Most subclasses are data classes, so two
 * requests with equal fields compare equal.
 */
package com.lanbetec.photoeditor

import android.graphics.Bitmap
import com.lanbetec.addimage.SparseArrayUpdater
import com.lanbetec.photoeditor.install.OptionsInstallListener
import com.lanbetec.photoeditor.retouch.BaseRetouchImageView
import brush.BrushScaler
import app.dispatch9.ActionDispatcher2
import app.media.query.MediaQueryFunction
import app.query.DispatchingFunction

sealed class AttachAction {
    /**
     * This is a plain class with no fields, so it keeps identity equality and two separate
     * instances never compare equal.
     */
    class AttachTextAction : AttachAction()
    data class AttachText2Action(
        val bitmap: Bitmap,
        val noTextBitmap: Bitmap,
        val initStateCallback: ActionDispatcher2
    ) : AttachAction()

    /**
     * Only bitmapForAnimation and animListener may be null, so the animation source is optional
     * but the working bitmap is required.
     */
    data class FitAction(
        val viewId: Int,
        val bitmapForAnimation: Bitmap?,
        val bitmap: Bitmap,
        val initStateCallback: () -> Unit,
        val animListener: OptionsInstallListener?
    ) : AttachAction()

    /**
     * initStateCallback returns Any?, unlike FitAction's Unit callback, so a lambda ending in any
     * expression fits here.
     */
    data class GraffitiAction(
        val viewId: Int,
        val graffitist: BrushScaler,
        val bitmapForAnimation: Bitmap?,
        val bitmap: Bitmap,
        val animListener: OptionsInstallListener?,
        val initStateCallback: () -> Any?
    ) : AttachAction()

    data class AttachAddImageAction(
        val bitmapForAnimation: Bitmap?,
        val bitmap: Bitmap,
        val initStateCallback: SparseArrayUpdater
    ) : AttachAction()

    data class LookupAction(val bitmap: Bitmap) : AttachAction()
    data class RetouchAction(
        val bitmap: Bitmap,
        val retry: Boolean,
        val retouchImageView: BaseRetouchImageView?
    ) : AttachAction()

    data class CutOutAction(val bitmap: Bitmap) : AttachAction()
    data class BlurAction(val bitmap: Bitmap) : AttachAction()
    data class BlurEffectAction(
        val origin: Bitmap,
        val mask: Bitmap,
        val subject: Bitmap
    ) : AttachAction()

    data class GPUAction(val bitmap: Bitmap) : AttachAction()
    /**
     * Only this attach request allows a null bitmap, and initPerspectiveController defaults to
     * true unless false is passed.
     */
    data class RotateAction(
        val bitmap: Bitmap?,
        val initPerspectiveController: Boolean = true
    ) : AttachAction()
}
