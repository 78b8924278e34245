package com.lanbetec.photoeditor.step

import android.content.Context
import android.graphics.Bitmap
import java.util.concurrent.CountDownLatch

/**
 * 位图加载器接口
 */
interface BitmapLoader {
    /** 位图文件路径 */
    val filePath: String
    /** 同步闩锁 */
    val latch: CountDownLatch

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
