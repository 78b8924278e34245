package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.puzzle.PuzzleMatrixUtil
import com.lanbetec.photo.puzzle.PuzzlePiece
import com.lanbetec.photoeditor.EditAction
import app.analytics.AnalyticsLogger
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.flow.collectLatest
import app.base.ToastHelper
import util.ListUtils

@ViewModelBinding(CollageViewModel::class)
class EditorCollageActivity : Hilt_EditorCollageActivity<EmptyPresenter, CollageViewModel, ActivityEditCollageBinding>() {

    private val degreeMap: HashMap<Int, Float> = HashMap()
    private val flipMap: HashMap<Int, Boolean> = HashMap()
    private val mirrorMap: HashMap<Int, Boolean> = HashMap()
    private var comeFrom: Int = 0

    internal val pieceProperties: HashMap<Int, FilterProperty> = HashMap()
    private val replaceMap: HashMap<Int, String> = HashMap()

    object Launcher {
        @JvmStatic
        fun launch(context: Context, imagePath: List<String>, comeFrom: Int) {
            for (path in imagePath) {
                if (BaseGlideUtil.failedPathMap.containsKey(path)) {
                    ToastHelper.showWithDefaults(
                        2131232041,
                        2131232474,
                        CompatUtil.getString(2131887596)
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
                    .also { it.putExtra(comeFromKey, comeFrom) }
            )
        }
    }

    companion object {
        private val comeFromKey = CommonHelper.decodeString("", "")
    }

    // Opens the picture picker to replace the image of the selected piece
    private val editPanelAction: (View) -> Unit = {
        val currentPiece = viewBinding.collageView.currentPiece
        if (currentPiece != null) {
            val path = currentPiece.label
            val intent = Intent(this, EditorImportPictureActivity::class.java)
            intent.putExtra(CommonHelper.decodeString("", ""), path)
            intent.putExtra(CommonHelper.decodeString("", ""), 18)
            intent.putExtra(CommonHelper.decodeString("", ""), 7)
            intent.putExtra(CommonHelper.decodeString("", ""), true)
            startActivityForResult(intent, 105)
            AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        }
    }

    private val rotateAction: (View) -> Unit = {
        viewBinding.collageView.applyEditAction(EditAction.RotateAction(90f))
        AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        clearLookupImageCache()
        saveDegree()
    }

    private val mirrorAction: (View) -> Unit = {
        viewBinding.collageView.applyEditAction(EditAction.MirrorAction)
        AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        saveMirror()
        clearLookupImageCache()
    }

    private val flipAction: (View) -> Unit = {
        viewBinding.collageView.applyEditAction(EditAction.FlipAction)
        AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        clearLookupImageCache()
        saveFlip()
    }

    // Builds one puzzle piece per loaded bitmap and resets the per-piece edit history
    private val onImagesLoaded: (List<Bitmap>) -> Unit = { imagesToLoad ->
        viewBinding.collageView.visibility = View.VISIBLE
        val collageView = viewBinding.collageView
        val pathList = viewModel.imagePaths
        val editBinding = collageView.editBinding
        val puzzleView = editBinding.puzzleView
        if (puzzleView.childCount > 0) {
            puzzleView.removeAllViews()
        }
        val pathCount = pathList.size
        for (index in imagesToLoad.indices) {
            var piece: PuzzlePiece? = null
            val path = if (index < pathCount) pathList[index] else null
            val bitmap = imagesToLoad[index]
            val drawable = BitmapDrawable(puzzleView.resources, bitmap)
            drawable.setAntiAlias(true)
            drawable.setFilterBitmap(true)
            val puzzlePieces = puzzleView.puzzlePieces
            val pieceCount = puzzlePieces.size
            if (pieceCount >= puzzleView.puzzleLayout.areaCount()) {
                Log.e(
                    "PuzzleView",
                    "addPiece: can not add more. the current puzzle layout can contains " + puzzleView.puzzleLayout.areaCount() +
                        " puzzle piece."
                )
            } else {
                val area = puzzleView.puzzleLayout.getArea(pieceCount)
                area.setPadding(puzzleView.piecePadding)
                piece = PuzzlePiece(drawable, area, puzzleView, Matrix())
                piece.setMatrix(PuzzleMatrixUtil.generateMatrix(area, drawable))
                piece.label = path
                puzzlePieces.add(piece)
                puzzleView.areaPieceMap[area] = piece
                puzzleView.setPiecePadding(puzzleView.piecePadding)
                puzzleView.setPieceRadian(puzzleView.pieceRadian)
                puzzleView.invalidate()
            }
            if (piece != null) {
                piece.position = index
            }
        }
        puzzleView.postInvalidate()
        collageView.visibilityHelper.setVisible(editBinding.puzzleView, true)
        stopLoading()
        val savedIndex = viewModel.savedState.savedIndex
        if (savedIndex > -1) {
            CommonHelper.decodeString("", "")
            viewBinding.collageView.setHandlingPiece(savedIndex)
        }
        val pieceIds = viewBinding.collageView.pieceList.map { it.timestamp }
        val pieceHistory = photoEditor.historyManager().pieceHistory
        pieceIds.toString()
        if (pieceIds.size > 1) {
            for (id in pieceIds) {
                pieceHistory.stackMap[id] = pieceHistory.newStack()
                pieceHistory.indexMap[id] = 0
            }
            pieceHistory.currentId = pieceIds[0]
            pieceHistory.pieceIds.clear()
            pieceHistory.pieceIds.addAll(pieceIds)
        }
    }

    private fun initFilterPanel() {
        viewBinding.frameGradient.addView(filterPanelBinding.root)
        viewBinding.layoutFooter.setGone()
        filterPanelBinding.panelControls.controlsContainer.setGone()
        filterPanelBinding.panelControls.imageLeft.setDebouncedClickListener {
            runInCoroutine { onFilterCancel() }
        }
        filterPanelBinding.panelControls.imageRight.setDebouncedClickListener {
            runInCoroutine { onFilterConfirm() }
        }
    }

    private fun initIntentData(savedInstanceState: Bundle?) {
        comeFrom = intent.getIntExtra(comeFromKey, 15)
        val intent = intent
        viewModel.isModified = false
        val savedState = viewModel.savedState
        // Restore the selection and image paths after recreation
        if (savedInstanceState != null) {
            savedState.savedIndex = savedInstanceState.getInt(CommonHelper.decodeString("", ""), -1)
            savedState.savedPosition = savedInstanceState.getInt(CommonHelper.decodeString("", ""), 0)
            savedState.savedPaths = savedInstanceState.getStringArrayList(CommonHelper.decodeString("", "")) ?: emptyList()
        }
        val paths = savedState.savedPaths.ifEmpty {
            intent.getStringArrayListExtra(CollageViewModel.EXTRA_IMAGE_PATHS) ?: emptyList()
        }
        val imagePaths = viewModel.imagePaths
        imagePaths.clear()
        imagePaths.addAll(paths)
        viewModel.imageStates.addAll(ListUtils.newList(imagePaths.size))
        viewModel.selectedIndex.value = 0
        AnalyticsLogger.logEditCollage("collage_show" + if (comeFrom == 18) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
    }

    private fun initEditor() {
        photoEditorBuilder.editorView = viewBinding.collageView
        photoEditorBuilder.setFilePath(viewModel.imagePaths)
        photoEditorBuilder.setKeepOriginBitmap(true)
        photoEditor = photoEditorBuilder.build()
    }

    private fun initPieceEventData() {
        val pieceList = viewBinding.collageView.pieceList
        degreeMap.clear()
        flipMap.clear()
        mirrorMap.clear()
        pieceList.forEach {
            degreeMap[it.timestamp] = 0f
            flipMap[it.timestamp] = false
            mirrorMap[it.timestamp] = false

            replaceMap[it.timestamp] = it.label
            pieceProperties[it.timestamp] = it.filters.value.clone()
        }
        CommonHelper.decodeString("", "")
        replaceMap.toString()
    }

    private fun initOther() {
        runInCoroutine {
            adjustRVHelper.adjustFlow.collectLatest {
                when (it) {
                    AdjustResult.Canceled -> {
                        if (viewBinding.viewPager.isVisible) {
                            photoEditor.undo(false)
                        } else {
                            photoEditor.undo(true)
                        }
                    }

                    AdjustResult.Completed -> {
                    }
                    AdjustResult.Default -> {
                        photoEditor.resetAll()
                        (viewBinding.collageView.currentPiece?.timestamp ?: -1).let { timestamp ->
                            lookupInitHelper.clearLookupBitmap(timestamp)
                        }
                    }
                }
            }
        }
        runInCoroutine {
            lookupInitHelper.lookupFlow.collectLatest {
                when (it) {
                    is LookupInitHelper.LookupEvent.LoadSuccess -> {
                        clearLookupImageCache()
                    }
                }
            }
        }
    }
}
