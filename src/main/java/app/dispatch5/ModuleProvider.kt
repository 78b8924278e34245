package app.dispatch5

import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.inmobi.media.Ba_2
import com.inmobi.media.Ho
import com.inmobi.media.Je
import com.inmobi.media.K2_2
import com.inmobi.media.Oi
import com.inmobi.media.Vi
import com.inmobi.media.bk
import com.inmobi.media.q6_2
import com.inmobi.media.xi
import com.inmobi.media.z5_2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import app.lifecycle2.AppTracker
import base.UnitValue
import kotlin.Function0 as NullaryFunction
import app.request.RequestFactory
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
                    it.removePrefix(".")
                        .lowercase()
                }
            }

            1 -> {
                Ba_2.a()
            }

            2 -> {
                Ho.a()
            }

            3 -> {
                Je.b()
            }

            4 -> {
                K2_2.b()
            }

            5 -> {
                Oi.a()
            }

            6 -> {
                Vi.b()
            }

            7 -> {
                bk.c()
            }

            8 -> {
                q6_2.e()
            }

            9 -> {
                xi.a()
            }

            10 -> {
                z5_2.D()
            }

            11 -> {
                StringLookup.decodeString("", "")
            }

            12 -> {
                StringLookup.decodeString("", "")
            }

            13 -> {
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
                val AppKey = com.google.android.tools.c_2.b()
                AppTracker.postMessage(
                    StringLookup.decodeString("", ""),
                    AppKey
                )
                UnitValue
            }

            21 -> {
                RequestFactory()
            }

            22 -> {
                RequestFactory()
            }

            23 -> {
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
