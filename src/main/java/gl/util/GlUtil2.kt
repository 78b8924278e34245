/*
 * Drains pending OpenGL ES error codes after GL calls, building a message from a caller-supplied
 * tag and each error code.
 */
package gl.util

import android.opengl.GLES20
import android.text.TextUtils
import app.data.TaskDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper

object GlUtil2 {
    val TAG: String = CommonHelper.decodeString("", "")

    /**
     * glGetError returns one queued error flag per call, so the loop keeps polling until it
     * returns 0 (GL_NO_ERROR). Each nonzero code is formatted into a message prefixed by tag and a
     * colon.
     */
    fun checkGlError(tag: String) {
        while (true) {
            val glGetError: Int = GLES20.glGetError()
            if (glGetError == 0) {
                return
            }
            val pattern = CommonHelper.decodeString("", "")
            val message: String = TaskDispatcher.concat3(
                tag,
                ": ",
                String.format(pattern, glGetError)
            )
            TextUtils.isEmpty(message)
        }
    }
}
