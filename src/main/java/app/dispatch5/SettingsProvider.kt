/*
 * A zero-argument function that returns a value picked by its construction-time type on every
 * invoke, with nothing cached. It yields strings from StringLookup, a provider fetched from the
 * application object, pixel sizes, a RequestConfig and UnitValue. Types 1 to 13 throw
 * UnsupportedOperationException. Any type outside 0 to 28 returns true, unlike ModuleProvider,
 * which returns UnitValue there.
 */
package app.dispatch5

import app.async.AppUtils
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import app.lifecycle.AppLifecycleTracker
import app.imaging.host.HostProvider
import base.UnitValue
import kotlin.Function0 as NullaryFunction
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
                    // The set starts with capacity 6, and entries that map to the same string are
                    // kept once.
                    it.removePrefix(".")
                        .lowercase()
                }
            }

            // 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13: InMobi internals, reached only inside that
            // SDK.
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13 -> throw UnsupportedOperationException("SettingsProvider type $type")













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
                // Looks up the application for AppLifecycleTracker's current context; the cast
                // throws ClassCastException if the result is not a HostProvider, and otherwise its
                // getProvider() is returned.
                AppUtils.getApplicationOf(
                    AppLifecycleTracker.getCurrentContext(),
                    HostProvider::class.java
                ).let { (it as HostProvider).getProvider() }
            }

            21 -> {
                // Types 21 and 23 return UnitValue, a marker rather than data.
                UnitValue
            }

            // 22: the Flutter bridge's message codec
            22 -> app.request.RequestConfig()

            23 -> {
                UnitValue
            }

            24 -> {
                // Types 24 to 28 return dpToPx of 2, 12, 3, 48 and 6 dp in turn.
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
