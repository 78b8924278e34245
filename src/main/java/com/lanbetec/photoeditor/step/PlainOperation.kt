/*
 * A SimpleBitmapOperation that is Cloneable, with clone() made public and casting super.clone()
 * back to PlainOperation.
 */
package com.lanbetec.photoeditor.step

import android.annotation.SuppressLint
import android.graphics.Bitmap

@SuppressLint("Recycle")
class PlainOperation(filePath: String,bitmap: Bitmap?) :   SimpleBitmapOperation(filePath,bitmap),Cloneable {

    public override fun clone(): PlainOperation {
        return super.clone() as PlainOperation
    }
}
