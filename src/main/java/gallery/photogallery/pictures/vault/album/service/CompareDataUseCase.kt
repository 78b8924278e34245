package gallery.photogallery.pictures.vault.album.service

import android.os.Parcelable
import androidx.fragment.app.q_2
import app.dispatch5.StorageUtils
import functional.NullaryFunction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import java.util.ArrayList

internal fun q_2.refreshAppData(parentPath: ArrayList<out Parcelable?>, block: NullaryFunction?) {
    StorageUtils.getLifecycleScope(this)
        ?.launch(CoroutineErrorHandler(CoroutineExceptionHandler)) {
            refreshAppDataBlock2(block, parentPath)
        }
}

private fun refreshAppDataBlock2(
    block: NullaryFunction?,
    parentPath: ArrayList<out Parcelable?>
) {
    try {
        block?.invoke()
    } catch (e: Throwable) {
        e.ignoreError()
    }
}

fun q_2.refreshAppData(block: NullaryFunction?) {
    StorageUtils.getLifecycleScope(this)
        ?.launch(CoroutineErrorHandler(CoroutineExceptionHandler)) {
            refreshAppDataBlock1(block)
        }
}

private fun refreshAppDataBlock1(block: NullaryFunction?) {
    runCatching {
        block?.invoke()
    }.getOrElse {
        it.ignoreError()
    }
}

// Refresh failures are deliberately swallowed.
fun Throwable.ignoreError() {
}
