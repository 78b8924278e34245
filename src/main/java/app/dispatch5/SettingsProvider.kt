package app.dispatch5

import app.async.AppUtils
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.inmobi.media.Ab_2
import com.inmobi.media.Bc_2
import com.inmobi.media.E0_2
import com.inmobi.media.Je
import com.inmobi.media.Rg
import com.inmobi.media.gi
import com.inmobi.media.l4
import com.inmobi.media.q6_2
import com.inmobi.media.y3_2
import com.inmobi.media.yh
import com.inmobi.media.z5_2
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import app.lifecycle.AppLifecycleTracker
import app.imaging.host.HostProvider
import base.UnitValue
import kotlin.Function0 as NullaryFunction
import app.request.RequestFactory
import java.util.HashSet

class SettingsProvider(val type: Int) : NullaryFunction<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Extensions lowercased, without the leading dot
                arrayOf(
                    "",
                    "",
                    "",
                    "",
                    "",
                    ""
                ).mapTo(HashSet<String>(6)) {
                    it.removePrefix(".")
                        .lowercase()
                }
            }

            1 -> {
                Ab_2.a()
            }

            2 -> {
                Bc_2.b()
            }

            3 -> {
                E0_2.b()
            }

            4 -> {
                Je.e()
            }

            5 -> {
                Je.f()
            }

            6 -> {
                Rg.f()
            }

            7 -> {
                gi.f()
            }

            8 -> {
                l4.a()
            }

            9 -> {
                q6_2.d()
            }

            10 -> {
                y3_2.b()
            }

            11 -> {
                yh.a()
            }

            12 -> {
                z5_2.C()
            }

            13 -> {
                z5_2.b()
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
                AppUtils.getApplicationOf(
                    AppLifecycleTracker.getCurrentContext(),
                    HostProvider::class.java
                ).let { (it as HostProvider).provider }
            }

            21 -> {
                UnitValue
            }

            22 -> {
                RequestFactory()
            }

            23 -> {
                UnitValue
            }

            24 -> {
                DimensionUtil.dpToPx(2f)
            }

            25 -> {
                DimensionUtil.dpToPx(12f)
            }

            26 -> {
                DimensionUtil.dpToPx(3f)
            }

            27 -> {
                DimensionUtil.dpToPx(48f)
            }

            28 -> {
                DimensionUtil.dpToPx(6f)
            }

            else -> {
                true
            }
        }
    }
}
