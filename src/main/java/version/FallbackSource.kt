package version

import app.logging.Logger2

/** An update start: the version installed before, the running one and the stored one. */
class FallbackSource(val previousCode: Int, val currentCode: Int, val fallbackCode: Int) : ComponentSource {
    override fun start() {
        Logger2.infoTag("version", "start of version $currentCode after $previousCode (stored $fallbackCode)")
    }
}
