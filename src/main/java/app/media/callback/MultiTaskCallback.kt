/*
 * Bundles several unrelated callbacks into one class that stores an owner and three positional
 * arguments and casts them to whatever each method expects. The interface the caller invokes
 * decides which method runs. kind is read only by processMedia, where 4 selects the
 * preview-loading branch and any other value selects the rename or keep-original branch. apply
 * builds a second instance with kind 6 and hands it to CallbackToFutureAdapter, so a
 * capture-session open flows from apply into attachCompleter. Arguments are cast by position, so
 * passing them in a different order throws ClassCastException when the method runs.
 */
package app.media.callback

import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraDevice
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.F_2
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.effect.DefaultVideoFrameProcessor
import app.async.CompleterCallback
import app.base.BaseApplication
import app.base.ToggleListener
import cache.CacheStrategy
import app.camera.CameraOpener
import com.applovin.impl.k0_2
import com.bumptech.glide.Glide
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.MediumBean
import com.selvovan.room.bean.story.ImageStory
import com.selvovan.util.UriPathUtils
import com.ga.editor.basecommon.baseUtil.exception.FirebaseUtil
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.common.util.concurrent.m_2
import format.DateFormatter
import functions.ConsumerCallback
import futures.AsyncFunction
import futures.Futures
import futures.ImmediateFuture
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.utils.StoryLoadListener
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.MediumPreviewViewModel
import gallery.photogallery.pictures.vault.album.viewmodel.PreviewEditModeModel
import request.GlideRequestOptions
import app.dispatch5.PathUtil
import reactive.DataCallback
import reactive.Emitter
import app.ads.policy.AppPolicyHelper
import session.SessionStateCallback
import app.editor.support.PrivateDataUtil
import tasks.TaskRunnable
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.regex.Pattern

/**
 * owner, first, second and third mean something different to each method below, so every
 * construction site must order them for the one method it will be called through.
 */
