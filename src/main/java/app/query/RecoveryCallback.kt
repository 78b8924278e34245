package app.query

import android.app.Activity

/**
 * A deferred step; [kind] picks it for [target]. Kind 0: the first element of a generated sequence,
 * its seed. Kind 29: the forgotten-password screen closes when the recovery choice is dismissed.
 */
class RecoveryCallback(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> target
        29 -> (target as Activity).finish()
        else -> throw IllegalStateException("no recovery step of kind $kind")
    }
}
