/*
 * Keeps the composite view's intercept in step with sticker interaction. Selecting a sticker turns
 * the intercept off, and the end of an action turns it back on. onStickerTouched clears the IMG
 * view's hasComposeSticker flag when the sticker group's p() returns 0. It also activates the
 * group's intercept when nothing is focused. onStickerChanged and onStickerTapped forward nothing.
 */
package com.lanbetec.photo.component.edit.composite.view

import actions.ActionCallback
import com.lanbetec.photoeditor.graffiti.view.GraffitiStickView
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.IMGTextSticker

/**
 * Forwards sticker callbacks to the listeners kept by [CompositeEditView].
 */
internal class ForwardingStickerListener(
    private val compositeView: CompositeEditView
) : ActionCallback<IMGTextSticker> {
    override fun onActionStart() {
        compositeView.items.forEach {
            it.onActionStart()
        }
    }

    override fun onActionEnd() {
        compositeView.setInterceptEnabled(true)

        compositeView.items.forEach {
            it.onActionEnd()
        }
    }

    override fun onStickerSelected(item: IMGTextSticker, focus: Boolean) {
        compositeView.setInterceptEnabled(false)

        compositeView.getIMGView().hasComposeSticker = true

        compositeView.items.forEach {
            it.onStickerSelected(item, focus)
        }
    }

    override fun isStickerSelectable(sticker: IMGTextSticker): Boolean {
        // This returns false for GraffitiStickView instances and true for any other sticker.
        return sticker !is GraffitiStickView
    }

    override fun onReset() {
        compositeView.items.forEach {
            it.onReset()
        }
    }

    override fun onTextEdited(text: IMGText, item: IMGTextSticker?) {
        compositeView.items.forEach {
            it.onTextEdited(text, item)
        }

    }

    override fun onDismiss() {
        compositeView.items.forEach {
            it.onDismiss()
        }
    }

    override fun onStickerChanged(stickerItem: IMGTextSticker?) {
        // nothing to forward
    }

    override fun onRefresh() {
        compositeView.items.forEach {
            it.onRefresh()
        }
    }

    override fun onStickerTapped(stickerItem: IMGTextSticker) {
        // nothing to forward
    }

    override fun onMove(deltaX: Float, deltaY: Float) {
        compositeView.items.forEach {
            it.onMove(deltaX, deltaY)
        }
    }

    override fun onFlip() {
        compositeView.items.forEach {
            it.onFlip()
        }
    }

    override fun onRotate() {
        compositeView.items.forEach {
            it.onRotate()
        }
    }

    override fun onStickerTouched(item: IMGTextSticker?): Boolean {
        val imgView = compositeView.getIMGView()
        val contentGroup = compositeView.getCompositeImageGroup()

        // Reading stickerGroup creates the sticker layer if none exists yet.
        val childCount = contentGroup.stickerGroup.p()
        if (childCount == 0) {
            imgView.hasComposeSticker = false
        }

        if (imgView.getFocusSticker() == null) {
            // Once activated, the group takes the gesture as soon as its tracker reports a drag or
            // no pointer down.
            contentGroup.setInterceptActivated(true)
        }

        // This returns true only for a non-null item, after forwarding it to every listener.
        return if (item != null) {
            compositeView.items.forEach {
                it.onStickerTouched(item)
            }
            true
        } else {
            false
        }

    }

    override fun onStickerLongPressed(time: Long, item: IMGTextSticker?) {
        compositeView.items.forEach {
            it.onStickerLongPressed(time, item)
        }
    }
}
