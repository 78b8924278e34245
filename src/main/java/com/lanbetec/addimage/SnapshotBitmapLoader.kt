/*
 * Used by snapshot on the main thread after its own attempts give null; may store null again.
 */
package com.lanbetec.addimage

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import me.selnotec.imaging.utils.retryWithSuspend

/**
 * 重试生成快照图，结果写入 bitmap。
 */
internal suspend fun AddImageManager.loadSnapshotBitmap(bitmap: Ref.ObjectRef<Bitmap?>) {
    bitmap.element = retryWithSuspend(3, snapshotRenderBlock())
}
