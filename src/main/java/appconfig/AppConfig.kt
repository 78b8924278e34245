package appconfig

import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager

/** The premium state (isPremium) as the importers of appconfig.AppConfig name it. */
typealias AppConfig = SubscriptionManager