class MultiTaskCallback(
    val owner: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    ConsumerCallback,
    ToggleListener,
    DataCallback,
    CallbackToFutureAdapter.Resolver<Any?>,
    AsyncFunction<Any?, Any?> {

    /**
     * Forwards the loaded form, together with all four stored arguments cast to the handler's
     * parameter types, to a static handler that takes owner as its first argument.
     */
    override fun onConsentFormLoadSuccess(form: ConsentForm?) {
        com.applovin.impl.privacy.cmp.a_2.g(
            owner as com.applovin.impl.privacy.cmp.a_2,
            first as com.applovin.impl.privacy.cmp.a_2.a_3,
            second as FormError?,
            third as k0_2,
            form
        )
    }

    /**
     * Loads the URL held in first into the ImageView held in owner as a Drawable. It applies the
     * options passed in and attaches a StoryLoadListener built from the story in second, the same
     * URL and the string in third.
     */
    override fun accept(obj: Any?) {
        val glideOptions = obj as GlideRequestOptions?
        val imageView = owner as ImageView
        val context = imageView.context
        // Every load made through this callback uses the default cache strategy.
        val strategy = CacheStrategy.DEFAULT
        val url = first as String?
        Glide.with(context).`as`(Drawable::class.java).load(url).e(strategy).b().l(0L).a(glideOptions)
            .L(
                StoryLoadListener(
                    second as ImageStory?,
                    url,
                    third as String?
                )
            )
            .into(imageView)
    }

    /**
     * Opens a capture session on the device in first for the surfaces in third. When m is set, the
     * result is an already failed future carrying a CancellationException, and no session is
     * registered or opened.
     */
    override fun apply(obj: Any?): m_2<Any?> {
        val cameraOpener = owner as CameraOpener
        val cameraDevice = first as CameraDevice
        val stateCallback = second as SessionStateCallback
        val surfaces = third as List<*>
        // Close every session still held by the repository before opening a new one.
        if (cameraOpener.closeQuirk.enabled) {
            for (session in cameraOpener.b.a()) {
                session.close()
            }
        }
        CameraOpener.logState()
        val result: m_2<Any?>
        // The check of m and the registration below happen inside one hold of lock a, so another
        // call holding that lock cannot split them.
        synchronized(cameraOpener.a) {
            if (cameraOpener.m) {
                val exception = CancellationException("Opener is disabled")
                result = ImmediateFuture.Failed(exception)
            } else {
                val repository = cameraOpener.b
                // Locks are taken in the order cameraOpener.a, then repository.b; keep that order
                // wherever both are held.
                synchronized(repository.b) {
                    repository.e.add(cameraOpener)
                }
                val handler = cameraOpener.c
                val deviceCompat = androidx.camera.camera2.internal.compat.l_2(cameraDevice, handler)
                // getFuture calls attachCompleter on the new instance at once. The arguments are
                // reordered so that owner is the opener, first the surfaces, second the device
                // wrapper and third the state callback, matching how attachCompleter reads them.
                val future = CallbackToFutureAdapter.getFuture(
                    MultiTaskCallback(cameraOpener, surfaces, deviceCompat, stateCallback, 6)
                )
                // h is stored before the listener is added, so it is already set by the time the
                // listener's callback can run.
                cameraOpener.h = future
                val callback = CompleterCallback(cameraOpener, 24)
                val executor = AppPolicyHelper.directExecutor()
                // With the direct executor, the CompleterCallback runs on whichever thread
                // completes the future, or during addListener if the future is already done.
                future.addListener(Futures.CallbackListener(future, callback), executor)
                result = Futures.nonCancellable(cameraOpener.h)
            }
        }
        return result
    }

    /**
     * Replaces the held surface list k with the new list, records the completer in i and starts
     * the session through the device wrapper. The returned string serves only as the debug label
     * that CallbackToFutureAdapter attaches to the future.
     */
    @Throws(CameraAccessExceptionCompat::class, DeferrableSurface.SurfaceClosedException::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val session = owner as androidx.camera.camera2.internal.q_2
        val list = first as List<DeferrableSurface>
        val deviceCompat = second as androidx.camera.camera2.internal.compat.l_2
        val stateCallback = third as SessionStateCallback
        synchronized(session.a) {
            synchronized(session.a) {
                synchronized(session.a) {
                    val pending = session.k
                    // Any list already held in k is passed to F_2.a and cleared before the new
                    // list is stored.
                    if (pending != null) {
                        F_2.a(pending)
                        session.k = null
                    }
                }
                // F_2.b is called on the new list before k takes it, so k only holds lists that
                // have gone through b.
                F_2.b(list)
                session.k = list
            }
            // i may be set only once per session; a second call finds i non-null and fails this
            // check before the completer is replaced.
            AppPolicyHelper.checkState(
                session.i == null,
                "The openCaptureSessionCompleter can only set once!"
            )
            session.i = completer
            deviceCompat.a.a(stateCallback)
            return "openCaptureSession[session=" + session + "]"
        }
    }

    /**
     * Ignores isOn and always asks the edit-mode model to rename or save the folder, using the
     * three stored strings in first, second, third order.
     */
    override fun onToggled(isOn: Boolean) {
        val modelTask =
            owner as EditModeModel.EditModeModelTask
        modelTask.editModeModel.renameOrSaveFolder(
            first as String?,
            second as String?,
            third as String?
        )
    }

    /**
     * Each completed branch calls onNext once. Only the rename branch can report false, and an
     * exception on the keep-original branch escapes without any onNext call.
     */
    override fun processMedia(emitter: Emitter) {
        val obj = third
        val obj2 = first
        val obj4 = second
        val obj5 = owner
        when (kind) {
            // Builds a one-item preview list for a single medium from the path in first, the uri
            // in second and the MIME type in third.
            4 -> {
                var path = obj2 as String?
                val uri = obj4 as Uri?
                val mimeType = obj as String?
                val mediumPreviewViewModel = obj5 as MediumPreviewViewModel
                try {
                    // When path is empty or starts with the string from CommonHelper.decode, the
                    // path is resolved from the uri instead.
                    if (path.isNullOrEmpty() || path.startsWith(CommonHelper.decode("", ""))) {
                        path = UriPathUtils.getPath(BaseApplication.getContext(), uri)
                    }
                    // A missing path still counts as success: an empty list is posted and true is
                    // emitted, so observers clear the preview instead of waiting.
                    if (path.isNullOrEmpty()) {
                        mediumPreviewViewModel.getPreviewList().postValue(Collections.emptyList())
                        emitter.onNext(true)
                        return
                    }
                    val imageBean = ImageBean()
                    val file = File(path)
                    val mediumBean = MediumBean()
                    mediumBean.path = path
                    mediumBean.filename = file.name
                    var hasExtension = false
                    try {
                        // lastIndexOf greater than 0 means the marker occurs after the first
                        // character. A name whose only occurrence is at index 0, or that lacks it
                        // (-1), counts as having no extension.
                        hasExtension = File(path).name.lastIndexOf(CommonHelper.decode("", "")) > 0
                    } catch (e: Exception) {
                        // Falls back to the type derived from the third argument.
                    }
                    if (hasExtension) {
                        mediumBean.type = PathUtil.getMediaType(path)
                    } else {
                        mediumBean.type = MediumPreviewViewModel.resolveType(mimeType)
                    }
                    // When neither source gave a type (0), the filename is tested for video first,
                    // then image, then a gif extension, giving 2, 1 or 4; any other name keeps 0.
                    if (mediumBean.type == 0 && !TextUtils.isEmpty(mediumBean.filename)) {
                        if (PathUtil.isVideo(mediumBean.filename)) {
                            mediumBean.type = 2
                        } else if (PathUtil.isImage(mediumBean.filename)) {
                            mediumBean.type = 1
                        } else if (PathUtil.getExtension(mediumBean.filename) == "gif") {
                            mediumBean.type = 4
                        }
                    }
                    if (!TextUtils.isEmpty(path)) {
                        mediumBean.parentPath = PathUtil.getParentPath(path)
                    }
                    CommonHelper.decode("", "")
                    CommonHelper.decode("", "")
                    // lastModified and size come from the file and are both 0 when it does not
                    // exist; takenTime and deleteTS are reset to 0.
                    mediumBean.lastModified = file.lastModified()
                    mediumBean.takenTime = 0L
                    mediumBean.size = file.length()
                    mediumBean.deleteTS = 0L
                    imageBean.imageBean = mediumBean
                    val data = mediumPreviewViewModel.getPreviewList()
                    data.postValue(listOf(imageBean))
                } catch (e: Throwable) {
                    mediumPreviewViewModel.getPreviewList().postValue(Collections.emptyList())
                }
                emitter.onNext(true)
            }
            else -> {
                // Any other kind renames or re-dates a medium. first is the new path, second the
                // old path and third the extra value passed to updateModified, and owner must be a
                // PreviewEditModeModel.
                val model: BaseEditModeModel = obj5 as PreviewEditModeModel
                FirebaseUtil.logMessage(CommonHelper.decode("", "") + model.keepOriginal)
                val keepOriginal = model.keepOriginal
                val oldPath = obj4 as String
                val newPath = obj2 as String
                // Keeping the original: the new file's timestamp is set to now, but only if the
                // file exists, and the medium row is updated with that time and a formatted date.
                if (keepOriginal) {
                    val file = File(newPath)
                    if (file.exists()) {
                        file.setLastModified(System.currentTimeMillis())
                    }
                    // Both reads see the time just set, or 0 when the file is missing.
                    val lastModified = file.lastModified()
                    val mediumDao = AppDatabase.Holder.INSTANCE.mediumDao()
                    val modified = file.lastModified()
                    val date = DateFormatter.format(lastModified, "")
                    mediumDao.updateModified(modified, oldPath, obj as String?, date, newPath)
                    emitter.onNext(true)
                } else {
                    try {
                        // The old file's timestamp is read before any database change, so the
                        // renamed row keeps the original time.
                        val lastModified = File(oldPath).lastModified()
                        // The last piece of oldPath, split on the pattern from
                        // CommonHelper.decode, becomes the new name and also keys the record
                        // update.
                        val parts = Pattern.compile(CommonHelper.decode("", "")).split(oldPath)
                        val database = AppDatabase.Holder.INSTANCE
                        val mediumDao = database.mediumDao()
                        val name = parts[parts.size - 1]
                        mediumDao.renameMedium(oldPath, name, lastModified, DateFormatter.format(lastModified, ""), newPath)
                        database.recordDao().updateRecordPath(parts[parts.size - 1], oldPath, newPath)
                        val newPaths = ArrayList<String>()
                        newPaths.add(newPath)
                        val oldPaths = ArrayList<String>()
                        oldPaths.add(oldPath)
                        // The two lists are parallel and hold one item each, new path then old, so
                        // index 0 of each pairs the same medium.
                        PrivateDataUtil.syncPaths(newPaths, oldPaths)
                        emitter.onNext(true)
                    } catch (e: Exception) {
                        emitter.onNext(false)
                    }
                }
            }
        }
    }

    /**
     * When r is set, the listener is posted to the executor and FilterState is cleared. Otherwise
     * any item in l is wrapped in a ProcessorTask for the task executor and l is cleared, both
     * under lock o, so one pending item is handed over at most once.
     */
    fun handlePending() {
        val defaultVideoFrameProcessor = owner as DefaultVideoFrameProcessor
        val executor = first as Executor
        val listener = second as androidx.media3.common.J_2.b_2?
        val taskExecutor = third as androidx.media3.effect.q_2
        if (defaultVideoFrameProcessor.r) {
            executor.execute(TaskRunnable(listener, 16))
            FilterState.clear()
        } else {
            synchronized(defaultVideoFrameProcessor.o) {
                val pending = defaultVideoFrameProcessor.l
                if (pending != null) {
                    taskExecutor.e(ProcessorTask(1, defaultVideoFrameProcessor, pending))
                    defaultVideoFrameProcessor.l = null
                }
            }
        }
    }

}
