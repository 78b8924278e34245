package app.observer

import android.os.VibrationEffect
import androidx.lifecycle.Observer
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverScannerFragment
import gallery.photogallery.pictures.vault.album.activity.clean.JunkCleanActivity
import gallery.photogallery.pictures.vault.album.activity.clean.JunkScanActivity
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectContainerFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.CollageSelectFragment
import gallery.photogallery.pictures.vault.album.activity.edit.select.EditorSelectFileActivity
import gallery.photogallery.pictures.vault.album.activity.locker.LockerEnterActivity
import gallery.photogallery.pictures.vault.album.activity.more.SearchActivity
import gallery.photogallery.pictures.vault.album.activity.select.FunctionSelectionActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailActivity
import gallery.photogallery.pictures.vault.album.fragment.PreviewPostRunnable
import gallery.photogallery.pictures.vault.album.fragment.SelectVideoListFragment
import gallery.photogallery.pictures.vault.album.helper.HomeDialogHelper
import gallery.photogallery.pictures.vault.album.utils.IntentUtils
import gallery.photogallery.pictures.vault.album.utils.setInvisible
import gallery.photogallery.pictures.vault.album.viewmodel.BaseEditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.EditModeModel
import gallery.photogallery.pictures.vault.album.viewmodel.LockViewModel
import app.data.model.ImageListEvent
import app.logging.Logger2
import me.selnotec.imaging.fragment.TextInputFragment

class DispatchingObserver(val target: Any, val kind: Int): Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val target = target as CameraController
                val result = value as ScanResult<com.google.zxing.Result>?
                if (result != null) {
                    synchronized(target) {
                        if (!target.inProgress && target.armed) {
                            target.inProgress = true
                            if (target.singleShot) {
                                target.armed = false
                            }

                            val feedbackPlayer = target.feedbackPlayer
                            if (feedbackPlayer != null) {
                                synchronized(feedbackPlayer) {
                                    if (feedbackPlayer.beepEnabled) {
                                        feedbackPlayer.mediaPlayer?.start()
                                    }
                                    if (feedbackPlayer.vibrateEnabled) {
                                        val vibrator = feedbackPlayer.vibrator
                                        if (vibrator != null && vibrator.hasVibrator()) {
                                            vibrator.vibrate(VibrationEffect.createOneShot(100L, -1))
                                        }
                                    }
                                }
                            }

                            val callback = target.callback
                            if (callback != null) {
                                (callback as ReceiverScannerFragment).onScanResult(result)
                            }
                            target.inProgress = false
                        }
                        Unit
                    }
                } else {
                    val callback = target.callback
                }
                return
            }

            1 -> {
                BaseActivity.handleLiveEvent(target as BaseActivity, value as String)
                return
            }

            2 -> {
                val type = value as String
                val companion = JunkCleanActivity.Companion
                (target as JunkCleanActivity).finish()
                return
            }
            3 -> {
                val type = value as String
                val companion = JunkScanActivity.Companion
                (target as JunkScanActivity).finish()
                return
            }
            4 -> {
                CollageSelectContainerFragment.onRemoveUnexistEvent(
                    target as CollageSelectContainerFragment,
                    value as String
                )
                return
            }
            5 -> {
                CollageSelectFragment.handleLiveEvent(
                    target as CollageSelectFragment,
                    value as String
                )
                return
            }
            6 -> {
                EditorSelectFileActivity.forwardFinishEvent(
                    target as EditorSelectFileActivity,
                    value as String
                )
                return
            }

            7 -> {
                LockerEnterActivity.onLockEvent(
                    target as LockerEnterActivity,
                    value as LockViewModel.LockEvent
                )
                return
            }

            8 -> {
                SearchActivity.reloadOnLiveEvent(target as SearchActivity, value as String)
                return
            }

            9 -> {
                FunctionSelectionActivity.handleLiveEvent(
                    target as FunctionSelectionActivity,
                    value as String
                )
                return
            }
            10 -> {
                SetEmailActivity.onEmailStateChanged(target as SetEmailActivity, value as Boolean)
                return
            }

            11 -> {
                val instance = SelectVideoListFragment.Companion
                val tag = StringLookup.decodeString("", "")

                val fragment = target as SelectVideoListFragment
                val binding = fragment.binding!!

                StringLookup.decodeString("", "")
                binding.listContainer.setInvisible()

                val items = (value as List<*>).ifEmpty { emptyList() }

                fragment.adapter?.let { adapter ->
                    if (adapter.j.isEmpty()) {
                        adapter.B(items)
                    } else {
                        // Diff the new list against the current one, as the adapter's async differ does
                        val newItems = items.toMutableList()
                        val onCommitCallback = PreviewPostRunnable(2, fragment)
                        val differ = adapter.k
                        if (differ != null) {
                            val generation = ++differ.f
                            val owner = differ.a
                            val oldItems = owner.j

                            if (newItems === oldItems) {
                                onCommitCallback.run()
                            } else if (oldItems.isEmpty()) {
                                owner.j = newItems
                                val count = newItems.size
                                differ.c.c(0, count)
                                differ.a(oldItems, onCommitCallback)
                            } else {
                                val config = differ.b
                                val task = p4.a_2(differ, oldItems, newItems, generation, onCommitCallback)
                                config.a.execute(task)
                            }
                        }
                    }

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
                helper.setCurrentPage(3)
                helper.showNextDialog()
                return
            }
            13 -> {
                val event = value as ImageListEvent

                val flag = BaseEditModeModel.editModeFlag
                val model = target as BaseEditModeModel
                val message = StringLookup.decodeString("", "")

                StringLookup.decodeString("", "")

                val bottomBinding = model.bottomOperateBinding
                bottomBinding?.option16.setClickable(true)

                val openOnEvent = model.openOnEvent
                if (openOnEvent) {
                    val context = model.bottomBar.view.context
                    IntentUtils.openSelectedMedia(context, event)
                }
                return
            }
            14 -> {
                val name = value as String
                val flag = EditModeModel.defaultValue
                val model = target as EditModeModel
                model.onItemClicked(name)
                return
            }

            else -> {
                val text = value as String
                val fragment = target as TextInputFragment
                val view = fragment.viewBinding
                view.stickerEditView.getBinding().textView.setText(text)
                return
            }
        }
    }
}
