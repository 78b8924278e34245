package popup

import app.ads.postinstall.PostInstallBannerAdB

/** The popup name of the post-install placement B. */
typealias PopupAdB = PostInstallBannerAdB
