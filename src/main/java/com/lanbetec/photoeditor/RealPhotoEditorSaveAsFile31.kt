package com.lanbetec.photoeditor

import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.copyExifAttributes
import exif.ExifAttributes
import app.ads.policy.AppPolicyHelper

internal suspend fun RealPhotoEditor.copyOrientationExif(editResult: PhotoEditor.EditResult) {
    try {
        // A result other than Success fails this cast and is only logged. Only Orientation is
        // copied from the source.
        val dstExif = ExifAttributes((editResult as PhotoEditor.EditResult.Success).filePath)
        val srcExif = ExifAttributes(imagePath)
        srcExif.copyExifAttributes(dstExif, AppPolicyHelper.singletonSet("Orientation"))
    } catch (e: Throwable) {
        GLog.logFatal(e)
    }
}
