/*
 * Adds a suppressed exception with Throwable.addSuppressed when the API level is 19 or higher or
 * unknown. Otherwise it falls back to SuppressedErrors' own handling.
 */
package app.suppress

import app.util.errors.SuppressedErrors

open class SuppressionFallback: SuppressedErrors() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkIntHolder.sdkInt
        if (sdkInt == null || sdkInt >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    object SdkIntHolder {
        /**
         * Read reflectively, so it is null off Android or when the value is 0 or less.
         */
        val sdkInt: Int? = try {
            val cls = Class.forName("android.os.Build\$VERSION")
            cls.getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) { null }
            .let { if (it == null || it <= 0) null else it }
    }
}
