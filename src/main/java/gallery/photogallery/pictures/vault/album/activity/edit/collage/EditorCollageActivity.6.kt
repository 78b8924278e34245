package gallery.photogallery.pictures.vault.album.activity.edit.collage

import app.analytics.AnalyticsLogger
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.puzzle.PuzzlePiece
import com.lanbetec.photoeditor.PhotoEditor
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.LookupInitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceBean
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceLastBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import gallery.photogallery.pictures.vault.album.utils.CollageException
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setVisible
import kotlin.math.abs
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.logging.Logger2
import app.base.ToastHelper

@ViewModelBinding(CollageViewModel::class)
class EditorCollageActivity : Hilt_EditorCollageActivity<EmptyPresenter, CollageViewModel, ActivityEditCollageBinding>() {

    companion object {
        private val comeFromKey = CommonHelper.decodeString("", "")

        fun launch(context: Context, imagePath: List<String>, comeFrom: Int) {
            imagePath.forEach {
                if (BaseGlideUtil.failedGifLoads.containsKey(it)) {
                    ToastHelper.showWithDefaults(
                        R.layout.toast_image_grid,
                        R.id.tv_toast,
                        CompatUtil.getString2(R.string.file_is_corrupted)
                    )
                    return
                }
            }
            context.startActivity(
                Intent(context, EditorCollageActivity::class.java)
                    .putStringArrayListExtra(CommonHelper.decodeString("", ""), imagePath as ArrayList<String>)
                    .putExtra(comeFromKey, comeFrom)
            )
        }
    }

    private var degreeMap = HashMap<Int, Float>()
    private var mirrorMap = HashMap<Int, Boolean>()
    private var flipMap = HashMap<Int, Boolean>()
    private var replaceMap = HashMap<Int, String>()
    private lateinit var replaceHashMap: HashMap<Int, ReplaceBean>
    private var lastReplaceDirectionPosition: Int = 0


    private var hasChangedReplace = false
    private var hasChangedFilter = false
    private var hasChangedAdjust = false
    private var hasChangedMirror = false
    private var hasChangedFlip = false
    private var hasChangedRotate = false
    private var backDialog = DeleteDialog(this).apply {
        mActivity = this@EditorCollageActivity
        mTitle = String.format(
            CommonHelper.decodeString("", ""),
            CompatUtil.getString2(R.string.editor_collage) ?: ""
        )
    }
    private var comeFrom = 0
    private fun sendReplaceEvent() {
        if (replaceHashMap.isNotEmpty()) {
            val replaceBeanLast = ReplaceLastBean(replaceHashMap, lastReplaceDirectionPosition)
            LiveEventBus.get()
                .with<Any?>(CommonHelper.decodeString("", ""))
                .post(replaceBeanLast)
        }
    }

    override fun finish() {
        sendReplaceEvent()
        if (replaceHashMap.isNotEmpty() || hasChangedRotate || hasChangedFlip || hasChangedMirror || hasChangedReplace || hasChangedFilter || hasChangedAdjust) {
            backDialog.show()
        } else {
            super.finish()
        }
    }

    /**---------filter 和 adjust----------**/
    private val saveGAString: String
        get() {
            hasChangedFilter = filterPanelBinding.lookUpLook.getPosition() != 0
            val w1 = viewBinding.gradientStart.mSeekWeight
            val w2 = viewBinding.gradientStart.mCircleWeight
            val cube = filterPanelBinding.lookUpLook.getCube()
            val sb = StringBuilder()
            if (hslPanelBinding.sbAdjustBlue.getProgressCurrent() != 50 || hslPanelBinding.sbAdjustGreen.getProgressCurrent() != 50 || hslPanelBinding.sbAdjustRed.getProgressCurrent() != 50 || hslPanelBinding.sbAdjustYellow.getProgressCurrent() != 50) {
                sb.append("_hsl")
                hasChangedAdjust = true
            }
            if (w1 != 100 || w2 != 100) {
                sb.append("_vig")
                hasChangedAdjust = true
            }
            if (cube != "0") {
                //有更改
                sb.append("_fil_").append(cube)
            }
            return sb.toString()
        }

    private val lookupInitHelperDelegate = lazy {
        LookupInitHelper(
            filterPanelBinding,
            viewBinding.gradientStart,
            viewBinding.frameLoading,
            viewBinding.imageSave,
            photoEditor
        )
    }
    val photoEditor by lazy {
        PhotoEditor.create(this)
    }

