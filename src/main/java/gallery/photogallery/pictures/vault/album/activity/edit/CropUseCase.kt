/*
 * Runs the crop, rotate and scale panel of the photo editor. The crop layout, its controller and
 * its toolbar animator are built lazily on first use and then shared by every method here.
 * enterCrop builds a three-tab pager, attaches the panel and puts the editor into crop mode. The
 * two buttons wired in init either cancel or apply. Both paths end in animatePanel, which restores
 * the main editor bars and detaches the crop layout, unless confirmCallback returns true and the
 * teardown is skipped.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import app.analytics.AnalyticsLogger.Companion.logEditAdd
import app.analytics.AnalyticsLogger.Companion.logEditCrop
import app.dispatch5.ModuleProvider
import app.dispatch9.SupplierFactory
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.croprotateperspective.perspective.ModeAnimatorUpdateListener
import com.lanbetec.photoeditor.step.EditType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.decodeString
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorCropNewBinding
import gallery.photogallery.pictures.vault.album.utils.setOnClickListenerInCoroutine

/**
 * confirmCallback receives false on cancel or on an apply with no changes, and true after a real
 * apply; a true result skips the rest of the teardown.
 */
class CropUseCase(
        @JvmField
        val activity: EditorActivity,
        @JvmField
        val photoEditor: PhotoEditor,
        @JvmField
        val binding: ActivityEditorBinding,
        val panelHelper: EditorLayoutBridge,
        @JvmField
        val mode: Int,
        private val confirmCallback: suspend (Boolean) -> Boolean
) {

    /**
     * Inflated once, on the first getBinding call; NONE mode adds no locking, so this should only
     * be touched from the main thread.
     */
    private val bindingLazy: Lazy<EditorCropNewBinding> = lazy(LazyThreadSafetyMode.NONE) {
        EditorCropNewBinding.inflate(LayoutInflater.from(activity))
    }

    /**
     * Reads getBinding() while being built, so creating it also inflates the crop layout if that
     * has not happened yet.
     */
    private val toolbarLazy: Lazy<CropAnimUseCase> = lazy(LazyThreadSafetyMode.NONE) {
        CropAnimUseCase(
            binding, getBinding(), SupplierFactory(16), ModuleProvider(28)
        )
    }

    /**
     * A single controller instance holds the three tab fragments and the pending flags, so
     * enterCrop, cancel and apply all work on the same state.
     */
    private val cropPanelsLazy: Lazy<CropEditController> = lazy(LazyThreadSafetyMode.NONE) {
        CropEditController(activity, getBinding(), photoEditor, mode)
    }

    fun getBinding(): EditorCropNewBinding {
        return bindingLazy.value
    }

    /**
     * Clicks are wired at construction, before enterCrop, and run in the activity's lifecycle
     * scope so the suspending apply path can be called.
     */
    init {
        val binding = getBinding()
        binding.rotateButton.setOnClickListenerInCoroutine(activity.lifecycleScope) {
            cancelCrop()
        }
        binding.flipButton.setOnClickListenerInCoroutine(activity.lifecycleScope) {
            doneApplyCrop()
        }
    }

    fun cancelCrop() {
        // The coordinator is cancelled and deactivated before confirmCallback runs, so this
        // happens even when the callback ends the teardown early.
        activity.lifecycleScope.launchWhenCreated {
            panelHelper.activity.operateCoordinator.cancelOperation()
            panelHelper.activity.operateCoordinator.setOperationActive(false)
            if (confirmCallback(false)) {
                return@launchWhenCreated
            }
            // Local state is reset and the pending edit is discarded before the exit animation
            // starts.
            cropPanelsLazy.value.resetState()
            panelHelper.setPanelVisible(false)
            photoEditor.cancelEdit()
            animatePanel(getBinding().rootView)
        }

    }

    private suspend fun doneApplyCrop() {
        // The current edit type is passed to the coordinator before any check, so the operation
        // counts as applied even when nothing changed.
        val codeType = photoEditor.getCurrentEditType()
        panelHelper.activity.operateCoordinator.applyOperation(codeType)
        // Nothing changed: leave the crop panel the same way as cancelling
        if (photoEditor.hasChanges() != true) {
            if (confirmCallback(false)) {
                return
            }
            cropPanelsLazy.value.resetState()
            panelHelper.setPanelVisible(false)
            photoEditor.cancelEdit()
            animatePanel(getBinding().rootView)
            return
        }
        panelHelper.activity.operateCoordinator.isDirty = false
        val controller = cropPanelsLazy.value
        val cropFragment = controller.cropFragment
        // For each tab whose editor has changes, the tab's locked state chooses between logEditAdd
        // and logEditCrop.
        cropFragment.photoEditor?.let {
            if (it.hasChanges() == true) {
                if (cropFragment.isLocked()) {
                    logEditAdd(decodeString("", ""))
                } else {
                    logEditCrop(decodeString("", ""))
                    // A second event is built from "crop_scale" followed by the display name of
                    // the chosen ratio option.
                    logEditCrop("crop_scale${cropFragment.binding.ratioView.getSelectedOption().getDisplayName()}")
                }
            }
        }
        val adjustFragment = controller.adjustFragment
        adjustFragment.photoEditor?.let {
            if (it.hasChanges() == true) {
                if (adjustFragment.isLocked()) {
                    logEditAdd(decodeString("", ""))
                } else {
                    logEditCrop(decodeString("", ""))
                }
            }
        }
        // This is logged whenever the slider scale is not zero and the tab is unlocked, whether or
        // not hasChanges reported anything.
        if (adjustFragment.binding.rotateSlider.scaleState.value.scale != 0.0f &&
            !adjustFragment.isLocked()
        ) {
            logEditCrop(decodeString("", ""))
        }

        val scaleFragment = controller.scaleFragment
        // A null editor makes both comparisons false, so the state counts as not default. For
        // example, angle 0 and rotation 90 give false and log one event here.
        var isAangleRotationDefault =
            scaleFragment.photoEditor?.getAngle() == 0.0f && scaleFragment.photoEditor?.getRotation() == 0.0f
        if (!isAangleRotationDefault) {
            if (scaleFragment.isLocked()) {
                logEditAdd(decodeString("", ""))
            } else {
                logEditCrop(decodeString("", ""))
            }
        }

        // In the unlocked case, angle and rotation are logged separately. In the example above,
        // the rotation check logs one more event.
        if (!scaleFragment.isLocked()) {
            if (scaleFragment.photoEditor?.getAngle() != 0.0f) {
                logEditCrop(decodeString("", ""))
            }
            if (scaleFragment.photoEditor?.getRotation() != 0.0f) {
                logEditCrop(decodeString("", ""))
            }
        }

        // The edit is applied before the callback, so it stays applied even when the callback
        // returns true and finishCropTail is skipped.
        photoEditor.applyEdit()

        if (confirmCallback(true)) {
            return
        }

        finishCropTail()
    }

    /**
     * Resets every control to neutral after an apply, so the next entry starts from a clean state,
     * then runs the exit animation.
     */
    private fun finishCropTail() {
        val cropPanels = cropPanelsLazy.value
        cropPanels.checkPendingChanges()
        cropPanels.cropFragment.binding.ratioView.refreshData()
        cropPanels.adjustFragment.binding.rotateSlider.value = 0f
        val scaleFragment = cropPanels.scaleFragment
        scaleFragment.updateTabState(true)
        // Nested scrolling is stopped before the ruler is set to 0, so the new value is not
        // overridden by a scroll still in progress.
        scaleFragment.binding.scrollRuler.scrollRulerView.stopNestedScroll()
        scaleFragment.binding.scrollRuler.value = 0f

        // The pending flags are cleared only on this apply path. On cancel, resetState handles the
        // reset instead.
        cropPanels.pendingStraighten = false
        cropPanels.pendingRotate = false
        cropPanels.pendingFlip = false

        animatePanel(getBinding().rootView)
    }

    suspend fun enterCrop() {
        val controller = cropPanelsLazy.value
        val tabs = listOf(
            CompatUtil.getString2(R.string.edit_crop),
            CompatUtil.getString2(R.string.crop_menu_resize),
            CompatUtil.getString2(R.string.scale)
        )

        // The three titles map by index to the crop, adjust and scale fragments. The else branch
        // is never reached with three titles.
        val fragments: List<Fragment> = tabs.mapIndexed { index, s ->
            when (index) {
                0 -> {
                    controller.cropFragment
                }

                1 -> {
                    controller.adjustFragment
                }

                2 -> {
                    controller.scaleFragment
                }

                else -> {
                    Fragment()
                }
            }
        }

        val cropBinding = controller.binding
        cropBinding.viewPager.adapter = EditPagerAdapter(tabs, fragments, controller.activity, 0)
        val viewPager = cropBinding.viewPager
        // A limit of 5 keeps all three fragments alive. Swiping is off, so pages change only
        // through the tabs.
        viewPager.offscreenPageLimit = 5
        viewPager.isUserInputEnabled = false
        viewPager.isSaveEnabled = false
        viewPager.registerOnPageChangeCallback(PageSelectedCallback(controller))
        val tabLayout = cropBinding.tabLayout
        tabLayout.setSelectedTabIndicator(2131232137)
        tabLayout.addOnTabSelectedListener(CropTabSelectedListener())
        TabLayoutMediator(tabLayout, viewPager, true, TabConfigurator(controller, tabs)).attach()
        tabLayout.tabRippleColor = null
        tabLayout.disableClickPosition = -1
        tabLayout.tabMode = TabLayout.MODE_FIXED
        viewPager.post(EditorDelayedAction(viewPager, 2))
        cropBinding.toolbar.setOnClickListener(ClickDispatcher(controller, 0))
        // Each observer runs in its own block, so crop and scale changes are collected
        // independently.
        controller.runInContinueScope {
            controller.observeCropChanges()
        }
        controller.runInContinueScope {
            controller.observeScaleChanges()
        }

        // The panel is attached and shown first. The editor switches to crop mode only after that.
        panelHelper.setPanelLayout(getBinding().rootView)
        toolbarLazy.value.showThisPanel()

        photoEditor.setEditType(EditType.CROP, null)
    }

    /**
     * Plays two 200 ms animators in sequence. The first runs from 1 to 0 through
     * ModeAnimatorUpdateListener with the preview and the crop layout. The second runs from 0 to
     * 1, sliding the bars back while pushing the banner and the menu down by their full heights.
     */
    private fun animatePanel(layout: ConstraintLayout) {
        val toolbar = toolbarLazy.value
        val onTransitionFinished = {

        }


        val mainBinding = binding
        mainBinding.saveButton.isEnabled = true
        mainBinding.backButton.isEnabled = true
        // Start offsets place the top bar one height above and the tool panel one height below.
        // The (1 - progress) terms bring both to 0 at progress 1. For example, a 200 px tool panel
        // sits at 100 px when progress is 0.5.
        mainBinding.topBar.translationY = -mainBinding.topBar.measuredHeight.toFloat()
        mainBinding.toolPanel.translationY = mainBinding.toolPanel.measuredHeight.toFloat()
        mainBinding.previewContainer.translationY = 0f

        val originToCropTransition = ValueAnimator.ofFloat(1f, 0f)
        originToCropTransition.duration = 200L
        originToCropTransition.addUpdateListener(
            ModeAnimatorUpdateListener(
                1, mainBinding.previewContainer, layout
            )
        )

        val cropToOriginTransition = ValueAnimator.ofFloat(0f, 1f)
        cropToOriginTransition.duration = 200L
        cropToOriginTransition.addUpdateListener {
            val progress = it.animatedValue as Float
            mainBinding.run {
                bannerContainer.translationY = bannerContainer.measuredHeight.toFloat() * progress
                menuList.translationY = menuList.measuredHeight.toFloat() * progress
                toolPanel.translationY = toolPanel.measuredHeight.toFloat() * (1f - progress)
                topBar.apply {
                    translationY = topBar.measuredHeight.toFloat() * (1f - progress)
                }
                // The preview is not moved while the compare button is held.
                if (!mainBinding.compareButton.isPressed) {
                    mainBinding.previewContainer.translationY = mainBinding.previewContainer.measuredHeight.toFloat() * progress
                }

            }
        }


        val animSetTransition = AnimatorSet()
        animSetTransition.play(originToCropTransition).before(cropToOriginTransition)
        animSetTransition.interpolator = AccelerateDecelerateInterpolator()

        // Loading stays true for the whole transition and is cleared in the end listener.
        toolbar.loading.value = true
        animSetTransition.start()
        animSetTransition.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {

                // At progress 1 the banner and the menu sit one height down, so the end listener
                // returns them to 0, makes them visible and detaches the crop layout.
                mainBinding.bannerContainer.apply {
                    translationY = 0f
                    visibility = View.VISIBLE
                }
                mainBinding.menuList.apply {
                    translationY = 0f
                    visibility = View.VISIBLE
                }
                (layout.parent as? ViewGroup)?.removeView(layout)
                toolbar.loading.value = false
                onTransitionFinished()
            }
        })


        // The panel layout is cleared as soon as the animation starts. The crop layout itself is
        // only removed from its parent when the animation ends.
        panelHelper.setPanelLayout(null)
    }


}
