/*
 * Routes each LiveData change to one screen action chosen by kind, casting target and the emitted
 * value to the types that branch expects. An observer is built with a fixed target and kind, so
 * onChanged always runs the same branch. A target or value of the wrong type fails with a
 * ClassCastException. Kinds 4 to 10 and 13 to 14 throw, and every kind not listed, negative ones
 * included, falls to the text-input branch.
 */
package app.observer

import com.selvovan.room.bean.ImageBean
import android.os.VibrationEffect
import androidx.lifecycle.Observer
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverScannerFragment
import gallery.photogallery.pictures.vault.album.activity.clean.JunkCleanActivity
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.fragment.PreviewPostRunnable
import gallery.photogallery.pictures.vault.album.fragment.SelectVideoListFragment
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import app.logging.Logger2
import me.selnotec.imaging.fragment.TextInputFragment

class DispatchingObserver(val target: Any, val kind: Int): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // A scan result is handled under the controller's lock, so only one result is
            // processed at a time. Results are ignored while the controller is disarmed or while
            // an earlier one is still being handled.
            0 -> {
                val target = target as CameraController
                val result = value as ScanResult<com.google.zxing.Result>?
                if (result != null) {
                    synchronized(target) {
                        if (!target.inProgress && target.armed) {
                            target.inProgress = true
                            // In single-shot mode the first accepted result disarms the
                            // controller, so later results are dropped until something arms it
                            // again.
                            if (target.singleShot) {
                                target.armed = false
                            }

                            val feedbackPlayer = target.feedbackPlayer
                            if (feedbackPlayer != null) {
                                // The beep and vibration settings are read under the player's own
                                // lock, which is taken inside the controller lock.
                                synchronized(feedbackPlayer) {
                                    if (feedbackPlayer.beepEnabled) {
                                        feedbackPlayer.mediaPlayer?.start()
                                    }
                                    if (feedbackPlayer.vibrateEnabled) {
                                        val vibrator = feedbackPlayer.vibrator
                                        if (vibrator != null && vibrator.hasVibrator()) {
                                            // Vibrates for 100 ms at the device's default
                                            // amplitude, which is -1.
                                            vibrator.vibrate(VibrationEffect.createOneShot(100L, -1))
                                        }
                                    }
                                }
                            }

                            val callback = target.callback
                            if (callback != null) {
                                (callback as ReceiverScannerFragment).onScanResult(result)
                            }
                            // This flag is cleared only after the callback returns, so results
                            // that arrive during the callback are still rejected.
                            target.inProgress = false
                        }
                        Unit
                    }
                } else {
                    // A null result changes no controller state and reaches no callback.
                    val callback = target.callback
                }
                return
            }

            1 -> {
                // Both of BaseActivity's string events (finish_all, premission_finish) finish it.
                (target as BaseActivity<*, *, *>).finish()
                return
            }

            2 -> {
                // A value that is not a String fails this cast, and the activity is then not
                // finished.
                val type = value as String
                val companion = JunkCleanActivity.Companion
                (target as JunkCleanActivity).finish()
                return
            }
            3 -> {
                val type = value as String
                val companion = JunkScanActivity.Starter
                (target as JunkScanActivity).finish()
                return
            }
            // 4 to 10: the targets now observe these events with their own inline observers and
            // nothing builds these kinds; the helpers they called are no longer members.
            4, 5, 6, 7, 8, 9, 10 -> throw UnsupportedOperationException("DispatchingObserver kind $kind")
            11 -> {
                val instance = SelectVideoListFragment.Companion
                val tag = StringLookup.decodeString("", "")

                val fragment = target as SelectVideoListFragment
                // The binding must already be set when the list arrives; if it is null, this line
                // throws.
                val binding = fragment.binding!!

                StringLookup.decodeString("", "")
                binding.loadingContainer.setInvisible()

                @Suppress("UNCHECKED_CAST")
                val items = (value as List<ImageBean>).ifEmpty { emptyList<ImageBean>() }

                // If there is no adapter, only the loading view is hidden. An empty adapter takes
                // the list directly. Otherwise the fragment callback runs once the diffed change
                // is committed.
                fragment.adapter?.let { adapter ->
                    if (adapter.data.isEmpty()) {
                        adapter.setList(items)
                    } else {
                        // Diff the new list against the current one on the adapter's async differ
                        val onCommitCallback = PreviewPostRunnable(2, fragment)
                        adapter.setDiffNewData(items.toMutableList(), onCommitCallback)
                    }

                    // The empty-state view follows the incoming list. For example, zero items
                    // shows it even if the adapter still held rows before the diff.
                    if (items.isEmpty()) {
                        fragment.showEmptyState(true)
                    } else {
                        fragment.showEmptyState(false)
                    }
                }
                return
            }
            12 -> {
                val enabled = value as Boolean
                val tag = HomeDialogHelper.welcomeDialogKey
                Logger2.errorTag(StringLookup.decodeString("", ""), StringLookup.decodeString("", ""))

                val helper = target as HomeDialogHelper
                // Sets the helper's page to 3 before asking it for the next dialog. The emitted
                // Boolean is cast but does not steer this branch.
                helper.setCurrentPage(3)
                helper.showNextDialog()
                return
            }
            // 13, 14: BaseEditModeModel and EditModeModel handle these events themselves now;
            // nothing builds these kinds.
            13, 14 -> throw UnsupportedOperationException("DispatchingObserver kind $kind")

            else -> {
                // Every other kind ends up here: the emitted String replaces the text in the
                // sticker editor's text field.
                val text = value as String
                val fragment = target as TextInputFragment
                val view = fragment.viewBinding
                view.stickerEditView.binding.editText.setText(text)
                return
            }
        }
    }
}
