package store

import android.os.Handler
import java.util.concurrent.Executor

// Runs tasks on the thread of its handler (the main thread for AppPolicyHelper.getMainPoster()).
class FrameSurfaceState(private val handler: Handler) : Executor {
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
