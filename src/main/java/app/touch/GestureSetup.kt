/*
 * Sets up gesture handling for a context by reading its ViewConfiguration and scaled touch slop.
 * It also builds a GestureDetector whose double-tap listener holds a reference to this object.
 */
package app.touch

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.ViewConfiguration
import app.data.TaskDispatcher

class GestureSetup @SuppressLint("ExecutorRegistration") constructor(
    val context: Context,
    dispatcher: TaskDispatcher
) {

    private val config = ViewConfiguration.get(context)
    private val touchSlop = config.scaledTouchSlop
    /**
     * The listener receives this before construction has finished, so it must not read
     * GestureSetup fields from its constructor.
     */
    private val detector = GestureDetector(context, DoubleTapListener(this))

}
