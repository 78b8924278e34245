/*
 * Routes callbacks from many listener interfaces (Play services tasks, RxJava, activity results,
 * list-adapter clicks and media3 listener sets) into one object whose behaviour is picked by an
 * integer kind and an untyped target, both fixed at construction. Each override casts target to
 * the type its branch expects and forwards the event there or handles it in place. A dispatcher
 * must therefore be built with a kind and target matching the interface it is registered under, or
 * the first callback fails with a ClassCastException. Some kinds only throw
 * UnsupportedOperationException, and the object holds no state beyond its two fields.
 */
package app.dispatch4

import android.app.Activity

import app.async.RawQuery
import io.reactivex.ObservableOnSubscribe as k_2
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.media3.common.util.ListenerSet
import app.analytics.AnalyticsLogger
import app.base.BaseApplication
import app.base.ToastHelper
import app.logging.Logger2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zaldadex.upgradelib.UpgradeManager
import com.zaldadex.upgradelib.UpgradeSession
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DecodeFormat
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.BigVdBean
import com.selvovan.room.bean.SimilarDto
import com.brinelin.cleanmodel.clean.adapter.SimilarViewPagerListAdapter
import com.brinelin.cleanmodel.clean.model.MoreViewModel
import com.brinelin.cleanmodel.clean.presenter.compress.MorePresenter
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DensityUtils
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.lanbetec.photo.component.artificial.story.PictureStoryManager
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.common.collect.ImmutableList
import com.king.logx.LogX
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeListActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.enhance.EnhanceEffectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.TextCodec
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.video.EditorVideoActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.ArrangeDeleteListActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.databinding.FragmentEditEnhanceEffectBinding
import gallery.photogallery.pictures.vault.album.dialog.RetouchFailDialog
import gallery.photogallery.pictures.vault.album.update.UpgradeHelper
import java.io.IOException
import prefs.PreferenceStore
import java.util.ArrayList
import java.util.concurrent.ScheduledFuture

