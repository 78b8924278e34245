/*
 * Renders a depth-edit preview that gives the foreground, the background and the whole image their
 * own filter settings, with a depth mask bitmap splitting the two sides. Callers set the image
 * first. prepareDepth then supplies the mask and replays any FRONT/BACK request that arrived
 * before it. setDepthType and postUpdate only enqueue UpdateModel items; one coroutine started in
 * onAttachedToWindow drains the channel, drops items whose type no longer matches, and rebuilds
 * the blended bitmap, the pre-rendered bitmap and the filters of the main and optional back GPU
 * views. updateFilter instead patches the live filter chain directly, and dispatchDraw layers the
 * pieces in an order set by the current depth type.
 */
package com.lanbetec.photoeditor.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.view.View

import app.filter.DefaultTextureFilter
import app.filter.FilterChainBuilder
import app.filter.GlFilter
import app.filter.NamedTextureFilter
import app.gl.MultiPassFilterGroup

import com.lib.subscaleview.SubsamplingScaleImageView
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photoeditor.adjust.DepthTypeOptions
import com.lanbetec.photoeditor.util.FilterUtils
import com.lanbetec.photoeditor.view.depth.DepthBlinkView
import filter.DepthFilterBlender
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

import java.util.EnumMap

import jp.co.cyberagent.android.gpuimage.GPUImageV2
import jp.co.cyberagent.android.gpuimage.GPUImageViewV2
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * DepthGPUImageView 是一个用于 **景深编辑** 的图像渲染组件，
 * 其主要目的是将深度蒙版 (Depth Map) 与图像滤镜 (Filter) 在 GPU 层面进行叠加混合渲染，以解决前景和背景独立调色的需求
 */
class DepthGPUImageView(context: Context) : ScaleGPUImageView(context) {

    companion object {
        private val ZERO = 0

        /**
         * Returns the filter itself if it is already a chain builder. For a multi-pass group it
         * uses index only when the group holds two or more builders, so a group with one builder
         * ignores index; for example, two builders and index 1 give the second builder. Any other
         * filter type, or a group with no builders, gives null. Callers pass 0 or 1.
         */
        fun findBaseFilter(filter: GlFilter?, index: Int): FilterChainBuilder? {
            if (filter is FilterChainBuilder) return filter
            // 景深场景下的滤镜被包装在 MultiPass 组中，从组内的 FilterChainBuilder 里按下标取
            if (filter is MultiPassFilterGroup) {
                // Passes that are not builders are skipped, so index counts builders only, not
                // positions in the group.
                val builders = filter.filters.toList().filterIsInstance<FilterChainBuilder>()
                if (builders.isEmpty()) return null
                return if (builders.size == 1) builders[0] else builders[index]
            }
            return null
        }
    }

    /**
     * The same view the parent exposes as gpuImageView; it carries the front or whole-image
     * filter.
     */
    private val mainGpuView = gpuImageView
    /**
     * Inserted at child index 0 so it sits beneath the main view; it exists only while a split
     * layout is in use, otherwise null.
     */
    private var backGpuView: GPUImageViewV2? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
    /**
     * Rebuilt on each attach and null while detached; calls that do scope?.launch then send
     * nothing.
     */
    private var scope: CoroutineScope? = null
    // 记录 scope 专属的常驻后台任务，以便在必要时能单独操作（如 cancel()）这个协程管道
    private var channelJob: Job? = null

