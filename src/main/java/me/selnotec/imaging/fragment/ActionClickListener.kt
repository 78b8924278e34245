/*
 * Routes clicks for several unrelated screens through one listener: the integer action picks a
 * handler, and that handler casts target to the type it needs. The handlers cover a text colour
 * panel reset, clearing text inputs, running a pending callback, recovery and email navigation in
 * the locker screens, and delegating to activity click helpers. Action and target must be paired
 * correctly when the listener is created. Nothing is checked then, and a mismatch shows up only as
 * a ClassCastException when the view is clicked.
 */
package me.selnotec.imaging.fragment

import app.analytics.AnalyticsLogger.Companion.logLockerPassNew
import app.analytics.AnalyticsLogger.Companion.logLockerRecoveryManage
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import callbacks.PendingCallback
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.safe.RecoveryPasswordActivity
import gallery.photogallery.pictures.vault.album.activity.safe.SetRecoveryMethodActivity
import gallery.photogallery.pictures.vault.album.activity.scan.CleanBigFileListActivity
import gallery.photogallery.pictures.vault.album.activity.setEmail.SetEmailActivity
import gallery.photogallery.pictures.vault.album.activity.splash.ManageOpenActivity
import logging.Logger
import me.selnotec.imaging.core.IMGText
import me.selnotec.imaging.view.StickerEditView
import app.retouch.RetouchPrefs
import app.editor.support.PrivateDataUtil

/**
 * Shared click listener; [action] selects which handler runs for [target].
 */
internal class ActionClickListener(
    private val target: Any,
    private val action: Int
) : View.OnClickListener {
    /**
     * Each branch casts target without checking first, so a wrong target for the action fails here
     * and not in the constructor.
     */
    override fun onClick(v: View) {
        when (this.action) {
            // The reset steps come before the type check, so the picker, swatch selection, panel
            // state and font flag are reset for every type, including types that change no colour.
            0 -> {
                val fragment: ColorFragment = this.target as ColorFragment
                fragment.refreshType()
                fragment.resetPicker()
                fragment.binding.colorView.clearSelection()
                fragment.textEnabled = false
                fragment.viewModel.fontLoaded.value = true
                fragment.setPanelEnabled(false)
                // Type picks which text colour is reset: 1 sets the fill to white, 2 makes the
                // stroke transparent, and 3 makes the background transparent. Any other value
                // changes no colour. For example, type 2 leaves the fill and background as they
                // were and sets only strokeColor to TRANSPARENT.
                val type: Int = fragment.type.toInt()
                if (type != 1) {
                    if (type != 2) {
                        if (type == 3) {
                            val imgText: IMGText? = fragment.imgText
                            // When no text is being edited, imgText is null and only the panel
                            // reset above takes effect.
                            if (imgText != null) {
                                imgText.backgroundColor = Color.TRANSPARENT
                            }
                        }
                    } else {
                        val imgText2: IMGText? = fragment.imgText
                        if (imgText2 != null) {
                            imgText2.strokeColor = Color.TRANSPARENT
                        }
                    }
                } else {
                    val imgText3: IMGText? = fragment.imgText
                    if (imgText3 != null) {
                        imgText3.setColor(Color.WHITE)
                    }
                }
            }

            // Setting empty text rather than removing the view fires any text watchers on the
            // input, so listeners see the cleared value.
            1 -> {
                (this.target as StickerEditView).binding.inputView.setText("")
            }

            2 -> {
                (this.target as PendingCallback).action.invoke()
            }

            // 3, 4, 5: myTarget ad SDK internals, reached only inside that SDK.
            3, 4, 5 -> throw UnsupportedOperationException("ActionClickListener action $action")

            // The event name is "new_recovery_next" plus a suffix chosen by which values are
            // stored: both key and index, key only, or neither.
            6 -> {
                val companion = RecoveryPasswordActivity.Companion
                logLockerPassNew(
                    "new_recovery_next" + (if (RetouchPrefs.hasStoredKey() && RetouchPrefs.hasStoredIndex()) CommonHelper.decodeString(
                        "",
                        ""
                    ) else if (RetouchPrefs.hasStoredKey()) CommonHelper.decodeString(
                        "",
                        ""
                    ) else CommonHelper.decodeString("", ""))
                )
                val act: RecoveryPasswordActivity = this.target as RecoveryPasswordActivity
                // The integer extra 1 is passed to PrivateListActivity. The finish() that follows
                // takes the recovery screen off the back stack, so Back does not return to it.
                act.startActivity(
                    Intent(
                        act,
                        PrivateListActivity::class.java
                    ).putExtra(CommonHelper.decodeString("", ""), 1)
                )
                act.finish()
            }

            7 -> {
                // The text is cleared in place through the Editable. If getText() returns null,
                // the click does nothing.
                val editText: AppCompatEditText = this.target as AppCompatEditText
                val editable: Editable? = editText.getText()
                if (editable != null) {
                    editable.clear()
                }
            }

            8 -> {
                val companion2 = SetRecoveryMethodActivity.Companion
                if (RetouchPrefs.hasStoredKey()) {
                    PrivateDataUtil.pathToNameMap
                }
                val act2: SetRecoveryMethodActivity = this.target as SetRecoveryMethodActivity
                // The activity's own launcher is passed, so the email screen's result is delivered
                // to setEmailLauncher. The boolean tells that screen whether a key is already
                // stored.
                SetEmailActivity.startEnterWithLauncher(
                    act2,
                    act2.setEmailLauncher,
                    RetouchPrefs.hasStoredKey(),
                    1
                )
                // The management event is logged only after the email screen has been launched.
                logLockerRecoveryManage(
                    CommonHelper.decodeString(
                        "",
                        ""
                    )
                )
            }

            9 -> {
                // The clicked view is passed along so the activity can tell which element was
                // tapped.
                CleanBigFileListActivity.dispatchDeleteClick(this.target as CleanBigFileListActivity, v)
            }

            else -> {
                // Every action not listed above falls here, including negative or out-of-range
                // values, so an unknown action always treats target as a ManageOpenActivity.
                ManageOpenActivity.handleViewClick(this.target as ManageOpenActivity, v)
            }
        }
    }
}
