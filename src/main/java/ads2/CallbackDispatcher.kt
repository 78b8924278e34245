/*
 * One class holds three captured values and an integer kind, implements several callback
 * interfaces, and has each entry point cast the captured values to the types it expects.
 * onPaidEvent reports a native ad's paid value through a NativeAdProvider, and the two a overloads
 * forward to AppLovin static helpers. accept and subscribe branch on kind: accept handles a folder
 * dialog confirmation (4), a storage permission result (5) or else adds paths to an EditModeModel,
 * while subscribe posts a start position in an image list (3) or else queries media for an album.
 * Outside the try blocks, a kind that does not match the captured values fails with a
 * ClassCastException at the first cast.
 */
package ads2

import app.analytics2.EventLogger
import app.base.ToggleListener
import functions.ConsumerCallback
import results.ArrangeResultInfo
import prefs.PrefsStore
import reactive.DataCallback
import reactive.Emitter
import com.applovin.impl.j2_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.applovin.impl.r2_2
import com.applovin.impl.s2_2
import com.applovin.impl.s4_2
import com.applovin.impl.y2_2
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.util.QueryUtil
import com.ga.editor.basecommon.baseUtil.DataCacheHolder
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.SingleLiveEvent
import com.selvovan.util.ViewFinder
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import androidx.core.app.ActivityCompat
import com.ga.editor.basecommon.baseUtil.SystemUtil
import android.content.Context
import android.text.TextUtils
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListViewModel
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.listActivity.MeduimListPresenter
import gallery.photogallery.pictures.vault.album.activity.splash.ManageOpenActivity
import gallery.photogallery.pictures.vault.album.dialog.CreateFolderDialog
import gallery.photogallery.pictures.vault.album.utils.MemoryChecker
import gallery.photogallery.pictures.vault.album.utils.PermissionHelper
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediaTaskDispatcher
import gallery.photogallery.pictures.vault.album.viewmodel.MediumListViewModel
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class CallbackDispatcher(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val third: Any?
) : OnPaidEventListener, s4_2.a_2, s2_2.a_2, DataCallback, ConsumerCallback {

    /**
     * Expects first as the NativeAdProvider, second as a Context and third as the NativeAd; the
     * adapter class name is null when the ad has no response info, and the report always carries
     * the label NATIVE_CARD.
     */
    override fun onPaidEvent(value: AdValue) {
        val context = second as Context
        val provider = first as NativeAdProvider
        val adUnitId = provider.resolveAdUnitId(context)
        val responseInfo = (third as NativeAd).responseInfo
        provider.reportPaidEvent(
            context,
            value,
            adUnitId,
            responseInfo?.mediationAdapterClassName,
            "NATIVE_CARD"
        )
    }


    /**
     * Requires first, second and third to be a p_2, a k_2 and an n; entry and result are passed
     * through unchanged to the static p_2.d.
     */
    override fun a(entry: j2_2, result: r2_2) {
        com.applovin.impl.p_2.d(
            first as com.applovin.impl.p_2,
            second as com.applovin.impl.sdk.k_2,
            third as com.applovin.impl.n,
            entry,
            result
        )
    }


    /**
     * The emitted value o is read as a Boolean for kinds 4 and 5 and as a nullable Set for every
     * other kind.
     */
    override fun accept(o: Any?) {
        when (kind) {
            4 -> {
                val confirmed = o as Boolean
                val dialog = first as CreateFolderDialog
                // Only true confirms, passing second and third as nullable strings; false leaves
                // the dialog as it is.
                if (confirmed) dialog.confirm(second as String?, third as String?)
            }

            5 -> {
                val granted = o as Boolean
                // Everything in this branch runs inside a try that catches and drops any
                // Throwable, cast failures included, so the caller never sees an error from it.
                try {
                    // The AtomicBoolean in first lets the granted path run once per dispatcher; a
                    // later grant finds it set and falls through to the rationale check below.
                    if (granted && !(first as AtomicBoolean).get()) {
                        (first as AtomicBoolean).set(true)
                        (second as ToggleListener).onToggled(true)

                        // Log the grant at most once every 200 ms
                        if (System.currentTimeMillis() - PermissionHelper.lastShownTime >= 200) {
                            // Stamping the shared time here makes any grant within 200 ms skip the
                            // event; for example, a second grant 150 ms later is not logged.
                            PermissionHelper.lastShownTime = System.currentTimeMillis()

                            EventLogger.logPmsStorage(
                                CommonHelper.decodeString(
                                    "",
""
                                )
                            )
                        }

                        PermissionHelper.storagePending = false
                    } else if (SystemUtil.storagePermissions.any { ActivityCompat.shouldShowRequestPermissionRationale(third as android.app.Activity, it) }) {
                        PermissionHelper.logPermissionClick()
                        PermissionHelper.storagePending = false
                        (second as ToggleListener).onToggled(false)
                        (third as BaseActivity<*, *, *>).finish()
                    } else if (!PermissionHelper.manageOpened) {
                        // Open the manage-storage screen once, unless already recorded
                        val isLogged = PrefsStore.getBoolean(
                            CommonHelper.decodeString(
                                "",
""
                            )
                        )
                        // The screen opens only when the stored boolean is false and permission is
                        // still missing; manageOpened is set first so this in-memory check blocks
                        // a second opening.
                        if (!isLogged && !PermissionHelper.isPermissionGranted()) {
                            PermissionHelper.manageOpened = true
                            val key = CommonHelper.decodeString(
                                "",
""
                            )
                            PrefsStore.put(
                                java.lang.Boolean.TRUE,
                                key
                            )
                            PermissionHelper.logPermissionClick()
                            PermissionHelper.storagePending = false
                            (third as BaseActivity<*, *, *>).startActivity(ManageOpenActivity::class.java)
                        }

                        // Once permission is granted, manageOpened is cleared so a later denial
                        // can reach this branch again.
                        if (PermissionHelper.isPermissionGranted()) PermissionHelper.manageOpened =
                            false
                    }
                } catch (e: Throwable) {
                }
            }

            else -> {
                val result = o as Set<*>?
                val viewModel = first as EditModeModel
                val result1 = second as Set<String>
                val callback = third as Runnable
                // The paths added come from the set captured in second; the Runnable in third runs
                // only after they are in pendingPaths.
                viewModel.pendingPaths.addAll(result1)
                callback.run()
            }
        }
    }

    /**
     * Kind 3 emits true and completes; every other kind emits nothing and never completes,
     * delivering its result only through the view model's LiveData.
     */
    override fun subscribe(emitter: Emitter) {
        when (kind) {
            3 -> {
                val viewModel = first as ArrangeListViewModel
                val list = second as ArrayList<*>?
                val path = third as String?
                var startIndex = 0
                // Finds the first ImageBean whose path equals third, where TextUtils.equals treats
                // two nulls as equal; for paths [a, b, c] and third b, startIndex becomes 1, and
                // it stays 0 for an empty list or no match.
                if (ListUtil.isNotEmpty(list)) {
                    for (i in list!!.indices) {
                        if (TextUtils.equals(
                                (list[i] as ImageBean).imageBean.path,
                                path
                            )
                        ) {
                            startIndex = i
                            break
                        }
                    }
                }
                // The live event is created on demand so the post below always has a target.
                if (viewModel.imageListLiveData == null) {
                    viewModel.imageListLiveData = SingleLiveEvent()
                }
                val liveData = viewModel.imageListLiveData
                val event = ArrangeResultInfo()
                event.position = startIndex
                liveData.postValue(event)
                emitter.onNext(true)
                emitter.onComplete()
            }

            else -> {
                // In this branch second is the action and third the album path, the reverse of the
                // order in which they are read.
                val mode = first as MediumListViewModel
                val albumPath = third as String
                val action = second as String
                try {
                    // The query is built with 0 as its first argument, then the action and album
                    // path; the same query string is also stored in PrefsStore below.
                    val query = MediumListViewModel.buildMediaQuery(
                        0, action,
                        albumPath
                    )
                    val database = AppDatabase.DatabaseHolder.instance
                    val images = database.mediumDao().queryMedia(query)

                    // Remember the last query
                    PrefsStore.put(
                        query,
                        CommonHelper.decodeString(
                            "",
                            ""
                        )
                    )
                    // An empty result posts an empty list so observers clear their display;
                    // otherwise the images are grouped, flagged against favorite paths and posted
                    // only while the presenter still has a view.
                    if (ListUtil.isEmpty(images)) {
                        mode.images.postValue(ArrayList<ImageBean>())
                    } else {
                        var imageList: List<ImageBean> = ArrayList()
                        imageList = (mode.presenter as MeduimListPresenter).toGroupList(images)
                        val images1 = database.musicDao()
                            .queryPaths(ViewFinder.favoriteQuery(0))
                        // The grouped list is cast to ArrayList here, so if toGroupList returns
                        // another List type the cast throws, the Throwable catch below swallows it
                        // and nothing is posted.
                        MeduimListPresenter.markFavorites(imageList as ArrayList<ImageBean>, images1)
                        if ((mode.presenter as MeduimListPresenter).getView() != null) {
                            mode.images.postValue(imageList)
                        }
                    }
                } catch (oom: OutOfMemoryError) {
                    // After repeated OutOfMemoryErrors, turn the cache task off and clear the cache
                    if (++MemoryChecker.cachedRamMb > 2) {
                        // Because the counter is pre-incremented, the first two OutOfMemoryErrors
                        // only raise it, and the third takes it to 3 and turns the task off.
                        MemoryChecker.memoryCheckEnabled = false
                        DataCacheHolder.getInstance().cache.clear()
                    }

                    // The counter and flag are logged after every OutOfMemoryError, whether or not
                    // the threshold was crossed.
                    MediaTaskDispatcher.logValues(
                        "",
                        MemoryChecker.cachedRamMb,
                        " _cacheTaskOpen=",
                        MemoryChecker.memoryCheckEnabled
                    )
                } catch (throwable: Throwable) {
                    // Ignored
                }
            }
        }
    }

    /**
     * o is read as a nullable String and forwarded, together with the three captured values, to
     * the static MediationServiceImpl.h.
     */
    override fun a(o: Any?) {
        val result = o as String?
        MediationServiceImpl.h(
            first as MediationServiceImpl?,
            second as y2_2,
            third as com.applovin.impl.mediation.ads.a_2.a_3?,
            result
        )
    }
}
