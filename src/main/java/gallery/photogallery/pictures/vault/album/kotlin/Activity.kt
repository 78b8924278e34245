/*
 * Builds and launches share chooser intents for one or several files, and updates a directory
 * cover. A file path becomes a content URI through ActivityExtensions.getShareUri or
 * ShareProvider.createShareUri. getMimeType or getCommonMimeType then picks the MIME type, and
 * read permission goes to the receiving app. Before starting the chooser, each share checks
 * resolveActivity, and the work is handed to TaskRunner.execute. setCover is separate: it finds
 * the list entry whose parent path matches the cover target, rewrites its path and reports its
 * index.
 */
package gallery.photogallery.pictures.vault.album.kotlin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.TransactionTooLargeException
import androidx.lifecycle.LifecycleOwner
import app.base.BaseApplication
import com.selvovan.kotlin.ShareProvider
import com.selvovan.room.bean.ImageBean
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import core.ServiceLocator
import extensions.ActivityExtensions
import app.dispatch5.PathUtil as PathExtensions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.CoverBean
import threads.TaskRunner
import java.io.File

/**
 * Any exception from getShareUri becomes null, and callers treat null as a reason to stop without
 * sharing.
 */
fun Activity.toShareUri(path: String, applicationId: String): Uri? {
    try {
        return ActivityExtensions.getShareUri(this, path, applicationId)
    } catch (e: Exception) {
        return null
    }
}

/**
 * Tries three sources in turn: the file path, then the content URI's own path, then the content
 * resolver's getType with null mapped to empty. An IllegalStateException from the resolver is
 * logged, and the empty string is returned and used as the intent type.
 */
fun getMimeType(contentUri: Uri, path: String): String {
    var general = PathExtensions.getMimeType(path)
    if (general.isEmpty()) {
        val fixPath = contentUri.path
        if (fixPath != null) {
            general = PathExtensions.getMimeType(fixPath)
        }
        if (general.isEmpty()) {
            try {
                general = BaseApplication.getAppContext().contentResolver.getType(contentUri) ?: ""
            } catch (e: IllegalStateException) {
                GLog.error("System.err", "fatal: ", e)
            }
        }
    }
    return general
}

fun ArrayList<String>.getCommonMimeType(): String {
    val subTypeSet = HashSet<String>(size)
    val typeSet = HashSet<String>(size)
    for (path in this) {
        val mimeTypeSplit = PathExtensions.getMimeType(path).split(ServiceLocator.decode("", ""))
        // One path whose type does not split into exactly two parts ends the scan with the decoded
        // fallback, so it decides the result for the whole list.
        if (mimeTypeSplit.size != 2) {
            return ServiceLocator.decode("", "")
        }
        // Because the size is already checked to be 2, both index guards pass here.
        typeSet.add(if (mimeTypeSplit.lastIndex >= 0) mimeTypeSplit[0] else "")
        subTypeSet.add(if (1 <= mimeTypeSplit.lastIndex) mimeTypeSplit[1] else "")
    }
    // An empty list leaves both sets empty and falls through to the decoded fallback.
    val type = if (subTypeSet.size == 1) {
        // All items have the same subtype
        "${typeSet.first()}/${subTypeSet.first()}"
    } else {
        if (typeSet.size == 1) {
            // All items have the same type
            "${typeSet.first()}/*"
        } else ServiceLocator.decode("", "") // Multiple types
    }
    return type
}

/**
 * Shares one private file under the file name of originalPath. It returns silently when
 * originalPath is null or empty or no URI is created, and logs any other exception.
 */
