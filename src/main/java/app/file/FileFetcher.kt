/*
 * A Glide data fetcher that hands back its File as-is when the file exists and reports a load
 * failure otherwise. It opens no stream, so cleanup and cancel have nothing to release.
 */
package app.file

import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import java.io.File

class FileFetcher(val file: File) : DataFetcher<File> {

     override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in File>) {
        // If exists() throws, for example a SecurityException, the catch turns it into the same
        // failure as a missing file.
        try {
            if (file.exists()) {
                callback.onDataReady(file)
                return
            }
        } catch (e: Exception) {
            // Any failure is reported as a missing file below.
        }
        callback.onLoadFailed(IllegalStateException("File not found"))
    }

     override fun cleanup() {}
     override fun cancel() {}

     override fun getDataClass(): Class<File> = File::class.java
     override fun getDataSource(): com.bumptech.glide.load.DataSource = com.bumptech.glide.load.DataSource.LOCAL
}
