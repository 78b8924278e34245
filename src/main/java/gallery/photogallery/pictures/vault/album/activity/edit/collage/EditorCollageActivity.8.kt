package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Size
import android.view.MotionEvent
import interstitial.InterstitialAdManager
import com.selvovan.util.isVisible
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.puzzle.MatrixHelper
import com.lanbetec.photo.puzzle.PuzzlePiece
import com.lanbetec.photo.puzzle.PuzzlePieceTile
import com.lanbetec.photo.puzzle.RatioPuzzleView
import com.lanbetec.photoeditor.PhotoEditor
import app.dispatch.CallbackAdapter2
import filter.PieceFilters
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.CollageLayoutEditBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisible
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import app.base.ToastHelper

@ViewModelBinding(CollageViewModel::class)
class EditorCollageActivity :
    Hilt_EditorCollageActivity<EmptyPresenter, CollageViewModel, ActivityEditCollageBinding>() {


    lateinit var photoEditor: PhotoEditor
    lateinit var photoEditorBuilder: PhotoEditor.Builder
    var hasChangedAdjust = false
    var hasChangedMirror = false
    var hasChangedFlip = false
    var hasChangedFilter = false
    var hasChangedReplace = false
    var hasChangedRotate = false
    private var lastReplaceDirectionPosition = 0
    val tabLayoutTitle: List<String>


    object Launcher {
        fun launch(context: Context, imagePath: List<String>, comeFrom: Int) {
            for (path in imagePath) {
                if (BaseGlideUtil.failedGifLoads.containsKey(path)) {
                    ToastHelper.showWithDefaults(
                        2131232041, 2131232474,
                        CompatUtil.getString2(2131887596)
                    )
                    return
                }
            }
            context.startActivity(
                Intent(context, EditorCollageActivity::class.java)
                    .putStringArrayListExtra(
                        CommonHelper.decodeString(
                            "",
                            ""
                        ), imagePath as ArrayList<String>
                    )
                    .putExtra(comeFromKey, comeFrom)
            )
        }
    }




    private fun updateAdjust(piece: PuzzlePiece?, lastPiece: PuzzlePiece?) {
        if (!isVisible((viewBinding.frameEffect)) || piece?.timestamp != lastPiece?.timestamp) {
            if (isVisible((viewBinding.frameEffect))) {
                hslHelper.resetHslState(
                    (lastPiece?.timestamp ?: -1).toLong(),
                    false,
                    2
                )
                if (lastPiece != null) {
                    val property: FilterProperty? = hslHelper.editor.renderer().currentFilterProperty()
                    if (property != null) {
                        viewBinding.collageView.applyFilterProperty(property, lastPiece.timestamp, false, 2)
                    }
                }
                panelAnimatorHelper.slideGroupInWithDefaults(
                    (viewBinding.toolbarLayout),
                    null,
                    { setVisible(viewBinding.containerMain) },
                    10
                )
            }
            adjustRVHelper.resetSelection(3)
            adjustRVHelper.notifyAdapterChanged()
            setGone(viewBinding.containerMain)
            if (piece != null) {
                if (photoEditor.isStepApplied(piece.timestamp)) {
                    adjustRVHelper.refreshWithProperty(
                        piece.filters.second, 4
                    )
                }
            }
        }
    }

    private fun updateFilter(piece: PuzzlePiece?) {
        if (piece != null && photoEditor.isStepApplied(piece.timestamp)) {
            lookupInitHelper.initLookup(
                piece.filters.second,
                piece.label
            )
        }
    }

    private fun updateZoomDrawable() {
        val drawable: Drawable =
            if ((viewBinding.collageView).isZoomed()) CompatUtil.getDrawableRes(
                2131231617
            ) else CompatUtil.getDrawableRes(2131231618)
        (viewBinding.imageHelp).setImageDrawable(drawable)
    }



    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isVisible(viewBinding.frameGrid)) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }


    fun isOddMultipleOf180(angle: Float): Boolean {
        val f2: Float = angle % 360
        val f3 = 180f
        return f2 % f3 == 0.0f && ((f2 / f3) % 2 != 0.0f)
    }

    override fun finish() {
        val adKey = CommonHelper.decodeString(
            "",
            ""
        )
        recreateNeedFinish = true
        InterstitialAdManager.requestAd(adKey, false, CallbackAdapter2(this, 24))
    }


    override fun getImmersionBarColor(): Int {
        return 2131100838
    }

    override fun initModelObserve() {
        viewModel.collageData.observe(this, ObserverFunctionWrapper(CollageValueAction(this, 2)))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 105) {
            var path = ""
            if (data != null) {
                path = data.getStringExtra(CommonHelper.decodeString("", "")) ?: ""
            }
            lastReplaceDirectionPosition = data?.getIntExtra(
                CommonHelper.decodeString(
                    "",
                    ""
                ), 0
            ) ?: 0
            var absolutePath = ""
            if (data != null) {
                absolutePath =
                    data.getStringExtra(CommonHelper.decodeString("", "")) ?: ""
            }

            if (!TextUtils.isEmpty(path)) {
                runInCoroutine {
                    val loadJob = viewModel.loadJob
                    if (loadJob == null) {
                        val currentPosition = (viewModel).replaceTarget.position
                        // No pending job: swap the path in the image list directly
                        val replacedPath: String
                        if (path.length > 0 && currentPosition >= 0) {
                            val imagePaths = viewModel.imagePaths
                            if (currentPosition < imagePaths.size) {
                                replacedPath = imagePaths[currentPosition]
                                imagePaths[currentPosition] = path
                            } else {
                                replacedPath = ""
                            }
                        } else {
                            replacedPath = ""
                        }
                        recordReplaceInfo(
                            path, replacedPath,
                            currentPosition,
                            0, absolutePath
                        )
                        return@runInCoroutine
                    }
                    loadJob.f()
                    val currentPiece = viewBinding.collageView.getCurrentPiece()
                    currentPiece ?: return@runInCoroutine

                    val bitmap: Bitmap? = viewModel.loadBitmap(
                        path,
                        Size(currentPiece.drawable.intrinsicWidth, currentPiece.drawable.intrinsicHeight)
                    )
                    val oldPath = currentPiece.label
                    if (bitmap != null) {
                        val collageView = viewBinding.collageView
                        val editBinding: CollageLayoutEditBinding = collageView.binding
                        val puzzleView: RatioPuzzleView = editBinding.puzzleView
                        val drawable = BitmapDrawable(puzzleView.resources, bitmap)
                        drawable.setAntiAlias(true)
                        drawable.setFilterBitmap(true)
                        val selectedPiece = puzzleView.selectedPiece
                        if (selectedPiece != null) {
                            selectedPiece.label = path
                            selectedPiece.replaceDrawable(drawable)
                            val pieceDrawable = selectedPiece.drawable
                            if (pieceDrawable != null) {
                                selectedPiece.tile = PuzzlePieceTile(pieceDrawable.bitmap, puzzleView, selectedPiece)
                            }
                            val matrixPiece = puzzleView.selectedPiece
                            matrixPiece.setMatrix(MatrixHelper.createMatrix(matrixPiece.area, matrixPiece.drawable))
                            // The new image starts without the filters and edits of the old one
                            val resetPiece = puzzleView.selectedPiece
                            resetPiece.filters = PieceFilters()
                            resetPiece.filterCache = null
                            (resetPiece.editRecord.items as ArrayList<*>).clear()
                            if (puzzleView.needRelayout) {
                                val indexOf = puzzleView.pieces.indexOf(puzzleView.selectedPiece)
                                puzzleView.layoutAdapter.updatePiece(indexOf, indexOf, drawable)
                                puzzleView.requestLayout()
                            } else {
                                puzzleView.invalidate()
                            }
                        }
                        collageView.isModified = collageView.originState.value() !=
                            editBinding.gestureView.getController().stateSource.current.value
                        val handlingPiece = editBinding.puzzleView.getHandlingPiece()
                        if (handlingPiece != null) {
                            collageView.pieceListener.onPieceSelected(handlingPiece)
                        }
                        clearLookupImageCache(oldPath)
                    }
                    recordReplaceInfo(
                        path,
                        oldPath,
                        currentPiece.mode,
                        currentPiece.timestamp,
                        absolutePath
                    )
                }

            }
        }

    }


}
