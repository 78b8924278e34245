/*
 * Verifies at runtime that the app carries an expected signing certificate, and stops the process
 * when it does not. getPMs reads the signature only after two gates, and returns an empty string
 * or null when a gate fails. The first gate requires that the package manager's inner service
 * object is not a dynamic proxy. The second requires that the application class is named MyApp and
 * has no ancestor whose name contains Killer. checkSignature cuts a fixed 31-character window from
 * that string and compares it with a constant, either in full or on a random-length prefix. Any
 * mismatch or exception ends in halt.
 */
package app.integrity

import android.content.Context
import android.content.pm.PackageManager
import app.dispatch10.DispatchAdapter
import app.util5.AppUtils
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import java.lang.reflect.Proxy
import java.util.Arrays
import kotlin.random.Random

object IntegrityChecker {

    // States of the partial prefix comparison; anything other than PASS halts.
    private const val PASS = 0x8000000
    private const val KILL = 16

    // ================= 进程控制 =================
    fun halt(): Nothing {
        // halt never returns normally: it throws whatever DispatchAdapter.killProcess yields, so
        // callers can use it where a Nothing-typed expression is expected.
        throw DispatchAdapter.killProcess(0, "System.exit returned normally, while it was supposed to halt JVM.")
    }

    // ================= 工具 =================

    fun getSignature(activity: BaseAppActivity<*, *, *>): String {
        return getPMs(activity) ?: ""
    }

    // The same signature read and halt, under the names the screens' own checks call.
    fun getFingerprint(activity: BaseAppActivity<*, *, *>): String = getSignature(activity)

    fun readSignature(activity: BaseAppActivity<*, *, *>): String = getSignature(activity)

    fun getCheckValue(activity: BaseAppActivity<*, *, *>): String = getSignature(activity)

    fun fail(): Nothing = halt()

    fun onMismatch(): Nothing = halt()

    fun onTampered(): Nothing = halt()

    fun onFailed(): Nothing = halt()

    fun onTamperDetected(): Nothing = halt()

    private fun getPMs(activity: BaseAppActivity<*, *, *>): String? {
        try {
            // This reads the hidden mPM field by reflection. If the field is missing or
            // inaccessible, the exception is printed and the second gate still runs.
            val cls = activity.packageManager.javaClass
            val f = cls.getDeclaredField("mPM")
            f.isAccessible = true
            val o = f[activity.packageManager]
            // A proxied package manager service means the signature may be spoofed.
            if (Proxy.isProxyClass(o.javaClass)) {
                return ""
            }
        } catch (e: Exception) {
            try {
                e.printStackTrace()
            } catch (inner: Exception) {
                return null
            }
        }

        try {

            val applicationContext: Context = activity.applicationContext
            val clsApp: Class<*> = applicationContext.javaClass
            var clazz: Class<*>? = clsApp
            // Only an application class named exactly MyApp gets a signature read. The superclass
            // walk stops at android.app.Application.
            if (clsApp.getSimpleName() == "MyApp") {
                clazz = clsApp.getSuperclass()
                while (clazz != null) {
                    if (clazz.name == "android.app.Application") {
                        break
                    }
                    if (clazz.name.contains("Killer")) {
                        return ""
                    }
                    clazz = clazz.superclass
                }

                return (activity.packageManager
                    .getPackageInfo(activity.packageName, PackageManager.GET_SIGNATURES).signatures!![0]
                    .toCharsString())
            }
            return ""
        } catch (e: PackageManager.NameNotFoundException) {
            // NameNotFoundException and other failures give null, which getSignature turns into an
            // empty string. checkSignature then halts because the substring call throws.
            return null
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * The generator is seeded from the current time, so the compared prefix length differs between
     * runs.
     */
    @JvmField
    val random: Random = AppUtils.newXorWowRandom(System.currentTimeMillis())

    // ================= 核心校验 =================
    fun checkSignature(activity: BaseAppActivity<*, *, *>) {
        try {
            val signature = getSignature(activity).substring(2702, 2733)
            val sigBytes = signature.toByteArray()

            val key = "0ce0504c9d7bcec42e7e0a93b5b13fd".toByteArray()

            // The clock's parity picks the branch, so either comparison can run on a given call.
            if (System.currentTimeMillis() % 2 == 0L) {
                var gatedEntryState = PASS

                // Compare only a random-length prefix of the signature.
                for (i in 0..random.nextInt(
                    0,
                    sigBytes.size / 2
                )) {
                    if (sigBytes[i] != key[i]) {
                        gatedEntryState = KILL
                        break
                    }
                }

                // The XOR with PASS is zero only while the state is still PASS, so one differing
                // byte halts.
                if (gatedEntryState xor PASS != 0) halt()
            } else {
                // The full comparison needs equal lengths and every byte equal.
                if (!Arrays.equals(key, sigBytes)) halt()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            halt()
        }
    }

    fun check(activity: BaseAppActivity<*, *, *>) = checkSignature(activity)
}
