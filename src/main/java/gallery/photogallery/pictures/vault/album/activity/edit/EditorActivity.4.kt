package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger
import android.animation.ObjectAnimator
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.dispatch.AppUtils
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import crop.CropState
import dagger.hilt.android.AndroidEntryPoint
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustListener
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringCodec
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import host.EditHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.selnotec.imaging.Gallery2TextManager
import me.selnotec.imaging.widget.ImageEditLayout

@AndroidEntryPoint
class EditorActivity : BaseBindingActivity<ActivityEditorBinding>(), EditHost, ImageEditLayout.Listener,
    AdjustListener {

    companion object {
        @JvmField
        val sourceKey: String = StringCodec.decode("", "")
    }

    var animator: ObjectAnimator? = null
    var editorListener: PhotoEditor.Listener? = null
    lateinit var textManager: Gallery2TextManager
    lateinit var cutoutManager: CutoutManager
    lateinit var retouchManager: RetouchManager
    lateinit var addImageManager: AddImageManager
    lateinit var compositePhotoEditor: CompositePhotoEditor
    lateinit var coordinator: EditOperateCoordinator

    var directFinish: Boolean = false
    var fromExternal: Boolean = false


    var isActive = true
    var brushSize = 15
    var composeEditType = ComposeEditType.NONE
    private val editorViewModel: EditorViewModel by viewModels()

    private val bindingDelegate: Lazy<EditorSharedViewModel> =
        viewModels<EditorSharedViewModel>()
    private val backCallback = BackPressCallback()


    internal suspend fun needFinishImmediately(withResult: Boolean): Boolean {
        if (!isPanelMode()) return false
        if (!withResult) {
            setResult(RESULT_CANCELED);finish();return true
        }
        val result = Intent()
        when (composeEditType) {
            ComposeEditType.COMPOSE_CROP,
            -> bindingDelegate.value.cropState = (getPhotoEditor() as RealPhotoEditor).stepManager.lastCropStep()?.cropResult()?.cropState
                ?: CropState()

            ComposeEditType.COMPOSE_CUTOUT -> {
                val bitmap =
                    (getPhotoEditor() as RealPhotoEditor).stepManager.currentState().cutoutStep?.cutoutResult
                if (bitmap != null) {
                    result.putExtra(StringCodec.decode("", ""), bitmap.statusImgPath)
                    result.putExtra(StringCodec.decode("", ""), bitmap.maskImgPath)
                    result.putExtra(StringCodec.decode("", ""), bitmap.previewImgPath)
                    result.putExtra(StringCodec.decode("", ""), FloatArray(9).also { bitmap.matrix.getValues(it) })
                    result.putExtra(StringCodec.decode("", ""), bitmap.bitmap.width)
                    result.putExtra(StringCodec.decode("", ""), bitmap.bitmap.height)
                }
            }

            else ->{
                withContext(Dispatchers.IO){editorViewModel.finishEditing()}
            }
        }
        setResult(RESULT_OK, result);finish()
        return true
    }
    suspend fun saveOperation() {

        AnalyticsLogger.trackEvent("edit_ok")
        AnalyticsLogger.logEvent(StringCodec.decode("", ""))
        if (AppUtils.premiumUnlocked) {
            AnalyticsLogger.logCategoryEvent("dlink","edit_save")
            val statistics = (getOperateCoordinator().activity.getPhotoEditor() as RealPhotoEditor).getEditStatistics()
            var hasEdits = false

// 检查各个 true 操作，设置 hasEdits
            if (statistics.hasCrop || statistics.hasRotate) {
                hasEdits = true
            }
            if (statistics.hasFlipHorizontal) {
                hasEdits = true
            }
            if (statistics.hasFlipVertical) {
                hasEdits = true
            }
            if (statistics.hasStraighten) {
                hasEdits = true
            }
            if (statistics.hasAdjust) {
                hasEdits = true
            }

            if (statistics.hasCutout) {
                hasEdits = true
            }
            if (statistics.hasFilter) {
                hasEdits = true
            }
            if (statistics.hasRetouch) {
                hasEdits = true
            }
            if (statistics.hasText) {
                hasEdits = true
            }
            if (statistics.hasSticker) {
                hasEdits = true
            }

            if (statistics.hasAddImage) {
                AnalyticsLogger.logCategoryEvent("dlink",  "edit_save2_1")
            }
            if (hasEdits) {
                // 至少有一项 "true" 操作
                AnalyticsLogger.logCategoryEvent("dlink", "edit_save2_2")
            }

            if (!statistics.hasAddImage&&!hasEdits) {
                AnalyticsLogger.logCategoryEvent("dlink", "edit_save2")
            }


        }



        if (fromExternal) {
            AnalyticsLogger.logResultEvent(
                StringCodec.decode("", "")
            )
        }

        val context = getOperateCoordinator().activity
        (context.getPhotoEditor() as RealPhotoEditor).getEditStatistics().let { statistics ->

            // 分析日志事件
            if (statistics.hasCrop) {
                AnalyticsLogger.logEvent(StringCodec.decode("", ""))

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent(StringCodec.decode("", ""))
                }
            }
            if (statistics.hasRotate) {
                AnalyticsLogger.logEvent(StringCodec.decode("", ""))

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent(StringCodec.decode("", ""))
                }
            }
            if (statistics.hasFlipHorizontal || statistics.hasFlipVertical || statistics.hasStraighten) {
                AnalyticsLogger.logEvent(StringCodec.decode("", ""))

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent(StringCodec.decode("", ""))
                }
            }
            if (statistics.hasAdjust) {
                AnalyticsLogger.logEvent(StringCodec.decode("", ""))

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent(StringCodec.decode("", ""))
                }
            }
            if (statistics.hasCutout) {
                val suffix = if (statistics.cutoutOnly) StringCodec.decode("", "") else StringCodec.decode("LmofZw==","")
                AnalyticsLogger.logEvent("edit_save_cutout$suffix")

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent("clgresult_edit_save_cutout$suffix")
                }
            }
            if (statistics.hasFilter) {
                AnalyticsLogger.logEvent(StringCodec.decode("", ""))
            }
            if (statistics.hasRetouch) {
                AnalyticsLogger.logEvent(StringCodec.decode("", ""))
            }
            if (statistics.hasText) {
                AnalyticsLogger.logEvent(StringCodec.decode("", ""))
            }
            if (statistics.hasSticker) {
                AnalyticsLogger.logEvent(StringCodec.decode("", ""))
            }
            if (statistics.hasAddImage) {
                AnalyticsLogger.logEvent(StringCodec.decode("", ""))
            }
        }
        AnalyticsLogger.flush()
       viewBinding.saveButton.isEnabled = false
        val path = withContext(Dispatchers.IO){saveFilePathOnBackground()}

        editorViewModel.onImageSaved(brushSize, path)


    }



    fun hideAdContainer(hasAd: Boolean) {

        viewBinding.adContainer.setGone()
        viewBinding.curveLayout.container.isVisible = false
        viewBinding.curveLayout.curveView.reset()
        updateBottomMargin(false, hasAd)
    }

}
