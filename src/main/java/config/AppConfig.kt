package config

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager

/** App-wide state as the importers of config.AppConfig name it; each member reads the one place that holds it. */
object AppConfig {
    /** The remote ad-layout group (app.settings.AppConfig.mode). */
    @JvmStatic
    val mode: Int get() = app.settings.AppConfig.mode

    /** No ads while a subscription is active. */
    @JvmStatic
    fun isAdFree(): Boolean = SubscriptionManager.isSubscribed()

    /** Whether the vault has been unlocked in this session. */
    @JvmStatic
    fun hasUnLockPrivate(): Boolean = PrivateListActivity.isUnlocked()

    /** Night colours in use (theme.ThemeState, loaded on first read). */
    @JvmStatic
    fun isNightMode(): Boolean {
        theme.ThemeState.ensureLoaded()
        return theme.ThemeState.isNight
    }

    @JvmStatic
    fun decode(s: String, key: String): String = CommonHelper.decodeString(s, key)

    /** Whether list deletions animate (app.config.AdConfig holds the flag). */
    @JvmStatic
    fun isDeleteAnimatorEnabled(): Boolean = app.config.AdConfig.isDeleteAnimatorEnabled()
}
