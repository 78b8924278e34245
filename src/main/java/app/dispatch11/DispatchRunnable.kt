/*
 * Wraps a target object and an integer selector so one Runnable type can be posted to handlers,
 * threads or animators and carry out one of many unrelated UI, media, dialog or download actions.
 * Both values are fixed at construction. When it runs, it reads kind once, casts target to the
 * type that kind expects and calls into it, so every caller must pair each kind with a matching
 * target. Several branches pass the target to a static helper on its class instead of calling its
 * own methods. Some branches build further dispatch objects that carry their own kind numbers.
 */
package app.dispatch11

import app.dispatch9.ActionDispatcher
import app.analytics.AnalyticsLogger
import android.animation.ValueAnimator
import android.hardware.camera2.CameraDevice
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import async.RateCallback
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.DensityUtils
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.lanbetec.photoeditor.croprotateperspective.widgets.ScrollRulerView
import common.BitmapSetter
import io.reactivex.disposables.CompositeDisposable as DisposableGroup
import io.reactivex.internal.operators.observable.ObservableFromCallable as h_2
import app.download.HttpManager
import functions.ErrorHandlers
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.EditorCollageExplainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.graffiti.GraffitiEditorHelper
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditSelectFragment
import gallery.photogallery.pictures.vault.album.activity.guide.PermissionGuideActivity
import gallery.photogallery.pictures.vault.album.activity.listActivity.MediumListActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.locker.viewmodel.MultiCallback
import gallery.photogallery.pictures.vault.album.activity.select.DispatchListener
import gallery.photogallery.pictures.vault.album.activity.select.SelectPicActivity
import gallery.photogallery.pictures.vault.album.activity.splash.SelectLanguageActivity
import gallery.photogallery.pictures.vault.album.activity.story.StoryHomeActivity
import gallery.photogallery.pictures.vault.album.activity.video.view.TopOperateView
import gallery.photogallery.pictures.vault.album.ads.v2.splash.SplashAdLogicHelper
import gallery.photogallery.pictures.vault.album.dialog.DismissListener
import gallery.photogallery.pictures.vault.album.dialog.FolderNameDialog
import gallery.photogallery.pictures.vault.album.dialog.ModifyStoryTitleHelper
import gallery.photogallery.pictures.vault.album.dialog.NumberPickerDialog
import gallery.photogallery.pictures.vault.album.dialog.SatisFiedBottomPopupWindow
import gallery.photogallery.pictures.vault.album.dialog.UnlockResultFolderDialog
import gallery.photogallery.pictures.vault.album.fragment.PreviewImageFragment
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.useModel.RateModel
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeSubscriber
import host.ActivityHost
import gallery.photogallery.pictures.vault.album.utils.SdcardPermissionHelper
import app.logging.Logger2
import mainthread.MainScheduler
import prefs.PreferenceStore
import schedulers.IoScheduler
import settings.SettingsHolder

