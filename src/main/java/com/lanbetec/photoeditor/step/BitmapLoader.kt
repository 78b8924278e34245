package com.lanbetec.photoeditor.step

import android.content.Context
import android.graphics.Bitmap
import java.util.concurrent.CountDownLatch

/**
 * 位图加载器接口
 */
interface BitmapLoader {
    /** 位图文件路径 */
    fun getFilePath(): String?
    /** 同步闩锁 */
    val latch: CountDownLatch?
        get() = null

    /**
     * 解码并缩放图片
     */
    suspend fun decodeScaled(
        context: Context,
        maxWidth: Int,
        maxHeight: Int
    ): Bitmap?

    /**
     * 解码完整图片
     */
    suspend fun decodeBitmap(context: Context): Bitmap?
}

/**
 * The step operations that keep their result as a bitmap file (SimpleBitmapOperation and its
 * subclasses): the loader under the names those classes implement.
 */
interface EditOperation : BitmapLoader {
    suspend fun getScaledBitmap(context: Context, width: Int, height: Int): Bitmap?

    suspend fun getBitmap(context: Context): Bitmap?

    override suspend fun decodeScaled(context: Context, maxWidth: Int, maxHeight: Int): Bitmap? =
        getScaledBitmap(context, maxWidth, maxHeight)

    override suspend fun decodeBitmap(context: Context): Bitmap? = getBitmap(context)
}
