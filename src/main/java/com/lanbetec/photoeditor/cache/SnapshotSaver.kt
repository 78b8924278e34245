/*
 * Abstracts saving a bitmap snapshot and returning its path, possibly null.
 */
package com.lanbetec.photoeditor.cache

import android.graphics.Bitmap

interface SnapshotSaver {
    fun saveToSnapshot(bitmap: Bitmap): String?
}
