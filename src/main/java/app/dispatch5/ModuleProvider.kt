/*
 * A zero-argument function whose value is chosen by the type given at construction and computed
 * anew on each invoke, since nothing is cached. Results include an image-extension set, strings
 * from StringLookup, a main-looper Handler, a RequestConfig, pixel sizes, a configured Paint, true
 * and UnitValue. Types 1 to 10 throw UnsupportedOperationException, and any type outside 0 to 28
 * returns UnitValue, so callers must know which type yields which class of value.
 */
package app.dispatch5

import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import app.lifecycle2.AppTracker
import base.UnitValue
import kotlin.Function0 as NullaryFunction
import java.util.HashSet

class ModuleProvider(val type: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Extensions lowercased, without the leading dot
                arrayOf(
                    ".jpg",
                    ".png",
                    ".jpeg",
                    ".bmp",
                    "",
                    ".JPEG",
                    "",
                    ".PNG",
                    "",
                    ".heic",
                    ".heif"
                ).mapTo(HashSet<String>(11)) {
                    // ".JPEG" and ".jpeg" both become "jpeg", as ".PNG" and ".png" become "png",
                    // so the set holds fewer entries than the array; 11 is only the initial
                    // capacity.
                    it.removePrefix(".")
                        .lowercase()
                }
            }

            // 1, 2, 3, 4, 5, 6, 7, 8, 9, 10: InMobi internals, reached only inside that SDK.
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> throw UnsupportedOperationException("ModuleProvider type $type")










            11 -> {
                StringLookup.decodeString("", "")
            }

            12 -> {
                StringLookup.decodeString("", "")
            }

            13 -> {
                // Bound to the main looper, so anything posted through it runs on the main thread.
                Handler(Looper.getMainLooper())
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

            17 -> {
                StringLookup.decodeString("", "")
            }

            18 -> {
                StringLookup.decodeString("", "")
            }

            19 -> {
                StringLookup.decodeString("", "")
            }

            20 -> {
                // Posts a StringLookup string together with the current session id to AppTracker,
                // then returns UnitValue rather than data.
                val AppKey = com.google.android.tools.AttrsStore.sessionId()
                AppTracker.postMessage(
                    StringLookup.decodeString("", ""),
                    AppKey
                )
                UnitValue
            }

            // 21, 22: the Flutter bridge's message codecs
            21, 22 -> app.request.RequestConfig()


            23 -> {
                // Types 23, 24 and 25 return dpToPx of 96, 17 and 12 dp.
                DimensionUtil.dpToPx(96f)
            }

            24 -> {
                DimensionUtil.dpToPx(17f)
            }

            25 -> {
                DimensionUtil.dpToPx(12f)
            }

            26 -> {
                true
            }

            27 -> {
                // Anti-aliasing, bitmap filtering and dithering smooth edges and scaled bitmaps
                // drawn with this paint.
                Paint().apply {
                    isAntiAlias = true
                    isFilterBitmap = true
                    isDither = true
                }
            }

            28 -> {
                UnitValue
            }

            else -> UnitValue
        }
    }
}
