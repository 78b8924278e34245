package init

import app.integrity.IntegrityChecker
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import java.util.Arrays

/** The first app-signature check a screen runs as it builds its views: another signature halts. */
object ActivityInitializer {
    @JvmStatic
    fun apply(activity: BaseAppActivity<*, *, *>) {
        val actualBytes = IntegrityChecker.getFingerprint(activity).toByteArray(Charsets.UTF_8)
        if (!Arrays.equals("".toByteArray(Charsets.UTF_8), actualBytes)) {
            IntegrityChecker.onTampered()
        }
    }
}
