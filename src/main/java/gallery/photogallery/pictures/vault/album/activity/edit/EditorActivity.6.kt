package gallery.photogallery.pictures.vault.album.activity.edit

import android.app.Activity
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import com.brinelin.cleanmodel.clean.widget.guideview.GuideView
import com.brinelin.cleanmodel.clean.widget.guideview.GuideViewClickListener
import com.ga.editor.basecommon.baseUtil.AnimatorUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.language.LanguageUtils
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.step.EditType
import editor.EditorListener
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.LayoutItemCropGuideBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import guide.GuideViewStateListener
import java.lang.ref.WeakReference
import me.selnotec.imaging.Gallery2TextManager
import me.selnotec.imaging.widget.ImageEditLayout
import prefs.PreferenceStore

class EditorActivity : Hilt_EditorActivity<ActivityEditorBinding>(), EditorListener,
    ImageEditLayout.Callback, AdjustHost {

    var editOperateCoordinator: EditOperateCoordinator? = null

    var saveFragment: EditSaveFragment? = null

    var textManager: Gallery2TextManager? = null
    var cutoutManager: CutoutManager? = null
    var retouchManager: RetouchManager? = null
    var addImageManager: AddImageManager? = null

    var brushSize = 15
    var directFinish = false
    var isLocked = false
    var fromExternal = false
    var composeStickerCount = 0
    var currentPath = ""
    var cropGuideY = 0
    var popupWindow: PopupWindow? = null
    var customTitle = ""
    val recyclerItems = ArrayList<Any>()

    var guideView: GuideView? = null
    var editType = EditType.NONE

    fun createDeleteDialog(): DeleteDialog {
        val deleteDialog = DeleteDialog(this@EditorActivity)
        deleteDialog.setTitleText(CompatUtil.getString(R.string.txt_undo_changes))
        deleteDialog.showContent(
            CompatUtil.getString(R.string.txt_undo_confirm_message),
            CompatUtil.getString(R.string.txt_undo_confirm_message)
        )
        deleteDialog.show()
        return deleteDialog
    }

    fun setProgressVisible(isVisible: Boolean) {
        if (!isVisible) {
            viewBinding.progressBar.setVisibleOrGone(false)
            return
        }
        val visibleFrame = viewBinding.compositeEditView.getBitmapVisibleFrame()
        if (visibleFrame != null) {
            val viewStub = viewBinding.progressBar
            val layoutLp = viewStub.layoutParams as ViewGroup.MarginLayoutParams
            val progressHeight = layoutLp.height
            CommonHelper.decode("", "")
            visibleFrame.toString()

            // Center the progress indicator vertically on the visible bitmap area
            val marginTop = ((visibleFrame.top + visibleFrame.bottom - progressHeight) / 2.0f).toInt()
            layoutLp.topMargin = marginTop
            viewStub.layoutParams = layoutLp
        }
        viewBinding.progressBar.setVisibleOrGone(true)
    }


    suspend fun showSavePanel(targetMode: String) {
        getOperateCoordinator().inSaveMode = true
        viewBinding.fragmentContainer.visibility = View.VISIBLE
        viewBinding.optionsLayout.setBackgroundColor(0)

        val saveFragment2 = EditSaveFragment()
        val arguments = Bundle()
        arguments.putString(CommonHelper.decode("", ""), targetMode)
        arguments.putInt(CommonHelper.decode("", ""), brushSize)
        arguments.putBoolean(CommonHelper.decode("", ""), directFinish)
        saveFragment2.setArguments(arguments)
        EditSaveFragment.hasResumed = false
        saveFragment2.prepare(this@EditorActivity)
        this@EditorActivity.saveFragment = saveFragment2
        val fragmentTransaction = this@EditorActivity.supportFragmentManager.beginTransaction()
        fragmentTransaction.setReorderingAllowed(true)
        fragmentTransaction.add(R.id.fragmentContainer, saveFragment2)
        fragmentTransaction.commit()

        viewBinding.titleLabel.setVisibleOrGone(true)
        viewBinding.titleLabel.alpha = 0.0f
        viewBinding.closeButton.alpha = 0.0f
        viewBinding.closeButton.setVisibleOrGone(true)
        viewBinding.panelLayout.setGone()
        viewBinding.textFrame.setGone()
        viewBinding.separatorView.setGone()
    }

    fun showCropGuide() {
        val itemBinding = LayoutItemCropGuideBinding.inflate(LayoutInflater.from(this@EditorActivity))
        val cropGuideRoot = itemBinding.rootView
        val cropEntryView = viewBinding.recyclerList.getChildAt(2) ?: return

        val location = IntArray(2)
        cropEntryView.getLocationInWindow(location)
        val cropRightEdge = location[0] + cropEntryView.width - CompatUtil.dimenToPx(R.dimen.dp_64)

        val guideImageView = itemBinding.imageView
        val layoutParams = guideImageView.layoutParams as FrameLayout.LayoutParams
        if (LanguageUtils.isRtl(this@EditorActivity)) {
            layoutParams.setMarginEnd(DimensionUtil.dpToPx(13.0f) + cropRightEdge)
        } else {
            layoutParams.setMarginStart(cropRightEdge)
        }
        val shouldPinGuideToAds = viewBinding.adContainer.visibility == View.VISIBLE
        val innerHeight = if (shouldPinGuideToAds) {
            val adsEntryView: View = viewBinding.recyclerList.getChildAt(3)
            val belowEntryHeight = try {
                val availableHeight = DimensionUtil.getScreenHeight(adsEntryView.context as Activity)
                val adsLocation = IntArray(2)
                adsEntryView.getLocationOnScreen(adsLocation)
                availableHeight - adsLocation[1]
            } catch (e: Throwable) {
                0
            }
            CompatUtil.dimenToPx(R.dimen.dp_104_7) + belowEntryHeight
        } else {
            viewBinding.recyclerList.getChildAt(3).height + CompatUtil.dimenToPx(R.dimen.dp_104_7)
        }

        layoutParams.bottomMargin = innerHeight
        guideImageView.setLayoutParams(layoutParams)

        val overflowLocation = IntArray(2)
        val cropEntryCenter = IntArray(2)
        cropEntryView.getLocationOnScreen(overflowLocation)

        cropEntryCenter[0] = overflowLocation[0] + cropEntryView.width / 2
        cropEntryCenter[1] = overflowLocation[1] + cropEntryView.height / 2

        guideView = GuideView(this@EditorActivity).also {
            it.firstShow = true
            it.drawOutline = false
            it.porterDuffMode = PorterDuff.Mode.SRC_IN
            it.activityRef = WeakReference(this@EditorActivity)

            it.setTargetView(cropEntryView)
            it.setCenter(cropEntryCenter)
            it.setShape(GuideView.MyShape.CIRCULAR)
            it.setCustomGuideView(cropGuideRoot)
            it.setOverTargetView(false)
            it.setRadius(DimensionUtil.dpToPx(33.0f))
            it.setBgColor(CompatUtil.getColor2(R.color.primaryIconDefault_4))
            it.setOnClickListener(GuideViewClickListener(it, it.exitOnClick))
        }
        guideView?.porterDuffMode = PorterDuff.Mode.CLEAR

        itemBinding.textView.setOnClickListener(ViewClickListener(this, 2))
        itemBinding.cropFrame.setOnClickListener(EditorTipClickListener(0, this))

        guideView?.setOverTargetView(viewBinding.topDivider)

        if (guideView?.getOverTargetView() == null) {
            guideView?.setOverTargetView(viewBinding.topDivider)
        }
        guideView?.setGuideViewStateListener(object : GuideViewStateListener {
            override fun onDismiss() {
                val key = CommonHelper.decode("", "")
                PreferenceStore.setFlag(FeedbackUtils.getVersionLabel(this@EditorActivity), key)
                getOperateCoordinator().enterEditType(EditType.CROP)
            }

            override fun show() {
            }
        })
        cropGuideY = location[1]
        val shownGuideView = guideView
        if (shownGuideView != null) {
            try {
                if (shownGuideView.hasShown()) {
                    return
                }

                val overlayTarget = shownGuideView.targetView
                if (overlayTarget != null) {
                    overlayTarget.getViewTreeObserver().addOnGlobalLayoutListener(shownGuideView)
                }
                val highlightTarget = shownGuideView.highlightView
                if (highlightTarget != null) {
                    highlightTarget.getViewTreeObserver().addOnGlobalLayoutListener(shownGuideView)
                }
                shownGuideView.setBackgroundResource(R.color.primaryNext_3)
                val ref = shownGuideView.activityRef
                try {
                    // Re-attach the guide on top of the window's decor view and fade it in
                    if (ref.get() != null) {
                        (ref.get()!!.window.decorView as FrameLayout).removeView(shownGuideView)
                        (ref.get()!!.window.decorView as FrameLayout).addView(shownGuideView)
                        shownGuideView.setVisibility(View.VISIBLE)
                        AnimatorUtils.animateAlpha(shownGuideView, 400L, 0.0f, 1.0f)
                    }
                    shownGuideView.firstShow = false
                    shownGuideView.stateListener?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun updateBottomMargin(adsBanner: Boolean, fromLayoutChanged: Boolean) {
        if (!fromLayoutChanged) {
            if (editOperateCoordinator != null) {
                val coordinator = getOperateCoordinator()
                var stepRunning = false
                if (!coordinator.inSaveMode) {
                    val host = coordinator.activity
                    if (host.binding.undoButton.isEnabled) {
                        stepRunning = (host.photoEditor as RealPhotoEditor).stepManager.isRunning()
                    }
                }
                if (stepRunning) {
                    return
                }
            }
            if ((photoEditor as RealPhotoEditor).isBusy()) {
                return
            }
        }
        val editorBinding = viewBinding ?: return
        editorBinding.compositeEditView.postDelayed(object : Runnable {
            override fun run() {
                val params =
                    viewBinding.compositeEditView.layoutParams as ViewGroup.MarginLayoutParams
                val adsHeight = if (adsBanner) viewBinding.adContainer.height else 0
                val cropHeight = viewBinding.cropLayout.height
                params.bottomMargin = cropHeight + adsHeight
                viewBinding.compositeEditView.setLayoutParams(params)
            }
        }, 100L)
    }

    fun repositionOverlays() {
        guideView?.takeIf { it.visibility == View.VISIBLE }?.let {
            MainHandler.getHandler().postDelayed(EditorDelayedAction(this, 0), 100)
        }

        popupWindow?.takeIf { it.isShowing() }?.let {
            MainHandler.getHandler().postDelayed(EditorLayoutRunnable(this, 0), 100)
        }
    }

    fun updateComposeStickerState() {
        val enabled = viewBinding.compositeEditView.getComposeImageStickerCount() < composeStickerCount
        val coordinator = getOperateCoordinator()
        val type = EditType.COMPOSE
        val item = coordinator.activity.editItems.firstOrNull { it.editType == type } ?: return
        if (item.enabled != enabled) {
            item.enabled = enabled
            val position = item.position
            if (position > -1) {
                viewBinding.recyclerList.adapter?.notifyItemChanged(position)
            }
        }
    }

    companion object {
        @JvmField
        val EXTRA_IMAGE_PATH: String = CommonHelper.decode("", "")

        @JvmField
        val EXTRA_QUALITY: String = CommonHelper.decode("", "")

        @JvmField
        val EXTRA_ORIGINAL: String = CommonHelper.decode("", "")
    }
}
