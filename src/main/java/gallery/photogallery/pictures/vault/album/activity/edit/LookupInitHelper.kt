package gallery.photogallery.pictures.vault.album.activity.edit

import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import adapter.ItemAdapter
import app.analytics.AnalyticsLogger
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ga.editor.basecommon.language.LanguageUtils
import com.lanbetec.photoeditor.EditorEvent
import com.lanbetec.photoeditor.PhotoEditor
import com.lanbetec.photoeditor.lookup.LookupFilter
import com.lanbetec.photoeditor.lookup.LookupFilterManager
import com.lanbetec.photoeditor.step.EditType
import com.lanbetec.photoeditor.util.FilterUtils
import com.lanbetec.photoeditor.util.PhotoFilterUtil
import app.util3.IntentHelper
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.subscription.ProductSubScribeManager
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.databinding.EditorFilterPanelBinding
import gallery.photogallery.pictures.vault.album.databinding.EditorItemLookupBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import lib.editor.widget.CustomGradientKt
import lib.editor.widget.CustomGradientSeekBar
import draleza.setHoverLinearLayout
import app.dispatch5.StorageUtils
import org.jetbrains.anko.runOnUiThread
import java.lang.ref.SoftReference
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * Helper class for managing lookup filter initialization, caching, and rendering.
 * Handles bitmap caching, filter application, and UI updates for filter preview items.
 *
 * @property binding EditorFilterPanelBinding for UI interaction
 * @property seekBar CustomGradientSeekBar for intensity control
 * @property frameLayout FrameLayout containing edited image
 * @property editImage ImageView displaying edited image
 * @property cropImage PhotoEditor instance for filter operations
 * @property showIntensityBar When false, restoring a selected filter also applies it
 * @property editType EditType (default: LOOKUP)
 */
