package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.base.AppConfig
import app.base.BaseApplication
import app.ui.callbacks.MultiCallback
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.step.EditType
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewManager
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorBeautyPanelBinding
import me.selnotec.imaging.Gallery2TextManager
import me.selnotec.imaging.widget.ImageEditLayout
import prefs.PreferenceStore
import purchase.PurchasePrefs

@AndroidEntryPoint
class EditorActivity : Hilt_EditorActivity<ActivityEditorBinding>(), MultiCallback, ImageEditLayout.Callback,
    AdjustHost {
    var animator: ObjectAnimator? = null
    var popupWindow: PopupWindow? = null
    var pendingCount: Int = 0
    var tipOffset: Int = 0
    var fitViewManager: FitViewManager? = null
    var beautyTint: Boolean = false
    lateinit var editorBuilder: PhotoEditor.CompositeBuilder
    lateinit var textManager: Gallery2TextManager
    lateinit var cutoutManager: CutoutManager
    lateinit var retouchManager: RetouchManager
    lateinit var addImageManager: AddImageManager
    lateinit var compositePhotoEditor: CompositePhotoEditor
    lateinit var operateCoordinator: EditOperateCoordinator
    var brushSize: Int = 15
    var editType: EditType = EditType.NONE
    var currentText: String = ""

    val beautyPanelBinding: EditorBeautyPanelBinding by lazy {
        EditorBeautyPanelBinding.bind(binding.beautyPanelStub.inflate())
    }

    val retouchHelper: RetouchHelper by lazy {
        RetouchHelper(
            this,
            beautyPanelBinding,
            viewBinding,
            viewBinding.seekbarLayout,
            viewBinding.sizeSlider,
            viewBinding.thumbIcon,
            photoEditor,
            retouchManager
        )
    }

    val panelController by lazy { EditorPanelController(viewBinding) }

    val cropUseCase by lazy {
        CropUseCase(this, photoEditor, viewBinding, CropListener(this), brushSize) { }
    }

    fun isLargeBrush(): Boolean {
        return brushSize == 19
    }

    // Shows a bouncing tip popup above the fourth item of the tool list.
    private fun showTextNewTip() {
        if (editType == EditType.NONE && !PurchasePrefs.isPremiumUnlocked("", "", false)) {
            val adEnabled = AppConfig.adEnabled
            PreferenceStore.getBoolean("text_new_tag_need_show", false)
                .let { flag ->
                    if (flag && CompatUtil.isActivityAlive(this@EditorActivity)) {
                        try {
                            if (popupWindow?.isShowing != true) {
                                val itemView =
                                    (viewBinding.recyclerList.layoutManager as HoverLinearLayoutManager).getChildAt(3)
                                if (itemView != null) {
                                    val location = IntArray(2)
                                    itemView.getLocationOnScreen(location)
                                    val x = location[0]
                                    val itemHeight = location[1]
                                    val itemWidth = itemView.height
                                    val pf =
                                        FontLoader.loadTypeface(
                                            R.font.roboto,
                                            BaseApplication.getInstance()
                                        )
                                    val str =
                                        CompatUtil.getString2(R.string.pt_edit_main_tip_edit_text)
                                    val dimenToPx =
                                        CompatUtil.dimenToPx(R.dimen.width_32px)
                                    val startSpace =
                                        CompatUtil.dimenToPx(R.dimen.width_10px)
                                    val endMargin =
                                        CompatUtil.dimenToPx(R.dimen.width_10px)
                                    val paint = Paint()
                                    paint.textSize = dimenToPx
                                    paint.typeface = pf
                                    val descWidth = paint.measureText(str) + startSpace + endMargin
                                    val minWidth =
                                        CompatUtil.dimenToPx(R.dimen.width_164px)
                                    pendingCount =
                                        (if (descWidth > minWidth) descWidth else minWidth).toInt()
                                    val inflate = LayoutInflater.from(this@EditorActivity)
                                        .inflate(R.layout.item_new_text_tip_layout, null)
                                    inflate.findViewById<View>(R.id.text_new_root)
                                        .setOnClickListener {
                                            popupWindow?.dismiss()
                                        }
                                    val popupWindow = PopupWindow(inflate, -2, -2)
                                    popupWindow.isOutsideTouchable = true
                                    this@EditorActivity.popupWindow = popupWindow
                                    popupWindow.setOnDismissListener { animator?.cancel() }
                                    popupWindow.showAtLocation(
                                        inflate,
                                        0,
                                        x - pendingCount + itemView.width / 2,
                                        itemHeight - itemWidth - DimensionUtil.dpToPx(50.0f)
                                    )
                                    animator = ObjectAnimator.ofFloat(
                                        popupWindow.contentView,
                                        CommonHelper.decodeString("", ""),
                                        *floatArrayOf(
                                            0.0f,
                                            -20.0f,
                                            0.0f,
                                            20.0f,
                                            0.0f
                                        )
                                    ).apply {
                                        repeatCount = ValueAnimator.INFINITE
                                        duration = 1500L
                                        start()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        }
    }

    private fun animateScrollToEdge() {
        if (LanguageUtils.isRtl(this)) {
            val oldOffSet = viewBinding.recyclerList.computeHorizontalScrollOffset()
            ValueAnimator.ofInt(
                oldOffSet,
                viewBinding.recyclerList.computeHorizontalScrollRange() - viewBinding.recyclerList.width
            ).apply {
                addUpdateListener { viewBinding.recyclerList.scrollBy((it.animatedValue) as Int - oldOffSet, 0) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        showTextNewTip()
                    }
                })
                duration = 1000
                start()
            }
        } else {
            val oldOffSet = viewBinding.recyclerList.computeHorizontalScrollOffset()
            ValueAnimator.ofInt(
                oldOffSet,
                0
            ).apply {
                addUpdateListener { viewBinding.recyclerList.scrollBy((it.animatedValue) as Int - oldOffSet, 0) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        showTextNewTip()
                    }
                })
                duration = 1000
                start()
            }
        }
    }

    // Leaves the fit view and closes the panel the coordinator currently shows.
    fun resetEditState() {
        val coordinator = operateCoordinator
        val activity = coordinator.activity
        activity.binding.imageEditLayout.setEditMode(0)
        activity.fitViewManager?.detach(activity.binding.imageEditLayout)
        activity.fitViewManager = null
        coordinator.view?.let { coordinator.dismissPanel(it) }
    }
}
