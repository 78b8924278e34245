/*
 * Runs the photo editor screen. onInitViews reads the launch extras, builds the composite editor
 * from editorBuilder, registers the compose, fit, text, cutout, retouch and graffiti step handlers
 * on it, and then calls setupViews, which builds the tool list and starts loading the image
 * through EditOperateCoordinator. The coordinator is the hub that panels, back handling, the
 * activity results of the add-image pickers and saving all go through. Most helpers and panel
 * bindings are lazy values built from the activity binding, so they can be read only after
 * setViewBinding has run and the lateinit managers have been assigned. Banner and open-ad state,
 * the crop guide and the text tip popup are layered over the editing views and are placed again
 * whenever the layout under them moves.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieDrawable
import app.ads.banner.BannerAdManager
import app.analytics.AnalyticsLogger
import app.base.AppConfig
import app.base.BaseApplication
import app.base.ToastHelper
import app.config.AdConfig
import app.crop.CropFilter
import app.dispatch.AppUtils
import app.dispatch5.PathUtil
import app.model2.ProgressCallback
import app.ui2.MultiActionCallback
import app.ui.callbacks.MultiCallback
import app.util4.RemoteConfig
import appopen.ads.AppOpenAdChecker

import callback.Resettable
import com.brinelin.cleanmodel.clean.widget.guideview.GuideView
import com.brinelin.cleanmodel.clean.widget.guideview.GuideViewClickListener
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.AnimatorUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ActivityObserver
import com.lanbetec.addimage.AddImageManager
import com.selvovan.room.bean.Medium
import com.lanbetec.photoeditor.step.ComposeEditStep as ComposeStep
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.matting.Matting
import com.lanbetec.matting.cutout.Status
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photo.component.edit.composite.view.ZoomStateListener
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photo.component.retouch.RetouchResultHolder
import com.lanbetec.photo.component.retouch.RetouchStatus
import com.lanbetec.photoeditor.step.PlainOperation as RetouchStep
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import com.lanbetec.photoeditor.fit.FitManager
import com.lanbetec.photoeditor.step.FitStep
import com.lanbetec.photoeditor.step.EditType
import com.muzi.easyrv.layoutmanager.HoverLinearLayoutManager
import com.selvovan.util.ViewFinder
import com.lanbetec.photoeditor.step.CutoutStep
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout
import editor.state.FitAction
import feature.FeatureFlags
import font.FontLoader
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.CurveHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.DepthFunctionManager
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.ManualCutoutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.CutOutViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.EditStepBean
import gallery.photogallery.pictures.vault.album.activity.edit.eraser.OpacityHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewManager
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.RetouchHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.CutoutGuideBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAddImagePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorBeautyPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorBlurViewBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCurvePanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCutoutBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorManualselectPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorOpacityPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.LayoutItemCropGuideBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.dialog.FeedBackSuccessBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import gallery.photogallery.pictures.vault.album.fragment.AllImageFragment
import gallery.photogallery.pictures.vault.album.notification.StoryNotificationManager
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import guide.GuideViewStateListener
import interstitial.InterstitialAdManager
import java.io.File
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.logging.Logger2
import me.selnotec.imaging.Gallery2TextManager
import me.selnotec.imaging.ImagingEvents
import me.selnotec.imaging.widget.ImageEditLayout
import appopen.ads.AppOpenAdManager
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdInitializer
import prefs.PreferenceStore
import purchase.PurchasePrefs
import com.lanbetec.photoeditor.step.TextSnapshotOperation as TextStep
import textaction.TextDismissAction
import textedit.TextManagerCallback
import views.ViewUtils

/**
 * The photo editor screen: the tool bar, the panels of the tools, undo/redo, compare and save.
 * The editor's managers are handed in by EditorComponent.injectEditorActivity.
 */
