package popup

import app.ads.postinstall.PostInstallBannerAdD

/** The popup name of the post-install placement D. */
typealias PopupAdD = PostInstallBannerAdD
