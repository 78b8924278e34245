package popup

import app.ads.postinstall.PostInstallBannerAdH

/** The popup name of the post-install placement H. */
typealias PopupAdH = PostInstallBannerAdH
