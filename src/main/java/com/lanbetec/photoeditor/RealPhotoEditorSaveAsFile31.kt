package com.lanbetec.photoeditor

import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.copyExifAttributes
import app.exif.ExifAttributes
import app.ads.policy.AppPolicyHelper

internal suspend fun RealPhotoEditor.copyOrientationExif(editResult: PhotoEditor.EditResult) {
    try {
        // A result other than Success fails this cast and is only logged. Every tag but
        // Orientation is copied from the source.
        val dstExif = ExifAttributes((editResult as PhotoEditor.EditResult.Success).filePath)
        val srcExif = ExifAttributes(imagePath)
        copyExifAttributes(srcExif, dstExif, AppPolicyHelper.singletonSet("Orientation").filterIsInstance<String>().toSet())
    } catch (e: Throwable) {
        GLog.logFatal(e)
    }
}
