package app.image2

import android.graphics.Bitmap
import android.graphics.Matrix
import B3.c_2
import H3.e_2
import java.security.MessageDigest

class RotateFlipTransform(val degrees: Int, val flipMode: Int) : e_2() {

    override fun c(pool: c_2, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val matrix = Matrix()
        when (flipMode) {
            2 -> {
                matrix.setScale(-1f, 1f)
            }

            4 -> {
                matrix.setRotate(180f)
                matrix.postScale(-1f, 1f)
            }

            5 -> {
                matrix.setRotate(90f)
                matrix.postScale(-1f, 1f)
            }

            7 -> {
                matrix.setRotate(270f)
                matrix.postScale(-1f, 1f)
            }

            else -> {
                if (degrees == 0) {
                    return toTransform
                }
                matrix.postRotate(degrees.toFloat())
            }
        }
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, toTransform.height, matrix, true)
    }

    override fun b(messageDigest: MessageDigest) {
    }
}
