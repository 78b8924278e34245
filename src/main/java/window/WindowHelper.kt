package window

import android.app.Activity
import android.view.WindowManager

/** Window set-up of the code-entry screen: the keyboard resizes the content, so the code field stays in view. */
object WindowHelper {
    @JvmStatic
    fun setup(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
