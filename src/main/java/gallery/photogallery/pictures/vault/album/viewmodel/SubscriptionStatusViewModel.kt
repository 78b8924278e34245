/*
 * Mirrors SubscriptionManager.subscribedState into LiveData for as long as the ViewModel lives,
 * and starts background fetches: Glide disk-cache preloads of three image URLs, and a
 * ResourceCache download of a given resource.
 */
package gallery.photogallery.pictures.vault.album.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.download.CacheKey
import app.download.ResourceCache
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SubscriptionStatusViewModel : ViewModel() {
    val mutableStatus = MutableLiveData<Boolean>()
    /**
     * status and proStatus point to the same MutableLiveData as mutableStatus, so a write through
     * one is seen through all three.
     */
    @JvmField
    val status: MutableLiveData<Boolean> = this.mutableStatus
    val proStatus: MutableLiveData<Boolean> = this.mutableStatus

    init {
        this.viewModelScope.launch {
            // Collection runs until viewModelScope is cancelled when the ViewModel is cleared.
            SubscriptionManager.subscribedState.collect(StatusCollector(this@SubscriptionStatusViewModel))
        }
    }

    companion object {
        @JvmStatic
        fun preloadImages(activity: BaseAppActivity<*, *, *>) {
            listOf(
                SubscriptionManager.firstPreloadImage.downloadUrl,
                SubscriptionManager.secondPreloadImage.downloadUrl,
                SubscriptionManager.thirdPreloadImage.downloadUrl
            ).forEach { url ->
                Glide.with(activity).asBitmap().load(url).diskCacheStrategy(DiskCacheStrategy.ALL).preload()
            }
        }
    }

    fun preLoadSuccessAnimation(resource: CacheKey) {
        // Installed under CoroutineExceptionHandler.Key so the coroutine uses it as its handler,
        // which means a failed download is dropped silently.
        this.viewModelScope.launch(EmptyExceptionHandler(CoroutineExceptionHandler.Key)) {
            ResourceCache.downloadFile(resource.downloadUrl, resource.md5)
        }
    }
}
