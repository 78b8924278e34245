package manager

import android.app.Activity

/** Shows the prompts that follow a screen's outcome: [show] runs the prompt's action while its screen is alive. */
class PromptManager private constructor() {
    fun show(activity: Activity?, action: Runnable) {
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            action.run()
        }
    }

    companion object {
        private val instance = PromptManager()

        @JvmStatic
        fun getInstance(): PromptManager = instance
    }
}
