/*
 * Returns a value chosen by the kind fixed at construction. Depending on the kind, that is a set
 * of audio extension strings, a decoded string, UnitValue, a dp size in pixels, a new
 * MutableStateFlow starting at IdleState, or the first PictureStoryInterceptor found by
 * ServiceLoader. Unhandled kinds throw UnsupportedOperationException. Kinds 0 and 23 build a new
 * object on every call, so no two callers share the set or the flow.
 */
package app.dispatch5

import base.UnitValue
import com.ga.editor.basecommon.mvpvm.IdleState
import kotlinx.coroutines.flow.MutableStateFlow
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.lanbetec.photo.component.artificial.story.intercept.PictureStoryInterceptor
import kotlin.Function0 as NullaryFunction
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import java.util.HashSet
import java.util.Locale
import java.util.ServiceLoader

class ValueSupplier(@JvmField val type: Int) : NullaryFunction<Any?> {

    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                val extensions = arrayOf("", ".wav", "", ".ogg", "", ".opus", ".flac", "")
                val set = HashSet<String>(8)
                // The loop bound matches the array's eight entries. Each is stripped of a leading
                // dot and lowercased in Locale.ROOT, so ".wav" becomes "wav", and repeated entries
                // collapse in the set.
                for (i in 0 until 8) {
                    set.add(extensions[i].removePrefix(".").lowercase(Locale.ROOT))
                }
                set
            }
            // 1 to 9: InMobi internals, reached only inside that SDK.
            1, 2, 3, 4, 5, 6, 7, 8, 9 -> throw UnsupportedOperationException("ValueSupplier type $type")
            10 -> CommonHelper.decodeString("", "")
            11 -> CommonHelper.decodeString("", "")
            12 -> CommonHelper.decodeString("", "")
            13 -> CommonHelper.decodeString("", "")
            14 -> CommonHelper.decodeString("", "")
            15 -> CommonHelper.decodeString("", "")
            16 -> UnitValue
            17 -> UnitValue
            18 -> UnitValue
            // These pixel sizes depend on the display density at call time and are recomputed on
            // each call.
            19 -> DimensionUtil.dpToPxFloat(6.0f)
            20 -> DimensionUtil.dpToPxFloat(2.0f)
            21 -> DimensionUtil.dpToPxFloat(12.0f)
            22 -> DimensionUtil.dpToPxFloat(3.0f)
            23 -> MutableStateFlow(IdleState)
            24 -> {
                var interceptor: PictureStoryInterceptor?
                try {
                    // `firstOrNull` returns the first registered provider, or null when none is
                    // registered.
                    val loader = ServiceLoader.load(PictureStoryInterceptor::class.java)
                    interceptor = loader.firstOrNull()
                } catch (e: Exception) {
                    // Failure is logged under the "ImageStory" tag, and the kind returns null just
                    // as when no provider exists.
                    PictureStoryManager.logError("ImageStory", "getInterceptor failed: $e")
                    interceptor = null
                }
                interceptor
            }
            25 -> UnitValue
            26 -> UnitValue
            27 -> UnitValue
            28 -> UnitValue
            // Nothing in the tree builds the other kinds, and the explain screen has no
            // createExplainData.
            else -> throw UnsupportedOperationException("ValueSupplier type $type")
        }
    }
}
