/*
 * Records a compose edit: its saved state, sticker data and filter properties keyed by Long. The
 * bitmap is read from the soft reference once, at construction, and may already be null then.
 */
package com.lanbetec.photoeditor.step

import android.graphics.Bitmap
import android.os.Parcelable
import android.util.SparseArray
import java.lang.ref.SoftReference
import java.util.HashMap
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import me.selnotec.imaging.core.IMGImageData

class ComposeEditStep(
    var composeState: SparseArray<Parcelable>,
    val stickerInfo: List<IMGImageData>,
    val filterProperties: HashMap<Long, FilterProperty?>,
    bitmapRef: SoftReference<Bitmap?>,
    snapshotFilePath: String
) : SimpleBitmapOperation(snapshotFilePath, bitmapRef.get()) {
    val imageDataList: List<IMGImageData> get() = stickerInfo
}
