package gallery.photogallery.pictures.vault.album.activity.edit.collage

import analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.opengl.GLES10
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alexvasilkov.gestures.GestureFrameLayout
import com.selvovan.util.isVisible
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.VibratorUtils
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.lanbetec.photo.puzzle.Line
import com.lanbetec.photo.puzzle.PuzzlePiece
import com.lanbetec.photo.puzzle.PuzzleView
import com.google.android.material.bottomsheet.ViewPagerBottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import java.lang.ref.WeakReference
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import jp.co.cyberagent.android.gpuimage.GLTextureViewV2
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import app.base.ToastHelper

@ViewModelBinding(CollageViewModel::class)
class EditorCollageActivity : Hilt_EditorCollageActivity<EmptyPresenter, CollageViewModel, ActivityEditCollageBinding>() {
    private var behavior: ViewPagerBottomSheetBehavior<View>? = null

    private var currentSelectedPosition = 0

    private val lineWidth: Int

    val tabLayoutTitle: List<String>

    private fun initPuzzleView() {
        viewBinding.collageView.editBinding.puzzleView.setPuzzleLayout(viewModel.getPuzzleLayout())
        viewBinding.collageView.setOnLUTBitmapCallback(LutBitmapCallback())
        if (!PreferenceStore.getBoolean(StringLookup.decode("", ""), true)) {
            startLoading()
        } else {
            viewBinding.loadingLayout.setGone()
        }

        viewBinding.collageView.postDelayed({
            viewModel.reloadTemplate()
        }, 5 * 1000L)

        viewBinding.collageView.setOnPieceSelectedListener(object : PuzzleView.OnPieceSelectedListener {
            override fun onLineSelected(line: Line?, position: Int) {
            }

            override fun onPieceSelected(selectedPiece: PuzzlePiece?, position: Int, lastPiece: PuzzlePiece?) {
                if (selectedPiece == null) {
                    cancelEditState()
                    return
                }
                behavior?.let { collapse(it) }
                viewBinding.imageHelp.setVisibleOrGone(false)
                currentSelectedPosition = position
                if (viewBinding.layoutFooter.isVisible) {
                    updateFilter(selectedPiece)
                } else if (viewBinding.frameEffect.isVisible && hslHelper.isShowing()) {
                    updateAdjust(selectedPiece, lastPiece)
                } else if (viewBinding.layoutBottom.isVisible) {
                    updateAdjust(selectedPiece, lastPiece)
                } else if (!viewBinding.layoutPanel.isVisible) {
                    initPieceEventData()
                    showEditPanel()
                }

                this@EditorCollageActivity.onPieceSelected(selectedPiece, lastPiece)
            }
        })

        viewBinding.collageView.setPuzzleListener(object : PuzzleView.PuzzleListener {
            override fun onActionModeChanged(piece: PuzzlePiece, modeId: Int) {
                if (PuzzleView.ActionMode.SWAP.ordinal == modeId) {
                    VibratorUtils.vibrateDefault(VibratorUtils.instance, this@EditorCollageActivity, 6)
                }
            }

            override fun onPieceSwap() {
                viewBinding.collageView.filterPresenter.data = null
            }

            override fun onPieceSelectedInvalid() {
                VibratorUtils.vibrateDefault(VibratorUtils.instance, this@EditorCollageActivity, 6)
            }


            override fun onFinishAction(selectedPiece: PuzzlePiece?, actionModeId: Int) {
                if (actionModeId == PuzzleView.ActionMode.SWAP.ordinal) {
                    cancelEditState()
                    EventTracker.logEditCollage(StringLookup.decode("", ""))
                    val filterInfo = hslHelper.filterView.getRenderer().getFilterProperty()
                    if (filterInfo != null) {
                        if (selectedPiece != null) {
                            lifecycleScope.launch {
                                viewModel.onSwapPiece(viewBinding.collageView, selectedPiece, filterInfo)
                            }
                        }
                    }
                } else if (actionModeId == PuzzleView.ActionMode.DRAG.ordinal) {
                    //doNothing
                } else if (actionModeId == PuzzleView.ActionMode.ZOOM.ordinal) {
                    EventTracker.logEditCollage(StringLookup.decode("", ""))
                } else if (actionModeId == PuzzleView.ActionMode.MOVE.ordinal) {
                    EventTracker.logEditCollage(StringLookup.decode("", ""))
                }
                selectedPiece ?: return
                val pieceView = viewBinding.collageView.editBinding.puzzleView
                val presenter = viewBinding.collageView.filterPresenter
                if (actionModeId == PuzzleView.ActionMode.SWAP.ordinal) {
                    viewBinding.collageView.editBinding.gestureLayout.a.G.p = true
                    presenter.data = null
                }
            }
        })

        viewModel.tabIndex.observe(this) {
            if (it < 0) return@observe
            val direction = if (it == 1) Line.Direction.VERTICAL else Line.Direction.HORIZONTAL
            viewModel.updateLineDirection()
            viewBinding.collageView.setLineDirection(direction)
            updateZoomDrawable()
        }
        viewModel.puzzleLayoutLive.observe(this) {
            val layout = it!!
            with(viewBinding.collageView.editBinding) {
                gestureLayout.a.k()
                puzzleView.applyPuzzleLayout(layout, true, false)
            }
        }
        viewModel.layoutRatio.observe(this) { viewBinding.collageView.setLayoutTemplate(it!!) }
        viewModel.editResult.observe(this) { onSaveResult(it) }
    }
    