class EditorActivity : Hilt_EditorActivity<ActivityEditorBinding>(), AppOpenAdChecker,
    ImageEditLayout.OnImageEditListener, AdjustHost {

    /**
     * The getter of binding unwraps viewBinding with !!, so this must run before anything reads
     * binding or any lazy panel helper built from it.
     */
    override fun setViewBinding() {
        val binding = ActivityEditorBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }

    /**
     * onInitViews sets the editor view, the file path list and the update target on this builder
     * and then builds compositeEditor from it; its steps and cache also feed the graffiti manager,
     * so it must be assigned before onInitViews runs.
     */
    lateinit var editorBuilder: PhotoEditor.CompositeBuilder
    /**
     * setupViews binds it to imageEditLayout with the text click, state, change, dismiss and
     * finish actions, and it is registered as the handler of TEXT steps.
     */
    lateinit var textManager: Gallery2TextManager
    /**
     * Registered for CUTOUT steps and shared with both cutout helpers; on back, its hasPendingEdit
     * flag decides whether the cutout is applied or the helper's own back handling runs.
     */
    lateinit var cutoutManager: CutoutManager
    /**
     * Registered for RETOUCH steps; onBackPressed looks up its resultCache by the hash of the
     * current step to decide whether a running retouch can be dropped.
     */
    lateinit var retouchManager: RetouchManager
    /**
     * Registered for COMPOSE steps; back presses check first whether its picker is open and then
     * whether compose is active.
     */
    lateinit var addImageManager: AddImageManager
    lateinit var fitEditor: FitManager
    /**
     * Built in onInitViews only after the path checks pass. finishWithTransition and onDestroy
     * test isInitialized because finish() can be called before the editor exists.
     */
    lateinit var compositeEditor: CompositePhotoEditor
    /**
     * Created in onInitViews before the path is checked, so it exists even when the screen
     * finishes at once; code that can also run from lifecycle or layout callbacks checks
     * isInitialized first.
     */
    lateinit var operateCoordinator: EditOperateCoordinator

    /**
     * The bouncing animation of the text tip popup. It repeats without end, so it is cancelled by
     * the popup's dismiss listener and again in onDestroy.
     */
    @JvmField
    var animator: ObjectAnimator? = null
    /**
     * The text tip popup. showTextNewTip builds a new one only while the current one is not
     * showing, and repositionOverlays and updatePopupPosition move it after layout changes.
     */
    @JvmField
    var popupWindow: PopupWindow? = null
    /**
     * The crop guide overlay. showCropGuide hides the previous one before it replaces this field,
     * so only one guide is attached at a time.
     */
    @JvmField
    var guideView: GuideView? = null
    /**
     * Screen Y of the crop entry when the guide was last placed; checkGuidePosition rebuilds the
     * guide only when the entry's Y differs from this value.
     */
    var guideY = 0
    /**
     * resetEditState unbinds it from compositeEditView and sets it back to null, so the fit tool
     * needs a new manager the next time it opens.
     */
    var fitViewManager: FitViewManager? = null
    /**
     * Non-null exactly while the save panel is open; onBackPressed uses it to remove the fragment
     * and restore the editing views.
     */
    var saveFragment: EditSaveFragment? = null
    /**
     * The image load that setupViews starts through operateCoordinator.launchTask.
     */
    var loadingJob: Job? = null
    /**
     * While its dialog is showing, canShowOpenAd returns false and onResume leaves bannerShown as
     * it is.
     */
    var dialog: UnlockResultFolderDialog2? = null
    /**
     * The tool the screen opens into, read from the EXTRA_QUALITY extra; NONE means the plain tool
     * list. ENHANCE changes where the first bitmap comes from and triggers the enhance cache
     * handling in onCreate.
     */
    var editType = EditType.NONE
    /**
     * The single-image edit that needFinishImmediately hands back: COMPOSE_CROP, COMPOSE_CUTOUT
     * or, for any other value, a saved file.
     */
    var composeEditType = ComposeEditType.NONE
    /**
     * Read from the EXTRA_BRUSH_SIZE extra with a default of 15, and compared throughout as a mode
     * value: 19 is panel mode (cached bitmap, hidden tool list, no cache release on destroy), 23
     * and 24 allow new-tool tags, and 15, 1000 and 1004 post extra events on back.
     */
    var brushSize = 15
    /**
     * The image path from the sourceKey extra. An empty path, or a file that does not exist, makes
     * onInitViews finish before the editor is built.
     */
    var currentPath = ""
    /**
     * The tag returned by the last add-image picker result, passed on to addImage.
     */
    var sessionTag = ""
    /**
     * In mode 1004, a back press posts this instead of currentPath when it is not empty.
     */
    var customTitle = ""
    var text = ""
    /**
     * Makes the banner listener's completion handling run once; onResume sets it back to false
     * unless the satisfied popup or the unlock dialog is showing.
     */
    var bannerShown = false
    /**
     * While this is set, finishWithTransition skips the close animation; onResume clears it.
     */
    var hasPendingRetouchCheck = false
    /**
     * True when the starting path is valid, and set again by every startActivity and
     * startActivityForResult call; the back confirmation dialogs receive it through setSelected.
     */
    var hasPendingResult = false
    /**
     * From the EXTRA_DIRECT_FINISH extra. When set, finish() skips the interstitial, open ads are
     * refused, and no interstitial is shown on first create.
     */
    var directFinish = false
    /**
     * When set, saveOperation also sends result events for each kind of edit that was saved.
     */
    var fromExternal = false
    /**
     * Read by the PrivateUnlockComponent lambda each time it is called, so later changes are seen.
     */
    var isLocked = false
    /**
     * Set to false by adListener when an ad is prepared and back to true when that ad completes.
     */
    var isActive = true
    /**
     * Holds the result of the retouch_open switch from onInitViews; setupViews uses it to pick the
     * new-tag keys of cutout and retouch.
     */
    var isFirstEdit = true
    /**
     * When set, canShowOpenAd refuses before any popup is checked.
     */
    var openAdBlocked = false
    var adDisabled = false
    var editState = 0

    /** Set once the back dialog's confirm has closed the editor. */
    var backHandled = false
    /**
     * finishWithTransition plays the close animation only when this equals 1 and no retouch check
     * is pending.
     */
    var initialValue = 0
    /**
     * applyWindowInsets keeps applying the status bar inset while this is true, and clears it once
     * a top inset above 0 has been applied.
     */
    var insetsPending = true
    /**
     * The width in pixels of the text tip popup, computed in showTextNewTip; both the tip's first
     * position and updatePopupPosition subtract it from the item's x.
     */
    var pendingCount = 0
    /**
     * Limit read from the EXTRA_IMAGE_PATH extra; updateComposeStickerState enables the COMPOSE
     * tool only while the view holds fewer image stickers than this.
     */
    var composeStickerCount = 0
    /**
     * The coordinator's image sticker limit, copied onto the IMG view's stickerLimitCount in
     * onInitViews.
     */
    var imageStickerLimit = 0
    /**
     * showSavePanel makes optionsLayout transparent, and the save-panel branch of onBackPressed
     * restores this color.
     */
    var backgroundColor = 0
    /**
     * One filter entry for each default filter, in the same order; entries whose default width is
     * -2.0f are built with the second constructor argument set to true.
     */
    val editItems: ArrayList<LookupFilterItem> = ArrayList()
    /**
     * The ten tool entries of recyclerList. Each entry's index is its adapter position, which
     * updateComposeStickerState uses to refresh a single row.
     */
    val editItems2: ArrayList<EditStepBean> = ArrayList()
    /**
     * Added to the tool list as an item touch listener by scrollToLast.
     */
    val callback = EditorTouchInterceptor()
    /**
     * Shows the SD card access sheet when saving needs the document permission first.
     */
    val permissionHelper = SdcardPermissionHelper()

    /**
     * Throws before setViewBinding has run; callbacks that can fire later test viewBinding for
     * null instead of reading this.
     */
    val binding: ActivityEditorBinding
        @JvmName("binding") get() = viewBinding!!
    val photoEditor: PhotoEditor
        @JvmName("photoEditor") get() = compositeEditor

    /**
     * SaveFileHelper is created on first use; it does the final save and, in panel mode, the save
     * for the second editor.
     */
    val editorViewModel: Lazy<SaveFileHelper> = lazy { SaveFileHelper(this) }
    var medium: Medium? = null
    /**
     * Activity-scoped view model; needFinishImmediately stores the crop processor in it, and the
     * 106 result branch reads the processor from it, falling back to a new CropFilter.
     */
    private val editorSharedViewModelLazy: Lazy<EditorSharedViewModel> = viewModels<EditorSharedViewModel>()
    val editorSharedViewModel: EditorSharedViewModel
        get() = editorSharedViewModelLazy.value
    /**
     * onBackPressed sends FitAction.Cancel to it while isEditing is true.
     */
    private val fitViewModelLazy = viewModels<FitViewModel>()
    val fitViewModel: FitViewModel
        get() = fitViewModelLazy.value
    private val subscriptionStatusViewModel by viewModels<SubscriptionStatusViewModel>()

    /**
     * Registered when the property is initialized, as registerForActivityResult must be called
     * before the activity is started; the result callbacks do nothing.
     */
    val editResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val subscriptionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    val previewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Lazy values in NONE mode do no locking, so they must be first read on the main thread; these
     * build panel bindings and helpers only when a tool first needs them.
     */
    val panelAnimatorHelper: EditorPanelAnimator by lazy(LazyThreadSafetyMode.NONE) { EditorPanelAnimator() }
    val depthFunctionManager: DepthFunctionManager by lazy(LazyThreadSafetyMode.NONE) { DepthFunctionManager(this) }
    /**
     * Inflated without a parent. onPause and onResume compare the coordinator's current target
     * with its root, which inflates it if no earlier code has done so.
     */
    val cutoutBinding: EditorCutoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorCutoutBinding.inflate(layoutInflater)
    }
    private val curvePanelBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        EditorCurvePanelBinding.inflate(layoutInflater)
    }
    val filterPanelBinding: EditorFilterPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorFilterPanelBinding.inflate(layoutInflater)
    }
    val adjustPanelBinding: EditorAdjustPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorAdjustPanelBinding.inflate(layoutInflater)
    }
    val addImagePanelBinding: EditorAddImagePanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorAddImagePanelBinding.inflate(layoutInflater)
    }
    val blurViewBinding: EditorBlurViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        EditorBlurViewBinding.inflate(layoutInflater)
    }
    val hslPanelBinding: Lazy<EditorHslPanelBinding> = lazy(LazyThreadSafetyMode.NONE) {
        EditorHslPanelBinding.inflate(layoutInflater)
    }
    val opacityPanelLazy: Lazy<EditorOpacityPanelBinding> = lazy(LazyThreadSafetyMode.NONE) {
        EditorOpacityPanelBinding.inflate(layoutInflater)
    }
    val eraserPanelBinding: gallery.photogallery.pictures.vault.album.databinding.EditorEraserPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        gallery.photogallery.pictures.vault.album.databinding.EditorEraserPanelBinding.inflate(layoutInflater)
    }
    val manualSelectPanelLazy: Lazy<EditorManualselectPanelBinding> = lazy(LazyThreadSafetyMode.NONE) {
        EditorManualselectPanelBinding.inflate(layoutInflater)
    }
    /**
     * Inflates the ViewStub the first time it is read; a ViewStub can be inflated only once, and
     * the lazy makes sure that happens a single time.
     */
    val beautyPanelBinding: EditorBeautyPanelBinding by lazy {
        EditorBeautyPanelBinding.bind(binding.beautyPanelStub.inflate())
    }
    /**
     * Binds the filter panel's gradient, container and compare image to the photo editor; reading
     * it also inflates filterPanelBinding.
     */
    val lookupInitHelper: LookupInitHelper by lazy(LazyThreadSafetyMode.NONE) {
        val binding = filterPanelBinding
        val gradient = binding.gradientView
        val container = binding.frameContainer
        val compareView = binding.imageView
        val editor = photoEditor
        LookupInitHelper(binding, gradient, container, compareView, editor)
    }
    /**
     * Reading it inflates adjustPanelBinding for the title list; getHost returns it to AdjustHost,
     * and onBackPressed leaves the screen at once while it is showing.
     */
    private val adjustGuideHelperLazy = lazy(LazyThreadSafetyMode.NONE) {
        val container = binding.adjustGuideContainer
        val titleView = adjustPanelBinding.rvAdjust
        AdjustPartGuideHelper(this, container, titleView, null)
    }
    val adjustGuideHelper: AdjustPartGuideHelper
        get() = adjustGuideHelperLazy.value
    /**
     * Built through createOpacityHelper, which reads the crop layout's measured height at that
     * moment.
     */
    val opacityHelper: OpacityHelper by lazy(LazyThreadSafetyMode.NONE) { createOpacityHelper(this) }
    /**
     * Takes currentPath as it is at first access, so it must not be read before onInitViews has
     * set the path.
     */
    val addImageHelper: AddImageRVHelper by lazy(LazyThreadSafetyMode.NONE) {
        val binding = this.binding
        val panelBinding = addImagePanelBinding
        val editor = photoEditor
        val opacityHelper = opacityHelper
        val path = currentPath
        val animatorHelper = panelAnimatorHelper
        AddImageRVHelper(this, binding, panelBinding, editor, opacityHelper, path, animatorHelper)
    }
    /**
     * Combines the blur panel binding with the blur container and preview views of the main
     * layout.
     */
    val blurImgHelper: BlurImgHelper by lazy(LazyThreadSafetyMode.NONE) {
        val binding = blurViewBinding
        val container = this.binding.blurContainer
        val preview = this.binding.blurPreview
        val editor = photoEditor
        BlurImgHelper(this, binding, container, preview, editor)
    }
    private val cutoutGuideBindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        CutoutGuideBinding.inflate(layoutInflater)
    }
    /**
     * The curve panel binding is inflated here on first use, and the helper shares
     * depthFunctionManager with the adjust and HSL helpers.
     */
    val curveHelper: CurveHelper by lazy(LazyThreadSafetyMode.NONE) {
        val binding = this.binding
        val panelBinding = curvePanelBindingLazy.value
        val editor = photoEditor
        val animatorHelper = panelAnimatorHelper
        val manager = depthFunctionManager
        CurveHelper(this, binding, panelBinding, editor, animatorHelper, manager)
    }
    /**
     * Built by createManualCutoutHelper, which also calls initView before handing it over.
     */
    val manualCutoutHelper: ManualCutoutHelper by lazy(LazyThreadSafetyMode.NONE) { createManualCutoutHelper(this) }
    /** The cutout tool's state, kept by its helper. */
    val editViewModel: CutOutViewModel get() = cutOutHelper.viewModel()

    /**
     * Needs cutoutManager to be set and takes brushSize at first access. dispatchTouchEvent reads
     * it on every touch, so the first touch creates it if nothing else has.
     */
    val cutOutHelper: CutOutHelper by lazy(LazyThreadSafetyMode.NONE) {
        val guideBinding = cutoutGuideBindingLazy.value
        val binding = this.binding
        val panelBinding = cutoutBinding
        val manager = cutoutManager
        val manualHelper = manualCutoutHelper
        val animatorHelper = panelAnimatorHelper
        val brushSize = brushSize
        CutOutHelper(this, guideBinding, binding, panelBinding, manager, manualHelper, animatorHelper, brushSize)
    }
    val hslHelper: HslHelper by lazy(LazyThreadSafetyMode.NONE) { createHslHelper(this) }
    val adjustHelper: AdjustRVHelper by lazy(LazyThreadSafetyMode.NONE) { createAdjustHelper2(this) }
    /**
     * Uses the default synchronized lazy. Reading it inflates the beauty panel stub, and
     * onBackPressed, onPause and onResume all read it.
     */
    val retouchHelper: RetouchHelper by lazy {
        RetouchHelper(
            this,
            beautyPanelBinding,
            binding,
            binding.seekbarLayout,
            binding.sizeSlider,
            binding.thumbIcon,
            photoEditor,
            retouchManager
        )
    }
    /**
     * The last argument is a lambda that returns true on every call.
     */
    val cropUseCase by lazy {
        CropUseCase(this, photoEditor, binding, EditorLayoutBridge(this), brushSize) { true }
    }
    val animatorHolderLazy = lazy { SaveResultAnimatorHelper(binding) }
    private val animatorHolder: SaveResultAnimatorHelper by animatorHolderLazy
    /**
     * canShowOpenAd and onResume read value, which creates the popup if it does not exist yet.
     */
    val satisfiedPopupLazy = lazy { SatisFiedBottomPopupWindow(this, true) }
    val feedbackPopupLazy = lazy { FeedBackSuccessBottomPopupWindow(binding.rootLayout) }
    /**
     * Two separate dialogs: this one confirms leaving the text tool on back, and confirmDialog
     * confirms dropping unsaved edits.
     */
    private val deleteDialog by lazy { DeleteDialog(this) }
    private val confirmDialog by lazy { DeleteDialog(this) }

    /**
     * Appended to the names of the banner show and click analytics events.
     */
    private val bannerEventSuffix = CommonHelper.decodeString("", "")

    /**
     * Whether the ad fails or completes, the paused retouch work resumes.
     */
    private val retouchAdListener = object : EmptyAdListener() {
        override fun onAdFailed(message: String?) {
            this@EditorActivity.retouchHelper.resumeRetouch()
        }

        override fun onAdCompleted(successfully: Boolean) {
            this@EditorActivity.retouchHelper.resumeRetouch()
        }
    }

    /**
     * Added as a weak reference in onStart and removed in onStop; isActive is false from the
     * moment an ad is prepared until it completes.
     */
    private val adListener = object : EmptyAdListener() {
        override fun onAdPrepared(context: Context?, manager: AdManager, fromCache: Boolean) {
            isActive = false
        }

        override fun onAdCompleted(successfully: Boolean) {
            isActive = true
        }
    }

    private val bannerAdListener = object : EmptyAdListener() {
        // Runs at most once per resume cycle because of bannerShown. The banner changes the layout
        // height, so the overlays are placed again and the edit view's bottom margin is recomputed
        // with the ad height included.
        override fun onAdCompleted(visible: Boolean) {
            val activity = this@EditorActivity
            if (activity.bannerShown) {
                return
            }
            activity.repositionOverlays()
            activity.bannerShown = true
            // The banner callback can come after the screen is torn down, so the loading
            // placeholder is touched only while viewBinding still exists.
            if (activity.viewBinding != null) {
                activity.binding.loadingBanner.root.visibility = View.GONE
                activity.binding.loadingBanner.progressView.pauseAnimation()
            }
            activity.updateBottomMargin(visible, false)
            AnalyticsLogger.logEvent("banner_adaptive_show_" + activity.bannerEventSuffix)
        }

        override fun onAdFailed(message: String?) {
            val activity = this@EditorActivity
            // Passing false lets updateBottomMargin skip the update while the editor is busy.
            activity.hideAdContainer(false)
        }

        override fun onAdPrepared(context: Context?, ad: AdManager, isRefresh: Boolean) {
            val activity = this@EditorActivity
            // Puts the prepared banner view into bannerContainer, as long as the views still
            // exist.
            if (activity.viewBinding != null) {
                BannerAdManager.instance.attach(activity.binding.bannerContainer)
            }
        }

        override fun onAdError(message: String?) {
            val activity = this@EditorActivity
            // The overlays are placed again before the ad area collapses.
            activity.repositionOverlays()
            activity.hideAdContainer(false)
        }

        override fun onAdClicked() {
            AnalyticsLogger.logEvent("banner_adaptive_click_" + this@EditorActivity.bannerEventSuffix)
        }
    }

    /**
     * Extra key names used by onInitViews to read the launch intent.
     */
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
        val EXTRA_BRUSH_SIZE: String = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_FROM_EXTERNAL: String = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_DIRECT_FINISH: String = CommonHelper.decodeString("", "")

        @JvmField
        val sourceKey = CommonHelper.decodeString("", "")

        @JvmField
        val TAG: String = CommonHelper.decodeString("", "")

        @JvmField
        val KEY = CommonHelper.decodeString("", "")

        @JvmField
        val KEY_PRIMARY: String = CommonHelper.decodeString("", "")

        @JvmField
        val KEY_SECONDARY: String = CommonHelper.decodeString("", "")

        @JvmStatic
        fun startEditor(activity: Activity, editMode: Int, isFromCamera: Boolean, imagePath: String) {
            // Modes 1002 and 1003 open with a slide-in transition below API 33
            val flags = if (editMode == 1002 || editMode == 1003) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 0 else 1
            } else {
                0
            }
            // Example: edit mode 1002 on API 30 gives flags 1, so the extra carries 1 and the open
            // animation is applied; on API 33 or for any other mode, flags is 0 and the default
            // transition is used.
            val intent = Intent(activity, EditorActivity::class.java)
                    .putExtra(CommonHelper.decodeString("", ""), imagePath)
                    .putExtra(CommonHelper.decodeString("", ""), editMode)
                    .putExtra(CommonHelper.decodeString("", ""), isFromCamera)
                    .putExtra(CommonHelper.decodeString("", ""), true)
                    .putExtra(CommonHelper.decodeString("", ""), flags)
            // Request code 109, so the result comes back to the caller's onActivityResult under
            // that code.
            activity.startActivityForResult(intent, 109)
            if (flags != 0) {
                activity.overridePendingTransition(R.anim.editor_open_enter, R.anim.editor_open_exit)
            }
        }

        @JvmStatic
        fun scrollToLast(activity: EditorActivity) {
            // With ten tools this is 9, the last tool; an empty list gives -1.
            val lastIndex = activity.editItems2.size - 1
            PreferenceStore.put(2, CommonHelper.decodeString("", ""))
            activity.binding.recyclerList.addOnItemTouchListener(activity.callback)
            activity.binding.recyclerList.smoothScrollToPosition(lastIndex)
            // The refresher runs 500 ms later, after the smooth scroll has had time to move.
            activity.binding.recyclerList.postDelayed(StickerEraseRefresher(activity, 1), 500L)
        }

        @JvmStatic
        fun startEditorFromFragment(fragment: AllImageFragment, imagePath: String, editMode: Int) {
            // Returns without doing anything when the fragment is no longer attached to an
            // activity.
            val activity = fragment.activity ?: return
            val flags = if (editMode == 1002 || editMode == 1003) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) 0 else 1
            } else {
                0
            }
            val intent = Intent(activity, EditorActivity::class.java)
                    .putExtra(CommonHelper.decodeString("", ""), imagePath)
                    .putExtra(CommonHelper.decodeString("", ""), editMode)
                    .putExtra(CommonHelper.decodeString("", ""), false)
                    .putExtra(CommonHelper.decodeString("", ""), true)
                    .putExtra(CommonHelper.decodeString("", ""), flags)
            // Started through the fragment, so the result goes to the fragment's onActivityResult
            // under 109; the camera flag is false here.
            fragment.startActivityForResult(intent, 109)
            if (flags != 0) {
                activity.overridePendingTransition(R.anim.editor_open_enter, R.anim.editor_open_exit)
            }
        }

        @JvmStatic
        fun finishWithTransition(activity: EditorActivity) {
            // Calls the real finish, skipping the interstitial path in finish(), which is how the
            // ad callback ends the screen.
            activity.superFinish()
            if (!activity.hasPendingRetouchCheck && activity.initialValue == 1) {
                activity.overridePendingTransition(R.anim.editor_close_enter, R.anim.editor_close_exit)
            }
            // The session is closed on GlobalScope so the work can go on after the activity's own
            // scopes are cancelled; both lateinits are checked because finish can come before the
            // editor is built.
            if (activity::compositeEditor.isInitialized && activity::operateCoordinator.isInitialized) {
                activity.operateCoordinator.session.close(activity, GlobalScope)
            }
        }

        @JvmStatic
        fun postDelayedIfAlive(activity: EditorActivity) {
            // Skips the post when the views are gone or the activity is finishing or destroyed.
            if (activity.viewBinding == null) return
            if (!CompatUtil.isActivityAlive(activity)) return
            MainHandler.get().postDelayed(
                    EditorPairRunnable(1, activity),
                    200L
            )
        }

        @JvmStatic
        fun createFeedBackPopup(activity: EditorActivity): FeedBackSuccessBottomPopupWindow {
            val popup = FeedBackSuccessBottomPopupWindow(activity.binding.rootLayout)
            // A separate popup from feedbackPopupLazy, with its listener set to MultiCallback 22.
            popup.listener = MultiCallback(22)
            return popup
        }

        @JvmStatic
        fun createOpacityHelper(activity: EditorActivity): OpacityHelper {
            // cropLayout.measuredHeight is read now, so a call made before the first layout pass
            // passes 0.
            return OpacityHelper(
                    activity,
                    activity.binding.blurFrame,
                    activity.binding.compositeEditView,
                    activity.binding.cropLayout.measuredHeight,
                    (activity.opacityPanelLazy as Lazy<*>).value as EditorOpacityPanelBinding,
                    activity.addImagePanelBinding,
                    activity.photoEditor,
                    activity.panelAnimatorHelper
            )
        }

        /** The tool list scrolls at its normal pace again (EditorPairRunnable 1). */
        @JvmStatic
        fun stopHoverScroll(activity: EditorActivity) {
            // Quietly skips the reset when the views no longer exist.
            val viewBinding = activity.viewBinding ?: return
            (viewBinding.recyclerList.layoutManager as HoverLinearLayoutManager).scroller?.decelerate = false
        }

        /** The slowed scroll that resumeHoverScroll started ends after its delay (EditorDelayedAction 1). */
        @JvmStatic
        fun refreshLayout(activity: EditorActivity) = stopHoverScroll(activity)

        /** The crop guide placed again where it shows, after a layout change (EditorDelayedAction 0). */
        @JvmStatic
        fun showCropGuide(activity: EditorActivity) = activity.showCropGuide()

        @JvmStatic
        fun resumeHoverScroll(activity: EditorActivity) {
            val viewBinding = activity.viewBinding ?: return
            // The slowed scroll is turned on here, and EditorDelayedAction 1 turns it off 400 ms
            // later through refreshLayout and stopHoverScroll.
            val mScroller = (viewBinding.recyclerList.layoutManager as HoverLinearLayoutManager).scroller
            if (mScroller != null) {
                mScroller.decelerate = true
            }
            activity.binding.recyclerList.postDelayed(
                    EditorDelayedAction(activity, 1),
                    400L
            )
        }

        @JvmStatic
        fun applyWindowInsets(activity: EditorActivity, view: View, insets: WindowInsetsCompat) {
            // Example: a top inset of 63 px with the dimension resolving to 100 px gives a top
            // margin of 163 for both the edit view and its content; a 0 inset leaves insetsPending
            // true so the next dispatch tries again.
            if (activity.insetsPending) {
                val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                val hintFrame = activity.binding.hintFrame
                hintFrame.setPadding(
                        hintFrame.paddingLeft,
                        topInset,
                        hintFrame.paddingRight,
                        hintFrame.paddingBottom,
                )
                val compositeEditView = activity.binding.compositeEditView
                val margin = activity.resources.getDimensionPixelSize(2131165578) + topInset
                compositeEditView.contentTopMargin = margin
                // The content child may not exist yet; contentTopMargin is stored on the view
                // either way.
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
                    activity.binding.rootLayout,
                    activity.binding.textOverlayFrame,
                    activity.binding.compositeEditView,
                    activity.binding.alphaSlider,
                    activity.binding.mainLayout,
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
            // The fourth visible child of the tool list anchors the popup; nothing moves when that
            // child is not laid out.
            val childAt = (activity.binding.recyclerList.layoutManager as HoverLinearLayoutManager).getChildAt(3)
            if (childAt != null) {
                val intArray = IntArray(2)
                childAt.getLocationOnScreen(intArray)
                val x = intArray[0]
                val y = intArray[1]
                val childHeight = childAt.height
                if (activity.popupWindow != null) {
                    // Example: item at x 400 and width 120 with pendingCount 300 gives x 160, so
                    // the popup's right edge lines up with the item's center; y is the item top
                    // minus its height minus 50 dp.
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
            // Scrolls horizontally by the animated value minus previousValue.
            activity.binding.recyclerList.scrollBy(currentValues - previousValue, 0)
        }

        @JvmStatic
        fun createAdjustHelper2(activity: EditorActivity): AdjustRVHelper {
            return AdjustRVHelper(
                    activity,
                    activity.adjustPanelBinding,
                    activity.binding.alphaSlider,
                    activity.binding.mainLayout,
                    activity.binding.iconTwo,
                    activity.binding.previewImage,
                    activity.binding.compareImage,
                    activity.photoEditor,
                    activity.hslHelper,
                    depthManager = activity.depthFunctionManager
            )
        }

        @JvmStatic
        fun createManualCutoutHelper(activity: EditorActivity): ManualCutoutHelper {
            val helper = ManualCutoutHelper(
                    activity,
                    activity.binding,
                    (activity.manualSelectPanelLazy as Lazy<*>).value as EditorManualselectPanelBinding,
                    activity.cutoutManager,
                    activity.panelAnimatorHelper,
                    activity.brushSize,
            )
            // initView runs before the helper is returned, so the manualCutoutHelper lazy always
            // holds an initialized helper.
            helper.initView()
            return helper
        }

        fun launchEditor(
            context: Context,
            imagePath: String,
            requestCode: Int,
            startEditType: EditType,
            forBackground: Boolean,
        ) {
            // The open animation is used only when the context is an Activity and the device is
            // below API 33; the extra records the same choice as 1 or 0.
            val finishPending = context is Activity && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            // Plain startActivity, so no result comes back to the caller.
            context.startActivity(
                Intent(
                    context,
                    EditorActivity::class.java
                ).putExtra(CommonHelper.decodeString("", ""), imagePath)
                    .putExtra(CommonHelper.decodeString("", ""), requestCode)
                    .putExtra(CommonHelper.decodeString("", ""), startEditType)
                    .putExtra(CommonHelper.decodeString("", ""), forBackground)
                    .putExtra(CommonHelper.decodeString("", ""), if (finishPending) 1 else 0)
            )
            if (finishPending) {
                (context as Activity).overridePendingTransition(
                    R.anim.editor_open_enter,
                    R.anim.editor_open_exit
                )
            }
        }

        fun launchEditorWithOptions(
            context: Context,
            imagePath: String,
            requestCode: Int,
            forBackground: Boolean = false,
            isCompose: Boolean = false,
            forFace: Boolean = false,
            editType: EditType = EditType.NONE,
        ) {
            // Unlike launchEditor, only codes 1002 and 1003 ask for the open animation, and only
            // below API 33.
            val needFinish = (requestCode == 1002 || requestCode == 1003) &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            context.startActivity(
                Intent(
                    context,
                    EditorActivity::class.java
                ).putExtra(CommonHelper.decodeString("", ""), imagePath)
                    .putExtra(CommonHelper.decodeString("", ""), requestCode)
                    .putExtra(CommonHelper.decodeString("", ""), forBackground)
                    .putExtra(CommonHelper.decodeString("", ""), isCompose)
                    .putExtra(CommonHelper.decodeString("", ""), editType)
                    .putExtra(CommonHelper.decodeString("", ""), forFace)
                    .putExtra(CommonHelper.decodeString("", ""), if (needFinish) 1 else 0)
            )
            // A non-activity context never gets the transition, even when needFinish is true.
            if (context is Activity && needFinish) {
                context.overridePendingTransition(
                    R.anim.editor_open_enter,
                    R.anim.editor_open_exit
                )
            }
        }

        fun launchEditorForResult(
            context: Context,
            imagePath: String,
            resultPath: String,
            startEditType: ComposeEditType,
        ) {
            // The context is cast to Activity, so callers must pass an activity.
            val needFinish = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
            (context as Activity).startActivityForResult(
                Intent(
                    context,
                    EditorActivity::class.java
                )
                    .putExtra(CommonHelper.decodeString("", ""), imagePath)
                    .putExtra(CommonHelper.decodeString("", ""), 19)
                    .putExtra(CommonHelper.decodeString("", ""), startEditType)
                    .putExtra(CommonHelper.decodeString("", ""), resultPath)
                    .putExtra(CommonHelper.decodeString("", ""), null as Serializable?)
                    .putExtra(CommonHelper.decodeString("", ""), if (needFinish) 1 else 0),
                106
            )
            if (needFinish) {
                context.overridePendingTransition(
                    2130771984,
                    2130771985
                )
            }
        }

        /** Opens the editor on [imagePath]; [requestCode] is the mode the editor was opened from. */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            imagePath: String,
            requestCode: Int,
            forBackground: Boolean = false,
            isCompose: Boolean = false,
        ) {
            // Forwards with editType NONE and forFace false.
            launchEditorWithOptions(context, imagePath, requestCode, forBackground, isCompose)
        }
    }

    // Re-anchors the guide when the fourth function item has moved on screen.
    private fun checkGuidePosition() {
        // The fourth tool child is the reference point for the guide's position.
        val layoutManager = binding.recyclerList.layoutManager as HoverLinearLayoutManager
        val childAt = layoutManager.getChildAt(3)
        if (childAt != null) {
            val location = IntArray(2)
            childAt.getLocationOnScreen(location)
            // Nothing changes while the entry keeps the same Y, so repeated layout passes do not
            // rebuild the guide.
            if (guideY != location[1]) {
                val guide = guideView
                if (guide != null) {
                    // The old guide is detached from its target and its listener cleared before
                    // showCropGuide builds a new one.
                    guide.targetView = null
                }
                guide?.hide()
                guideView?.onGuideListener = null
                showCropGuide()
                guideY = location[1]
            }
        }
    }

    fun isLargeBrush(): Boolean {
        // 19 is the mode value that marks panel mode.
        return brushSize == 19
    }

    /** True when the editor was opened to edit one image of the add-image tool. */
    fun isPanelMode(): Boolean = isLargeBrush()

    /** After the tool list's first layout the crop guide shows while crop_new_tag_need_show is set (EditorDeferredRunnable 1). */
    fun refreshEditorState() = showCropGuide()

    // Shows a bouncing tip popup above the fourth item of the tool list.
    private fun showTextNewTip() {
        // Only for the plain tool list and users without the premium unlock, and only while
        // text_new_tag_need_show is set and the activity is alive.
        if (editType == EditType.NONE && !PurchasePrefs.isPremiumUnlocked("", "", false)) {
            val adEnabled = AppConfig.adEnabled
            PreferenceStore.getBoolean("text_new_tag_need_show", false)
                .let { flag ->
                    if (flag && CompatUtil.isActivityAlive(this@EditorActivity)) {
                        try {
                            // Skipped while a tip is already showing, so repeated calls do not
                            // stack popups.
                            if (popupWindow?.isShowing != true) {
                                val itemView =
                                    (binding.recyclerList.layoutManager as HoverLinearLayoutManager).getChildAt(3)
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
                                    paint.textSize = dimenToPx.toFloat()
                                    paint.typeface = pf
                                    // Example: text of 200 px plus 10 px on each side gives 220;
                                    // if the minimum width from width_164px is larger, that
                                    // minimum is used instead.
                                    val descWidth = paint.measureText(str) + startSpace + endMargin
                                    val minWidth =
                                        CompatUtil.dimenToPx(R.dimen.width_164px)
                                    // Stored for updatePopupPosition so later moves use the same
                                    // width.
                                    pendingCount =
                                        (if (descWidth > minWidth) descWidth else minWidth).toInt()
                                    val inflate = LayoutInflater.from(this@EditorActivity)
                                        .inflate(R.layout.item_new_text_tip_layout, null)
                                    inflate.findViewById<View>(R.id.text_new_root)
                                        .setOnClickListener {
                                            popupWindow?.dismiss()
                                        }
                                    // Wraps its content; touches outside the popup dismiss it.
                                    val popupWindow = PopupWindow(inflate, -2, -2)
                                    popupWindow.isOutsideTouchable = true
                                    this@EditorActivity.popupWindow = popupWindow
                                    // Stops the endless bounce as soon as the popup goes away.
                                    popupWindow.setOnDismissListener { animator?.cancel() }
                                    // Placed so its right edge sits at the item's center and its
                                    // bottom sits above the item by the item's height plus 50 dp.
                                    popupWindow.showAtLocation(
                                        inflate,
                                        0,
                                        x - pendingCount + itemView.width / 2,
                                        itemHeight - itemWidth - DimensionUtil.dpToPx(50.0f)
                                    )
                                    // Moves the content through 0, -20, 0, 20, 0 px over 1.5 s and
                                    // repeats until cancelled.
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
                            // A failure while building the tip is printed instead of thrown, so
                            // the editor keeps working without the tip.
                            e.printStackTrace()
                        }
                    }
                }
        }
    }

    fun animateScrollToEdge() {
        // In right-to-left layouts the list animates to its far end (scroll range minus width);
        // otherwise it animates back to offset 0. Both take 1000 ms and show the text tip when
        // they end.
        if (LanguageUtils.isRtl(this)) {
            val oldOffSet = binding.recyclerList.computeHorizontalScrollOffset()
            ValueAnimator.ofInt(
                oldOffSet,
                binding.recyclerList.computeHorizontalScrollRange() - binding.recyclerList.width
            ).apply {
                addUpdateListener { binding.recyclerList.scrollBy((it.animatedValue) as Int - oldOffSet, 0) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        showTextNewTip()
                    }
                })
                duration = 1000
                start()
            }
        } else {
            val oldOffSet = binding.recyclerList.computeHorizontalScrollOffset()
            ValueAnimator.ofInt(
                oldOffSet,
                0
            ).apply {
                addUpdateListener { binding.recyclerList.scrollBy((it.animatedValue) as Int - oldOffSet, 0) }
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
        // Edit mode 0 is set on the image edit layout before the fit manager is dropped.
        activity.binding.imageEditLayout.setEditMode(0)
        activity.fitViewManager?.unbindEditor(activity.binding.compositeEditView)
        activity.fitViewManager = null
        // Only the panel the coordinator currently holds is dismissed; nothing happens when it
        // holds none.
        coordinator.view?.let { coordinator.dismissPanel(it) }
    }

    internal suspend fun needFinishImmediately(withResult: Boolean): Boolean {
        // Returns false outside panel mode so the caller goes on with its normal flow.
        if (!isPanelMode()) return false
        if (!withResult) {
            // Finishes with RESULT_CANCELED and no data when no result is wanted.
            setResult(RESULT_CANCELED);finish();return true
        }
        val result = Intent()
        when (composeEditType) {
            // Crop results are not put in the intent; the cropper of the last crop step is stored
            // in the shared view model, or null when there is no crop step.
            ComposeEditType.COMPOSE_CROP,
            -> editorSharedViewModelLazy.value.processor =
                (getPhotoEditor() as RealPhotoEditor).stepManager.findCropStep()?.getCropOperation()?.cropper

            ComposeEditType.COMPOSE_CUTOUT -> {
                // With no cutout result the activity still finishes with RESULT_OK and an empty
                // intent.
                val bitmap =
                    (getPhotoEditor() as RealPhotoEditor).stepManager.currentState().cutoutStep?.cutoutResult
                if (bitmap != null) {
                    result.putExtra(CommonHelper.decodeString("", ""), bitmap.statusImgPath)
                    result.putExtra(CommonHelper.decodeString("", ""), bitmap.maskImgPath)
                    result.putExtra(CommonHelper.decodeString("", ""), bitmap.previewImgPath)
                    // The matrix goes into the intent as its nine values, row by row.
                    result.putExtra(CommonHelper.decodeString("", ""), FloatArray(9).also { bitmap.matrix.getValues(it) })
                    result.putExtra(CommonHelper.decodeString("", ""), bitmap.bitmap.width)
                    result.putExtra(CommonHelper.decodeString("", ""), bitmap.bitmap.height)
                }
            }

            else ->{
                // Any other compose type saves the second file on the IO dispatcher before
                // finishing.
                withContext(Dispatchers.IO){editorViewModel.value.saveForSecond()}
            }
        }
        setResult(RESULT_OK, result);finish()
        return true
    }
    suspend fun saveOperation() {

        AnalyticsLogger.trackEvent("edit_ok")
        AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
        // Example: an add-image edit plus a filter logs edit_save2_1 and edit_save2_2; no edits at
        // all logs only edit_save2.
        if (AppUtils.premiumUnlocked) {
            AnalyticsLogger.logCategoryEvent("dlink","edit_save")
            val statistics = (operateCoordinator.activity.getPhotoEditor() as RealPhotoEditor).getEditStatistics()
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



        // Result events are sent only for sessions opened from outside.
        if (fromExternal) {
            AnalyticsLogger.logResultEvent(
                CommonHelper.decodeString("", "")
            )
        }

        val context = operateCoordinator.activity
        (context.getPhotoEditor() as RealPhotoEditor).getEditStatistics().let { statistics ->

            // 分析日志事件
            if (statistics.hasCrop) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent(CommonHelper.decodeString("", ""))
                }
            }
            if (statistics.hasRotate) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent(CommonHelper.decodeString("", ""))
                }
            }
            if (statistics.hasFlipHorizontal || statistics.hasFlipVertical || statistics.hasStraighten) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent(CommonHelper.decodeString("", ""))
                }
            }
            if (statistics.hasAdjust) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent(CommonHelper.decodeString("", ""))
                }
            }
            if (statistics.hasCutout) {
                // The suffix is one of two decoded strings, chosen by whether cutout was the only
                // edit, and is used in both the event and the result event.
                val suffix = if (statistics.cutoutOnly) CommonHelper.decodeString("", "") else CommonHelper.decodeString("LmofZw==","")
                AnalyticsLogger.logEvent("edit_save_cutout$suffix")

                if (context.fromExternal){
                    AnalyticsLogger.logResultEvent("clgresult_edit_save_cutout$suffix")
                }
            }
            if (statistics.hasFilter) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }
            if (statistics.hasRetouch) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }
            if (statistics.hasText) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }
            if (statistics.hasSticker) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }
            if (statistics.hasAddImage) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }
        }
        // Flushed before the save starts so the events are not held back by the save work.
        AnalyticsLogger.flush()
       // Disabled so repeated taps cannot start a second save.
       binding.tvSave.isEnabled = false
        // The file path is worked out on the IO dispatcher, and the save is then started with the
        // mode value and that path.
        val path = withContext(Dispatchers.IO){saveFilePath()}

        editorViewModel.value.save(brushSize, path)


    }



    fun hideAdContainer(hasAd: Boolean) {

        binding.adContainer.setGone()
        binding.curveLayout.root.isVisible = false
        binding.curveLayout.curveView.reset()
        // Passing hasAd as fromLayoutChanged means a false value lets the busy checks skip the
        // update; the ad height is left out of the margin.
        updateBottomMargin(false, hasAd)
    }

    // Builds the edit tool list, the text manager and all panel listeners, then starts loading the photo.
    @SuppressLint("ClickableViewAccessibility")
    private fun setupViews(bundle: Bundle?) {
        // Cleared first so a second call does not duplicate the tools.
        editItems2.clear()
        val newFeature = FeatureFlags.isEnabled()
        val firstEdit = isFirstEdit
        // The cutout new tag uses one of two keys; when the new feature is off and this is not a
        // first edit, the key is empty and the tag is never shown.
        val cutoutTagKey = if (newFeature) {
            CommonHelper.decodeString("", "")
        } else if (firstEdit) {
            CommonHelper.decodeString("", "")
        } else {
            ""
        }
        val enhanceTagKey = CommonHelper.decodeString("", "")
        val retouchTagKey = if (newFeature && firstEdit) CommonHelper.decodeString("", "") else ""
        // One key for each tool, in editTypes order; an empty key means that tool never shows a
        // new tag.
        val tagKeys = listOf(
            "",
            "editor_adjust_new_tag_need_show",
            "",
            "text_new_tag_need_show",
            CommonHelper.decodeString("", ""),
            cutoutTagKey,
            enhanceTagKey,
            retouchTagKey,
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", "")
        )
        val editTypes = listOf(
            EditType.LOOKUP, EditType.ADJUST, EditType.CROP,
            EditType.TEXT, EditType.GRAFFITI, EditType.CUTOUT, EditType.ENHANCE, EditType.RETOUCH, EditType.COMPOSE,
            EditType.FIT
        )
        @Suppress("UNUSED_VARIABLE")
        val firstIconRes: Int = 2131231714
        @Suppress("UNUSED_VARIABLE")
        val secondIconRes: Int = 2131231880
        @Suppress("UNUSED_VARIABLE")
        val context: ContextWrapper = CompatUtil.getLocalizedContext() ?: BaseApplication.getInstance()
        // One icon and one title for each of the ten tools, in the order of editTypes.
        val icons = listOf(
            R.drawable.ic_edit_tool_filter, R.drawable.ic_edit_tool_adjust, R.drawable.ic_edit_tool_crop,
            R.drawable.ic_edit_tool_text, R.drawable.ic_edit_tool_draw, R.drawable.ic_edit_tool_cutout,
            R.drawable.ic_edit_tool_enhance, R.drawable.ic_edit_tool_retouch, R.drawable.ic_edit_tool_add_image,
            R.drawable.ic_edit_tool_fit
        )
        val titles = listOf(
            R.string.edit_tool_filter, R.string.edit_tool_adjust, R.string.edit_tool_crop,
            R.string.edit_tool_text, R.string.edit_tool_draw, R.string.edit_tool_cutout,
            R.string.edit_tool_enhance, R.string.edit_tool_retouch, R.string.edit_tool_add_image,
            R.string.edit_tool_fit
        )
        val names = listOf(
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", "")
        )
        val items = ArrayList<EditStepBean>()
        // Each list is read by the same index, so all six lists must stay the same length (ten)
        // and in the same order.
        for (index in 0 until editTypes.size) {
            items.add(
                EditStepBean(
                    index, editTypes[index], tagKeys[index], icons[index],
                    titles[index], names[index]
                )
            )
        }
        editItems2.addAll(items)
        // New tags are read from preferences only for the plain tool list or modes 23 and 24;
        // otherwise they stay at their default.
        if (editType == EditType.NONE || brushSize == 23 || brushSize == 24) {
            for (item in editItems2) {
                item.showNewTag = if (item.newTagKey.length == 0) {
                    false
                } else {
                    PreferenceStore.getBoolean(item.newTagKey, false)
                }
            }
        }
        // Ten tools give 5.5, the number of items the adapter is told fit across the list.
        val visibleCount = editItems2.size.toFloat().coerceAtMost(5.5f)
        val activityBinding = binding
        val recyclerView = binding.recyclerList
        recyclerView.setHoverLinearLayout(0)
        val adapter = recyclerView.initBindingAdapter(
            EditItemAdapterSetup(activityBinding, visibleCount, operateCoordinator)
        )
        binding.recyclerList.adapter = adapter
        adapter.setItems(editItems2)

        val manager = textManager
        manager.textStepCallback = TextManagerCallback(operateCoordinator)
        val editLayout = binding.imageEditLayout
        // The text tools count as VIP only for paying subscribers, not for users in a trial.
        val isVip = SubscriptionManager.isVip(this) && !ProductSubScribeManager.isInTrial()
        manager.bindEditor(
            editLayout, isVip, TextEditClickAction(operateCoordinator, 2),
            TextEditStateAction(operateCoordinator, 1), TextEditChangeAction(operateCoordinator, 1),
            TextDismissAction(1), TextEditFinishAction(operateCoordinator, 1)
        )
        // EditorPairRunnable 0 runs 30 ms later, once the list has laid out its first items.
        binding.recyclerList.postDelayed(EditorPairRunnable(0, this), 30L)
        ActivityUtil.applyTransparentSystemBars(this)
        // Edits are blocked until the image has loaded.
        operateCoordinator.setInteractive(false)
        loadingJob = operateCoordinator.launchTask {
            startLoading()
            val editor = photoEditor
            val callback = EditStartCallback(this@EditorActivity, bundle)
            // Panel mode starts from the cached bitmap and the enhance tool from the enhance
            // cache's original; otherwise null makes the editor decode the file path given to the
            // builder.
            val bitmap: Bitmap? = if (brushSize == 19) {
                AppUtils.cachedBitmap
            } else if (editType == EditType.ENHANCE) {
                EnhanceBitmapCache.getOriginal("")
            } else {
                null
            }
            (editor as RealPhotoEditor).loadImage(callback, bitmap)
        }
        operateCoordinator.setupEditPanelListeners()
        binding.ivBack.setDebouncedClickListener { onBackPressed() }
        binding.ivMore.setDebouncedClickListener { EditorActionHandler(this, 2).invoke(it) }
        binding.tvSave.setOnClickListenerInCoroutine(lifecycleScope) {
            val current = medium
            if (current != null && !TextUtils.isEmpty(current.path)) {
                val path = current.path
                // Files on removable storage need the document permission before saving
                if (PathUtil.isSdcardPath(path) && !FileUtil.hasDocumentPermission() && VersionUtils.isAndroid11OrLater()) {
                    permissionHelper.showSdcardSheet(this@EditorActivity, SdcardAccessCallback(this@EditorActivity))
                    return@setOnClickListenerInCoroutine
                }
            }
            saveImg()
        }
        val filterCount = LookupFilterItem.defaultFilters.size
        editItems.clear()
        for (index in 0 until filterCount) {
            // Filters whose default width is -2.0f get the flagged constructor.
            if (LookupFilterItem.defaultFilters[index].width == -2.0f) {
                editItems.add(LookupFilterItem(index, true))
                continue
            }
            editItems.add(LookupFilterItem(index))
        }
        // Panel mode hides the tool list and the bottom bar and disables the bar so it takes no
        // taps.
        if (brushSize == 19) {
            binding.recyclerList.alpha = 0.0f
            binding.editBottomBar.isEnabled = false
            binding.editBottomBar.alpha = 0.0f
        }
        lifecycleScope.launch {
            // Collection stops when the screen leaves STARTED and starts again when it returns.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectStartedFlows()
            }
        }
    }

    /** While the screen is started: the banner follows the subscription state, and so do the open tool's premium items. */
    private suspend fun collectStartedFlows() = coroutineScope {
        // coroutineScope waits for both collectors and cancels them together when the lifecycle
        // block ends.
        launch { collectNativeBanner() }
        launch { initSubscriptionStatus() }
    }

    fun createDeleteDialog(): DeleteDialog {
        val deleteDialog = DeleteDialog(this@EditorActivity)
        deleteDialog.setTitleText(CompatUtil.getString(R.string.txt_undo_changes))
        // The same string is passed for both content arguments; the dialog is shown before it is
        // returned.
        deleteDialog.showContent(
            CompatUtil.getString(R.string.txt_undo_confirm_message),
            CompatUtil.getString(R.string.txt_undo_confirm_message)
        )
        deleteDialog.show()
        return deleteDialog
    }

    fun setProgressVisible(isVisible: Boolean) {
        if (!isVisible) {
            binding.progressBar.setVisibleOrGone(false)
            return
        }
        // Without a visible bitmap frame, the bar shows at its current margin.
        val visibleFrame = binding.compositeEditView.getBitmapVisibleFrame()
        if (visibleFrame != null) {
            val viewStub = binding.progressBar
            val layoutLp = viewStub.layoutParams as ViewGroup.MarginLayoutParams
            val progressHeight = layoutLp.height
            CommonHelper.decodeString("", "")
            visibleFrame.toString()

            // Center the progress indicator vertically on the visible bitmap area
            val marginTop = ((visibleFrame.top + visibleFrame.bottom - progressHeight) / 2.0f).toInt()
            layoutLp.topMargin = marginTop
            viewStub.layoutParams = layoutLp
        }
        binding.progressBar.setVisibleOrGone(true)
    }


    suspend fun showSavePanel(targetMode: String) {
        // Marks save mode so updateBottomMargin stops checking whether an edit step is running.
        operateCoordinator.inSaveMode = true
        binding.fragmentContainer.visibility = View.VISIBLE
        binding.optionsLayout.setBackgroundColor(Color.TRANSPARENT)

        val saveFragment2 = EditSaveFragment()
        val arguments = Bundle()
        arguments.putString(CommonHelper.decodeString("", ""), targetMode)
        arguments.putInt(CommonHelper.decodeString("", ""), brushSize)
        arguments.putBoolean(CommonHelper.decodeString("", ""), directFinish)
        saveFragment2.setArguments(arguments)
        // The static flag is reset before the new fragment is added so it reports its own resume.
        EditSaveFragment.hasResumed = false
        // Preloaded before the transaction is committed.
        saveFragment2.preload(this@EditorActivity)
        this@EditorActivity.saveFragment = saveFragment2
        val fragmentTransaction = this@EditorActivity.supportFragmentManager.beginTransaction()
        fragmentTransaction.setReorderingAllowed(true)
        fragmentTransaction.add(binding.fragmentContainer.id, saveFragment2)
        fragmentTransaction.commit()

        // Title and close button become visible with alpha 0; the back handler hides them again
        // and restores the panels hidden below.
        binding.titleLabel.setVisibleOrGone(true)
        binding.titleLabel.alpha = 0.0f
        binding.closeButton.alpha = 0.0f
        binding.closeButton.setVisibleOrGone(true)
        binding.panelLayout.setGone()
        binding.textFrame.setGone()
        binding.separatorView.setGone()
    }

    fun showCropGuide() {
        val itemBinding = LayoutItemCropGuideBinding.inflate(LayoutInflater.from(this@EditorActivity))
        val cropGuideRoot = itemBinding.rootView
        // The third tool child is the crop entry; nothing happens while the list has not laid it
        // out.
        val cropEntryView = binding.recyclerList.getChildAt(2) ?: return

        val location = IntArray(2)
        cropEntryView.getLocationInWindow(location)
        // Example: entry at x 300 with width 120 and a 64 dp dimension of 168 px gives 252 for the
        // guide image's start margin.
        val cropRightEdge = location[0] + cropEntryView.width - CompatUtil.dimenToPx(R.dimen.dp_64)

        val guideImageView = itemBinding.imageView
        val layoutParams = guideImageView.layoutParams as FrameLayout.LayoutParams
        if (LanguageUtils.isRtl(this@EditorActivity)) {
            // Right-to-left layouts use the end margin with an extra 13 dp.
            layoutParams.setMarginEnd(DimensionUtil.dpToPx(13.0f) + cropRightEdge)
        } else {
            layoutParams.setMarginStart(cropRightEdge)
        }
        val shouldPinGuideToAds = binding.adContainer.visibility == View.VISIBLE
        // With the ad area visible, the bottom margin is the space from the fourth entry's top to
        // the screen bottom plus 104.7 dp; without it, it is that entry's height plus 104.7 dp.
        val innerHeight = if (shouldPinGuideToAds) {
            val adsEntryView: View = binding.recyclerList.getChildAt(3)
            val belowEntryHeight = try {
                val availableHeight = DimensionUtil.getScreenHeight(adsEntryView.context as Activity)
                val adsLocation = IntArray(2)
                adsEntryView.getLocationOnScreen(adsLocation)
                availableHeight - adsLocation[1]
            } catch (e: Throwable) {
                // If the screen height or position cannot be read, 0 is used as the space below
                // the entry.
                0
            }
            CompatUtil.dimenToPx(R.dimen.dp_104_7) + belowEntryHeight
        } else {
            binding.recyclerList.getChildAt(3).height + CompatUtil.dimenToPx(R.dimen.dp_104_7)
        }

        layoutParams.bottomMargin = innerHeight
        guideImageView.setLayoutParams(layoutParams)

        val overflowLocation = IntArray(2)
        val cropEntryCenter = IntArray(2)
        cropEntryView.getLocationOnScreen(overflowLocation)

        // The circle is centered on the middle of the crop entry in screen coordinates.
        cropEntryCenter[0] = overflowLocation[0] + cropEntryView.width / 2
        cropEntryCenter[1] = overflowLocation[1] + cropEntryView.height / 2

        guideView?.hide()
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
        // The guide draws with CLEAR, the mode set after construction.
        guideView?.porterDuffMode = PorterDuff.Mode.CLEAR

        itemBinding.textView.setOnClickListener(ViewClickListener(this, 2))
        itemBinding.cropFrame.setOnClickListener(EditorTipClickListener(0, this))

        guideView?.setOverTargetView(binding.topDivider)

        if (guideView?.getOverTargetView() == null) {
            guideView?.setOverTargetView(binding.topDivider)
        }
        guideView?.setGuideViewStateListener(object : GuideViewStateListener {
            override fun onDismiss() {
                val key = CommonHelper.decodeString("", "")
                // On dismiss the current version is stored under the decoded key and the crop tool
                // opens.
                PreferenceStore.setFlag(FeedbackUtils.getVersionLabel(this@EditorActivity), key)
                operateCoordinator.enterEditType(EditType.CROP)
            }

            override fun show() {
            }
        })
        // Records the entry's Y so checkGuidePosition can tell when the list has moved.
        guideY = location[1]
        val shownGuideView = guideView
        if (shownGuideView != null) {
            try {
                // A guide that has already been shown is not attached again.
                if (shownGuideView.hasShown()) {
                    return
                }

                val overlayTarget = shownGuideView.targetView
                if (overlayTarget != null) {
                    // The guide listens for global layouts of its target and highlight views to
                    // follow their moves.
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
                        // Fades in over 400 ms.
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
        // Calls not caused by a layout change do nothing while the editor is busy, including a
        // running step seen through the redo icon state.
        if (!fromLayoutChanged) {
            if (::operateCoordinator.isInitialized) {
                val coordinator = operateCoordinator
                var stepRunning = false
                if (!coordinator.inSaveMode) {
                    val host = coordinator.activity
                    if (host.binding.redoIcon.isEnabled) {
                        stepRunning = (host.photoEditor as RealPhotoEditor).isBusy()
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
        // Delayed 100 ms so the crop layout and ad container heights are measured after the
        // pending layout pass.
        editorBinding.compositeEditView.postDelayed(object : Runnable {
            override fun run() {
                val params =
                    binding.compositeEditView.layoutParams as ViewGroup.MarginLayoutParams
                val adsHeight = if (adsBanner) binding.adContainer.height else 0
                val cropHeight = binding.cropLayout.height
                // Example: a 240 px crop layout plus a 150 px banner gives a bottom margin of 390;
                // without the banner, 240.
                params.bottomMargin = cropHeight + adsHeight
                binding.compositeEditView.setLayoutParams(params)
            }
        }, 100L)
    }

    fun repositionOverlays() {
        // The guide and popup are placed again 100 ms later, and only while they are visible.
        guideView?.takeIf { it.visibility == View.VISIBLE }?.let {
            MainHandler.getHandler().postDelayed(EditorDelayedAction(this, 0), 100)
        }

        popupWindow?.takeIf { it.isShowing() }?.let {
            MainHandler.getHandler().postDelayed(EditorLayoutRunnable(this, 0), 100)
        }
    }

    fun updateComposeStickerState() {
        // Example: a limit of 3 with 3 image stickers already added disables the COMPOSE tool.
        val enabled = binding.compositeEditView.composeImageStickerCount < composeStickerCount
        val coordinator = operateCoordinator
        val type = EditType.COMPOSE
        val item = coordinator.activity.editItems2.firstOrNull { it.editType == type } ?: return
        // The row is refreshed only when its state changes and it has a valid position.
        if (item.enabled != enabled) {
            item.enabled = enabled
            val position = item.position
            if (position > -1) {
                binding.recyclerList.adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Calls Activity.finish directly, skipping the interstitial request in finish().
     */
    fun superFinish() = super.finish()

    override fun finish() {
        if (directFinish) {
            super.finish()
        } else {
            val placement = CommonHelper.decodeString("", "")
            // Every finish goes through an interstitial request unless directFinish is set; the
            // screen actually closes in the request's callback.
            setRecreateNeedFinish(true)
            InterstitialAdManager.requestAd(placement, false) {
                finishWithTransition(this)
            }
        }
    }

    override fun getImmersionBarColor(): Int {
        // status bar color resource
        return 2131100838
    }

    override fun getHost() = adjustGuideHelper

    override fun canShowOpenAd(): Boolean {
        // Open ads are refused while blocked, while the feedback, satisfied or unlock dialog is
        // showing, or when the screen finishes directly.
        if (openAdBlocked) return false
        // Reading value creates these popups if they do not exist yet.
        if (feedbackPopupLazy.value.dialog?.isShowing == true) return false
        if (satisfiedPopupLazy.value.dialog?.isShowing == true) return false
        if (dialog?.getDialog()?.isShowing == true) return false
        if (directFinish) return false
        return true
    }

    /**
     * The ad container's height while it is visible, and 0 otherwise.
     */
    override val position: Int
        get() {
            val adContainer = binding.adContainer
            return if (adContainer.isVisible) adContainer.height else 0
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reading the extra is wrapped so a bad extras bundle counts as not matching.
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
        // Request 327681 shows the feedback popup, a result whose extra equals 5 is ignored, and
        // request 200 is ignored.
        if (requestCode == 327681) {
            feedbackPopupLazy.value.show()
            return
        } else if (isFE)
            return
        if (requestCode == 200) return
        addImageHelper.run {
            val composeEditType = currentItem?.editType() ?: ComposeEditType.NONE
            // Three states: true or false is reported to the coordinator, and null means the
            // result was handled here and nothing is reported.
            var consumed: Boolean? = null

            // 7 is the category used when no result data is delivered
            if (requestCode == 108 && resultCode == RESULT_OK) {
                val tag = data?.getStringExtra(CommonHelper.decodeString("", "")).orEmpty()
                val category = data?.getIntExtra(CommonHelper.decodeString("", ""), 0) ?: 7
                // A successful 108 result with no tag reports false; with a tag it opens the
                // panel, adds the image and reports true.
                if (tag.isEmpty()) {
                    consumed = false
                } else {
                    sessionTag = tag
                    initPanel()
                    AnalyticsLogger.logEditAdd(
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
                        // The panel is initialized only when no compose edit is in progress.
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
                        // Replaces the selected image; currentItem is cleared once the new tag is
                        // in use.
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
                // The second editor's result (106) applies its crop processor or cutout data to
                // the selected image; on any result code the compose type resets and true is
                // reported.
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

    fun getBinding(): ActivityEditorBinding = binding

    fun cancelEdit(){
        operateCoordinator.cancelEdit()
    }

    fun getPhotoEditor(): PhotoEditor {
        return compositeEditor
    }

    /** The photo editor, whose view the tools draw on. */
    val editorPage: RealPhotoEditor get() = getPhotoEditor() as RealPhotoEditor

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While stampFrame is visible, every touch is swallowed.
        if (getBinding().stampFrame.visibility == View.VISIBLE)
            return true
        (getPhotoEditor() as RealPhotoEditor).getInstallerByEditType(EditType.TEXT)?.onTouchEvent(ev)

        // A touch inside the fit panel closes its color picker
        if (::operateCoordinator.isInitialized
            && (getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.FIT
        ) {
            val fitHelper = operateCoordinator.fitHelper
            // A touch down inside the fit panel closes its color absorb view; the touch is
            // consumed only while a color is being picked.
            if (fitHelper != null && ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                val rect = fitHelper.visibleRect
                fitHelper.binding.root.getGlobalVisibleRect(rect)
                if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    val absorbView = fitHelper.colorAbsorbView
                    if (absorbView != null && absorbView.isVisible) {
                        absorbView.canTouch = false
                        absorbView.setGone()
                        if (fitHelper.viewModel.isColorPicking) {
                            return true
                        }
                    }
                }
            }
        }

        // A touch inside the cutout panel closes its color preview
        val cutOutHelper = cutOutHelper
        // A touch down inside the cutout panel while its color preview shows closes the preview,
        // turns the controls back on and is consumed.
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val rect = cutOutHelper.tempRect
            cutOutHelper.binding.root.getGlobalVisibleRect(rect)
            if (rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                if (cutOutHelper.colorShowView?.visibility == View.VISIBLE) {
                    val colorShowView = cutOutHelper.colorShowView
                    colorShowView?.setTouch(false)
                    if (colorShowView != null) ViewUtils.hide(colorShowView)
                    cutOutHelper.hideColorPicker()
                    cutOutHelper.setControlsEnabled(true)
                    cutOutHelper.updateUndoButton(true)
                    return true
                }
            }
        }

        if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.GRAFFITI) {
            val session = operateCoordinator.graffitiSession
            // A touch down while a color is being picked in graffiti cancels the pick and is
            // consumed.
            if (session?.isPickingColor == true
                && ev?.action == MotionEvent.ACTION_DOWN
            ) {
                session.cancelColorPick()
                return true
            }
            val graffitiPanel = operateCoordinator.graffitiEditorHelper
            if (graffitiPanel != null && ev != null) {
                val root = graffitiPanel.graffitiPanelBinding.rootView
                // Multi-finger gestures are forwarded to the container layout
                when (ev.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        graffitiPanel.isGesturing = false
                        val hitsCanvas = GraffitiEditorHelper.hitsCanvas(root, ev)
                        // A touch down outside the canvas marks the gesture as started off canvas
                        // and queues a deselect.
                        graffitiPanel.startedOffCanvas = !hitsCanvas
                        if (!hitsCanvas) {
                            graffitiPanel.pendingDeselect = true
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // A forwarded two-finger gesture ends at UP or CANCEL: the event is
                        // forwarded, the gesture finishes, and no deselect happens.
                        if (graffitiPanel.isGesturing) {
                            root.dispatchEventToPassThroughTarget(ev)
                            graffitiPanel.isGesturing = false
                            graffitiPanel.pendingDeselect = false
                            graffitiPanel.finishGesture()
                            return true
                        }
                        if (graffitiPanel.pendingDeselect) {
                            // A single tap off the canvas clears the selection by setting
                            // selectedIndex to -1.
                            graffitiPanel.selectedIndex = -1
                        }
                        graffitiPanel.pendingDeselect = false
                        graffitiPanel.isGesturing = false
                    }
                    MotionEvent.ACTION_MOVE -> if (graffitiPanel.isGesturing) {
                        root.dispatchEventToPassThroughTarget(ev)
                        return true
                    }
                    // A second finger starts a forwarded gesture when the layout passes touches
                    // through or the gesture began off canvas; this also cancels the pending
                    // deselect.
                    MotionEvent.ACTION_POINTER_DOWN -> if (root.passThrough || graffitiPanel.startedOffCanvas) {
                        graffitiPanel.isGesturing = true
                        graffitiPanel.pendingDeselect = false
                        root.dispatchEventToPassThroughTarget(ev)
                        return true
                    }
                    MotionEvent.ACTION_POINTER_UP -> if (graffitiPanel.isGesturing) {
                        root.dispatchEventToPassThroughTarget(ev)
                        return true
                    }
                }
                // Uses the full action, so pointer events fall through here without a match.
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> if (!GraffitiEditorHelper.hitsCanvas(root, ev)) {
                        graffitiPanel.onTouchOutsideCanvas()
                    } else {
                        val colorShowView = graffitiPanel.colorShowView
                        colorShowView?.setTouch(false)
                        if (colorShowView != null) ViewUtils.hide(colorShowView)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> graffitiPanel.finishGesture()
                }
            }
        }
        // Events not consumed above reach the normal view hierarchy.
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        val loadingLayout = retouchHelper.editorBinding.loadingLayout
        // While retouch is loading, back never leaves the screen: a running job is reset and
        // resumed, and a finished step without a cached result cancels the edit.
        if (loadingLayout.isVisible) {
            AnalyticsLogger.logEditRetouch(CommonHelper.decodeString("", ""))
            val loadingHelper = retouchHelper.loadingHelper
            val manager = loadingHelper.retouchManager
            val holder =
                manager.resultCache[manager.editStepManager.currentStep().hashCode().toString()]
            if (holder?.beautifyResult == null || loadingHelper.loading) {
                loadingHelper.resetViews()
                if (loadingHelper.loading) {
                    val retouchHelper = loadingHelper.retouchHelper
                    retouchHelper.reset()
                    retouchHelper.resumeRetouch()
                } else {
                    loadingHelper.activity.cancelEdit()
                }
            }
            return
        }
        val beautyPanelBinding = retouchHelper.beautyPanelBinding
        val progressBar = beautyPanelBinding.bottomPanel.processLoading
        // Back is ignored while the beauty apply is processing and its button is enabled.
        if (progressBar.isVisible && beautyPanelBinding.bottomPanel.applyButton.isEnabled) {
            return
        }
        if (addImageManager.isPickerShowing()) {
            addImageHelper.hidePicker()
            return
        }
        val guide = guideView
        // Dismissing the crop guide also clears crop_new_tag_need_show so it does not come back.
        if (guide != null && guide.isShowing()) {
            val versionKey = CommonHelper.decodeString("", "")
            PreferenceStore.put(FeedbackUtils.getVersionName(this), versionKey)
            PreferenceStore.put(false, "crop_new_tag_need_show")
            guideView?.dismiss()
            return
        }
        if (fitViewModel.isEditing) {
            fitViewModel.onAction(FitAction.Cancel)
            return
        }
        if (adjustGuideHelper.isShowing) {
            super.onBackPressed()
            return
        }
        var hasUnsavedEdits = false
        // With the save panel open, back removes the fragment, stops the result animation and
        // restores the editing views instead of leaving.
        if (null != saveFragment) {
            binding.fragmentContainer.visibility = View.GONE
            animatorHolder.animatorSet?.cancel()
            animatorHolder.animatorSet = null
            binding.optionsLayout.setBackgroundColor(backgroundColor)
            saveFragment?.let {
                with(supportFragmentManager.beginTransaction()) {
                    setReorderingAllowed(true)
                    remove(it)
                    commit()
                }
            }
            saveFragment = null
            binding.titleLabel.setGone()
            binding.closeButton.setGone()
            binding.subtitleText.setVisibleOrGone(true)
            binding.subtitleText.alpha = 1f
            binding.panelLayout.setVisibleOrGone(true)
            binding.textFrame.setVisibleOrGone(true)
            binding.separatorView.setVisibleOrGone(true)
            binding.compositeEditView.getImageView().setVisibleOrGone(true)
            binding.subtitleText.isEnabled = true
            LiveEventBus.get()
                .with(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""))
            AnalyticsLogger.logEditResult(CommonHelper.decodeString("", ""))
            return
        }
        // A pending result means a tool is open, so back closes the tool rather than the screen.
        if (::operateCoordinator.isInitialized && null != operateCoordinator.pendingResult) {
            if (((getPhotoEditor() as RealPhotoEditor).components.get(ProgressCallback::class.java) as ProgressCallback)
                    .isDone
            ) {
                cutOutHelper.reset()
                return
            }
            if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.CROP) {
                cropUseCase.cancelCrop()
                return
            }
            // Back from cutout does nothing while the AI loading shows; without a pending edit the
            // helper handles it, otherwise the cutout is applied and the tool is cancelled below.
            if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.CUTOUT) {
                if (cutOutHelper.aiLoadingShowing) {
                    return
                }
                if (!cutoutManager.hasPendingEdit) {
                    cutOutHelper.onBackPressed()
                    return
                }
                operateCoordinator.applyCutOut()
                cutOutHelper.resultApplied = true
                cutOutHelper.reset()
            }

            if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.RETOUCH) {
                val keyStr = if (retouchHelper.hasAnyChecked()) {
                    CommonHelper.decodeString("", "AEZWutev")
                } else {
                    CommonHelper.decodeString("", "")
                }
                AnalyticsLogger.logEditRetouch("retouch_back" + keyStr)
            }
            if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.COMPOSE) {
                // An active compose exits compose only and keeps the tool open.
                if (addImageManager.isComposeActive()) {
                    operateCoordinator.exitCompose()
                    return
                }
                AnalyticsLogger.logEditAdd(CommonHelper.decodeString("", ""))
            }
            val coordinator = operateCoordinator
            coordinator.cancelEdit()
            return
        }
        if ((getPhotoEditor() as RealPhotoEditor).currentEditType == EditType.TEXT) {
            // A ready text tool asks first through deleteDialog; otherwise its state is reset and
            // the screen stays.
            if (((getPhotoEditor() as RealPhotoEditor).components.get(Resettable::class.java) as Resettable)
                    .isReady()
            ) {
                deleteDialog.setSelected(hasPendingResult)
                deleteDialog.listener = EditorDeleteConfirmListener(deleteDialog, this)
                deleteDialog.show()
                return
            }
            ((getPhotoEditor() as RealPhotoEditor).components.get(Resettable::class.java) as Resettable).reset()
            return
        }
        if (brushSize == 15) {
            LiveEventBus.get()
                .with(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""))
        }
        if (::operateCoordinator.isInitialized) {
            val coordinator = operateCoordinator
            // Unsaved changes are checked only when the coordinator is not busy and redo is
            // enabled; when there are any, confirmDialog asks before leaving.
            if (!coordinator.isBusy) {
                val activity = coordinator.activity
                if (activity.getBinding().redoIcon.isEnabled) {
                    hasUnsavedEdits = (activity.getPhotoEditor() as RealPhotoEditor).stepManager.hasUnsavedChanges()
                }
            }
            if (hasUnsavedEdits) {
                AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
                AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
                confirmDialog.setSelected(hasPendingResult)
                confirmDialog.listener = EditorBackDialogListener(confirmDialog, this)
                confirmDialog.show()
                return
            }
        }

        // Modes 1000 and 1004 post events before leaving; 1004 also stores the decoded key in the
        // bus key map and posts the custom title or, when it is empty, the path.
        if (brushSize == 1000 || brushSize == 1004) {
            if (brushSize == 1004) {
                val bus = LiveEventBus.get()
                val reloadKey = CommonHelper.decodeString("", "")
                bus.keyMap.put(reloadKey, reloadKey)
                LiveEventBus.get()
                    .with(CommonHelper.decodeString("", ""))
                    .post(if (customTitle.isEmpty()) currentPath else customTitle)
            }
            LiveEventBus.get()
                .with(CommonHelper.decodeString("", ""))
                .post(CommonHelper.decodeString("", ""))
        }
        AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
        if (AppUtils.premiumUnlocked) {
            AnalyticsLogger.logEvent("dlink", "edit_back")
        }
        // The default back handler calls finish(), which goes through the interstitial request.
        super.onBackPressed()
    }

    override fun onCreate(bundle: Bundle?) {
        val previousFinder = ImagingEvents.logger
        // The logger is replaced before super.onCreate so events during setup use the new one.
        ImagingEvents.logger =
            MultiActionCallback(ViewFinder, 1)
        super.onCreate(bundle)
        // Matting caching is turned on for devices below API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Matting.enableCache()
        }
        if (bundle == null) {
            val coordinator = operateCoordinator
            val editorActivity = coordinator.activity
            // On a fresh start of the enhance tool, the cached original is moved from the decoded
            // key to the key of the last non-enhance step before that state is applied.
            if (editorActivity.editType == EditType.ENHANCE) {
                val enhanceManager = coordinator.getEnhanceManager()
                val it =
                    enhanceManager.keyFor(enhanceManager.findLastNonEnhanceStep())
                val keyStr = CommonHelper.decodeString("", "")
                val bitmap = EnhanceBitmapCache.getOriginal(keyStr)
                if (bitmap != null) {
                    EnhanceBitmapCache.removeByPrefix(keyStr)
                    EnhanceBitmapCache.putOriginal(it, bitmap)
                }
                coordinator.applyEnhanceState(editorActivity, it, true)
                AnalyticsLogger.logEditHome(CommonHelper.decodeString("", ""))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the global premium flag for the next screen.
        AppUtils.premiumUnlocked = false
        // Panel mode keeps the editor caches and shared entries.
        if (brushSize != 19) {
            // Failures while releasing are printed so the rest of the teardown still runs.
            runCatching {
                if (::compositeEditor.isInitialized) {
                    (getPhotoEditor() as RealPhotoEditor).releaseCaches(kotlinx.coroutines.GlobalScope)
                    if (popupWindow != null) {
                        popupWindow?.dismiss()
                        animator?.cancel()
                    }
                }
            }.onFailure { it.printStackTrace() }

            editorSharedViewModel.entries.clear()
        }
        try {
            binding.adContainer.removeAllViews()
        } catch (e: Exception) {
            if (e is Resources.NotFoundException) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
            }
        }
        BannerAdManager.unregisterListener(bannerAdListener)
        val depthFunctionManager3 = depthFunctionManager
        // Drain the pending depth requests, completing each one that is still waiting.
        while (true) {
            val channel = depthFunctionManager3.requestChannel
            val isDrained = channel.isClosedForReceive || channel.isEmpty
            if (isDrained) {
                break
            }
            val request = channel.tryReceive().getOrNull() as DepthFunctionManager.DepthRequest?
            if (request != null) {
                val deferred = request.result

                if (!deferred.isCompleted) {
                    val error = CommonHelper.decodeString("", "")
                    Logger2.errorTag(
                        DepthFunctionManager.TAG,
                        error
                    )
                    deferred.complete(null)
                }
            }
        }
        val status = Status.NONE
        // The manager's status is set to NONE and its job cancelled, then the channel is closed so
        // no new requests are queued.
        depthFunctionManager3.status = status
        val job = depthFunctionManager3.processingJob

        if (job != null) {
            job.cancel(null)
        }
        depthFunctionManager3.processingJob = null
        depthFunctionManager3.requestChannel.close(null)
        val compositeEdit = binding.compositeEditView
        // The zoom listener is removed so it no longer calls back into this activity.
        compositeEdit.setZoomStateListener(null)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        var retouchEnabled = true
        try {
            // With the debug key set, the local retouch_open value decides; otherwise remote
            // retouch_open must equal YES. An exception keeps the default true.
            retouchEnabled = if (PreferenceStore.getBoolean("debug_key_ad_local", false)) {
                PreferenceStore.getBoolean("retouch_open", true)
            } else {
                BaseApplication.getInstance()
                TextUtils.equals(RemoteConfig.getString("retouch_open", "YES"), "YES")
            }
        } catch (e: Exception) {
        }
        isFirstEdit = retouchEnabled
        currentPath = intent.getStringExtra(sourceKey) ?: ""
        hasPendingResult = PathUtil.isValidPath(currentPath)
        brushSize = intent.getIntExtra(EXTRA_BRUSH_SIZE, 15)
        fromExternal = intent.getBooleanExtra(EXTRA_FROM_EXTERNAL, false)
        // API 33 and later use the typed getSerializableExtra; older versions cast, and any
        // missing or wrong value becomes NONE.
        editType = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_QUALITY, EditType::class.java) ?: EditType.NONE
        } else {
            @Suppress("DEPRECATION")
            val extra = intent.getSerializableExtra(EXTRA_QUALITY)
            extra as? EditType ?: EditType.NONE
        }
        composeEditType = intent.getSerializableExtra(EXTRA_ORIGINAL) as? ComposeEditType ?: run {
            ComposeEditType.NONE
        }
        directFinish = intent.getBooleanExtra(EXTRA_DIRECT_FINISH, false)
        isLocked = intent.getBooleanExtra(CommonHelper.decodeString("", ""), false)
        composeStickerCount = intent.getIntExtra(EXTRA_IMAGE_PATH, 0)
        backgroundColor = ContextCompat.getColor(this, R.color.editor_bottom_bg)

        // Created before the path is checked so that finish and the lifecycle callbacks find it
        // set.
        operateCoordinator = EditOperateCoordinator(this)

        if (!operateCoordinator.isPrivateMode() && operateCoordinator.activity.editType != EditType.ENHANCE) {
            AnalyticsLogger.logEditHome("edit_show" + operateCoordinator.currentTypeName())
        }

        // An empty path, a missing file or an error while checking finishes the screen before the
        // editor is built.
        if (currentPath.isEmpty()) {
            finish()
            return
        } else {
            try {
                val file = File(currentPath)
                if (!file.exists()) {
                    finish()
                    return
                }
            } catch (e: Exception) {
                finish()
                return
            }
        }
        AnalyticsLogger.trackEvent(CommonHelper.decodeString("", ""))

        // Builds the composite editor and registers the edit steps on the coordinator's activity
        val coordinator = operateCoordinator
        val builder = editorBuilder
        val activity = coordinator.activity
        // The root container is padded by the system bar insets and the insets are passed on
        // unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(activity.binding.rootContainer) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        // In panel mode the edit view's detach action is turned off.
        if (activity.isPanelMode()) {
            activity.binding.compositeEditView.enableDetachAction = false
        }
        builder.editorView = activity.binding.compositeEditView
        builder.mFilePaths = listOf(activity.currentPath)
        builder.updateProperty = activity.binding.compositeEditView
        // Each step type is registered with its handler, so the editor sends COMPOSE, FIT, TEXT,
        // CUTOUT, RETOUCH and GRAFFITI steps to those managers.
        activity.compositeEditor = builder.build() as CompositePhotoEditor
        (activity.photoEditor as RealPhotoEditor).registerStep(
            EditType.COMPOSE,
            ComposeStep::class.java,
            activity.addImageManager
        )
        (activity.photoEditor as RealPhotoEditor).registerStep(
            EditType.FIT,
            FitStep::class.java,
            activity.fitEditor
        )
        (activity.photoEditor as RealPhotoEditor).registerStep(
            EditType.TEXT,
            TextStep::class.java,
            activity.textManager
        )
        (activity.photoEditor as RealPhotoEditor).registerStep(
            EditType.CUTOUT,
            CutoutStep::class.java,
            activity.cutoutManager
        )
        (activity.photoEditor as RealPhotoEditor).registerStep(
            EditType.RETOUCH,
            RetouchStep::class.java,
            activity.retouchManager
        )
        (activity.photoEditor as RealPhotoEditor).registerStep(
            EditType.GRAFFITI,
            com.lanbetec.photoeditor.step.GraffitiStep::class.java,
            com.lanbetec.photoeditor.graffiti.GraffitiManager(activity, builder.steps, builder.cache)
        )
        // Both zoom hooks report to the coordinator.
        activity.binding.compositeEditView.onZoomViewCallBack = ZoomStateListener { coordinator.onZoomStateChanged() }
        activity.imageStickerLimit = coordinator.getImageStickerLimit(true)
        activity.binding.compositeEditView.getIMGView().stickerLimitCount = activity.imageStickerLimit
        val editView: CompositeEditView = activity.binding.compositeEditView
        editView.setZoomStateListener(
            ZoomStateListener { coordinator.onZoomStateChanged() }
        )
        setupViews(savedInstanceState)

        binding.loadingBanner.containerView.setOnClickListener { }
        if (editType == EditType.NONE) {
            // The crop guide is scheduled after the list's layout only when the crop tag is set
            // and the text tag is off or a refresh is needed.
            if ((!PreferenceStore.getBoolean("text_new_tag_need_show", false) || AppConfig.needRefresh)
                && PreferenceStore.getBoolean("crop_new_tag_need_show", false)
            ) {
                binding.recyclerList.viewTreeObserver.addOnGlobalLayoutListener(
                    EditorLayoutListener(
                        this
                    )
                )
            }
        }
        val lastOpenTime = PreferenceStore.getInt(0, CommonHelper.decodeString("", ""))
        if (editType != EditType.ENHANCE) {
            // A stored 0 posts EditorDeferredRunnable 0 after the list's next layout; the enhance
            // tool instead stores 2 unless it is already 2.
            if (lastOpenTime == 0) {
                binding.recyclerList.post(EditorDeferredRunnable(0, this))
            }
        } else {
            if (lastOpenTime != 2) {
                PreferenceStore.putInt(0x2, CommonHelper.decodeString("", ""))
            }
        }

        if (directFinish) {
            FirebaseUtil.logMessage(CommonHelper.decodeString("", ""))
            StoryNotificationManager.pushMessaging(CommonHelper.decodeString("", ""))
        }
        SubscriptionStatusViewModel.preloadImages(this)
        // Each subscription status change shows or hides the banner again.
        subscriptionStatusViewModel.status.observe(this) { showNativeBanner() }
        // The opening interstitial is shown only on first create and not when the screen finishes
        // directly.
        if (savedInstanceState == null && !directFinish) {
            InterstitialAdManager.showAdThen(
                this,
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }
        // The lock lambda reads isLocked each time it is called.
        PrivateUnlockComponent.attach(PrivateUnlockComponent(), this, { isLocked }) { true }
    }

    override fun onPause() {
        super.onPause()
        // Leaving cutout hides its preview and separator and clears the guide flag.
        if (::operateCoordinator.isInitialized && operateCoordinator.currentTarget == cutoutBinding.root) {
            val h = cutOutHelper
            h.guideShowing = false
            val binding = h.cutoutBinding
            if (binding.separatorView.isVisible) {
                h.cutoutManager.setPreviewVisible(false)
                binding.separatorView.visibility = View.GONE
            }
        }

        val h = retouchHelper
        // Retouch loading animations are turned off while paused.
        if (h.editState.getCurrentEditType() == EditType.RETOUCH) {
            h.loadingHelper.animEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        hasPendingRetouchCheck = false

        // bannerShown is cleared so the next banner completion places the overlays and margin
        // again.
        if (satisfiedPopupLazy.value.dialog?.isShowing != true && dialog?.dialog?.isShowing != true) bannerShown =
            false

        if (::operateCoordinator.isInitialized && operateCoordinator.currentTarget == cutoutBinding.root) {
            val h = cutOutHelper
            if (PreferenceStore.getBoolean(
                    CommonHelper.decodeString(
                        "",
                        ""
                    ), true
                )
            ) {
                if (h.guideShowing) {
                    h.guideShowing = true
                } else if (h.manualCutoutHelper.secondPanelShown) {
                    h.initManualCutOut()
                }
            }
        }

        val h = retouchHelper
        if (h.editState.getCurrentEditType() == EditType.RETOUCH) {
            val h = h.loadingHelper
            // An open ad is pending once the stored last show time is at least the configured interval ago
            var hasPendingAd = false
            if (AdInitializer.initialized && h.activity.canShowOpenAd()) {
                val openAdManager = AppOpenAdManager
                openAdManager.lastShownTime = PreferenceStore.getLong(0L, CommonHelper.decodeString("", ""))
                // A stored show time later than now is reset to 0 and saved, so the wait below is
                // measured from 0.
                if (openAdManager.lastShownTime > System.currentTimeMillis()) {
                    openAdManager.lastShownTime = 0L
                    PreferenceStore.putLong(openAdManager.lastShownTime, CommonHelper.decodeString("", ""))
                }
                // Example: last shown 20000 ms ago with a 30000 ms timeout means no open ad is
                // due, so retouch animation turns back on and the result is rendered.
                hasPendingAd = System.currentTimeMillis() - openAdManager.lastShownTime >= openAdManager.getAdTimeout()
            }
            if (!hasPendingAd) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                h.animEnabled = true
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")

                if (h.binding.loadingContainer.isVisible) {
                    // With the loading view visible, only a successful result is rendered.
                    h.retouchResult?.takeIf { it.status == RetouchStatus.SUCCESS }?.let { h.renderResult() }
                } else {
                    h.renderResult()
                }
            }

            if (AdInitializer.initialized && !AppOpenAdManager.isAdPlaying()) {
                h.failDialog?.trackShow(true)
                CommonHelper.decodeString("", "")
            }
        }

        // Without the permission the screen finishes and the rest of the resume work is skipped.
        if (!PermissionHelper.isPermissionGranted()) {
            finish()
            return
        }
        if (::operateCoordinator.isInitialized) {
            if (AdInitializer.initialized && !AppOpenAdManager.isAdPlaying()) {
                operateCoordinator.retouchFailDialog?.trackShow(true)
            }
            // The adjust panel is refreshed when it is the current target and ads are initialized.
            if (AdInitializer.initialized && operateCoordinator.currentTarget == adjustPanelBinding.root) {
                adjustHelper.refresh()
            }
        }
        showNativeBanner()
        repositionOverlays()
        // The depth manager gets the resume signal after the banner and overlays have been
        // updated.
        depthFunctionManager.onEditorOnResume()
    }

    override fun onStart() {
        super.onStart()
        // A weak reference, so the global list does not keep this activity alive.
        ADLifecycleHandler.listeners.add(WeakReference(adListener))
    }

    override fun onStop() {
        super.onStop()
        // Removes every entry pointing to this listener, including duplicates.
        ADLifecycleHandler.listeners.removeAll { it.get() == adListener }
    }

    // ── Live Event Bus ─────────────────────────────────────────────────

    override fun registerLiveEventBus() {
        // Both observers follow this activity's lifecycle and stop when it is destroyed.
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(
            this,
            EditorTitleObserver(this),
        )
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(
            this,
            ActivityObserver(this, 2),
        )
    }

    /** Shows or hides the banner ad area (hidden for subscribers and where banners are off). */
    private fun setBannerVisible(visible: Boolean) {
        binding.adContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (!visible) binding.loadingBanner.root.visibility = View.GONE
    }

    fun showNativeBanner() {
        val bannerShowEnabled = AdConfig.isSwitchEnabled("v1250_banner_edit_show")
        if (viewBinding != null) {
            // An expired trial hides the banner area; with the switch on, the Lottie placeholder
            // plays the RTL or LTR animation in a loop while banner_list_show is on.
            if (app.util5.AppUtils.isTrialExpired(this)) {
                setBannerVisible(false)
            } else {
                if (bannerShowEnabled) {
                    try {
                        if (AdConfig.isSwitchEnabled("banner_list_show")) {
                            binding.loadingBanner.root.setVisibility(View.VISIBLE)
                            binding.loadingBanner.progressView.setRepeatCount(LottieDrawable.INFINITE)
                            binding.loadingBanner.progressView.setAnimation(
                                if (LanguageUtils.isRtl(
                                        this
                                    )
                                ) {
                                    2131820586
                                } else {
                                    2131820585
                                }
                            )
                            binding.loadingBanner.progressView.playAnimation()
                        } else {
                            binding.loadingBanner.root.setVisibility(View.GONE)
                        }
                    } catch (e: Throwable) {
                    }
                } else {
                    setBannerVisible(false)
                }
            }
        }

        if (!bannerShowEnabled) {
            return
        }

        if (!bannerShowEnabled || viewBinding == null) {
            return
        }
        // Each call with the switch on and the views present asks for a banner, whose events come
        // back to bannerAdListener.
        BannerAdManager.instance.loadBanner(this, bannerAdListener)
    }

    override fun showToast(resId: Int) {
        ToastHelper.show(2131232041, 2131232474, CompatUtil.getString(2131887685))
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        // Every launch through this activity marks a result as pending before it starts.
        hasPendingResult = true
        super.startActivity(intent, options)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        hasPendingResult = true
        super.startActivityForResult(intent, requestCode)
    }

    fun startLoading() {
        // Swallows touches while the loading overlay is shown.
        binding.loadingMask.setOnTouchListener { _, _ -> true }
        binding.loadingLayout.setVisibleOrGone(true)
        binding.loadingMask.setVisibleOrGone(true)
        binding.loadingAnimation.playAnimation()
    }

    fun stopLoading() {
        // The touch listener is removed before the mask is hidden, so later touches reach the
        // views again.
        binding.loadingMask.setOnTouchListener(null)
        binding.loadingMask.setGone()
        binding.loadingLayout.setGone()
        binding.loadingAnimation.cancelAnimation()
    }
}