    val filterPanelBinding by lazy {
        EditorFilterPanelBinding.inflate(LayoutInflater.from(this))
    }

    private val hslPanelBinding by lazy {
        viewBinding.hslPanel
    }
    private val lookupInitHelper by lookupInitHelperDelegate

    private val panelAnimatorHelperDelegate = lazy {
        EditorPanelAnimator()
    }
    private val panelAnimatorHelper by panelAnimatorHelperDelegate

    private fun setClick() {
        viewBinding.imageIcon.setDebouncedClickListener {
            AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
            sendReplaceEvent()
            backDialog.show()
            AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        }
        viewBinding.imageShare.setDebouncedClickListener {
            startActivity(Intent(this, EditorCollageExplainActivity::class.java))
            overridePendingTransition(R.anim.collage_open_enter, R.anim.collage_open_exit)
        }
        viewBinding.textTitle.setDebouncedClickListener(CollageClickAction(this, 2))
        viewBinding.imageHelp.setDebouncedClickListener(CollageIndexAction(this, 1))

        hslPanelBinding.topBar.imageConfirm.setDebouncedClickListener(CollageViewAction(this, 4))
        hslPanelBinding.topBar.imageCancel.setDebouncedClickListener(CollageValueAction(this, 3))
    }

    private fun hideAllPanel(
        onAnimationStart: () -> Unit,
        onAnimationEnd: () -> Unit
    ) {
        onAnimationStart.invoke()
        panelAnimatorHelper.hideAllPanel(
            editPanel = viewBinding.editPanel.mainPanel,
            filterPanel = viewBinding.filterPanel,
            adjustPanel = viewBinding.hslPanel.mainPanel,
            panelContainer = viewBinding.mainPanel,
            onAnimationFinish = onAnimationEnd
        )
    }


    private fun registerLiveEventBus() {
        if (LiveEventBus.get().with<Any?>(EventKey.FINISH).hasObservers().not()) {
            LiveEventBus.get()
                .with<String?>(EventKey.FINISH).observe(
                    this, Observer { finish() }
                )
        }
    }

    private fun startLoading() {
        viewBinding.frameLoading.findViewById<View>(R.id.frame_loading).findViewById<View>(R.id.framer_loading).setVisible()
        viewBinding.frameLoading.findViewById<View>(R.id.framer_loading).setAlpha(0.0f, 1.0f, 300)
        window.setFlags(
            16, 16
        )
    }

    fun stopLoading() {
        viewBinding.frameLoading.findViewById<View>(R.id.framer_loading).findViewById<View>(R.id.frame_loading).setGone()
        viewBinding.frameLoading.findViewById<View>(R.id.framer_loading).setAlpha(1.0f, 0.0f, 300)
        window.clearFlags(16)
    }

    private fun runInCoroutine(block: suspend () -> Unit) {
        if (!lifecycleScope.isActive) {
            return
        }
        lifecycleScope.launchWhenResumed { block() }
    }

    fun isOddMultipleOf180(angle: Float): Boolean {
        val absDegree = abs(angle)
        return (
                absDegree == 180f
                        || absDegree == 540f
                        || absDegree == 900f
                        || absDegree == 1260f
                )
    }

    private fun saveDegree() {
        viewBinding.collageView.getCurrentPiece()?.let {
            val degree = (degreeMap[it.timestamp] ?: 0.0f)
            degreeMap[it.timestamp] = degree + 90.0f
        }
    }

    private fun saveMirror() {
        viewBinding.collageView.getCurrentPiece()?.let {
            val isMirror = (mirrorMap[it.timestamp] ?: false)
            mirrorMap[it.timestamp] = !isMirror
        }
    }

    private fun saveFlip() {
        viewBinding.collageView.getCurrentPiece()?.let {
            val isFlip = (flipMap[it.timestamp] ?: false)
            flipMap[it.timestamp] = !isFlip
        }
    }

    private fun recordReplaceInfo(path: String, replacePath: String, oldPosition: Int, key: Int, parentPath: String) {
        val replaceBean = ReplaceBean(oldPosition, path, lastReplaceDirectionPosition, replacePath, parentPath)
        replaceBean.toString()
        replaceHashMap[oldPosition] = replaceBean
        degreeMap[key] = 0.0f
        flipMap[key] = false
        mirrorMap[key] = false
    }

