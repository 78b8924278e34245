/*
 * Runs one of several small callbacks, chosen by `kind`, against an owner object passed in as
 * `target`, so one class can serve as a click handler, a predicate, a formatter or a LiveData
 * observer. `invoke` casts `target` and the incoming value to the types that branch expects, then
 * either updates that owner's state and views or returns a computed value. `onChanged` forwards to
 * `invoke`, so observing and calling behave the same. A `kind` paired with the wrong owner type
 * fails with a ClassCastException at the cast.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.view.View
import android.view.ViewGroup
import app.base.ToastHelper
import app.detect.PictureSignature
import app.lock.fragment.BaseLockFragment
import app.tasks.TaskRunnable
import app.theme.TypefaceCache
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.setEmail.SendEmailActivity
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import gallery.photogallery.pictures.vault.album.databinding.ItemSecurityQuestionBinding
import gallery.photogallery.pictures.vault.album.utils.setVisibleOrGone
import me.selnotec.imaging.ImageEditorConfig
import me.selnotec.imaging.fragment.ColorFragment
import me.selnotec.imaging.fragment.TextInputFragment
import me.selnotec.imaging.utils.KeyboardUtils
import me.selnotec.imaging.utils.getImeHeight
import adapter.ItemAdapter
import verify.HttpVerifyResponse
import java.util.Calendar
import java.util.HashSet

// Shared callback whose behaviour is chosen by `kind`; `target` is the owner the callback acts on.
class DialogActionHandler(val target: Any?, val kind: Int) : (Any?) -> Any?, androidx.lifecycle.Observer<Any?> {
    override fun onChanged(value: Any?) {
        invoke(value)
    }

    /**
     * Branches 4 and 7 return a Boolean and a String, the fallback returns whatever the splash
     * preload call returns, and the others return Unit.
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        // Dismisses the dialog first and only then calls onCancel, if a close callback is set.
        0 -> {
            val p1 = value as View
            NotificationPermissionDialog.INITIAL_INDEX
            target as NotificationPermissionDialog
            target.dismiss()
            target.closeCallback?.onCancel()
            Unit
        }

        1 -> {
            val p1 = value as View
            RecoverPasswordHintDialog.DEFAULT_INT
            target as RecoverPasswordHintDialog
            target.dismiss()
            Unit
        }

        // Option one maps to mode 0; refreshSelection redraws both check icons and the confirm
        // label's enabled state from the new mode.
        2 -> {
            val p1 = value as View
            UnlockModeSelectDialog.DEFAULT_MODE
            target as UnlockModeSelectDialog
            target.selectedMode = 0
            target.refreshSelection()
            Unit
        }

        // Records the speed, marks the sheet as changed, notifies the listener, then resets every
        // speed view and highlights only the label for an exact match. For example 1.5f highlights
        // speedLabelFaster, while 1.25f leaves none highlighted.
        3 -> {
            val p1 = value as Float
            target as VideoSpeedBottomSheetDialog
            target.hasChanged = true
            target.currentSpeed = p1
            target.speedListener.invoke(p1.toFloat())
            val allSpeedViews = target.speedViews
            val selectedBg = target.selectedBackground
            val normalBg = target.normalBackground
            if (p1 == 0.5f) {
                allSpeedViews.forEach { it.background = normalBg }
                target.binding.speedLabelSlow.background = selectedBg
            } else if (p1 == 0.75f) {
                allSpeedViews.forEach { it.background = normalBg }
                target.binding.speedLabelNormal.background = selectedBg
            } else if (p1 == 1.0f) {
                allSpeedViews.forEach { it.background = normalBg }
                target.binding.speedLabelFast.background = selectedBg
            } else if (p1 == 1.5f) {
                allSpeedViews.forEach { it.background = normalBg }
                target.binding.speedLabelFaster.background = selectedBg
            } else if (p1 == 2.0f) {
                allSpeedViews.forEach { it.background = normalBg }
                target.binding.speedLabelFastest.background = selectedBg
            } else {
                allSpeedViews.forEach { it.background = normalBg }
            }
            Unit
        }

        // Acts as a filter that is true when the medium's path is already in the set.
        4 -> {
            val p1 = value as Medium
            target as HashSet<String>
            target.contains(p1.path)
        }

        // The colour-edit event is logged once, while the menu is visible, because firstDirty is
        // cleared on the first pick. The panel is enabled only if the colour view has colours or
        // text is enabled, and then only if the fragment's own enabled flag is set.
        5 -> {
            val p1 = value as Int
            target as ColorFragment
            if (target.menuVisible && target.firstDirty) {
                target.firstDirty = false
                ImageEditorConfig.ImageEventTracker.logEvent(
                    "edit_general__edit_color",
                    listOf(target.getTypeName())
                )
            }
            target.viewModel.selectedColor.setValue(p1)
            val z = if (target.binding.colorView.hasColors() || target.textEnabled) {
                target.enabled
            } else {
                false
            }
            target.setPanelEnabled(z)
            target.applyColor(p1.toInt())
            Unit
        }

        // When the keyboard shows, the content container is resized to the screen height minus the
        // IME height. For example, 2400 px minus 900 px gives 1500 px. A follow-up task is then
        // posted after 100 ms (0x64).
        6 -> {
            target as TextInputFragment
            if (KeyboardUtils.isKeyboardShowing(target)) {
                target.viewBinding.inputPanel.setVisibility(View.VISIBLE)
                val p1 = target.viewBinding.contentContainer
                val v0 = p1.getLayoutParams() as ViewGroup.LayoutParams
                val v1 = target.getResources().getDisplayMetrics().heightPixels
                var v2 = target.getImeHeight()
                v0.height = (v1 - v2)
                p1.setLayoutParams(v0)
                target.viewBinding.contentContainer.postDelayed(TaskRunnable(target, 8), 0x64)
                target.viewBinding.textContainer.requestLayout()
                target.viewBinding.inputPanel.invalidate()
            } else {
                // Input is finished only while the fragment is resumed; the panel is made
                // INVISIBLE, so it keeps its layout space.
                if (target.isResumed) {
                    target.finishInput()
                }
                target.viewBinding.inputPanel.setVisibility(View.INVISIBLE)
            }
            Unit
        }

        // The shared Calendar is mutated to the signature's creation time. Calendar.MONTH is
        // zero-based, hence the +1, and no field is zero-padded, so month index 2 prints as 3.
        7 -> {
            val p1 = value as PictureSignature
            target as Calendar
            target.timeInMillis = p1.createTime
            "${target.get(Calendar.YEAR)}-${target.get(Calendar.MONTH) + 1}-${target.get(Calendar.DAY_OF_MONTH)}"
        }

        // Posts false on the event bus before anything else. It then acts only while the fragment
        // is still attached: if both the HTTP check and the code check failed, it shows a toast;
        // otherwise it opens the send-email screen with mode 1, the verification flag and the
        // message.
        8 -> {
            val p1 = value as HttpVerifyResponse
            BaseLockFragment.DEFAULT_VALUE
            target as BaseLockFragment
            LiveEventBus.get()
                .with(CommonHelper.decodeString("", ""))
                .post(false)
            if (target.activity != null) {
                if (!p1.isHttpOk && !p1.isCodeVerified) {
                    ToastHelper.showOnce(
                        2131232041,
                        2131232582,
                        CompatUtil.getStringForContext(2131887263, target.context)
                    )
                } else {
                    SendEmailActivity.startSendEmail(
                        target.requireActivity(),
                        1,
                        p1.isCodeVerified,
                        p1.message
                    )
                }
            }
            Unit
        }

        // Binds one security-question row. A row whose key is in selectedPositions gets 14sp text
        // instead of 13sp and shows its icon; other rows hide the icon.
        9 -> {
            val p1 = value as ItemAdapter.BindingHolder
            val n1 = p1.getModel() as String
            target as ItemAdapter
            val z = target.selectedPositions.contains(p1.getKey())
            val v1 = p1.getBinding() as ItemSecurityQuestionBinding
            v1.textView.setText(n1)
            v1.textView.textSize = if (z) 14.0f else 13.0f
            v1.textView.typeface = if (z) {
                TypefaceCache.getTypeface(CommonHelper.decodeString("", ""))
            } else {
                TypefaceCache.getTypeface(CommonHelper.decodeString("", ""))
            }
            v1.iconView.setVisibleOrGone(z)
            Unit
        }

        else -> SplashActivity.preloadMediaFilters(target as SplashActivity, value as Boolean)
    }
}
