/*
 * Runs an app data refresh and an optional callback in the activity's lifecycle coroutine scope.
 * Uncaught errors go to CoroutineErrorHandler, and caught errors go to ignoreError, which does
 * nothing. The path-based form drops null entries from the path list, refreshes
 * CompareDataRepository with the rest and then invokes the callback. The plain form only invokes
 * the callback. AppDataRefresher forwards to both.
 */
package gallery.photogallery.pictures.vault.album.service

import androidx.fragment.app.FragmentActivity
import app.dispatch5.StorageUtils
import kotlin.Function0 as NullaryFunction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

/**
 * If getLifecycleScope returns null, nothing is launched, so neither the refresh nor the callback
 * runs.
 */
internal fun FragmentActivity.refreshAppData(parentPath: List<String?>, block: NullaryFunction<*>?) {
    StorageUtils.getLifecycleScope(this)
        ?.launch(CoroutineErrorHandler(CoroutineExceptionHandler)) {
            refreshAppDataBlock2(block, parentPath)
        }
}

private fun refreshAppDataBlock2(
    block: NullaryFunction<*>?,
    parentPath: List<String?>
) {
    try {
        // The callback runs only after refresh returns. If refresh throws, the catch also skips
        // the callback.
        CompareDataRepository.refresh(parentPath.filterNotNull())
        block?.invoke()
    } catch (e: Throwable) {
        e.ignoreError()
    }
}

fun FragmentActivity.refreshAppData(block: NullaryFunction<*>?) {
    StorageUtils.getLifecycleScope(this)
        ?.launch(CoroutineErrorHandler(CoroutineExceptionHandler)) {
            refreshAppDataBlock1(block)
        }
}

private fun refreshAppDataBlock1(block: NullaryFunction<*>?) {
    // No repository refresh happens here. Only the callback runs, and anything it throws is
    // dropped.
    runCatching {
        block?.invoke()
    }.getOrElse {
        it.ignoreError()
    }
}

// Refresh failures are deliberately swallowed.
fun Throwable.ignoreError() {
}

/** The refreshes above in the static form the list screens call them by. */
object AppDataRefresher {
    @JvmStatic
    fun refreshAppDataWithPath(activity: FragmentActivity, parentPath: List<String?>, block: NullaryFunction<*>?) =
        activity.refreshAppData(parentPath, block)

    @JvmStatic
    fun refreshAppData(activity: FragmentActivity, block: NullaryFunction<*>?) = activity.refreshAppData(block)
}
