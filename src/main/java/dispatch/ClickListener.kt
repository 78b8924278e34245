package dispatch

import com.ga.editor.basecommon.baseUtil.GLog

/**
 * The callback FingerNewManageUtil hands the fingerprint helper (kind 27): what the sensor
 * throws while it starts is logged, and the lock screens go on without a fingerprint.
 */
class ClickListener(@JvmField val kind: Int) {
    fun onCatchException(exception: Throwable) {
        GLog.logFatal(exception)
    }
}
