/*
 * Builds a bottom sheet that offers to set a vault password, reusing the retouch-failure layout
 * with vault texts, an icon and a moved button. The constructor styles one part of a hint string
 * as a clickable link, makes the skip text a separate link, and wires the icon and the button.
 * Tapping the button runs showConfirmDialog, which opens a number picker for the password and then
 * closes this sheet.
 */
package gallery.photogallery.pictures.vault.album.dialog

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.analytics.AnalyticsLogger
import app.query.QueryDispatcher
import app.retouch.RetouchPrefs
import app.theme.ClickLinkMovementMethod
import app.theme.TypefaceCache
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetHideNavigationDialog
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.edit.fit.view.FitViewDispatcher
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.enhance.fragment.ClickHandler
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateListActivity
import gallery.photogallery.pictures.vault.album.activity.select.ActionInvoker
import gallery.photogallery.pictures.vault.album.databinding.DialogRetouchFailBinding
import gallery.photogallery.pictures.vault.album.utils.setDebouncedClickListener
import gallery.photogallery.pictures.vault.album.utils.setVisible
import jallavan.cleaner.framework.widget.CallbackClickableSpan

class RecoverPasswordHintDialog(val activity: PrivateListActivity) : BaseBottomSheetHideNavigationDialog<DialogRetouchFailBinding>(activity) {
    companion object {
        const val DEFAULT_INT = 0
    }

    init {
        // DEFAULT_INT == DEFAULT_INT is always true, so touching outside or pressing back closes
        // the sheet.
        setCanceledOnTouchOutside(DEFAULT_INT == DEFAULT_INT)
        setCancelable(DEFAULT_INT == DEFAULT_INT)

        val fullText = CompatUtil.getString2(R.string.vault_set_password_hint)
        val regex = Regex(CommonHelper.decodeString("", ""))
        val matchResult = regex.find(fullText)
        // Takes capture group 1 of the first match, or an empty string when the pattern does not
        // match or that group took no part in the match.
        val extractedText = matchResult?.groups?.get(DEFAULT_INT + 1)?.value ?: ""

        // The two replace calls run in order on the full text, and the span offsets below index
        // into this result, not into the original string.
        val updatedText = fullText.replace(CommonHelper.decodeString("", ""), "")
            .replace(CommonHelper.decodeString("", ""), "")

        val spannableString = SpannableString(updatedText)

        if (!TextUtils.isEmpty(extractedText)) {
            // Only the first occurrence is styled; for example, a 7-character extracted part found
            // at index 20 gives a span from 20 to 27, end exclusive.
            val startIndex = updatedText.indexOf(extractedText)
            val endIndex = startIndex + extractedText.length

            val typeface = TypefaceCache.getTypeface(CommonHelper.decodeString("", ""))

            // With no cached typeface the text stays plain and has no click target.
            typeface?.let { customTypeface ->
                val clickableSpan = CallbackClickableSpan(
                    customTypeface,
                    CompatUtil.getColor2(R.color.colorPrimary),
                    { ActionInvoker(this, 10).invoke() },
                )
                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        binding.fourthText.text = spannableString
        // Shared movement method instance, created on first use
        if (ClickLinkMovementMethod.instance == null) {
            ClickLinkMovementMethod.instance = ClickLinkMovementMethod()
        }
        // Without a movement method the TextView would not pass touches on to the clickable span.
        binding.fourthText.movementMethod = ClickLinkMovementMethod.instance

        binding.secondText.text = CompatUtil.getString2(R.string.vault_recover_password_title)

        binding.secondIcon.setImageResource(R.drawable.vault_img)
        binding.firstText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The result of this call is discarded, and only the top margin changes.
            CommonHelper.decodeString("", "")
            topMargin = CompatUtil.dimenToPx(R.dimen.dp_90)
        }
        binding.firstText.text = CompatUtil.getString2(R.string.vault_set_password)
        binding.firstText.setBackgroundResource(R.drawable.bg_btn_21)
        binding.firstText.setDebouncedClickListener {
            showConfirmDialog()
        }

        binding.thirdText.setVisible()
        val textSkip = CompatUtil.getString2(R.string.vault_skip)
        val spannableStringMaybe = SpannableString(textSkip)
        val clickableSpanRecovery = CallbackClickableSpan(
            null,
            CompatUtil.getColor2(R.color.color_FF2E88FF),
            { LazyCreator(this, 23).invoke() },
        )
        // The span covers the whole skip text, from index 0 to its length.
        spannableStringMaybe.setSpan(clickableSpanRecovery, DEFAULT_INT, textSkip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.thirdText.text = spannableStringMaybe
        // The skip span's click callback only fires once the TextView has a movement method.
        binding.thirdText.movementMethod = LinkMovementMethod.getInstance()
        binding.firstIcon.setOnClickListener(ClickHandler(this, 24))
    }


    /**
     * Shows the password picker in place of this sheet. It does nothing when the activity is
     * finishing or destroyed, because a new dialog cannot be attached to a window that is going
     * away.
     */
    fun showConfirmDialog() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }

        AnalyticsLogger.logLockerHome(CommonHelper.decodeString("", ""))
        AnalyticsLogger.logLock(CommonHelper.decodeString("", ""))
        // The picker gets a title, the level read from RetouchPrefs, and confirm and dismiss
        // callbacks that each pass their argument to a dispatcher object.
        NumberPickerDialog(
            activity, NumberPickerDialog.Config(
                CompatUtil.getString2(R.string.vault_set_password_title),
                RetouchPrefs.getLevel(),
                onConfirm = { QueryDispatcher(3 + 23).invoke(it) },
                onDismiss = { FitViewDispatcher(2 + 1).invoke(it) }
            )
        ).show()
        // This sheet closes only after the picker has been shown.
        dismiss()
    }
}
