/*
 * Shows a bottom-sheet dialog that, when the given image has a story, builds that story's timeline
 * on the activity's lifecycle scope and plays it in an embedded player. Showing the dialog stores
 * a flag in PreferenceStore and logs an analytics event chosen by whether the device runs Android
 * 13 or later. Pause and resume callbacks pause and restart the player, and dismissing releases
 * its video and audio players. Cancel and the back key notify closeCallback.
 */
package gallery.photogallery.pictures.vault.album.dialog

import app.analytics.AnalyticsLogger
import android.view.KeyEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selvovan.room.bean.ImageBean
import com.selvovan.room.bean.story.ImageStory
import com.ga.editor.basecommon.baseUtil.VersionUtils
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog
import gallery.photogallery.pictures.vault.album.activity.MainActivity
import gallery.photogallery.pictures.vault.album.activity.edit.collage.CollageTask
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.story.player.PlayTimeLineUseCase
import gallery.photogallery.pictures.vault.album.activity.story.player.StoryPlayer
import gallery.photogallery.pictures.vault.album.adapter.ActionCallback
import gallery.photogallery.pictures.vault.album.databinding.DialogNotificationPermissionBinding
import gallery.photogallery.pictures.vault.album.service.PrivateDataKeys
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import app.query.DispatchingFunction
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator

class NotificationPermissionDialog(
    baseActivity: MainActivity,
    beanData: ImageBean
) : BaseBottomSheetDialog<DialogNotificationPermissionBinding>(baseActivity) {
    companion object {
        const val INITIAL_INDEX = 0
    }

    var closeCallback: MainActivity.DismissCallback? = null
    private val imageStory: ImageStory? = beanData.imageStory
    val activity = baseActivity
    /**
     * A synchronized lazy: show, dismiss and the lifecycle callbacks create the player on first
     * use, even when there is no story.
     */
    val player: StoryPlayer by lazy { LazyCreator(this, 22).invoke() as StoryPlayer }
    /** Cleared when the story is first ready; the first ready plays it. */
    @JvmField
    var initialized = true

    init {
        // Touches outside do not close the sheet, but back and cancel still do.
        setCanceledOnTouchOutside(false)
        setCancelable(true)
        setDebouncedClickListener(ActionCallback(this, 2), binding.messageText)
        setDebouncedClickListener(DialogActionHandler(this, 0), binding.iconImage)
        if (imageStory != null) {
            // The coroutine is bound to the activity's lifecycle scope and stops with it; with no
            // primary key, nothing is set up.
            if (!activity.isFinishing && !activity.isDestroyed && activity.lifecycleScope.isActive) {
                activity.lifecycleScope.launch {
                    PrivateDataKeys.primaryKey?.let { password ->
                        setupVideoAndCreateTimeLine(password)
                    }
                }
            }
        }
    }

    private suspend fun setupVideoAndCreateTimeLine(password: String) {
        val story = imageStory ?: return

        PlayTimeLineUseCase.setupVideoAndCreateTimeLine(
            story,
            password,
            activity,
            player,
            { DispatchingFunction(this, 27).invoke(it) }
        )
        // Runs after the suspending setup returns; if the player is not ready yet, playback is
        // left to later calls such as onResume.
        if (player.isReady()) {
            player.playVideo()
        }
    }

    override fun cancel() {
        super.cancel()
        closeCallback?.onDismiss()
    }

    override fun dismiss() {
        super.dismiss()
        // Runs after the base dismiss, so the sheet is closed before the players are released.
        player.videoPlayer.release()
        player.audioPlayer.release()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            // Calling dismiss here skips cancel, so closeCallback is notified directly; the key
            // event still goes on to the base handler.
            closeCallback?.onDismiss()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        player.pauseAll()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        player.let {
            if (it.videoPlayer.isPlaying().not()) {
                it.playVideo()
            }
        }
    }

    override fun show() {
        super.show()
        val value = CommonHelper.decodeString("", "")
        PreferenceStore.putValue(true, value)
        // The event is logged only if the base show actually displayed the sheet.
        if (this.isShowing) {
            if (VersionUtils.isAndroid13OrLater()) {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            } else {
                AnalyticsLogger.logEvent(CommonHelper.decodeString("", ""))
            }
        }

        player.playVideo()
        // Queued on the view's message queue, so the task runs on the main thread after show
        // returns.
        binding.playerView.post(CollageTask(this, 11))
    }

}
