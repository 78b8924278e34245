/*
 * On window attach, starts a coroutine that waits 100 ms and then runs its step only if the
 * remaining count, after being decremented, is still positive. The job is kept so that detaching
 * can cancel it.
 */
package jallavan.cleaner.framework.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 增长的数字
 */
class IncreaseTextView(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private lateinit var job: Job//离开窗口时取消
    private var remainingCount: Int = 0//剩余次数

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        job = GlobalScope.launch {
            delay(100)
            if (--remainingCount > 0) {
                try {
                    TODO()
                } catch (e: Exception) {
                    TODO()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // job is lateinit and is assigned only in onAttachedToWindow, so this cancel relies on
        // attach having run first.
        job.cancel()
    }

}
