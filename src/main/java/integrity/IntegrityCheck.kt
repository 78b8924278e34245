package integrity

import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import kotlin.random.Random

/**
 * The app-signature check (app.integrity.IntegrityChecker) as these screens name it, reachable
 * from Java too.
 */
object IntegrityCheck {
    @JvmField
    val random: Random = app.integrity.IntegrityChecker.random

    fun getSignature(activity: BaseAppActivity<*, *, *>): String = app.integrity.IntegrityChecker.getSignature(activity)

    fun getCheckValue(activity: BaseAppActivity<*, *, *>): String = app.integrity.IntegrityChecker.getSignature(activity)

    fun fail(): Nothing = app.integrity.IntegrityChecker.halt()

    fun onFailed(): Nothing = app.integrity.IntegrityChecker.halt()
}