fun Activity.sharePrivatePathIntent(
    path: String,
    originalPath: String?
) {
    TaskRunner.execute {
        try {
            if (originalPath.isNullOrEmpty()) return@execute
            val contentUri = ShareProvider.createShareUri(File(path), PathExtensions.getFileName(originalPath))
            contentUri ?: return@execute
            Intent().apply {
                action = ServiceLocator.decode("", "")
                putExtra(ServiceLocator.decode("", ""), contentUri)
                // The type comes from originalPath, not from the private path the URI points at.
                type = getMimeType(contentUri, originalPath)
                ServiceLocator.decode("", "")
                type
                // Without this grant the chosen receiver could not open the content URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                try {
                    // The chooser starts only if some activity can handle the intent; otherwise
                    // showShareFailed is called.
                    if (resolveActivity(packageManager) != null) {
                        startActivityForResult(
                            Intent.createChooser(this, ""),
                            121
                        )
                    } else
                        ActivityExtensions.showShareFailed(this@sharePrivatePathIntent)
                } catch (e: Exception) {
                    GLog.error("System.err", "fatal: ", e)
                }
            }
        } catch (e: Exception) {
            GLog.error("System.err", "fatal: ", e)
        }
    }
}

/**
 * A single pair goes to sharePrivatePathIntent. For more pairs, one URI is built per pair, and the
 * original paths are kept in the same order for the MIME type. One null URI abandons the whole
 * share, so nothing is sent.
 */
fun Activity.sharePrivatePathsIntent(
    paths: ArrayList<Pair<String, String>>
) {
    TaskRunner.execute {
        try {
            if (paths.size == 1) {
                val (path, originalPath) = paths.first()
                sharePrivatePathIntent(path, originalPath)
            } else {
                val originalPaths = ArrayList<String>()
                val sharedUris = paths.map { (basePath, originalPath) ->
                    val baseFile = File(basePath)
                    val contentUri = ShareProvider.createShareUri(baseFile, PathExtensions.getFileName(originalPath))
                    if (contentUri == null) {
                        return@execute
                    }
                    originalPaths.add(originalPath)
                    contentUri
                }

                // The common type is computed from the original paths rather than the private
                // ones.
                val mimeType = originalPaths.getCommonMimeType()
                Intent().apply {
                    try {
                        action = ServiceLocator.decode("", "")
                        type = mimeType
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        putParcelableArrayListExtra(ServiceLocator.decode("", ""), sharedUris as ArrayList<Uri>)
                        if (resolveActivity(packageManager) != null) {
                            startActivityForResult(
                                Intent.createChooser(this, ""),
                                121
                            )
                        } else
                            ActivityExtensions.showShareFailed(this@sharePrivatePathsIntent)
                    } catch (e: Throwable) {
                        GLog.error("System.err", "fatal: ", e)
                    }
                }
            }
        } catch (e: Throwable) {
            GLog.error("System.err", "fatal: ", e)
        }
    }
}

/**
 * The validity check runs before any work is queued, so an invalid activity starts nothing.
 */
fun Activity.sharePathIntent(
    path: String,
    applicationId: String
) {
    if (!CompatUtil.isActivityValid(this)) return
    TaskRunner.execute {
        val contentUri = toShareUri(path, applicationId)
        contentUri ?: return@execute
        Intent().apply {
            action = ServiceLocator.decode("", "")
            putExtra(ServiceLocator.decode("", ""), contentUri)
            type = getMimeType(contentUri, path)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                if (resolveActivity(packageManager) != null) {
                    startActivityForResult(
                        Intent.createChooser(this, ""),
                        121
                    )
                } else
                    ActivityExtensions.showShareFailed(this@sharePathIntent)
            } catch (e: RuntimeException) {
                // Launching a chooser whose extras exceed the binder transaction limit fails with
                // a RuntimeException whose cause is TransactionTooLargeException. Every
                // RuntimeException caught here, that one included, is dropped without logging.
                if (e.cause is TransactionTooLargeException) {
                    // The chooser payload was too large; the error is ignored
                }
            }
        }
    }
}

/**
 * Unlike sharePathIntent, this builds the URI from the path itself, with its own file name as the
 * display name. setDataAndType sets data and type together. fileType 2 and 4 each select their own
 * decoded MIME value, and every other value takes the default.
 */
