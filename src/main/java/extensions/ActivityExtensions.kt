package extensions

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.ToastHelper
import app.dispatch5.PathUtil
import com.selvovan.kotlin.ShareProvider
import java.io.File

/** What the share helpers of kotlin/Activity.kt need from a screen. */
object ActivityExtensions {
    /** A uri other apps can read [path] through, served by the app's ShareProvider. */
    @JvmStatic
    fun getShareUri(activity: Activity, path: String, applicationId: String): Uri? =
        ShareProvider.createShareUri(File(path), PathUtil.getFileName(path))

    /** Tells the user that no app can take the share (the same message the selection share shows). */
    @JvmStatic
    fun showShareFailed(activity: Activity) = ToastHelper.show(2131886984)

    @JvmStatic
    fun getLifecycleScope(owner: LifecycleOwner?): LifecycleCoroutineScope? = owner?.lifecycleScope
}
