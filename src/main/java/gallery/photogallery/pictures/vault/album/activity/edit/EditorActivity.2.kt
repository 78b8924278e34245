package gallery.photogallery.pictures.vault.album.activity.edit

import appopen.ads.AppOpenAdChecker
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.c0_2
import base.Lazy
import app.ui.callbacks.MultiCallback
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.step.EditType
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.OpacityHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorManualselectPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorOpacityPanelBinding
import gallery.photogallery.pictures.vault.album.dialog.FeedBackSuccessBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import kotlinx.coroutines.D_2
import me.selnotec.imaging.Gallery2TextManager
import me.selnotec.imaging.widget.ImageEditLayout
import result.IntentCallback
import store.PreferenceStore

class EditorActivity : Hilt_EditorActivity<ActivityEditorBinding>(), AppOpenAdChecker,
        ImageEditLayout.OnImageEditListener, AdjustHost {

    var hasPendingRetouchCheck = false

    var popupWindow: PopupWindow? = null

    var counter = 0

    var pendingCount = 0

    var editorBuilder: PhotoEditor.CompositeBuilder? = null

    lateinit var textManager: Gallery2TextManager

    lateinit var cutoutManager: CutoutManager

    lateinit var retouchManager: RetouchManager

    lateinit var addImageManager: AddImageManager

    lateinit var compositeEditor: CompositePhotoEditor

    lateinit var operateCoordinator: EditOperateCoordinator

    var dialog: UnlockResultFolderDialog2? = null

    var initialValue = 0

    var insetsPending = true

    var brushSize = 15

    var editType = EditType.NONE

    var text = ""

    val editItems2 = ArrayList<Any?>()

    val callback = EditorTouchInterceptor()

    val hslPanelBinding: Any

    val opacityPanelLazy: Any

    val manualSelectPanelLazy: Any

    val lazyValue: Lazy<*>

    val cropResultLauncher: IntentCallback<Intent>

    val activityResultLauncher: IntentCallback<Intent>

    val adListener: EditorAdListener

    companion object {
        @JvmField
        val KEY_PRIMARY: String = CommonHelper.decodeString("", "")

        @JvmField
        val KEY_SECONDARY: String = CommonHelper.decodeString("", "")

        @JvmStatic
        fun startEditor(activity: Activity, editMode: Int, isFromCamera: Boolean, imagePath: String) {
            // Modes 1002 and 1003 open with a slide-in transition below API 33
            val flags = if (editMode == 1002 || editMode == 1003) {
                if (Build.VERSION.SDK_INT >= 33) 0 else 1
            } else {
                0
            }
            val intent = Intent(activity, EditorActivity::class.java)
                    .putExtra(CommonHelper.decodeString("", ""), imagePath)
                    .putExtra(CommonHelper.decodeString("", ""), editMode)
                    .putExtra(CommonHelper.decodeString("", ""), isFromCamera)
                    .putExtra(CommonHelper.decodeString("", ""), true)
                    .putExtra(CommonHelper.decodeString("", ""), flags)
            activity.startActivityForResult(intent, 109)
            if (flags != 0) {
                activity.overridePendingTransition(2130771984, 2130771985)
            }
        }

        @JvmStatic
        fun scrollToLast(activity: EditorActivity) {
            val lastIndex = activity.editItems2.size - 1
            PreferenceStore.put(2, CommonHelper.decodeString("", ""))
            activity.viewBinding.recyclerList.n(activity.callback)
            activity.viewBinding.recyclerList.u0(lastIndex)
            activity.viewBinding.recyclerList.postDelayed(StickerEraseRefresher(activity, 1), 500L)
        }

        @JvmStatic
        fun startEditorFromFragment(fragment: AllImageFragment, imagePath: String, editMode: Int) {
            val activity = fragment.activity ?: return
            val flags = if (editMode == 1002 || editMode == 1003) {
                if (Build.VERSION.SDK_INT >= 33) 0 else 1
            } else {
                0
            }
            val intent = Intent(activity, EditorActivity::class.java)
                    .putExtra(CommonHelper.decodeString("", ""), imagePath)
                    .putExtra(CommonHelper.decodeString("", ""), editMode)
                    .putExtra(CommonHelper.decodeString("", ""), false)
                    .putExtra(CommonHelper.decodeString("", ""), true)
                    .putExtra(CommonHelper.decodeString("", ""), flags)
            fragment.startActivityForResult(intent, 109)
            if (flags != 0) {
                activity.overridePendingTransition(2130771984, 2130771985)
            }
        }

        @JvmStatic
        fun finishWithTransition(activity: EditorActivity) {
            activity.superFinish()
            if (!activity.hasPendingRetouchCheck && activity.initialValue == 1) {
                activity.overridePendingTransition(2130771980, 2130771981)
            }
            if (activity::compositeEditor.isInitialized && activity::operateCoordinator.isInitialized) {
                activity.operateCoordinator.session.close(activity, D_2.b())
            }
        }

        @JvmStatic
        fun postDelayedIfAlive(activity: EditorActivity) {
            if (activity.viewBinding == null) return
            if (!CompatUtil.isActivityAlive(activity)) return
            MainHandler.get().postDelayed(
                    EditorPairRunnable(1, activity),
                    200L
            )
        }

        @JvmStatic
        fun createFeedBackPopup(activity: EditorActivity): FeedBackSuccessBottomPopupWindow {
            val popup = FeedBackSuccessBottomPopupWindow(activity.viewBinding.rootLayout)
            popup.listener = MultiCallback(22)
            return popup
        }

        @JvmStatic
        fun createOpacityHelper(activity: EditorActivity): OpacityHelper {
            return OpacityHelper(
                    activity,
                    activity.viewBinding.blurFrame,
                    activity.viewBinding.compositeEditView,
                    activity.viewBinding.cropLayout.measuredHeight,
                    (activity.opacityPanelLazy as Lazy<*>).value as EditorOpacityPanelBinding,
                    activity.addImagePanelBinding,
                    activity.photoEditor,
                    activity.panelAnimatorHelper
            )
        }

        @JvmStatic
        fun resumeHoverScroll(activity: EditorActivity) {
            val viewBinding = activity.viewBinding ?: return
            val mScroller = (viewBinding.recyclerList.layoutManager as HoverLinearLayoutManager).scroller
            if (mScroller != null) {
                mScroller.decelerate = true
            }
            activity.viewBinding.recyclerList.postDelayed(
                    EditorDelayedAction(activity, 1),
                    400L
            )
        }

        @JvmStatic
        fun applyWindowInsets(activity: EditorActivity, view: View, insets: c0_2) {
            if (activity.insetsPending) {
                val topInset = insets.a.f(1).b
                val hintFrame = activity.viewBinding.hintFrame
                hintFrame.setPadding(
                        hintFrame.paddingLeft,
                        topInset,
                        hintFrame.paddingRight,
                        hintFrame.paddingBottom,
                )
                val compositeEditView = activity.viewBinding.compositeEditView
                val margin = activity.resources.getDimensionPixelSize(2131165578) + topInset
                compositeEditView.contentTopMargin = margin
                val child = compositeEditView.contentView
                if (child != null) {
                    val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = margin
                    child.layoutParams = layoutParams
                }
                // Keep waiting for insets until a non-zero top inset arrives
                activity.insetsPending = topInset <= 0
            }
        }

        @JvmStatic
        fun createHslHelper(activity: EditorActivity): HslHelper {
            return HslHelper(
                    activity,
                    activity.viewBinding.rootLayout,
                    activity.viewBinding.textOverlayFrame,
                    activity.viewBinding.compositeEditView,
                    activity.viewBinding.alphaSlider,
                    activity.viewBinding.mainLayout,
                    CompatUtil.getDimension(2131165609),
                    (activity.hslPanelBinding as Lazy<*>).value as EditorHslPanelBinding,
                    activity.adjustPanelBinding,
                    activity.photoEditor,
                    activity.panelAnimatorHelper,
                    null,
                    activity.depthFunctionManager
            )
        }

        @JvmStatic
        fun updatePopupPosition(activity: EditorActivity) {
            val childAt = (activity.viewBinding.recyclerList.layoutManager as HoverLinearLayoutManager).getChildAt(3)
            if (childAt != null) {
                val intArray = IntArray(2)
                childAt.getLocationOnScreen(intArray)
                val x = intArray[0]
                val y = intArray[1]
                val childHeight = childAt.height
                if (activity.popupWindow != null) {
                    activity.popupWindow?.update(
                            (x - activity.pendingCount) + (childAt.width / 2),
                            (y - childHeight) - DimensionUtil.dp2px(50.0F),
                            activity.popupWindow?.width ?: 0,
                            activity.popupWindow?.height ?: 0,
                    )
                }
            }
        }

        @JvmStatic
        fun onScrollAnimationUpdate(
                previousValue: Int,
                animation: ValueAnimator,
                activity: EditorActivity
        ) {
            val currentValues = MultiCallback.getAnimatorValue(
                    "",
                    "",
                    animation,
            ) as Int
            activity.viewBinding.recyclerList.scrollBy(currentValues - previousValue, 0)
        }

        @JvmStatic
        fun createAdjustHelper2(activity: EditorActivity): AdjustRVHelper {
            return AdjustRVHelper(
                    activity,
                    activity.adjustPanelBinding,
                    activity.viewBinding.alphaSlider,
                    activity.viewBinding.mainLayout,
                    activity.viewBinding.iconTwo,
                    activity.viewBinding.previewImage,
                    activity.viewBinding.compareImage,
                    activity.photoEditor,
                    activity.hslHelper,
                    null,
                    null,
                    activity.depthFunctionManager
            )
        }

        @JvmStatic
        fun createManualCutoutHelper(activity: EditorActivity): ManualCutoutHelper {
            val helper = ManualCutoutHelper(
                    activity,
                    activity.viewBinding,
                    (activity.manualSelectPanelLazy as Lazy<*>).value as EditorManualselectPanelBinding,
                    activity.cutoutManager,
                    activity.panelAnimatorHelper,
                    activity.brushSize,
            )
            helper.initView()
            return helper
        }
    }
}
