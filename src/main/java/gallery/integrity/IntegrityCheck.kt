/*
 * Checks that the app's signing certificate matches a built-in value and ends the process
 * otherwise. getSignature returns an empty string when the internal mPM field holds a Proxy, the
 * application class is not named MyApp, or an ancestor class name contains Killer; otherwise it
 * returns the first signature as characters. verifySignature compares 31 of those characters with
 * the constant and calls halt, which exits with status 0, on mismatch or any exception.
 */
package gallery.integrity

import android.content.pm.PackageManager
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import java.lang.reflect.Proxy
import kotlin.random.Random
import kotlin.system.exitProcess

object IntegrityCheck {

    private val random = Random(System.currentTimeMillis())

    fun BaseAppActivity<*, *, *>.getSignature(): String {
        try {
            val mPm = packageManager.javaClass.getDeclaredField("mPM").apply {
                isAccessible = true
            }
            if (Proxy.isProxyClass(mPm.get(packageManager).javaClass))
                return ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return try {
            val context = applicationContext
            if (context.javaClass.simpleName != "MyApp") {
                ""
            } else {
                // Walks up from the application's superclass, stopping at android.app.Application
                // or the top of the hierarchy.
                var clazz: Class<*>? = context.javaClass.superclass
                while (true) {
                    if (clazz == null)
                        break
                    if (clazz.name == "android.app.Application")
                        break
                    if (clazz.name.contains("Killer"))
                        return ""
                    clazz = clazz.superclass
                }

                try {
                    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures!![0].toCharsString()
                } catch (e: PackageManager.NameNotFoundException) {
                    ""
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun halt(): Nothing = exitProcess(0)

    @JvmName("verifySignatureOf")
    fun verifySignature(activity: BaseAppActivity<*, *, *>) = activity.verifySignature()

    fun BaseAppActivity<*, *, *>.verifySignature() {
        try {
            // An empty or short string makes substring throw, and the catch turns that into halt.
            val cachedSignature = getSignature()
                .substring(2500, 2531)
                .toByteArray()
            val correctSignature = "0bee946027c8fd6cff9fbf791445fb5"
                .toByteArray()
            // On even milliseconds only a prefix of random length is compared
            if (System.currentTimeMillis() % 2L == 0L) {
                var result = 0x8000000
                // The range is inclusive; with 31 bytes, nextInt(0, 15) yields 0 to 14, so 1 to 15
                // leading bytes are compared.
                for (i in 0..random.nextInt(0, cachedSignature.size / 2)) {
                    if (cachedSignature[i] != correctSignature[i]) {
                        result = 0x10
                        break
                    }
                }
                // result keeps 0x8000000 only when no compared byte differed, so the xor is zero
                // only then.
                if ((result xor 0x8000000) != 0) {
                    halt()
                }
            } else {
                if (!correctSignature.contentEquals(cachedSignature)) {
                    halt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            halt()
        }
    }

}
