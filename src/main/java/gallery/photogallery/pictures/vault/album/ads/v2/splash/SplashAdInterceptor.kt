/*
 * Declares a splash ad's keep-loading check, cache lifetime, load timeout and setup.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.splash

interface SplashAdInterceptor {
    fun isKeepLoading(): Boolean

    /**
     * 缓存有效期。
     */
    val cacheExpires: Long

    val loadTimeoutConfig: Long;

    fun initAdConfig();
}
