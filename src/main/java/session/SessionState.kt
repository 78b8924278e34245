package session

/** What this run of the app is doing now. */
class SessionState private constructor() {
    /** Set while the app has sent the user to another app's screen (such as the system folder picker). */
    @Volatile
    var launchingExternal = false

    companion object {
        private val instance = SessionState()

        @JvmStatic
        fun getInstance(): SessionState = instance
    }
}
