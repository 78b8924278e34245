/*
 * A ProgressBar that reports every setProgress(Int) call to an optional listener after the bar has
 * updated.
 */
package phone.cleaner.cache.junk.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 带上监听的的进度条
 */
class JunkProgressBar : ProgressBar {

    var progressListener: ProgressChangeListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    override fun setProgress(progress: Int) {
        super.setProgress(progress)
        // The listener receives the argument as passed, not the clamped value. The safe call also
        // covers setProgress calls made during super construction, before the listener exists.
        progressListener?.onProgressChanged(progress)
    }

    fun setProgressChangeListener(listener: ProgressChangeListener) {
        progressListener = listener
    }

    /**
     * 进度变化的监听
     */
    fun interface ProgressChangeListener {
        fun onProgressChanged(progress: Int)
    }

}
