package gallery.photogallery.pictures.vault.album.activity.edit

import android.annotation.SuppressLint
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.AppConfig
import app.base.BaseApplication
import appopen.ads.AppOpenAdChecker
import cache.BitmapCache
import com.ga.editor.basecommon.baseUtil.ActivityUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.FileUtil
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.lanbetec.addimage.step.ComposeEditType
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photo.component.edit.composite.CompositePhotoEditor
import com.lanbetec.photo.component.retouch.RetouchManager
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.enhance.EnhanceBitmapCache
import com.lanbetec.photoeditor.step.EditType
import dagger.hilt.android.AndroidEntryPoint
import feature.FeatureFlags
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustHost
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.EditStepBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.selnotec.imaging.Gallery2TextManager
import me.selnotec.imaging.widget.ImageEditLayout
import prefs.PreferenceStore
import draleza.initBindingAdapter
import draleza.setHoverLinearLayout
import app.dispatch5.PathUtil
import textaction.TextDismissAction
import textedit.TextManagerCallback

@AndroidEntryPoint
class EditorActivity : BaseViewBindingActivity<ActivityEditorBinding>(),
AppOpenAdChecker
    ,
    ImageEditLayout.a_2, AdjustHost {

    companion object {
        @JvmField
        val TAG: String = CommonHelper.decodeString("", "")
    }

    var selectedPosition: Int = 0
    var lastPosition: Int = 0

    var editorBuilder: PhotoEditor.CompositeBuilder? = null

    var textManager: Gallery2TextManager? = null

    var cutoutManager: CutoutManager? = null

    var retouchManager: RetouchManager? = null
    var compositeEditor: CompositePhotoEditor? = null

    val helper: SdcardPermissionHelper = SdcardPermissionHelper()

    var isFirstEdit: Boolean = true

    lateinit var cropResultLauncher: ActivityResultLauncher<Intent>

    lateinit var editLauncher: ActivityResultLauncher<Intent>
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    var loadingJob: Job? = null

    var filterPanelShown: Boolean = false

    var isLocked: Boolean = false
    var isActive: Boolean = true

    var brushSize: Int = 15
    var editType: EditType = EditType.NONE
    var composeEditType: ComposeEditType = ComposeEditType.NONE
    var currentPath: String = ""
    public var customTitle: String = ""
    val editItems: ArrayList<LookupFilterItem> = ArrayList<LookupFilterItem>()
    val editItems2: ArrayList<EditStepBean> = ArrayList<EditStepBean>()
    var bannerShown: Boolean = false

    // Builds the edit tool list, the text manager and all panel listeners, then starts loading the photo.
    @SuppressLint("ClickableViewAccessibility")
    override fun setViews(bundle: Bundle?) {
        editItems2.clear()
        val newFeature = FeatureFlags.isEnabled()
        val firstEdit = isFirstEdit
        val cutoutTagKey = if (newFeature) {
            CommonHelper.decodeString("", "")
        } else if (firstEdit) {
            CommonHelper.decodeString("", "")
        } else {
            ""
        }
        val enhanceTagKey = CommonHelper.decodeString("", "")
        val retouchTagKey = if (newFeature && firstEdit) CommonHelper.decodeString("", "") else ""
        @Suppress("UNUSED_VARIABLE")
        val debugFlag = AppConfig.isDebug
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
        val icons = listOf<Int>()
        val titles = listOf<Int>()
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
        for (index in 0 until editTypes.size) {
            items.add(
                EditStepBean(
                    index, editTypes[index], tagKeys[index], icons[index],
                    titles[index], names[index]
                )
            )
        }
        editItems2.addAll(items)
        if (editType == EditType.NONE || brushSize == 23 || brushSize == 24) {
            for (item in editItems2) {
                item.showNewTag = if (item.newTagKey.length == 0) {
                    false
                } else {
                    PreferenceStore.getBoolean(item.newTagKey, false)
                }
            }
        }
        val visibleCount = editItems2.size.toFloat().coerceAtMost(5.5f)
        val activityBinding = binding
        val recyclerView = binding.rvEditTools
        recyclerView.setHoverLinearLayout()
        val adapter = recyclerView.initBindingAdapter(
            EditItemAdapterSetup(activityBinding, visibleCount, operateCoordinator)
        )
        binding.rvEditTools.adapter = adapter
        adapter.setItems(editItems2)

        val manager = obtainTextManager()
        manager.h = TextManagerCallback(operateCoordinator)
        val editLayout = binding.imageEditLayout
        val isVip = SubscriptionManager.isVip(this) && !ProductSubScribeManager.isInTrial()
        manager.D(
            editLayout, isVip, TextEditClickAction(operateCoordinator, 2),
            TextEditStateAction(operateCoordinator, 1), TextEditChangeAction(operateCoordinator, 1),
            TextDismissAction(1), TextEditFinishAction(operateCoordinator, 1)
        )
        viewBinding.rvEditTools.postDelayed(EditorDelayedTask(0, this), 30L)
        ActivityUtil.applyWindowStyle(this)
        operateCoordinator.setInteractive(false)
        loadingJob = operateCoordinator.launchTask {
            startLoading()
            val editor = photoEditor
            val callback = EditStartCallback(this@EditorActivity, bundle)
            val bitmap: Bitmap? = if (brushSize == 19) {
                BitmapCache.sharedBitmap
            } else if (editType == EditType.ENHANCE) {
                EnhanceBitmapCache.getBitmap("")
            } else {
                null
            }
            (editor as RealPhotoEditor).loadPhoto(callback, bitmap)
        }
        operateCoordinator.setupEditPanelListeners()
        setDebouncedClickListener(EditorClickAction(this, 2), viewBinding.ivBack)
        setDebouncedClickListener(EditorActionHandler(this, 2), viewBinding.ivMore)
        viewBinding.tvSave.setOnClickListenerInCoroutine(lifecycleScope) {
            val current = medium
            if (current != null && !TextUtils.isEmpty(current.path)) {
                val path = current.path
                // Files on removable storage need the document permission before saving
                if (PathUtil.isSdcardPath(path) && !FileUtil.hasDocumentPermission() && VersionUtils.isAndroidR()) {
                    helper.request(this@EditorActivity, SdcardAccessCallback(this@EditorActivity))
                    return@setOnClickListenerInCoroutine
                }
            }
            saveImg()
        }
        val filterCount = LookupFilterItem.filters.size
        editItems.clear()
        for (index in 0 until filterCount) {
            if (LookupFilterItem.filters[index].value == -2.0f) {
                editItems.add(LookupFilterItem(index, true))
                continue
            }
            editItems.add(LookupFilterItem(index))
        }
        if (brushSize == 19) {
            viewBinding.rvEditTools.alpha = 0.0f
            viewBinding.editBottomBar.isEnabled = false
            viewBinding.editBottomBar.alpha = 0.0f
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectStartedFlows()
            }
        }
    }
}