    private fun sendEditSaveEvent() {

        replaceMap.toString()
        replaceMap.forEach { (n, srcLabel) ->
            val destLabel = viewBinding.collageView.puzzleView.pieceManager.findPieceByTimestamp(n)?.label
            if (!TextUtils.equals(srcLabel, destLabel)) {
                hasChangedReplace = true
            }
        }

        degreeMap.forEach { (key, _) ->
            viewBinding.collageView.puzzleView.pieceManager.findPieceByTimestamp(key)?.let {
                val degree = degreeMap[it.timestamp] ?: 0.0f
                val mirror = mirrorMap[it.timestamp] ?: false
                val flip = flipMap[it.timestamp] ?: false
                // an odd multiple of 180° together with mirror and flip gives the original image back
                if (isOddMultipleOf180(degree) && mirror && flip) {
                    degreeMap[it.timestamp] = 0.0f
                    mirrorMap[it.timestamp] = false
                    flipMap[it.timestamp] = false
                }
            }
        }
        hasChangedFlip = flipMap.filterValues { it }.isNotEmpty()
        hasChangedMirror = mirrorMap.filterValues { it }.isNotEmpty()

        hasChangedRotate = degreeMap.filterValues {
            it != 0.0f && it % 360.0f != 0.0f
        }.isNotEmpty()

        if (hasChangedFlip) {
            hasChangedFlip = false
            AnalyticsLogger.logEditCollage(
                CommonHelper.decodeString("", "")
            )
        }
        if (hasChangedMirror) {
            hasChangedMirror = false
            AnalyticsLogger.logEditCollage(
                CommonHelper.decodeString("", "")
            )
        }
        if (hasChangedRotate) {
            hasChangedRotate = false
            AnalyticsLogger.logEditCollage(
                CommonHelper.decodeString("", "")
            )
        }
        if (hasChangedReplace) {
            hasChangedReplace = false
            AnalyticsLogger.logEditCollage(
                CommonHelper.decodeString("", "")
            )
        }
        if (hasChangedFilter) {
            hasChangedFilter = false
            AnalyticsLogger.logEditCollage(
                CommonHelper.decodeString("", "")
            )
        }
        if (hasChangedAdjust) {
            hasChangedAdjust = false
            AnalyticsLogger.logEditCollage(
                CommonHelper.decodeString("", "")
            )
        }
    }

    private fun hideEditPanelLambda48(view: View) {
        hideAllPanel({
            if (view is ImageView) {
                view.isSelected = false
            }
        }, { cloneHistoryAndSave() })
    }

    private fun hideEditPanelLambda43(view: View) {
        hideAllPanel({
            if (viewBinding.collageView.getPieceList()
                    .any { it.isSelected }
            ) viewBinding.collageView.setSelected(
                viewBinding.collageView.getPieceList()
                    .find { it.isSelected })
            mirrorMap = HashMap()
            flipMap = HashMap()
            degreeMap = HashMap()
            if (replaceHashMap.isNotEmpty()) {
                viewBinding.collageView.replaceByHashMap(replaceHashMap)
            }
            with(viewBinding.collageView.getPuzzleLayout().containerView) {
                postInvalidate()
                requestLayout()
            }
            if (view is ImageView) {
                view.isSelected = false
            }
        }, { cloneHistoryAndSave() })
    }

    private fun hideFilterPanelLambda(view: View) {
        hideAllPanel({
            filterPanelBinding.lookUpLook.initLookup()
            view.isSelected = false
            if (viewBinding.editPanel.mainPanel.visibility == View.VISIBLE) {
                photoEditor.setBitmap(viewBinding.collageView.createBitmap())
            }
        }, { cloneHistoryAndSave() })
    }

    private fun hideFilterPanelLambda73(view: View) {
        hideAllPanel({
            filterPanelBinding.lookUpLook.initLookup()
            view.isSelected = false
            if (viewBinding.hslPanel.mainPanel.visibility == View.VISIBLE) {
                photoEditor.setBitmap(viewBinding.collageView.createBitmap())
            }
        }, { cloneHistoryAndSave() })
    }

