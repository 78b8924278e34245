package popup

import app.ads.postinstall.PostInstallBannerAdF

/** The popup name of the post-install placement F. */
typealias PopupAdF = PostInstallBannerAdF