class CallbackDispatcher : OnSuccessListener<Any?>,
    Continuation<Any?, Any?>, OnCompleteListener<Any?>, io.reactivex.functions.Function<String, Any>, k_2<Any?>, OnFailureListener,
    ActivityResultCallback<ActivityResult>, OnItemClickListener, OnItemChildClickListener, ListenerSet.Event<Any>,
    io.reactivex.functions.Consumer<Any?> {
    // The members this class also had for myTarget event dispatch, Firebase Remote Config fetches and
    // CameraX preview futures are reached only inside those libraries and are left out.
    val kind: Int
    /**
     * Receiver of the callback, whose runtime type depends on kind and on which method fires, for
     * example an Int size limit for g or a function for onSuccess and onComplete.
     */
    val target: Any?

    constructor(event: Any?, owner: Any?) {
        // The event argument is discarded and kind is always 18, which sends accept,
        // onActivityResult, onComplete and onSuccess to their default branches and makes invoke
        // throw.
        kind = 18
        target = owner
    }

    /**
     * The general form: the caller supplies the kind, and it must match the target type that the
     * chosen callback casts to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Passes the item through unchanged to PrivateListActivity.onResult, whatever the kind.
     */
    fun a(item: Any?) {
        (target as PrivateListActivity).onResult(item)
    }

    override fun accept(o: Any?) {
        when (kind) {
            // Kind 3 appends each emitted element to an ImmutableList.Builder; a null element
            // fails the cast to Any.
            3 -> {
                val element = o as Any
                (target as ImmutableList.Builder<Any>).add(element)
            }
            // 17: media3 internals, reached only inside that SDK.
            17 -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
            else -> {
                // Any other kind reads o as a nullable selection set: null becomes empty, and only
                // ImageBean entries reach updateSelectionMode, so other element types are dropped.
                val set = o as Set<*>?
                val callback = target as MediumListActivity.MoreClickCallback
                MediumListActivity.getEditModeModel(callback.activity).updateSelectionMode(set.orEmpty().filterIsInstance<com.selvovan.room.bean.ImageBean>())
                return
            }
        }
    }

    /**
     * Forwards the deletion result list, possibly null, to
     * ArrangeDeleteListActivity.onDeleteComplete, whatever the kind.
     */
    fun b(list: List<*>?) {
        (target as ArrangeDeleteListActivity).onDeleteComplete(list)
    }

    override fun onActivityResult(o: ActivityResult) {
        val owner = target
        when (kind) {
            // Kind 19 handles the upgrade flow's result against the session held in target.
            19 -> {
                val result = o
                val updater = owner as UpgradeSession
                UpgradeManager.log("update result = " + result)
                val resultCode = result.resultCode
                // Activity.RESULT_OK is -1. Below it, only 0 (RESULT_CANCELED) and 1 get handling;
                // any other code leaves the session untouched.
                if (resultCode != Activity.RESULT_OK) {
                    if (resultCode != 0) {
                        // Unlike the other paths, code 1 reports failure whenever a holder is
                        // attached, even when started was already false.
                        if (resultCode == 1) {
                            if (updater.started) {
                                updater.started = false
                            }
                            if (updater.activityHolder != null) {
                                Logger2.debugTag(TextCodec.decode("", ""), TextCodec.decode("", ""))
                                UpgradeHelper.pendingUpgrade = false
                                UpgradeHelper.installListener.onUpgradeFailed()
                            }
                        }
                    } else if (updater.started) {
                        updater.started = false
                        // A cancel clears pendingUpgrade only when started was set, updateType is
                        // non-zero and a holder is attached.
                        if (updater.updateType != 0 && updater.activityHolder != null) {
                            Logger2.debugTag(TextCodec.decode("", ""), TextCodec.decode("", ""))
                            UpgradeHelper.pendingUpgrade = false
                        }
                    }
                } else if (updater.started) {
                    updater.started = false
                    val updateType = updater.updateType
                    if (updateType != 0) {
                        val listener = updater.activityHolder
                        if (listener != null) {
                            // Only updateType 2 counts as flexible, and only that case shows the
                            // toast, with 114 dp converted to pixels using the holder activity.
                            val isFlexible = updateType == 2
                            Logger2.debugTag(TextCodec.decode("", ""), " start download,isFlex = " + isFlexible)
                            UpgradeHelper.pendingUpgrade = false
                            AnalyticsLogger.logUpdate(TextCodec.decode("", ""))
                            if (isFlexible) {
                                ToastHelper.showToast(
                                    CompatUtil.getString(2131887630), 2131232089, 2131232473,
                                    DensityUtils.dp2px(listener.activity, 114.0f), true
                                )
                            }
                        }
                    }
                }
            }
            22 -> (owner as EditorCollageActivity).handleActivityResult(o)
            // Kind 23 resets the loading state before reading the result, so every outcome,
            // including a cancel or a missing Intent, leaves loading hidden and progress at 0.
            23 -> {
                val result = o
                val fragment = owner as EnhanceEffectFragment
                fragment.setLoadingVisible(false)
                fragment.loadingStarted = false
                fragment.viewModel.progress = 0
                val binding: FragmentEditEnhanceEffectBinding = fragment.binding
                // The negative image weight is set to 1 minus the current slider position.
                binding.dualImageView1.negativeWeight = 1 - fragment.sliderPosition
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data != null) {
                        // A missing extra reads as 0, which matches none of the codes below, so
                        // nothing further happens.
                        val code = data.getIntExtra(TextCodec.decode("", ""), 0)
                        if (code != 10000) {
                            if (code != 10010 && code != 10086) {
                                // Code 10886 shows a plain toast; any code outside 10000, 10010,
                                // 10086 and 10886 is ignored.
                                if (code == 10886) {
                                    val message = BaseApplication.getInstance().getString(2131886152)
                                    ToastHelper.showNormalToast(2131231934, 2131232474, message)
                                }
                            } else {
                                // Codes 10010 and 10086 both open the fail dialog, and the flag
                                // passed in is true only for 10086; a fragment with no activity
                                // shows nothing.
                                val isSecondFailure = 10086 == code
                                val activity = fragment.activity
                                if (activity != null) {
                                    val dialog = RetouchFailDialog(activity, isSecondFailure, 4)
                                    dialog.cancelCallback = RawQuery(activity, fragment)
                                    dialog.setCanceledOnTouchOutside(true)
                                    dialog.show()
                                }
                            }
                        } else {
                            // Code 10000 loads the effect bitmap for the selected index; a null
                            // bitmap leaves both views as they were.
                            val bitmap: Bitmap? = fragment.loadEffectBitmap(fragment.selectedIndex, false)
                            if (bitmap != null) {
                                // Index 1 maps to the first dual image view and every other index
                                // to the second.
                                val image = if (fragment.selectedIndex == 1) {
                                    fragment.binding.dualImageView1
                                } else {
                                    fragment.binding.dualImageView2
                                }
                                image.negativeBitmap = bitmap
                                fragment.updateEffectSelection(fragment.selectedIndex, image.context)
                            }
                        }
                    }
                }
            }
            else -> (owner as EditorVideoActivity).onVideResultBack(o)
        }
    }

    /**
     * Keeps camera sizes whose shorter side is at most the Int held in target. With a limit of
     * 720, 1280x720 stays (min 720) and 1920x1080 is dropped (min 1080). A null list fails the
     * cast.
     */
    fun g(list: ArrayList<*>?): ArrayList<Size> {
        val maxSize = target as Int
        LogX.d("ImageAnalysis supportedSizes: " + list)
        val arrayList = ArrayList<Size>()
        for (size in list as ArrayList<Size>) {
            if (Math.min(size.width, size.height) <= maxSize) {
                arrayList.add(size)
            }
        }
        return arrayList
    }

    override fun invoke(o: Any) {
        when (kind) {
            // 16: media3 internals, reached only inside that SDK.
            16 -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
            // else: media3 internals, reached only inside the SDK.
            else -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
        }
    }

    /**
     * Kind 21 hands clicks to ArrangeListActivity; every other kind passes them to whatever
     * listener the search-location adapter holds at click time, and nothing happens when it has
     * none.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (kind == 21) {
            (target as ArrangeListActivity).onListItemClick(adapter, view, position)
            return
        }
        (target as SearchActivity).searchLocationListAdapter.getOnItemClickListener()?.onItemClick(adapter, view, position)
    }

    /**
     * Passes the click to the child-click listener set on the fragment's adapter at click time; a
     * null adapter or listener drops it.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (target as EditSelectFragment).getAdapter()?.getOnItemChildClickListener()?.onItemChildClick(adapter, view, position)
    }

    /**
     * Reads every row from the big-video table synchronously and derives the total size and first
     * path from them. postValue is used because this runs on whatever thread the Observable is
     * subscribed on.
     */
    override fun subscribe(emitter: io.reactivex.ObservableEmitter<Any?>) {
        val viewModel = target as MoreViewModel
        val list: List<BigVdBean> = AppDatabase.Holder.INSTANCE.bigVdDao().getAll()
        val totalSize = (viewModel.presenter as MorePresenter).calculateTotalSize(list)
        // The total is saved under "screen_size" as well as posted, so it is kept apart from the
        // LiveData.
        PreferenceStore.put(totalSize, "screen_size")
        viewModel.screenSize.postValue(totalSize)
        val hasItems = ListUtil.isNotEmpty(list)
        val firstPath = viewModel.screenPath
        // An empty or null list posts an empty path rather than leaving the previous value.
        if (hasItems) {
            firstPath.postValue(list[0].path)
        } else {
            firstPath.postValue("")
        }
        // Emits exactly one true and completes, even when no rows were found.
        emitter.onNext(true)
        emitter.onComplete()
    }

    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 8 cancels the scheduled future without interrupting it once the task finishes,
            // whether it succeeded or failed.
            8 -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
            else -> {
                // Other kinds pass the string result to the function in target, with null turned
                // into an empty string. A failed task calls nothing.
                if (task.isSuccessful) {
                    val result = task.result as String?
                    val value = result ?: ""
                    (target as (String) -> Unit).invoke(value)
                }
            }
        }
    }

    /**
     * Handles a failed label detection for one file, described by the ImageProcessingTask held in
     * target.
     */
    override fun onFailure(exception: Exception) {
        val request = target as app.imageproc.ImageProcessingTask
        val detectTask = request.callback
        val filePath = request.filePath
        PictureStoryManager.logThrowable("pictureDetect", "onLabelDetectedFailed: ", exception)
        // The latch is counted down first, so a thread waiting on the decode is released on every
        // failure.
        detectTask.result.decodedLatch.countDown()
        // The module counts as unavailable when the cause is a DynamiteModule.LoadingException or
        // the message names the pending module download. Either way waitingForLabelModule is set.
        if (exception.cause !is DynamiteModule.LoadingException) {
            val message = exception.message
            if (message != null
                && message.contains("Waiting for the label optional module to be downloaded", false)
            ) {
                detectTask.processor.waitingForLabelModule = true
                PictureStoryManager.logError(
                    "pictureDetect",
                    "download label optional module failed,ignore decode bitmap process."
                )
            }
        } else {
            detectTask.processor.waitingForLabelModule = true
            PictureStoryManager.logError(
                "pictureDetect",
                "download label optional module failed,ignore decode bitmap process."
            )
        }
        // Every failure still stores an empty label list for the file.
        detectTask.storeProcessor.addLabels(filePath, emptyList())
    }

    /**
     * Kinds other than 1 and 6 pass the result, possibly null, to the function held in target.
     */
    override fun onSuccess(o: Any?) {
        val owner = target
        when (kind) {
            // 1, 6: Google Play services and InMobi internals, reached only inside those SDKs.
            1, 6 -> throw UnsupportedOperationException("CallbackDispatcher kind $kind")
            else -> {
                (owner as (Any?) -> Unit).invoke(o)
            }
        }
    }

    /**
     * Turns a registration response bundle into a string. registration_id is used first, then
     * unregistered. Otherwise the error entry becomes the IOException message: empty text gives
     * INSTANCE_ID_RESET, and a missing entry gives SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        // getResult with IOException rethrows a failed task's IOException as is; a null bundle is
        // reported as SERVICE_NOT_AVAILABLE.
        val bundle = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        var string = bundle.getString("registration_id")
        if (string == null) {
            string = bundle.getString("unregistered")
            if (string == null) {
                val string2 = bundle.getString("error")
                if ("" == string2) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (string2 != null) {
                    throw IOException(string2)
                }
                bundle.toString()
                Throwable()
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return string
    }

    /**
     * Ignores the input string and builds Glide options for the dto held in target. On API 26 (O)
     * and below it also asks for RGB_565 decoding, which uses 2 bytes per pixel instead of 4.
     */
    override fun apply(o: String): Any {
        val dto = target as SimilarDto
        return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            SimilarViewPagerListAdapter.buildGlideOptions(dto).format(
                DecodeFormat.PREFER_RGB_565
            )
        } else {
            SimilarViewPagerListAdapter.buildGlideOptions(dto)
        }
    }

}
