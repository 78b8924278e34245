package gallery.photogallery.pictures.vault.album.activity.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelLazy
import appopen.ads.AppOpenAdChecker
import app.util5.AppUtils
import banner.BannerAdManager
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ActivityObserver
import com.lanbetec.addimage.AddImageManager
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photoeditor.fit.FitManager
import com.lanbetec.photoeditor.step.EditType
import app.config.AdConfig
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.DepthFunctionManager
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.cutout.CutOutHelper
import gallery.photogallery.pictures.vault.album.activity.edit.fit.vm.FitViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorBlurViewBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCutoutBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog2
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import java.io.Serializable
import kotlinx.coroutines.v0_2
import me.selnotec.imaging.widget.ImageEditLayout
import app.base.ToastHelper

// Last part of EditorActivity: its lazily created bindings and helpers, accessors for the
// editor's managers, the toast, banner and loading helpers, and the companion launch functions.
// The vals below without initialiser are assigned, and setBannerVisible(show: Boolean),
// BannerCallback and EditorCallback are declared, in the other parts of the class.
class EditorActivity :
    Hilt_EditorActivity<ActivityEditorBinding>(),
    AppOpenAdChecker,
    ImageEditLayout.a_2,
    AdjustHost {

    // ── Lazy Managers / Helpers ────────────────────────────────────────

    lateinit var operateCoordinator: EditOperateCoordinator

    lateinit var cutoutManager: CutoutManager
    val cutoutBindingLazy: Lazy<EditorCutoutBinding>
    lateinit var retouchManager: RetouchManager
    lateinit var addImageManager: AddImageManager
    lateinit var dialog: UnlockResultFolderDialog2
    val deleteDialogLazy: Any

    lateinit var fitEditor: FitManager
    val lookupInitLazy: Lazy<LookupInitHelper>
    val filterPanelBindingLazy: Lazy<EditorFilterPanelBinding>
    val cutOutHelperLazy: Lazy<CutOutHelper>
    val depthFunctionLazy: Lazy<DepthFunctionManager>
    val hslHelperLazy: Lazy<HslHelper>
    val blurViewBindingLazy: Lazy<EditorBlurViewBinding>
    lateinit var compositeEditor: CompositePhotoEditor

    var loadingJob: v0_2? = null
    val confirmDialogLazy: Any
    var hasPendingResult = false
    var hasPendingRetouchCheck = false
    var hasPendingSave = false
    var adDisabled = false
    var editState = 0

    val fitViewModelLazy: ViewModelLazy<FitViewModel>

    val editLauncher: ActivityResultLauncher<Intent>

    val activityResultLauncher: ActivityResultLauncher<Intent>

    val satisfiedPopupLazy: Any

    val editorCallback: EditorCallback
    val backCallback: BannerCallback

    val filterPanelBinding: EditorFilterPanelBinding
        get() = filterPanelBindingLazy.value
    val cutoutBinding: EditorCutoutBinding
        get() = cutoutBindingLazy.value
    val blurViewBinding: EditorBlurViewBinding
        get() = blurViewBindingLazy.value

    val depthFunctionManager: DepthFunctionManager
        get() = depthFunctionLazy.value
    val cutOutHelper: CutOutHelper
        get() = cutOutHelperLazy.value
    val hslHelper: HslHelper
        get() = hslHelperLazy.value
    val lookupInitHelper: LookupInitHelper
        get() = lookupInitLazy.value
    val fitViewModel: FitViewModel
        get() = fitViewModelLazy.value


    // ── Live Event Bus ─────────────────────────────────────────────────

    override fun registerLiveEventBus() {
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(
            this,
            EditorTitleObserver(this),
        )
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(
            this,
            ActivityObserver(this, 2),
        )
    }

    fun showNativeBanner() {
        val bannerShowEnabled = AdConfig.isSwitchEnabled("v1250_banner_edit_show")
        if (viewBinding != null) {
            if (AppUtils.isTrialExpired(this)) {
                setBannerVisible(false)
            } else {
                if (bannerShowEnabled) {
                    try {
                        if (AdConfig.isSwitchEnabled("banner_list_show")) {
                            viewBinding.loadingBanner.root.setVisibility(View.VISIBLE)
                            viewBinding.loadingBanner.animationView.setRepeatCount(-1)
                            viewBinding.loadingBanner.animationView.setAnimation(
                                if (LanguageUtils.isRtl(
                                        this
                                    )
                                ) {
                                    2131820586
                                } else {
                                    2131820585
                                }
                            )
                            viewBinding.loadingBanner.animationView.playAnimation()
                        } else {
                            viewBinding.loadingBanner.root.setVisibility(View.GONE)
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
        BannerAdManager.instance.loadBanner(this, backCallback)
    }

    override fun showToast(resId: Int) {
        ToastHelper.show(2131232041, 2131232474, CompatUtil.getString(2131887685))
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        hasPendingResult = true
        super.startActivity(intent, options)
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        hasPendingResult = true
        super.startActivityForResult(intent, requestCode)
    }

    fun startLoading() {
        // Swallows touches while the loading overlay is shown.
        viewBinding.loadingMask.setOnTouchListener { _, _ -> true }
        viewBinding.loadingLayout.setVisibleOrGone(true)
        viewBinding.loadingMask.setVisibleOrGone(true)
        viewBinding.loadingAnimation.playAnimation()
    }

    fun stopLoading() {
        viewBinding.loadingMask.setOnTouchListener(null)
        viewBinding.loadingMask.setGone()
        viewBinding.loadingLayout.setGone()
        viewBinding.loadingAnimation.i()
    }

    companion object {
        @JvmField
        val KEY = CommonHelper.decodeString("", "")

        fun launchEditor(
            context: Context,
            imagePath: String,
            requestCode: Int,
            startEditType: EditType,
            forBackground: Boolean,
        ) {
            val finishPending = context is Activity && Build.VERSION.SDK_INT < 33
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
                    2130771984,
                    2130771985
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
            val needFinish = (requestCode == 1002 || requestCode == 1003) &&
                Build.VERSION.SDK_INT < 33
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
            if (context is Activity && needFinish) {
                context.overridePendingTransition(
                    2130771984,
                    2130771985
                )
            }
        }

        fun launchEditorForResult(
            context: Context,
            imagePath: String,
            resultPath: String,
            startEditType: ComposeEditType,
        ) {
            val needFinish = Build.VERSION.SDK_INT < 33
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
    }
}
