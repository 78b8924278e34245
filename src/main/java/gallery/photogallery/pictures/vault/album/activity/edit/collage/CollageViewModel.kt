/*
 * Prepares images for a photo collage. It loads the picked images at sizes that fit a memory
 * budget chosen by device level, and it swaps single images within that budget. At save time it
 * decodes each piece again at a higher resolution, runs that piece's filter chain and draws the
 * pieces into the output bitmap. imagePaths and layouts must be filled before loadImages runs,
 * because it reads the current page's layout; it publishes bitmaps through resultBitmaps and
 * records their bytes in totalSize, which loadReplaceImage then adjusts. Saving runs
 * getSavePieces, which loads and filters each piece, and then drawPieces, which composites them.
 */
package gallery.photogallery.pictures.vault.album.activity.edit.collage

import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.media.ExifInterface
import android.os.Build
import android.text.TextUtils
import android.util.Size
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.mvpvm.BaseViewModel
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.lanbetec.photo.puzzle.PuzzleArea
import com.lanbetec.photo.puzzle.PuzzleLayout
import com.lanbetec.photo.puzzle.PuzzlePiece
import com.lanbetec.photoeditor.cache.ImageMemoryCache
import com.lanbetec.photoeditor.PhotoEditor.EditResult
import com.lanbetec.photoeditor.util.PhotoFilterUtil
import com.lanbetec.photoeditor.util.Utils
import app.filter.FilterChainBuilder
import com.lanbetec.photoeditor.imageloader.loadImage
import com.lanbetec.photoeditor.imageloader.loadOriginImage
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.io.IOException
import jp.co.cyberagent.android.gpuimage.GPUImageV2
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CollageViewModel(application: Application) : BaseViewModel<EmptyPresenter>(application) {

    /**
     * Holds the coroutine launched by loadImages; onCleared sets it back to null.
     */
    var loadJob: Job? = null
    /**
     * Loaded bitmaps in imagePaths order; paths that failed to load, or lay beyond the layout's
     * piece count, have no entry.
     */
    val resultBitmaps = MutableLiveData<List<Bitmap>>()
    /**
     * Makes loadImages run once; only onCleared sets it back to false.
     */
    private var loadingStarted = false
    /**
     * Byte estimate (width x height x 4) of the sizes requested for the loaded images;
     * loadReplaceImage adds the new image's bytes and subtracts the replaced image's bytes.
     */
    private var totalSize = 0
    /**
     * Picked image paths, which may repeat; loadImages loads each distinct path once and maps the
     * results back onto this list.
     */
    val imagePaths = arrayListOf<String>()
    val selectedIndex = MutableLiveData(-1)
    /**
     * Index into layouts; changing it re-emits layoutLiveData and changes what currentLayout
     * returns.
     */
    val pageIndex = MutableLiveData(0)
    /** The stitch direction the stitch tab picked: 1 horizontal, 0 vertical. */
    val stitchOrientation = MutableLiveData(1)
    /** The ratio the collage ratio tab picked (named in the save event). */
    var ratioName = ""
    /** The width / height of the collage ratio picked last (SelectionClickListener); the screen observes it as previewScale. */
    val aspectRatio get() = previewScale
    val editResult = MutableLiveData<EditResult>()
    var currentKey = ""
    /**
     * Overrides the device-based limit in maxSize unless it is -1.
     */
    var customMaxSize = -1
    
    /**
     * onCleared resets all three fields to their defaults.
     */
    val restoreModel = RestoreModel()

    /** One saved edit state per image, filled in when the images are picked. */
    val imageStates = arrayListOf<Any?>()

    /** Whether the collage changed since it was opened. */
    var isModified = false

    /** After a swap the moved piece keeps the filter it showed: [property] is applied to it again. */
    fun onSwapPiece(layout: CollageLayout, piece: PuzzlePiece, property: FilterProperty) {
        layout.applyFilterToPiece(property, piece.timestamp, false, 0)
    }

    /** The tag a filter is named by in the save event: its preset name. */
    fun filterEventTag(name: String): String = name

    /** The stitch tab's page decides the stitch direction: page 1 stitches vertically. */
    fun updateLineDirection() {
        // A null page is not 1, so it also gives horizontal stitching.
        stitchOrientation.value = if (pageIndex.value == 1) 0 else 1
    }

    /**
     * Emits layouts[index] for every page change, so layouts must already hold an entry for each
     * page index or the emit throws IndexOutOfBoundsException.
     */
    val layoutLiveData: LiveData<PuzzleLayout> = pageIndex.switchMap { index ->
        liveData {
            emit(layouts[index])
        }
    }

    data class RestoreModel(
        var restorePosition: Int = -1,
        var restoreHash: Int = 0,
        var restoreList: List<String> = emptyList()
    )

    /**
     * One piece ready for drawing: its loaded bitmap bounded to the preview rect, a copy of its
     * transform, and the preview width divided by the loaded width.
     */
    data class SavePiece(
        val drawable: BitmapDrawable,
        val matrix: Matrix,
        val previewOriginalScale: Float
    )

    /**
     * Runs on the main thread and does the decoding on IO. Example at device level 1: a 4000x3000
     * image is 48,000,000 bytes, above the thumbnail budget, so fitSize scales it by
     * sqrt(9,000,000 / 48,000,000) ≈ 0.433 to 1732x1299, about 9,000,000 bytes.
     */
    fun loadImages() {
        if (loadingStarted) return
        loadingStarted = true
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            val maxSize = maxSize()
            val paths = imagePaths.distinct().toMutableList()
            val layout = currentLayout()
            // Only as many images as the current layout can hold are loaded; the rest of the paths
            // are left out.
            val maxPieceCount = layout.maxPieceCount()
            val loadCount = paths.size.coerceAtMost(maxPieceCount)
            val maxTotalOriginSize = when (MobileUtils.deviceLevel(app)) {
                0 -> 6_000_000f
                2 -> 12_000_000f
                else -> 9_000_000f
            }.toInt()
            val maxOriginSize = maxTotalOriginSize
            // Images whose fitted size stays within the budget of a third-of-screen bitmap count
            // toward canLoadSize; larger ones are summed in totalOriginSize.
            val thumbnailMaxTotalSize = thumbnailBytes()
            val originSizes = paths.subList(0, loadCount).map {
                fitSize(Utils.getImageSize(app, it), maxOriginSize, thumbnailMaxTotalSize, maxSize)
            }
            val canLoadList = arrayListOf<Size>()
            var canLoadSize = 0
            var totalOriginSize = 0
            originSizes.forEach { size ->
                val bytes = bitmapBytes(size)
                if (bytes <= thumbnailMaxTotalSize) {
                    canLoadList.add(size)
                    canLoadSize += bytes
                } else {
                    totalOriginSize += bytes
                }
            }
            // The total budget for all images, per device level, minus what the small images
            // already take.
            val leftTotalSize = when (MobileUtils.deviceLevel(app)) {
                0 -> 64_000_000f
                2 -> 100_000_000f
                else -> 82_000_000f
            }.toInt() - canLoadSize
            val leftSingleSize = leftTotalSize
            // When no image exceeds the thumbnail budget, totalOriginSize is 0 and the float
            // division gives Infinity, so the branch below picks originSizes.
            val scaleValue = leftSingleSize * 1f / totalOriginSize
            // The scaled sizes are computed here but loading below keeps the fitted origin sizes
            val resultSizes = if (scaleValue < 1f) {
                originSizes.map {
                    if (canLoadList.contains(it)) {
                        it
                    } else {
                        Size(BaseImageUtils.run { (it.width * scaleValue).toInt().makeEven() }, (it.height * scaleValue).toInt())
                    }
                }
            } else {
                originSizes
            }
            // totalSize is computed from the fitted sizes that are requested, not from the decoded
            // bitmaps.
            totalSize = 0
            originSizes.forEach {
                totalSize += bitmapBytes(it)
            }
            // Each image decodes in parallel on IO; a null load drops that path from the results.
            val loadedList = originSizes.mapIndexed { index, size ->
                val path = paths[index]
                async(Dispatchers.IO) {
                    loadImage(path, app, size.width, size.height)?.let { path to it }
                }
            }
            // Keyed by path; the paths were made distinct above, so no key overwrites another.
            val resultPairs = loadedList.mapNotNull { it.await() }.toMap()
            // Restores imagePaths order, so a path that was picked twice yields the same bitmap
            // twice.
            val resultList = imagePaths.mapNotNull { resultPairs[it] }
            resultBitmaps.value = resultList
        }
    }

    val layouts = arrayListOf<PuzzleLayout>()

    /**
     * A null page falls back to the first layout.
     */
    fun currentLayout(): PuzzleLayout {
        return layouts[pageIndex.value ?: 0]
    }

    /**
     * size is the size of the image being replaced. Example at level 1 with totalSize 30,000,000
     * and fromSize 8,000,000: the free budget is 82,000,000 - 30,000,000 + 8,000,000 = 60,000,000,
     * and the per-image cap of 9,000,000 wins below.
     */
    suspend fun loadReplaceImage(path: String, size: Size): Bitmap? {
        val fromSize = bitmapBytes(size)
        val leftTotalSize = when (MobileUtils.deviceLevel(app)) {
            0 -> 64_000_000f
            2 -> 100_000_000f
            else -> 82_000_000f
        }
        // Budget for the new image: what is still free plus what the replaced image used
        val maxLeaveSize = max(max((leftTotalSize.toInt() - totalSize), 0) + fromSize, thumbnailBytes())
        val maxSize = maxSize()
        val originSize = Utils.getImageSize(app, path)
        val maxTotalOriginSize = when (MobileUtils.deviceLevel(app)) {
            0 -> 6_000_000f
            2 -> 12_000_000f
            else -> 9_000_000f
        }
        val maxOriginSize = maxTotalOriginSize
        val maxThumbnailSize = thumbnailBytes()
        // The target is the smaller of the per-image cap and the free budget.
        val fitSize = fitSize(originSize, min(maxOriginSize.toInt(), maxLeaveSize), maxThumbnailSize, maxSize)
        val result = withContext(Dispatchers.IO) {
            loadImage(path, app, fitSize.width, fitSize.height)
        }
        if (result != null) {
            // Only a successful load changes the running total, by the difference between the new
            // and the old image.
            this.totalSize = this.totalSize + bitmapBytes(fitSize) - fromSize
        }
        return result
    }

    /**
     * Example: a 1080x2400 screen gives 360x800, which is 1,152,000 bytes.
     */
    private fun thumbnailBytes(): Int {
        val metrics = app.resources.displayMetrics
        return bitmapBytes(Size(metrics.widthPixels / 3, metrics.heightPixels / 3))
    }

    /**
     * An image under availableMax keeps scale 1, and only its width goes through makeEven. A
     * larger image is scaled toward currentMax bytes with its longest side capped at maxSize, and
     * it is never enlarged.
     */
    private fun fitSize(originSize: Size, currentMax: Int, availableMax: Int, maxSize: Int): Size {
        val length = bitmapBytes(originSize)
        var scaleValue = 1f
        if (length >= availableMax) {
            var targetMax = currentMax
            val width = originSize.width.toFloat()
            val height = originSize.height.toFloat()
            // Very long images get their byte budget adjusted on capable devices
            if ((height > width * 3.0f || width > height * 3.0f) && MobileUtils.deviceLevel(app) != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                targetMax = (targetMax / Utils.computeScaleFactor(
                    app, originSize.width, originSize.height, 0.5f, 3.0f, 2.5f, 0.95f
                )).toInt()
            }
            // Bytes grow with the square of the linear scale, hence the square root.
            val fitScale = sqrt(targetMax.toFloat() / bitmapBytes(originSize))
            val maxScale = maxSize.toFloat()
            // Example at level 0: a 12000x1000 image is 48,000,000 bytes, and fitScale =
            // sqrt(6,000,000 / 48,000,000) ≈ 0.354 gives a width of 4243 > 4096. So the scale
            // becomes 4096 / 12000 and the result is 4096x341.
            scaleValue = min(
                if (originSize.width * fitScale > maxScale || originSize.height * fitScale > maxScale) {
                    maxScale / max(originSize.width, originSize.height)
                } else {
                    fitScale
                },
                1f
            )
        }
        return Size(
            BaseImageUtils.run { (originSize.width * scaleValue).toInt().makeEven() },
            (originSize.height * scaleValue).toInt()
        )
    }

    /**
     * The largest side in pixels allowed for a loaded image: 4096, 8192 or 16384 by device level,
     * unless customMaxSize is set.
     */
    fun maxSize(): Int {
        if (customMaxSize != -1) {
            return customMaxSize
        }
        return when (MobileUtils.deviceLevel(app)) {
            0 -> 4_096
            2 -> 16_384
            else -> 8_192
        }
    }

    /**
     * Four bytes per pixel, as for ARGB_8888.
     */
    private fun bitmapBytes(size: Size): Int {
        return size.width * size.height * 4
    }

    /**
     * First reads only the bounds, then picks inSampleSize from limits scaled by
     * computeScaleFactor, decodes, applies EXIF rotation and scales to fit. Any Exception or
     * OutOfMemoryError is printed and leads to the fallbacks at the end.
     */
    suspend fun loadOriginalBitmap(piece: PuzzlePiece, maxTextureSize: Int, maxTargetSize: Int): Bitmap? {
        val filterData: FilterProperty = piece.filters.transient
        val needsFilter = needsFilter(filterData)
        // Only filtered pieces go through the GPU and are bound by the texture size
        val effectiveMaxTextureSize = if (needsFilter) maxTextureSize else Int.MAX_VALUE
        val imagePath: String = piece.label
        var originBitmap: Bitmap? = null
        try {
            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = true
            BitmapFactory.decodeFile(imagePath, opts)
            val maxLen = when (MobileUtils.deviceLevel(app)) {
                1 -> 16.0f
                2 -> 20.0f
                else -> 10.0f
            }
            val level = MobileUtils.deviceLevel(app)
            val maxSize = if (level != 0) 5.0f else 4.0f
            val exact = when (level) {
                0 -> 0.75f
                2 -> 0.95f
                else -> 0.9f
            }
            val fitMax = Utils.computeScaleFactor(
                app, opts.outWidth, opts.outHeight, max = 0.25f, start = maxLen, step = maxSize, factor = exact
            )
            val finalMaxWidth = (maxTargetSize * fitMax).toInt()
            // The height limit uses a factor capped at 1; for an unfiltered piece, Int.MAX_VALUE
            // times that factor still converts to Int.MAX_VALUE.
            val finalMaxHeight = (effectiveMaxTextureSize * fitMax.coerceAtMost(1f)).toInt()
            // Shrunk limits use their own factor; unfiltered pieces get a multiple of 1.5 and
            // filtered ones 1.
            val multiple = if (fitMax < 1f) {
                fitMax
            } else if (effectiveMaxTextureSize == Int.MAX_VALUE) {
                1.5f
            } else {
                1f
            }
            opts.inSampleSize = Utils.calculateInSampleSize(opts, finalMaxWidth, finalMaxHeight, multiple)
            opts.inJustDecodeBounds = false
            originBitmap = BitmapFactory.decodeFile(imagePath, opts)
            if (originBitmap == null) {
                // A second decoder is tried when BitmapFactory returns null.
                originBitmap = Utils.decodeMappedBitmap(imagePath, opts)
            }
            // An unreadable EXIF block counts as normal orientation, so no rotation is applied.
            val format = try {
                ExifInterface(imagePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
                )
            } catch (e: IOException) {
                ExifInterface.ORIENTATION_NORMAL
            }
            if (format != ExifInterface.ORIENTATION_NORMAL) {
                originBitmap = originBitmap?.let { Utils.applyExifRotation(format, it) }
            }
            originBitmap = originBitmap?.let { finalBitmap ->
                PhotoFilterUtil.scaleBitmapToFit(finalBitmap, finalMaxWidth, finalMaxHeight)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
        if (originBitmap != null) {
            return originBitmap
        }
        // If decoding failed, tries loadBitmapFromPiece and then the piece's own bitmap.
        return loadBitmapFromPiece(piece) ?: piece.getBitmap()
    }

    /**
     * Tries the full original first. Otherwise, for a 270x600 drawable on a 1080x2400 screen, both
     * ratios are 0.5 and 135x300 is requested; a drawable at least half the screen in both
     * directions keeps scale 1 and its own size.
     */
    private suspend fun loadBitmapFromPiece(piece: PuzzlePiece): Bitmap? {
        val path: String = piece.label
        val origin = loadOriginImage(app, path)
        if (origin != null) {
            return origin
        }
        // Fall back to a copy sized to at most half the screen
        val displayMetrics = app.resources.displayMetrics
        val halfWidth = displayMetrics.widthPixels / 2
        val halfHeight = displayMetrics.heightPixels / 2
        val scale = min(
            piece.drawable.intrinsicWidth.toFloat() / halfWidth,
            piece.drawable.intrinsicHeight.toFloat() / halfHeight
        ).coerceAtMost(1f)
        return loadImage(
            path, app, (piece.drawable.intrinsicWidth * scale).toInt(), (piece.drawable.intrinsicHeight * scale).toInt()
        )
    }

    /**
     * True when any tool, sharpen or HSL adjustment is set or a lookup image path is given.
     */
    private fun needsFilter(it: FilterProperty): Boolean {
        return it.needToolFilter() || it.needSharpenFilter() || it.needHSLFilter() || !TextUtils.isEmpty(
            it.lookupImagePath
        )
    }

    /**
     * Scales layout coordinates to the bitmap and draws piece i, clipped to layout area i, so
     * pieces must be in layout order. Each coroutine uses its own Canvas on the shared bitmap, and
     * the method returns after all of them finish.
     */
    suspend fun drawPieces(
        pieces: List<SavePiece>,
        layout: PuzzleLayout,
        bitmap: Bitmap
    ) {
        val targetWidth = bitmap.width
        val targetHeight = bitmap.height
        val scaleX = targetWidth / layout.layoutWidth()
        val scaleY = targetHeight / layout.layoutHeight()

        pieces.indices.map { index ->
            val piece = pieces[index]
            val area: PuzzleArea = layout.pieceAt(index)
            viewModelScope.async(Dispatchers.IO) {
                val canvas = Canvas(bitmap)
                canvas.scale(scaleX, scaleY)
                canvas.clipPath(area.path())
                canvas.concat(piece.matrix)
                piece.drawable.draw(canvas)
            }
        }.forEach {
            it.await()
        }
    }

    /**
     * Builds the filter chain, with a lookup bitmap when a path is set, hands it to gpuImage and
     * returns the result of b for the source. A null result raises NullPointerException inside the
     * try, so it also ends in the catch.
     */
    private suspend fun getBitmapWithFilterApplied(
        gpuImage: GPUImageV2, sourceBitmap: Bitmap, filter: FilterProperty
    ): Bitmap {
        val lookUpBitmap = if (TextUtils.isEmpty(filter.lookupImagePath)) {
            null
        } else {
            getLookupFilterBitmap(app, filter)
        }
        val filterChain = FilterChainBuilder()
        filterChain.buildWithFlags(filter, lookUpBitmap, false, 0)
        gpuImage.d(filterChain)
        return try {
            gpuImage.b(sourceBitmap)!!
        } catch (e: Throwable) {
            var resultBitmap: Bitmap? = sourceBitmap
            // Only OutOfMemoryError triggers retries; any other failure returns the unfiltered
            // source.
            if (e is OutOfMemoryError) {
                val scale = when (MobileUtils.deviceLevel(app)) {
                    0 -> 0.75f
                    2 -> 0.95f
                    else -> 0.9f
                }
                // The first retry uses a copy scaled by 0.75, 0.9 or 0.95 by device level; the
                // second divides that scale further by twice computeScaleFactorDefaults.
                try {
                    resultBitmap = gpuImage.b(scaleBitmap(sourceBitmap, scale))
                } catch (e: Throwable) {
                    try {
                        val factor = 2f * Utils.computeScaleFactorDefaults(app, sourceBitmap.width, sourceBitmap.height)
                        resultBitmap = gpuImage.b(scaleBitmap(sourceBitmap, scale / factor))
                    } catch (e: Throwable) {
                        // Keep the unfiltered source when even the smaller copy fails
                    }
                }
            }
            resultBitmap!!
        }
    }

    /**
     * Filtered scaling; the sizes are truncated to whole pixels.
     */
    private fun scaleBitmap(sourceBitmap: Bitmap, scale: Float): Bitmap {
        return Bitmap.createScaledBitmap(
            sourceBitmap, (sourceBitmap.width * scale).toInt(), (sourceBitmap.height * scale).toInt(), true
        )
    }

    /**
     * Returns null with no filter or no lookup path. Otherwise it decodes the lookup image once
     * per filter name and serves it from memoryCache afterwards.
     */
    private suspend fun getLookupFilterBitmap(
        application: Application, filterData: FilterProperty?
    ): Bitmap? {
        if (filterData == null) {
            return null
        }
        if (TextUtils.isEmpty(filterData.lookupImagePath)) {
            return null
        }
        val cache = memoryCache.get(filterData.name)
        if (cache != null) {
            return cache
        }
        val lookUpBitmap = createLookUpFilterBitmap(application, filterData)
        memoryCache.put(filterData.name, lookUpBitmap)
        return lookUpBitmap
    }

    private suspend fun createLookUpFilterBitmap(application: Application, filter: FilterProperty): Bitmap {
        return withContext(Dispatchers.IO) {
            // Decodes the lookup image from the app assets on IO and closes the stream afterwards.
            application.assets.open(filter.lookupImagePath).use { BitmapFactory.decodeStream(it) }
        }
    }

    /**
     * Holds lookup bitmaps keyed by filter name.
     */
    val memoryCache = ImageMemoryCache(16 * 3, 4)

    /**
     * Resets the load guard, the paths and the restore state, so loadImages can run again on a new
     * selection.
     */
    override fun onCleared() {
        loadingStarted = false
        loadJob = null
        imagePaths.clear()
        restoreModel.restorePosition = -1
        restoreModel.restoreHash = 0
        restoreModel.restoreList = emptyList()
    }

    /**
     * Every 12, 8 or 4 pieces (level 2, 1, other) multiply the factor by 0.95 or 0.9. For example,
     * 16 pieces at level 1 give 16 / 8 = 2 steps, so 0.81, and fewer than one group leaves it at
     * 1.
     */
    suspend fun getSavePieces(pieces: List<PuzzlePiece>): List<SavePiece> {
        // Shrink the output budget as the number of pieces grows
        var savePaint = 1f
        pieces.size.apply {
            when (MobileUtils.deviceLevel(app)) {
                2 -> {
                    for (i in 1..this / 12) savePaint *= 0.95f
                }
                1 -> {
                    for (i in 1..this / 8) savePaint *= 0.9f
                }
                else -> {
                    for (i in 1..this / 4) savePaint *= 0.9f
                }

            }
        }
        val maxTextureSize = Utils.queryMaxTextureSize()
        val fixCanvasSize = 10_000_000
        val optimalTexture =
            ((if (maxTextureSize == 0) fixCanvasSize else maxTextureSize * 1000) * 0.7).toInt()
        val textureSize = (optimalTexture.coerceAtMost(fixCanvasSize) * savePaint).toInt()
        // Example: 8192 x 0.81 = 6635.
        val maxSize = (maxSize() * savePaint).toInt()

        val bitmaps = getAvailableBitmaps(pieces, maxSize, textureSize)

        return generateFilteredPieceList(pieces, bitmaps, app.resources)
    }

    /**
     * Returns Deferreds started in viewModelScope without awaiting them, so all pieces load at the
     * same time; generateFilteredPieceList awaits them in order.
     */
    private suspend fun getAvailableBitmaps(
        pieces: List<PuzzlePiece>,
        maxSize: Int,
        textureSize: Int
    ): List<Any?> = withContext(Dispatchers.IO) {
        pieces.map { piece ->
            viewModelScope.async(Dispatchers.IO) {
                loadOriginalBitmap(piece, maxSize, textureSize)
            }
        }
    }

    private suspend fun generateFilteredPieceList(
        pieces: List<PuzzlePiece>,
        availableBitmaps: List<Any?>,
        resources: Resources
    ): List<SavePiece> = withContext(Dispatchers.IO) {
        pieces.mapIndexed { index, piece ->
            val source = map2Bitmap(availableBitmaps[index]) ?: piece.getBitmap()
            val bitmap = source?.let { generateFilteredBitmap(it, piece) }
            // The loaded bitmap may be larger than the preview drawable: it is drawn into the
            // preview's bounds, and the piece's transform takes it from there.
            val scale = if (bitmap != null && bitmap.width > 0) piece.drawableRect.width().toFloat() / bitmap.width else 1f
            SavePiece(
                BitmapDrawable(resources, bitmap).apply { bounds = piece.drawableRect },
                Matrix(piece.transform),
                scale
            )
        }
    }

    /**
     * Creates a new GPUImageV2 for each call and filters with the piece's transient filter
     * property.
     */
    suspend fun generateFilteredBitmap(
        bitmap: Bitmap,
        piece: PuzzlePiece
    ): Bitmap {
        val gpuImage = GPUImageV2(app)
        val filter: FilterProperty = piece.filters.transient
        return getBitmapWithFilterApplied(gpuImage, bitmap, filter)
    }

    /**
     * Starts at 0.75 and is exposed as aspectRatio.
     */
    val previewScale = MutableLiveData(0.75f)

    companion object {
        @JvmField
        val TAG: String = CommonHelper.decodeString("", "")

        @JvmField
        val EXTRA_IMAGE_PATHS: String = CommonHelper.decodeString("", "")

        // Accepts a ready Bitmap or a Deferred to await; anything else, or a Deferred whose result
        // is not a Bitmap, gives null.
        suspend fun map2Bitmap(deferred: Any?): Bitmap? {
            return when (deferred) {
                is Bitmap -> deferred
                is Deferred<*> -> deferred.await() as? Bitmap
                else -> null
            }
        }

        @JvmStatic
        fun isPresetKey(key: String?): Boolean {
            if (key == null) {
                return false
            }
            return key == CommonHelper.decodeString("", "") ||
                key == CommonHelper.decodeString("", "") ||
                key == CommonHelper.decodeString("", "") ||
                key == CommonHelper.decodeString("", "") ||
                key == CommonHelper.decodeString("", "")
        }
    }
}
