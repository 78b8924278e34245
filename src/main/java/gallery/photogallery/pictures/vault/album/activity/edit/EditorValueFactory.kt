/*
 * The constructor's kind selects what invoke() returns. Kinds 0, 2, 3 and 7 return Unit, and kind
 * 1 returns a new EditorPanelAnimator. Other kinds give pixel sizes, a colour drawable, the device
 * performance level, a reflected Method or an empty list. Each call builds a fresh object where
 * one is created, so a caller needing a single instance must keep it.
 */
package gallery.photogallery.pictures.vault.album.activity.edit

import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.MobileUtils
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import startup.ContextInitializer

class EditorValueFactory(
    private val type: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (type) {
            0 -> {
                return Unit
            }

            1 -> {
                return EditorPanelAnimator()
            }

            2 -> {
                return Unit
            }

            3 -> {
                return Unit
            }

            // Nothing builds kinds 4, 8 and above 13; what they called is not in the tree.
            4 -> throw UnsupportedOperationException("EditorValueFactory kind $type")

            5 -> {
                // Converts the dimension resource id to pixels and returns the value as a Float.
                return CompatUtil.dimenToPx(2131165558).toFloat()
            }

            6 -> {
                // Color.parseColor throws IllegalArgumentException if the decoded string is not a
                // colour it recognises.
                return ColorDrawable(Color.parseColor(CommonHelper.decodeString("", "")))
            }

            7 -> {
                return Unit
            }

            8 -> throw UnsupportedOperationException("EditorValueFactory kind $type")

            9 -> {
                // The level is read through the application-wide context held by
                // ContextInitializer.
                return MobileUtils.getPerformanceLevel(ContextInitializer.context)
            }

            10 -> {
                // hidden SQLiteDatabase method, reached through reflection
                val result: Any? = try {
                    SQLiteDatabase::class.java.getDeclaredMethod("getThreadSession")
                        .apply { isAccessible = true }
                } catch (ignored: Throwable) {
                    null
                }
                return result
            }

            11 -> {
                // Returns a new, empty, mutable list on each call.
                return ArrayList<Any>()
            }

            12 -> {
                // Returns the pixel size for 17 dp, so the value depends on screen density.
                return DimensionUtil.dpToPx(17.0f)
            }

            13 -> {
                return DimensionUtil.dpToPx(3.0f)
            }

            else -> throw UnsupportedOperationException("EditorValueFactory kind $type")
        }
    }
}