    private fun initTab() {
        viewBinding.pagerEditor.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabLayoutTitle.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        viewBinding.pagerEditor.setOffscreenPageLimit(3)
        viewBinding.pagerEditor.setSaveEnabled(false)
        viewBinding.pagerEditor.setUserInputEnabled(false)
        viewBinding.pagerEditor.c(object : ViewPager2.g_2() {
            override fun c(position: Int) {
                behavior?.let {
                    val coordAt = it.w(it.R?.get())
                    it.S = WeakReference(coordAt)
                }
                behavior?.let { collapse(it) }
                viewBinding.imageHelp.setVisibleOrGone(position == 1)
                behavior?.I = (position == 0)
                viewBinding.collageView.setAreaLineWidth(lineWidth)

                if (position == 1) {
                    EventTracker.logEditCollage(StringLookup.decode("", ""))
                    val curTabIndex = viewModel.tabIndex.value
                    EventTracker.logEditCollage(
                        if (curTabIndex == null || curTabIndex != 0) StringLookup.decode("", "") else StringLookup.decode("", "")
                    )
                    viewBinding.collageView.setCanLineMove(false)
                    viewBinding.collageView.setCanSwapArea(true)
                    val tabIndex = viewModel.tabIndex.value ?: 0
                    val direction = if (tabIndex == 1) Line.Direction.VERTICAL else Line.Direction.HORIZONTAL
                    viewModel.updateLineDirection()
                    viewBinding.collageView.setLineDirection(direction)

                    if (!viewBinding.collageView.isSwapReady()) {
                        viewBinding.imageHelp.setImageDrawable(CompatUtil.getDrawable(2131231618))
                    }
                } else {
                    viewBinding.collageView.setCanLineMove(true)
                    viewBinding.collageView.setCanSwapArea(false)
                    val layout = viewModel.getPuzzleLayout()
                    val curRatio = viewModel.layoutRatio.value ?: 0.75f
                    with(viewBinding.collageView) {
                        this.moveEnabled = false
                        this.zoomEnabled = false
                        with(this.editBinding) {
                            gestureLayout.setAutoOverMovBounds(true)
                            GestureFrameLayout.b(gestureLayout)
                            gestureLayout.setGravity(Gravity.CENTER)
                            puzzleView.setRatio(curRatio)
                            puzzleView.setUseNormalizeMatrix(false)
                            puzzleView.applyPuzzleLayout(layout, true, true)
                            puzzleView.setCanDrag(true)
                        }
                        resetEditor()
                    }
                }
            }
        })

        viewBinding.tabLayout.setSelectedTabIndicator(2131232137)
        viewBinding.tabLayout.a(TabColorListener())

        TabLayoutMediator(viewBinding.tabLayout, viewBinding.pagerEditor, true) { g, i -> // position of the tab
            g.setCustomView(getTabView().apply {
                findViewById<TextView>(R.id.title).apply {
                    text = tabLayoutTitle[i]
                    textSize = 14f
                    if (i == 1) {
                        setTextColor(CompatUtil.getColor(2131100734))
                    } else {
                        setTextColor(CompatUtil.getColor(2131100761))
                    }
                }
            })
        }.a()

        viewBinding.tabLayout.setTabRippleColor(null)
        viewBinding.tabLayout.setDisableClickPosition(-1)
        viewBinding.tabLayout.setTabMode(0)
        viewBinding.pagerEditor.let { current ->
            current.post { current.e(0, false) }
        }
    }

    private fun initTextureInfo() {
        viewBinding.glPreview.setRenderer(object : GLTextureViewV2.m_2 {
            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                val maxSize = IntArray(1)
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0)
                viewModel.maxTextureSize = maxSize[0]
                viewModel.reloadTemplate()
                viewBinding.rootLayout.post { viewBinding.glPreview.setGone() }
            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            }

            override fun onDrawFrame(gl: GL10?) {
            }
        })
    }

    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == -1) {
            if (SubscriptionManager.purchaseState.isPurchased.value) {
                savePuzzleToFile()
            }
        }
    }

    companion object Launcher {
        fun launch(context: Context, imagePath: List<String>, from: Int) {
            if (imagePath.any { BaseGlideUtil.failedGifLoads.containsKey(it) }) {
                ToastHelper.showWithDefaults(2131232041, 2131232474, CompatUtil.getString(2131887596))
                return
            }
            context.startActivity(Intent(context, EditorCollageActivity::class.java).apply {
                putStringArrayListExtra(StringLookup.decode("", ""), imagePath as ArrayList<String>)
                putExtra(EditorCollageActivity.comeFromKey, from)
            })
        }
    }
}
