package app.ui.text2

import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import animation.AnimatorUpdateHandler
import com.applovin.impl.A_2
import com.ga.editor.basecommon.language.LanguageUtils
import com.ga.editor.basecommon.widget.TypeFaceTextView
import config.PreferenceStore
import dispatch.ActionDispatcher
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.collage.LazyCreator
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import app.lifecycle.AppLifecycleTracker
import pin.PinCompleteRunnable
import app.tasks.TaskRunnable
import ui.animation.MultiModeAnimatorListener

class CountdownBanner(
    val displayBinding: TypeFaceTextView,
    val descriptionBinding: TypeFaceTextView
) {

    val handler = Handler(Looper.getMainLooper())

    var progress = 0f
    var step = 1
    var startTime: Long = 0

    val duration = PreferenceStore.getInt(120, CommonHelper.decodeString("","")) * 1000
    val percent = 0.01
    var isFinished = false
    var autoFinished = false
    var firstTime = false
    var isViewAttached = false
    var isCancelled = false
    var level = 0
    var creator: LazyCreator? = null
    var dispatcher: ActionDispatcher? = null

    fun start(automatic: Boolean, smooth: Boolean) {
        autoFinished = automatic
        firstTime = false
        step = 1
        progress = 0f
        startTime = System.currentTimeMillis()
        handler.removeCallbacksAndMessages(null)

        if (smooth){
            ValueAnimator.ofFloat(progress, 100f).apply {
                addUpdateListener(AnimatorUpdateHandler(this@CountdownBanner, 6))
                duration = 1000
                addListener(MultiModeAnimatorListener(this@CountdownBanner, 2))
                start()
            }
        }else{
            handler.post(runnable)
        }
        handler.post(checkAt)
    }

    val checkAt = PinCompleteRunnable(this, 11)

    fun updateMessage() {
        var score = level
        if (score > 3) {
            score = 3
        }

        val resId = when (step) {

            1 -> R.string.space_analyzing
            2 -> R.string.status_cleaning
            3 -> R.string.status_optimizing
            4 -> R.string.status_optimizing
            else -> 0
        }

        val msg = if (resId > 0) AppLifecycleTracker.getContext().getString(resId) else ""

        val builder = StringBuilder().append(msg)
        for (i in 0 until 3) {
            builder.append(CommonHelper.decodeString("", ""))
        }
        val spannable =  SpannableString(builder)
        spannable.setSpan(
            RepeatSpan(
                count = score,
                rtl = LanguageUtils.isRtl(descriptionBinding.context),
                descriptionBinding.paint.measureText(CommonHelper.decodeString("", "")).toInt()
            ),
            msg.length,
            msg.length + 3,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        descriptionBinding.text = spannable
    }

    val runnable = TaskRunnable(this, 10)

    fun updateProgressText() {
        val format = CommonHelper.decodeString("","")
        val formatted = A_2.i(arrayOf<Any>(progress), 1, format,"","")
        displayBinding.text = formatted
    }

    companion object {
        val emptyText = CommonHelper.decodeString("","")
    }
}
