package ops

import android.app.AppOpsManager
import android.content.Context
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.ContextCompat

/** App-op checks behind a runtime permission, on every API level. */
object OpsCompat {
    /** The app-op guarding a permission, or null when it has none. */
    @JvmStatic
    fun opName(permission: String): String? = AppOpsManagerCompat.permissionToOp(permission)

    @JvmStatic
    fun <T> systemService(context: Context, service: Class<T>): T? = ContextCompat.getSystemService(context, service)

    /** The op's mode for a package, as the platform notes it for a proxy. */
    @JvmStatic
    fun checkOp(ops: AppOpsManager?, op: String, packageName: String): Int =
        ops?.noteProxyOpNoThrow(op, packageName) ?: AppOpsManager.MODE_IGNORED
}
