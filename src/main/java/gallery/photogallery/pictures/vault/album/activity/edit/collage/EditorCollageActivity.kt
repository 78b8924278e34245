/*
 * Runs the collage editing screen. It fills CollageViewModel with image paths from the launch
 * intent or saved state and builds a PhotoEditor on the collage view. When the GL surface reports
 * its maximum texture size, it asks the view model for bitmaps, which come back through the
 * resultBitmaps observer and become puzzle pieces. A two-tab pager switches between the collage
 * and stitch fragments. Selecting a piece opens an edit panel whose replace, mirror, flip and
 * rotate tools update maps keyed by piece timestamp; those maps and the hasChanged flags drive
 * analytics and decide whether back shows the exit dialog. onInitViews must run initEditor before
 * anything touches the lazy helpers, because they read the lateinit photoEditor.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import analytics.EventTracker
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.opengl.GLES10
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsLogger
import app.base.ToastHelper
import app.dispatch.CallbackAdapter2
import app.logging.Logger2
import gallery.photogallery.pictures.vault.album.activity.edit.GuideAdapterCallback
import com.alexvasilkov.gestures.GestureFrameLayout
import com.alexvasilkov.gestures.State
import com.alexvasilkov.gestures.j
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import display.DisplayUtil
import com.ga.editor.basecommon.baseUtil.VibratorUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.ActivityObserver
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.ViewPagerBottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lanbetec.photo.puzzle.Line
import com.lanbetec.photo.puzzle.PuzzleMatrixUtil
import com.lanbetec.photo.puzzle.PuzzleLayout
import com.lanbetec.photo.puzzle.PuzzlePiece
import com.lanbetec.photo.puzzle.PuzzlePieceTile
import com.lanbetec.photo.puzzle.PuzzleView
import com.lanbetec.photo.puzzle.RatioPuzzleView
import com.lanbetec.photoeditor.EditAction
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.adjust.AdjustManagerOptions
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.view.LutBitmapCallback
import com.selvovan.util.ViewUtils
import com.selvovan.util.isVisible
import app.transfer.TransferHelper
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.ClickRouter
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustRVHelper
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustResult
import gallery.photogallery.pictures.vault.album.activity.edit.commitAdjust
import gallery.photogallery.pictures.vault.album.activity.edit.refreshWithProperty
import gallery.photogallery.pictures.vault.album.activity.edit.ClickDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.edit.GuideViewHelper
import gallery.photogallery.pictures.vault.album.activity.edit.CollagePageChangeListener
import gallery.photogallery.pictures.vault.album.activity.edit.EditActionDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.EditorLayoutRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.LookupFilterState
import gallery.photogallery.pictures.vault.album.activity.edit.LookupInitHelper
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.HslHelper
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceBean
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.ReplaceLastBean
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringDecoder
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.importPic.EditorImportPictureActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionState
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditCollageBinding
import gallery.photogallery.pictures.vault.album.databinding.CollageLayoutEditBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorHslPanelBinding
import gallery.photogallery.pictures.vault.album.dialog.DeleteDialog
import gallery.photogallery.pictures.vault.album.helper.PlayerFactory
import gallery.photogallery.pictures.vault.album.utils.CollageException
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.utils.visible
import gallery.photogallery.pictures.vault.album.viewmodel.SubscriptionStatusViewModel
import adapter.GuidePagerAdapter
import interstitial.InterstitialAdManager
import java.lang.ref.WeakReference
import java.util.HashMap
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import jp.co.cyberagent.android.gpuimage.GLTextureView
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import puzzle.ZoomPuzzleLayout
import util.ListUtils

//方格编辑页
@ViewModelBinding(CollageViewModel::class)
class EditorCollageActivity :
    Hilt_EditorCollageActivity<EmptyPresenter, CollageViewModel, ActivityEditCollageBinding>() {

    /**
     * Static entry points. Java-side dispatchers hold only an activity reference, so the companion
     * turns each of their calls into a call on one of the activity's private members.
     */
    companion object Launcher {
        /** A tap on the edit panel's backdrop (PreviewClickListener 20) closes the panel. */
        @JvmStatic
        fun onEditPanelTap(activity: EditorCollageActivity, view: View) = activity.hideEditPanel(true)

        /**
         * The extra key that launch writes the comeFrom value under and initIntentData reads it
         * back from; both sides must use this one value.
         */
        private val comeFromKey = CommonHelper.decodeString("", "")

        /** Closes the screen once the exit ad is done with (see [finish]). */
        @JvmStatic
        fun finishEditing(activity: EditorCollageActivity) = activity.finishSuper()

        /**
         * Starts the editor unless any path is listed in BaseGlideUtil.failedGifLoads. In that
         * case it shows the corrupted-file toast once and returns without starting anything. The
         * list must really be an ArrayList at runtime, because it is cast to one for
         * putStringArrayListExtra.
         */
        fun launch(context: Context, imagePath: List<String>, comeFrom: Int) {
            imagePath.forEach {
                // The check runs before the Intent is built, so a single bad path in a list of
                // nine blocks the whole launch.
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

        /**
         * Java-facing alias. The parameter named comeFromKey is the comeFrom value itself, not the
         * extra key.
         */
        @JvmStatic
        fun start(context: Context, list: List<String>, comeFromKey: Int) =
            launch(context, list, comeFromKey)

        @JvmStatic
        fun isGuideLoaded(activity: EditorCollageActivity): Boolean {
            return activity.isLoadImgSuccess
        }

        @JvmStatic
        fun startLoadingFromGuide(activity: EditorCollageActivity): Any {
            return activity.startLoading()
        }

        /** The loaded piece bitmaps (the view model's result) go into the puzzle. */
        @JvmStatic
        fun onModelObserved(activity: EditorCollageActivity, bitmaps: List<*>): Any {
            // filterIsInstance drops any element that is not a Bitmap, so a mixed or
            // null-containing list only yields the real bitmaps to onImagesLoaded.
            return activity.onImagesLoaded(bitmaps.filterIsInstance<Bitmap>())
        }

        /* The click, value and panel callbacks the collage dispatchers (CollageClickAction, CollageIndexAction,
         * CollageViewAction, CollageValueAction, CollageEditorAction, CollageStateProvider, CollageSupplier) run. */
        @JvmStatic fun onEditPanelClickDelegate(a: EditorCollageActivity, v: View): Any = a.hideEditPanelLambda48(v)
        @JvmStatic fun onFilterPanelAction(a: EditorCollageActivity, v: View): Any = a.showFilterPanelLambda(v)
        /**
         * The names don't match the targets here: this bridge runs the save flow in onSaveClick,
         * and the next one runs the zoom toggle.
         */
        @JvmStatic fun onSetClickFilter(a: EditorCollageActivity, v: View): Any = a.onSaveClick(v)
        @JvmStatic fun onEditPanelOpen(a: EditorCollageActivity, v: View): Any = a.showEditPanelInitEditBitmap(v)
        @JvmStatic fun initEditPanelClick(a: EditorCollageActivity, v: View): Any = a.onHistoryHasPrev(v)
        @JvmStatic fun onSetClickSave(a: EditorCollageActivity, v: View): Any = a.onZoomClick(v)
        @JvmStatic fun onIndexSelected(a: EditorCollageActivity, index: Int): Any = a.viewBinding.pagerEditor.setCurrentItem(index)
        @JvmStatic fun onEditPanelTap2(a: EditorCollageActivity, v: View): Any = a.hideEditPanelLambda43(v)
        @JvmStatic fun onEditPanelAction(a: EditorCollageActivity, v: View): Any = a.hideFilterPanelLambda73(v)
        @JvmStatic fun onAdjustPanelAction(a: EditorCollageActivity, v: View): Any = a.showAdjustPanelLambda(v)
        @JvmStatic fun onSetClickRotate(a: EditorCollageActivity, v: View): Any = a.hideAdjustPanelLambda78(v)
        @JvmStatic fun onSetClickConfirm(a: EditorCollageActivity, v: View): Any = a.onAdjustConfirmClick(v)
        /**
         * Applies the chosen layout to the puzzle view, passing true for both flags; the
         * layoutLiveData observer calls applyPuzzleLayout with a false second flag instead.
         */
        @JvmStatic fun applyPuzzleLayoutAction(a: EditorCollageActivity, layout: PuzzleLayout): Any =
            a.viewBinding.collageView.editBinding.puzzleView.setPuzzleLayout(layout, true, true)
        @JvmStatic fun onEditPanelReset(a: EditorCollageActivity, v: View): Any = a.resetBitmapAndHistory()
        @JvmStatic fun onAdjustPanelClick(a: EditorCollageActivity, v: View): Any = a.hideAdjustPanelLambda(v)
        @JvmStatic fun onSetClickFromGuide(a: EditorCollageActivity, v: View): Any = a.onAdjustCancelClick(v)
        @JvmStatic fun onPuzzleDegreeChanged(a: EditorCollageActivity, degree: Float): Any =
            a.viewBinding.collageView.editBinding.puzzleView.setPieceRadian(degree)
        @JvmStatic fun onEditPanelSwipe(a: EditorCollageActivity, v: View): Any = a.hideEditPanel(true)
        @JvmStatic fun onFilterPanelClick(a: EditorCollageActivity, v: View): Any = a.hideFilterPanelLambda(v)
        @JvmStatic fun onSetClickCancel(a: EditorCollageActivity, v: View): Any = a.finishOrShowBackDialog()
        @JvmStatic fun onSaveResultAction(a: EditorCollageActivity, result: PhotoEditor.EditResult): Any = a.onSaveResult(result)
        @JvmStatic fun onSetClickBackAction(a: EditorCollageActivity): Any = a.finishOrShowBackDialog()
        /**
         * Back presses routed through this bridge restore the edit surface (coordinator fade-in,
         * edit panel, selection dismiss) rather than closing the screen.
         */
        @JvmStatic fun handleBackPressed(a: EditorCollageActivity): Any = a.onHideAdjustPanel(a)
        @JvmStatic fun showEditPanelAction(a: EditorCollageActivity): Any = a.showEditPanel()
        @JvmStatic fun provideFilterPanelBinding(a: EditorCollageActivity): Any = a.inflateFilterPanelBinding(a)
        @JvmStatic fun provideHslPanelBinding(a: EditorCollageActivity): Any = a.setupHslPanelBinding()
        @JvmStatic fun hideAdjustPanelStart(a: EditorCollageActivity): Any = a.onHideAdjustPanel(a)
        @JvmStatic fun showFilterPanelAction(a: EditorCollageActivity): Any = a.showFilterPanel()
        @JvmStatic fun backDialogOf(a: EditorCollageActivity): Any = a.createBackDialog(a)
        @JvmStatic fun provideHslHelper(a: EditorCollageActivity): Any = a.provideHslHelper()
        /** The editor pager starts on its first tab (PagerRunnable 0). */
        @JvmStatic fun initTabPager(pager: androidx.viewpager2.widget.ViewPager2) = pager.setCurrentItem(0, false)

        // The steps of the panel animations (start / end) and the lazy parts, for the activity's Java dispatchers.
        @JvmStatic fun showAdjustPanelAction(a: EditorCollageActivity): Any = with(a.viewBinding) {
            // Start step of the adjust-panel show: the panel is made visible, the edit panel is
            // closed and the bottom sheet starts fading out. showAdjustPanelDone then makes the
            // sheet invisible when the animation ends.
            adjustPanel.setVisible(); a.hideEditPanel(true); bottomSheetLayout.animate().alphaBy(-1f).setDuration(100).start()
        }
        @JvmStatic fun showAdjustPanelDone(a: EditorCollageActivity): Any = a.viewBinding.bottomSheetLayout.setInvisible()
        @JvmStatic fun hideAdjustPanelDone(a: EditorCollageActivity): Any = a.hideAdjustPanelBlock()
        @JvmStatic fun onShowFilterPanel(a: EditorCollageActivity): Any {
            a.hideEditPanel(true); a.viewBinding.bottomSheetLayout.animate().alphaBy(-1f).setDuration(100).start(); return Unit
        }
        @JvmStatic fun onHideFilterPanel(a: EditorCollageActivity): Any = with(a.viewBinding) {
            coordinatorLayout.setVisible(); coordinatorLayout.animate().alphaBy(1f).setDuration(200).start()
            a.showEditPanel(true); collageView.setSelectDismiss(true)
        }
        @JvmStatic fun hideFilterPanelDone(a: EditorCollageActivity): Any = a.viewBinding.layoutFooter.setGone()
        @JvmStatic fun updateAdjustAction(a: EditorCollageActivity): Any = a.viewBinding.containerMain.setVisible()
        @JvmStatic fun invokeSetClick(a: EditorCollageActivity): Any = a.setClick()
        @JvmStatic fun provideLookupInitHelper(a: EditorCollageActivity): Any = a.lookupInitHelper
        @JvmStatic fun provideAdjustRVHelper(a: EditorCollageActivity): Any = a.adjustRVHelper
        @JvmStatic fun provideFragments(a: EditorCollageActivity): Any = a.fragments
        @JvmStatic fun getAdjustPanelBinding2(a: EditorCollageActivity): Any = a.adjustPanelBinding
        @JvmStatic fun provideGuideViewHelper(a: EditorCollageActivity): Any = a.guideViewHelper
        @JvmStatic fun accessViewBinding(a: EditorCollageActivity): Any = a.viewBinding
    }

    /**
     * Assigned once in initBottomBehavior. It stays null before that, which is why the collapse
     * helper and other callers use safe calls.
     */
    private var behavior: ViewPagerBottomSheetBehavior<View>? = null
    /**
     * These change flags are read by finishOrShowBackDialog to decide between the exit dialog and
     * closing. sendEditSaveEvent clears several of them after logging.
     */
    private var hasChangedAdjust: Boolean = false
    var hasChangedFilter: Boolean = false
    private var hasChangedFlip: Boolean = false
    private var hasChangedMirror: Boolean = false
    private var hasChangedReplace: Boolean = false
    private var hasChangedRotate: Boolean = false
    /**
     * Set by ExitDialogListener.onConfirm before it dismisses, so the dismiss callback can tell a
     * confirmed exit from a plain dismiss and skip its own event.
     */
    var hasSendBackDialogOkEvent: Boolean = false
    private var isLoadImgSuccess: Boolean = false
    /**
     * The direction value returned by the picker on the last replace. It is stored in each
     * ReplaceBean and sent with ReplaceLastBean.
     */
    private var lastReplaceDirectionPosition: Int = 0

    var lastSelectedLookupFilterWrapper: LookupFilterState? = null
    lateinit var photoEditor: PhotoEditor
    lateinit var photoEditorBuilder: PhotoEditor.Builder
    private var toolbarContainerAnimator: Animator? = null
    /**
     * Per-piece transform tallies keyed by PuzzlePiece.timestamp. initPieceEventData zeroes them
     * when the edit panel opens; the rotate, mirror and flip actions update them.
     */
    private var degreeMap: HashMap<Int, Float?> = HashMap<Int, Float?>()
    private var flipMap: HashMap<Int, Boolean?> = HashMap<Int, Boolean?>()
    private var mirrorMap: HashMap<Int, Boolean?> = HashMap<Int, Boolean?>()
    /**
     * The label each piece had when the edit panel opened. sendEditSaveEvent compares it with the
     * piece's current label to detect a replaced image.
     */
    private var replaceMap: HashMap<Int, String?> = HashMap<Int, String?>()
    /**
     * Baseline filter property for each piece, taken in initPieceEventData. The adjust confirm
     * compares each piece's current property against it to set hasChangedAdjust.
     */
    var pieceProperties: HashMap<Int, FilterProperty> = HashMap<Int, FilterProperty>()

    /**
     * LazyThreadSafetyMode.NONE has no locking, so this and the other NONE lazies must only be
     * first touched on the main thread.
     */
    private val backDialog: DeleteDialog by lazy(LazyThreadSafetyMode.NONE) {
        createBackDialog(this)
    }

    /**
     * -1 means no piece has been selected yet; onPieceSelected stores the listener's position
     * here.
     */
    private var currentSelectedPosition = -1
    private val requestCodeForReplaceFile: Int = 100
    /**
     * 2 dp converted to pixels once. It is reapplied as the area line width on every tab change
     * and zoom toggle.
     */
    private val lineWidth: Int = DimensionUtil.dpToPx(2f)
    /**
     * Default origin code, replaced in initIntentData by the intent extra (with the same default).
     * It is passed to the result screen and the confirm bar.
     */
    private var comeFrom: Int = 15

    /** The confirm bar's slide-away animation while it runs. */
    private var confirmSwipeHelper: android.view.ViewPropertyAnimator? = null
    /**
     * Replacements keyed by the slot position they were made at, so replacing the same slot twice
     * keeps only the last. A non-empty map counts as a change and is posted by sendReplaceEvent.
     */
    private var replaceHashMap: HashMap<Int, ReplaceBean> =
        HashMap<Int, ReplaceBean>()
    /**
     * Two titles. Their count sets both the number of fragments createFragments builds and the
     * pager's item count.
     */
    private val tabLayoutTitle: List<String> = listOf(
        CompatUtil.getString2(2131886299),
        CompatUtil.getString2(2131887340)
    )
    /**
     * Built on first access by the pager adapter. The adapter returns these same instances instead
     * of creating new ones per position.
     */
    private val fragments: List<Fragment> by lazy {
        createFragments(this)
    }
    val panelAnimatorHelper: EditorPanelAnimator by lazy(LazyThreadSafetyMode.NONE) {
        EditorPanelAnimator()
    }
    private val filterPanelBinding: EditorFilterPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        inflateFilterPanelBinding(this)
    }
    /**
     * Construction reads photoEditor, so first access must come after initEditor; initOther
     * touches it through lookupFlow.
     */
    val lookupInitHelper: LookupInitHelper by lazy(LazyThreadSafetyMode.NONE) {
        LookupInitHelper(
            filterPanelBinding,
            viewBinding.gradientStart,
            viewBinding.frameLoading,
            viewBinding.imageSave,
            photoEditor
        )
    }

    private val adjustPanelBinding: EditorAdjustPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        inflateAdjustPanelBinding(this)
    }

    private val guideViewHelper: GuideViewHelper by lazy {
        createGuideViewHelper(this)
    }
    private val hslPanelBinding: EditorHslPanelBinding by lazy(LazyThreadSafetyMode.NONE) {
        setupHslPanelBinding()
    }

    /**
     * Built on first access from the HSL and adjust panel bindings and photoEditor.
     * adjustRVHelper's construction forces this one too.
     */
    val hslHelper: HslHelper by lazy(LazyThreadSafetyMode.NONE) {
        provideHslHelper()
    }

    /**
     * Depends on adjustPanelBinding, hslHelper and photoEditor. initOther's adjustFlow collection
     * is the first touch, after initEditor.
     */
    val adjustRVHelper: AdjustRVHelper by lazy(LazyThreadSafetyMode.NONE) {
        createAdjustRVHelper(this)
    }

    /**
     * Any local broadcast matching the filter registered in onCreate closes the screen. The close
     * goes through the overridden finish, so it takes the ad path.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            finish()
        }
    }
    private val subscriptionStatusViewModel: SubscriptionStatusViewModel by viewModels()

    /**
     * Runs when the selection is cleared or a swap ends. It closes the edit panel if it is open,
     * then shows the help icon only on the stitch tab while the editor is not ready.
     */
    private fun cancelEditState() {
        val editPanel: View = viewBinding.layoutPanel
        CommonHelper.decodeString("", "")
        if (editPanel.isVisible) {
            hideEditPanel(true)
        }
        val view = viewBinding.imageHelp
        CommonHelper.decodeString("", "")
        view.setVisibleOrGone(viewBinding.pagerEditor.currentItem == 1 && !photoEditor.isReady() || false)
    }

    private fun clearLookupImageCache() {
        clearLookupImageCache(viewBinding.collageView.getCurrentBitmapKey())
    }

    /**
     * Sets state 4, the same value initBottomBehavior starts the sheet in. The safe call makes it
     * a no-op before initBottomBehavior has assigned behavior.
     */
    private fun ViewPagerBottomSheetBehavior<*>?.collapse() {
        this?.state = 4
    }

    /**
     * Picks the sheet's peek height from the image count. Every count from 1 to 9 maps to a value
     * above 5 (for example 3 maps to 8, 7 to 13), so all of them take the tall sum. Only 0 or 10
     * and more images map to 2 and get the single short dimension.
     */
    private fun getBottomSheetHeight(): Float {
        val size: Int = viewModel!!.imagePaths.size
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
        // The tall height is a running sum: these four dimensions, then the same dimension added
        // twice, plus one more.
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

    /**
     * Builds the analytics suffix for the current tab. On the collage tab it is ratioName, an
     * underscore and the image count, so a ratio named "square" with 4 images gives "square_4". On
     * the stitch tab one of two strings is chosen by whether stitchOrientation is 1, followed by
     * an underscore and the count.
     */
    private fun getSaveTabGAString(): String {
        var str: String
        if (viewBinding.pagerEditor.currentItem == 0) {
            val viewModel = this.viewModel
            val sb = StringBuilder()
            sb.append(viewModel!!.ratioName)
            sb.append("_")
            sb.append(viewModel!!.imagePaths.size)
            str = sb.toString()
        } else {
            val value: Int? = viewModel!!.stitchOrientation.value
            str = if (value == null || 1 != value) {
                CommonHelper.decodeString("", "")
            } else {
                CommonHelper.decodeString("", "")
            }
            val sb2 = StringBuilder()
            sb2.append(str)
            sb2.append("_")
            sb2.append(viewModel!!.imagePaths.size)
            str = sb2.toString()
        }
        return str
    }

    /**
     * Inflated with a null parent, so the tab view has no layout params until TabLayout attaches
     * it as a custom view.
     */
    private fun getTabView(): View {
        val view: View = LayoutInflater.from(this).inflate(2131558659, null)
        CommonHelper.decodeString("", "")
        return view
    }

    /**
     * Crossfades the toolbar. The show step brings back the coordinator and edit panel; the end
     * step hides the toolbar and container through hideAdjustPanelBlock.
     */
    fun hideAdjustPanel() {
        panelAnimatorHelper.crossfadePanel(
            viewBinding.toolbarLayout,
            { onHideAdjustPanel(this) },
            { onHideAdjustPanelEnd(this) }
        )
    }

    private fun onHideAdjustPanelEnd(activity: EditorCollageActivity) = activity.hideAdjustPanelBlock()

    /**
     * Makes the coordinator visible, adds 1 to its alpha over 100 ms, reopens the edit panel as a
     * secondary panel so the toolbar is left alone, and dismisses the piece selection.
     */
    private fun onHideAdjustPanel(activity: EditorCollageActivity): Unit {
        val coordinator: CoordinatorLayout = activity.viewBinding.coordinatorLayout
        CommonHelper.decodeString("", "")
        coordinator.visible()
        activity.viewBinding.coordinatorLayout.animate().alphaBy(1.0f).setDuration(100).start()
        activity.showEditPanel(true)
        activity.viewBinding.collageView.setSelectDismiss(true)
    }

    /**
     * Calls the platform finish directly, bypassing the override that first requests an exit ad.
     */
    private fun finishSuper() {
        super.finish()
    }

    /**
     * Exit-confirmation dialog. The same string is passed as both content arguments.
     * ExitDialogListener handles confirm, cancel and dismiss.
     */
    private fun createBackDialog(activity: EditorCollageActivity): DeleteDialog {
        val dialog: DeleteDialog = DeleteDialog(activity)
        dialog.setTitleText(CompatUtil.getString2(2131886409))
        dialog.showContent(
            CompatUtil.getString2(2131886959),
            CompatUtil.getString2(2131886959)
        )
        dialog.listener = ExitDialogListener(dialog, activity)
        return dialog
    }

    /**
     * Index 0 gets a CollageFragment, index 1 a StitchFragment, and any later index a blank
     * Fragment. With the two titles exactly the first two are built.
     */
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

    /**
     * Captures the adjust panel binding, preview and undo/redo views, photoEditor and hslHelper.
     * Creating it also forces both of those lazies.
     */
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

    /**
     * The guide gets the activity's binding plus a state provider and a supplier, each tagged with
     * selector 2, which the guide calls back into.
     */
    private fun createGuideViewHelper(activity: EditorCollageActivity): GuideViewHelper {
        val binding: ActivityEditCollageBinding = activity.viewBinding
        CommonHelper.decodeString("", "")
        return GuideViewHelper(
            activity,
            binding,
            CollageStateProvider(activity, 2),
            CollageSupplier(activity, 2)
        )
    }

    /**
     * Uses invisible rather than gone, so both views keep their layout space while hidden.
     */
    private fun hideAdjustPanelBlock() {
        with(viewBinding) {
            toolbarLayout.setInvisible()
            containerMain.setInvisible()
        }
    }

    /**
     * The first flag also stops the puzzle view's current piece handling and touch tracking. The
     * second flag, when true, skips the save event and the fade-back of the tab content, for panel
     * switches that do not leave editing.
     */
    private fun hideEditPanel(
        cancelHandlingPieceWhenRealExitPanel: Boolean = false,
        secondaryPanel: Boolean = false
    ) {
        panelAnimatorHelper.crossfadePanel(
            viewBinding.layoutPanel,
            onHidden = {
                with(viewBinding) {
                    layoutPanel.setGone()
                    // All of the hidden-step work depends on the coordinator being visible. If
                    // another panel has hidden it, only the layout panel is hidden.
                    if (coordinatorLayout.isVisible()) {
                        if (cancelHandlingPieceWhenRealExitPanel) {
                            val editBinding = collageView.editBinding
                            editBinding.puzzleView.cancelHandlingPiece()
                            editBinding.puzzleView.cancelTouch()
                        }
                        if (!secondaryPanel) {
                            sendEditSaveEvent()
                            EventTracker.logEditCollage(CommonHelper.decodeString("", ""))
                            frameTabContent.setVisible()
                            // Cancels an earlier toolbar fade first. showEditPanel stores its fade
                            // in the same field, so the two never animate at once; each animator
                            // clears the field on end or cancel.
                            toolbarContainerAnimator?.cancel()
                            toolbarContainerAnimator = ObjectAnimator.ofFloat(
                                frameTabContent,
                                CommonHelper.decodeString("", ""),
                                frameTabContent.alpha,
                                1f
                            ).setDuration(100).apply {
                                doOnEnd {
                                    toolbarContainerAnimator = null
                                }
                                doOnCancel {
                                    toolbarContainerAnimator = null
                                }
                                start()
                            }
                        }
                        // After the panel closes, the help icon returns only on the stitch tab
                        // when the editor cache is not empty.
                        imageHelp.setVisibleOrGone(
                            pagerEditor.currentItem == 1 && !photoEditor.isCacheEmpty()
                        )
                    }
                }
            }
        )
    }

    /** The filter panel's cancel: drops the filter being tried and closes the panel. */
    private suspend fun onFilterCancel() {
        // cancelEdit discards the filter being previewed before the panel animates away, so the
        // collage is back to the committed state when the panel is gone.
        photoEditor.cancelEdit()
        hideFilterPanel()
    }

    /** The filter panel's confirm: keeps the filter and closes the panel. */
    private suspend fun onFilterConfirm() {
        // hasChangedFilter is set only on confirm, so trying filters and then cancelling does not
        // make back show the exit dialog.
        photoEditor.applyEdit()
        hasChangedFilter = true
        hideFilterPanel()
    }

    /**
     * The show step brings back the coordinator, reopens the edit panel as secondary and dismisses
     * the selection. The hidden step removes the footer from layout.
     */
    fun hideFilterPanel() {
        panelAnimatorHelper.crossfadePanel(
            viewBinding.layoutFooter,
            onShown = {
                with(viewBinding) {
                    coordinatorLayout.setVisible()
                    coordinatorLayout.animate().alphaBy(1f).setDuration(200).start()
                    showEditPanel(true)
                    collageView.setSelectDismiss(true)
                }
            },
            onHidden = {
                viewBinding.layoutFooter.setGone()
            }
        )
    }

    /**
     * The nulls and the 0 fill HslHelper slots this screen does not use. The frame effect and
     * gradient views are the ones updateAdjust and onBackPressed later check for visibility.
     */
    private fun provideHslHelper(): HslHelper {
        with(viewBinding) {
            return HslHelper(
                this@EditorCollageActivity,
                rootLayout,
                frameEffect,
                null,
                gradientEnd,
                containerMain,
                0,
                hslPanelBinding,
                adjustPanelBinding,
                photoEditor,
                panelAnimatorHelper,
                null,
                null
            )
        }
    }

    private fun setupHslPanelBinding(): EditorHslPanelBinding {
        return EditorHslPanelBinding.inflate(layoutInflater)
    }

    /**
     * Adds the adjust panel to its container and starts it hidden. The confirm button logs which
     * adjust options were used, clears lookup caches for changed pieces, commits the edit and
     * closes the panel, then works out hasChangedAdjust.
     */
    private fun initAdjustPanel() {
        with(viewBinding) {
            adjustPanel.addView(adjustPanelBinding.root)
            toolbarLayout.setGone()
            adjustPanelBinding.bottomPanel.panelBottom.setGone()
            adjustPanelBinding.bottomPanel.ivConfirm.setDebouncedClickListener {
                runInCoroutine {
                    // Only the first piece whose adjustState reports a change is checked for
                    // option usage; the break after the inner loop ends the piece scan.
                    for (piece in viewBinding.collageView.puzzleView.pieces) {
                        if (!piece.adjustState.isChanged()) {
                            continue
                        }
                        val helper = adjustRVHelper
                        for ((_, option) in helper.optionItems) {
                            val editor = helper.editor.realEditor()
                            val optionType = option.optionType
                            val history = editor.history
                            // Looks back through the recorded adjust steps for this option type
                            val used = try {
                                var matched = false
                                if (history.pieceKeys.isNotEmpty()) {
                                    for (pieceKey in history.pieceKeys) {
                                        // A key with no stored current index starts at 0, so only
                                        // its first step is checked.
                                        var stepIndex = history.currentIndices[pieceKey] ?: 0
                                        val steps = history.pieceSteps[pieceKey] ?: ArrayList()
                                        if (steps.isNotEmpty()) {
                                            while (-1 < stepIndex) {
                                                if (steps[stepIndex].optionType == optionType) {
                                                    matched = true
                                                    break
                                                }
                                                stepIndex--
                                            }
                                        }
                                        if (matched) {
                                            break
                                        }
                                    }
                                } else {
                                    var stepIndex = history.currentIndex
                                    while (-1 < stepIndex) {
                                        if (history.steps[stepIndex].optionType == optionType) {
                                            matched = true
                                            break
                                        }
                                        stepIndex--
                                    }
                                }
                                matched
                            } catch (e: Exception) {
                                false
                            }
                            if (used) {
                                EventTracker.logEvent("clgselect_adjust_save_" + option.eventSuffix)
                            }
                        }
                        break
                    }
                    // Caches for changed pieces are dropped before applyEdit, so later lookup
                    // previews are rebuilt from the committed images.
                    val changedList = viewBinding.collageView.getChangedList()
                    for (path in changedList) {
                        clearLookupImageCache(path)
                    }
                    photoEditor.applyEdit()
                    hideAdjustPanel()
                    // Each piece that is found overwrites the flag, and the loop stops at the
                    // first piece whose property differs from its baseline. Pieces that are no
                    // longer in the puzzle leave the previous value in place.
                    for ((pieceId, property) in pieceProperties) {
                        val piece = viewBinding.collageView.puzzleView.findPieceByHashCode(pieceId)
                        if (piece != null) {
                            val current = piece.adjustState.property as FilterProperty
                            hasChangedAdjust = current != property
                        }
                        if (hasChangedAdjust) {
                            break
                        }
                    }
                }
            }
            adjustPanelBinding.bottomPanel.ivCancel.setDebouncedClickListener {
                runInCoroutine {
                    photoEditor.cancelEdit()
                    hideAdjustPanel()
                }
            }
        }
    }

    /**
     * Binds the bottom sheet behavior of layoutBottom and throws if the view is not a
     * CoordinatorLayout child with a ViewPagerBottomSheetBehavior. It then sizes the collage
     * margin, the help icon margin and the panel height from the peek height.
     */
    private fun initBottomBehavior() {
        with(viewBinding) {
            val bottomParams = layoutBottom.layoutParams
            if (bottomParams !is CoordinatorLayout.LayoutParams) {
                throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            }
            val sheetBehavior = bottomParams.behavior
            if (sheetBehavior !is ViewPagerBottomSheetBehavior<*>) {
                throw IllegalArgumentException(
                    "The view is not associated with ViewPagerBottomSheetBehavior"
                )
            }
            this@EditorCollageActivity.behavior = sheetBehavior as ViewPagerBottomSheetBehavior<View>
            this@EditorCollageActivity.behavior?.isHideable = false
            // The sheet cannot be hidden and starts in state 4 with the image-count-based peek
            // height, so the collage margins below match what the sheet covers.
            this@EditorCollageActivity.behavior?.state = 4
            this@EditorCollageActivity.behavior?.peekHeight = getBottomSheetHeight().toInt()
            val lpPieceMain = collageView.layoutParams as ViewGroup.MarginLayoutParams
            lpPieceMain.setMargins(
                lpPieceMain.leftMargin,
                lpPieceMain.topMargin,
                lpPieceMain.rightMargin,
                this@EditorCollageActivity.behavior?.let {
                    // An automatic peek height has no fixed pixel value, so -1 is passed as the
                    // margin in that case.
                    if (it.peekHeight == BottomSheetBehavior.PEEK_HEIGHT_AUTO) {
                        -1
                    } else {
                        it.peekHeight
                    }
                } ?: resources.getDimension(2131165493).toInt()
            )
            collageView.layoutParams = lpPieceMain
            val lpPiece = imageHelp.layoutParams as ViewGroup.MarginLayoutParams
            lpPiece.setMargins(
                lpPiece.leftMargin,
                lpPiece.topMargin,
                lpPiece.rightMargin,
                this@EditorCollageActivity.behavior?.let {
                    if (it.peekHeight == BottomSheetBehavior.PEEK_HEIGHT_AUTO) {
                        -1
                    } else {
                        it.peekHeight
                    }
                }!! + resources.getDimension(2131165395).toInt()
            )
            imageHelp.layoutParams = lpPiece
            // The edit panel is exactly as tall as the collapsed sheet, so it covers the sheet
            // when it opens.
            layoutPanel.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                height = this@EditorCollageActivity.behavior?.let {
                    if (it.peekHeight == BottomSheetBehavior.PEEK_HEIGHT_AUTO) {
                        -1
                    } else {
                        it.peekHeight
                    }
                } ?: resources.getDimension(2131165493).toInt()
            }
        }
    }

    private fun initEditPanel() {
        with(viewBinding) {
            // Tapping the panel backdrop or the cover image closes the panel and cancels piece
            // handling.
            layoutPanel.setDebouncedClickListener {
                hideEditPanel(true)
            }
            layoutPanel.setGone()
            imageCover.setOnClickListener {
                hideEditPanel(true)
            }
            // The buttons' view names don't match their actions: this one opens the filter panel
            // and the next the adjust panel. Both wait in runInCoroutine until the activity is
            // resumed.
            layoutRatio.setDebouncedClickListener {
                runInCoroutine {
                    showFilterPanel()
                }
            }
            layoutTools.setDebouncedClickListener {
                runInCoroutine {
                    showAdjustPanel()
                }
            }
            // The four piece tools: replace, mirror, flip and rotate (the actions below)
            layoutBorder.setDebouncedClickListener {
                editPanelAction(it)
            }
            layoutSpacing.setDebouncedClickListener {
                mirrorAction(it)
            }
            layoutFlip.setDebouncedClickListener {
                // Flip and rotate reopen the edit panel as secondary before acting, so the toolbar
                // is left alone while the panel stays up.
                showEditPanel(false)
                flipAction(it)
            }
            layoutRotate.setDebouncedClickListener {
                showEditPanel(false)
                rotateAction(it)
            }
        }
    }

    // Opens the picture picker to replace the image of the selected piece
    private val editPanelAction: (View) -> Unit = {
        val currentPiece = viewBinding.collageView.getCurrentPiece()
        if (currentPiece != null) {
            // The current label is sent along with the constant extras. The result arrives in
            // onActivityResult under request code 105, which must match the code checked there.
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

    /**
     * Each tap rotates the selected piece by 90 degrees and adds 90 to its tally. Four taps reach
     * 360, which sendEditSaveEvent does not count as a rotation.
     */
    private val rotateAction: (View) -> Unit = {
        viewBinding.collageView.applyEditAction(EditAction.RotateAction(90f))
        AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        clearLookupImageCache()
        saveDegree()
    }

    /**
     * Mirror and flip toggle a boolean per piece, so two taps return the tally to false and the
     * piece counts as unchanged.
     */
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
        val pathList = viewModel!!.imagePaths
        val editBinding = collageView.editBinding
        val puzzleView = editBinding.puzzleView
        if (puzzleView.childCount > 0) {
            // Clears leftover child views so pieces built by an earlier load are not stacked with
            // the new ones.
            puzzleView.removeAllViews()
        }
        val pathCount = pathList.size
        for (index in imagesToLoad.indices) {
            var piece: PuzzlePiece? = null
            // When there are more bitmaps than paths, the extra pieces get an empty label.
            val path = if (index < pathCount) pathList[index] else null
            val bitmap = imagesToLoad[index]
            val drawable = BitmapDrawable(puzzleView.resources, bitmap)
            drawable.setAntiAlias(true)
            drawable.setFilterBitmap(true)
            val puzzlePieces = puzzleView.puzzlePieces
            val pieceCount = puzzlePieces.size
            // Once the layout's areas are full, the bitmap is only logged and piece stays null, so
            // it gets no index and is not shown.
            if (pieceCount >= puzzleView.puzzleLayout.areaCount()) {
                Log.e(
                    "PuzzleView",
                    "addPiece: can not add more. the current puzzle layout can contains " + puzzleView.puzzleLayout.areaCount() +
                        " puzzle piece."
                )
            } else {
                // Areas are filled in order by the current piece count, so bitmap i goes into area
                // i as long as every earlier one was added.
                val area = puzzleView.puzzleLayout.getArea(pieceCount)
                area.setPadding(puzzleView.piecePadding)
                piece = PuzzlePiece(drawable, area, puzzleView, Matrix())
                // Generates a matrix that fits the drawable into its area, replacing the identity
                // Matrix passed to the constructor.
                piece.setMatrix(PuzzleMatrixUtil.generateMatrix(area, drawable))
                piece.label = path ?: ""
                puzzlePieces.add(piece)
                puzzleView.areaPieceMap[area] = piece
                // Padding and radian are reapplied so the newly added piece takes on the view's
                // current settings.
                puzzleView.setPiecePadding(puzzleView.piecePadding)
                puzzleView.setPieceRadian(puzzleView.pieceRadian)
                puzzleView.invalidate()
            }
            if (piece != null) {
                piece.index = index
            }
        }
        puzzleView.postInvalidate()
        collageView.setHidden(false)
        stopLoading()
        val savedIndex = viewModel!!.restoreModel.restorePosition
        if (savedIndex > -1) {
            CommonHelper.decodeString("", "")
            viewBinding.collageView.setHandlingPiece(savedIndex)
        }
        val pieceIds = viewBinding.collageView.getPieceList().map { it.timestamp }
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

    /**
     * Adds the filter panel into frameGradient and starts the footer hidden. Cancel and confirm
     * both run in runInCoroutine, so they wait until the activity is resumed.
     */
    private fun initFilterPanel() {
        viewBinding.frameGradient.addView(filterPanelBinding.root)
        viewBinding.layoutFooter.setGone()
        filterPanelBinding.bottomPanel.panelBottom.setGone()
        filterPanelBinding.bottomPanel.ivCancel.setDebouncedClickListener {
            runInCoroutine { onFilterCancel() }
        }
        filterPanelBinding.bottomPanel.ivConfirm.setDebouncedClickListener {
            runInCoroutine { onFilterConfirm() }
        }
    }

    /**
     * Reads comeFrom and fills the view model's paths, layouts and image states. Paths saved
     * before recreation take priority over the intent's list.
     */
    private fun initIntentData(savedInstanceState: Bundle?) {
        comeFrom = intent.getIntExtra(comeFromKey, 15)
        val intent = intent
        viewModel!!.isModified = false
        val savedState = viewModel!!.restoreModel
        // Restore the selection and image paths after recreation
        if (savedInstanceState != null) {
            // Defaults are -1 for the position (no selection) and 0 for the editing timestamp when
            // the bundle lacks them.
            savedState.restorePosition = savedInstanceState.getInt(CommonHelper.decodeString("", ""), -1)
            savedState.restoreHash = savedInstanceState.getInt(CommonHelper.decodeString("", ""), 0)
            savedState.restoreList = savedInstanceState.getStringArrayList(CommonHelper.decodeString("", "")) ?: emptyList()
        }
        // ifEmpty falls back to the intent only when nothing was restored, so a restored list,
        // including one changed by replacements, wins over the launch paths.
        val paths = savedState.restoreList.ifEmpty {
            intent.getStringArrayListExtra(CollageViewModel.EXTRA_IMAGE_PATHS) ?: emptyList()
        }
        val imagePaths = viewModel!!.imagePaths
        // Clearing first keeps repeated calls on a surviving view model from doubling the list.
        imagePaths.clear()
        imagePaths.addAll(paths)
        // The layouts the collage tab lists for this many photos (CollageFragment); pageIndex picks one
        viewModel!!.layouts.addAll(app.dispatch.AppUtils.createPuzzleLayouts(imagePaths.size))
        // One image state per path, so the two lists line up by index.
        viewModel!!.imageStates.addAll(ListUtils.newList(imagePaths.size))
        viewModel!!.selectedIndex.value = 0
        AnalyticsLogger.logEditCollage("collage_show" + if (comeFrom == 18) CommonHelper.decodeString("", "") else CommonHelper.decodeString("", ""))
    }

    /**
     * Builds the editor on the collage view with the same path list the view model holds, and
     * keepOriginal set to true. Every lazy helper that reads photoEditor needs this to have run
     * first.
     */
    private fun initEditor() {
        photoEditorBuilder.editorView = viewBinding.collageView
        photoEditorBuilder.mFilePaths = viewModel!!.imagePaths
        photoEditorBuilder.keepOriginal = true
        photoEditor = photoEditorBuilder.build()
    }

    /**
     * Called when the edit panel opens on a newly selected piece. It zeroes the three transform
     * tallies for every current piece and records each label and a clone of its transient filter
     * as the baselines for later comparison.
     */
    private fun initPieceEventData() {
        val pieceList = viewBinding.collageView.getPieceList()
        degreeMap.clear()
        flipMap.clear()
        mirrorMap.clear()
        pieceList.forEach {
            degreeMap[it.timestamp] = 0f
            flipMap[it.timestamp] = false
            mirrorMap[it.timestamp] = false

            // replaceMap and pieceProperties are only overwritten, not cleared, so entries for
            // pieces that no longer exist remain.
            replaceMap[it.timestamp] = it.label
            pieceProperties[it.timestamp] = it.filters.transient.clone()
        }
        CommonHelper.decodeString("", "")
        replaceMap.toString()
    }

    /**
     * Starts two collectors on lifecycleScope. collectLatest cancels a running handler when a
     * newer value arrives.
     */
    private fun initOther() {
        runInCoroutine {
            adjustRVHelper.adjustFlow.collectLatest {
                when (it) {
                    // Canceled undoes the last step whether or not the pager is visible.
                    AdjustResult.Canceled -> {
                        if (viewBinding.pagerEditor.isVisible) {
                            photoEditor.undo()
                        } else {
                            photoEditor.undo()
                        }
                    }

                    AdjustResult.Completed -> {
                    }
                    // Default resets the editor and drops the lookup cache for the current piece's
                    // label. With no current piece the timestamp is -1, no piece matches, and
                    // return@let skips the cache step.
                    AdjustResult.Default -> {
                        photoEditor.reset()
                        (viewBinding.collageView.getCurrentPiece()?.timestamp ?: -1).let { timestamp ->
                            lookupInitHelper.removeCacheEntries(viewBinding.collageView.getPieceList().firstOrNull { it.timestamp == timestamp }?.label ?: return@let)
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

    /**
     * Applies the view model's current layout, registers the empty LUT callback, shows or hides
     * the loading overlay by a stored preference, and wires the selection and puzzle listeners
     * plus the view model observers.
     */
    private fun initPuzzleView() {
        viewBinding.collageView.editBinding.puzzleView.setPuzzleLayout(viewModel!!.currentLayout())
        viewBinding.collageView.setOnLUTBitmapCallback(EmptyLutBitmapCallback())
        if (!PreferenceStore.getBoolean(StringLookup.decode("", ""), true)) {
            startLoading()
        } else {
            viewBinding.frameLoading.setGone()
        }

        // loadImages is also posted to run five seconds later, besides the call from the GL
        // surface callback in initTextureInfo.
        viewBinding.collageView.postDelayed({
            viewModel!!.loadImages()
        }, 5 * 1000L)

        viewBinding.collageView.setOnPieceSelectedListener(object : PuzzleView.OnPieceSelectedListener {
            override fun onLineSelected(line: Line?, position: Int) {
            }

            // A null selection clears the edit state and stops there. Otherwise the first visible
            // panel decides the route: filter footer gives updateFilter, effect frame with HSL
            // showing or the bottom layout gives updateAdjust, and no open panel takes new
            // baselines and opens the edit panel. The collage view is told about the selection in
            // every non-null case.
            override fun onPieceSelected(selectedPiece: PuzzlePiece?, position: Int, lastPiece: PuzzlePiece?) {
                if (selectedPiece == null) {
                    cancelEditState()
                    return
                }
                behavior.collapse()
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
                // Entering swap mode vibrates, and so does an invalid selection, as touch
                // feedback.
                if (PuzzleView.ActionMode.SWAP.ordinal == modeId) {
                    VibratorUtils.vibrateDefault(this@EditorCollageActivity)
                }
            }

            override fun onPieceSwap() {
                viewBinding.collageView.filterPresenter.data = null
            }

            override fun onPieceSelectedInvalid() {
                VibratorUtils.vibrateDefault(this@EditorCollageActivity)
            }

            // After a swap, the edit state is cleared and the swap is logged. If the editor has a
            // current filter, the view model handles the swap for the moved piece in a coroutine.
            // Pan is then turned back on and the filter presenter's data cleared. Zoom and move
            // are only logged.
            override fun onFinishAction(selectedPiece: PuzzlePiece?, actionModeId: Int) {
                if (actionModeId == PuzzleView.ActionMode.SWAP.ordinal) {
                    cancelEditState()
                    EventTracker.logEditCollage(StringLookup.decode("", ""))
                    val filterInfo = hslHelper.editor.realEditor().getCurrentFilter()
                    if (filterInfo != null) {
                        if (selectedPiece != null) {
                            lifecycleScope.launch {
                                viewModel!!.onSwapPiece(viewBinding.collageView, selectedPiece, filterInfo)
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
                // Logging happens for a null piece too; only the post-swap view restore needs the
                // piece.
                selectedPiece ?: return
                val pieceView = viewBinding.collageView.editBinding.puzzleView
                val presenter = viewBinding.collageView.filterPresenter
                if (actionModeId == PuzzleView.ActionMode.SWAP.ordinal) {
                    viewBinding.collageView.editBinding.gestureLayout.controller.settings.isPanEnabled = true
                    presenter.data = null
                }
            }
        })

        viewModel!!.pageIndex.observe(this) {
            // A negative page index is ignored. Index 1 gives vertical lines and anything else
            // horizontal ones, then the zoom icon is refreshed.
            if (it < 0) return@observe
            val direction = if (it == 1) Line.Direction.VERTICAL else Line.Direction.HORIZONTAL
            viewModel!!.updateLineDirection()
            viewBinding.collageView.applyOrientation(direction)
            updateZoomDrawable()
        }
        viewModel!!.layoutLiveData.observe(this) {
            val layout = it!!
            with(viewBinding.collageView.editBinding) {
                // The gesture state is reset before the new layout is applied, so zoom or pan from
                // the old layout does not carry over.
                gestureLayout.controller.resetState()
                puzzleView.applyPuzzleLayout(layout, true, false)
            }
        }
        viewModel!!.previewScale.observe(this) { viewBinding.collageView.setLayoutTemplate(it!!) }
        viewModel!!.editResult.observe(this) { onSaveResult(it) }
    }

    private fun initTab() {
        // The adapter hands out the prebuilt fragments by position rather than creating new ones.
        viewBinding.pagerEditor.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabLayoutTitle.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        // The offscreen limit of 3 keeps both pages alive. State saving is off, and swiping is
        // disabled so only the tabs switch pages.
        viewBinding.pagerEditor.setOffscreenPageLimit(3)
        viewBinding.pagerEditor.setSaveEnabled(false)
        viewBinding.pagerEditor.setUserInputEnabled(false)
        viewBinding.pagerEditor.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The sheet is told to look up the new page's scrolling child, then collapsed.
                // Dragging is allowed only on the collage tab.
                behavior?.let {
                    it.invalidateScrollingChild()
                }
                behavior.collapse()
                viewBinding.imageHelp.setVisibleOrGone(position == 1)
                behavior?.isDraggable = (position == 0)
                viewBinding.collageView.setAreaLineWidth(lineWidth)

                // Stitch tab: lines are fixed and areas can be swapped. Line direction comes from
                // pageIndex, where a null value counts as 0 and gives horizontal. The help icon is
                // set when the swap view is not ready.
                if (position == 1) {
                    EventTracker.logEditCollage(StringLookup.decode("", ""))
                    val curTabIndex = viewModel!!.pageIndex.value
                    EventTracker.logEditCollage(
                        if (curTabIndex == null || curTabIndex != 0) StringLookup.decode("", "") else StringLookup.decode("", "")
                    )
                    viewBinding.collageView.setCanLineMove(false)
                    viewBinding.collageView.setCanSwapArea(true)
                    val tabIndex = viewModel!!.pageIndex.value ?: 0
                    val direction = if (tabIndex == 1) Line.Direction.VERTICAL else Line.Direction.HORIZONTAL
                    viewModel!!.updateLineDirection()
                    viewBinding.collageView.applyOrientation(direction)

                    if (!viewBinding.collageView.isSwapReady()) {
                        viewBinding.imageHelp.setImageDrawable(CompatUtil.getDrawable(2131231618))
                    }
                } else {
                    // Collage tab: lines can move and swapping is off. Move and zoom are turned
                    // off, the view is recentered, and the current layout is reapplied at the
                    // preview ratio, with 0.75 when none is set. The edit panel is then reset.
                    viewBinding.collageView.setCanLineMove(true)
                    viewBinding.collageView.setCanSwapArea(false)
                    val layout = viewModel!!.currentLayout()
                    val curRatio = viewModel!!.previewScale.value ?: 0.75f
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
                        resetEditPanel()
                    }
                }
            }
        })

        viewBinding.tabLayout.setSelectedTabIndicator(2131232137)
        viewBinding.tabLayout.addOnTabSelectedListener(TabColorListener())

        // Each tab gets a custom view with its title at 14 sp. Tab 1 starts in the unselected
        // color and tab 0 in the selected one, matching what TabColorListener sets later.
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.pagerEditor, true) { g, i -> // position of the tab
            g.setCustomView(getTabView().apply {
                findViewById<TextView>(R.id.cutout_tab_text_view).apply {
                    text = tabLayoutTitle[i]
                    textSize = 14f
                    if (i == 1) {
                        setTextColor(CompatUtil.getColor(2131100734))
                    } else {
                        setTextColor(CompatUtil.getColor(2131100761))
                    }
                }
            })
        }.attach()

        viewBinding.tabLayout.setTabRippleColor(null)
        viewBinding.tabLayout.disableClickPosition = -1
        viewBinding.tabLayout.setTabMode(0)
        // Posting the move to the first tab lets it run after the mediator attaches; passing false
        // skips the scroll animation.
        viewBinding.pagerEditor.let { current ->
            current.post { current.setCurrentItem(0, false) }
        }
    }

    /**
     * The maximum texture size can only be read while a GL context is current, so it is queried
     * inside the renderer's surface callback and stored before loadImages runs.
     */
    private fun initTextureInfo() {
        viewBinding.glPreview.setRenderer(object : GLTextureView.Renderer {
            override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
                val maxSize = IntArray(1)
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0)
                viewModel!!.customMaxSize = maxSize[0]
                viewModel!!.loadImages()
                // The callback does not run on the main thread, so hiding the preview view is
                // posted to the root view.
                viewBinding.rootView.post { viewBinding.glPreview.setGone() }
            }

            override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
            }

            override fun onDrawFrame(gl: GL10?) {
            }
        })
    }

    /**
     * Receives the subscription screen's result when onSaveClick sent the user there for locked
     * filters.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    fun handleActivityResult(result: androidx.activity.result.ActivityResult?) {
        // Saves only when the result is OK and the purchase state now reports purchased; otherwise
        // the user stays in the editor.
        if (result?.resultCode == Activity.RESULT_OK) {
            if (SubscriptionManager.purchaseState.isPurchased.value) {
                savePuzzleToFile()
            }
        }
    }

    /**
     * Posts every recorded replacement together with the last direction position. Nothing is
     * posted when no replacement was made.
     */
    private fun sendReplaceEvent() {
        if (replaceHashMap.isNotEmpty()) {
            val replaceBeanLast = ReplaceLastBean(replaceHashMap, lastReplaceDirectionPosition)
            LiveEventBus.get()
                .with<Any?>(CommonHelper.decodeString("", ""))
                .post(replaceBeanLast)
        }
    }

    /**
     * Posts the replace event first. Any recorded replacement or set change flag opens the exit
     * dialog. Otherwise super.finish closes the screen directly, without the ad request in the
     * overridden finish.
     */
    private fun finishOrShowBackDialog() {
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

    private fun setClick() {
        // The close icon shows the exit dialog whatever the change flags say, after posting
        // replacements.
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
        // The title, help icon and HSL confirm and cancel buttons hand off to dispatcher classes;
        // the number picks which activity callback each one runs.
        viewBinding.textTitle.setDebouncedClickListener { CollageClickAction(this, 2)(it) }
        viewBinding.imageHelp.setDebouncedClickListener { CollageIndexAction(this, 1)(it) }

        hslPanelBinding.bottomPanel.ivConfirm.setDebouncedClickListener { CollageViewAction(this, 4)(it) }
        hslPanelBinding.bottomPanel.ivCancel.setDebouncedClickListener { CollageValueAction(this, 3)(it) }
    }

    private fun hideAllPanel(
        onAnimationStart: () -> Unit,
        onAnimationEnd: () -> Unit
    ) {
        // The start step runs at once, before the panels animate out. The end step runs when the
        // animation finishes.
        onAnimationStart.invoke()
        panelAnimatorHelper.hideAllPanel(
            editPanel = viewBinding.editPanel.mainPanel,
            filterPanel = viewBinding.filterPanel,
            adjustPanel = viewBinding.hslPanel.mainPanel,
            panelContainer = viewBinding.layoutPanel,
            onAnimationFinish = onAnimationEnd
        )
    }

    /** Fades the view from [from] to [to] alpha. */
    private fun View.setAlpha(from: Float, to: Float, duration: Long) {
        alpha = from
        animate().alpha(to).setDuration(duration).start()
    }

    /**
     * Shows the loading overlay with a 300 ms fade-in and sets window flag 16 in both value and
     * mask. stopLoading clears FLAG_NOT_TOUCHABLE, the platform flag with that value, so the
     * window ignores touches between the two calls.
     */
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
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Drops the block when lifecycleScope is no longer active. Otherwise launchWhenResumed holds
     * the block until the activity is resumed, so a click handled while paused runs after resume.
     */
    private fun runInCoroutine(block: suspend () -> Unit) {
        if (!lifecycleScope.isActive) {
            return
        }
        lifecycleScope.launchWhenResumed { block() }
    }

    /**
     * Adds 90 to the selected piece's tally, treating a missing entry as 0: 0 becomes 90, then
     * 180. With no current piece nothing changes.
     */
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

    /**
     * The bean is stored under the slot's old position. The transform tallies for the given key
     * are reset because the new image starts without rotation, mirror or flip.
     */
    private fun recordReplaceInfo(path: String, replacePath: String, oldPosition: Int, key: Int, parentPath: String) {
        val replaceBean = ReplaceBean(oldPosition, path, lastReplaceDirectionPosition, replacePath, parentPath)
        replaceBean.toString()
        replaceHashMap[oldPosition] = replaceBean
        degreeMap[key] = 0.0f
        flipMap[key] = false
        mirrorMap[key] = false
    }

    /**
     * Turns the tallies into change flags and logs them. Any label that differs from its baseline
     * marks a replacement. Each set flag is logged once and then cleared, so a later
     * finishOrShowBackDialog sees it false unless it is set again.
     */
    private fun sendEditSaveEvent() {

        replaceMap.toString()
        replaceMap.forEach { (n, srcLabel) ->
            val destLabel = viewBinding.collageView.puzzleView.findPieceByHashCode(n)?.label
            if (!TextUtils.equals(srcLabel, destLabel)) {
                hasChangedReplace = true
            }
        }

        degreeMap.forEach { (key, _) ->
            viewBinding.collageView.puzzleView.findPieceByHashCode(key)?.let {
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
        hasChangedFlip = flipMap.filterValues { it == true }.isNotEmpty()
        hasChangedMirror = mirrorMap.filterValues { it == true }.isNotEmpty()

        // Rotation counts only for a non-null, non-zero tally that is not a multiple of 360: 360
        // or 720 give no change, 270 does.
        hasChangedRotate = degreeMap.filterValues {
            it != null && it != 0.0f && it % 360.0f != 0.0f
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

    /**
     * Closes all panels, deselects the button and records a history snapshot when the animation
     * ends.
     */
    private fun hideEditPanelLambda48(view: View) {
        hideAllPanel({
            if (view is ImageView) {
                view.isSelected = false
            }
        }, { cloneHistoryAndSave() })
    }

    /**
     * Before closing, the selection is reapplied, the three tallies are replaced with new empty
     * maps and any recorded replacements are applied to the collage view; the puzzle view is then
     * redrawn and relaid.
     */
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
            with(viewBinding.collageView.editBinding.puzzleView) {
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
            // When the edit panel is still visible, the editor's preview is refreshed from the
            // collage so it shows the state after closing.
            if (viewBinding.editPanel.mainPanel.visibility == View.VISIBLE) {
                photoEditor.realEditor().previewBitmap = viewBinding.collageView.createBitmap()
            }
        }, { cloneHistoryAndSave() })
    }

    private fun hideFilterPanelLambda73(view: View) {
        hideAllPanel({
            filterPanelBinding.lookUpLook.initLookup()
            view.isSelected = false
            if (viewBinding.hslPanel.mainPanel.visibility == View.VISIBLE) {
                photoEditor.realEditor().previewBitmap = viewBinding.collageView.createBitmap()
            }
        }, { cloneHistoryAndSave() })
    }

    private fun hideAdjustPanelLambda(view: View) {
        hideAllPanel({
            // The HSL panel gets a callback that deselects the button again when its reset
            // finishes.
            hslPanelBinding.initView({ view.isSelected = false })
            view.isSelected = false
            if (viewBinding.filterPanel.visibility == View.VISIBLE) {
                photoEditor.realEditor().previewBitmap = viewBinding.collageView.createBitmap()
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

    /**
     * Reapplies the selection, empties the three tallies, redraws and relays the puzzle view, then
     * records a snapshot without any panel animation.
     */
    private fun resetBitmapAndHistory() {
        if (viewBinding.collageView.getPieceList().any { it.isSelected }) {
            viewBinding.collageView.setSelected(
                viewBinding.collageView.getPieceList()
                    .find { it.isSelected })
        }
        mirrorMap = HashMap()
        flipMap = HashMap()
        degreeMap = HashMap()
        with(viewBinding.collageView.editBinding.puzzleView) {
            postInvalidate()
            requestLayout()
        }
        cloneHistoryAndSave()
    }

    /**
     * Opens the edit panel and gives the editor a 720-pixel-wide preview with the view's aspect
     * ratio. Example: a 1080 x 1440 view gives a scale of 0.667 and a 720 x 960 bitmap. It needs a
     * laid-out view with non-zero width.
     */
    private fun showEditPanelInitEditBitmap(view: View) {
        panelAnimatorHelper.showPanel(
            panel = viewBinding.editPanel.mainPanel,
            panelContainer = viewBinding.layoutPanel,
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
            photoEditor.realEditor().previewBitmap = bitmap
        }
    }

    private fun showFilterPanelLambda(view: View) {
        panelAnimatorHelper.showPanel(
            panel = viewBinding.filterPanel,
            panelContainer = viewBinding.layoutPanel,
            animationStyle = PanelAnimationStyle.BOTTOM_UP,
            addBackgroundLayer = false
        )
        (view as? ImageView)?.isSelected = true

        // The filter list is seeded from a full-size export of the collage, unlike the 720-wide
        // preview built for the edit panel.
        lookupInitHelper.updateFilterLookupInit(exportBitmap = viewBinding.collageView.createBitmap())
    }

    private fun showAdjustPanelLambda(view: View) {
        panelAnimatorHelper.showPanel(
            panel = viewBinding.hslPanel.mainPanel,
            panelContainer = viewBinding.layoutPanel,
            animationStyle = PanelAnimationStyle.BOTTOM_UP_NOBACKGROUND,
            addBackgroundLayer = false
        )
        (view as? ImageView)?.isSelected = true

        lookupInitHelper.updateAdjustLookupInit(exportBitmap = viewBinding.collageView.createBitmap())
    }

    private fun showConfirmMessageLambda() {
        // Shown only when the collage does not have exactly one piece. The bar is 20 dp narrower
        // than the screen.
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
                            // The cut action needs at least one selected piece; it uses the first.
                            // A matching saved piece state, if any, is stored for restore before
                            // opening the cut screen. If the piece has no path, the screen is not
                            // opened and the bar stays visible.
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
            // Passing false makes the button run the cut action rather than the reedit action.
            initListener(confirmLogic, false)
        }
    }

    /** Wires the confirm bar: its button runs the logic's action; a tap on the bar slides it away. */
    private fun initListener(logic: ConfirmMessageBehaviourLogic, reedit: Boolean) {
        viewBinding.textGo.setOnClickListener { if (reedit) logic.reeditAction() else logic.cutAction() }
        viewBinding.frameConfirm.setOnClickListener {
            val bar = viewBinding.frameConfirm
            // Slides the bar right by its own width, then removes it and resets the translation so
            // the next show starts in place.
            confirmSwipeHelper = bar.animate().translationX(bar.width.toFloat()).setDuration(200).withEndAction {
                bar.setGone()
                bar.translationX = 0f
                confirmSwipeHelper = null
            }
        }
    }

    /**
     * Sets the text for the one-piece or several-piece case and the OK label. It then cancels any
     * running slide and removes the bar without animation.
     */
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

    /**
     * isEditingHistory guards against overlapping snapshots. A second call while one is running
     * clears the flag and returns without recording, unless force is set. The snapshot action
     * keeps at most 10 entries and clears the flag when it completes.
     */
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
        // Goes through runInCoroutine, so a snapshot requested while paused is recorded after
        // resume.
        runInCoroutine(HistoryRecordClickAction(onDispatchComplete, historyItemView, historyMaxCount, this, p))
    }

    private fun onPieceSelected(piece: PuzzlePiece, lastPiece: PuzzlePiece?) {
        viewBinding.collageView.onPieceSelected(piece, lastPiece)
    }

    private fun onSaveResult(result: PhotoEditor.EditResult) {
        // Only a success whose file exists opens the result screen. The bitmap is handed over
        // through a static field on that activity rather than the intent.
        if (result is PhotoEditor.EditResult.Success && result.file.exists()) {
            EditorCollageResultActivity.previewBitmap = result.bitmap
            EditorCollageResultActivity.start(this, result.filePath, comeFrom)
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

        // stopLoading and the analytics call run for both outcomes, and reading saveGAString
        // updates the change flags as a side effect.
        stopLoading()
        AnalyticsLogger.logEditCollage("collage_save_success" + saveGAString)
    }

    /**
     * Shows the save-error toast and lifts the loading overlay and touch block started in
     * savePuzzleToFile.
     */
    fun recoverFromSaveFailure() {
        onSaveError()
        stopLoading()
    }

    private fun onSaveError() {
        // No toast is shown when the string is empty, and any exception the toast throws is
        // swallowed.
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

    /**
     * Preloads the bitmap of each piece that still has a uri. When it is ready, the uri is cleared
     * so it won't load again and the bitmap is set on the piece. getOrNull keeps a shrunken piece
     * list from throwing, and returning false leaves Glide's own handling unchanged.
     */
    private fun preparePuzzleImage() {
        viewBinding.collageView.getPieceList().forEachIndexed { index, puzzlePiece ->
            puzzlePiece.uri?.let {
                Glide.with(this).asBitmap().load(it).listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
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

    /**
     * Blocks touches and hands the pieces, layout and a stitch-tab flag to the view model; the
     * outcome arrives through the editResult observer.
     */
    private fun savePuzzleToFile() {
        startLoading()
        viewModel!!.savePuzzleToFile(
            viewBinding.collageView.getPieceList(),
            viewBinding.collageView.getPuzzleLayout(),
            viewBinding.pagerEditor.currentItem == 1
        )
    }

    /**
     * Logs a save event for each piece's filter, skipping empty joined names. Users who are not
     * VIP, with subscriptions enabled, are sent to the subscription screen when any piece uses one
     * of five premium filter names, and the save waits for that result.
     */
    private fun onSaveClick(view: View) {
        EventTracker.logEvent(CommonHelper.decodeString("", ""))
        val filterNames = viewBinding.collageView.getPieceList().map { piece ->
            val name: String = piece.filters.persist.name.orEmpty()
            name
        }
        for (name in filterNames) {
            val eventName = EventTracker.joinEventName(name, viewModel!!.filterEventTag(name))
            if (eventName.isEmpty()) {
                continue
            }
            EventTracker.logEvent("collage_save_filter$eventName")
        }
        if (!SubscriptionState.isVip.state.value && ProductSubScribeManager.isSubscriptionEnabled(this)) {
            val premiumPiece = viewBinding.collageView.getPieceList().firstOrNull { piece ->
                val name: String = piece.filters.persist.name.orEmpty()
                name == CommonHelper.decodeString("", "")
                        || name == CommonHelper.decodeString("", "")
                        || name == CommonHelper.decodeString("", "")
                        || name == CommonHelper.decodeString("", "")
                        || name == CommonHelper.decodeString("", "")
            }
            if (premiumPiece != null) {
                val premiumNames = viewBinding.collageView.getPieceList().filter { piece ->
                    val name: String = piece.filters.persist.name.orEmpty()
                    name == CommonHelper.decodeString("", "")
                            || name == CommonHelper.decodeString("", "")
                            || name == CommonHelper.decodeString("", "")
                            || name == CommonHelper.decodeString("", "")
                            || name == CommonHelper.decodeString("", "")
                }.map { it.filters.persist.name.orEmpty() }
                // Every piece using a premium name is listed, duplicates included, so the
                // subscription screen receives one name per piece.
                val lockedFilters = premiumNames.toCollection(ArrayList())
                SubscriptionActivity.launch(
                    this,
                    launcher,
                    CommonHelper.decodeString("", ""),
                    lockedFilters
                )
                return
            }
        }
        savePuzzleToFile()
    }

    /**
     * Collapses the sheet and toggles isZoomed. For a ZoomPuzzleLayout the gesture view animates
     * to the new zoom, pivoting on x when zoomAxis is 1 and on y otherwise. The icon and event
     * then follow the new state.
     */
    private fun onZoomClick(view: View) {
        behavior.collapse()
        viewBinding.collageView.setAreaLineWidth(lineWidth)
        val collageLayout = viewBinding.collageView
        collageLayout.isZoomed = !collageLayout.isZoomed
        val editBinding = collageLayout.editBinding
        if (editBinding.puzzleView.puzzleLayout is ZoomPuzzleLayout) {
            val pivotX = if (collageLayout.zoomAxis == 1) collageLayout.pivotX else 0f
            val pivotY = if (collageLayout.zoomAxis != 1) collageLayout.pivotY else 0f
            val controller = editBinding.gestureLayout.controller
            val zoomed = collageLayout.isZoomed
            val stateController = controller.stateController
            val state = controller.state
            // Update the zoom flag, then animate the gesture view to the resulting zoom level
            stateController.j = if (zoomed) stateController.j or 2 else stateController.j and 2.inv()
            stateController.d.a(state)
            val zoom = stateController.c()
            val newState = State()
            newState.set(state)
            newState.j(zoom, pivotX, pivotY)
            controller.c(newState, true)
        }
        updateZoomDrawable()
        if (viewBinding.collageView.isZoomIn()) {
            EventTracker.logEvent(CommonHelper.decodeString("", ""))
        } else {
            EventTracker.logEvent(CommonHelper.decodeString("", ""))
        }
    }

    /**
     * Resets the adjust selection and HSL values, refreshes the list and slides the adjust panel
     * back in, showing the bottom menu when done.
     */
    private fun onAdjustCancelClick(view: View) {
        EventTracker.logAction(CommonHelper.decodeString("", ""))
        adjustRVHelper.resetSelection()
        hslHelper.reset()
        adjustRVHelper.refresh()
        viewBinding.adjustPanel.alpha = 0f
        panelAnimatorHelper.slideGroupInWithDefaults(viewBinding.adjustPanel, onEnd = {
            viewBinding.bottomMenu.setVisible()
        })
    }

    private fun onAdjustConfirmClick(view: View) {
        // HSL values and adjust values are committed before the selection is reset and the list
        // refreshed.
        hslHelper.commit()
        adjustRVHelper.commitAdjust()
        adjustRVHelper.resetSelection()
        adjustRVHelper.refresh()
        runInCoroutine { }
        viewBinding.adjustPanel.alpha = 0f
        panelAnimatorHelper.slideGroupInWithDefaults(viewBinding.adjustPanel, onEnd = {
            viewBinding.bottomMenu.setVisible()
        })
    }

    /**
     * Fades the adjust panel in from alpha 0. At the start it closes the edit panel and fades the
     * sheet; at the end the sheet becomes invisible.
     */
    fun showAdjustPanel() {
        viewBinding.adjustPanel.alpha = 0f
        panelAnimatorHelper.slideGroupInWithDefaults(viewBinding.adjustPanel, {
            viewBinding.adjustPanel.setVisible()
            hideEditPanel(true)
            viewBinding.bottomSheetLayout.animate().alphaBy(-1f).setDuration(100).start()
        }, {
            viewBinding.bottomSheetLayout.setInvisible()
        })
    }

    /**
     * Slides the edit panel in. Unless it is a secondary panel, a visible toolbar fades out over
     * 200 ms and is removed. The animator is kept in toolbarContainerAnimator so hideEditPanel can
     * cancel it.
     */
    private fun showEditPanel(secondaryPanel: Boolean = false) {
        viewBinding.editPanel.mainPanel.alpha = 0f
        EventTracker.logEvent(CommonHelper.decodeString("", ""))
        panelAnimatorHelper.slideGroupInWithDefaults(viewBinding.editPanel.mainPanel, {
            if (ViewUtils.isViewVisible(viewBinding.toolbarLayout) && !secondaryPanel) {
                toolbarContainerAnimator?.cancel()
                val animator = ObjectAnimator.ofFloat(
                    viewBinding.toolbarLayout,
                    CommonHelper.decodeString("", ""),
                    viewBinding.toolbarLayout.alpha,
                    0f
                ).setDuration(200)
                animator.doOnEnd { viewBinding.toolbarLayout.setGone() }
                animator.doOnEnd { toolbarContainerAnimator = null }
                animator.start()
                toolbarContainerAnimator = animator
            }
        }, {
            viewBinding.editPanel.mainPanel.setVisible()
        })
    }

    fun showFilterPanel() {
        viewBinding.filterPanel.alpha = 0f
        // Unlike the adjust panel, this slide lasts 500 ms and the sheet ends gone rather than
        // invisible.
        panelAnimatorHelper.slideGroupIn(viewBinding.filterPanel, {
            hideEditPanel(true)
            viewBinding.bottomSheetLayout.animate().alphaBy(-1f).setDuration(100).start()
        }, {
            viewBinding.bottomSheetLayout.setGone()
        }, 500L)
        viewBinding.collageView.onEditPanelStart(1)
    }

    private fun updateAdjust(piece: PuzzlePiece?, lastPiece: PuzzlePiece?) {
        // Runs when the effect frame is hidden or the selection moved to a different piece.
        // Example: with the frame showing, going from piece A to B first resets A's HSL state and
        // writes the current filter back to A, then loads B's property if B has an applied step.
        if (!viewBinding.frameEffect.isVisible() || piece?.timestamp != lastPiece?.timestamp) {
            if (viewBinding.frameEffect.isVisible()) {
                hslHelper.resetHslState(
                    (lastPiece?.timestamp ?: -1).toLong(),
                    false,
                    2
                )
                if (lastPiece != null) {
                    val property: FilterProperty? = hslHelper.editor.realEditor().getCurrentFilter()
                    if (property != null) {
                        viewBinding.collageView.applyFilterToPiece(property, lastPiece.timestamp, false, 2)
                    }
                }
                panelAnimatorHelper.slideGroupInWithDefaults(
                    (viewBinding.toolbarLayout),
                    onEnd = { viewBinding.containerMain.setVisible() }
                )
            }
            adjustRVHelper.resetSelection(true)
            adjustRVHelper.notifyAdapterChanged()
            viewBinding.containerMain.setGone()
            if (piece != null) {
                if (photoEditor.isStepApplied(piece.timestamp)) {
                    adjustRVHelper.refreshWithProperty(
                        piece.filters.second as FilterProperty, 4
                    )
                }
            }
        }
    }

    private fun updateFilter(piece: PuzzlePiece?) {
        // Only pieces with an applied editor step move the filter selection; the lookup receives
        // the piece's second filter and label.
        if (piece != null && photoEditor.isStepApplied(piece.timestamp)) {
            lookupInitHelper.selectFilter(
                piece.filters.second as FilterProperty?,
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

    /**
     * While the grid frame is visible, every touch is consumed here and never reaches the views.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (viewBinding.frameGrid.isVisible()) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Examples: 180 and 540 leave 180 after the modulo, which is one odd half-turn, so both give
     * true. 360 leaves 0, which is zero half-turns, so false. 90 is not a multiple of 180, so
     * false.
     */
    fun isOddMultipleOf180(angle: Float): Boolean {
        val f2: Float = angle % 360
        val f3 = 180f
        return f2 % f3 == 0.0f && ((f2 / f3) % 2 != 0.0f)
    }

    /**
     * The screen is not closed here; an exit ad is requested first. Paths that must close without
     * it call super.finish, as finishOrShowBackDialog does.
     */
    override fun finish() {
        val adKey = CommonHelper.decodeString(
            "",
            ""
        )
        setRecreateNeedFinish(true)
        InterstitialAdManager.requestAd(adKey, false, CallbackAdapter2(this, 24))
    }

    override fun getImmersionBarColor(): Int {
        return 2131100838
    }

    /**
     * Each result list goes through a value action with selector 2, which ends in the bitmaps
     * reaching onImagesLoaded.
     */
    override fun initModelObserve() {
        viewModel!!.resultBitmaps.observe(this, ObserverFunctionWrapper { CollageValueAction(this, 2)(it) })
    }

    /**
     * Handles the picker result for request code 105 and ignores an empty path. With no pending
     * load job, only the path in the image list is swapped, and the replacement is recorded with
     * key 0. Otherwise the job is awaited, then the selected piece's image is replaced and the
     * change recorded.
     */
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
                    val loadJob = viewModel!!.loadJob
                    if (loadJob == null) {
                        val currentPosition = viewBinding.collageView.getCurrentPosition()
                        // No pending job: swap the path in the image list directly
                        val replacedPath: String
                        // Example: position 2 with four paths stores the old path and writes the
                        // new one. A position of -1 or past the end records an empty old path.
                        if (path.length > 0 && currentPosition >= 0) {
                            val imagePaths = viewModel!!.imagePaths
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
                    // Waiting for the load job keeps the replacement from running before the
                    // initial pieces exist.
                    loadJob.join()
                    val currentPiece = viewBinding.collageView.getCurrentPiece()
                    currentPiece ?: return@runInCoroutine

                    // The current drawable's intrinsic size is passed to the replacement load; a
                    // null bitmap skips the swap but is still recorded below.
                    val bitmap: Bitmap? = viewModel!!.loadReplaceImage(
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
                        val selectedPiece = puzzleView.handlingPiece
                        if (selectedPiece != null) {
                            selectedPiece.label = path
                            selectedPiece.replaceDrawable(drawable)
                            val pieceDrawable = selectedPiece.drawable
                            if (pieceDrawable != null) {
                                // The tile is rebuilt from the new drawable's bitmap and the
                                // matrix regenerated for the area. The edit state is then reset as
                                // the next comment says.
                                selectedPiece.tile = PuzzlePieceTile(pieceDrawable.bitmap, puzzleView, selectedPiece)
                            }
                            val matrixPiece = puzzleView.handlingPiece
                            matrixPiece.setMatrix(PuzzleMatrixUtil.generateMatrix(matrixPiece.area, matrixPiece.drawable))
                            // The new image starts without the filters and edits of the old one
                            val resetPiece = puzzleView.handlingPiece
                            resetPiece.filters = TransferHelper()
                            resetPiece.bitmap = null
                            resetPiece.history.operations.clear()
                            // Layouts that need a relayout update the adapter at the piece's index
                            // and request layout; others just redraw.
                            if (puzzleView.needRelayout) {
                                val indexOf = puzzleView.pieces.indexOf(puzzleView.handlingPiece)
                                puzzleView.layoutAdapter.updatePiece(indexOf, indexOf, drawable)
                                puzzleView.requestLayout()
                            } else {
                                puzzleView.invalidate()
                            }
                        }
                        // isModified reflects whether the gesture state differs from the original
                        // state.
                        collageView.isModified = collageView.originState.value() !=
                            editBinding.gestureLayout.getController().stateSource.current.value
                        val handlingPiece = editBinding.puzzleView.getHandlingPiece()
                        if (handlingPiece != null) {
                            collageView.onPieceSelected(handlingPiece, null)
                        }
                        // The old path's lookup cache is dropped because that image is no longer
                        // in the collage.
                        clearLookupImageCache(oldPath)
                    }
                    recordReplaceInfo(
                        path,
                        oldPath,
                        currentPiece.index,
                        currentPiece.timestamp,
                        absolutePath
                    )
                }

            }
        }

    }

    /**
     * Each back press closes the top open layer in order: grid (ignored), filter footer, effect
     * frame, toolbar, edit panel. While the guide is ready it does nothing. Otherwise it shows the
     * exit dialog or closes. Replacements are posted first in every case.
     */
    override fun onBackPressed() {
        sendReplaceEvent()
        if (viewBinding.frameGrid.isVisible()) return
        if (viewBinding.layoutFooter.isVisible()) {
            runInCoroutine {
                photoEditor.flush()
                hideFilterPanel()
            }
            return
        }
        if (viewBinding.frameEffect.isVisible()) {
            AnalyticsLogger.logEditAdjust(CommonHelper.decodeString("", ""))
            adjustRVHelper.resetSelection()
            hslHelper.resetHslState()
            // The effect frame is left by resetting adjust and HSL state and sliding the toolbar,
            // with state provider 1 as the start step.
            panelAnimatorHelper.slideGroupInWithDefaults(
                viewBinding.toolbarLayout,
                { CollageStateProvider(this, 1).invoke() },
            )
            return
        }
        if (viewBinding.toolbarLayout.isVisible()) {
            runInCoroutine {
                photoEditor.flush()
                hideAdjustPanel()
            }
            return
        }
        if (viewBinding.layoutPanel.isVisible()) {
            hideEditPanel(true)
            return
        }
        if (guideViewHelper.ready) return
        AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        // Only one dialog is shown; a back press while it is up does nothing beyond the earlier
        // event.
        if (!backDialog.isShowing) {
            finishOrShowBackDialog()
            AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the close broadcast only reaches a
        // live activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mBroadcastReceiver,
            IntentFilter(CommonHelper.decodeString("", "")),
        )
        setupWindowInsets(viewBinding.rootView)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release the tiles and bitmaps held by every puzzle piece
        viewBinding.collageView.puzzleView.pieces.forEach {
            it.tile?.recycleTiles()
            it.tile2?.recycleTiles()
            it.tile = null
            it.tile2 = null
            it.bitmap = null
            it.history.operations.clear()
        }
        viewBinding.collageView.puzzleView.pieces.clear()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
    }

    /**
     * The init order matters. The intent data fills the view model before the editor is built. The
     * editor exists before the puzzle view, tabs and panels touch the lazy helpers. The guide is
     * wired last.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        initIntentData(savedInstanceState)
        initEditor()
        initPuzzleView()
        initBottomBehavior()
        initTab()
        initEditPanel()
        initFilterPanel()
        initAdjustPanel()
        initOther()
        setClick()
        // First-run guide overlay
        val guideHelper = guideViewHelper
        // The guide shows on first run; the preference defaults to true. When it is off, the guide
        // container is removed from the layout.
        val showGuide = PreferenceStore.getBoolean(CommonHelper.decodeString("", ""), true)
        val binding = guideHelper.binding
        if (!showGuide) {
            binding.rootLayout.removeView(binding.guideContainer)
        } else {
            AnalyticsLogger.logEditCollage(CommonHelper.decodeString("", ""))
            val host = guideHelper.activity
            guideHelper.player = PlayerFactory.createPlayer(host, EditActionDispatcher(guideHelper, 3))
            (guideHelper.guideBinding.btnNext.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                CompatUtil.getDimen(2131165382)
            guideHelper.guideBinding.contentLayout.post(EditorLayoutRunnable(guideHelper, 1))
            binding.guideContainer.setOnClickListener(ClickRouter(1))
            val container = binding.guideContainer
            container.removeAllViews()
            container.setVisibleOrGone(true)
            val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER
            container.addView(guideHelper.guideBinding.root, params)
            guideHelper.guideBinding.btnSkip.setOnClickListener(ClickHandler(guideHelper, 3))
            guideHelper.guideBinding.btnNext.isAllCaps = true
            guideHelper.guideBinding.btnNext.setOnClickListener(ClickDispatcher(guideHelper, 1))
            val firstTitle = CommonHelper.decodeString("", "")
            val secondTitle = CommonHelper.decodeString("", "")
            // The text view's background is set only while the first title is shown, then cleared.
            guideHelper.guideBinding.textView.background = CompatUtil.getDrawable(2131231504)
            guideHelper.showTitle(firstTitle)
            guideHelper.guideBinding.textView.background = null
            // ready set to true makes onBackPressed return early while the guide is up.
            guideHelper.ready = true
            guideHelper.guideBinding.viewPager.addOnPageChangeListener(
                CollagePageChangeListener(firstTitle, secondTitle, guideHelper)
            )
            guideHelper.guideAdapter = GuidePagerAdapter(host, GuideAdapterCallback(guideHelper, 28))
            guideHelper.guideBinding.viewPager.adapter = guideHelper.guideAdapter
            guideHelper.guideBinding.indicator.setViewPager(guideHelper.guideBinding.viewPager)
        }
        initTextureInfo()
        SubscriptionStatusViewModel.preloadImages(this)
        lifecycleScope.launch {
            SubscriptionManager.state.collect { }
        }
        // The entry ad is requested only on first creation, not after recreation.
        if (savedInstanceState == null)
            InterstitialAdManager.showAdThen(
                this,
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", ""),
            )
    }

    override fun onResume() {
        super.onResume()
        // Losing the media permission while away closes the screen on return, through the ad path.
        if (!PermissionHelper.isPermissionGranted()) finish()
    }

    /**
     * Writes the selected position, the editing piece's timestamp (0 if none) and the current
     * paths, which initIntentData reads back after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val currentPosition = viewBinding.collageView.getCurrentPosition()
        val editoring = viewBinding.collageView.getCurrentPiece()?.timestamp ?: 0
        val model = ViewModelProvider(this)[CollageViewModel::class.java]
        outState.putInt(CommonHelper.decodeString("", ""), currentPosition)
        outState.putInt(CommonHelper.decodeString("", ""), editoring)
        outState.putStringArrayList(
            CommonHelper.decodeString("", ""), ArrayList(model.imagePaths)
        )
    }

    override fun registerLiveEventBus() {
        // The bus event goes to an observer with selector 3.
        LiveEventBus.get().with(CommonHelper.decodeString("", "")).observe(this, ActivityObserver(this, 3))
    }

    /**
     * The type is ignored; one fixed toast is shown at most once.
     */
    override fun showToast(type: Int) {
        ToastHelper.showOnce(2131232041, 2131232474, CompatUtil.getString2(2131887685))
    }

    /**
     * Drops the lookup entries for the key and selects that file in the editor, so later filter
     * previews rebuild from its current image.
     */
    fun clearLookupImageCache(key: String) {
        lookupInitHelper.removeCacheEntries(key)
        photoEditor.selectFile(key)
    }

    private fun launchOnMain(block: suspend () -> Unit) {
        // lifecycleScope runs on the main dispatcher and is cancelled on destroy, unlike
        // runInCoroutine, which also waits for resume.
        lifecycleScope.launch { block() }
    }

    /**
     * Confirm logs its event, marks the exit as confirmed, dismisses and closes through the ad
     * path. Cancel only dismisses. A dismiss without a confirm logs a separate event.
     */
    class ExitDialogListener(
        private val dialog: DeleteDialog,
        private val activity: EditorCollageActivity
    ) : DeleteDialog.ActionCallback {

        override fun onShow() {}

        override fun onDismissed() {
            if (activity.hasSendBackDialogOkEvent) {
                return
            }
            EventTracker.logEvent(StringDecoder.decode("", ""))
        }

        override fun onCancel() {
            dialog.dismiss()
        }

        override fun onConfirm() {
            EventTracker.logEvent(StringDecoder.decode("", ""))
            activity.hasSendBackDialogOkEvent = true
            dialog.dismiss()
            activity.finish()
        }
    }

    /**
     * Puts the fade view back at full alpha when its animation is cancelled; the next listener
     * does the same when it ends.
     */
    class RestoreAlphaOnCancelListener(private val activity: EditorCollageActivity) : Animator.AnimatorListener {

        override fun onAnimationCancel(animation: Animator) {
            activity.viewBinding.fadeView.alpha = 1.0f
        }

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    class RestoreAlphaOnEndListener(private val activity: EditorCollageActivity) : Animator.AnimatorListener {

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            activity.viewBinding.fadeView.alpha = 1.0f
        }

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * No members are overridden, so the callback set in initPuzzleView falls back to the
     * interface's default behavior.
     */
    class EmptyLutBitmapCallback : LutBitmapCallback

    /**
     * Swaps the custom tab text between the selected and unselected colors. These are the two
     * colors initTab gives tab 0 and tab 1 at start.
     */
    class TabColorListener : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab) {
            val customView = tab.customView
            if (customView != null) {
                val view: View = customView.findViewById(2131363768)
                (view as TextView).setTextColor(CompatUtil.getColor(2131100761))
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (tab != null) {
                val customView = tab.customView
                if (customView != null) {
                    val view: View = customView.findViewById(2131363768)
                    (view as TextView).setTextColor(CompatUtil.getColor(2131100734))
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
}
