/*
 * A text edit's loader that keeps its snapshots and texts. It reads the bitmap from the reference
 * once, at construction, and ImageLoader then holds it softly again.
 */
package com.lanbetec.photoeditor.step

import android.graphics.Bitmap
import android.os.Parcelable
import android.util.SparseArray
import java.lang.ref.SoftReference
import me.selnotec.imaging.core.IMGText

class TextSnapshotOperation(
    @JvmField
    var snapshots: SparseArray<Parcelable>?,
    @JvmField
    val texts: List<IMGText?>,
    reference: SoftReference<Bitmap?>,
    snapshotFilePath: String
) : ImageLoader(snapshotFilePath, reference.get())
