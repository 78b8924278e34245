package androidx.media3.transformer

import app.logging.Logger2
import version.ComponentSource

/** The first start after install (MyApp's version startup task); [a] is the installed version code. */
class J_2 : ComponentSource {
    @JvmField
    var a = 0

    override fun start() {
        Logger2.infoTag("version", "first start of version $a")
    }
}
