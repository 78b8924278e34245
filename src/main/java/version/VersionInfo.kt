package version

/** The app's version codes at this start: the one installed before, the one running, and the one to fall back on. */
class VersionInfo(
    val firstInstall: Boolean,
    val previousCode: Int,
    val currentCode: Int,
    val fallbackCode: Int
)
