/*
 * Drives the editor's manual cut-out panel: a two-tab pager where tab 0 sets the brush to smear
 * drawing and tab 1 to erasing, two seek bars for brush settings, and confirm and cancel buttons.
 * initView wires everything once, and init later slides the panel in through showSecondPanel and
 * restores the brush saved in the view model. apply commits the manual edit and cancel reverts the
 * paths; both log analytics, hide the panel through hideSecondPanel, turn manual mode off and
 * clear the shared flags and header icons. Two manager flows are collected: one toggles a loading
 * state on the confirm button, the other drives the undo and redo icons. All UI work goes through
 * runInContinueScope, which launches on the activity's lifecycle scope.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.cutout

import app.dispatch9.ActionDispatcher3
import app.analytics.AnalyticsLogger
import com.lanbetec.photoeditor.cutout.AutoCutOutView
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.click.PreviewClickListener
import compat.ColorResolver
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.matting.manager.CutoutManager
import com.lanbetec.photoeditor.util.awaitViewPost
import app.dispatch.TaskDispatcher2
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeTaskRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.DispatchingAnimatorListener
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.HideOnEndAnimatorListener
import gallery.photogallery.pictures.vault.album.activity.edit.NoOpFloatAnimatorListener
import gallery.photogallery.pictures.vault.album.activity.edit.PanelAnimatorUpdater
import gallery.photogallery.pictures.vault.album.activity.edit.ResetFlagAnimatorListener
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.edit.editbean.CutOutViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorManualselectPanelBinding
import gallery.photogallery.pictures.vault.album.utils.setGone
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.utils.setVisible
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import app.theme.ClickHandler
import me.selnotec.imaging.core.DrawType
import app.util3.MultiTouchListener

/**
 * editMode is only read by showToast, and editState's panelAnimating flag is set to true while the
 * show animation runs.
 */