open class LookupInitHelper(
    val binding: EditorFilterPanelBinding,
    private val seekBar: CustomGradientSeekBar,
    private val frameLayout: FrameLayout,
    private val editImage: ImageView,
    private val cropImage: PhotoEditor,
    private val showIntensityBar: Boolean = false,
    val editType: EditType = EditType.LOOKUP
) {
    /** The editor, under the name the lookup jobs (NoLookupBitmapJob) use. */
    val editor: PhotoEditor get() = cropImage

    /**
     * A panel built from its binding's own views: the intensity slider, the image frame and the
     * image default to [binding]'s when not given; [useTfliteLut] is the primary's showIntensityBar.
     */
    constructor(
        binding: EditorFilterPanelBinding,
        sliderView: CustomGradientKt?,
        filterPanel: FrameLayout?,
        imgView: ImageView?,
        photoEditor: PhotoEditor,
        useTfliteLut: Boolean,
        editType: EditType
    ) : this(
        binding = binding,
        seekBar = sliderView ?: binding.gradientView,
        frameLayout = filterPanel ?: binding.frameContainer,
        editImage = imgView ?: binding.imageView,
        cropImage = photoEditor,
        showIntensityBar = useTfliteLut,
        editType = editType
    )

    /** The name the original (unfiltered) item goes by; a subclass may name its own. */
    open fun lookupName(): String = getOriginalFilterName()

    /** [sourceBitmap] with [initState]'s filter applied; a subclass may render it its own way. */
    open suspend fun buildLutFilteredBitmap(
        context: Context?,
        filterProperty: FilterProperty?,
        sourceBitmap: Bitmap?,
        initState: LookupFilterState
    ): Bitmap? {
        if (context == null || sourceBitmap == null) return null
        return FilterUtils.createBitmapWithFilterApplied(
            context,
            sourceBitmap,
            PhotoFilterUtil.buildGpuFilterGroup(initState.filter.createNewFilterProperty(), context)
        )
    }
    companion object {
        /**
         * Creates a short hash from filter name for cache key generation.
         *
         * @param name Filter name to hash
         * @return Hash string or a fixed key if name is empty
         */
        fun hashKey(name: String): String =
            if (name.isEmpty()) CommonHelper.decodeString(
                "",
                ""
            ) else name.hashCode().toString()

        /**
         * Builds composite cache key combining photo path and filter name.
         *
         * @param photoPath Source photo path
         * @param filterName Filter name
         * @return Composite cache key string
         */
        fun buildCacheKey(photoPath: String, filterName: String): String =
            "${photoPath}_${
                filterName.ifEmpty {
                    CommonHelper.decodeString(
                        "",
                        ""
                    )
                }
            }"
    }

    /** The filter the intensity slider acts on. */
    val current: LookupFilterState get() = currentItem!!

    /** True when an added image's filter is edited: its layer takes the new strength in place. */
    val editing: Boolean get() = editType == EditType.COMPOSE_LOOKUP

    /** The intensity slider's form of [applyFilter]. */
    fun applyItem(model: LookupFilterState, duration: Long, updateFilterName: Boolean, isUserInit: Boolean) =
        applyFilter(model, duration, updateFilterName, isUserInit)

    /** The position of the filter selected in the list. */
    var selectedPosition = 0

    /** True in the collage screen, where a filter click is logged as a collage selection. */
    val isCollageSelect: Boolean
        get() = binding.root.context is EditorCollageActivity

    /** Lazily-initialized ItemAdapter with custom binder implementation */
    private val adapterLazy = lazy {
        LookupBinderAdapter(binding.root.context, LookupFilterManager.THUMB_WIDTH, LookupFilterManager.THUMB_HEIGHT)
    }
    
    /** Currently selected filter state */
    var currentItem: LookupFilterState? = LookupFilterState(LookupFilter.createOriginal())
    /** FilterProperty being edited */
    var filterProperty: FilterProperty? = null
    /** Selected item index (-1 if none selected) */
    var selectedIndex = -1
    var pending = false
    
    private val cacheMap = LinkedHashMap<String, WeakReference<Bitmap>>()
    private var currentPhotoPath: String = hashKey("")
    private val preloadJobs = ConcurrentHashMap<String, Deferred<Bitmap?>>()
    private val _hasFilterApplied = MutableStateFlow(false)
    /** StateFlow indicating if non-original filter is currently applied */
    val hasFilterApplied: StateFlow<Boolean> = _hasFilterApplied.asStateFlow()

    /** What the panel reports to its screen: a filter was applied to the photo. */
    sealed class LookupEvent {
        object LoadSuccess : LookupEvent()
    }

    private val _lookupFlow = kotlinx.coroutines.flow.MutableSharedFlow<LookupEvent>(extraBufferCapacity = 1)
    val lookupFlow: kotlinx.coroutines.flow.SharedFlow<LookupEvent> = _lookupFlow
    private var lastApplyFilterTime = System.currentTimeMillis()

    /** RecyclerView adapter for lookup filter items */
    val adapter: ItemAdapter get() = adapterLazy.value

    /**
     * Selects a lookup filter and applies it to the editor.
     * The filter comes from the editor intent, else from the given property, else from the editor.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectFilter(lastLookupFilter: FilterProperty?, srcPath: String) {
        val context = binding.root.context
        
        val appliedFilter = lastLookupFilter?.clone()?.apply {
            cleanLUTProperty()
        }
        filterProperty = appliedFilter

        val lookupFilter = (context as? EditorActivity)?.let { activity ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.intent.getSerializableExtra(CommonHelper.decodeString("", ""), LookupFilter::class.java)
            } else {
                activity.intent.getSerializableExtra(CommonHelper.decodeString("", "")) as? LookupFilter
            }
        } ?: lastLookupFilter?.let { property ->
            LookupFilter(
                property.name.takeUnless { TextUtils.isEmpty(it) } ?: "Original",
                property.lookupImagePath ?: "",
                property.lookupIntensity
            )
        } ?: cropImage.lookupFilter

        _hasFilterApplied.value = false

        val historyFilters = cropImage.getHistory()

        // Build filter list from the editor's filters
        val mappedItems = historyFilters.map { filter ->
            LookupFilterState(filter)
        }.toMutableList()

        currentPhotoPath = hashKey(srcPath)

        if (srcPath.isEmpty()) {
            removeCacheEntries(srcPath)
        } else {
            preloadJobs.clear()
        }

        // Find and restore filter state
        val selectedFilterName = lookupFilter.name
        
        mappedItems.forEachIndexed { index, filterState ->
            filterState.isChecked = false
            val filter = filterState.filter

            val cacheKey = getCachedBitmap(currentPhotoPath, filter.name)
            filterState.previewCache = SoftReference(cacheKey)

            if (filter.name == selectedFilterName) {
                try {
                    if (filter.isOriginal) {
                        filterState.isChecked = true
                    } else {
                        filterState.isChecked = true
                        filter.intensity = lookupFilter.intensity
                        _hasFilterApplied.value = true
                        seekBar.setLeftAndRight(true)
                        seekBar.fromUser = false
                        seekBar.setProgress((filter.intensity * 100).toInt())
                        currentItem = filterState
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@forEachIndexed
                }

                try {
                    binding.recyclerView.run {
                        scrollToPosition(index)
                        post {
                            findViewHolderForAdapterPosition(index)?.itemView
                                ?.findViewById<ImageView>(R.id.icon_image)
                                ?.performClick()
                        }
                    }

                    selectedIndex = index
                    if (!showIntensityBar) {
                        applyFilter(filterState, duration = 300, updateFilterName = true, isStepToGetBitmap = true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        adapter.setItems(mappedItems)
    }

    /**
     * Refreshes the items that carry the premium badge.
     */
    fun refreshVipItems() {
        val items = adapter.items ?: return
        items.map { it as LookupFilterState }.forEachIndexed { index, item ->
            if (item.vip) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    /** Rebinds the premium items, e.g. once the subscription state changes. */
    fun refresh() = refreshVipItems()

    /**
     * Removes cache entries for a photo path from cache and preloading jobs.
     *
     * @param srcPath Photo path to remove
     */
    fun removeCacheEntries(srcPath: String) {
        preloadJobs.clear()

        if (srcPath.isEmpty()) {
            cacheMap.clear()
            return
        }

        if (cacheMap.isEmpty()) return

        val mKey = hashKey(srcPath)
        cacheMap.keys.removeAll { it.contains(mKey) }
    }

    /**
     * The filter panel opens on [exportBitmap] (the collage as it stands): the old previews go and
     * the editor previews from it.
     */
    fun updateFilterLookupInit(exportBitmap: Bitmap) {
        removeCacheEntries("")
        cropImage.realEditor().previewBitmap = exportBitmap
        adapter.notifyDataSetChanged()
    }

    /** As [updateFilterLookupInit], for the adjust panel. */
    fun updateAdjustLookupInit(exportBitmap: Bitmap) = updateFilterLookupInit(exportBitmap)

    /**
     * Retrieves cached bitmap for a filename if available.
     *
     * @param srcPath Photo path
     * @param lookupName Filter name
     * @return Cached bitmap or null
     */
    fun getCachedBitmap(srcPath: String, lookupName: String): Bitmap? {
        val cacheKey = buildCacheKey(srcPath, lookupName)
        return cacheMap[cacheKey]?.get()
    }

    /**
     * Builds a preview bitmap center-cropped to the given aspect ratio and scaled to the given size.
     *
     * @param width Target width
     * @param height Target height
     * @return Preview bitmap or null on error
     */
    private suspend fun getSmallPreviewBitmap(width: Int, height: Int): Bitmap? {
        try {
            val noLookupBitmap = withContext(Dispatchers.IO) {
                cropImage.realEditor().getPreviewSource()
            } ?: return null

            val bitmapWidth = noLookupBitmap.width
            val bitmapHeight = noLookupBitmap.height
            val srcHeight = bitmapHeight.toFloat()
            val srcWidth = bitmapWidth.toFloat()
            val dstHeight = height.toFloat()
            val dstWidth = width.toFloat()

            // Crop the center part matching the target aspect ratio
            val rect = if (srcHeight / srcWidth > dstHeight / dstWidth) {
                val halfCrop = srcWidth * dstHeight / dstWidth / 2
                Rect(0, ((bitmapHeight / 2) - halfCrop).toInt(), bitmapWidth, ((bitmapHeight / 2) + halfCrop).toInt())
            } else if (srcWidth / srcHeight > dstWidth / dstHeight) {
                val halfCrop = srcHeight * dstWidth / dstHeight / 2
                Rect(((bitmapWidth / 2) - halfCrop).toInt(), 0, ((bitmapWidth / 2) + halfCrop).toInt(), bitmapHeight)
            } else {
                Rect(0, 0, bitmapWidth, bitmapHeight)
            }

            val cropWidth = rect.width()
            val cropHeight = rect.height()
            val matrix = Matrix()
            if (cropWidth != width || cropHeight != height) {
                val scale = (dstWidth / cropWidth).coerceAtLeast(dstHeight / cropHeight)
                matrix.setScale(scale, scale)
            }
            return Bitmap.createBitmap(noLookupBitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true)
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Applies selected filter to the editor.
     *
     * @param model Filter to apply
     * @param duration Duration passed to the filter event (ms)
     * @param updateFilterName When true, skips the 100 ms throttle
     * @param isStepToGetBitmap Passed to the filter event
     */
    fun applyFilter(
        model: LookupFilterState,
        duration: Long,
        updateFilterName: Boolean,
        isStepToGetBitmap: Boolean
    ) {
        val current = System.currentTimeMillis()
        if (current - lastApplyFilterTime < 100 && !updateFilterName) {
            return
        }

        lastApplyFilterTime = current
        
        StorageUtils.getLifecycleScope(binding.root.context)?.launchWhenCreated {
            val applied = cropImage.validateSource(
                EditorEvent.Filter(
                    model.filter,
                    duration,
                    isStepToGetBitmap
                )
            )
            if (applied) _lookupFlow.tryEmit(LookupEvent.LoadSuccess)
        }
    }
    
    /**
     * Applies filter with GPUImageFilter rendering.
     *
     * @param ctx Application Context
     * @param source Source bitmap
     * @param item Filter to apply
     * @return Filtered bitmap
     */
    open suspend fun applyFilterWithGPUImage(
        ctx: Context,
        filterProperty: FilterProperty?,
        source: Bitmap,
        item: LookupFilterState
    ): Bitmap? {
        return FilterUtils.createBitmapWithFilterApplied(
            ctx,
            source,
            PhotoFilterUtil.buildGpuFilterGroup(item.filter.createNewFilterProperty(), ctx)
        )
    }

    /**
     * Sets enabled state for UI buttons (reset/confirm).
     */
    fun setButtonsEnabled(enable: Boolean) {
        binding.bottomPanel.run {
            btnCancel.isEnabled = enable
            btnConfirm.isEnabled = enable
        }
    }
    
    /**
     * Custom BinderAdapter for rendering lookup filter items.
     * Handles filter preview loading, caching, and UI updates.
     *
     * @property context Android Context
     * @property thumbWidth Thumbnail width for filter preview
     * @property thumbHeight Thumbnail height for filter preview
     */
    /** What a lookup table's download reports its progress to. */
    interface EditorHost {
        fun setSeekValue(index: Int, progress: Int)

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    inner class LookupBinderAdapter(
        val context: Context,
        private val thumbWidth: Int,
        private val thumbHeight: Int
    ) : ItemAdapter(), EditorHost {
        init {
            // Each filter shows in an editor_item_lookup item of the panel's list, which shows this adapter.
            typePool[LookupFilterState::class.java] = { _: Any?, _: Any? -> R.layout.editor_item_lookup }
            bindingClasses[R.layout.editor_item_lookup] = EditorItemLookupBinding::class.java
            this@LookupInitHelper.binding.recyclerView.setHoverLinearLayout(0)
            this@LookupInitHelper.binding.recyclerView.adapter = this
            // The panel's intensity slider drives the chosen filter's strength.
            (seekBar as? CustomGradientKt)?.setOnProgressChangedListener(IntensitySliderListener(this@LookupInitHelper))
        }

        /** A lookup table's download progress shows on its item. */
        override fun setSeekValue(index: Int, progress: Int) = updateSelection(index, progress)

        /** The lookup panel this list belongs to. */
        val helper: LookupInitHelper
            get() = this@LookupInitHelper

        
        override fun onBindViewHolder(holder: BindingHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val itemBinding = holder.binding as EditorItemLookupBinding
            val item = getItem(position) as LookupFilterState
            val photoPath = currentPhotoPath
            
            val currentFilterIcon = itemBinding.lookupPreview

            val filter = item.filter
            currentFilterIcon.setTag(R.id.icon_image, filter.name)

            // Load filter preview in background
            StorageUtils.getLifecycleScope(context)?.async {
                val sourceBitmap = getSrcBitmap(photoPath, thumbWidth, thumbHeight) ?: return@async
                val filteredBitmap = getFilterBitmap(item, sourceBitmap, photoPath, filterProperty) ?: return@async
                if (currentFilterIcon.getTag(R.id.icon_image) == item.filter.name) {
                    currentFilterIcon.setImageBitmap(filteredBitmap)
                }
            }

            // Show/hide thumbnail and preview container based on load state
            itemBinding.down.visibility =
                if (item.isReady || item.loaded)
                    View.GONE
                else
                    View.VISIBLE

            itemBinding.flContent.visibility =
                if (item.loaded) View.VISIBLE else View.GONE

            if (item.loaded) {
                itemBinding.progress.setProgress(item.progress)
            }

            // Update filter name display
            val lookupName = item.filter.name
            itemBinding.title.run { text = lookupName }

            // Update selection highlight
            itemBinding.flLookupContainer.setVisibleOrGone(item.isChecked)

            itemBinding.title.run {
                background = if (item.isChecked) {
                    ContextCompat.getDrawable(context, R.drawable.editor_background_item_filter_label_selected)
                } else {
                    ContextCompat.getDrawable(context, R.drawable.editor_background_item_filter_label)
                }
            }
            
            // Update premium/ads badge
            val imgRes = if (LanguageUtils.isRtl(context)) R.drawable.ic_ads_premium_left else R.drawable.ic_ads_premium
            itemBinding.ivPreview.run { setImageResource(imgRes) }
            val showCrown = item.vip && !SubscriptionManager.isSubscribed() && ProductSubScribeManager.isSubscriptionEnabled(context)
            itemBinding.ivPreview.setVisibleOrGone(showCrown)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            val binding = holder.binding as EditorItemLookupBinding

            binding.lookupPreview.setOnClickListener(LookupItemClickListener(this@LookupBinderAdapter, holder))
            
            return holder
        }

        /**
         * Selects an item at given position, updating selection state and applying filter
         */
        fun selectItem(
            item: LookupFilterState,
            position: Int,
            oldItemPosition: Int
        ) {

            val filterName = item.filter.name
            val filterPartPro = item.filter
            val tagPro = AnalyticsLogger.buildSuffix(filterName, filterPartPro.isVip)
            if (tagPro.isNotEmpty()) {
                AnalyticsLogger.logEditFilter("filter_click" + tagPro)
            }

            // Apply filter
            applyFilter(item, duration = 300L, updateFilterName = true, isStepToGetBitmap = false)
            
            _hasFilterApplied.value = !filterPartPro.isOriginal
            
            seekBar.run {
                setLeftAndRight(true)
                fromUser = false
                setProgress((filterPartPro.intensity * 100).toInt())
            }
            currentItem = item
            
            // Update selection states
            val items = adapter.items?.map { it as LookupFilterState }
            
            if (items != null && position in items.indices && oldItemPosition in items.indices) {
                items[position].isChecked = true
                adapter.notifyItemChanged(position)
                items[oldItemPosition].isChecked = false
                adapter.notifyItemChanged(oldItemPosition)
            }
            
            // Scroll to selected item
            this@LookupInitHelper.binding.recyclerView.smoothScrollToPosition(position)
        }
        
        /**
         * Updates the progress shown for the item at the given position
         */
        fun updateSelection(position: Int, progress: Int) {
            val item = getItem(position) as LookupFilterState
            item.progress = progress

            context.runOnUiThread {
                notifyItemChanged(position)
            }
        }

        /**
         * Loads filtered bitmap for given item and stores it in the cache.
         * Rendering runs in a deferred coroutine shared per filter name.
         *
         * @param scope CoroutineScope for background loading
         * @param context Android Context
         * @param bitmap Source bitmap
         * @param photoPath Photo path for cache key
         * @param item Filter state to render
         * @param lookupFilterProperty Filter property for rendering
         * @return Filtered bitmap or null
         */
        suspend fun loadFilteredBitmap(
            scope: CoroutineScope,
            context: Context,
            bitmap: Bitmap,
            photoPath: String,
            item: LookupFilterState,
            lookupFilterProperty: FilterProperty?
        ): Bitmap? {
            val key = item.filter.name

            // Get or create deferred job for this filter
            var deferred = preloadJobs[key]
            if (deferred == null) {
                deferred = scope.async(Dispatchers.Main) {
                    applyFilterWithGPUImage(context, lookupFilterProperty, bitmap, item)?.also {
                        cacheMap[buildCacheKey(photoPath, key)] = WeakReference(it)
                    }
                }
                preloadJobs[key] = deferred
            }

            // Wait for completion
            deferred.await()

            // Return cached result
            return getCachedBitmap(photoPath, item.filter.name)
        }
        
        /**
         * Returns the filtered bitmap for an item, or the source bitmap for the original filter.
         *
         * @param photoPath Photo path
         * @param bitmap Source bitmap
         */
        private suspend fun CoroutineScope.getFilterBitmap(
            item: LookupFilterState,
            bitmap: Bitmap,
            photoPath: String,
            lookupFilterProperty: FilterProperty?
        ): Bitmap? {
            return if (item.filter.name != getOriginalFilterName()) {
                // Render filtered bitmap
                getCachedBitmap(photoPath, item.filter.name)
                    ?: loadFilteredBitmap(
                        this,
                        this@LookupInitHelper.binding.root.context,
                        bitmap,
                        photoPath,
                        item,
                        lookupFilterProperty
                    )
            } else {
                bitmap
            }
        }
        
        /**
         * Retrieves source bitmap for photo.
         * Priority: Cache -> Render from scratch.
         *
         * @param photoPath Photo path
         */
        private suspend fun CoroutineScope.getSrcBitmap(
            photoPath: String,
            thumbnailWidth: Int,
            thumbnailHeight: Int
        ): Bitmap? {
            
            val originalName = getOriginalFilterName()
            // Return cached if available
            getCachedBitmap(photoPath, originalName)?.let { return it }

            // Get or create loading job
            var deferred = preloadJobs[originalName]
            if (deferred == null) {
                deferred = async(Dispatchers.Main) {
                    getSmallPreviewBitmap(thumbnailWidth, thumbnailHeight)?.also {
                        cacheMap[buildCacheKey(photoPath, originalName)] = WeakReference(it)
                    }
                }
                preloadJobs[originalName] = deferred
            }

            // Wait and return
            deferred.await()
            return getCachedBitmap(photoPath, originalName)
        }
    }
    
    open fun getOriginalFilterName(): String {
        return CommonHelper.decodeString("", "")
    }
}
