package gallery.photogallery.pictures.vault.album.activity.edit.collage

import analytics.EventTracker
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.animation.doOnEnd
import com.alexvasilkov.gestures.State
import com.selvovan.util.ViewUtils
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.google.android.material.bottomsheet.ViewPagerBottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.PaywallConfig
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionState
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import puzzle.ZoomPuzzleLayout
import app.base.ToastHelper

@AndroidEntryPoint
@ViewModelBinding(CollageViewModel::class)
class EditorCollageActivity :
    BaseProjectMvpVmActivity<EmptyPresenter, CollageViewModel, ActivityEditCollageBinding>() {
    private var behavior: ViewPagerBottomSheetBehavior<View>? = null
    private var isLoadImgSuccess = false
    private var toolbarContainerAnimator: Animator? = null
    private val lineWidth: Int
    private val launcher: ActivityResultLauncher<Intent>

    companion object Launcher {

        fun launch(context: Context, imagePath: List<String>, comeFromKey: Int) {

            if (imagePath.any { BaseGlideUtil.failedGifLoads.containsKey(it) }) {

                ToastHelper.showWithDefaults(
                    R.drawable.ic_stat_notify,
                    2131232474,
                    CompatUtil.getString(R.string.app_err_edit)
                )
                return
            }

            val intent = Intent(context, EditorCollageActivity::class.java)
                .putStringArrayListExtra(
                    CommonHelper.decodeString("", ""),
                    imagePath as ArrayList<String>
                )
                .putExtra(EditorCollageActivity.comeFromKey, comeFromKey)


            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context, list: List<String>, comeFromKey: Int) =
            launch(context, list, comeFromKey)
    }

    private fun onSaveClick(view: View) {
        EventTracker.logEvent(CommonHelper.decodeString("", ""))
        val filterNames = viewBinding.collageLayout.pieceList.map { piece ->
            val name: String = piece.filterState.value.name
            name
        }
        for (name in filterNames) {
            val eventName = EventTracker.joinEventName(name, viewModel.filterEventTag(name))
            if (eventName.isEmpty()) {
                continue
            }
            EventTracker.logEvent("collage_save_filter$eventName")
        }
        if (!SubscriptionState.isVip.state.value && PaywallConfig.isPaywallEnabled(this)) {
            val premiumPiece = viewBinding.collageLayout.pieceList.firstOrNull { piece ->
                val name: String = piece.filterState.value.name
                name == CommonHelper.decodeString("", "")
                        || name == CommonHelper.decodeString("", "")
                        || name == CommonHelper.decodeString("", "")
                        || name == CommonHelper.decodeString("", "")
                        || name == CommonHelper.decodeString("", "")
            }
            if (premiumPiece != null) {
                val premiumNames = viewBinding.collageLayout.pieceList.filter { piece ->
                    val name: String = piece.filterState.value.name
                    name == CommonHelper.decodeString("", "")
                            || name == CommonHelper.decodeString("", "")
                            || name == CommonHelper.decodeString("", "")
                            || name == CommonHelper.decodeString("", "")
                            || name == CommonHelper.decodeString("", "")
                }.map { it.filterState.value.name }
                val lockedFilters = premiumNames.toCollection(ArrayList())
                SubscriptionActivity.launch(
                    this,
                    launcher,
                    CommonHelper.decodeString("", ""),
                    lockedFilters
                )
                return
            }
        }
        savePuzzleToFile()
    }

    private fun onZoomClick(view: View) {
        behavior.collapse()
        viewBinding.collageLayout.setAreaLineWidth(lineWidth)
        val collageLayout = viewBinding.collageLayout
        collageLayout.isZoomed = !collageLayout.isZoomed
        val editBinding = collageLayout.editBinding
        if (editBinding.puzzleView.puzzleLayout is ZoomPuzzleLayout) {
            val pivotX = if (collageLayout.zoomAxis == 1) collageLayout.pivotX else 0f
            val pivotY = if (collageLayout.zoomAxis != 1) collageLayout.pivotY else 0f
            val controller = editBinding.gestureView.controller
            val zoomed = collageLayout.isZoomed
            val stateController = controller.stateController
            val state = controller.state
            // Update the zoom flag, then animate the gesture view to the resulting zoom level
            stateController.j = if (zoomed) stateController.j or 2 else stateController.j and 2.inv()
            stateController.d.a(state)
            val zoom = stateController.c()
            val newState = State()
            newState.set(state)
            newState.j(zoom, pivotX, pivotY)
            controller.c(newState, true)
        }
        updateZoomDrawable()
        if (viewBinding.collageLayout.isZoomIn()) {
            EventTracker.logEvent(CommonHelper.decodeString("", ""))
        } else {
            EventTracker.logEvent(CommonHelper.decodeString("", ""))
        }
    }

    private fun onAdjustCancelClick(view: View) {
        EventTracker.logAction(CommonHelper.decodeString("", ""))
        adjustRVHelper.resetSelection()
        hslHelper.reset()
        adjustRVHelper.refresh()
        viewBinding.adjustPanel.alpha = 0f
        panelAnimatorHelper.animatePanel(viewBinding.adjustPanel, onEnd = {
            viewBinding.bottomMenu.setVisible()
        })
    }

    private fun onAdjustConfirmClick(view: View) {
        hslHelper.commit()
        adjustRVHelper.commitAdjust()
        adjustRVHelper.resetSelection()
        adjustRVHelper.refresh()
        runInCoroutine { }
        viewBinding.adjustPanel.alpha = 0f
        panelAnimatorHelper.animatePanel(viewBinding.adjustPanel, onEnd = {
            viewBinding.bottomMenu.setVisible()
        })
    }

    fun showAdjustPanel() {
        viewBinding.adjustPanel.alpha = 0f
        panelAnimatorHelper.animatePanel(viewBinding.adjustPanel, {
            viewBinding.adjustPanel.setVisible()
            hideEditPanel(forceHide = true)
            viewBinding.bottomSheetLayout.animate().alphaBy(-1f).setDuration(100).start()
        }, {
            viewBinding.bottomSheetLayout.setInvisible()
        })
    }

    private fun showEditPanel(secondaryPanel: Boolean = false) {
        viewBinding.editPanel.alpha = 0f
        EventTracker.logEvent(CommonHelper.decodeString("", ""))
        panelAnimatorHelper.animatePanel(viewBinding.editPanel, {
            if (ViewUtils.isViewVisible(viewBinding.toolbarContainer) && !secondaryPanel) {
                toolbarContainerAnimator?.cancel()
                val animator = ObjectAnimator.ofFloat(
                    viewBinding.toolbarContainer,
                    CommonHelper.decodeString("", ""),
                    viewBinding.toolbarContainer.alpha,
                    0f
                ).setDuration(200)
                animator.doOnEnd { viewBinding.toolbarContainer.setGone() }
                animator.doOnEnd { toolbarContainerAnimator = null }
                animator.start()
                toolbarContainerAnimator = animator
            }
        }, {
            viewBinding.editPanel.setVisible()
        })
    }

    fun showFilterPanel() {
        viewBinding.filterPanel.alpha = 0f
        panelAnimatorHelper.animatePanel(viewBinding.filterPanel, {
            hideEditPanel(forceHide = true)
            viewBinding.bottomSheetLayout.animate().alphaBy(-1f).setDuration(100).start()
        }, {
            viewBinding.bottomSheetLayout.setGone()
        }, 500L)
        viewBinding.collageLayout.setEditMode(1)
    }

    private fun startLoading() {
        viewBinding.loadingLayout.setVisibleOrGone(true)
        viewBinding.loadingView.play()
    }

    fun stopLoading() {
        viewBinding.loadingLayout.setGone()
        viewBinding.loadingView.stop()
        isLoadImgSuccess = true
    }
}