class ManualCutoutHelper(
    val activity: EditorActivity,
    val activityBinding: ActivityEditorBinding,
    @JvmField
    val panelBinding: EditorManualselectPanelBinding,
    val cutoutManager: CutoutManager,
    val editState: EditorPanelAnimator,
    private val editMode: Int
) {

    /**
     * Created on first use. It keeps the paint property stored by apply, which init puts back on
     * the seek bars and the view, and the path history that cancel restores.
     */
    private val cutOutViewModel by lazy {
        CutOutViewModel()
    }

    /**
     * Assigned from outside this code. Every use is null-checked, so when it is null apply, cancel
     * and hideSecondPanel skip its tab logging and undo-button updates.
     */
    var cutOutHelper: CutOutHelper? = null
    /**
     * Set true by init and false by onBackPressed. apply and cancel hide the panel without
     * changing it.
     */
    var secondPanelShown = false
    /**
     * Set true when redo becomes available while presetIcon was still disabled. It is cleared by
     * apply and cancel.
     */
    var topEnabled = false
    /**
     * Set true when undo becomes available while saveIcon was still disabled. It is cleared by
     * apply and cancel.
     */
    var bottomEnabled = false
    /**
     * Latched true once an undo or redo state arrives while tab 0 is selected. It stays true until
     * apply or cancel clears it, and it decides which extra events those methods report.
     */
    var firstTabChecked = false
    var secondTabChecked = false
    var pendingReset = false

    private val tabIndex: Int = 1

    /** Set by the first press on the title, which shows the cut-out result while held; only that press is reported. */
    @JvmField
    var touched = false

    /** The editor's cut-out view, which the title press switches to its result preview. */
    val cutoutView: AutoCutOutView?
        get() = cutoutManager.photoEditorView.cutOutView

    /**
     * Logs the given event directly, without the editMode check that showToast applies.
     */
    fun onFirstTouch(event: String) = AnalyticsLogger.logEvent(event)

    fun initView() {

        // The order of the titles matters: onPageSelected maps position 0 to smear drawing and
        // every other position to erasing.
        val tabNames =
            listOf(
                CompatUtil.getString2(R.string.draw),
                CompatUtil.getString2(R.string.erase)
            )
        // One empty Fragment per tab. The pages carry no views of their own; selecting a tab only
        // switches the draw type.
        val fragments = ArrayList<Fragment>(tabNames.size).apply {
            tabNames.forEach { add(Fragment()) }
        }
        panelBinding.mlSelectVp.apply {
            adapter = FragmentStateAdapter2(
                tabNames, fragments, activity
            )
            // With only two pages, a limit of 5 keeps both created. Swiping is off, so pages
            // change only through the tab layout.
            offscreenPageLimit = 5
            isUserInputEnabled = false
            // The pager neither saves nor restores its page, so after recreation it starts from
            // the tab selected below.
            isSaveEnabled = false
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Switches the brush mode and then restyles every tab. The selected tab gets the
                // primary text color and the others get the selector color; all tabs get the same
                // medium font.
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        cutoutManager.setDrawType(DrawType.SMEAR_COLOR)
                    } else {
                        cutoutManager.setDrawType(DrawType.ERASE)
                    }
                    for (index in 0 until panelBinding.mlSelectTab.tabCount) {
                        // Tabs whose custom view is not a TextView are skipped. The !! holds
                        // because index stays below tabCount.
                        val tabView = panelBinding.mlSelectTab.getTabAt(index)!!.customView as? TextView ?: continue
                        if (index == position) {
                            tabView.typeface =
                                FontLoader.load(R.font.roboto_medium, tabView.context)
                            tabView.setTextColor(
                                ColorResolver.getColor(
                                    tabView.context,
                                    R.color.textColorPrimary
                                )
                            )
                        } else {
                            tabView.typeface =
                                FontLoader.load(R.font.roboto_medium, tabView.context)
                            tabView.setTextColor(
                                ColorResolver.getColor(
                                    tabView.context,
                                    R.color.tabTextColorSelector
                                )
                            )
                        }
                    }
                }
            })
        }
        panelBinding.mlSelectTab.apply {
            setSelectedTabIndicator(R.drawable.filter_magic_item_bg)
            // Links the tabs to the pager with autoRefresh on, so the tabs are rebuilt if the
            // adapter's data changes. Each tab is configured by a TaskDispatcher2 given this
            // helper and the titles.
            com.google.android.material.tabs.TabLayoutMediator(
                panelBinding.mlSelectTab,
                panelBinding.mlSelectVp,
                true,
                TaskDispatcher2(8, this@ManualCutoutHelper, tabNames)
            ).attach()
            setTabRippleColor(null)
            disableClickPosition = -1
            tabMode = 1
            // Requests a fresh layout after the current frame, once the tabs have been attached.
            panelBinding.mlSelectVp.post { panelBinding.mlSelectVp.requestLayout() }
            // Starts on the draw tab, so smear drawing is the initial mode.
            getTabAt(0)?.select()
        }
        activityBinding.titleText.setOnTouchListener(MultiTouchListener(this, 4))
        // The panel's tick keeps the manual cut, its cross drops it
        panelBinding.mlSelectBottom.ivConfirm.setOnClickListener { apply() }
        panelBinding.mlSelectBottom.ivCancel.setOnClickListener { cancel() }
        // The collection lasts as long as the lifecycle scope. While the manager reports
        // processing, a spinner replaces the check icon and the tick cannot be pressed; a false
        // value restores both.
        runInContinueScope {
            cutoutManager.manualEditFlow.asSharedFlow().collect { isProcessing ->
                if (isProcessing) {
                    panelBinding.mlSelectBottom.apply {
                        processLoading.setVisible()
                        ivCheck.setInvisible()
                        ivConfirm.isEnabled = false
                        // Schedules an ArrangeTaskRunnable bound to this helper to run on the
                        // confirm button 4000 ms later. This happens for every true value,
                        // independently of the false branch.
                        ivConfirm.postDelayed(ArrangeTaskRunnable(this@ManualCutoutHelper, 2), 4000)
                    }
                } else {
                    panelBinding.mlSelectBottom.apply {
                        processLoading.setGone()
                        ivCheck.setVisible()
                        ivConfirm.isEnabled = true
                    }
                }
            }
        }
        runInContinueScope {
            // Each state sets up the header: presetIcon follows redo and saveIcon follows undo,
            // dimmed to 0.5 alpha when unavailable, and both are hidden only when neither action
            // is possible. For example, redo=false and undo=true shows both icons, with presetIcon
            // disabled at 0.5 and saveIcon enabled at 1.0.
            cutoutManager.autoCutStepManager.state.asStateFlow().collect { state ->
                if (state.redo || state.undo) {
                    // Each check is guarded, so a later tab switch cannot clear a latch that is
                    // already true.
                    if (!firstTabChecked) firstTabChecked = panelBinding.mlSelectTab.getTabAt(0)?.isSelected == true
                    if (!secondTabChecked) secondTabChecked = panelBinding.mlSelectTab.getTabAt(1)?.isSelected == true
                }
                // The test reads isEnabled before the assignments below, so this fires only when
                // undo goes from unavailable to available.
                if (state.undo && !activityBinding.saveIcon.isEnabled) {
                    bottomEnabled = true
                    showToast(CommonHelper.decodeString("", ""))
                }
                if (state.redo && !activityBinding.presetIcon.isEnabled) {
                    topEnabled = true
                    showToast(CommonHelper.decodeString("", ""))
                }
                activityBinding.presetIcon.isEnabled = state.redo
                activityBinding.saveIcon.isEnabled = state.undo
                activityBinding.presetIcon.alpha = if (state.redo) 1.0f else 0.5f
                activityBinding.saveIcon.alpha = if (state.undo) 1.0f else 0.5f
                if (state.redo || state.undo) {
                    activityBinding.presetIcon.setVisible()
                    activityBinding.saveIcon.setVisible()
                } else {
                    activityBinding.presetIcon.setInvisible()
                    activityBinding.saveIcon.setInvisible()
                }
            }
        }

        // Clicks on the two header icons are handled by PreviewClickListener and ClickHandler,
        // each given this helper.
        activityBinding.presetIcon.setOnClickListener(PreviewClickListener(this, 22))

        activityBinding.saveIcon.setOnClickListener(ClickHandler(this, 25))

        panelBinding.mlManual.apply {
            // Range 1 to 100, starting at 50. init later overwrites the value with the saved
            // initialWidth.
            secondSeekBar.apply {
                setVerbose(false)
                min = 1
                max = 100
                showDot = false
                // Matches max minus min (100 - 1).
                range = 99
                setProgress(50)
                setLeftAndRight(true)
                setGradientColors(
                    CompatUtil.getColor2(R.color.cutout_seekbar_gradient_color),
                    CompatUtil.getColor2(R.color.cutout_seekbar_gradient_color),
                    CompatUtil.getColor2(R.color.cutout_seekbar_gradient_color)
                )
                setOnSeekBarChangeListener(ManualCutoutSeekListener(this@ManualCutoutHelper))
            }

            // Range 1 to 100, starting at 100. init later overwrites the value with the saved
            // maxWidth.
            firstSeekBar.apply {
                setVerbose(false)
                min = 1
                max = 100
                showDot = false
                range = 99
                setProgress(100)
                setLeftAndRight(true)
                setGradientColors(
                    CompatUtil.getColor2(R.color.cutout_seekbar_gradient_color),
                    CompatUtil.getColor2(R.color.cutout_seekbar_gradient_color),
                    CompatUtil.getColor2(R.color.cutout_seekbar_gradient_color)
                )
                setOnSeekBarChangeListener(ManualCutoutFeatherListener(this@ManualCutoutHelper))
            }
        }
    }

    /**
     * The manager commits the manual edit first, then events are reported according to the latched
     * tab flags. After that, the brush is saved for the next init, the panel is hidden, manual
     * mode is turned off and the step manager is reset, so undo and redo do not carry over.
     */
    fun apply() {
        runInContinueScope {
            cutoutManager.applyManual()
            if (firstTabChecked) {
                showToast(CommonHelper.decodeString("", ""))
                showToast(CommonHelper.decodeString("", ""))
            }
            if (secondTabChecked) {
                showToast(CommonHelper.decodeString("", ""))
                showToast(CommonHelper.decodeString("", ""))
            }
            showToast(CommonHelper.decodeString("", ""))
            cutOutHelper?.logCurrentTab()

            try {
                // A null view gives an empty list, so the undo button is turned on only when drawn
                // paths exist.
                val paths = cutoutManager.photoEditorView.cutOutView?.pathList ?: ArrayList()
                if (paths.size > 0) {
                    cutOutHelper?.updateUndoButton(true)
                }
                if (cutoutManager.photoEditorView.cutOutView?.paintProperty != null) {
                    // Saves the current brush so the next init restores the same values on the
                    // seek bars and the view. Only CloneNotSupportedException is caught; any other
                    // exception leaves the coroutine.
                    cutOutViewModel.cutOutProcessor = cutoutManager.photoEditorView.cutOutView?.paintProperty!!
                }
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }

            // hideSecondPanel returns at once if the overlay frame is not visible. In that case
            // the flags below are still cleared.
            hideSecondPanel(this, panelBinding)

            cutoutManager.photoEditorView.cutOutViewGroup?.manualCutOut = false
            cutoutManager.autoCutStepManager.reset()

            activityBinding.alphaSlider.visibility = View.GONE
            activityBinding.saveIcon.setInvisible()
            activityBinding.presetIcon.setInvisible()
            firstTabChecked = false
            secondTabChecked = false
            pendingReset = false
            topEnabled = false
            bottomEnabled = false
            activityBinding.saveIcon.setInvisible()
            activityBinding.presetIcon.setInvisible()
            activityBinding.titleText.setInvisible()
            activityBinding.dividerView.setGone()
        }
    }

    /**
     * Events are reported at once, before the coroutine launches. The view's paths are then
     * replaced with the view model's history, which drops the unapplied strokes. Unlike apply,
     * cancel leaves alphaSlider and the saved brush untouched.
     */
    fun cancel() {
        if (firstTabChecked) {
            showToast(CommonHelper.decodeString("", ""))
        }
        if (secondTabChecked) {
            showToast(CommonHelper.decodeString("", ""))
        }
        showToast(CommonHelper.decodeString("", ""))
        cutOutHelper?.logCurrentTab()
        runInContinueScope {
            val list = cutOutViewModel.history
            cutoutManager.photoEditorView.cutOutView?.setPathList(list)
            hideSecondPanel(this, panelBinding)
            firstTabChecked = false
            secondTabChecked = false
            pendingReset = false
            topEnabled = false
            bottomEnabled = false
            activityBinding.saveIcon.setInvisible()
            activityBinding.presetIcon.setInvisible()
            activityBinding.titleText.setInvisible()
            activityBinding.dividerView.setGone()
            cutoutManager.photoEditorView.cutOutViewGroup?.manualCutOut = false
            cutoutManager.autoCutStepManager.reset()
        }

    }

    /**
     * Only hides the panel. The tab flags, the step manager and manual mode keep their values.
     */
    fun onBackPressed() {
        runInContinueScope {
            hideSecondPanel(this, panelBinding)
            secondPanelShown = false
        }
    }

    // Shows the manual panel and restores the saved brush settings.
    fun init() {
        runInContinueScope {
            showSecondPanel(this, panelBinding)
            secondPanelShown = true
            val processor = cutOutViewModel.cutOutProcessor
            // Puts the brush stored by the last apply on both seek bars, then sets the same object
            // back on the view.
            panelBinding.mlManual.secondSeekBar.setProgress(processor.initialWidth)
            panelBinding.mlManual.firstSeekBar.setProgress(processor.maxWidth)
            cutoutManager.photoEditorView.cutOutView?.paintProperty = processor
        }
    }

    /**
     * The fragments list must be at least as long as tabs, because positions up to tabs.size - 1
     * index into it.
     */
    private class FragmentStateAdapter2(
        private val tabs: List<String>,
        private val fragments: ArrayList<Fragment>,
        fragmentActivity: EditorActivity
    ) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int = tabs.size

        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    /**
     * launchWhenCreated holds the block back until the lifecycle reaches CREATED, and the scope
     * cancels it on destroy. lifecycleScope runs on the main dispatcher, so blocks may touch
     * views.
     */
    fun runInContinueScope(block: suspend () -> Unit) {
        activity.lifecycleScope.launchWhenCreated { block() }
    }

    // Reports an analytics event; skipped in edit mode 19.
    fun showToast(message: String) {
        if (editMode != 19) {
            AnalyticsLogger.logEditCutout(message)
        }
    }

    companion object {

        /**
         * The panel root is moved into the overlay frame while the frame is hidden, and the panel
         * is measured after a post. The frame is then shifted down by the panel's height and
         * animated back in.
         */
        suspend fun showSecondPanel(
            cutoutHelper: ManualCutoutHelper,
            binding: EditorManualselectPanelBinding
        ) {
            val container = cutoutHelper.activityBinding.textOverlayFrame
            container.setInvisible()
            container.removeAllViews()
            container.addView(binding.rootView)
            // Waiting for a post lets layout run, so measuredHeight below is the panel's real
            // height rather than 0.
            container.awaitViewPost()
            cutoutHelper.activityBinding.titleText.setInvisible()

            val showPanel = LazyCreator(cutoutHelper, 3)

            val hideAction = ActionDispatcher3(cutoutHelper, 23)

            val editorState = cutoutHelper.editState

            val editorBinding = cutoutHelper.activityBinding
            val panelView = Ref.ObjectRef<View>()
            panelView.element = binding.rootView
            // For a panel measured at 400 px, the frame starts 400 px down before the expand
            // animator runs.
            val startHeight = binding.rootView.measuredHeight.toFloat()
            val container2 = editorBinding.textOverlayFrame
            container2.translationY = startHeight

            val expandAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
                duration = 300L
                addUpdateListener(DispatchingAnimatorListener(0, editorBinding, panelView))
            }

            val hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                duration = 300L
                addUpdateListener(NoOpFloatAnimatorListener())
            }

            container2.visibility = View.VISIBLE

            AnimatorSet().apply {
                editorState.panelAnimating = true
                // after(hideAnimator) plays the 1-to-0 animator, which does nothing on update,
                // before the expand animator. The panel therefore starts moving about 300 ms after
                // start, and the whole set takes about 600 ms.
                play(expandAnimator).after(hideAnimator)
                interpolator = DecelerateInterpolator()
                start()
                // Invoked right after start rather than when the set ends.
                showPanel.invoke()
                addListener(ResetFlagAnimatorListener(editorState, hideAction))
            }
        }

        /**
         * Does nothing unless the overlay frame is visible, so a second call is a no-op. Otherwise
         * it shows the cut-out bar again and sets its undo button by whether linearContainer is
         * visible. The frame is then shifted down by the panel's height and driven for 300 ms by
         * PanelAnimatorUpdater, with HideOnEndAnimatorListener attached to the set.
         */
        fun hideSecondPanel(
            cutoutHelper: ManualCutoutHelper,
            binding: EditorManualselectPanelBinding
        ) {
            val editorBinding = cutoutHelper.activityBinding
            if (editorBinding.textOverlayFrame.visibility != View.VISIBLE) return

            cutoutHelper.cutOutHelper?.let {
                it.cutoutBinding.root.setVisibleOrGone(true)
                if (it.cutoutBinding.linearContainer.visibility == View.VISIBLE) {
                    it.updateUndoButton(true)
                } else {
                    it.updateUndoButton(false)
                }
            }
            editorBinding.titleText.visibility = View.INVISIBLE

            val panelProvider = CutoutPanelProvider(cutoutHelper, 1)
            val panelView = Ref.ObjectRef<View>()
            panelView.element = binding.rootView
            val panelHeight = binding.rootView.measuredHeight.toFloat()
            editorBinding.textOverlayFrame.translationY = panelHeight

            val hideAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                duration = 300L
                addUpdateListener(PanelAnimatorUpdater(0, editorBinding, panelView))
            }

            AnimatorSet().apply {
                play(hideAnimator)
                interpolator = DecelerateInterpolator()
                start()
                addListener(HideOnEndAnimatorListener(editorBinding, panelProvider))
            }
        }
    }
}