/**
 * Runs one of several actions on [target], selected by [kind].
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    /**
     * Every branch casts target with "as", so a target of the wrong type for its kind throws
     * ClassCastException instead of being skipped. Apart from the thrown kinds, the only early
     * returns are in kind 11.
     */
    override fun run() {

        when (kind) {
            0 -> {
                // The view is hidden while holding the holder's own lock, so this change is
                // serialized with any other block synchronized on that object; an exception from
                // the visibility change is printed and swallowed.
                target as BitmapSetter
                val lock = target.lock
                val imageView = target.view as ImageView
                synchronized(lock) {
                    try {
                        imageView.visibility = View.GONE
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            1 -> {
                target as EditorCollageActivity
                // viewModel is asserted non-null, so posting this before the view model exists
                // throws NullPointerException.
                target.viewModel!!.loadImages()
            }

            2 -> {
                target as EditorCollageExplainActivity
                // Both player calls are null-safe, so with no player this does nothing; otherwise
                // playback goes back to position zero and resumes.
                target.mExoPlayer?.seekTo(0L)
                target.mExoPlayer?.setPlayWhenReady(true)
            }

            3 -> {
                target as GraffitiEditorHelper
                target.updatePreviewPosition(true)
            }

            4 -> {
                target as GraffitiEditorHelper
                // The fade only runs while the preview is visible. After 300 ms at alpha zero, the
                // end action calls updatePreviewPosition with false, whereas kind 3 calls it with
                // true and no animation.
                if (target.getBrushPreview().visibility == View.VISIBLE) {
                    target.getBrushPreview().animate()
                        .alpha(0f)
                        .setDuration(300)
                        .withEndAction(
                            Runnable {
                                target.updatePreviewPosition(false)
                            }
                        )
                        .start()
                }
            }

            5 -> {
                target as EditSelectFragment
                // Jumps the list back to its first item without smooth scrolling.
                target.viewBinding.mRecyclerView.scrollToPosition(0)
            }

            6 -> {
                target as PermissionGuideActivity
                target.finish()
            }

            7 -> {
                target as MediumListActivity
                // Like kinds 9, 10, 23 and the default branch, this passes the target to a static
                // helper on its class rather than calling a method on it.
                MediumListActivity.onNewActivityCreated(target)
            }

            8 -> {
                target as LockerEnterActivity
                target.hideNavigationBarWithDelay()
            }

            9 -> {
                target as SelectPicActivity
                SelectPicActivity.prepareImportToPrivate(target)
            }

            10 -> {
                target as StoryHomeActivity
                StoryHomeActivity.refreshStoryList(target)
            }

            11 -> {
                target as TopOperateView
                // Nothing happens when there is no view to animate or the video texture has no
                // laid-out size yet, which also keeps the later divisions by width and height
                // finite.
                val toView = target.animatedView ?: return
                if (target.contentBinding.videoTexture.width <= 0
                    || target.contentBinding.videoTexture.height <= 0
                ) {
                    return
                }

                val ratio = TopOperateView.computeRatio(target)
                // A NaN or infinite ratio is rejected here because it would flow into both scale
                // factors.
                if (ratio.isNaN() || ratio.isInfinite()) return
                val metrics = target.resources.displayMetrics
                val videoRatio = target.contentBinding.videoTexture
                    .let { it.width.toFloat() / it.height.toFloat() }
                // A zero ratio is rejected as well, since puzzleWidth is divided by videoRatio
                // below.
                if (videoRatio.isNaN() || videoRatio.isInfinite() || videoRatio == 0f) return
                // Worked example: 100 dp is 300 px at density 3. For a 1080 by 1920 texture,
                // videoRatio is 0.5625, scaleX is 300/1080 times ratio, newHeight is 300/0.5625,
                // about 533, and scaleY is 533.3/1920 times ratio. Both scales come to about 0.278
                // times ratio, so the aspect ratio is kept.
                val puzzleWidth = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f, metrics
                )
                val scaleX = (puzzleWidth / target.contentBinding.videoTexture.width) * ratio
                // density receives the screen height and device the screen width;
                // animateViewTransition gets device first, then density.
                val density = DensityUtils.getScreenHeight(TopOperateView.getActivityOf(target))
                val scaleY = (puzzleWidth / videoRatio) /
                        target.contentBinding.videoTexture.height * ratio
                val newHeight = (puzzleWidth / videoRatio).toInt()
                val device = DimensionUtil.getScreenWidth(
                    TopOperateView.getActivityOf(target)
                )

                TopOperateView.animateViewTransition(
                    target,
                    device,
                    density,
                    scaleX,
                    scaleY,
                    puzzleWidth.toInt(),
                    newHeight,
                    toView
                )
            }

            12 -> {
                target as SplashAdLogicHelper
                target.showAdOrProceed()
            }

            13 -> {
                target as ModifyStoryTitleHelper
                // Focus is only requested while the owning activity is still alive.
                if (CompatUtil.isActivityAlive(target.activity)) {
                    SystemUtil.focusEditText(target.binding.etTitle)
                }
            }

            14 -> {
                target as NumberPickerDialog
                // If the binding or its input field is null, nothing is focused.
                target.binding?.inputEdit?.let { SystemUtil.focusEditText(it) }
            }

            15 -> {
                target as FolderNameDialog
                // The sheet's toggle result is forwarded to a DispatchListener built for this same
                // dialog with kind 8.
                target.pathHelper.showSdcardSheet(target.activity, app.base.ToggleListener { DispatchListener(target, 8).onToggle(it) })
            }

            16 -> {
                target as PreviewImageFragment
                target.runSaveRotatedImage()
            }

            17 -> {
                target as UnlockResultFolderDialog
                // When the activity is gone, no folders are loaded; a log line is written and
                // HomeDialogHelper.transferDialogShown is reset to false.
                if (!CompatUtil.isActivityAlive(target.activity)) {
                    Logger2.infoTag(
                        CommonHelper.decodeString("", ""),
                        CommonHelper.decodeString("", "")
                    ).also {
                        HomeDialogHelper.transferDialogShown = false
                    }
                } else {
                    // The disposable group is created on first use and then reused, so every
                    // subscription made here lands in the dialog's own group.
                    if (target.compositeDisposable == null) {
                        target.compositeDisposable = DisposableGroup()
                    }
                    // loadFolders runs on the IO scheduler and its result arrives on the main
                    // thread. The next-item slot gets a MultiCallback wrapping an ActionDispatcher
                    // for this dialog with kind 24. The error slot gets a DispatchListener
                    // wrapping FitViewDispatcher(4) with kind 9. The completion slot gets
                    // ErrorHandlers.noOp.
                    target.compositeDisposable!!.add(
                        h_2(java.util.concurrent.Callable { target.loadFolders() })
                            .subscribeOn(IoScheduler.scheduler).observeOn(MainScheduler.get())
                            .subscribe(
                                MultiCallback(ActionDispatcher(target, 24), 9),
                                DispatchListener(FitViewDispatcher(4), 9),
                                ErrorHandlers.noOp
                            )
                    )
                }
            }

            18 -> {
                target as BaseEditModeModel
                // The selection is refreshed before the sheet is shown.
                target.refreshSelection()
                // When target.activity is null, the edit binding root's context is cast to
                // Activity, which throws ClassCastException if that context is not one.
                val activityXHelper =
                    target.activity ?: (target.editBinding.root.context as android.app.Activity)

                SdcardPermissionHelper().showSdcardSheet(
                    activityXHelper,
                    EditModeSubscriber(target)
                )
            }

            // 19: Flutter platform-view internals; 20: media3 media-source internals; 25: the
            // myTarget banner viewability check; 27: CameraX ProcessingCaptureSession. All are
            // reached only inside those libraries.
            19, 20, 25, 27 -> throw UnsupportedOperationException("DispatchRunnable kind $kind")

            21 -> {
                target as ValueAnimator
                if (!target.isStarted) {
                    // Checking isStarted means a repeated run does not restart an animator that is
                    // already running or waiting out its start delay.
                    target.start()
                }
            }

            22 -> {
                target as AppCompatImageView
                // INVISIBLE keeps the view's layout space, unlike the GONE used in kind 0.
                target.setVisibility(View.INVISIBLE)
            }

            23 -> {
                target as ScrollRulerView
                ScrollRulerView.refreshListener(target)
            }

            24 -> {
                target as RateModel
                // counter is reloaded from preferences first, so the stored value, not the
                // in-memory one, is the base for the increment below.
                target.counter = PreferenceStore.getInt(0, CommonHelper.decodeString("", ""))

                val value = RateModel.getRateStyle()

                // activityRef is asserted non-null, so a collected activity makes this throw. The
                // rate callback gets this model and the style read just above, and the dialog's
                // dismiss is routed to DismissListener with kind 3.
                target.satisfactionPopup = SatisFiedBottomPopupWindow(target.activityRef.get()!!, false).apply {
                    satisfactionCallback = RateCallback().apply {
                        model = target
                        rateStyle = value
                    }
                    dialog?.setOnDismissListener(DismissListener(target, 3))
                }

                // The current time in milliseconds is stored. SettingsHolder is initialized before
                // its satisfiedShown flag is written.
                PreferenceStore.put(System.currentTimeMillis(), CommonHelper.decodeString("", ""))
                target.satisfactionPopup!!.show()
                SettingsHolder.ensureInitialized()
                SettingsHolder.satisfiedShown = true
                // The counter is raised by one and written back, so a stored 2 becomes 3 after one
                // run.
                target.counter++
                Log.e(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                PreferenceStore.put(target.counter, CommonHelper.decodeString("", ""))
                target.satisfactionPopup!!.show()
                // The rate style number is appended to the event's parameter string, so the logged
                // value differs per style.
                AnalyticsLogger.logEvent(
                    "satis",
                    CommonHelper.decodeString("", "") + value
                )
            }

            26 -> {
                target as CameraDevice
                // Closes the camera device; this kind does nothing else.
                target.close()
            }

            28 -> {
                target as HttpManager
                // Only callbacks with progress enabled are gathered into a new list before
                // posting, so later changes to callbacks do not alter which ones are notified.
                val currentlyProcessing = target.callbacks.values

                val activeDownloads = mutableListOf<HttpManager.DownloadCallback>()
                currentlyProcessing.forEach { download ->
                    if (download.isProgressEnabled()) {
                        activeDownloads.add(download)
                    }
                }

                if (activeDownloads.isNotEmpty()) {
                    // Each gathered callback gets onProgress(100) on the main looper; with none
                    // gathered nothing is posted. For example, three callbacks with one enabled
                    // give one post that notifies that one.
                    android.os.Handler(android.os.Looper.getMainLooper()).post {
                        activeDownloads.forEach { it.onProgress(100) }
                    }
                }
            }

            else -> {
                // Any kind not listed above, including negative numbers and values above 28, is
                // treated as a SelectLanguageActivity; any other target throws ClassCastException.
                target as SelectLanguageActivity
                SelectLanguageActivity.applySelectedLanguage(target)
            }
        }
    }
}
