package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.selvovan.util.isVisible
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photoeditor.PhotoEditor
import com.google.android.material.bottomsheet.ViewPagerBottomSheetBehavior
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.CollageEditorController
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterState
import gallery.photogallery.pictures.vault.album.activity.edit.LookupInitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.utils.visible
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlin.LazyThreadSafetyMode
import app.base.ToastHelper
import java.util.HashMap

//方格编辑页
@ViewModelBinding(CollageViewModel::class)
class EditorCollageActivity :
    Hilt_EditorCollageActivity<
            EmptyPresenter,
            CollageViewModel, ActivityEditCollageBinding>() {

    companion object {
        private val comeFromKey = CommonHelper.decodeString("", "")
        fun launch(context: Context, imagePath: List<String>, comeFrom: Int) {
            for (s in imagePath) {
                if (BaseGlideUtil.failedGifLoads.containsKey(s)) {
                    ToastHelper.showWithDefaults(
                        2131232041,
                        2131232474,
                        CompatUtil.getString2(2131887596)
                    )
                    return
                }
            }
            context.startActivity(
                Intent(context, EditorCollageActivity::class.java)
                    .putStringArrayListExtra(
                        CommonHelper.decodeString("", ""),
                        imagePath as ArrayList<String>
                    )
                    .putExtra(comeFromKey, comeFrom)
            )
        }
    }

    private var behavior: ViewPagerBottomSheetBehavior<View>? = null
    private var hasChangedAdjust: Boolean = false
    private var hasChangedFilter: Boolean = false
    private var hasChangedFlip: Boolean = false
    private var hasChangedMirror: Boolean = false
    private var hasChangedReplace: Boolean = false
    private var hasChangedRotate: Boolean = false
    var hasSendBackDialogOkEvent: Boolean = false
    private var isLoadImgSuccess: Boolean = false
    private var lastReplaceDirectionPosition: Int = 0

    var lastSelectedLookupFilterWrapper: LookupFilterState? = null
    lateinit var photoEditor: PhotoEditor
    lateinit var photoEditorBuilder: PhotoEditor.Builder
    private var toolbarContainerAnimator: Animator? = null
    private var degreeMap: HashMap<Int, Float?> = HashMap<Int, Float?>()
    private var flipMap: HashMap<Int, Boolean?> = HashMap<Int, Boolean?>()
    private var mirrorMap: HashMap<Int, Boolean?> = HashMap<Int, Boolean?>()
    private var replaceMap: HashMap<Int, String?> = HashMap<Int, String?>()
    var pieceProperties: HashMap<Int, FilterProperty> = HashMap<Int, FilterProperty>()

    private val backDialog: DeleteDialog by lazy(LazyThreadSafetyMode.NONE) {
        createBackDialog(this)
    }

    private var currentSelectedPosition = -1
    private val requestCodeForReplaceFile: Int = 100
    private val lineWidth: Int = DimensionUtil.dpToPx(2f)
    private var comeFrom: Int = 15
    private var replaceHashMap: HashMap<Int, ReplaceBean> =
        HashMap<Int, ReplaceBean>()
    private val tabLayoutTitle: List<String> = listOf(
        CompatUtil.getString2(2131886299),
        CompatUtil.getString2(2131887340)
    )
    private val fragments: List<Fragment> by lazy {
        createFragments(this)
    }
    private val panelAnimatorHelper: EditorPanelAnimator by lazy(LazyThreadSafetyMode.NONE) {
        createPanelAnimatorHelper()
    }
    private val filterPanelBinding: EditorFilterPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        inflateFilterPanelBinding(this)
    }
    private val lookupInitHelper: LookupInitHelper by lazy(LazyThreadSafetyMode.NONE) {
        createLookupInitHelper(this)
    }

    private val adjustPanelBinding: EditorAdjustPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        inflateAdjustPanelBinding(this)
    }

    private val guideViewHelper: CollageEditorController by lazy {
        createGuideViewHelper(this)
    }
    private val hslPanelBinding: EditorHslPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        inflateHslPanelBinding(this)
    }

    private val hslHelper: HslHelper by lazy(LazyThreadSafetyMode.NONE) {
        createHslHelper(this)
    }

    private val adjustRVHelper: AdjustRVHelper by lazy(LazyThreadSafetyMode.NONE) {
        createAdjustRVHelper(this)
    }

    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onLauncherResult(this, result)
        }
    private val subscriptionStatusViewModel: SubscriptionStatusViewModel by viewModels()


    private fun cancelEditState() {
        val editPanel: ConstraintLayout = viewBinding.layoutPanel
        CommonHelper.decodeString("", "")
        if (editPanel.isVisible) {
            hideEditPanel(true)
        }
        val view = viewBinding.imageHelp
        CommonHelper.decodeString("", "")
        view.setVisibleOrGone(viewBinding.pagerEditor.currentItem == 1 && !photoEditor.isReady || false)
    }

    private fun clearLookupImageCache() {
        clearLookupImageCache(viewBinding.collageView.currentBitmapKey)
    }

    private fun ViewPagerBottomSheetBehavior<*>?.collapse() {
        this?.D(4)
    }

    private fun getBottomSheetHeight(): Float {
        val size: Int = viewModel.e.size
        ArrayList<Any?>()
        // The count mapped from the image number decides between the tall and the short sheet.
        val sizeFromTemplate = when (size) {
            1, 2 -> 6
            3 -> 8
            4 -> 15
            5 -> 18
            6 -> 16
            7 -> 13
            8 -> 21
            9 -> 17
            else -> 2
        }
        val dimension = resources.getDimension(2131165578)
        val dimension2 = resources.getDimension(2131165426) + dimension
        val dimension3 = resources.getDimension(2131165617) + dimension2
        val dimension4 = resources.getDimension(2131165395) + dimension3
        return if (sizeFromTemplate > 5) {
            val dimension5 = resources.getDimension(2131165541)
            val dimension6 = resources.getDimension(2131165541) + dimension5
            resources.getDimension(2131165454) + dimension6 + dimension4
        } else resources.getDimension(2131165493)
    }

    private fun getSaveGAString(): String {
        var str: String
        if (viewBinding.pagerEditor.currentItem == 0) {
            val viewModel = this.viewModel
            val sb = StringBuilder()
            sb.append(viewModel.i)
            sb.append("_")
            sb.append(viewModel.e.size)
            str = sb.toString()
        } else {
            val value: Int? = viewModel.f.value
            str = if (value == null || 1 != value) {
                CommonHelper.decodeString("", "")
            } else {
                CommonHelper.decodeString("", "")
            }
            val sb2 = StringBuilder()
            sb2.append(str)
            sb2.append("_")
            sb2.append(viewModel.e.size)
            str = sb2.toString()
        }
        return str
    }

    private fun getTabView(): View {
        val view: View = LayoutInflater.from(this).inflate(2131558659, null)
        CommonHelper.decodeString("", "")
        return view
    }

    fun hideAdjustPanel() {
        panelAnimatorHelper.crossfadePanel(
            viewBinding.toolbarLayout,
            { onHideAdjustPanel(this) },
            { onHideAdjustPanelEnd(this) }
        )
    }

    private fun onHideAdjustPanel(activity: EditorCollageActivity): Unit {
        val coordinator: CoordinatorLayout = activity.viewBinding.coordinatorLayout
        CommonHelper.decodeString("", "")
        coordinator.visible()
        activity.viewBinding.coordinatorLayout.animate().alphaBy(1.0f).setDuration(100).start()
        activity.showEditPanel(true)
        activity.viewBinding.collageView.setSelectDismiss(true)
    }

    private fun finishSuper() {
        super.finish()
    }

    private fun createBackDialog(activity: EditorCollageActivity): DeleteDialog {
        val dialog: DeleteDialog = DeleteDialog(activity)
        dialog.setTitleText(CompatUtil.getString2(2131886409))
        dialog.showContent(
            CompatUtil.getString2(2131886959),
            CompatUtil.getString2(2131886959)
        )
        dialog.listener = DeleteConfirmListener(dialog, activity)
        return dialog
    }

    private fun createFragments(activity: EditorCollageActivity): List<Fragment> {
        val size = activity.tabLayoutTitle.size
        val fragmentList = ArrayList<Fragment>(size)
        for (index in 0 until size) {
            fragmentList.add(
                if (index != 0) {
                    if (index != 1) Fragment() else StitchFragment()
                } else {
                    CollageFragment()
                }
            )
        }
        return fragmentList
    }

    private fun inflateAdjustPanelBinding(activity: EditorCollageActivity): EditorAdjustPanelBinding {
        return EditorAdjustPanelBinding.inflate(activity.layoutInflater)
    }

    private fun inflateFilterPanelBinding(activity: EditorCollageActivity): EditorFilterPanelBinding {
        return EditorFilterPanelBinding.inflate(activity.layoutInflater)
    }

    private fun createAdjustRVHelper(activity: EditorCollageActivity): AdjustRVHelper {
        return AdjustRVHelper(
            activity,
            activity.adjustPanelBinding,
            activity.viewBinding.gradientEnd,
            activity.viewBinding.containerMain,
            activity.viewBinding.imagePreview,
            activity.viewBinding.imageBack,
            activity.viewBinding.imageForward,
            activity.photoEditor,
            activity.hslHelper
        )
    }

    private fun createGuideViewHelper(activity: EditorCollageActivity): CollageEditorController {
        val binding: ActivityEditCollageBinding = activity.viewBinding
        CommonHelper.decodeString("", "")
        return CollageEditorController(
            activity,
            binding,
            { isImageLoaded(activity) },
            { startLoadingForGuide(activity) }
        )
    }

    private fun isImageLoaded(activity: EditorCollageActivity): Boolean {
        return activity.isLoadImgSuccess
    }

    private fun startLoadingForGuide(activity: EditorCollageActivity): Unit {
        activity.startLoading()
    }
}
