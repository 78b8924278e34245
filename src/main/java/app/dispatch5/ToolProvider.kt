/*
 * A zero-argument function returning, on each invoke, a value chosen by its construction-time
 * type. Results include a video-extension set, StringLookup strings, an optional manager from
 * FingerNewManageUtil, a RequestConfig, pixel sizes, a white fill paint, a FragmentTrackHelper and
 * UnitValue. Types 1 to 10, 24, 26 and 27 throw UnsupportedOperationException. Any type outside 0
 * to 28 returns a Float read from a dimension resource.
 */
package app.dispatch5

import android.graphics.Color
import android.graphics.Paint
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.FingerNewManageUtil
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.locker.LockerPreferenceHolder
import app.config.BuildConfigUtils
import base.UnitValue
import kotlin.Function0 as NullaryFunction
import me.selnotec.imaging.fragment.FragmentTrackHelper
import app.base.BaseApplication
import java.util.HashSet

class ToolProvider(val type: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Extensions lowercased, without the leading dot
                arrayOf(
                    "",
                    ".mkv",
                    "",
                    ".avi",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                ).mapTo(HashSet<String>(11)) {
                    // ".mkv" becomes "mkv" and ".avi" becomes "avi" in the set.
                    it.removePrefix(".")
                        .lowercase()
                }
            }

            // 1, 2, 3, 4, 5, 6, 7, 8, 9, 10: InMobi internals, reached only inside that SDK.
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> throw UnsupportedOperationException("ToolProvider type $type")










            11 -> {
                StringLookup.decodeString("", "")
            }

            12 -> {
                StringLookup.decodeString("", "")
            }

            13 -> {
                // A manager is built only when both BuildConfigUtils.isRetouch() and
                // LockerPreferenceHolder.isEnabled() hold; otherwise the result is null, so
                // callers must handle null.
                if (BuildConfigUtils.isRetouch()) {
                    if (LockerPreferenceHolder.isEnabled())
                        // Each call creates a new manager from the application instance and runs
                        // initialize() on it before returning, with no earlier one reused.
                        FingerNewManageUtil.createFingerManager(BaseApplication.getInstance())
                            .also { it.initialize() }
                    else null
                } else null
            }

            14 -> {
                StringLookup.decodeString("", "")
            }

            15 -> {
                StringLookup.decodeString("", "")
            }

            16 -> {
                StringLookup.decodeString("", "")
            }

            // 17: the Flutter bridge's message codec
            17 -> app.request.RequestConfig()

            18 -> {
                // Types 18 to 22 return dpToPx of 48, 6, 96, 17 and 12 dp in turn.
                DimensionUtil.dpToPx(48f)
            }

            19 -> {
                DimensionUtil.dpToPx(6f)
            }

            20 -> {
                DimensionUtil.dpToPx(96f)
            }

            21 -> {
                DimensionUtil.dpToPx(17f)
            }

            22 -> {
                DimensionUtil.dpToPx(12f)
            }

            23 -> {
                Paint().apply {
                    isAntiAlias = true
                    isDither = true
                    color = Color.WHITE
                    // FILL_AND_STROKE paints both the interior and the outline of shapes, here in
                    // solid white.
                    style = Paint.Style.FILL_AND_STROKE
                }
            }

            // 24, 26, 27: nothing in the tree builds these kinds, and the members they call are in
            // no class.
            24, 26, 27 -> throw UnsupportedOperationException("ToolProvider type $type")

            25 -> {
                // Type 25 returns UnitValue, a marker with no data.
                UnitValue
            }



            28 -> {
                // A new FragmentTrackHelper is created on every call.
                FragmentTrackHelper()
            }

            else -> {
                // Reached for negative types and any above 28, such as 29; the resource's pixel
                // size is converted to Float.
                CompatUtil.dimenToPx(R.dimen.crop_diff_v116).toFloat()
            }
        }
    }
}
