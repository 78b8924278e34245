/*
 * Contract for one recommended app's card data, store link, install time and installed flag;
 * refresh re-reads the values that can change.
 */
package gallery.photogallery.pictures.vault.album.recommend

import android.graphics.drawable.Drawable

/**
 * 推荐应用接口
 */
interface RecommendApp {
    fun getPackageName(): String
    fun getTitle(): String
    fun getIcon(): Drawable
    fun getSubtitle(): String
    fun getDescription(): String
    fun isFeatured(): Boolean
    fun getStoreUrl(): String
    fun getInstallTime(): Long
    fun isInstalled(): Boolean
    fun refresh()
}
