package gallery.photogallery.pictures.vault.album.activity.edit

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.config.AdConfig
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import com.alexvasilkov.gestures.GestureFrameLayout
import com.selvovan.util.ViewUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.lanbetec.addimage.ComposeStep
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.edit.composite.view.CompositeEditView
import com.lanbetec.photo.component.retouch.RetouchStatus
import com.lanbetec.photo.component.retouch.RetouchStep
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.fit.FitStep
import com.lanbetec.photoeditor.step.EditType
import app.base.AppConfig
import cutout.CutoutStep
import dagger.hilt.android.AndroidEntryPoint
import editparent.IEditParent
import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustCallback
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent
import gallery.photogallery.pictures.vault.album.ads.v2.base.EmptyAdListener
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.dialog.EditorDialogFragment
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedBottomPopupWindow
import gallery.photogallery.pictures.vault.album.notification.StoryNotificationManager
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import intents.AppIntents
import interstitial.InterstitialAdManager
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import me.selnotec.imaging.widget.ImageEditLayout
import openad.OpenAdManager
import app.dispatch5.PathUtil
import preference.PreferenceStore
import app.util4.RemoteConfig
import text.TextStep

@AndroidEntryPoint
class EditorActivity : Hilt_EditorActivity<ActivityEditorBinding>(), IEditParent,
    ImageEditLayout.OnImageEditListener, AdjustCallback {
    var currentPath: String = ""
    var editType = EditType.NONE
    private var brushSize: Int = 15
    private var isFirstEdit : Boolean = true
    private var dialog: EditorDialogFragment? = null
    private var composeStickerCount = 0
    private var backgroundColor = 0
    var imageStickerLimit = 0
    private var bannerShown = false

    lateinit var editorBuilder: PhotoEditor.Builder
    lateinit var compositePhotoEditor: CompositePhotoEditor
    lateinit var operateCoordinator: EditOperateCoordinator

    private val subscriptionStatusViewModel: SubscriptionStatusViewModel by viewModels()
    private val satisfiedPopupWindow by lazy { SatisFiedBottomPopupWindow(this) }

    private var isActive = true

    private val adListener = object : EmptyAdListener() {
        override fun onAdShowed() {
            isActive = false
        }

        override fun onAdClosed() {
            isActive = true
        }
    }

    private var hasPendingResult = false
    private var directFinish = false
    private var fromExternal = false
    private var customTitle: String = ""
    private var composeEditType = ComposeEditType.NONE

    private var hasPendingRetouchCheck = false

    companion object {
        val sourceKey: String = CommonHelper.decodeString("", "")
        val EXTRA_BRUSH_SIZE: String = CommonHelper.decodeString("", "")
        val EXTRA_IMAGE_PATH: String = CommonHelper.decodeString("", "")
        val EXTRA_QUALITY: String = CommonHelper.decodeString("", "")
        val EXTRA_ORIGINAL: String = CommonHelper.decodeString("", "")
        val EXTRA_FROM_EXTERNAL: String = CommonHelper.decodeString("", "")
        val EXTRA_DIRECT_FINISH: String = CommonHelper.decodeString("", "")
    }

    private var isLocked = false

    override fun onInitViews(savedInstanceState: Bundle?) {
        var retouchEnabled = true
        try {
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
        editType = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            AppIntents.getEditTypeExtra(intent, EXTRA_QUALITY) ?: EditType.NONE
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

        operateCoordinator = EditOperateCoordinator(this)

        if (!operateCoordinator.isPrivateMode() && operateCoordinator.activity.editType != EditType.ENHANCE) {
            AnalyticsLogger.logEditHome("edit_show" + operateCoordinator.currentTypeName())
        }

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
        ViewCompat.setOnApplyWindowInsetsListener(activity.viewBinding.rootContainer) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        if (activity.isPanelMode) {
            activity.binding.compositeEditView.setEnableDetachAction(false)
        }
        builder.editView = activity.binding.compositeEditView
        builder.source = com.google.android.tools.e_2.A(activity.currentPath)
        builder.listener = { coordinator.onEditStateChanged() }
        activity.compositePhotoEditor = builder.build() as CompositePhotoEditor
        (activity.photoEditor as RealPhotoEditor).registerStep(
            EditType.COMPOSE,
            ComposeStep::class.java,
            activity.addImageManager
        )
        (activity.photoEditor as RealPhotoEditor).registerStep(
            EditType.FIT,
            FitStep::class.java,
            activity.fitManager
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
        activity.binding.compositeEditView.setOnZoomViewCallBack(EditorZoomViewCallBack(coordinator))
        activity.imageStickerLimit = coordinator.getImageStickerLimit(true)
        activity.binding.compositeEditView.setImageStickerLimitCount(activity.imageStickerLimit)
        val editView: CompositeEditView = activity.binding.compositeEditView
        val gestureLayout: GestureFrameLayout = editView.gestureLayout
        gestureLayout.controller.j(CompositeEditView.ZoomStateListener::class.java)
        gestureLayout.controller.addOnStateChangeListener(
            com.lanbetec.photo.component.edit.composite.view.ZoomStateListener { coordinator.onZoomStateChanged() }
        )
        setupViews(savedInstanceState)

        binding.loadingBanner.bannerContainer.setOnClickListener { }
        if (editType == EditType.NONE) {
            if ((!PreferenceStore.getBoolean("text_new_tag_need_show", false) || AppConfig.needRefresh(
                    "",
                    "",
                    false
                ))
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
            StoryNotificationManager.showNotification(CommonHelper.decodeString("", ""))
        }
        subscriptionStatusViewModel.preloadImages(this)
        lifecycleScope.launch {
            subscriptionStatusViewModel.subscriptionStatus.collect { showNativeBanner() }
        }
        if (savedInstanceState == null && !directFinish) {
            InterstitialAdManager.showAdThen(
                this,
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }
        PrivateUnlockComponent().attach(this, EditorUnlockCallback(this)) { }
    }

    override fun onPause() {
        super.onPause()
        if (::operateCoordinator.isInitialized && operateCoordinator.currentTarget == cutoutBinding.root) {
            val h = cutOutHelper
            h.isTipShown = false
            val binding = h.cutOutBinding
            if (binding.separatorView.isVisible) {
                h.cutOutManager.setPreviewVisible(false)
                binding.separatorView.visibility = View.GONE
            }
        }

        val h = retouchHelper
        if (h.editState.currentEditType == EditType.RETOUCH) {
            h.loadingHelper.animEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        hasPendingRetouchCheck = false

        if (satisfiedPopupWindow.dialog?.isShowing != true && dialog?.dialog?.isShowing != true) bannerShown =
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
                if (h.isTipShown) {
                    h.isTipShown = true
                } else {
                    h.startManualCutOut(h.manualPanelShown)
                }
            }
        }

        val h = retouchHelper
        if (h.editState.currentEditType == EditType.RETOUCH) {
            val h = h.loadingHelper
            // An open ad is pending once the stored last show time is at least the configured interval ago
            var hasPendingAd = false
            if (MyApp.adsInitialized && h.host.canShowOpenAd()) {
                val openAdManager = OpenAdManager.getInstance()
                openAdManager.lastShowTime = PreferenceStore.getLong(0L, CommonHelper.decodeString("", ""))
                if (openAdManager.lastShowTime > System.currentTimeMillis()) {
                    openAdManager.lastShowTime = 0L
                    PreferenceStore.putLong(openAdManager.lastShowTime, CommonHelper.decodeString("", ""))
                }
                hasPendingAd = System.currentTimeMillis() - openAdManager.lastShowTime >= AdConfig.getOpenAdInterval()
            }
            if (!hasPendingAd) {
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")
                h.animEnabled = true
                CommonHelper.decodeString("", "")
                CommonHelper.decodeString("", "")

                if (ViewUtil.isVisible(h.binding.loadingContainer)) {
                    h.retouchResult?.takeIf { it.status == RetouchStatus.SUCCESS }?.let { h.renderResult() }
                } else {
                    h.renderResult()
                }
            }

            if (MyApp.adsInitialized && !OpenAdManager.isShowingAd()) {
                h.failDialog?.trackShow(true)
                CommonHelper.decodeString("", "")
            }
        }

        if (!PermissionHelper.isPermissionGranted()) {
            finish()
            return
        }
        if (::operateCoordinator.isInitialized) {
            if (MyApp.adsInitialized && !OpenAdManager.isShowingAd()) {
                operateCoordinator.retouchFailDialog?.trackShow(true)
            }
            if (MyApp.adsInitialized && operateCoordinator.currentTarget == adjustPanelBinding.root) {
                adjustHelper.refresh()
            }
        }
        showNativeBanner()
        repositionOverlays()
        depthFunctionManager.refresh()
    }

    override fun onStart() {
        super.onStart()
        ADLifecycleHandler.listeners.add(WeakReference(adListener))
    }

    override fun onStop() {
        super.onStop()
        ADLifecycleHandler.listeners.removeAll { it.get() == adListener }
    }
}
