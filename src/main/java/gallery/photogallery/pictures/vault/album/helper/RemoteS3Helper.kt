/*
 * Queues downloads for a fixed list of remote resource keys plus a batch of fonts through
 * ResourceCache, and reports finished cached downloads on a shared flow. fetchResourceInternal
 * builds the key list and routes each key by whether UrlUtils treats its url as a direct download.
 * It then submits one font task. Only the cached route gets a completion listener, which emits the
 * key's url into events; outside code collects it through publicEvents. Each call submits every
 * task again, as happens on each reconnect.
 */
package gallery.photogallery.pictures.vault.album.helper

import android.app.Application
import com.lanbetec.photoeditor.lookup.LookupPresetConfig
import app.download.CacheDownloadTask
import app.download.DownloadTask
import app.download.FontRenameTask
import app.download.DownloadEvents
import download.RKey
import app.download.ResourceCache
import gallery.photogallery.pictures.vault.album.activity.edit.adjust.AdjustPartGuideHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.music.StoryMusicCatalog
import gallery.photogallery.pictures.vault.album.activity.subscription.SubscriptionManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import util.UrlUtils

object RemoteS3Helper {
    /**
     * MainScope uses a supervisor job on the main dispatcher, so a failed emit does not cancel
     * later ones; nothing here cancels it.
     */
    val scope: CoroutineScope = MainScope()

    /**
     * Default arguments give no replay and no buffer: emit suspends until current subscribers take
     * the url, and a url emitted while nobody collects is lost.
     */
    val events: MutableSharedFlow<String> = MutableSharedFlow()
    /**
     * Read-only view for collectors, so only this object can emit.
     */
    val publicEvents: SharedFlow<String> = events.asSharedFlow()

    /**
     * The list is rebuilt on every call, so the keys held by the other helpers are read at call
     * time, and tasks are submitted in list order.
     */
    fun fetchResourceInternal(application: Application) {
        listOf<RKey>(
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), ""),
            RKey(CommonHelper.decode("", ""), ""),
            SubscriptionManager.firstVideo,
            SubscriptionManager.secondVideo,
            SubscriptionManager.thirdVideo,
            SubscriptionManager.firstPreloadImage,
            AdjustPartGuideHelper.firstGuideImage,
            AdjustPartGuideHelper.secondGuideImage,
            AdjustPartGuideHelper.thirdGuideImage,
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            LookupPresetConfig.bw1,
            LookupPresetConfig.bw2,
            LookupPresetConfig.blue,
            LookupPresetConfig.cool,
            LookupPresetConfig.film,
            LookupPresetConfig.green,
            LookupPresetConfig.mist,
            LookupPresetConfig.sun,
            LookupPresetConfig.time,
            LookupPresetConfig.warm,
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            StoryMusicCatalog.musicCarousel,
            StoryMusicCatalog.musicGloriousSunlight,
            StoryMusicCatalog.musicFunkyDrummer,
            StoryMusicCatalog.musicSpringWaltz,
            StoryMusicCatalog.musicSilentNightVintage,
            StoryMusicCatalog.musicTenderHeart,
            StoryMusicCatalog.musicWonderfulLife,
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", "")),
            RKey(CommonHelper.decode("", ""), CommonHelper.decode("", ""))
        ).forEach { rKey ->
            if (UrlUtils.isDirectDownload(rKey.url)) {
                // Plain download without cache or completion callback
                ResourceCache.submitTask(
                    DownloadTask(rKey.url, "", "")
                )
            } else {
                // The cached route passes the key's name, path and the cache store, and attaches a
                // listener that reports completion.
                ResourceCache.submitTask(
                    CacheDownloadTask(
                        rKey.url, rKey.name,
                        ResourceCache.getCacheStore(),
                        object : DefaultCallback() {
                            // onComplete is a plain callback and cannot call the suspending emit,
                            // so the emit is launched on the main scope instead.
                            override fun onComplete(file: File) {
                                scope.launch {
                                    // Collectors receive the url of the finished key, not the
                                    // local file.
                                    events.emit(rKey.url)
                                }
                            }
                        },
                        rKey.path
                    )
                )
            }
        }

        // 字体包跟在一起
        val urls = me.selnotec.imaging.utils.FontRepository.loadCategories(application)
            .flatMap { it.fonts }
            .map { it.downloadUrl }
            .filter { url ->
                url.indexOf(CommonHelper.decode("", "")) < url.indexOf(CommonHelper.decode("", ""))
            }
        // The filter keeps a url when the first marker's index is below the second's; indexOf
        // gives -1 when a marker is absent. So index -1 against 5 passes, but both absent (-1
        // against -1) fails. The font task is submitted even when no url passes.
        ResourceCache
            .submitTask(FontRenameTask(urls, ResourceCache.getFontCacheDir()))
    }

    /**
     * Progress and errors are fixed as no-ops and progress reporting is off; the final overrides
     * leave onComplete as the only hook, so a failed cached download never reaches publicEvents.
     */
    abstract class DefaultCallback : DownloadEvents.DownloadListener {
        final override fun onProgress(progress: Int) {
        }

        final override fun isProgressEnabled(): Boolean {
            return false
        }

        final override fun onError(e: Exception?) {
        }
    }
}
