package callback

/**
 * What the file senders and receivers (app.transfer2/3 TransferCore, DeployFileTransfer) report
 * while a transfer runs; TransferStrategy turns each report into a handler message.
 */
interface TransferCallback {
    fun onTypeStarted(type: Int)

    fun onTypeFinished(type: Int, isLast: Boolean)

    fun onFilesSkipped(type: Int, paths: List<String?>?, size: Long)

    fun onFailed(code: Int, message: String?)

    /** direction 0 sends, 1 receives */
    fun onTransferProgress(direction: Int, transferred: Long, total: Long, transport: Long)

    fun onTransferDone(direction: Int, transport: Long)
}