    private fun hideAdjustPanelLambda(view: View) {
        hideAllPanel({
            hslPanelBinding.initView({ view.isSelected = false })
            view.isSelected = false
            if (viewBinding.filterPanel.visibility == View.VISIBLE) {
                photoEditor.setBitmap(viewBinding.collageView.createBitmap())
            }
        }, { cloneHistoryAndSave() })
    }

    private fun hideAdjustPanelLambda78(view: View) {
        hideAllPanel({
            hslPanelBinding.initView {
                view.isSelected = false
            }
            view.isSelected = false
        }, { cloneHistoryAndSave() })
    }

    private fun resetBitmapAndHistory() {
        if (viewBinding.collageView.getPieceList().any { it.isSelected }) {
            viewBinding.collageView.setSelected(
                viewBinding.collageView.getPieceList()
                    .find { it.isSelected })
        }
        mirrorMap = HashMap()
        flipMap = HashMap()
        degreeMap = HashMap()
        with(viewBinding.collageView.getPuzzleLayout().containerView) {
            postInvalidate()
            requestLayout()
        }
        cloneHistoryAndSave()
    }

    private fun showEditPanelInitEditBitmap(view: View) {
        panelAnimatorHelper.showPanel(
            panel = viewBinding.editPanel.mainPanel,
            panelContainer = viewBinding.mainPanel,
            animationStyle = PanelAnimationStyle.BOTTOM_UP_NOBACKGROUND,
            addBackgroundLayer = true
        )
        (view as? ImageView)?.isSelected = true
        //初始化编辑bitmap
        viewBinding.collageView.let {
            val thisWidth = 720
            val scaleWidth = viewBinding.collageView.width
            val scalePercent = 1.0f * thisWidth / scaleWidth
            val bitmap = Bitmap.createScaledBitmap(
                it.createBitmap(), thisWidth,
                (viewBinding.collageView.height * scalePercent).toInt(),
                false
            )
            photoEditor.setBitmap(bitmap)
        }
    }

    private fun showFilterPanelLambda(view: View) {
        panelAnimatorHelper.showPanel(
            panel = viewBinding.filterPanel,
            panelContainer = viewBinding.mainPanel,
            animationStyle = PanelAnimationStyle.BOTTOM_UP,
            addBackgroundLayer = false
        )
        (view as? ImageView)?.isSelected = true

        lookupInitHelper.updateFilterLookupInit(exportBitmap = viewBinding.collageView.createBitmap())
    }

    private fun showAdjustPanelLambda(view: View) {
        panelAnimatorHelper.showPanel(
            panel = viewBinding.hslPanel.mainPanel,
            panelContainer = viewBinding.mainPanel,
            animationStyle = PanelAnimationStyle.BOTTOM_UP_NOBACKGROUND,
            addBackgroundLayer = false
        )
        (view as? ImageView)?.isSelected = true

        lookupInitHelper.updateAdjustLookupInit(exportBitmap = viewBinding.collageView.createBitmap())
    }

    private fun showConfirmMessageLambda() {
        if (viewBinding.collageView.getPieceList().size != 1) {
            viewBinding.frameConfirm.setVisible()
            viewBinding.frameConfirm.layoutParams.width =
                DisplayUtil.mobileWidth(this) - DisplayUtil.dp2px(this, 20)
            viewBinding.frameConfirm.postInvalidate()

            val confirmLogic = ConfirmMessageBehaviourLogic().apply {
                initView(
                    position = comeFrom, view = viewBinding.frameConfirm,
                    assignValue = {
                        viewBinding.textContent.text = assignValue
                        viewBinding.textGo.text = viewBinding.frameConfirm.context.getString(R.string.failed_cancel)
                    }, reeditAction = {
                        viewBinding.textGo.text =
                            viewBinding.frameConfirm.context.getString(R.string.failed_go)
                    }, cutAction = {
                        lifecycleScope.launch {
                            val selectedPieces = viewBinding.collageView.getPieceList().filter { it.isSelected }
                            val partOfCollagePiecesState = PhotoLocalCacheHelper.load<CollageSavedPiecesState>(
                                CacheKey.PART_OF_COLLAGE_SAVED_PIECES_KEY,
                                cacheMode = CacheMode.DISK_AND_MEMORY,
                            ) ?: CollageSavedPiecesState()
                            val savedPieceState = partOfCollagePiecesState.items.firstOrNull {
                                it.path == viewBinding.collageView
                                    .getPiecePathMap()
                                    .get(selectedPieces[0].timestamp)
                            }
                            if (savedPieceState != null) {
                                PhotoLocalCacheHelper.put(
                                    cacheKey = CacheKey.COLLAGE_RESTORE_SELECTED_KEY,
                                    value = CollageRestoreSelectedState(savedPieceState),
                                    cacheMode = CacheMode.DISK_AND_MEMORY,
                                )
                            }
                            EditorCollageCutNavigator.open(
                                context = this@EditorCollageActivity,
                                photoId = viewBinding.collageView
                                    .getPiecePathMap()[selectedPieces[0].timestamp] ?: return@launch,
                            )
                            viewBinding.frameConfirm.setGone()
                        }
                    }
                )
            }
            initListener(confirmLogic, false)
        }
    }

