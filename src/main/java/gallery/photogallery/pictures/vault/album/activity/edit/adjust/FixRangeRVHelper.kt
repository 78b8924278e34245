/*
 * Runs the local (fix range) adjustment panel of the photo editor. Opening the panel reads the
 * whole-image filter property, restores the shapes, ranges and option map of the last part step,
 * and animates the panel into the editor's second panel container. Picking an option configures
 * the gradient seek bar and tags the selected shape; each seek bar change is converted per option
 * and passed to a matching update function. apply compares the ranges saved on opening with the
 * editor's current ranges to log what changed, then commits savedOptionMap as a local adjust step,
 * while cancel re-applies the property loaded on opening. loadFilterState must run before apply or
 * cancel, because both read originalProperty and savedRanges.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.adjust

import adapter.ItemAdapter
import app.dispatch9.ActionDispatcher3
import app.analytics.AnalyticsLogger
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.base.BaseApplication
import com.selvovan.util.ViewUtils
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.RomUtils
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.RealPhotoEditor
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.adjust.FilterPropertyWithPart
import com.lanbetec.photoeditor.adjust.adjuststep.AdjustOptionType
import com.lanbetec.photoeditor.adjust.localAdjust.AdjustShape
import com.lanbetec.photoeditor.adjust.localAdjust.ScaleAnimatorListener as MaskFadeListener
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.AdjustPropertyUtil
import com.lanbetec.photoeditor.util.PhotoFilterUtil as LayoutUtil
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustStepConverter as StepConverter
import font.FontLoader
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.AdjustListUtils
import gallery.photogallery.pictures.vault.album.activity.edit.EditorActivity
import gallery.photogallery.pictures.vault.album.activity.edit.EditorPanelAnimator
import gallery.photogallery.pictures.vault.album.activity.edit.ProgressType
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.databinding.ActivityEditorBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorAdjustPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorFixRangePanelBinding
import gallery.photogallery.pictures.vault.album.utils.FeedbackUtils
import gallery.photogallery.pictures.vault.album.utils.gone
import gallery.photogallery.pictures.vault.album.utils.invisible
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrInvisible
import gallery.photogallery.pictures.vault.album.utils.visible
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import jp.co.cyberagent.android.gpuimage.entity.FixRangeProperty
import kotlinx.coroutines.flow.MutableStateFlow
import logger.AppLogger
import photoeditor.adjust.state.AdjustSnapshot

class FixRangeRVHelper(
    @JvmField
    val activity: EditorActivity,
    @JvmField
    val adjustPanelBinding: EditorAdjustPanelBinding,
    @JvmField
    val fixRangePanelBinding: EditorFixRangePanelBinding,
    @JvmField
    val activityBinding: ActivityEditorBinding,
    @JvmField
    val editorSession: PhotoEditor,
    private val panelController: EditorPanelAnimator,
) {
    var previewBitmap: Bitmap? = null
    /**
     * The option last passed to selectOption. applySeekProgress does nothing while it is null, and
     * the posted progress in configureSeekBar reads its value when the post runs.
     */
    var currentOption: AdjustOptionPart? = null
    /**
     * The property at DepthTypeOptions.ALL captured by loadFilterState. cancel re-applies it, and
     * apply takes its no-change shortcut only when it is set.
     */
    private var originalProperty: FilterPropertyWithPart? = null
    /**
     * Clone taken at load time. cancel copies its listFixRange back into originalProperty, so the
     * ranges as they were on opening are what gets restored.
     */
    private var workingProperty: FilterPropertyWithPart? = null
    /**
     * Cleared by apply, by cancel and by each undo or redo click.
     */
    var pendingApply: Boolean = false
    var hasTouched: Boolean = false  // 是否操作过
    /**
     * Set the first time imageView1 turns from hidden to shown in updateIconVisibility, and
     * cleared by apply and cancel.
     */
    private var dirty: Boolean = false
    /**
     * Set by apply and cancel, and cleared by initRv. While set, it swallows one hidden-to-shown
     * switch of imageView1 in updateIconVisibility, then clears itself.
     */
    private var suppressUpdate: Boolean = false
    /**
     * Fix ranges of the last part step, taken with nulls dropped when the panel opens. apply
     * matches them by addTime against the editor's current list to find which adjustments changed.
     */
    private var savedRanges: ArrayList<FixRangeProperty>? = null

    /**
     * Converted value of the latest seek bar progress for the current option, e.g. BRIGHTNESS at
     * 500 gives 0.5 (see applySeekProgress).
     */
    var seekValue = 0f
    /**
     * True when the restored snapshot had shapes. It swallows the first hidden-to-shown switch of
     * imageView1 that the restore triggers, so that switch is not logged.
     */
    private var skipNextSwitch: Boolean = false
    /**
     * One entry per AdjustOptionPart.optionTypes index, filled by buildAdjustOptions and handed to
     * the adapter in resetAdjustOptions.
     */
    var adjustOptions = ArrayList<AdjustOptionPart>()
    /**
     * Option state per Long key, converted to and from step maps by StepConverter. recordHistory
     * stores it in every pushed step, apply passes it to applyLocalAdjust, and loadFilterState and
     * cancel rebuild it from the last part step.
     */
    var savedOptionMap: LinkedHashMap<Long, ArrayList<AdjustOptionPart>> = LinkedHashMap()
    private val stateFlow = MutableStateFlow<Int?>(-1)
    /**
     * A set, so each click suffix is reported once per session by reportClickEvents. apply and
     * cancel clear it after reporting.
     */
    val clickEvents = HashSet<String>()
    val adapter: ItemAdapter
        get() = adapterLazy.value
    /**
     * Created on first access through ActionDispatcher3(this, 20). initRv reads the value to force
     * creation before the list is used.
     */
    private val adapterLazy: Lazy<ItemAdapter> =
        lazy { ActionDispatcher3(this, 20).invoke() as ItemAdapter }

    /**
     * Commits the session. It logs per-adjustment save events and the range count, clears the
     * session flags, hides the panel, and then either only refreshes the preview or pushes
     * savedOptionMap as a local adjust step.
     */
    fun apply() {
        // Lets updateIconVisibility swallow the next hidden-to-shown switch that committing may
        // cause.
        suppressUpdate = true
        // With no savedRanges the whole chain yields null, so only the total and the click events
        // are logged.
        savedRanges?.let { savedItems ->
            val oldList =
                (editorSession.editor.propertyMap.adjustEditor?.state as FilterProperty?)?.listFixRange
            // When the editor currently has no ranges, no per-adjustment names are logged.
            if (oldList != null && oldList.size != 0) {
                // Ranges are matched by addTime. For example, with saved addTimes {1, 2} and
                // current {2, 3}, range 3 goes to deletedList, the pair for 2 goes to changedSaved
                // and changedOld, and saved range 1 is not looked at.
                val oldMap = java.util.HashMap<Long, FixRangeProperty>()
                val newMap = java.util.HashMap<Long, FixRangeProperty>()
                val deletedList = mutableListOf<FixRangeProperty>()
                val changedSaved = mutableListOf<FixRangeProperty>()
                val changedOld = mutableListOf<FixRangeProperty>()
                for (item in savedItems) {
                    newMap[item.addTime] = item
                }

                for (item in oldList) {
                    oldMap[item.addTime] = item
                }

                for (item in oldList) {
                    if (newMap[item.addTime] == null && oldMap[item.addTime] != null) {
                        deletedList.add(item)
                    }
                    if (newMap[item.addTime] != null && oldMap[item.addTime] != null) {
                        changedSaved.add(newMap[item.addTime]!!)
                        changedOld.add(item)
                    }
                }
                val AjustName0 = mutableSetOf<String>()
                for (item in changedSaved) {
                    AjustName0.addAll(
                        AdjustPropertyUtil.changedAdjustNames(
                            item
                        )
                    )

                }
                // For each matched pair at the same index, compares the fields one by one and
                // collects the name of every field whose value differs.
                val AjustName = mutableSetOf<String>()
                for (index in changedOld.indices) {
                    var s = HashSet<String>()
                    val old = changedOld[index]
                    val new = changedSaved[index]
                    if (old.brightness != new.brightness) {
                        s.add("bright")
                    }
                    if (old.exposure != new.exposure) {
                        s.add("exposure")
                    }
                    if (old.contrast != new.contrast) {
                        s.add("contrast")
                    }
                    if (old.highlights != new.highlights) {
                        s.add("highlight")
                    }
                    if (old.shadow != new.shadow) {
                        s.add("shadow")
                    }
                    if (old.saturation != new.saturation) {
                        s.add("saturation")
                    }
                    if (old.hue != new.hue) {
                        s.add("")
                    }
                    if (old.warmth != new.warmth) {
                        s.add("warmth")
                    }
                    if (old.sharpen != new.sharpen) {
                        s.add("sharpen")
                    }
                    AjustName.addAll(s)
                }

                // Union of the names taken from current ranges that have no saved counterpart and
                // the names of differing fields. Because it is a set, each name is logged once.
                val AjustName2 = HashSet<String>()
                for (item in deletedList) {
                    AjustName2.addAll(AdjustPropertyUtil.changedAdjustNames(item))
                }
                AjustName2.addAll(AjustName)
                val log = arrayListOf<String>()
                for (item in AjustName2) {
                    log.add(item)
                }
                log
            } else arrayListOf()
        }?.map { adjust ->
            if (adjust == CommonHelper.decodeString("", "")) {
                CommonHelper.decodeString("", "")
            } else adjust
        }?.forEach {
            // One event per name, as the prefix followed directly by the name.
            AnalyticsLogger.logEditAdjust("fx_save_$it")
        }
        // Logs the number of ranges the editor holds at commit time.
        AnalyticsLogger.logEditAdjust("fx_save_total_" + editorSession.editor.getRangeCount())
        reportClickEvents()
        clickEvents.clear()
        pendingApply = false
        hasTouched = false
        dirty = false

        (editorSession as RealPhotoEditor).apply {
            hasDrawn = false
            pendingSelectionReset = false
        }
        // Hiding runs in the lifecycle scope, while resetSeekBar below is called directly.
        runInContinueScope { showOrHidePanel(fixRangePanelBinding, false) }
        resetSeekBar()
        // Any failure in this block is swallowed, so the preview refresh or the step commit can be
        // skipped without notice.
        try {
            val currentFilterOriginal =
                editorSession.getCurrentFilter()
            val currentFilter: FilterProperty = currentFilterOriginal as FilterPropertyWithPart
            // When the editor's current ranges equal the ranges saved on opening, nothing changed:
            // the preview is refreshed, the adjust is reset, and no local adjust step is
            // committed.
            if (originalProperty != null && AdjustListUtils.sameFixRangeProperties(
                    savedRanges,
                    currentFilter.listFixRange
                )
            ) {
                (editorSession as RealPhotoEditor).refreshPreview()
                (editorSession as RealPhotoEditor).resetAdjust()
                return
            }
            (editorSession as RealPhotoEditor).applyLocalAdjust(StepConverter.toStepMap(savedOptionMap))
            val listFixRange = (editorSession as RealPhotoEditor).hasFixRange()
            activity.adjustHelper.setPartModify(listFixRange)
        } catch (_: Throwable) {
        }

    }

    /**
     * Discards the session. It reports clicks, resets the editor's adjust, clears the flags, and
     * restores the property and option map that loadFilterState captured.
     */
    fun cancel() {
        suppressUpdate = true
        reportClickEvents()
        clickEvents.clear()
        editorSession.editor.resetAdjust()
        pendingApply = false
        hasTouched = false
        dirty = false

        runInContinueScope {
            showOrHidePanel(fixRangePanelBinding, false)

            // 恢复 editor 的 currentProperty
            val originalProperty = originalProperty ?: return@runInContinueScope
            // Falls back to an empty list when no working clone exists, which removes all ranges.
            originalProperty.listFixRange = workingProperty?.listFixRange ?: mutableListOf()
            editorSession.applyFilterAtDepth(originalProperty, DepthTypeOptions.ALL)
            val restoredList = this.originalProperty?.listFixRange
            // Part-modified is true only when the restored ranges hold a non-default value.
            activity.adjustHelper.setPartModify(AdjustListUtils.hasNonDefaultProperty(restoredList!!))
        }
        // Runs at once, outside the coroutine, so savedOptionMap is rebuilt from the last part
        // step before the restore above may have run.
        originalProperty?.let { savedOptionMap = StepConverter.toPartMap(it.lastPartStep.optionMap) }
        (editorSession as RealPhotoEditor).apply {
            hasDrawn = true
            pendingSelectionReset = false
        }
        resetSeekBar()
    }

    // 初始化Adjust选项
    fun buildAdjustOptions() {
        val size = AdjustOptionPart.optionTypes.size
        adjustOptions.clear()
        for (index in 0 until size) {
            adjustOptions.add(AdjustOptionPart(index))
        }
    }

    /**
     * Prepares the option list each time the panel is entered. It resets each value (SCOPE to 50,
     * others to 0), turns add-rect-by-touch off on the preview, hides the group icon and runs
     * initRvLoad in the lifecycle scope.
     */
    fun initRv() {
        AppLogger.logVersion(
            FeedbackUtils.getVersionLabel(activity),
            "version_previous"
        )
        // Forces the lazy adapter to be created before the list is loaded.
        adapterLazy.value
        adjustOptions.forEach {
            if (it.type == AdjustOptionType.SCOPE) it.value = 50
            else it.value = 0
        }
        fixRangePanelBinding.recyclerView.smoothScrollToPosition(0)
        stateFlow.value = -1
        // Cleared so that the next hidden-to-shown switch of imageView1 is logged.
        suppressUpdate = false
        editorSession.editor.pendingSelectionReset = true
        (editorSession as RealPhotoEditor).apply {
            propertyMap.editorView.adjustPreview?.scaleImageView?.setNeedHideAllPoint(false)
            editorView.adjustPreview?.scaleImageView?.setAddRectWithTouch(false)
        }
        // Stays hidden until updateResetIcon shows it, once ranges exist.
        fixRangePanelBinding.iconView1.visibility = View.GONE
        runInContinueScope {
            initRvLoad()
        }

        AnalyticsLogger.logEditAdjust("fx_show")
    }

    /**
     * Sets up the panel views after loadFilterState. The group icon starts closed, with its
     * drawable id stored in the tag, and isSelectedTag reads that tag as the mode.
     */
    fun setupViews() {
        val binding = fixRangePanelBinding
        binding.iconView1.setImageDrawable(
            CompatUtil.getDrawableRes(
                R.drawable.adjust_gallery_group_closed
            )
        )
        binding.iconView1.tag = R.drawable.adjust_gallery_group_closed

        // 设置 ScaleGPUImageView 的字体
        val editor = editorSession.editor
        val typeface8 = FontLoader.load(R.font.font9, BaseApplication.instance)
        editor.editorView.adjustPreview?.scaleImageView?.setTypeFace(typeface8)
        // 设置 recyclerView
        val editor1 = editorSession as RealPhotoEditor
        // Counted after loadFilterState has restored the shapes, so a restored session shows the
        // list at once.
        val gallerReached = editor1.getRangeCount()
        val recyclerView = binding.recyclerView
        // With no ranges, only the bottom panel is shown, and local adjust is enabled so the first
        // shape can be drawn.
        if (gallerReached == 0) {
            binding.bottomPanel.root.visible()
            recyclerView.setVisibleOrInvisible(false)
            binding.gradientView.gone()
            binding.containerThree.gone()
            Log.e(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
            recyclerView.setVisibleOrInvisible(false)
            editor1.setLocalAdjustEnabled(true)
            editor1.hasDrawn = false
            editor1.pendingSelectionReset = true
        } else {
            recyclerView.setVisibleOrInvisible(true)
        }
        // Debounced listeners. After the undo or redo dispatch, onImageViewClick shows the range
        // list again and clears pendingApply.
        setDebouncedClickListener({
            onIconClick(binding)
        }, binding.iconView1)
        setDebouncedClickListener({
            ClickDispatcher(this, 1).invoke(it) // the undo arrow
            onImageViewClick()
        }, binding.imageView3)
        setDebouncedClickListener({
            ViewClickHandler(this, 0).invoke(it) // the redo arrow
            onImageViewClick()
        }, binding.imageView2)
    }

    /**
     * Launches the block in the activity's lifecycle scope. It waits until the lifecycle is at
     * least CREATED and is cancelled when the lifecycle is destroyed.
     */
    fun runInContinueScope(block: suspend () -> Unit) {
        activity.lifecycleScope.launchWhenCreated { block() }
    }

    /** Records the drawn ranges as a step of the fix range history (the sliders' extension functions). */
    fun recordHistory() = recordHistory(this)

    /**
     * Sets the GPU preview's alpha in the lifecycle scope. showOrHidePanel calls it with 0 only on
     * the ROM named first in GPU_ALPHA_ROMS.
     */
    private fun alphaGPUView(alpha: Float) {
        runInContinueScope {
            (editorSession as RealPhotoEditor).editorView.adjustPreview?.alpha = alpha
        }
    }

    /**
     * Makes the option current, switches add-shape mode, configures the seek bar for its type,
     * then tags the selected shape in finishSelect. A call with isUser false is ignored for NONE,
     * and for any option while no range exists.
     */
    fun selectOption(option: AdjustOptionPart, isUser: Boolean) {
        if (!isUser) {
            if (option.type == AdjustOptionType.NONE || editorSession.editor
                    .getRangeCount() == 0
            ) return
        }
        currentOption = option
        // ADD turns add-shape mode on only while the group icon is not open, and deselects every
        // shape so the next touch starts a new one.
        if (option.type == AdjustOptionType.ADD) {
            editorSession.editor.pendingSelectionReset = true
            if (fixRangePanelBinding.iconView1.tag != R.drawable.adjust_gallery_group_open) {
                (editorSession as RealPhotoEditor).setAddShapeMode(true)
            } else (editorSession as RealPhotoEditor).setAddShapeMode(false)
            (editorSession as RealPhotoEditor).apply {
                setAllShapesSelected(false)
                hasDrawn = false
            }
        } else {
            editorSession.editor.pendingSelectionReset = false
            (editorSession as RealPhotoEditor).setAddShapeMode(false)
        }

        // For a non-SCOPE option with exactly one range, the points are hidden, the scope radius
        // is set to 50, and the scope mask of the selected shape fades out. With any other count
        // the points are shown.
        if (option.type != AdjustOptionType.SCOPE) {
            if (editorSession.editor.getRangeCount() == 1 && activity.isActive) {
                val editor = editorSession as RealPhotoEditor
                editor.setHideAllPoints(true)
                editor.updateScopeRadius(50, true, !fixRangePanelBinding.iconView1.isSelectedTag())
                val manager = editor.propertyMap
                if (activity.isActive) {
                    val scaleView = manager.editorView.adjustPreview?.scaleImageView
                    if (scaleView != null && scaleView.getShapes().size == 1) {
                        val selectedShapes = scaleView.shapes.filter { it.selected }
                        if (selectedShapes.size > 0) {
                            val shape = selectedShapes[0] as AdjustShape
                            scaleView.animDuration = 1000L
                            // Cancels a running fade first, so two animators never write the same
                            // paint's alpha.
                            scaleView.scaleAnimator?.cancel()
                            shape.isAnimating = true
                            val center = AdjustShape.calculateRelativePoint(shape, scaleView.getBitmapVisibleFrame())
                            // The gradient is centred on the shape's point relative to the visible
                            // bitmap frame, with the view's scope radius and colour.
                            val gradient = RadialGradient(
                                center[0], center[1], scaleView.scopeRadius,
                                scaleView.scopeColor, 0, Shader.TileMode.CLAMP
                            )
                            scaleView.scopePaint.shader = gradient
                            // Alpha runs from 255 to 0 over animDuration, set to 1000 ms above,
                            // and the view is redrawn on every frame.
                            val animator = ValueAnimator.ofInt(255, 0)
                            animator.duration = scaleView.animDuration
                            animator.addUpdateListener {
                                scaleView.scopePaint.alpha = it.animatedValue as Int
                                scaleView.invalidate()
                            }
                            animator.addListener(MaskFadeListener(scaleView, shape))
                            animator.start()
                            // Stored so the next call can cancel this animator.
                            scaleView.scaleAnimator = animator
                        }
                    }
                }
            } else {
                val editor = editorSession as RealPhotoEditor
                fixRangePanelBinding.iconView1.isSelectedTag()
                editor.setHideAllPoints(false)
            }
        }
        when (option.type) {
            // SCOPE uses the 0 to 100 bar, shows it only while ranges exist, and applies the
            // option's value as the scope radius right away.
            AdjustOptionType.SCOPE -> {
                fixRangePanelBinding.gradientView.setVisibleOrInvisible(
                    editorSession.editor.getRangeCount() > 0
                )
                fixRangePanelBinding.containerThree.visible()
                Log.e(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                configureSeekBar(ProgressType.STARTZERO)
                val editor = editorSession as RealPhotoEditor
                editor.hasDrawn = false
                editor.updateScopeRadius(
                    option.value, true,
                    !fixRangePanelBinding.iconView1.isSelectedTag()
                )
                fixRangePanelBinding.gradientView.setProgress(option.value)
            }

            AdjustOptionType.BRIGHTNESS, AdjustOptionType.EXPOSURE, AdjustOptionType.CONTRAST -> {
                fixRangePanelBinding.containerThree.visible()
                Log.e(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                fixRangePanelBinding.gradientView.visible()
                configureSeekBar(ProgressType.DEFALUT)
                fixRangePanelBinding.gradientView.setProgress(option.value)
            }

            // No progress is set in this branch, but finishSelect sets option.value on the bar at
            // the end.
            AdjustOptionType.SATURATION -> {
                fixRangePanelBinding.containerThree.visible()
                Log.e(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                fixRangePanelBinding.gradientView.visible()
                configureSeekBar(ProgressType.DEFALUT)
            }

            AdjustOptionType.SHARPEN -> {
                fixRangePanelBinding.containerThree.visible()
                Log.e(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                fixRangePanelBinding.gradientView.visible()
                configureSeekBar(ProgressType.STARTZERO)
                fixRangePanelBinding.gradientView.setProgress(option.value)
            }

            AdjustOptionType.HIGHLIGHT, AdjustOptionType.SHADOW -> {
                fixRangePanelBinding.containerThree.visible()
                Log.e(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                fixRangePanelBinding.gradientView.visible()
                configureSeekBar(ProgressType.DEFALUT)
            }

            // WARMTH and TINT use the one-sided bars, whose progress configureSeekBar sets by a
            // post.
            AdjustOptionType.WARMTH -> {
                fixRangePanelBinding.containerThree.visible()
                Log.e(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                fixRangePanelBinding.gradientView.visible()
                configureSeekBar(ProgressType.GRAINTONE)
            }

            AdjustOptionType.TINT -> {
                fixRangePanelBinding.containerThree.visible()
                Log.e(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                fixRangePanelBinding.gradientView.visible()
                configureSeekBar(ProgressType.GRAINTWO)
            }

            AdjustOptionType.ADD -> {
                // 添加
                if (editorSession.editor.getRangeCount() == 0 && !isUser) {
                    fixRangePanelBinding.bottomPanel.root.visible()
                    fixRangePanelBinding.recyclerView.setVisibleOrInvisible(false)
                    fixRangePanelBinding.containerThree.gone()
                    Log.e(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                    val editor = editorSession as RealPhotoEditor
                    editor.pendingSelectionReset = true
                    fixRangePanelBinding.gradientView.gone()
                    editor.setLocalAdjustEnabled(true)
                    editor.hasDrawn = false
                }
                // The value container is shown only when the user chose ADD.
                if (isUser) {
                    fixRangePanelBinding.containerThree.visible()
                    Log.e(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                } else {
                    fixRangePanelBinding.containerThree.gone()
                    Log.e(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                }
            }

            AdjustOptionType.FADE -> {
                fixRangePanelBinding.containerThree.visible()
                Log.e(
                    CommonHelper.decodeString("", ""),
                    CommonHelper.decodeString("", "")
                )
                fixRangePanelBinding.gradientView.visible()
                configureSeekBar(ProgressType.STARTZERO)
            }
            else -> {}
        }
        finishSelect(option)
    }

    /**
     * For a non-ADD option, tags the selected shape with the option type and copies that type's
     * stored progress into currentValue, so the drawn value matches the shape. EXPOSURE and FADE
     * reach the else branch and leave currentValue unchanged.
     */
    private fun finishSelect(option: AdjustOptionPart) {
        if (option.type != AdjustOptionType.ADD) {
            val editor = editorSession.editor
            val optionType = option.type
            val manager = editor.propertyMap
            val selected = manager.selectedShape
            if (selected != null) {
                selected.optionType = optionType
                when (optionType) {
                    AdjustOptionType.SCOPE -> manager.selectedShape?.let { it.currentValue = it.partRangeProgress }
                    AdjustOptionType.BRIGHTNESS -> manager.selectedShape?.let { it.currentValue = it.brightnessProgress }
                    AdjustOptionType.CONTRAST -> manager.selectedShape?.let { it.currentValue = it.contrastProgress }
                    AdjustOptionType.SATURATION -> manager.selectedShape?.let { it.currentValue = it.saturationProgress }
                    AdjustOptionType.SHARPEN -> manager.selectedShape?.let { it.currentValue = it.sharpenProgress }
                    AdjustOptionType.HIGHLIGHT -> manager.selectedShape?.let { it.currentValue = it.highlightsProgress }
                    AdjustOptionType.SHADOW -> manager.selectedShape?.let { it.currentValue = it.shadowProgress }
                    AdjustOptionType.WARMTH -> manager.selectedShape?.let { it.currentValue = it.warmthProgress }
                    AdjustOptionType.TINT -> manager.selectedShape?.let { it.currentValue = it.hueProgress }
                    else -> {}
                }
                val editorView = manager.editorView
                val dragging = editorView.adjustPreview?.scaleImageView?.dragged
                // Redraws only when dragged is false. A missing preview gives null and skips the
                // redraw.
                if (dragging == false) {
                    editorView.adjustPreview?.scaleImageView?.invalidate()
                }
            }
            (editorSession as RealPhotoEditor).pendingSelectionReset = false
        } else {
            editorSession.editor.pendingSelectionReset = true
        }
        // Runs for every option, ADD included, and then refreshes imageView1 from the editor's
        // state.
        fixRangePanelBinding.gradientView.setProgress(option.value)
        updateIconVisibility(null, null)
    }

    /**
     * 更新图标可见性
     */
    fun updateIconVisibility(
        property: FilterProperty?,
        arrayList: ArrayList<FixRangeProperty>?,
    ) {
        // The list wins over the property, and the property wins over the editor's own
        // hasFixRange.
        val canShow = when {
            arrayList != null -> {
                AdjustListUtils.hasNonDefaultProperty(arrayList)
            }

            property != null -> {
                property.isUseFixArrange()
            }

            else -> {
                editorSession.editor.hasFixRange()
            }
        }

        // Both skip flags return before imageView1.visible() runs, so a swallowed switch leaves
        // the view hidden for this call. skipNextSwitch is checked first, and each flag swallows
        // one switch.
        if (canShow) {
            if (!ViewUtils.isVisible(fixRangePanelBinding.imageView1)) {
                dirty = true
                if (skipNextSwitch) {
                    skipNextSwitch = false
                    return
                }
                if (suppressUpdate) {
                    suppressUpdate = false
                    return
                }
                AnalyticsLogger.logEditAdjust(
                    CommonHelper.decodeString("", "")
                )
            }
            fixRangePanelBinding.imageView1.visible()
        } else {
            fixRangePanelBinding.imageView1.setVisibleOrGone(false)
        }
    }

    /**
     * Captures the state the panel starts from and restores the last part step onto the preview.
     * The ALL-depth property must be a FilterPropertyWithPart, otherwise the cast throws, and
     * showOrHidePanel catches it.
     */
    fun loadFilterState() {
        val currentProperty =
            editorSession.editor.adjustRenderer?.getPropertyMap()
                ?.get(DepthTypeOptions.ALL)
        val original = currentProperty as FilterPropertyWithPart
        originalProperty = original
        workingProperty = original.clone()
        originalProperty?.let { original ->
            val restoreSnapshot = original.lastPartStep.copy()
            savedOptionMap = StepConverter.toPartMap(restoreSnapshot.optionMap)
            val editor = editorSession as RealPhotoEditor
            // Shape selection follows the group icon: all shapes are selected while the icon is
            // open.
            editor.setAllShapesSelected(fixRangePanelBinding.iconView1.isSelectedTag())
            val shapeCount = restoreSnapshot.shapes.size
            savedRanges = AdjustPropertyUtil.cloneFixRangeList(restoreSnapshot.fixRanges).filterNotNullTo(ArrayList())
            RomUtils.SHAPE_CHECK_ROMS[0] == RomUtils.getRomInfo().name
            editor.propertyMap.editorView.adjustPreview?.scaleImageView
            // Set before the shapes are applied, because applying them can turn imageView1 on.
            skipNextSwitch = shapeCount > 0
            editor.applyLocalAdjustShape(restoreSnapshot.shapes, true)
            editor.propertyMap.editorView.adjustPreview?.scaleImageView?.invalidate()
            val baselineProperty = workingProperty?.listFixRange
            // When the working ranges hold a non-default value and the history has exactly one
            // snapshot, that snapshot is replaced by a copy of the restored step, so undo starts
            // from the restored state.
            if (AdjustListUtils.hasNonDefaultProperty(baselineProperty!!)) {
                val snapshot = editor.propertyMap.stepHistory.snapshots
                if (snapshot.size != 0 && snapshot.size == 1) {
                    snapshot[0] = restoreSnapshot.copy()
                }
            }
        }
    }

    /** Shows or hides the panel in the editor's second panel container (initRvLoad's name). */
    internal suspend fun showOrHideSecondPanel(binding: EditorFixRangePanelBinding, show: Boolean) = showOrHidePanel(binding, show)

    /**
     * Hiding calls hidePanel with callbacks that remove the panel and refresh the reset icon.
     * Showing replaces the container's content with this panel, binds the option listener, loads
     * the state and sets up the views. The panel stays invisible until layout is done, then
     * animates in.
     */
    private suspend fun showOrHidePanel(
        binding: EditorFixRangePanelBinding,
        show: Boolean,
    ) {
        try {
            val layout = activityBinding.secondPanelContainer
            if (!show) {
                panelController.hidePanel(
                    layout,
                    binding.root,
                    activity.adjustPanelBinding.root,
                    { binding.root.visibility = View.GONE },
                    { updateResetIcon() },
                )
                return
            }
            layout.removeAllViews()
            layout.addView(binding.root)
            layout.visibility = View.VISIBLE
            if (RomUtils.GPU_ALPHA_ROMS[0] == RomUtils.getRomInfo().name) {
                alphaGPUView(0f)
            }
            editorSession.editor.bindAdjustListener(FixRangeOptionListener(this))
            loadFilterState()
            setupViews()
            // Invisible keeps the panel measured but unseen until awaitLayout returns.
            binding.root.visibility = View.INVISIBLE
            // 等待布局完成后再显示面板
            LayoutUtil.awaitLayout(layout)
            binding.root.visibility = View.VISIBLE
            // Read before the animation, so the range list is shown at the end only if ranges
            // existed when the panel opened. resetAdjustOptions runs as the second callback either
            // way.
            val isEmpty = editorSession.editor.getRangeCount() == 0
            panelController.showPanel(
                layout,
                binding.root,
                activity.adjustPanelBinding.root,
                { if (!isEmpty) showRangeList(this) },
                { resetAdjustOptions(this) },
            )
        } catch (e: Throwable) {
            // Any failure is only printed, which can leave the panel partly set up.
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun recordHistory(helper: FixRangeRVHelper) {
            val editor = helper.editorSession.editor
            val optionMap = StepConverter.toStepMap(helper.savedOptionMap)
            val manager = editor.propertyMap
            val history = manager.stepHistory
            if (manager.editType == EditType.ADJUST) {
                try {
                    val lastStep = history.getHistory()[history.position] as AdjustSnapshot
                    val step = AdjustSnapshot()
                    val shapes = manager.editorView.adjustPreview?.scaleImageView
                        ?.getShapes() as MutableList<AdjustShape>
                    val copies = ArrayList<AdjustShape>()
                    if (shapes.size != 0) {
                        for (shape in shapes) {
                            try {
                                copies.add(shape.clone())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    step.shapes = copies
                    step.optionMap = optionMap
                    val property = (manager.adjustEditor?.state as FilterProperty?)
                        ?: FilterPropertyWithPart()
                    step.fixRanges = AdjustPropertyUtil.cloneFixRangeList(property.listFixRange).filterNotNullTo(ArrayList())
                    if (!AdjustPropertyUtil.isSameLocalAdjustList(ArrayList<AdjustShape?>(lastStep.shapes), ArrayList<AdjustShape?>(step.shapes))) {
                        history.push(step)
                    }
                } catch (_: Exception) {
                }
            }
        }

        @JvmStatic
        fun ImageView.isSelectedTag(): Boolean {
            return tag == R.drawable.adjust_gallery_group_open
        }

        @JvmStatic
        fun resetAdjustOptions(helper: FixRangeRVHelper) {
            val editorSession = helper.editorSession
            if (editorSession.editor.getRangeCount() == 0) {
                (editorSession as RealPhotoEditor).pendingSelectionReset = true
                // 直接选中 ADD
                helper.selectOption(helper.adjustOptions[0], true)
                // 重置 adjustOptions 中各项的 isModified 和 progress
                helper.adjustOptions.forEach {
                    if (it.type == AdjustOptionType.SCOPE) {
                        it.value = 50
                    } else {
                        it.value = 0
                    }
                }
                helper.fixRangePanelBinding.gradientView.gone()
                val lazy = helper.adapterLazy
                lazy.value.setItems(helper.adjustOptions)
                lazy.value
                    .notifyDataSetChanged()
                helper.fixRangePanelBinding.recyclerView.smoothScrollToPosition(0)
            }
        }

        @JvmStatic
        fun showRangeList(
            helper: FixRangeRVHelper,
        ) {
            val binding = helper.fixRangePanelBinding
            binding.bottomPanel.root.visible() // the tick / cross keep or drop the ranges
            binding.recyclerView.setVisibleOrInvisible(true)
            binding.containerThree.visible()
            Log.e(
                CommonHelper.decodeString("", ""),
                CommonHelper.decodeString("", "")
            )
        }

        @JvmStatic
        fun applySeekProgress(
            helper: FixRangeRVHelper,
            progressValue: Int,
            fromUser: Boolean,
        ) {
            helper.currentOption ?: return
            helper.currentOption?.let { current ->
                when (current.type) {
                    AdjustOptionType.SCOPE -> {
                        // SCOPE keeps the raw progress, e.g. 50 gives 50.0.
                        helper.seekValue = progressValue.toFloat()
                        helper.runInContinueScope { helper.seekBarScopeUpdate(fromUser) }
                    }

                    AdjustOptionType.BRIGHTNESS -> {
                        val value = progressValue / 1000.0f
                        helper.seekValue = value
                        helper.runInContinueScope { helper.brightnessUpdate(progressValue, fromUser) }
                    }

                    AdjustOptionType.EXPOSURE -> {
                        val value = progressValue / 100.0f
                        helper.seekValue = value
                        helper.runInContinueScope { helper.exposureUpdate(progressValue, fromUser) }
                    }

                    AdjustOptionType.CONTRAST -> {
                        // Scales contrast around 1, e.g. 50 gives 0.5 * 0.3 + 1 = 1.15, and -100
                        // gives 0.7.
                        val value = progressValue / 100.0f * 0.3f + 1.0f
                        helper.seekValue = value
                        helper.runInContinueScope { helper.contrastUpdate(progressValue, fromUser) }
                    }

                    AdjustOptionType.SATURATION -> {
                        val value = progressValue / 100.0f
                        // Only positive saturation is stretched, e.g. 50 gives 0.525 + 1 = 1.525,
                        // while -50 gives 0.5.
                        helper.seekValue = (if (value > 0.0f) value * 1.05f else value) + 1.0f
                        helper.runInContinueScope { helper.applySaturation(progressValue, fromUser) }
                    }

                    AdjustOptionType.SHARPEN -> {
                        val value = progressValue / 100.0f
                        helper.seekValue = value
                        helper.runInContinueScope { helper.applySharpen(progressValue, fromUser) }
                    }

                    AdjustOptionType.HIGHLIGHT -> {
                        // For example, 100 gives 1.75, 0 gives 1.0 and -100 gives 0.25.
                        val value = (progressValue * 0.75f + 100.0f) / 100.0f
                        helper.seekValue = value
                        helper.runInContinueScope { helper.applyHighlight(progressValue, fromUser) }
                    }

                    AdjustOptionType.SHADOW -> {
                        // For example, 100 gives 1.55 and -100 gives 0.45.
                        val value = (progressValue * 0.55f + 100.0f) / 100.0f
                        helper.seekValue = value
                        helper.runInContinueScope { helper.applyShadow(progressValue, fromUser) }
                    }

                    AdjustOptionType.WARMTH -> {
                        val value = progressValue / 100.0f
                        helper.seekValue = value
                        helper.runInContinueScope { helper.applyWarmth(progressValue, fromUser) }
                    }

                    AdjustOptionType.TINT -> {
                        // For example, 100 gives 10.0.
                        val value = progressValue / 10.0f
                        helper.seekValue = value
                        helper.runInContinueScope { helper.hueUpdate(progressValue, fromUser) }
                    }
                    else -> {}
                }
                if (fromUser) {
                    Log.e(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    )
                }
            }
            // Runs on every progress change, so imageView1 and the whole list follow each drag
            // step.
            helper.updateIconVisibility(null, null)
            helper.adapterLazy.value
                .notifyDataSetChanged()
        }
    }

    /**
     * Logs each collected suffix appended directly after the prefix. It does not clear the set;
     * apply and cancel do that.
     */
    fun reportClickEvents() {
        val events = clickEvents
        val eventCount = events.size
        for (i in 0 until eventCount) {
            AnalyticsLogger.logEditAdjust(
                "fx_click" + events.elementAt(i)
            )
        }
    }

    private fun onIconClick(
        binding: EditorFixRangePanelBinding,
    ) {
        // The tag toggles the mode. Going from open to closed shows imageView1, resets the options
        // when no range exists and enables adding rects by touch. Going from closed to open hides
        // imageView1 and turns add-shape mode and touch adding off.
        when (binding.iconView1.tag) {
            R.drawable.adjust_gallery_group_open -> {
                binding.iconView1.setImageDrawable(
                    CompatUtil.getDrawableRes(R.drawable.adjust_gallery_group_closed)
                )
                binding.iconView1.tag = R.drawable.adjust_gallery_group_closed
                binding.imageView1.visible()
                binding.containerThree.gone()
                resetAdjustOptions(this)
                (editorSession as RealPhotoEditor).apply {
                    pendingSelectionReset = false
                    refreshPreview()
                    editorView.adjustPreview?.scaleImageView
                        ?.setAddRectWithTouch(true)
                }
            }

            R.drawable.adjust_gallery_group_closed -> {
                binding.iconView1
                    .setImageDrawable(CompatUtil.getDrawableRes(R.drawable.adjust_gallery_group_open))
                binding.iconView1.tag = R.drawable.adjust_gallery_group_open
                binding.imageView1.gone()

                (editorSession as RealPhotoEditor).apply {
                    pendingSelectionReset = true
                    setAddShapeMode(false)
                    editorView.adjustPreview?.scaleImageView
                        ?.setAddRectWithTouch(false)
                }
            }
        }
    }

    private fun onImageViewClick() {
        showRangeList(this)
        pendingApply = false
    }

    /**
     * DEFALUT and STARTZERO both show a gray two-sided bar, with -100 to 100 and 0 to 100 ranges.
     * GRAINTONE and GRAINTWO use the one-sided style, set no colours, and post the current
     * option's value (0 if none) so it is applied after the range change is handled.
     */
    fun configureSeekBar(type: ProgressType) {
        when (type) {
            ProgressType.DEFALUT -> {
                fixRangePanelBinding.gradientView.setLeftAndRight(true)
                fixRangePanelBinding.gradientView.setRange(-100, 100)
                val gray = CompatUtil.getColor2(R.color.square_color)
                fixRangePanelBinding.gradientView.setGradientColors(
                    gray,
                    gray,
                    gray
                )
            }

            ProgressType.STARTZERO -> {
                fixRangePanelBinding.gradientView.setLeftAndRight(true)
                fixRangePanelBinding.gradientView.setRange(0, 100)
                val gray = CompatUtil.getColor2(R.color.square_color)
                fixRangePanelBinding.gradientView.setGradientColors(
                    gray,
                    gray,
                    gray
                )
            }

            ProgressType.GRAINTONE -> {
                fixRangePanelBinding.gradientView.setLeftAndRight(false)
                fixRangePanelBinding.gradientView.setRange(-100, 100)
                fixRangePanelBinding.gradientView.post {
                    fixRangePanelBinding.gradientView.setProgress(currentOption?.value ?: 0)
                }
            }

            ProgressType.GRAINTWO -> {
                fixRangePanelBinding.gradientView.setLeftAndRight(false)
                fixRangePanelBinding.gradientView.setRange(-100, 100)
                fixRangePanelBinding.gradientView.post {
                    fixRangePanelBinding.gradientView.setProgress(currentOption?.value ?: 0)
                }
            }

        }
    }

    /**
     * With no ranges the icon is made invisible, not gone, so it keeps its space. The event is
     * logged only when the icon turns from hidden to shown.
     */
    fun updateResetIcon() {
        val gallerReached = editorSession.editor.getRangeCount()
        if (gallerReached == 0) {
            fixRangePanelBinding.iconView1.invisible()
        } else {
            if (!ViewUtils.isVisible(fixRangePanelBinding.iconView1))
                AnalyticsLogger.logEditAdjust(
                    CommonHelper.decodeString("", "")
                )
            fixRangePanelBinding.iconView1.visible()
        }
    }

    /**
     * Returns the bar to 0 and hides the value container and the bottom panel.
     */
    fun resetSeekBar() {
        fixRangePanelBinding.gradientView.setProgress(0)
        fixRangePanelBinding.containerThree.gone()
        Log.e(
            CommonHelper.decodeString("", ""),
            CommonHelper.decodeString("", "")
        )
        fixRangePanelBinding.bottomPanel.root.invisible()
    }
}
