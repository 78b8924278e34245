/*
 * Bitmap, file and EXIF helpers. They size decoded images against pixel and GL texture limits,
 * decode from a memory-mapped file, read, apply or copy EXIF orientation, crop and scale a view
 * bitmap, and save or move files. The one shared state is maxTextureSize, which
 * decodeSimpleBitmapFromFilePath fills lazily from queryMaxTextureSize and then reuses.
 * getImageSize reads orientation through readExifOrientation, so 90 and 270 degree photos report
 * swapped sides. Many helpers swallow failures and return null, a fallback size or their input, so
 * callers must check results.
 */
package com.lanbetec.photoeditor.util

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.opengl.EGL14
import android.opengl.GLES10
import android.text.TextUtils
import android.util.Size
import android.util.TypedValue

import androidx.exifinterface.media.ExifInterface

import com.ga.editor.basecommon.baseUtil.BaseImageUtils
import com.ga.editor.basecommon.baseUtil.MobileUtils
import com.ga.editor.basecommon.baseUtil.copyExifAttributes
import com.lanbetec.photoeditor.imageloader.loadOriginImage

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.Buffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.nio.file.Files

import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

import kotlin.math.min
import kotlin.math.sqrt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Utils {
    // Doubles the sample size until the decoded bounds fit the pixel budget, the side limit and the scale
    fun calculateInSampleSize(
        options: BitmapFactory.Options,
        maxPixels: Int,
        maxSide: Int,
        scale: Float
    ): Int {
        // The ratio is capped at 1, so small images never get larger targets. Example: 4000x3000,
        // maxPixels 3,000,000, maxSide 2048, scale 1 gives ratio 0.5 and targets 2000x1500. One
        // doubling makes 4000/2 and 3000/2 fit, so the result is 2.
        val ratio = min(sqrt(maxPixels.toFloat() / (options.outWidth * options.outHeight)), 1f)
        val width = min(maxSide, (options.outWidth * ratio).toInt())
        val height = min(maxSide, (options.outHeight * ratio).toInt())
        val targetWidth = (width * scale).toInt()
        val targetHeight = (height * scale).toInt()
        var inSampleSize = 1
        // Integer division is used, so a side fits once its quotient is no more than its target.
        // The result is a power of two and stays 1 when the image already fits.
        while (options.outHeight / inSampleSize > targetHeight || options.outWidth / inSampleSize > targetWidth) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    /**
     * The value is scaled by display density and truncated by toInt, so 1.7 px becomes 1.
     */
    fun dpToPx(
        context: Context,
        dp: Float
    ): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp,
            context.resources.displayMetrics
        ).toInt()
    }
    /**
     * Only the header is read (inJustDecodeBounds), so no pixels are allocated. Any exception
     * yields a fixed 100 by 100. BitmapFactory reports -1 for bounds it could not decode.
     */
    fun getImageSize(context: Application, filePath: String): Size{
        return try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            val orientation = readExifOrientation(context, filePath)
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                Size(options.outHeight, options.outWidth)
            }else{
                Size(options.outWidth, options.outHeight)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Size(100, 100)
        }
    }

    /**
     * GL_MAX_TEXTURE_SIZE can only be read with a current context. So this sets up a temporary EGL
     * display, a pbuffer config, a 64 by 64 pbuffer surface and a GLES 1 context. It then releases
     * and destroys them all before returning. EGL results are not checked; if the query never
     * writes, the array keeps its initial 0.
     */
    internal fun queryMaxTextureSize(): Int {
        val egl = EGLContext.getEGL() as EGL10
        val display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        egl.eglInitialize(display, version)
        val attributes = intArrayOf(
            EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
            EGL10.EGL_LEVEL, 0,
            EGL10.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL10.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val numConfig = IntArray(1)
        egl.eglChooseConfig(display, attributes, configs, 1, numConfig)
        val config = configs[0]
        val surfAttr = intArrayOf(EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE)
        val surf = egl.eglCreatePbufferSurface(display, config, surfAttr)
        val ctxAttr = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE)
        val ctx = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, ctxAttr)
        egl.eglMakeCurrent(display, surf, surf, ctx)
        val maxTextureSize = IntArray(1)
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)
        egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
        egl.eglDestroySurface(display, surf)
        egl.eglDestroyContext(display, ctx)
        egl.eglTerminate(display)
        return maxTextureSize[0]
    }

    @Volatile
    internal var maxTextureSize = -1

    /**
     * Loads the full image with loadOriginImage, then passes it to scaleBitmapToFit with sizeInt
     * and the cached texture limit. Any Exception or OutOfMemoryError gives null.
     */
    suspend fun decodeSimpleBitmapFromFilePath(
        context: Context,
        path: String,
        sizeInt:Int
    ): Bitmap? {
        return try {
            val bitmap = loadOriginImage(context, path)
            // The GL query runs only while the cache is -1, and a result of 0 or less is stored as
            // 4096.
            if (maxTextureSize == -1) {
                val maxTextureSize = queryMaxTextureSize()
                this.maxTextureSize = if (maxTextureSize <= 0) 4096 else maxTextureSize
            }
            if (bitmap != null){
                scaleBitmapToFit(bitmap, sizeInt, maxTextureSize)
            }else{
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }catch (e:OutOfMemoryError){
            e.printStackTrace()
            null
        }
    }
    /**
     * Starts s at 1. While the long side is more than delta times the short side, it widens delta
     * by step and multiplies s by factor. Example: 1000x50000, start 20, step 5, factor 0.9 fails
     * at 20 through 45 and fits at 50 after six steps, returning 0.9^6 ≈ 0.53. The do-while stops
     * once s falls below max, so the result can end just under max.
     */
    fun computeScaleFactor(
        context: Application, width: Int, height: Int,
        max: Float, start: Float, step: Float, factor: Float
    ): Float {
        var s = 1f
        var delta = start
        do {
            if (!(height > width * delta || width > height * delta)) {
                return s
            }
            delta += step
            s *= factor
        } while (!(s < max))
        return s
    }

    /**
     * The floor is 0.25, and the per-step factor depends on MobileUtils.getDeviceLevel. Level 0
     * shrinks fastest at 0.75, level 2 slowest at 0.95, and any other level uses 0.9.
     */
    fun computeScaleFactorDefaults(context: Application, width: Int, height: Int,
                                        start: Float = 20f, step: Float = 5f,
                                        factor: Float = when (MobileUtils.getDeviceLevel(context)) {
                                            0 -> 0.75f
                                            1 -> 0.9f
                                            2 -> 0.95f
                                            else -> 0.9f
                                        }
    ): Float {
        return computeScaleFactor(context, width, height, 0.25f, start, step, factor)
    }
    /**
     * Holds a backing array together with the offset and length of the buffer's data inside it.
     */
    private class ByteArraySlice(val data: ByteArray, val offset: Int, val length: Int)

    /**
     * Maps the whole file read-only, loads the pages into memory, and decodes from a byte array.
     * Files over Int.MAX_VALUE bytes, empty files and any mapping failure return null. The channel
     * and file are closed in finally right after mapping; a Java mapping stays valid after its
     * channel is closed.
     */
    fun decodeMappedBitmap(
        filePath: String,
        options: BitmapFactory.Options
    ): Bitmap? {
        val file = File(filePath)
        var randomAccessFile: RandomAccessFile? = null
        var channel: FileChannel? = null
        val mappedByteBuffer: MappedByteBuffer = try {
            val length = file.length()
            if (length > Int.MAX_VALUE) {
                throw IOException("File too large to map into memory")
            }
            if (length == 0L) {
                throw IOException("File unsuitable for memory mapping")
            }
            randomAccessFile = RandomAccessFile(file, "r")
            channel = randomAccessFile.channel
            channel.map(FileChannel.MapMode.READ_ONLY, 0L, length).load()
        } catch (ignored: Throwable) {
            return null
        } finally {
            try {
                channel?.close()
            } catch (ignored: IOException) {
            }
            try {
                randomAccessFile?.close()
            } catch (ignored: IOException) {
            }
        }


        var slice: ByteArraySlice? = null
        if (!mappedByteBuffer.isReadOnly && mappedByteBuffer.hasArray()) {
            val array = mappedByteBuffer.array()
            slice = ByteArraySlice(array, mappedByteBuffer.arrayOffset(), mappedByteBuffer.limit())
        }
        /**
         * The backing array is decoded directly only when the buffer is writable, is array-backed
         * and fills that array exactly from index 0. Otherwise its bytes are copied into a fresh
         * array.
         */
        return if (slice == null || slice.offset != 0 || slice.length != slice.data.size) {
            val buffer = mappedByteBuffer.asReadOnlyBuffer()
            val data = ByteArray(buffer.limit())
            (buffer as Buffer).position(0)
            buffer.get(data)
            BitmapFactory.decodeByteArray(data, 0, data.size, options)
        } else {
            val data = mappedByteBuffer.array()
            BitmapFactory.decodeByteArray(data, 0, data.size, options)
        }
    }

    /**
     * Returns ORIENTATION_UNDEFINED for an empty path, a missing file or a directory. Returns
     * ORIENTATION_NORMAL when there is no orientation tag. Returns -1 when the stream is null or
     * when any Exception or OutOfMemoryError is swallowed before the value is read.
     */
    fun readExifOrientation(
        androidContext: Application,
        path: String
    ): Int {
        var exifOrientation = -1
        try {
            if (TextUtils.isEmpty(path)) {
                return ExifInterface.ORIENTATION_UNDEFINED
            }
            val file = File(path)
            if (!file.exists() || file.isDirectory) {
                return ExifInterface.ORIENTATION_UNDEFINED
            }
            // The file is opened through the content resolver with a file Uri. use closes the
            // stream even when ExifInterface throws.
            val `is` = androidContext.contentResolver.openInputStream(
                Uri.fromFile(
                    File(
                        path
                    )
                )
            )
            if (`is` != null) {
                `is`.use {

                    exifOrientation = ExifInterface(it).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                }
            }
        } catch (e: Exception) {
        }
        catch (e: OutOfMemoryError) {
        }
        return exifOrientation
    }

    /**
     * Creates missing parent directories first. Files.move is called without REPLACE_EXISTING, so
     * an existing newFile makes it throw an IOException and return null. Success returns
     * newFile.path, and other exceptions propagate.
     */
    suspend fun moveFileCompatNew(oldFile: File, newFile: File): String?{
        return withContext(Dispatchers.IO) {
            if (newFile.parentFile?.exists() != true) {
                newFile.parentFile?.mkdirs()
            }
            var path: String? = null
            try {
                Files.move(oldFile.toPath(), newFile.toPath())
                path = newFile.path
            }  catch (exception: IOException) {
                exception.printStackTrace()
            }catch (exception: OutOfMemoryError) {
                // 内存不足时忽略
            }
            path
        }
    }


    /**
     * Crops visibleRect, clamped to the bitmap bounds, and stretches it to exactly targetWidth by
     * targetHeight, so the aspect ratio can change. An empty crop or target, or a failed
     * allocation, returns null.
     */
    suspend fun quickCaptureView(
        visibleRect: Rect,
        viewBitmap: Bitmap,
        targetWidth: Int,
        targetHeight: Int
    ): Bitmap? {
        return withContext(Dispatchers.IO) {
            val l = if (visibleRect.left < 0) 0 else visibleRect.left
            val t = if (visibleRect.top < 0) 0 else visibleRect.top
            val r = if (visibleRect.right > viewBitmap.width) viewBitmap.width else visibleRect.right
            val b = if (visibleRect.bottom > viewBitmap.height) viewBitmap.height else visibleRect.bottom
            val cropWidth = r - l
            val cropHeight = b - t
            if (cropWidth > 0 && cropHeight > 0 && targetWidth > 0 && targetHeight > 0) {
                var dst: Bitmap? = null
                try {
                    dst = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                } catch (e: OutOfMemoryError) {
                    return@withContext null
                }
                val canvas = Canvas(dst!!)
                val scaleX = targetWidth.toFloat() / cropWidth.toFloat()
                val scaleY = targetHeight.toFloat() / cropHeight.toFloat()
                val matrix = Matrix()
                matrix.postScale(scaleX, scaleY)
                // Translating after scaling works in scaled units, so the crop's top-left lands at
                // 0,0. Example: left 100 with scaleX 0.5 shifts the drawing 50 pixels left.
                matrix.postTranslate(-l * scaleX, -t * scaleY)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                canvas.drawBitmap(viewBitmap, matrix, paint)
                return@withContext dst
            }
            null
        }
    }

    /**
     * Undefined, normal and unknown values return the same bitmap. The seven other orientations
     * build a matrix for BaseImageUtils.transformBitmap, and any mirror is applied after the
     * rotation through postScale.
     */
    fun applyExifRotation(orientation: Int, bitmap: Bitmap): Bitmap {
        return when (orientation) {
            ExifInterface.ORIENTATION_UNDEFINED,
            ExifInterface.ORIENTATION_NORMAL -> bitmap
            ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_ROTATE_180,
            ExifInterface.ORIENTATION_ROTATE_270,
            ExifInterface.ORIENTATION_TRANSPOSE,
            ExifInterface.ORIENTATION_TRANSVERSE,
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL,
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                val matrix = Matrix()
                when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                    ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                    ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                    ExifInterface.ORIENTATION_TRANSVERSE -> {
                        matrix.setRotate(-90f)
                        matrix.postScale(-1f, 1f)
                    }

                    ExifInterface.ORIENTATION_TRANSPOSE -> {
                        matrix.setRotate(90f)
                        matrix.postScale(-1f, 1f)
                    }

                    ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                    // A 180 degree turn followed by a horizontal mirror equals a vertical flip.
                    ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                        matrix.setRotate(180f)
                        matrix.postScale(-1f, 1f)
                    }
                }
                BaseImageUtils.transformBitmap(bitmap, matrix)
            }
            else -> bitmap
        }
    }

    /** [saveBitmap] with the bitmap and path first, as the add-image parts call it. */
    fun saveBitmapToFile(bitmap: Bitmap, filePath: String, quality: Int, pngFormat: Boolean): File? =
        saveBitmap(quality, bitmap, filePath, pngFormat)

    /**
     * r is the quality given to Bitmap.compress, which PNG ignores. An existing file is truncated
     * by FileOutputStream and overwritten. Any Throwable returns null.
     */
    fun saveBitmap(
        r: Int,
        bitmap: Bitmap,
        filePath: String,
        pngFormat: Boolean
    ): File?{
        try {
            val targetFile = File(filePath)
            if (targetFile.parentFile?.exists() != true) {
                targetFile.parentFile?.mkdirs()
            }
            targetFile.createNewFile()
            FileOutputStream(targetFile).use { out ->
                val format = if (pngFormat) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
                bitmap.compress(format, r, out)
                out.flush()
                return targetFile
            }
        } catch (e: Throwable) {
        }
        return null
    }
    /**
     * Copies only TAG_ORIENTATION from the file at fileLocalPath into the EXIF of zoomPath, opened
     * read-write, through copyExifAttributes. A null descriptor does nothing. openFileDescriptor
     * sits outside the try, so its exceptions reach the caller. Later errors are printed, and the
     * descriptor is closed in finally.
     */
    fun writeExifOrientation(
        androidContext: Context,
        zoomPath: Uri,
        fileLocalPath: String
    ) {
        val openFileDescriptor =
            androidContext.contentResolver.openFileDescriptor(zoomPath, "rw")
        if (openFileDescriptor != null) {

            try {
                val exifAttributes = ExifInterface(openFileDescriptor.fileDescriptor)
                val origin = ExifInterface(fileLocalPath)
                val attributes = setOf(ExifInterface.TAG_ORIENTATION)
                copyExifAttributes(origin, exifAttributes, attributes)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    openFileDescriptor.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
