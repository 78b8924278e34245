/*
 * Wraps a target object and a numeric mode as a no-argument function, so one class can stand in
 * for many small deferred actions. Calling it casts the target to the type its mode expects and
 * reads a value, builds an object, or triggers a view or editor step, returning that result or
 * Unit. Nothing is kept between calls except the two constructor values, so an instance can be
 * invoked repeatedly. A target of the wrong type for its mode fails with ClassCastException at the
 * cast.
 */
package app.dispatch9

import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Paint
import android.graphics.Shader
import android.view.LayoutInflater
import app.async.AppUtils
import com.renvalio.beautylib.BeautyHelper
import com.renvalio.beautylib.interop.GPUPixel
import com.ga.editor.basecommon.mvpvm.MVIViewModel
import com.ga.editor.basecommon.widget.TypeFaceTextView
import com.lanbetec.matting.ImageContours
import com.lanbetec.photo.component.retouch.view.RetouchSurfaceView
import com.lanbetec.photo.component.transfer.ui.activity.ReceiverDeviceActivity
import com.lanbetec.photo.component.transfer.ui.sender.SenderQrCodeFragment
import com.lanbetec.photo.component.transfer.ui.sync.TransferDataSyncActivity
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.localAdjust.PartAdjustManager
import com.lanbetec.photoeditor.croprotateperspective.CropView
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.view.ColorRadioButtonKt
import com.lanbetec.photoeditor.view.PartScaleAndMosaicView
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.AddImageRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.CropUseCase
import gallery.photogallery.pictures.vault.album.activity.edit.CollageEditorController
import gallery.photogallery.pictures.vault.album.activity.edit.CropEditController
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageExplainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.compose.ComposeLookupInitHelper as ComposeLookupFilterHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.BaseCropFragment
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageExplainBinding
import gallery.photogallery.pictures.vault.album.activity.edit.fragments.PerspectiveEditFragment
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import java.util.concurrent.Callable
import me.selnotec.imaging.databinding.LayoutColorViewBinding
import me.selnotec.imaging.view.ColorShowView
import me.selnotec.imaging.view.ColorView
import me.selnotec.imaging.view.CommonColorView

