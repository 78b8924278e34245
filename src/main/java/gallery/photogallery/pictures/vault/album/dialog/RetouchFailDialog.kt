/*
 * Shows a failure bottom sheet in one of three text variants, chosen from the constructor's
 * fallback flag and the flag bits, with a button and a close icon. Opening it logs a show event.
 * Cancelling or pressing back logs a cancel event and then notifies cancelCallback. The net event
 * family is used when useLocalFallback is true, and the server family otherwise.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.app.Activity
import android.text.Html
import android.text.SpannableString
import android.view.KeyEvent
import app.analytics.AnalyticsLogger
import app.dispatch9.ActionDispatcher
import app.dispatch9.ActionDispatcher2
import app.listener.CancelCallback
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.adapter.ActionCallback
import gallery.photogallery.pictures.vault.album.databinding.DialogRetouchFailBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener

class RetouchFailDialog(activity: Activity, localFallback: Boolean, flags: Int) : BaseBottomSheetHideNavigationDialog<DialogRetouchFailBinding>(activity) {
    companion object {
        const val DEFAULT_INT = 0;
    }

    /**
     * Notified after cancel() and after a back press, once the analytics event has been logged.
     */
    var cancelCallback: CancelCallback? = null

    /** Told when the user taps retry. */
    var callback: RetryCallback? = null

    fun interface RetryCallback {
        fun onCallback()
    }

    // Bit 2 of flags turns the local fallback mode off
    val useLocalFallback: Boolean = if ((flags and 2) != 0) false else localFallback
    val isNetError: Boolean get() = useLocalFallback

    init {
        // The alternative texts are used unless bit 4 of flags is set
        val useAltText = (flags and 4) == 0
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // Fallback texts take precedence over the alternative texts. With no fallback, flags 0
        // picks ai_pick_server_fail and flags 4 picks edit_server_fail.
        binding.secondText.text = when {
            useLocalFallback -> { CompatUtil.getString2(R.string.sd_serverfail3) }
            useAltText -> { CompatUtil.getString2(R.string.ai_pick_server_fail) }
            else -> { CompatUtil.getString2(R.string.edit_server_fail) }
        }

        binding.fourthText.text = if (useLocalFallback) {
            CompatUtil.getString2(R.string.sd_networkrequired6) } else if (useAltText) {
            CompatUtil.getString2(R.string.ai_no_internet)
        } else { CompatUtil.getString2(R.string.ai_editor_error3) }

        // The button label depends only on the bit with value 4, not on the fallback mode.
        binding.firstText.text = if (useAltText) { CompatUtil.getString2(R.string.cancel_text) } else { CompatUtil.getString2(R.string.save_button_label) }
        binding.secondIcon.setImageResource(if (useLocalFallback) { R.drawable.img_dialog_loginfail } else { R.drawable.img_dialog_server_fail })

        // In fallback mode the message set above is replaced by an HTML-parsed copy with its
        // placeholders substituted, and the whole message becomes clickable.
        if (useLocalFallback) {
            val original = CompatUtil.getString2(R.string.sd_networkrequired6)
            val htmlString = original.replace(CommonHelper.decodeString("", ""), CompatUtil.getString2(R.string.network_settings_title))
                .replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))
                .replace(CommonHelper.decodeString("", ""), CommonHelper.decodeString("", ""))

            val spannable = SpannableString(Html.fromHtml(htmlString))
            binding.fourthText.text = spannable
            binding.fourthText.setDebouncedClickListener { ActionCallback(this, 3).invoke(it) }
        }

        binding.firstText.setDebouncedClickListener { ActionDispatcher(this, 21).invoke(it) }

        binding.firstIcon.setDebouncedClickListener { ActionDispatcher2(this, 25).invoke(it) }
    }

    override fun show() {
        super.show()
        // Logging goes through trackShow, so the same rules apply as for a manual call.
        trackShow(false)
    }

    /**
     * Logs nothing unless the sheet is actually showing. In fallback mode it always logs;
     * otherwise it logs only when isManual is false.
     */
    fun trackShow(isManual: Boolean) {
        if (!isShowing) {
            return
        }

        if (useLocalFallback) {
            AnalyticsLogger.logNet(CommonHelper.decodeString("", ""))
        } else if (!isManual) {
            AnalyticsLogger.logEvent("server", CommonHelper.decodeString("", ""))
        }
    }

    override fun cancel() {
        super.cancel()
        if (useLocalFallback) {
            AnalyticsLogger.logNet(CommonHelper.decodeString("", ""))
        } else {
            AnalyticsLogger.logEvent("server", CommonHelper.decodeString("", ""))
        }
        cancelCallback?.onCancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (useLocalFallback) {
                AnalyticsLogger.logNet(CommonHelper.decodeString("", ""))
            } else {
                AnalyticsLogger.logEvent("server", CommonHelper.decodeString("", ""))
            }
            dismiss()
            cancelCallback?.onCancel()
        }

        // The key event is still passed to the base dialog after the sheet has been dismissed.
        return super.onKeyDown(keyCode, event)
    }

    override fun initViews() = Unit
}
