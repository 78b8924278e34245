package gallery.photogallery.pictures.vault.album.activity.edit.collage

import analytics.EventTracker
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.view.updateLayoutParams
import com.selvovan.util.isVisible
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.google.android.material.bottomsheet.ViewPagerBottomSheetBehavior
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import app.base.ToastHelper

@ViewModelBinding(CollageViewModel::class)
class EditorCollageActivity :
    Hilt_EditorCollageActivity<EmptyPresenter, CollageViewModel, ActivityEditCollageBinding>() {
    private var behavior: ViewPagerBottomSheetBehavior<View>? = null
    private var toolbarContainerAnimator: Animator? = null

    object Launcher {
        fun launch(context: Context, imagePath: List<String>, comeFrom: Int) {
            imagePath.forEach { path ->
                // Images that failed to load cannot be put into a collage
                if (BaseGlideUtil.failedGifLoads.containsKey(path)) {
                    ToastHelper.showWithDefaults(
                        2131232041,
                        2131232474,
                        CompatUtil.getString2(2131887596)
                    )
                    return
                }
            }
            context.startActivity(
                Intent(
                    context,
                    EditorCollageActivity::class.java
                ).putStringArrayListExtra(
                    CommonHelper.decodeString("", ""),
                    imagePath as ArrayList<String>
                )
                    .putExtra(comeFromKey, comeFrom)
            )
        }
    }

    private fun hideAdjustPanelBlock() {
        with(viewBinding) {
            toolbarLayout.setInvisible()
            containerMain.setInvisible()
        }
    }

    private fun hideEditPanel(
        cancelHandlingPieceWhenRealExitPanel: Boolean = false,
        secondaryPanel: Boolean = false
    ) {
        panelAnimatorHelper.crossfadePanel(
            viewBinding.layoutPanel,
            onHidden = {
                with(viewBinding) {
                    layoutPanel.setGone()
                    if (coordinatorLayout.isVisible()) {
                        if (cancelHandlingPieceWhenRealExitPanel) {
                            val editBinding = collageView.editBinding
                            editBinding.puzzleView.cancelHandlingPiece()
                            editBinding.pieceLayout.pieceView.touchHandler.cancelled = true
                        }
                        if (!secondaryPanel) {
                            sendEditSaveEvent()
                            EventTracker.logEditCollage(CommonHelper.decodeString("", ""))
                            frameTabContent.setVisible()
                            toolbarContainerAnimator?.cancel()
                            toolbarContainerAnimator = ObjectAnimator.ofFloat(
                                frameTabContent,
                                CommonHelper.decodeString("", ""),
                                frameTabContent.alpha,
                                1f
                            ).setDuration(100).apply {
                                doOnEnd {
                                    toolbarContainerAnimator = null
                                }
                                doOnCancel {
                                    toolbarContainerAnimator = null
                                }
                                start()
                            }
                        }
                        imageHelp.setVisibleOrGone(
                            pagerEditor.currentItem == 1 && !photoEditor.isCacheEmpty()
                        )
                    }
                }
            }
        )
    }

    fun hideFilterPanel() {
        panelAnimatorHelper.crossfadePanel(
            viewBinding.layoutFooter,
            onShown = {
                with(viewBinding) {
                    coordinatorLayout.setVisible()
                    coordinatorLayout.animate().alphaBy(1f).setDuration(200).start()
                    showEditPanel(true)
                    collageView.setSelectDismiss(true)
                }
            },
            onHidden = {
                viewBinding.layoutFooter.setGone()
            }
        )
    }

    private fun provideHslHelper(): HslHelper {
        with(viewBinding) {
            return HslHelper(
                this@EditorCollageActivity,
                rootLayout,
                frameEffect,
                null,
                gradientEnd,
                containerMain,
                0,
                hslPanelBinding,
                adjustPanelBinding,
                photoEditor,
                panelAnimatorHelper,
                null,
                null
            )
        }
    }

    private fun setupHslPanelBinding(): EditorHslPanelBinding {
        return EditorHslPanelBinding.inflate(layoutInflater)
    }

    private fun initAdjustPanel() {
        with(viewBinding) {
            adjustPanel.addView(adjustPanelBinding.root)
            toolbarLayout.setGone()
            adjustPanelBinding.bottomPanel.layoutOptions.setGone()
            adjustPanelBinding.bottomPanel.imageConfirm.setDebouncedClickListener {
                runInCoroutine {
                    hideAdjustPanel()
                }
            }
            adjustPanelBinding.bottomPanel.imageCancel.setDebouncedClickListener {
                runInCoroutine {
                    hideAdjustPanel()
                }
            }
        }
    }

    private fun initBottomBehavior() {
        with(viewBinding) {
            val bottomParams = layoutBottom.layoutParams
            if (bottomParams !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
            val sheetBehavior = bottomParams.behavior
            if (sheetBehavior !is ViewPagerBottomSheetBehavior<*>) {
                throw IllegalArgumentException(
                    "The view is not associated with ViewPagerBottomSheetBehavior"
                )
            }
            this@EditorCollageActivity.behavior = sheetBehavior as ViewPagerBottomSheetBehavior<View>
            this@EditorCollageActivity.behavior?.B(false)
            this@EditorCollageActivity.behavior?.D(4)
            this@EditorCollageActivity.behavior?.C(bottomSheetHeight.toInt())
            val lpPieceMain = collageView.layoutParams as ViewGroup.MarginLayoutParams
            lpPieceMain.setMargins(
                lpPieceMain.leftMargin,
                lpPieceMain.topMargin,
                lpPieceMain.rightMargin,
                this@EditorCollageActivity.behavior?.let {
                    if (it.e) {
                        -1
                    } else {
                        it.d
                    }
                } ?: resources.getDimension(2131165493).toInt()
            )
            collageView.layoutParams = lpPieceMain
            val lpPiece = imageHelp.layoutParams as ViewGroup.MarginLayoutParams
            lpPiece.setMargins(
                lpPiece.leftMargin,
                lpPiece.topMargin,
                lpPiece.rightMargin,
                this@EditorCollageActivity.behavior?.let {
                    if (it.e) {
                        -1
                    } else {
                        it.d
                    }
                }!! + resources.getDimension(2131165395).toInt()
            )
            imageHelp.layoutParams = lpPiece
            layoutPanel.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = this@EditorCollageActivity.behavior?.let {
                    if (it.e) {
                        -1
                    } else {
                        it.d
                    }
                } ?: resources.getDimension(2131165493).toInt()
            }
        }
    }

    private fun initEditPanel() {
        with(viewBinding) {
            layoutPanel.setDebouncedClickListener {
                hideEditPanel(true)
            }
            layoutPanel.setGone()
            imageCover.setOnClickListener {
                hideEditPanel(true)
            }
            layoutRatio.setDebouncedClickListener {
                runInCoroutine {
                    showFilterPanel()
                }
            }
            layoutTools.setDebouncedClickListener {
                runInCoroutine {
                    showAdjustPanel()
                }
            }
            layoutBorder.setDebouncedClickListener {
                EditorCollageActivity.CollageEditorAction(
                    EditorCollageActivity.CollageEditorAction.CollageEditorActionType.STICKER
                ).invoke(it)
            }
            layoutSpacing.setDebouncedClickListener {
                EditorCollageActivity.CollageEditorAction(
                    EditorCollageActivity.CollageEditorAction.CollageEditorActionType.FACE
                ).invoke(it)
            }
            layoutFlip.setDebouncedClickListener {
                showEditPanel(false)
                collageView.flipItem(
                    true
                )
            }
            layoutRotate.setDebouncedClickListener {
                showEditPanel(false)
                collageView.rotateCurrentPiece(90f)
            }
        }
    }
}