/** Runs one of several deferred actions on [target], selected by [mode]. */
class ActionInvoker2(private val target: Any, private val mode: Int) :
    () -> Any? {

    override fun invoke(): Any? {
        // Modes are matched exactly, and the final branch catches every value not listed,
        // including negatives and anything above 28.
        when (mode) {
            // 0, 1, 2, 3, 4: InMobi internals, reached only inside that SDK.
            0, 1, 2, 3, 4 -> throw UnsupportedOperationException("ActionInvoker2 mode $mode")
            5 -> {
                val obj = target as ImageContours
                return obj.pointsEdge
            }
            6 -> {
                val obj = target as ColorShowView
                return obj.dp72
            }
            7 -> {
                val container = target as ColorView
                // Passing the container with attachToRoot true adds the inflated layout to the
                // ColorView immediately, and the returned binding refers to those attached
                // children.
                return LayoutColorViewBinding.inflate(LayoutInflater.from(container.getContext()), container, true)
            }
            8 -> {
                val view = target as CommonColorView
                val paint = Paint()
                paint.isAntiAlias = true
                paint.isDither = true
                val bmp = BitmapFactory.decodeResource(view.getResources(), R.drawable.icon_full)
                // Both axes use REPEAT, so the decoded drawable tiles across whatever area the
                // paint fills rather than being drawn once.
                val shader = BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                val m = android.graphics.Matrix()
                // The local matrix halves the tile size before it reaches the shader, so a
                // 40-pixel-wide icon repeats every 20 pixels on screen.
                m.setScale(0.5f, 0.5f)
                shader.setLocalMatrix(m)
                paint.setShader(shader)
                return paint
            }
            // 9, 11: library internals (Room, EmojiCompat …), reached only inside that library.
            9, 11 -> throw UnsupportedOperationException("ActionInvoker2 mode $mode")
            10 -> {
                val callable = target as Callable<*>
                // Whatever the callable returns becomes this invocation's result, and any
                // exception it throws propagates to the caller unchanged.
                return callable.call()
            }
            12 -> {
                val ctx = target as BeautyHelper
                // Order matters here: existing targets are detached first, then the beauty
                // pipeline is created, and only after that is the helper told the pipeline exists.
                GPUPixel.nativeSourceImageRemoveAllTargets()
                GPUPixel.nativePipelineBeautyCreate()
                ctx.onPipelineCreated()
                return Unit
            }
            13 -> {
                val viewModel = target as MVIViewModel
                return viewModel.stateFlow.value
            }
            14 -> {
                val glView = target as RetouchSurfaceView
                // Posting defers the render request to the view's message queue rather than
                // rendering during this call.
                glView.post { glView.requestRender() }
                return Unit
            }
            15 -> {
                val fragment = target as ReceiverDeviceActivity
                fragment.nearbyPermissionDialog = null
                return Unit
            }
            16 -> {
                val fragment = target as SenderQrCodeFragment
                return fragment.retryQrCode()
            }
            17 -> {
                val adsFragment = target as TransferDataSyncActivity
                AppUtils.logTransferEvent("discnt2_retry")
                // The log event is recorded first, the transfer is cancelled with false, and the
                // activity is finished last, so the screen closes only after cancellation has been
                // requested.
                adsFragment.transferRole.cancelTransfer(false)
                adsFragment.finish()
                return Unit
            }
            18 -> {
                val editor = target as RealPhotoEditor
                return PartAdjustManager(
                    editor.gpuRenderer,
                    editor.adjustState,
                    editor.editorView,
                    editor.cachedStep,
                    editor.adjustManager,
                    editor,
                    if (editor.currentBitmap == null) 1.0f else (editor.currentBitmap!!.getWidth().toFloat() / editor.currentBitmap!!.getHeight()),
                    editor.currentEditType
                )
            }
            19 -> {
                val cropUtil = target as CropView
                cropUtil.invalidate()
                cropUtil.requestLayout()
                return Unit
            }
            20 -> {
                val ctxView = target as ColorRadioButtonKt
                return ctxView.findViewById<TypeFaceTextView>(R.id.color_text)
            }
            21 -> {
                val paintView = target as PartScaleAndMosaicView
                val paint = Paint()
                paint.isAntiAlias = true
                paint.isDither = true
                // Unlike mode 8 this paint has no shader, only the view's back color, so it fills
                // with a flat color.
                paint.setColor(paintView.backColorValue)
                return paint
            }
            22 -> {
                val lambda = target as Function0<*>
                lambda.invoke()
                // The lambda's own return value is discarded, and Unit is returned whatever it
                // produced.
                return Unit
            }
            23 -> {
                val activity = target as MainActivity
                return MainActivity.forwardStartProcessData(activity)
            }
            24 -> {
                val helper = target as AddImageRVHelper
                val filterPanel = helper.filterPanelBinding
                val overlay = helper.filterPanelBinding.gradientView
                val frame = helper.filterPanelBinding.frameContainer
                val placeholder = helper.filterPanelBinding.imageView
                // Every view handed to the helper comes from the same filter panel binding,
                // together with the photo editor and the lookup callback from the host helper.
                return ComposeLookupFilterHelper(
                    filterPanel,
                    overlay,
                    frame,
                    placeholder,
                    helper.photoEditor,
                    EditType.COMPOSE_LOOKUP,
                    helper.mLutCallback
                )
            }
            25 -> {
                val panelCtl = target
                // Only touches the host; nothing else happens.
                panelCtl::class
                return Unit
            }
            26 -> {
                // A new fragment is created on each invocation and configured from the
                // controller's mode and crop state before being returned.
                val fragment = PerspectiveEditFragment() as BaseCropFragment
                val ctrl = target as CropEditController
                fragment.editType = ctrl.mode
                fragment.photoEditor = ctrl.cropState
                return fragment
            }
            27 -> {
                val useCase = target as CropUseCase
                val state = useCase.photoEditor.getStepStateFlow().value
                val canUndo = state.undo
                val canRedo = state.redo
                val binding = useCase.binding

                // The panel and separator are shown when either undo or redo is available, and
                // hidden only when neither is.
                if (canUndo || canRedo) {
                    binding.panelLayout.setVisibleOrGone(true)
                    binding.separatorView.setVisibleOrGone(true)
                } else {
                    binding.panelLayout.setGone()
                    binding.separatorView.setGone()
                }
                // The text frame depends on undo alone, so with only redo available the panel
                // shows without it.
                if (canUndo) {
                    binding.textFrame.setVisibleOrGone(true)
                } else {
                    binding.textFrame.setGone()
                }
                // The panel helper is made visible whichever branches ran above.
                useCase.panelHelper.setPanelVisible(true)
                return Unit
            }
            28 -> {
                val controller = target as CollageEditorController
                // Toggles the guide pager between its first two pages: page 0 moves to 1, and any
                // other current page returns to 0.
                if (controller.guideBinding.viewPager.getCurrentItem() == 0) {
                    controller.guideBinding.viewPager.setCurrentItem(1)
                } else {
                    controller.guideBinding.viewPager.setCurrentItem(0)
                }
                return Unit
            }
            else -> {
                val activity = target as EditorCollageExplainActivity
                // The explain layout is inflated from the activity's inflater without a parent, so
                // the caller must attach the binding's root.
                return ActivityEditCollageExplainBinding.inflate(activity.layoutInflater)
            }
        }
    }
}
