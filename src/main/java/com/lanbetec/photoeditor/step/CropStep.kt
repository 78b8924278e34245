/*
 * Wraps an optional cropper; clone is shallow, so copies share it.
 */
package com.lanbetec.photoeditor.step

import app.crop.CropFilter

class CropStep(val cropper: CropFilter?) : Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
