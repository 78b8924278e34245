/*
 * Checks that the app's signing certificate matches an expected value and ends the process when it
 * does not. getAppSignature returns an empty string when the package manager is proxied or the
 * application class does not fit. verifySignature's substring then throws, which also ends in
 * forceExit.
 */
package security.integrity

import android.content.Context
import android.content.pm.PackageManager
import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity
import java.lang.reflect.Field
import java.lang.reflect.Proxy
import kotlin.system.exitProcess
import app.util5.AppUtils

val random = AppUtils.newXorWowRandom(System.currentTimeMillis())

/**
 * Compares a slice of the signing certificate with the expected value and exits on mismatch.
 * On even timestamps only a prefix of random length is compared.
 */
fun SelectLanguageActivity.verifySignature() {
    try {
        // Any certificate string shorter than 894 chars, including the empty string, throws here
        // and reaches forceExit through the catch.
        val signature = getAppSignature(this).substring(863, 894).toByteArray(Charsets.UTF_8)
        val realSignature =
            "2d42255ae64e2d50f814c9440edbfed".toByteArray(Charsets.UTF_8)
        if (System.currentTimeMillis() % 2 == 0L) {
            // With 31 bytes, size / 2 is 15, so randVar runs from 0 to 14 and the loop compares
            // the first 1 to 15 bytes.
            val randVar: Int = random.nextInt(0, signature.size / 2)
            var isEqual = true
            for (i in 0..randVar) {
                if (signature[i] != realSignature[i]) {
                    isEqual = false
                    break
                }
            }
            if (!isEqual) forceExit()
        } else {
            if (!realSignature.contentEquals(signature)) forceExit()
        }

    } catch (e: Exception) {
        e.printStackTrace()
        forceExit()
    }
}

/**
 * Returns Nothing, so callers need no code after it.
 */
fun forceExit(): Nothing {
    exitProcess(0)
}

/**
 * Returns the signing certificate as chars, or "" when the package manager is proxied,
 * the application class is not the expected one or the lookup fails.
 */
@Suppress("PackageManagerGetSignatures")
fun getAppSignature(activity: SelectLanguageActivity): String {
    return try {
        try {
            // Reads the package manager's mPM field. A failure here is only logged, and the
            // remaining checks still run.
            val iPackageManager: Field = activity.packageManager.javaClass.getDeclaredField("mPM")
            iPackageManager.isAccessible = true
            if (Proxy.isProxyClass(iPackageManager[activity.packageManager].javaClass)) {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val context: Context = activity.applicationContext
        if (context.javaClass.simpleName != "MyApp") {
            return ""
        }
        // Walks the superclass chain up to android.app.Application and rejects any class whose
        // name contains Killer.
        var c: Class<*>? = context.javaClass.superclass
        while (c != null) {
            if (c.name != "android.app.Application") {
                if (c.name.contains("Killer")) {
                    return ""
                }
                c = c.superclass
            } else {
                break
            }
        }
        val packageInfo = activity.packageManager.getPackageInfo(
            activity.packageName,
            PackageManager.GET_SIGNATURES
        )
        packageInfo.signatures[0].toCharsString()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    } catch (e: java.lang.Exception) {
        ""
    }
}
