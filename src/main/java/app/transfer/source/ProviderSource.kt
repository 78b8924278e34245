/*
 * Serves a single one-file batch: the result of loadSecurityInfo when provider is set, otherwise a
 * placeholder deploy file. A failure yields an empty batch.
 */
package app.transfer.source

import android.content.Context
import app.data.TaskDispatcher
import app.transport2.TransportDeployFile
import app.transport2.TransportFile

class ProviderSource(private val context: Context, private val provider: TaskDispatcher?) : DataSource2 {
    private var readCount: Int = 0

    override fun getFiles(): List<TransportFile> {
        val files: List<TransportFile> = try {
            listOf(
                if (provider != null) TaskDispatcher.loadSecurityInfo()
                else TransportDeployFile("", "", "", -1, "", "")
            )
        } catch (e: Exception) {
            emptyList()
        }
        readCount++
        return files
    }

    /**
     * Only the first call after reset reports data, and any getFiles call ends the source.
     */
    override fun hasNext(): Boolean = readCount == 0

    override fun reset() {
        readCount = 0
    }

    override fun getType(): Int = 4
}
