package gallery.photogallery.pictures.vault.album.activity.edit

import android.content.Intent
import android.content.res.Resources
import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.activity.viewModels
import app.ui2.MultiActionCallback
import analytics.EventTracker
import appopen.ads.AppOpenAdChecker
import banner.BannerAdManager
import callback.Resettable
import com.selvovan.util.ViewFinder
import com.selvovan.util.isVisible
import com.brinelin.cleanmodel.clean.widget.guideview.GuideView
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.matting.Matting
import com.lanbetec.matting.cutout.Status
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photo.component.retouch.RetouchResultHolder
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import com.lanbetec.photoeditor.step.EditType
import app.model2.ProgressCallback
import dagger.hilt.android.AndroidEntryPoint
import editor.state.FitAction
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.DepthFunctionManager
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.utils.AppVersionUtils
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import launch.LaunchState
import launcher.IntentCallback
import logging.Logger
import me.selnotec.imaging.Gallery2TextManager
import me.selnotec.imaging.q_2
import me.selnotec.imaging.widget.ImageEditLayout
import prefs.PreferenceStore

@AndroidEntryPoint
class EditorActivity : Hilt_EditorActivity<ActivityEditorBinding>(), AppOpenAdChecker,
    ImageEditLayout.a_2, AdjustHost {
    companion object {
        @JvmField
        val sourceKey = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_QUALITY = StringDecoder.decode("", "")
    }

    private val animatorHolder by lazy { SaveResultAnimatorHelper(this) }
    private var animator: ObjectAnimator? = null
    private var popupWindow: PopupWindow? = null
    private var backgroundColor = 0
    var saveFragment: EditSaveFragment? = null
    private var editorBuilder: PhotoEditor.CompositeBuilder? = null
    private var textManager: Gallery2TextManager? = null
    private var cutoutManager: CutoutManager? = null
    private var retouchManager: RetouchManager? = null
    private var addImageManager: AddImageManager? = null
    var guideView: GuideView? = null
    private var hasPendingResult = false
    private var compositeEditor: CompositePhotoEditor? = null
    private var operateCoordinator: EditOperateCoordinator? = null
    var adDisabled = false
        private set
    private var isLocked = false
    private var initialValue = 0
    private var isActive = true
    private var brushSize = 15
    var editType: EditType = EditType.NONE
        private set
    private var composeEditType: ComposeEditType = ComposeEditType.NONE
    private var currentPath = ""
    private var customTitle = ""

    private val cropUseCase by lazy { CropUseCase(this) }

    private val viewModel: EditorSharedViewModel by viewModels()

    private val adjustController by lazy { AdjustPartGuideHelper(this) }
    private val permissionHelper = SdcardPermissionHelper()
    private lateinit var cropResultLauncher: IntentCallback<Intent>
    private lateinit var activityResultLauncher: IntentCallback<Intent>
    private val callback = EditorTouchInterceptor()
    private var isFirstEdit = true
    private var composeStickerCount = 0
    private val deleteDialog by lazy { DeleteDialog(this) }
    private val confirmDialog by lazy { DeleteDialog(this) }
    private val backCallback = EditorBannerListener(this)

    override fun onBackPressed() {
        val loadingLayout = getRetouchHelper().retouchBinding.loadingLayout
        if (isVisible(loadingLayout)) {
            EventTracker.logEditRetouch(StringDecoder.decode("", ""))
            val loadingHelper = getRetouchHelper().loadingHelper
            val manager = loadingHelper.retouchManager
            val holder =
                manager.resultCache[manager.editor.currentImage().hashCode().toString()] as RetouchResultHolder?
            if (holder?.beautifyResult == null || loadingHelper.isApplying) {
                loadingHelper.hideLoading()
                if (loadingHelper.isApplying) {
                    val retouchHelper = loadingHelper.retouchHelper
                    retouchHelper.reset()
                    retouchHelper.refresh()
                } else {
                    loadingHelper.activity.cancelEdit()
                }
            }
            return
        }
        val beautyPanelBinding = getRetouchHelper().beautyPanelBinding
        val progressBar = beautyPanelBinding.bottomBar.progressBar
        if (isVisible(progressBar) && beautyPanelBinding.bottomBar.applyButton.isEnabled) {
            return
        }
        if (getAddImageManager().isPickerShowing()) {
            getAddImageHelper().hidePicker()
            return
        }
        val guide = guideView
        if (guide != null && guide.isShowing()) {
            val versionKey = StringDecoder.decode("", "")
            PreferenceStore.put(AppVersionUtils.getVersionCode(this), versionKey)
            PreferenceStore.put(false, "crop_new_tag_need_show")
            guideView?.dismiss()
            return
        }
        if (getFitViewModel().isEditing) {
            getFitViewModel().onAction(FitAction.Cancel)
            return
        }
        if (adjustController.isShowing) {
            super.onBackPressed()
            return
        }
        var hasUnsavedEdits = false
        if (null != saveFragment) {
            viewBinding.fragmentContainer.visibility = View.GONE
            animatorHolder.animatorSet?.cancel()
            animatorHolder.animatorSet = null
            viewBinding.optionsLayout.setBackgroundColor(backgroundColor)
            saveFragment?.let {
                with(supportFragmentManager.beginTransaction()) {
                    setReorderingAllowed(true)
                    remove(it)
                    commit()
                }
            }
            saveFragment = null
            setGone(viewBinding.titleLabel)
            setGone(viewBinding.closeButton)
            setVisibleOrGone(viewBinding.subtitleText, true)
            viewBinding.subtitleText.alpha = 1f
            setVisibleOrGone(viewBinding.panelLayout, true)
            setVisibleOrGone(viewBinding.textFrame, true)
            setVisibleOrGone(viewBinding.separatorView, true)
            setVisibleOrGone(viewBinding.compositeEditView.getImageView(), true)
            viewBinding.subtitleText.isEnabled = true
            LiveEventBus.get()
                .with(StringDecoder.decode("", ""))
                .post(StringDecoder.decode("", ""))
            EventTracker.logEditResult(StringDecoder.decode("", ""))
            return
        }
        if (null != operateCoordinator && null != getOperateCoordinator().pendingResult) {
            if (((getPhotoEditor() as RealPhotoEditor).components.get(ProgressCallback::class.java) as ProgressCallback)
                    .isDone()
            ) {
                getCutOutHelper().exitCutOut()
                return
            }
            if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.CROP) {
                cropUseCase.cancelCrop()
                return
            }
            if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.CUTOUT) {
                if (getCutOutHelper().isProcessing()) {
                    return
                }
                if (!getCutOutHelper().isEditing) {
                    getCutOutHelper().startCutOut(StringDecoder.decode("", ""))
                    return
                }
                getOperateCoordinator().applyCutOut()
                getCutOutHelper().confirm()
                getCutOutHelper().exitCutOut()
            }

            if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.RETOUCH) {
                val keyStr = if (getRetouchHelper().hasAnyChecked()) {
                    StringDecoder.decode("", "AEZWutev")
                } else {
                    StringDecoder.decode("", "")
                }
                EventTracker.logEditRetouch("retouch_back" + keyStr)
            }
            if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.COMPOSE) {
                if (getAddImageManager().isComposeActive()) {
                    getOperateCoordinator().exitCompose()
                    return
                }
                EventTracker.logEditAdd(StringDecoder.decode("", ""))
            }
            val coordinator = getOperateCoordinator()
            coordinator.cancelEdit()
            return
        }
        if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.TEXT) {
            if (((getPhotoEditor() as RealPhotoEditor).components.get(Resettable::class.java) as Resettable)
                    .isReady()
            ) {
                deleteDialog.setSelected(hasPendingResult)
                deleteDialog.show()
                return
            }
            ((getPhotoEditor() as RealPhotoEditor).components.get(Resettable::class.java) as Resettable).reset()
            return
        }
        if (brushSize == 15) {
            LiveEventBus.get()
                .with(StringDecoder.decode("", ""))
                .post(StringDecoder.decode("", ""))
        }
        if (null != operateCoordinator) {
            val coordinator = getOperateCoordinator()
            if (!coordinator.isBusy) {
                val activity = coordinator.activity
                if (activity.getBinding().redoIcon.isEnabled) {
                    hasUnsavedEdits = (activity.getPhotoEditor() as RealPhotoEditor).stepManager.hasUnsavedChanges()
                }
            }
            if (hasUnsavedEdits) {
                EventTracker.logEditHome(StringDecoder.decode("", ""))
                EventTracker.logEditHome(StringDecoder.decode("", ""))
                confirmDialog.setSelected(hasPendingResult)
                confirmDialog.show()
                return
            }
        }

        if (brushSize == 1000 || brushSize == 1004) {
            if (brushSize == 1004) {
                val bus = LiveEventBus.get()
                val reloadKey = StringDecoder.decode("", "")
                bus.eventMap.put(reloadKey, reloadKey)
                LiveEventBus.get()
                    .with(StringDecoder.decode("", ""))
                    .post(if (customTitle.isEmpty()) currentPath else customTitle)
            }
            LiveEventBus.get()
                .with(StringDecoder.decode("", ""))
                .post(StringDecoder.decode("", ""))
        }
        EventTracker.logEditHome(StringDecoder.decode("", ""))
        if (LaunchState.premiumUnlocked) {
            EventTracker.logEvent("dlink", "edit_back")
        }
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        val previousFinder = q_2.a
        q_2.a =
            ViewFinder().apply { MultiActionCallback(this, 1) }
        super.onCreate(bundle)
        if (Build.VERSION.SDK_INT < 30) {
            Matting.enableCache()
        }
        if (bundle == null) {
            val coordinator = getOperateCoordinator()
            val editorActivity = coordinator.activity
            if (editorActivity.editType == EditType.ENHANCE) {
                val enhanceManager = coordinator.getEnhanceManager()
                val it =
                    enhanceManager.keyFor(enhanceManager.findLastNonEnhanceStep())
                val keyStr = StringDecoder.decode("", "")
                val bitmap = EnhanceBitmapCache.getOriginal(keyStr)
                if (bitmap != null) {
                    EnhanceBitmapCache.removeByPrefix(keyStr)
                    EnhanceBitmapCache.putOriginal(it, bitmap)
                }
                coordinator.applyEnhanceState(editorActivity, it, true)
                EventTracker.logEditHome(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LaunchState.premiumUnlocked = false
        if (brushSize != 19) {
            runCatching {
                if (compositeEditor != null) {
                    (getPhotoEditor() as RealPhotoEditor).release(kotlinx.coroutines.D_2.b())
                    if (popupWindow != null) {
                        popupWindow?.dismiss()
                        animator?.cancel()
                    }
                }
            }.onFailure { it.printStackTrace() }

            viewModel.entries.clear()
        }
        try {
            viewBinding.adContainer.removeAllViews()
        } catch (e: Exception) {
            if (e is Resources.NotFoundException) {
                StringDecoder.decode("", "")
                StringDecoder.decode("", "")
            }
        }
        BannerAdManager.unregisterListener(backCallback)
        val depthFunctionManager3 = getDepthFunctionManager()
        // Drain the pending depth requests, completing each one that is still waiting.
        while (true) {
            val channel = depthFunctionManager3.requestChannel
            var isDrained = false
            if (!channel.z() && !channel.w()) {
                isDrained = !channel.z()
            }
            if (isDrained) {
                break
            }
            var next: Any? = channel.j()
            if (next is kotlinx.coroutines.channels.g_2.b_2) {
                next = null
            }
            val request = next as DepthFunctionManager.DepthRequest?
            if (request != null) {
                val deferred = request.result

                if (!deferred.F()) {
                    val error = StringDecoder.decode("", "")
                    Logger.e(
                        DepthFunctionManager.TAG,
                        error
                    )
                    deferred.X(null)
                }
            }
        }
        val status = Status.NONE
        depthFunctionManager3.status = status
        val job = depthFunctionManager3.processingJob

        if (job != null) {
            job.a(null)
        }
        depthFunctionManager3.processingJob = null
        depthFunctionManager3.requestChannel.m(null)
        val compositeEdit = viewBinding.compositeEditView
        compositeEdit.imageGroup.controller.j(CompositeEditView.ZoomStateListener::class.java)
    }
}