fun Activity.sharePathIntentFromPreview(
    path: String,
    fileType: Int
) {
    if (!CompatUtil.isActivityValid(this)) return
    TaskRunner.execute {
        val contentUri = ShareProvider.createShareUri(File(path), PathExtensions.getFileName(path))
        Intent().apply {
            action = ServiceLocator.decode("", "")
            putExtra(ServiceLocator.decode("", ""), contentUri)
            setDataAndType(
                contentUri, when (fileType) {
                    2 -> ServiceLocator.decode("", "")
                    4 -> ServiceLocator.decode("", "")
                    else -> ServiceLocator.decode("", "")
                }
            )
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                if (resolveActivity(packageManager) != null) {
                    startActivityForResult(
                        Intent.createChooser(this, ""),
                        121
                    )
                } else
                    ActivityExtensions.showShareFailed(this@sharePathIntentFromPreview)
            } catch (e: RuntimeException) {
                if (e.cause is TransactionTooLargeException) {
                    // The chooser payload was too large; the error is ignored
                }
            }
        }
    }
}

/**
 * Each path becomes a URI through toShareUri, and each URI's path component is collected for type
 * detection. One null URI abandons the share. When no activity resolves, nothing happens and
 * showShareFailed is not called.
 */
fun Activity.sharePathsIntent(paths: ArrayList<String>, applicationId: String) {
    if (!CompatUtil.isActivityValid(this)) return
    TaskRunner.execute {
        try {
            val originalPaths = ArrayList<String>()
            val sharedUris = paths.map { path ->
                val contentUri = toShareUri(path, applicationId)
                if (contentUri == null) {
                    return@execute
                }
                contentUri.path?.let { originalPaths.add(it) }
                contentUri
            }

            var mimeType = originalPaths.getCommonMimeType()
            // If the URI paths give an empty type or the decoded fallback, for example when one
            // URI path does not split into two parts, the raw file paths get a second try.
            if (mimeType.isEmpty() || mimeType == ServiceLocator.decode("", "")) mimeType = paths.getCommonMimeType()

            Intent().apply {
                try {
                    action = ServiceLocator.decode("", "")
                    type = mimeType
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    putParcelableArrayListExtra(ServiceLocator.decode("", ""), sharedUris as ArrayList<Uri>)
                    if (resolveActivity(packageManager) != null) {
                        startActivityForResult(
                            Intent.createChooser(this, ""),
                            121
                        )
                    }
                } catch (e: Throwable) {
                    if (e.cause is TransactionTooLargeException) {
                        // The chooser payload was too large; the error is ignored
                    }
                }
            }
        } catch (e: Throwable) {
            GLog.error("System.err", "fatal: ", e)
        }
    }
}

/**
 * Returns before launching anything when targetPath is null or empty or the list is empty. A null
 * lifecycle scope also means nothing runs.
 */
fun setCover(
    f: LifecycleOwner?,
    coverBean: CoverBean,
    listDirectory: List<ImageBean>,
    callback: (Int) -> Unit
) {
    val targetPath = coverBean.targetPath
    if (targetPath.isNullOrEmpty()) return
    if (listDirectory.isEmpty()) return
    // The block waits until the owner's lifecycle is at least created.
    ActivityExtensions.getLifecycleScope(f)?.launchWhenCreated {
        // Runs the list mutation and the callback on the main dispatcher.
        withContext(Dispatchers.Main) {
            try {
                // Only the first entry whose parent path equals targetPath is updated. With no
                // match, the callback is not called.
                val index = listDirectory.indexOfFirst { it.directoryBean?.parentPath == targetPath }
                if (index > -1) {
                    listDirectory[index].directoryBean.path = coverBean.coverPath
                    callback(index)
                }
            } catch (e: Exception) {
                // A failure while searching or updating is printed, not rethrown, so callback is
                // skipped.
                e.printStackTrace()
            }
        }
    }
}
