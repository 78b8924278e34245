package app.callback

import com.google.android.gms.ads.nativead.NativeAd
import android.content.Context
import android.util.Log
import app.base.BaseApplication
import app.editor.support.PrivateDataUtil
import functions.ConsumerCallback
import reactive.DataCallback
import reactive.Emitter
import ads2.NativeAdManager
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.ViewFinder
import com.brinelin.cleanmodel.databinding.PhotoItemBigCleanBinding
import com.ga.editor.basecommon.baseUtil.BaseGlideUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import gallery.photogallery.pictures.vault.album.adapter.ImageBigProvider
import gallery.photogallery.pictures.vault.album.adapter.ImageLoadListener
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel

/**
 * Shared callback whose behaviour depends on the interface it is invoked through.
 */
class MultiCallback(
    val target: Any?,
    val type: Int,
    val payload: Any?,
    val extra: Any?
) :
    OnPaidEventListener,
    ConsumerCallback,
    DataCallback {
    // The members this class also had for CameraX renderer and capture futures, DataTransport's
    // event pipeline, Firebase Remote Config fetches, the AppLovin debugger and myTarget image
    // loading are reached only inside those libraries and are left out.
    /**
     * Each method casts target, payload and extra to the types its own interface use needs. An
     * instance built for a different use throws ClassCastException.
     */

    /**
     * t must be a String and only feeds the request options. The image path comes from payload,
     * and the result goes into the binding's roundImageView.
     */
    override fun accept(t: Any?) {
        val loader = target as ImageBigProvider
        val options = BaseGlideUtil.buildVideoThumbRequest(2131231783, t as String)
        val imageBean = payload as ImageBean
        com.bumptech.glide.Glide
            .with(BaseApplication.getInstance())
            .load(imageBean.imageBean.path)
            .listener(ImageLoadListener(loader, imageBean))
            .apply(options)
            .into((extra as PhotoItemBigCleanBinding).roundImageView)
    }

    /**
     * Uses postValue, so this may run off the main thread.
     */
    override fun loadMedia(emitter: Emitter) {
        val i1 = payload as String
        val i2 = extra as String
        val loader = target as MediumListViewModel
        try {
            PrivateDataUtil.pathToNameMap
            val imageBeans = AppDatabase.Holder.instance.tagDao()
                .queryBeans(ViewFinder.buildPathSql(i1, i2))

            // An empty query result posts an empty list instead of leaving the old value.
            if (ListUtil.isEmpty(imageBeans)) {
                loader.images.postValue(ArrayList())
                return
            }
            val list = (loader.presenter as MeduimListPresenter)
                .toGroupList(imageBeans)

            // If flush is false (the paths are unchanged), the converted list is dropped and images keeps its previous
            // value.
            if ((loader.presenter as MeduimListPresenter).flush) {
                loader.images.postValue(list)
            }
        } catch (oom: OutOfMemoryError) {
            // Every OOM increments the counter. The third one (2 becomes 3) and every later one
            // disable the memory check and clear the shared cache.
            if (++MemoryChecker.cachedRamMb > 2) {
                MemoryChecker.memoryCheckEnabled = false
                PrivateDataUtil.pathToNameMap
                DataCacheHolder.getInstance().cache.clear()
            }
            // OOM diagnostics text, built but not reported
            "oomTime=${MemoryChecker.cachedRamMb} _cacheTaskOpen=${MemoryChecker.memoryCheckEnabled}"
        } catch (e: Throwable) {
            Log.e("MultiCallback", "loadMedia failed", e)

        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        val context = payload as Context

        val baseAd = target as NativeAdManager
        val adUnitId = baseAd.resolveAdUnitId(context)


        // responseInfo may be null, and then null is passed to reportPaidEvent.
        val responseInfo = (extra as NativeAd).responseInfo

        baseAd.reportPaidEvent(
            context,
            adValue,
            adUnitId,
            responseInfo?.mediationAdapterClassName,
            "NATIVE_BANNER"
        )
    }
}
