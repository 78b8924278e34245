/*
 * Installs the graffiti editing layer when a graffiti attach action starts installing. On the
 * first install it builds an EditGraffitiLayout, places its graffiti view over the visible part of
 * the content image, and makes the layout the group's foreground layer. It then reconfigures the
 * group's gesture controller and touch handling for drawing, and hides the IMG view. Both
 * callbacks cast the action to GraffitiAction, so only that action type may be passed. Each
 * callback ends by forwarding to the action's animListener, whether or not setup ran.
 */
package com.lanbetec.photo.component.edit.composite.view

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import gallery.photogallery.pictures.vault.album.R
import com.lanbetec.photo.component.edit.composite.view.graffiti.EditGraffitiLayout
import com.lanbetec.photoeditor.AttachAction
import com.lanbetec.photoeditor.install.InstallListener
import graffiti.GraffitiSettings
import me.selnotec.imaging.core.IMGMode

internal class CompositeEditEventListener(
    private val compositeView: CompositeEditView,
    private val action: AttachAction
) : InstallListener {
    override fun onInstallStart() {
        // This cast throws ClassCastException if the action is any other AttachAction kind.
        val graffitiAction = action as AttachAction.GraffitiAction
        val foreground = compositeView.getCompositeImageGroup().foregroundView
        // This guard makes setup run once. After an EditGraffitiLayout becomes the foreground, a
        // repeated install start only reaches the animListener call at the end.
        if (foreground !is EditGraffitiLayout) {

            val graffitist = graffitiAction.graffitist
            val id = graffitiAction.viewId

            val graffitiSettings = GraffitiSettings(
                graffitist, id
            )

            val contentGroup = compositeView.getCompositeImageGroup()

            val bindView = EditGraffitiLayout(contentGroup.context, graffitist).apply {
                this.id = id
            }

            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Registering the layout as foregroundLayer makes it the group's foregroundView, which
            // dispatchDraw uses and the guard above checks on later calls. It must be set before
            // addView so the layout already counts as the foreground.
            contentGroup.foregroundLayer = bindView
            contentGroup.addView(bindView.view, layoutParams)

            // roundOut grows the float frame outward: (10.2, 20.7, 300.1, 400.0) becomes (10, 20,
            // 301, 400), giving a 291x380 view with margins left 10 and top 20. With no frame, the
            // fallback Rect(0,0,-1,-1) has width and height -1, which equal MATCH_PARENT, so the
            // graffiti view fills the layout with zero margins.
            val contentView = contentGroup.contentImageVisibleRectF?.let {
                Rect().apply {
                    it.roundOut(this)
                }
            } ?: Rect(0, 0, -1, -1)

            // init
            bindView.run {
                viewManagerRef = graffitiSettings

                // The graffiti view is added only when graffitiHost is non-null. Otherwise the
                // layout holds just the settings.
                graffitiHost?.let { host ->
                    val params = FrameLayout.LayoutParams(
                        contentView.width(),
                        contentView.height()
                    ).apply {
                        this.topMargin = contentView.top
                        this.leftMargin = contentView.left
                    }

                    val graffitiView = host.graffitiView
                    addView(graffitiView, params)

                    graffitiView.setCursorDrawable(
                        ContextCompat.getDrawable(context, R.drawable.sticker_graffiti_input)
                    )
                }

            }

            // initControllerControl
            val gestureListener = GraffitiSettings.Listener(bindView)
            contentGroup.controller.a(gestureListener)
            contentGroup.controller.d = gestureListener

            val scale = contentGroup.controller.I.c()
            val controller = contentGroup.controller
            com.alexvasilkov.gestures.a_2.e(controller, controller.I.c())

            contentGroup.controller.G.apply {
                // The zoom limits are the settings' zoomRange multiplied by the value read into
                // scale before the call above. For example, a range of 1..4 with a scale of 2
                // gives 2..8.
                maxZoom = graffitiSettings.zoomRange.max * scale
                minZoom = graffitiSettings.zoomRange.min * scale
            }
            contentGroup.controller.E = scale

            // initInterceptFullScreen
            compositeView.apply {
                // ForwardingStickerListener.onActionEnd sets this back to true.
                setInterceptEnabled(false)
                contentGroup.apply {
                    // With this flag on, shouldInterceptTouch is true whenever the touch tracker
                    // reports several fingers, so the group claims multi-finger gestures from its
                    // children.
                    setChargeMultiFinger(true)
                    // The interceptor sees every event in the group's dispatchTouchEvent before
                    // the touch tracker does, and can replace or drop it.
                    setOnGestureInterceptor(MultiTouchFilter())
                    controller.apply {
                        w = 2
                        D = 3
                        j.i = true
                        I.f = 1f
                        I.g = 1f
                        I.h = true
                    }
                    controller.G.apply {
                        rotationEnabled = false
                        doubleTapEnabled = false
                        flingEnabled = false
                        overzoomFactor = 1f
                        fitMethod = 1
                        overscrollDistance = 10f
                    }

                    // Checking mStickerView instead of reading stickerGroup avoids creating the
                    // sticker layer through the getter. Only an existing layer is switched to
                    // stable mode and CLIP, replacing the CLIP_LAYER mode it was created with.
                    if (mStickerView != null) {
                        stickerGroup.apply {
                            setStableMode(true)
                            setMode(IMGMode.CLIP)
                        }
                    }
                }
                // INVISIBLE keeps the IMG view in layout while hiding it during graffiti editing.
                getIMGView().visibility = View.INVISIBLE
            }

        }
        // This runs on every install start, including repeats where setup was skipped.
        graffitiAction.animListener?.onInstallStart()

    }

    override fun onInstallEnd() {
        (action as AttachAction.GraffitiAction).animListener?.onInstallEnd()
    }
}

/** The sticker layer's mode, in the setter form the graffiti setup calls. */
private fun me.selnotec.imaging.view.IMGView.setMode(mode: IMGMode) {
    this.mode = mode
}
