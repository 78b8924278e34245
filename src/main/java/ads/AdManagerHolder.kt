package ads

import ads.preinstall.PreInstallBannerAdJ

/** The ad placements the editor's entrance screen shows: its native banner is the editor home's. */
object AdManagerHolder {
    val nativeBanner get() = PreInstallBannerAdJ
}
