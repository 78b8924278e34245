package androidx.media3.transformer

import app.logging.Logger2
import version.ComponentSource

/** The first start after install (MyApp's version startup task); [versionCode] is the installed version code. */
class FirstInstallSource : ComponentSource {
    @JvmField
    var versionCode = 0

    override fun start() {
        Logger2.infoTag("version", "first start of version $versionCode")
    }
}
