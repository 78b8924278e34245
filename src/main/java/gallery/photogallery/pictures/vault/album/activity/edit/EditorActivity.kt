package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import appopen.ads.AppOpenAdChecker
import app.analytics.AnalyticsLogger
import app.ads.banner.BannerAdManager
import com.brinelin.cleanmodel.clean.widget.guideview.GuideView
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.fit.FitManager
import com.lanbetec.photoeditor.step.EditType
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.CurveHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.DepthFunctionManager
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.OpacityHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewManager
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.BaseAd
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.CutoutGuideBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAddImagePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorBlurViewBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCutoutBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import kotlinx.coroutines.Job
import me.selnotec.imaging.Gallery2TextManager
import me.selnotec.imaging.widget.ImageEditLayout

class EditorActivity : Hilt_EditorActivity<ActivityEditorBinding>(), AppOpenAdChecker,
    ImageEditLayout.Callback, AdjustHost {
    companion object {
        @JvmField
        val EXTRA_SOURCE = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_IMAGE_PATH = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_QUALITY = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_ORIGINAL = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_EDIT_MODE = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_FROM_PAGE = CommonHelper.decodeString("", "")

        @JvmField
        val sourceKey = CommonHelper.decodeString("", "")
    }

    var isGuideShowing = false
    var compareAnimator: ObjectAnimator? = null
    var popupWindow: PopupWindow? = null
    var bottomPanelHeight = 0
    var bannerHeight = 0
    var guideY = 0
    var fitViewManager: FitViewManager? = null
    var bannerShown = false
    var saveFragment: EditSaveFragment? = null
    var photoEditorBuilder: PhotoEditor.Builder? = null
    lateinit var textManager: Gallery2TextManager
    lateinit var cutoutManager: CutoutManager
    lateinit var retouchManager: RetouchManager
    lateinit var addImageManager: AddImageManager
    var fitManager: FitManager? = null
    var guideView: GuideView? = null
    var isSaving = false
    lateinit var compositeEditor: CompositePhotoEditor
    var loadingJob: Job? = null
    lateinit var operateCoordinator: EditOperateCoordinator
    var isCompareMode = false
    var hasEdited = false
    var isLoading = false
    var isAdLoaded = false
    var isFirstResume = false
    var dialog: UnlockResultFolderDialog2? = null
    var currentPanel = 0
    var isFirstFocus = true
    var canEdit = true
    var cutoutBrushSize = 15
    var editType = EditType.NONE
    var composeEditType = ComposeEditType.NONE
    var sourcePath = ""
    var savedPath = ""
    val appliedEdits = ArrayList<Any>()
    val revertedEdits = ArrayList<Any>()
    val permissionHelper = SdcardPermissionHelper()
    private val editCallback = EditorCallback()
    private var isInitial = true

    private val retouchHelperLazy = lazy(LazyThreadSafetyMode.NONE) { RetouchHelper(this) }
    var defaultProgress = 20
    private val panelAnimatorHelperLazy = lazy(LazyThreadSafetyMode.NONE) { EditorPanelAnimator(this) }
    private val depthFunctionManagerLazy = lazy(LazyThreadSafetyMode.NONE) { DepthFunctionManager(this) }
    private val cutoutBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        EditorCutoutBinding.inflate(layoutInflater)
    }
    private val curvePanelBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        EditorCurvePanelBinding.inflate(layoutInflater)
    }
    private val filterPanelBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        EditorFilterPanelBinding.inflate(layoutInflater)
    }
    private val adjustPanelBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        EditorAdjustPanelBinding.inflate(layoutInflater)
    }
    private val addImagePanelBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        EditorAddImagePanelBinding.inflate(layoutInflater)
    }
    private val blurViewBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        EditorBlurViewBinding.inflate(layoutInflater)
    }
    private val lookupInitHelperLazy = lazy(LazyThreadSafetyMode.NONE) {
        val binding = filterPanelBinding
        val gradient = viewBinding.filterGradient
        val container = viewBinding.filterContainer
        val compareView = viewBinding.filterCompare
        val editor = photoEditor
        LookupInitHelper(binding, gradient, container, compareView, editor, 96)
    }
    private val adjustGuideHelperLazy = lazy(LazyThreadSafetyMode.NONE) {
        val container = viewBinding.adjustGuideContainer
        val titleView = adjustPanelBinding.titleBar.tvTitle
        AdjustPartGuideHelper(this, container, titleView, {})
    }
    private val addImageHelperLazy = lazy(LazyThreadSafetyMode.NONE) {
        val binding = viewBinding
        val panelBinding = addImagePanelBinding
        val editor = photoEditor
        val opacityHelper = opacityHelperLazy.value
        val path = sourcePath
        val animatorHelper = panelAnimatorHelper
        AddImageRVHelper(this, binding, panelBinding, editor, opacityHelper, path, animatorHelper)
    }
    private val blurImgHelperLazy = lazy(LazyThreadSafetyMode.NONE) {
        val binding = blurViewBinding
        val container = viewBinding.blurContainer
        val preview = viewBinding.blurPreview
        val editor = photoEditor
        BlurImgHelper(this, binding, container, preview, editor)
    }
    private val cutoutGuideBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        CutoutGuideBinding.inflate(layoutInflater)
    }
    private val curveHelperLazy = lazy(LazyThreadSafetyMode.NONE) {
        val binding = viewBinding
        val panelBinding = curvePanelBindingLazy.value
        val editor = photoEditor
        val animatorHelper = panelAnimatorHelper
        val manager = depthFunctionManager
        CurveHelper(this, binding, panelBinding, editor, animatorHelper, manager)
    }
    private val cutOutHelperLazy = lazy(LazyThreadSafetyMode.NONE) {
        val guideBinding = cutoutGuideBindingLazy.value
        val binding = viewBinding
        val panelBinding = cutoutBinding
        val manager = cutoutManager
        val manualHelper = manualCutoutHelperLazy.value
        val animatorHelper = panelAnimatorHelper
        val brushSize = cutoutBrushSize
        CutOutHelper(this, guideBinding, binding, panelBinding, manager, manualHelper, animatorHelper, brushSize)
    }
    private val hslHelperLazy = lazy(LazyThreadSafetyMode.NONE) { HslHelper(this) }
    private val cropHelperLazy = lazy(LazyThreadSafetyMode.NONE) { CropHelper(this) }
    private val textHelperLazy = lazy(LazyThreadSafetyMode.NONE) { TextHelper(this) }
    private val fitHelperLazy = lazy(LazyThreadSafetyMode.NONE) { FitHelper(this) }
    private val beautyHelperLazy = lazy(LazyThreadSafetyMode.NONE) { BeautyHelper(this) }
    private val compareHelperLazy = lazy(LazyThreadSafetyMode.NONE) { CompareHelper(this) }
    private val opacityHelperLazy = lazy(LazyThreadSafetyMode.NONE) { OpacityHelper(this) }
    private val saveHelperLazy = lazy(LazyThreadSafetyMode.NONE) { SaveHelper(this) }
    private val eraserHelperLazy = lazy(LazyThreadSafetyMode.NONE) { EraserHelper(this) }

    private val editorViewModel by viewModels<FitViewModel>()

    private val loadingHelperLazy = lazy(LazyThreadSafetyMode.NONE) { LoadingHelper(this) }
    private val manualCutoutHelperLazy = lazy(LazyThreadSafetyMode.NONE) { ManualCutoutHelper(this) }
    private val editTypeHistoryLazy = lazy(LazyThreadSafetyMode.NONE) { ArrayList<EditType>() }
    private val undoRedoHelperLazy = lazy(LazyThreadSafetyMode.NONE) { UndoRedoHelper(this) }
    private val bannerHelperLazy: Lazy<BannerHelper> = lazy { BannerHelper(this) }

    val editResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val subscriptionStatusViewModel by viewModels<SubscriptionStatusViewModel>()

    val subscriptionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val previewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val retouchAdListener = object : EmptyAdListener() {
        override fun onAdLoadFailed(message: String) {
            this@EditorActivity.retouchHelper.resumeRetouch()
        }

        override fun onAdClosed(message: String) {
            this@EditorActivity.retouchHelper.resumeRetouch()
        }
    }

    private val stickerHelperLazy = lazy(LazyThreadSafetyMode.NONE) { StickerHelper(this) }
    private val mosaicHelperLazy = lazy(LazyThreadSafetyMode.NONE) { MosaicHelper(this) }
    private val doodleHelperLazy = lazy(LazyThreadSafetyMode.NONE) { DoodleHelper(this) }
    private val frameHelperLazy = lazy(LazyThreadSafetyMode.NONE) { FrameHelper(this) }
    private val bannerEventSuffix = CommonHelper.decodeString("", "")

    private val bannerAdListener = object : EmptyAdListener() {
        override fun onAdShow(visible: Boolean) {
            val activity = this@EditorActivity
            if (activity.bannerShown) {
                return
            }
            activity.repositionOverlays()
            activity.bannerShown = true
            if (activity.viewBinding != null) {
                activity.viewBinding.bannerLoading.root.visibility = View.GONE
                activity.viewBinding.bannerLoading.shimmerLayout.stopShimmer()
            }
            activity.updateBottomMargin(visible, false)
            AnalyticsLogger.logEvent("banner_adaptive_show_" + activity.bannerEventSuffix)
        }

        override fun onAdLoadFailed(message: String) {
            val activity = this@EditorActivity
            activity.hideAdContainer(false)
        }

        override fun onAdLoaded(context: Context, ad: BaseAd, isRefresh: Boolean) {
            val activity = this@EditorActivity
            if (activity.viewBinding != null) {
                BannerAdManager.instance.attach(activity.viewBinding.bannerContainer)
            }
        }

        override fun onAdClosed(message: String) {
            val activity = this@EditorActivity
            activity.repositionOverlays()
            activity.hideAdContainer(false)
        }

        override fun onAdClicked() {
            AnalyticsLogger.logEvent("banner_adaptive_click_" + this@EditorActivity.bannerEventSuffix)
        }
    }

    // Re-anchors the guide when the fourth function item has moved on screen.
    private fun checkGuidePosition() {
        val layoutManager = viewBinding.rvFunctions.layoutManager as HoverLinearLayoutManager
        val childAt = layoutManager.getChildAt(3)
        if (childAt != null) {
            val location = IntArray(2)
            childAt.getLocationOnScreen(location)
            if (guideY != location[1]) {
                val guide = guideView
                if (guide != null) {
                    guide.targetView = null
                }
                guide?.hide()
                guideView?.onGuideListener = null
                showCropGuide()
                guideY = location[1]
            }
        }
    }
}
