/*
 * Keeps flags for the running process in two places: instance fields, reached through
 * getInstance() or get(), which return the same object, and companion fields that are read
 * directly. Nothing here is saved, so every flag is false or 0 again after the process restarts.
 */
package settings

/**
 * Session flags shared between screens (dialogs showing, rate state, junk sizes …). They start at
 * the type's plain default; the checks that would come from remote settings answer false.
 */
class SettingsHolder {
    @JvmField
    var isSettings = false

    @JvmField
    var externalActivityLaunched = false

    @JvmField
    var flag = false

    @JvmField
    var isRated = false

    @JvmField
    var skipOpenAdOnce = false

    @JvmField
    var enabled = false

    companion object {
        /**
         * Created with the class, so getInstance and get always return this one object.
         */
        private val INSTANCE = SettingsHolder()

        @JvmStatic
        fun getInstance(): SettingsHolder = INSTANCE

        @JvmStatic
        fun get(): SettingsHolder = INSTANCE

        /**
         * isRateDialogShowing and rateShowing are separate fields, and so are rated and isRated;
         * setting one leaves the other as it was, unlike needRefresh, which is needsRefresh.
         */
        @JvmField
        var isRateDialogShowing = false

        @JvmField
        var rateShowing = false

        @JvmField
        var isDialogShowing = false

        @JvmField
        var isAdShowing = false

        @JvmField
        var isGestureEnabled = false

        @JvmField
        var satisfactionPrompt = false

        @JvmField
        var satisfiedShown = false

        @JvmField
        var rated = false

        @JvmField
        var indexMatched = false

        @JvmField
        var needsRefresh = false

        /** The same flag as needsRefresh. */
        @JvmStatic
        var needRefresh: Boolean
            get() = needsRefresh
            set(value) {
                needsRefresh = value
            }

        @JvmField
        var producedJunkSize = 0L

        @JvmField
        var deepJunkSize = 0L

        @JvmField
        var junkSize = 0L

        /**
         * These four checks always answer false, so any caller branch that needs them to be true
         * is never taken.
         */
        @JvmStatic
        fun isActive(): Boolean = false

        @JvmStatic
        fun isEnabled(): Boolean = false

        @JvmStatic
        fun isLogSuppressed(): Boolean = false

        @JvmStatic
        fun isEnhanceProcessing(): Boolean = false

        /**
         * These hooks have empty bodies, so calling them, in any order or any number of times,
         * changes nothing.
         */
        @JvmStatic
        fun ensureInitialized() {
        }

        @JvmStatic
        fun prepare() {
        }

        @JvmStatic
        fun refresh() {
        }

        @JvmStatic
        fun recordScan() {
        }

        @JvmStatic
        fun save() {
        }
    }
}
