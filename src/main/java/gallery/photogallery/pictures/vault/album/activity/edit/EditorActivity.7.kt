package gallery.photogallery.pictures.vault.album.activity.edit

import interstitial.InterstitialAdManager
import analytics.EventTracker
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import appopen.ads.AppOpenAdChecker
import com.selvovan.util.isVisible
import com.selvovan.util.setGone
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.EditType
import app.crop.CropFilter
import dagger.hilt.android.AndroidEntryPoint
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAddImagePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.dialog.FeedBackSuccessBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import javax.inject.Inject
import me.selnotec.imaging.widget.ImageEditLayout
import views.ViewUtils

@AndroidEntryPoint
class EditorActivity : Hilt_EditorActivity<ActivityEditorBinding>(), AppOpenAdChecker,
    ImageEditLayout.a_2, AdjustHost {

    var editType = EditType.NONE
    var composeEditType = ComposeEditType.NONE

    override fun finish() {
        if (directFinish) {
            super.finish()
        } else {
            val placement = CommonHelper.decodeString("", "")
            setRecreateNeedFinish(true)
            InterstitialAdManager.requestAd(placement, force = false) {
                finishWithTransition(this)
            }
        }
    }

    override fun getImmersionBarColor(): Int {
        // status bar color resource
        return 2131100838
    }

    val adjustControllerLazy = lazy {
        AdjustPartGuideHelper(this)
    }
    override fun getAdjustGuideHelper() = adjustControllerLazy.value

    override fun canShowOpenAd(): Boolean {
        if (openAdBlocked) return false
        if (feedbackPopupDialogLazy.value.dialog?.isShowing == true) return false
        if (satisfiedPopupDialogLazy.value.dialog?.isShowing == true) return false
        if (dialog?.getDialog()?.isShowing == true) return false
        if (directFinish) return false
        return true
    }

    override fun getPosition(): Int {
        val adContainer = viewBinding.adContainer
        return if (adContainer.isVisible) adContainer.height else 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val isFE =
            try {
                data?.getIntExtra(CommonHelper.decodeString("", ""), -1) == 5
            } catch (e: Exception) {
                GLog.d(
                    CommonHelper.decodeString("", ""),
                    e
                )
                false
            }
        if (requestCode == 327681) {
            feedbackPopupDialogLazy.value.show()
            return
        } else if (isFE)
            return
        if (requestCode == 200) return
        addImageHelper.run {
            val composeEditType = currentItem?.getEditType() ?: ComposeEditType.NONE
            var consumed: Boolean? = null

            // 7 is the category used when no result data is delivered
            if (requestCode == 108 && resultCode == RESULT_OK) {
                val tag = data?.getStringExtra(CommonHelper.decodeString("", "")).orEmpty()
                val category = data?.getIntExtra(CommonHelper.decodeString("", ""), 0) ?: 7
                if (tag.isEmpty()) {
                    consumed = false
                } else {
                    sessionTag = tag
                    initPanel()
                    EventTracker.logEditAdd(
                        CommonHelper.decodeString("", "")
                    )
                    addImage(
                        sessionTag = sessionTag,
                        openAfterInsert = true,
                        refreshTask = AddImageRefreshTask(this, category)
                    )
                    consumed = true
                }
            } else if (requestCode == 105) {
                if (resultCode == RESULT_OK) {
                    val tag = data?.getStringExtra(CommonHelper.decodeString("", "")).orEmpty()
                    val category = data?.getIntExtra(CommonHelper.decodeString("", ""), 0) ?: 7
                    if (tag.isNotEmpty()) {
                        if (composeEditType == ComposeEditType.NONE)
                            initPanel()
                        sessionTag = tag
                        startRefreshTimer()
                        addImage(
                            sessionTag = sessionTag,
                            openAfterInsert = false,
                            refreshTask = AddImageSyncTask(this, category)
                        )
                    }
                    consumed = null
                } else
                    consumed = true
            } else if (requestCode == 107) {
                if (resultCode == RESULT_OK) {
                    val tag = data?.getStringExtra(CommonHelper.decodeString("", "")).orEmpty()
                    if (tag.isNotEmpty()) {
                        startRefreshTimer()
                        trackAction(imageManager.selectedImageItem().viewId.toString())
                        val category = data?.getIntExtra(CommonHelper.decodeString("", ""), 0) ?: 7
                        sessionTag = tag
                        imageManager.replaceImage(
                            tag,
                            AddImageToggleAction(this, category)
                        )
                        currentItem = null
                    }
                    consumed = null
                } else
                    consumed = true
            } else {
                val manager = imageManager
                if (requestCode == 106) {
                    if (resultCode == RESULT_OK) {
                        startRefreshTimer()
                        if (composeEditType == ComposeEditType.COMPOSE_CROP) {
                            manager.applyCrop(
                                activity.editorSharedViewModel.processor ?: CropFilter(),
                                UndoClickHandler(this@run, 2)
                            )
                        } else if (composeEditType == ComposeEditType.COMPOSE_CUTOUT) {
                            manager.applyCutout(data, EditorActionHandler(this@run, 1))
                        }
                        pendingPath = ""
                    }
                    manager.setComposeEditType(ComposeEditType.NONE)
                    currentItem = null
                    consumed = true
                } else {
                    consumed = false
                }
            }
            if (consumed != null)
                operateCoordinator.onAddImageResult(blendConsumed = consumed)
        }
    }

    fun getBinding(): ActivityEditorBinding = viewBinding

    fun cancelEditing(){
        operateCoordinator.cancelEdit()
    }

    fun getPhotoEditor(): PhotoEditor {
        return compositeEditor
    }

    val satisfiedPopupDialogLazy = lazy {
        SatisFiedBottomPopupWindow(this)
    }

    val feedbackPopupDialogLazy = lazy {
        FeedBackSuccessBottomPopupWindow(this)
    }


    var dialog: UnlockResultFolderDialog2? = null

    var directFinish = false
    var hasPendingResult = false

    var openAdBlocked = false
    var isActive = true

    @Inject
    lateinit var compositeEditor: CompositePhotoEditor

    @Inject
    lateinit var operateCoordinator: EditOperateCoordinator

    @Inject
    lateinit var cutoutManager: CutoutManager

    @Inject
    lateinit var addImageManager: AddImageManager

    val addImagePanelBinding: EditorAddImagePanelBinding by lazy {
        EditorAddImagePanelBinding.inflate(layoutInflater)
    }

    val addImageHelper: AddImageRVHelper by lazy {
        AddImageRVHelper(this)
    }

    val adjustPanelBinding: EditorAdjustPanelBinding by lazy {
        EditorAdjustPanelBinding.inflate(layoutInflater)
    }

    val adjustHelper: AdjustRVHelper by lazy {
        AdjustRVHelper(this)
    }

    val panelAnimatorHelper: EditorPanelAnimator by lazy {
        EditorPanelAnimator(this)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (getBinding().stampFrame.visibility == View.VISIBLE)
            return true
        (getPhotoEditor() as RealPhotoEditor).findInstaller(EditType.TEXT)?.onTouchEvent(ev)

        // A touch inside the fit panel closes its color picker
        if (::operateCoordinator.isInitialized
            && (getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.FIT
        ) {
            val fitHelper = operateCoordinator.fitHelper
            if (fitHelper != null && ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                val rect = fitHelper.visibleRect
                fitHelper.binding.root.getGlobalVisibleRect(rect)
                if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    val absorbView = fitHelper.colorAbsorbView
                    if (absorbView != null && absorbView.isVisible) {
                        absorbView.I = false
                        absorbView.setGone()
                        if (fitHelper.viewModel.isColorPicking) {
                            return true
                        }
                    }
                }
            }
        }

        // A touch inside the cutout panel closes its color preview
        val cutOutHelper = getCutOutHelper()
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val rect = cutOutHelper.visibleRect
            cutOutHelper.binding.root.getGlobalVisibleRect(rect)
            if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                if (cutOutHelper.colorShowView?.visibility == View.VISIBLE) {
                    val colorShowView = cutOutHelper.colorShowView
                    colorShowView?.I = false
                    if (colorShowView != null) ViewUtils.hide(colorShowView)
                    cutOutHelper.isColorShowing = false
                    cutOutHelper.cutoutView.setPickColorMode(false)
                    cutOutHelper.showBottomPanel(true)
                    cutOutHelper.refreshUndoRedo(true)
                    return true
                }
            }
        }

        if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.GRAFFITI) {
            val session = operateCoordinator.graffitiSession
            if (session?.isPickingColor == true
                && ev?.action == MotionEvent.ACTION_DOWN
            ) {
                session.cancelColorPick()
                return true
            }
            val graffitiPanel = operateCoordinator.graffitiEditorHelper
            if (graffitiPanel != null && ev != null) {
                val root = graffitiPanel.binding.root
                // Multi-finger gestures are forwarded to the container layout
                when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        graffitiPanel.isGesturing = false
                        val hitsCanvas = GraffitiEditorHelper.hitsCanvas(root, ev)
                        graffitiPanel.startedOffCanvas = !hitsCanvas
                        if (!hitsCanvas) {
                            graffitiPanel.pendingDeselect = true
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (graffitiPanel.isGesturing) {
                            root.handleGestureEvent(ev)
                            graffitiPanel.isGesturing = false
                            graffitiPanel.pendingDeselect = false
                            graffitiPanel.finishGesture()
                            return true
                        }
                        if (graffitiPanel.pendingDeselect) {
                            graffitiPanel.selectedIndex = -1
                        }
                        graffitiPanel.pendingDeselect = false
                        graffitiPanel.isGesturing = false
                    }
                    MotionEvent.ACTION_MOVE -> if (graffitiPanel.isGesturing) {
                        root.handleGestureEvent(ev)
                        return true
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> if (root.isMultiTouchEnabled || graffitiPanel.startedOffCanvas) {
                        graffitiPanel.isGesturing = true
                        graffitiPanel.pendingDeselect = false
                        root.handleGestureEvent(ev)
                        return true
                    }
                    MotionEvent.ACTION_POINTER_UP -> if (graffitiPanel.isGesturing) {
                        root.handleGestureEvent(ev)
                        return true
                    }
                }
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> if (!GraffitiEditorHelper.hitsCanvas(root, ev)) {
                        graffitiPanel.onTouchOutsideCanvas()
                    } else {
                        val colorShowView = graffitiPanel.colorShowView
                        colorShowView?.I = false
                        if (colorShowView != null) ViewUtils.hide(colorShowView)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> graffitiPanel.finishGesture()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


}
