package ops

import android.app.AppOpsManager
import android.content.Context
import androidx.annotation.RequiresApi

/** App-op checks available from Android 10 on. */
@RequiresApi(29)
object OpsApi29 {
    @JvmStatic
    fun manager(context: Context): AppOpsManager? = context.getSystemService(AppOpsManager::class.java)

    @JvmStatic
    fun checkOpNoThrow(ops: AppOpsManager?, op: String, uid: Int, packageName: String): Int =
        ops?.checkOpNoThrow(op, uid, packageName) ?: AppOpsManager.MODE_IGNORED

    /** The package name the app's ops are noted under. */
    @JvmStatic
    fun attributionTag(context: Context): String = context.opPackageName
}