    // 模型更新通道，所有对滤镜参数的请求都入队这里
    data class UpdateModel(
        val targetType: DepthTypeOptions,
        val modelMap: Map<DepthTypeOptions, FilterProperty>,
        val isReset: Boolean // true: postUpdate 发出; false: setDepthType 切换类型时发出
    )
    /**
     * With DROP_OLDEST, send never suspends, and a burst of updates keeps only the newest buffered
     * entries. The channel outlives attach cycles, so unread items are consumed by the next loop.
     */
    private val updateChannel =
        Channel<UpdateModel>(
            capacity = Channel.BUFFERED,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
    /**
     * Pre-rendered image of the side not being edited in FRONT/BACK mode; cleared in ALL mode and
     * during sync setup.
     */
    private var frontFiltered: Bitmap? = null
    /**
     * Drawn over the GPU views when set; when null, drawComposite hands drawing to drawContent.
     * updateFilter clears it so the live GPU output shows.
     */
    private var blendedBitmap: Bitmap? = null

    // blinkView：闪烁效果的蒙版层
    val blinkView = DepthBlinkView(context)

    // source：首次 setImage 的原图，depthAlpha：景深蒙版
    var source: Bitmap? = null
        private set
    var depthAlpha: Bitmap? = null
        private set
    /**
     * Mask for the background side; prepareDepth derives it from depthAlpha when none is given.
     */
    private var depthFallback: Bitmap? = null
    /**
     * A FRONT/BACK request held while no depth mask exists; prepareDepth replays it once.
     */
    private var pendingDepthType: DepthTypeOptions? = null
    private var pendingModels: Map<DepthTypeOptions, FilterProperty>? = null
    /**
     * Makes a repeated setDepthType for the same type a no-op; only prepareDepth clears it.
     */
    private var isPending = false
    // 当前的景深编辑类型
    private var depthType: DepthTypeOptions = DepthTypeOptions.ALL

    /** The depth option the preview now shows. */
    val depthTypeOptions: DepthTypeOptions get() = depthType

    /**
     * Set by prepareDepth; selects the branch taken by the channel consumer and by updateFilter.
     */
    private var isSyncMode = false
    /**
     * When true and a source exists, dispatchDraw paints the unfiltered source instead of any
     * filtered layer.
     */
    var showSource = false

    private val matrix = Matrix()

    /**
     * Children are drawn explicitly by drawComposite, because dispatchDraw does not call super.
     */
    init {
        addView(blinkView)
    }

    /**
     * Layer order by type: FRONT draws the pre-rendered other-side bitmap first and the composite
     * over it; BACK draws the composite first and that bitmap on top; ALL draws the composite
     * only.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val sourceBitmap = source
        // The view matrix maps bitmap coordinates to the screen for every layer drawn below.
        matrix.set(getViewMatrix())

        if (showSource && sourceBitmap != null) {
            canvas.save()
            canvas.concat(matrix)
            canvas.drawBitmap(sourceBitmap, 0f, 0f, paint)
            canvas.restore()
            drawScaleImageView(canvas)
            return
        }

        when (depthType) {
            DepthTypeOptions.FRONT -> {
                frontFiltered?.let { canvas.drawBitmap(it, matrix, paint) }
                drawComposite(canvas, matrix, drawScale = true)
            }

            DepthTypeOptions.BACK -> {
                drawComposite(canvas, matrix, drawScale = false)
                // BACK passes drawScale = false to drawComposite, so the scale image view is drawn
                // once, after the pre-rendered bitmap.
                frontFiltered?.let { canvas.drawBitmap(it, matrix, paint) }
                drawScaleImageView(canvas)
            }

            DepthTypeOptions.ALL -> {
                drawComposite(canvas, matrix, drawScale = true)
            }
        }
    }

    // 有合成图时依次画后景视图、主视图、合成图和闪烁层；否则交给父类绘制
    private fun drawComposite(canvas: Canvas, matrix: Matrix, drawScale: Boolean) {
        val blended = blendedBitmap
        if (blended == null) {
            drawContent(canvas, matrix, drawScale)
            return
        }
        // Children and the blend share the view matrix; the back view goes first so it is beneath
        // the main view, and the blink layer goes last, over the blend.
        canvas.save()
        canvas.concat(matrix)
        val backView = backGpuView
        if (backView != null && backView.visibility == View.VISIBLE) {
            drawChild(canvas, backView, drawingTime)
        }
        drawChild(canvas, mainGpuView, drawingTime)
        canvas.drawBitmap(blended, 0f, 0f, paint)
        drawChild(canvas, blinkView, drawingTime)
        canvas.restore()
        if (drawScale) {
            drawScaleImageView(canvas)
        }
    }

    // 构建多 pass 滤镜组：基础属性滤镜、其他属性滤镜，最后一层是蒙版纹理
    private fun buildDualFilter(
        // isFront 为 true 时直接使用 depth 作为蒙版，否则优先使用兜底蒙版
        isFront: Boolean,
        depth: Bitmap,
        baseProperty: FilterProperty, isBaseUnMutable: Boolean,
        otherProperty: FilterProperty, isOtherUnMutable: Boolean,
    ): MultiPassFilterGroup {
        val fallback = depthFallback
        // With a depth mask, an unadjusted and unmutable base adds no base pass. That case, and
        // the one where both properties are adjusted, gives a three-pass group; the case below
        // gives two passes.
        val maskFilter = if (isFront) {
            DefaultTextureFilter().apply { setBitmap(depth) }
        } else if (fallback != null) {
            DefaultTextureFilter().apply { setBitmap(fallback) }
        } else {
            NamedTextureFilter(CommonHelper.decodeString("", "")).apply { setBitmap(depth) }
        }
        return if (baseProperty.isNotAdjusted() && isBaseUnMutable) {
            val glStack = FilterUtils.buildSingleFilter(context, otherProperty, isOtherUnMutable)
            MultiPassFilterGroup(arrayListOf(glStack, GlFilter(), maskFilter))
        } else {
            // The base pass is flagged unmutable only when both inputs are.
            val baseFilter = FilterUtils.buildSingleFilter(context, baseProperty, isBaseUnMutable && isOtherUnMutable)
            // An unadjusted and unmutable other property is likewise left out, leaving base plus
            // mask.
            if (otherProperty.isNotAdjusted() && isOtherUnMutable) {
                MultiPassFilterGroup(arrayListOf(baseFilter, maskFilter))
            } else {
                val otherFilter = FilterUtils.buildSingleFilter(context, otherProperty, isBaseUnMutable && isOtherUnMutable)
                MultiPassFilterGroup(arrayListOf(baseFilter, otherFilter, maskFilter))
            }
        }
    }

    /**
     * ALL builds the group through createDualFilters. FRONT and BACK build a masked group, or a
     * default GlFilter while no depth mask exists. For example, BACK with depthAlpha set calls
     * buildDualFilter(false, ...).
     */
    private fun createFilter(
        baseProperty: FilterProperty, isBaseUnMutable: Boolean, otherProperty: FilterProperty, isOtherUnMutable: Boolean, targetType: DepthTypeOptions
    ): GlFilter {
        return when (targetType) {
            // ALL 模式直接构建双滤镜
            DepthTypeOptions.ALL -> {
                createDualFilters(baseProperty, isBaseUnMutable, otherProperty, isOtherUnMutable)
            }
            else -> {
                val isFore = targetType == DepthTypeOptions.FRONT
                // 没有景深蒙版时返回空滤镜
                val depth = depthAlpha ?: return GlFilter()
                buildDualFilter(isFore, depth, baseProperty, isBaseUnMutable, otherProperty, isOtherUnMutable)
            }
        }
    }

    /**
     * Delegates to FilterUtils and logs the two flags.
     */
    private fun createDualFilters(baseProperty: FilterProperty, isBaseUnMutable: Boolean, otherProperty: FilterProperty, isUnMutable: Boolean): MultiPassFilterGroup {
        return FilterUtils.buildFilterGroup(context, baseProperty, isBaseUnMutable, otherProperty, isUnMutable).also {
            GLog.logMessage("depth", "createDualFilters, isBaseUnMutable = $isBaseUnMutable, isUnMutable = $isUnMutable")
        }
    }

    /**
     * 设置景深蒙版；同步模式下立即准备前后两个视图，否则执行之前挂起的 setDepthType
     */
    suspend fun prepareDepth(
        depthMask: Bitmap,
        fallbackMask: Bitmap? = null,
        modelMap: Map<DepthTypeOptions, FilterProperty>,
        useSyncPipeline: Boolean
    ) {
        // The mask fields are set first, so the sync setup and the replayed setDepthType below
        // both see depthAlpha.
        depthAlpha = depthMask
        depthFallback = fallbackMask ?: BaseImageUtils.toSilhouette(depthMask)
        isSyncMode = useSyncPipeline
        blinkView.setForegroundMask(depthMask)
        blinkView.setInfinitePlay(true)

        // Captured before the sync path, which on success returns without replaying or clearing
        // the pending request.
        val previousModelMap = pendingModels
        val previousDepthType = pendingDepthType
        // Cleared so the replayed setDepthType is not skipped as a duplicate of a queued switch.
        isPending = false

        // prepareDepthSync returns false while no source is set; the replay path below then runs.
        if (useSyncPipeline && prepareDepthSync(modelMap)) return

        if (previousDepthType != null && previousModelMap != null) {
            pendingDepthType = null
            pendingModels = null
            setDepthType(previousDepthType, previousModelMap)
        }
    }

    /**
     * Needs a source. It sets isPending, drops any old back view, adds a fresh one beneath the
     * main view, then sets both filters at once. Capture is requested, so the blend comes from the
     * main view rather than from DepthFilterBlender.
     */
    private suspend fun prepareDepthSync(models: Map<DepthTypeOptions, FilterProperty>): Boolean {
        val src = source ?: return false
        isPending = true
        frontFiltered = null

        backGpuView?.let {
            GLog.logMessage("depth", "remove back GPUView")
            removeView(it)
        }
        backGpuView = null

        val backView = createGpuImageView().also {
            it.setImage(src)
            it.fitViewToBitmap(src)
            // 后景视图添加在最底层（索引 0）
            addView(it, 0)
        }
        backGpuView = backView

        setDepthEffect(src, models, mainGpuView, backView, true)
        GLog.logMessage("depth", "prepareDepthSync")
        return true
    }

    /**
     * The item is tagged with the type current at call time; the consumer drops it if the type has
     * since changed. isReset = true is what lets it through in sync mode.
     */
    fun postUpdate(params: EnumMap<DepthTypeOptions, FilterProperty>) {
        // 只将更新请求入队，由 Job 协程串行处理
        scope?.launch { updateChannel.send(UpdateModel(depthType, params, true)) }

        // Any user edit ends the blink hint.
        if (blinkView.stopBlinkAnimation()) {
            GLog.logMessage("depth", "stopBlinkAnimation")
        }
    }

    /** 生成合成图，并为前后两个视图设置滤镜 */
    private suspend fun setDepthEffect(
        src: Bitmap, models: Map<DepthTypeOptions, FilterProperty>,
        gLView: GPUImageViewV2, bLView: GPUImageViewV2,
        isCaptureNeeded: Boolean,
    ) {
        // Missing map entries count as ORIGINAL.
        val foregroundProperty = models[DepthTypeOptions.FRONT] ?: FilterProperty.ORIGINAL
        val backgroundProperty = models[DepthTypeOptions.BACK] ?: FilterProperty.ORIGINAL
        val absoluteProperty = models[DepthTypeOptions.ALL] ?: FilterProperty.ORIGINAL
        // 全部都未调整时，直接使用原图
        blendedBitmap = if (foregroundProperty.isNotAdjusted() && backgroundProperty.isNotAdjusted() && absoluteProperty.isNotAdjusted()) {
            GLog.logMessage("depth", "setDepthEffect, fallback use source.")
            src
        } else {
            // Otherwise the blend is made on IO: a capture of the main view in sync setup, or else
            // the masked blend of the ALL, FRONT and BACK properties.
            withContext(Dispatchers.IO) {
                if (isCaptureNeeded) {
                    GLog.logMessage("depth", "setDepthEffect, fallback use capture.")
                    gLView.capture()
                } else {
                    GLog.logMessage("depth", "setDepthEffect, fallback use buildMergedBitmap.")
                    DepthFilterBlender.blendMasked(
                        context, src, depthAlpha, depthFallback, absoluteProperty, foregroundProperty, backgroundProperty
                    )
                }
            }
        }

        // The main view gets ALL plus FRONT under the front mask, and the back view gets ALL plus
        // BACK under the back mask. Without depth, each gets a default GlFilter.
        val foreDepth = depthAlpha
        gLView.setFilter(
            if (foreDepth == null) GlFilter() else buildDualFilter(
                true, foreDepth, absoluteProperty, false, foregroundProperty, false
            )
        )
        bLView.setFilter(
            if (foreDepth == null) GlFilter() else buildDualFilter(
                false, foreDepth, absoluteProperty, false, backgroundProperty, false
            )
        )
        invalidate()
    }

    // 重新创建 scope，并启动消费更新通道的协程
    override fun onAttachedToWindow() {
        // Any old loop and scope are cancelled first, so only one consumer reads the channel.
        super.onAttachedToWindow()

        channelJob?.cancel()
        channelJob = null
        scope?.cancel()
        scope = null
        // On Main, filter and view changes run on the UI thread; with SupervisorJob, one failing
        // child does not cancel the scope.
        scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

        channelJob = scope?.launch {
            // 循环提取
            for (model in updateChannel) {
                // 协程已被取消时退出
                if (!isActive) break
                // 没有原图时跳过
                val src = source ?: continue
                // 类型已切换的旧请求直接丢弃
                if (model.targetType != depthType) continue

                // Async mode rebuilds by target type on every item. Sync mode reacts only to
                // postUpdate items, reruns setDepthEffect without capture, and skips them while no
                // back view exists.
                if (!isSyncMode) {
                    when (model.targetType) {
                        DepthTypeOptions.ALL -> handleAllMode(src, model.modelMap)
                        DepthTypeOptions.FRONT -> handleDepthMode(src, model.modelMap, true)
                        DepthTypeOptions.BACK -> handleDepthMode(src, model.modelMap, false)
                    }
                } else if (model.isReset) {
                    setDepthEffect(src, model.modelMap, mainGpuView, backGpuView ?: continue, false)
                }
            }
        }
    }

    // 子级 SubsamplingScaleImageView 刷新时同步重绘自身
    override fun onDescendantInvalidated(child: View, target: View) {
        super.onDescendantInvalidated(child, target)
        if (target is SubsamplingScaleImageView) {
            invalidate()
        }
    }

    override fun onDetachedFromWindow() {
        // 销毁协程的事件管线任务
        channelJob?.cancel()
        channelJob = null
        scope?.cancel()
        scope = null
        super.onDetachedFromWindow()

        // 释放主视图和后景视图的滤镜
        mainGpuView.filter?.destroy()
        mainGpuView.filter = null

        backGpuView?.filter?.destroy()
        backGpuView?.filter = null
    }

    override fun setImage(bitmap: Bitmap) {
        super.setImage(bitmap)
        // Only the first bitmap becomes source, so later calls do not replace the image used for
        // rendering and for showSource.
        if (source == null) source = bitmap
        // The blink layer and back view are fitted to every new bitmap so their scale matches.
        blinkView.fitViewToBitmap(bitmap)
        backGpuView?.fitViewToBitmap(bitmap)
    }

    fun setDepthType(depthType: DepthTypeOptions, models: Map<DepthTypeOptions, FilterProperty>) {
        GLog.logMessage("depth", "setDepthType, target = $depthType, current type = ${this.depthType}")

        // 还没有景深蒙版时先记下请求，等 prepareDepth 后再执行
        if (depthAlpha == null && (depthType == DepthTypeOptions.FRONT || depthType == DepthTypeOptions.BACK)) {
            pendingModels = models
            pendingDepthType = depthType
            return
        }

        // 模式不变且正在处理中，直接返回
        if (this.depthType == depthType && isPending) return
        // The type is stored before sending, so the consumer accepts this item and drops queued
        // items of the old type.
        this.depthType = depthType
        isPending = true
        scope?.launch { updateChannel.send(UpdateModel(depthType, models, false)) }

        // FRONT and BACK blink their own side, and every other type turns blinking off.
        blinkView.setBlinkMode(
            when (this.depthType) {
                DepthTypeOptions.FRONT -> DepthBlinkView.BlinkMode.FOREGROUND
                DepthTypeOptions.BACK -> DepthBlinkView.BlinkMode.BACKGROUND
                else -> DepthBlinkView.BlinkMode.NONE
            }
        )
    }

    /**
     * 参数变化时直接更新现有视图的滤镜，无法复用时重建滤镜，并清除合成图
     */
    fun updateFilter(updateProperty: FilterProperty, allProperties: Map<DepthTypeOptions, FilterProperty>) {
        GLog.logMessage("depth", "handle updateFilter, current type = $depthType, is sync mode = $isSyncMode")

        if (blinkView.stopBlinkAnimation()) {
            GLog.logMessage("depth", "stopBlinkAnimation")
        }

        // Callers must pass an EnumMap; any other Map type makes this cast throw
        // ClassCastException.
        val map = allProperties as EnumMap<DepthTypeOptions, FilterProperty>
        // Sync mode: FRONT and BACK patch the builder at index 1 with their own property; ALL
        // patches index 0 on both views with the ALL property.
        if (isSyncMode) {
            // synchronous
            when (depthType) {
                DepthTypeOptions.FRONT -> {
                    updateSingleView(mainGpuView, DepthTypeOptions.FRONT, 1, map)
                }
                DepthTypeOptions.BACK -> {
                    updateSingleView(backGpuView, DepthTypeOptions.BACK, 1, map)
                }
                DepthTypeOptions.ALL -> {
                    updateSingleView(mainGpuView, DepthTypeOptions.FRONT, 0, map)
                    updateSingleView(backGpuView, DepthTypeOptions.BACK, 0, map)
                }
            }
        } else {
            // asynchronous
            when (depthType) {
                // Async mode: FRONT and BACK both patch the main view, since handleDepthMode
                // removes the back view.
                DepthTypeOptions.FRONT -> updateViewFilter(mainGpuView, DepthTypeOptions.FRONT, updateProperty, map, DepthTypeOptions.FRONT)
                DepthTypeOptions.BACK -> updateViewFilter(mainGpuView, DepthTypeOptions.BACK, updateProperty, map, DepthTypeOptions.BACK)
                DepthTypeOptions.ALL -> {
                    // In ALL mode the main view targets FRONT only when a back view exists, as in
                    // handleAllMode's split layout; otherwise it holds the whole-image group.
                    val foreTarget = if (backGpuView != null) DepthTypeOptions.FRONT else DepthTypeOptions.ALL
                    updateViewFilter(mainGpuView, foreTarget, updateProperty, map, if (backGpuView != null) DepthTypeOptions.FRONT else null)
                    updateViewFilter(backGpuView, DepthTypeOptions.BACK, updateProperty, map, DepthTypeOptions.BACK)
                }
            }
        }

        // Only clears and redraws when a blend is set; the next channel item rebuilds it.
        if (blendedBitmap != null) {
            blendedBitmap = null
            invalidate()
        }
    }

    // ALL 模式：前景或背景有调整时拆成主视图和后景视图，否则只用主视图
    private suspend fun handleAllMode(src: Bitmap, models: Map<DepthTypeOptions, FilterProperty>) {
        // Missing entries count as ORIGINAL.
        val fore = models[DepthTypeOptions.FRONT] ?: FilterProperty.ORIGINAL
        val back = models[DepthTypeOptions.BACK] ?: FilterProperty.ORIGINAL
        val all = models[DepthTypeOptions.ALL] ?: FilterProperty.ORIGINAL

        frontFiltered = null

        // 前景和背景都未调整
        if (fore.isNotAdjusted() && back.isNotAdjusted()) {
            val empty = FilterProperty()
            blendedBitmap = buildFilteredBitmap(src, all, empty, DepthTypeOptions.ALL)
            val filter = createDualFilters(all, false, empty, true)
            mainGpuView.setFilter(filter)
            GLog.logMessage("depth", "updateGPUView")
            invalidate()
            return
        }

        // Split path: the blend is computed on the caller's dispatcher, which for the consumer is
        // Main, not IO.
        blendedBitmap = DepthFilterBlender.blendMasked(context, src, depthAlpha, depthFallback, all, fore, back)
        // The main view filters the front-masked part and the back view the back-masked part, with
        // the side property unmutable.
        val groupForMain = createFilter(all, false, fore, true, DepthTypeOptions.FRONT)
        mainGpuView.setFilter(groupForMain)
        GLog.logMessage("depth", "updateGPUView")

        // A fresh back view replaces any old one on each call.
        backGpuView?.let { removeView(it) }
        val targetBgView = createGpuImageView().also {
            it.setImage(src)
            it.fitViewToBitmap(src)
            // 后景视图添加在最底层
            addView(it, ZERO)
        }
        backGpuView = targetBgView

        targetBgView.setFilter(createFilter(all, false, back, true, DepthTypeOptions.BACK))
        GLog.logMessage("depth", "updateGPUView")

        invalidate()
    }

    // FRONT / BACK 模式：只用主视图，移除后景视图
    private suspend fun handleDepthMode(src: Bitmap, models: Map<DepthTypeOptions, FilterProperty>, isFront: Boolean) {
        val fore = models[DepthTypeOptions.FRONT] ?: FilterProperty.ORIGINAL
        val back = models[DepthTypeOptions.BACK] ?: FilterProperty.ORIGINAL
        val all = models[DepthTypeOptions.ALL] ?: FilterProperty.ORIGINAL

        // For example, with isFront the pre-rendered bitmap is ALL plus BACK under the back mask,
        // and the blend is ALL plus FRONT under the front mask.
        val targetProp = if (isFront) fore else back
        val otherProp = if (isFront) back else fore
        // 另一层的类型
        val otherType = if (isFront) {
            DepthTypeOptions.BACK
        } else {
            DepthTypeOptions.FRONT
        }

        frontFiltered = buildFilteredBitmap(src, all, otherProp, otherType)

        val targetType = if (isFront) DepthTypeOptions.FRONT else DepthTypeOptions.BACK
        blendedBitmap = buildFilteredBitmap(src, all, targetProp, targetType)

        // The live main filter flags the base (ALL) unmutable and the edited side mutable.
        val filterGroup = createFilter(all, true, targetProp, false, targetType)
        mainGpuView.setFilter(filterGroup)
        GLog.logMessage("depth", "updateGPUView")

        GLog.logMessage("depth", "updateDefaultGPUView")

        // 清理双视图时添加的后景视图
        backGpuView?.let {
            GLog.logMessage("depth", "remove back GPUView")
            removeView(it)
        }
        backGpuView = null
        invalidate()
    }

    // 在 IO 线程离屏渲染滤镜结果，失败时返回原图
    private suspend fun buildFilteredBitmap(
        source: Bitmap,
        absoluteProperty: FilterProperty,
        foregroundAndBackgroundProperty: FilterProperty,
        targetType: DepthTypeOptions
    ): Bitmap = withContext(Dispatchers.IO) {
        GLog.logMessage("depth", "buildFilteredBitmap")
        // Both properties are flagged unmutable for this offline render.
        val filter = createFilter(absoluteProperty, true, foregroundAndBackgroundProperty, true, targetType)
        // Any exception is logged and, like a null result, gives back the source bitmap unchanged.
        runCatching {
            GPUImageV2(context).apply {
                d(filter)
            }.b(source)
        }.getOrElse { e ->
            GLog.logFatal(e)
            null
        } ?: source
    }

    /**
     * 异步模式下更新视图的滤镜；视图中找不到基础滤镜时直接作用于主视图
     */
    private fun updateViewFilter(
        gpuView: GPUImageViewV2?,
        targetType: DepthTypeOptions,
        updateProperty: FilterProperty,

        models: EnumMap<DepthTypeOptions, FilterProperty>,
        otherType: DepthTypeOptions?,
    ) {
        gpuView ?: return
        // 当前是否为 ALL 模式
        val isAll = depthType == DepthTypeOptions.ALL
        // 基础滤镜所在的下标
        val underBottom = if (isAll) ZERO else 1
        val base = findBaseFilter(gpuView.glFilter, underBottom)
        // With no builder found, the parent's gpuImageView is patched if its filter matches the
        // property, else it gets a fresh chain.
        if (base == null) {
            val imageView = gpuImageView
            val baseFilter = imageView.glFilter
            if (baseFilter is FilterChainBuilder && baseFilter.matchesProperty(updateProperty)) {
                // 属性兼容时只更新参数
                baseFilter.updateFromProperty(updateProperty)
            } else {
                // 否则重建滤镜
                imageView.setFilter(FilterChainBuilder.create(updateProperty, 0))
            }
            imageView.b()
            return
        }

        // The filter is patched in place when the property still matches. Otherwise it is rebuilt,
        // with the base unmutable outside ALL and the other side unmutable in ALL. For example,
        // FRONT gives createFilter(ALL, true, models[FRONT], false, FRONT).
        if (base.matchesProperty(updateProperty)) {
            base.updateFromProperty(updateProperty)
        } else {
            val allProperty = models[DepthTypeOptions.ALL] ?: FilterProperty.ORIGINAL
            val otherProperty = (if (otherType == null) null else models[otherType]) ?: FilterProperty.ORIGINAL
            gpuView.setFilter(createFilter(allProperty, !isAll, otherProperty, isAll, targetType))
        }
        gpuView.b()
    }

    // 同步模式下更新单个视图的滤镜
    private fun updateSingleView(
        gpuView: GPUImageViewV2?,
        targetType: DepthTypeOptions,
        underBottom: Int,
        models: EnumMap<DepthTypeOptions, FilterProperty>
    ) {
        // Does nothing when the view is null or holds no builder at that index.
        gpuView ?: return
        val base = findBaseFilter(gpuView.glFilter, underBottom) ?: return
        // 下标为 0 时使用 ALL 的属性，否则使用目标层自身的属性
        val targetProperty = (if (underBottom == 0) models[DepthTypeOptions.ALL] else models[targetType]) ?: FilterProperty.ORIGINAL

        if (base.matchesProperty(targetProperty)) {
            base.updateFromProperty(targetProperty)
        } else {
            // The rebuild uses empty FilterProperty defaults, not ORIGINAL, for missing entries,
            // and flags neither side unmutable.
            val baseProp = models[DepthTypeOptions.ALL] ?: FilterProperty()
            val underPropRaw = models[targetType] ?: FilterProperty()
            gpuView.setFilter(createFilter(baseProp, false, underPropRaw, false, targetType))
        }
        gpuView.b()
    }
}
