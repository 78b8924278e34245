/*
 * Bottom-sheet dialog that promotes an update. It shows a count written digit by digit with a
 * separator, a completion percentage that is stored and edged upward on each display, a price, and
 * a crown icon mirrored for right-to-left languages. Closing by the close button or the back key
 * goes through confirm. confirm stores a flag before dismissing and calling confirmListener. The
 * buy button dismisses the dialog and asks UpgradeNotificationHelper for notification access.
 * initData also bumps a display counter, and each show is logged.
 */
package gallery.photogallery.pictures.vault.album.update

import app.dispatch9.ActionDispatcher

import app.analytics.AnalyticsLogger

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentActivity

import click.ClickListener

import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.bottom.BaseBottomSheetDialog
import com.ga.editor.basecommon.language.LanguageUtils

import androidx.core.content.res.ResourcesCompat

import gallery.photogallery.pictures.vault.album.MyApp
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.EditorValueFactory
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.adapter.ActionCallback
import gallery.photogallery.pictures.vault.album.databinding.BaseDialogUpgradeBinding
import gallery.photogallery.pictures.vault.album.helper.UpgradeNotificationHelper

import kotlin.math.max

import app.lifecycle.AppLifecycleTracker

import jallavan.cleaner.framework.widget.ColoredTypefaceSpan

import prefs.PreferenceStore

import app.util3.ControlTouchListener

class UpgradeDialog(
    context: Context,
    private val count: Int,
    private val dismissListener: ActionDispatcher
) : BaseBottomSheetDialog<BaseDialogUpgradeBinding>(context, R.style.TransparentBottomSheetDialogStyle) {

    var confirmListener: EditorValueFactory? = null

    companion object {
        private const val DEFAULT_CODE = 0
    }

    override fun initViews() {
        binding.closeButton.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                confirm()
            }
        })
        binding.buyButton.setOnClickListener(object : ClickListener() {
            override fun onSingleClick(v: View) {
                dismiss()
                AnalyticsLogger.logUpdate(CommonHelper.getSpKey("", ""))
                val activity = AppLifecycleTracker.currentActivity
                // The tracked current activity must be a FragmentActivity, since the cast throws
                // for a null or different activity. The result goes to ActionCallback together
                // with this already dismissed dialog.
                UpgradeNotificationHelper.requestNotificationAccess(
                    activity as FragmentActivity,
                    { granted -> ActionCallback(this@UpgradeDialog, 10).invoke(granted) }
                )
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        setCanceledOnTouchOutside(true)

        val sb = StringBuilder()
        binding.subtitleText.setText("${CompatUtil.getString2(R.string.str_upgrade_count_tips)}")
        val countStr = count.toString()
        // Each digit is followed by the separator, and the substring below cuts off the final
        // character. For a count of 123 the loop appends 1, sep, 2, sep, 3, sep before that cut.
        for (i in countStr.indices) {
            sb.append(countStr[i])
            sb.append(CommonHelper.getSpKey("", ""))
        }
        binding.restoreText.setText("${sb.substring(0, sb.length - 1)}")

        // 动态百分比逻辑
        val dateStr = CommonHelper.getSpKey("", "")
        val keyInitValue = CommonHelper.getSpKey("", "")
        val dateInValue = PreferenceStore.instance.getString(keyInitValue, "")

        // The stored entry is split by the separator, and its number counts only when the first
        // part matches dateStr. An empty entry, a different first part, a missing second part or a
        // non-number all give 0.
        val tempValue = if (dateInValue.isNotEmpty()) {
            try {
                val value = dateInValue.split(CommonHelper.getSpKey("", ""))
                if (value[0] == dateStr) {
                    value[1].toInt()
                } else {
                    0
                }
            } catch (e: Exception) {
                0
            }
        } else 0

        // With tempValue 0, the percentage is drawn fresh from the range 95.1 to just under 99.5.
        // Otherwise it builds on the stored value. An old value of 97.0 gives a floor of 97.1 and
        // a result from 97.1 to just under 99.5. An old value of 99.45 gives 99.55, which is
        // clamped to 99.5.
        val percentStr = if (tempValue == 0) {
            val newV = 95.1 + Math.random() * (99.5 - 95.1)
            newV
        } else {
            val keyLatest = CommonHelper.getSpKey("", "")
            val oldV = PreferenceStore.instance
                .getDouble(keyLatest)
            // 根据之前的值，至少增长0.1，但不超过99.5
            val newV = max(oldV + 0.1, 95.1)
            if (newV >= 99.5) 99.5 else newV + Math.random() * (99.5 - newV)
        }
        val keyLatest = CommonHelper.getSpKey("", "")
        // The new value is written back so the next display starts from it; tempValue itself is
        // not updated here.
        PreferenceStore.put(percentStr, keyLatest)

        val percentText = String.format(CommonHelper.getSpKey("", ""), percentStr)
        val titleStr = CompatUtil.getFormattedStringFromResources(R.string.str_upgrade_completion_tips_new, percentText)
        val ss = SpannableString(titleStr)
        val index = titleStr.indexOf(percentText)
        // The spans mark only the formatted percentage inside the title. If the title does not
        // contain it, titleText keeps its layout text.
        if (index != -1) {
            val end = index + percentText.length
            ss.setSpan(
                ForegroundColorSpan(CompatUtil.getColor2(R.color.color_FF27D14F)),
                index,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val tf = ResourcesCompat.getFont(context, R.font.buy_title_style)
            // The font span is added only when the font resource loads; the colour span applies
            // either way.
            if (tf != null) {
                ss.setSpan(
                    ColoredTypefaceSpan(tf, CompatUtil.getColor2(R.color.color_FF27D14F)),
                    index,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            binding.titleText.setText(ss)
        }

        if (MyApp.isForeground) {
        }

        val price = CompatUtil.getString2(R.string.str_upgrade_price)
        binding.priceText.setText(price)

        if (LanguageUtils.isRtl(context)) {
            binding.crownIcon.setRotationY(180F)
        }

        // 记录对话框显示次数
        try {
            // The counter entry is read with a default, split, and its second part incremented,
            // then saved behind the fixed prefix. With fewer than two parts or a non-number, the
            // exception is printed and nothing is saved.
            val entryTimes = PreferenceStore.instance.getString(
                CommonHelper.getSpKey("", ""),
                CommonHelper.getSpKey("", "")
            ).split(CommonHelper.getSpKey("", ""))
            PreferenceStore.put(
                "1.4.2.0:" + (entryTimes[1].toInt() + 1),
                CommonHelper.getSpKey("", "")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The flag is stored before dismissing, and confirmListener runs last, after the dialog is
     * gone.
     */
    private fun confirm() {
        val key = CommonHelper.getSpKey("", "")
        PreferenceStore.put(true, key)
        dismiss()
        if (confirmListener != null) {
            confirmListener!!.invoke()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first back event is consumed; repeats from a held key and all other keys fall
        // through to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            confirm()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        val design_bottom_sheet = findViewById<View>(R.id.design_bottom_sheet)
        // The Material bottom sheet container may be absent, in which case no touch listener is
        // set.
        if (design_bottom_sheet != null) {
            design_bottom_sheet.setOnTouchListener(
                ControlTouchListener(this, 4)
            )
        }
    }

    /** A touch on the sheet (ControlTouchListener 4): the listener passes it on, and nothing else is done with it. */
    fun onTouched() {}

    override fun show() {
        super.show()
        // Logged after super.show, once per call.
        AnalyticsLogger.logUpdate(CommonHelper.getSpKey("", ""))
    }
}