    private fun onEraseConfirmTextContent() {
        viewBinding.textContent.text = if (viewBinding.collageView.getPieceList().size == 1)
            CompatUtil.getString2(R.string. editor_cuur_puzzle)
        else
            CompatUtil.getString2(R.string.failed_edit_message)

        viewBinding.textGo.text = viewBinding.textGo.context.getString(R.string.failed_ok)

        confirmSwipeHelper?.apply {
            cancel()
            setListener(null)
        }

        viewBinding.frameConfirm.setGone()
        confirmSwipeHelper = null
    }

    /**------------具体方法-------------**/
    private fun onHistoryHasPrev(view: View) {
        (view as? ImageView)?.isEnabled = true
    }

    private fun cloneHistoryAndSave(force: Boolean = false) {
        val onDispatchComplete: () -> Unit = {
            viewBinding.collageView.isEditingHistory = false
        }

        if (viewBinding.collageView.isEditingHistory && !force) {
            onDispatchComplete()
            return
        }

        viewBinding.collageView.isEditingHistory = true
        val historyItemView = viewBinding.collageView
        val historyMaxCount = 10
        val p = PreviewActivity.SnapshotHolder.getItems()
        runInCoroutine(HistoryRecordClickAction(onDispatchComplete, historyItemView, historyMaxCount, this, p))
    }

    private fun onPieceSelected(piece: PuzzlePiece, lastPiece: PuzzlePiece?) {
        viewBinding.collageView.onPieceSelected(piece, lastPiece)
    }

    private fun onSaveResult(result: PhotoEditor.EditResult) {
        if (result is PhotoEditor.EditResult.Success && result.file.exists()) {
            EditorCollageResultActivity.previewBitmap = result.bitmap
            EditorCollageResultActivity.launch(this, result.filePath, comeFrom)
        } else {
            onSaveError()
            if (result is PhotoEditor.EditResult.Failed) {
                Logger2.errorTag(
                    CommonHelper.decodeString("", ""),
                    "collage save failed: ${result.message}"
                )

                FirebaseUtil.recordException3(
                    CollageException("CollageSaveFailure, message: ${result.message}")
                )
            }
        }

        stopLoading()
        AnalyticsLogger.logEditCollage("collage_save_success" + saveGAString)
    }

    private fun onSaveError() {
        val message = CompatUtil.getString2(R.string.file_corrupted_please_save_as) ?: ""
        if (!TextUtils.isEmpty(message)) {
            try {
                ToastHelper.showWithDefaults(
                    R.layout.toast_image_grid,
                    R.id.tv_toast,
                    message,
                )
            } catch (e: Throwable) {
            }
        }
    }

    private fun preparePuzzleImage() {
        viewBinding.collageView.getPieceList().forEachIndexed { index, puzzlePiece ->
            puzzlePiece.uri?.let {
                Glide.with(this).asBitmap().load(it).listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        viewBinding.collageView.getPieceList().getOrNull(index)?.uri = null
                        viewBinding.collageView.getPieceList().getOrNull(index)?.apply {
                            setBitmap(null)
                            setBitmap(resource)
                        }
                        return false
                    }
                })
                    .preload()
            }
        }
    }

    private fun savePuzzleToFile() {
        startLoading()
        viewModel.savePuzzleToFile(
            viewBinding.collageView.getPieceList(),
            viewBinding.collageView.getPuzzleLayout(),
            viewBinding.viewPager.currentItem == 1
        )
    }

}
