package mediautil

import app.editor.support.PrivateDataUtil
import callback.ArrangeListCallback
import java.io.File

/** Deletes files from the device for good; [callback] is then handed their paths in batches. */
object MediaStoreUtil {
    @JvmStatic
    fun deleteFiles(paths: List<String>, callback: ArrangeListCallback) {
        for (path in paths) {
            val file = File(path)
            if (file.exists()) file.delete()
        }
        PrivateDataUtil.batchDeletePaths(paths, callback)
    }
}
