/*
 * Runs one side of a media-file exchange over a socket. onSend streams local files to a peer and
 * onReceive stores the peer's files, after both sides agree which files the receiver already has.
 * The receiver sends duplicate indices, reads the sender's skipped byte total, signals readiness,
 * reads each remaining file into its own temp file and acknowledges the batch; onSend performs the
 * matching reads and writes in the same order, so each read on one side pairs with a write on the
 * other. Received header and temp-file pairs go to FileBatchProcessor, which uses
 * ReceivedFileSaver to place each file under SD_ROOT and then writes media rows and favorites. Bit
 * 1 of transferType marks a private transfer and bit 2 marks video.
 */
package app.transfer3

import android.content.Context
import android.os.Environment
import app.async.RawQuery
import app.base.BaseApplication
import app.dispatch.AppUtils
import app.dispatch5.MediaPaths
import app.editor.support.FolderScanner
import app.transport2.TransportFile
import callback.TransferCallback
import protocol.ProtocolCodec
import protocol.ProtocolMessage
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Favorite
import com.selvovan.room.bean.Medium
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.ListUtil
import com.ga.editor.basecommon.baseUtil.ScanFileUtil
import com.lanbetec.photo.component.transfer.business.transport.data.TransportMediaFile
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.SelectionKey
import java.nio.channels.SocketChannel
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.concurrent.ExecutorService
import org.json.JSONArray
import org.json.JSONObject

/**
 * 文件传输核心处理器：负责发送和接收媒体文件。
 */
class TransferCore(
    private val listener: TransferCallback?,
    private val executor: ExecutorService?,
    private val mSubDir: String
) : TransferHandler {

    //已存在目录（小写路径）集合
    private val existingDirs: LinkedHashSet<String> = LinkedHashSet()

    /**
     * Seeds existingDirs with the storage root, the default save folder, the MediaPaths folders,
     * the folders FolderScanner reports and one fixed private folder. Every entry is lowercased
     * with the default locale, so ensureUniqueDir can compare paths without regard to case. The
     * same set object is handed to every FileBatchProcessor this instance creates, and
     * ensureUniqueDir adds each folder it creates to it.
     */
    init {
        val set = LinkedHashSet<String>()
        set.add(SD_ROOT)
        set.add(defaultDir)
        set.addAll(MediaPaths.mediaPaths)
        set.addAll(FolderScanner.getMediaDirectories())
        val privateFolderDir = "$SD_ROOT/.dont_delete_data_by_galleryit${File.separator}.private"
        set.add(privateFolderDir)
        val lowerCaseSet = set.map { it.lowercase(Locale.getDefault()) }
        existingDirs.addAll(lowerCaseSet)
        GLog.logMessage(TAG, "exist dir: $existingDirs")
    }

    /**
     * Receiving side of one batch. An index into transferDataList is the position the sender uses
     * for the same file in its own list, so the duplicate indices sent back let onSend drop
     * exactly those entries. An exception while reading a file propagates out of this method, so
     * the batch acknowledgement is not written and no file of the batch is processed.
     */
    override fun onReceive(
        context: Context,
        transferDataList: List<String>,
        uuid: String,
        transferType: Int,
        input: DataInputStream,
        output: DataOutputStream,
        socketChannel: SocketChannel?
    ) {
        val totalCount = transferDataList.size
        // 1. 确定哪些文件需要接收
        val duplicateIndices = mutableSetOf<Int>()
        // 检查哪些文件在数据库或本地已经存在
        val dao = AppDatabase.Holder.INSTANCE.imageDao

        // A title counts as a duplicate in two cases. For private transfers (bit 1 set, e.g.
        // transferType 3), it needs a media row found by name. Otherwise (e.g. transferType 2), a
        // media row found by title is enough, and failing that, a regular file that already exists
        // at the title read as a path.
        for (i in transferDataList.indices) {
            val fileTitle = transferDataList[i]
            val isDuplicate = if ((transferType and 1) == 1) {
                val medium = dao.getMediumByName(fileTitle)
                medium != null
            } else {
                val medium = dao.getMediumByTitle(fileTitle)
                if (medium != null) {
                    true
                } else {
                    val file = File(fileTitle)
                    file.exists() && file.isFile
                }
            }
            // duplicateIndices is a set filled in ascending loop order, so each index appears once
            // and the JSON array comes out sorted.
            if (isDuplicate) {
                duplicateIndices.add(i)
            }
        }

        //发送重复文件索引
        run {
            // The fileCheck message carries the duplicate count in its header JSON and the indices
            // as a JSON array in the body. For example, indices 0 and 3 of five titles give
            // fileCount 2 and body [0,3]. onSend parses the body only when fileCount is above
            // zero.
            val response = JSONObject()
            ProtocolCodec.writeHeader(response, "fileCheck", "")
            response.put("fileCount", duplicateIndices.size)
            response.put("transferType", transferType)
            // 将重复文件发送
            val indicesArray = JSONArray()
            for (index in duplicateIndices) {
                indicesArray.put(index)
            }
            ProtocolCodec.writeMessage(output, response.toString(), indicesArray.toString())
            GLog.logMessage(TAG, "sendDuplicateIndices: Sent ${duplicateIndices.size} duplicate indices")
        }

        GLog.logMessage(TAG, "onReceive: Sent duplicate indices: ${duplicateIndices.size} files")

        //接收重复文件大小
        val duplicateSize: Long = run {
            // This message is always read at this point, whatever it contains, so the next
            // exchange stays aligned with the sender. A read or parse failure, or a method other
            // than fileDuplicates, counts as zero skipped bytes and receiving continues.
            try {
                val message = ProtocolCodec.readMessage(input).toJson()
                GLog.logMessage(TAG, "receiveDuplicateSize: Received duplicate size: $message")
                when (val method = message.optString("method", "")) {
                    "fileDuplicates" -> {
                        message.optLong("duplicateSize", 0L)
                    }
                    else -> {
                        GLog.logMessage(TAG, "receiveDuplicateSize: Unexpected method: $method, expected: fileDuplicates")
                        0L
                    }
                }
            } catch (e: Exception) {
                GLog.logMessageWithError(TAG, "receiveDuplicateSize: Failed to receive duplicate size", e)
                0L
            }
        }

        // Only a positive total reaches the listener. The receiver passes an empty path list
        // because only the sender holds the skipped files' paths.
        if (duplicateSize > 0) {
            listener?.onFilesSkipped(transferType, emptyList(), duplicateSize)
        }

        // 2. 开始接收文件（重复文件不会被发送）
        // 收到所有文件后,集中处理
        val expectCount = totalCount - duplicateIndices.size

        // Files are only collected here while the socket is read. Saving and database work wait
        // until the whole batch has arrived.
        val fileDataList = mutableListOf<Pair<ProtocolMessage, File>>()

        //发送准备就绪信号：通知发送方可以接收文件了
        GLog.logMessage(TAG, "onReceive: start receiving files,count = $expectCount,send ready signal.")
        // onSend blocks in readStatusCode until this signal arrives, so it must follow the read of
        // the fileDuplicates message.
        ProtocolCodec.writeOk(output)
        GLog.logMessage(TAG, "onReceive: ready signal is send.")
        // Reads exactly as many files as the sender writes, which is the offered count minus the
        // duplicates; for example, 10 titles with 3 duplicates means 7 reads. The sender writes
        // one message for each non-duplicate file, including files it finds empty.
        for (i in 0 until expectCount) {
            // Temp files sit in the app's external documents folder, in a subfolder chosen by
            // mSubDir, so instances with different mSubDir values keep their temp files apart.
            val tempDir = ReceivedFileSaver.getTempDir(context, mSubDir)
            // Each file gets its own temp file, named from the current millisecond, the thread
            // id and its index in the batch.
            val tempFile = File(
                tempDir,
                "transfer_${System.currentTimeMillis()}_${Thread.currentThread().id}_$i"
            )
            GLog.logMessage(TAG, "onReceive: start receiveSingleFile,transferType = $transferType,tempFile = $tempFile")
            // 确保临时文件的父目录存在
            tempFile.parentFile?.mkdirs()
            // The use block closes the temp file's stream when this file is done, also when an
            // exception leaves the loop. The tracker is created with direction 1, which marks a
            // receive.
            FileOutputStream(tempFile).use { fos ->
                val tracker = ProgressTracker(transferType, listener, 1)

                // 3. 接收文件
                // 3.1 先读取 header信息
                val header = if (socketChannel != null && socketChannel.isOpen) {
                    // With an open channel, the frame is read straight from it in this order: a
                    // 4-byte header length, the UTF-8 header, an 8-byte content length and an
                    // 8-byte transport length. All numbers are big-endian, which is the default
                    // order of a new ByteBuffer.
                    val outputChannel = fos.channel
                    if (!socketChannel.isOpen) throw IOException("SocketChannel is closed")
                    val headerLengthBuffer = ByteBuffer.allocate(4)
                    ProtocolCodec.readFully(socketChannel, headerLengthBuffer)
                    (headerLengthBuffer as Buffer).flip()
                    // flip turns each filled buffer from write mode to read mode so the number is
                    // read from its first byte. The cast to Buffer makes the call resolve to
                    // Buffer.flip.
                    val headerLength = headerLengthBuffer.int
                    // A header length is accepted only from 1 byte up to 10 MiB, checked before
                    // the header buffer is allocated.
                    if (headerLength <= 0 || headerLength > 10 * 1024 * 1024) throw IOException("Invalid header length: $headerLength")
                    val headerBuffer = ByteBuffer.allocate(headerLength)
                    ProtocolCodec.readFully(socketChannel, headerBuffer)
                    (headerBuffer as Buffer).flip()
                    val headerBytes = ByteArray(headerLength)
                    headerBuffer.get(headerBytes)
                    val headerText = String(headerBytes, StandardCharsets.UTF_8)
                    val longBuffer = ByteBuffer.allocate(8)
                    ProtocolCodec.readFully(socketChannel, longBuffer)
                    (longBuffer as Buffer).flip()
                    val contentLength = longBuffer.long
                    val longBuffer2 = ByteBuffer.allocate(8)
                    ProtocolCodec.readFully(socketChannel, longBuffer2)
                    (longBuffer2 as Buffer).flip()
                    // contentLength is the number of bytes to copy into the temp file.
                    // transportLength is only handed to the tracker for progress and completion.
                    val transportLength = longBuffer2.long
                    // 3.2 再读取文件内容：零拷贝传输
                    if (outputChannel != null && contentLength > 0) {
                        GLog.logMessage("ProtocolCodec", "receiveFileByChannel: start zero-copy receive, contentLength = $contentLength")
                        // A chunk size of zero or less requests the whole remainder in each call.
                        val chunkSize = ProtocolCodec.computeChunkSize(contentLength)
                        var totalTransferred = 0L
                        var lastProgressUpdate = 0L
                        var retryCount = 0
                        while (totalTransferred < contentLength) {
                            val remainingBytes = contentLength - totalTransferred
                            val chunk = if (chunkSize > 0) minOf(remainingBytes, chunkSize) else remainingBytes
                            // transferFrom writes at the given file position, so the file fills in
                            // order. It may move fewer bytes than requested, and the loop keeps
                            // asking until contentLength is reached.
                            val bytesWritten = outputChannel.transferFrom(socketChannel, totalTransferred, chunk)
                            // An empty transfer counts as a stall: waitForChannel waits for
                            // readability using the attempt number, and the hundredth consecutive
                            // empty return aborts the file. Any bytes moved reset the counter to
                            // zero.
                            if (bytesWritten == 0L) {
                                if (++retryCount >= 100) throw IOException("Transfer stalled: no data transferred after 100 attempts")
                                ProtocolCodec.waitForChannel(socketChannel, SelectionKey.OP_READ, retryCount, true)
                                continue
                            }
                            retryCount = 0
                            totalTransferred += bytesWritten
                            // Progress is reported whenever 8 MiB have arrived since the last
                            // report, and once at the end. For a 20 MiB file, that means the first
                            // totals at or past 8 MiB and 16 MiB, then exactly 20 MiB.
                            if (totalTransferred - lastProgressUpdate >= 8L * 1024 * 1024 || totalTransferred >= contentLength) {
                                lastProgressUpdate = totalTransferred
                                tracker.onProgress(totalTransferred, contentLength, transportLength)
                            }
                        }
                        GLog.logMessage("ProtocolCodec", "receiveFileByChannel: completed, totalTransferred = $totalTransferred")
                        if (totalTransferred == contentLength) {
                            tracker.onComplete(totalTransferred, transportLength)
                        } else {
                            throw IOException("File size mismatch: expected=$contentLength, received=$totalTransferred")
                        }
                    }
                    // The returned message keeps only the header text, because the content is
                    // already on disk in the temp file.
                    ProtocolMessage(headerText, null)
                } else {
                    // Without an open channel, the same frame layout is read from the
                    // DataInputStream, whose readInt and readLong are also big-endian.
                    val fallbackHeaderLength = input.readInt()
                    if (fallbackHeaderLength <= 0 || fallbackHeaderLength > 10 * 1024 * 1024) throw IOException("Invalid header length: $fallbackHeaderLength")
                    val fallbackHeaderBytes = ByteArray(fallbackHeaderLength)
                    var bytesRead2 = 0
                    // read can return fewer bytes than requested, so the loop repeats until the
                    // header is complete and treats -1 as a truncated stream.
                    while (bytesRead2 < fallbackHeaderLength) {
                        val n = input.read(fallbackHeaderBytes, bytesRead2, fallbackHeaderLength - bytesRead2)
                        if (n == -1) throw EOFException("Unexpected end of stream while reading header")
                        bytesRead2 += n
                    }
                    val headerText = String(fallbackHeaderBytes, StandardCharsets.UTF_8)
                    // IOExceptions from the length reads or the content copy are rethrown wrapped,
                    // with the original kept as the cause.
                    try {
                        val contentLength = input.readLong()
                        val transportLength = input.readLong()
                        GLog.logMessage("ProtocolCodec", "read contentLength = $contentLength,transportLength = $transportLength")
                        if (contentLength > 0) {
                            val fileReceived = ProtocolCodec.receiveFile(
                                input, fos, contentLength, transportLength, tracker
                            )
                            // The stream is flushed before onComplete, so the reported total
                            // matches what has been handed to the file.
                            fos.flush()
                            tracker.onComplete(fileReceived, transportLength)
                        }
                    } catch (e: IOException) {
                        throw IOException("Failed to parse", e)
                    }
                    ProtocolMessage(headerText, null)
                }

                // Pairs are stored in arrival order, which is the order FileBatchProcessor saves
                // them in.
                fileDataList.add(Pair(header, tempFile))
            }
        }

        //全部文件接收完成,回调一次通知
        if (expectCount > 0) {
            // The batch acknowledgement is sent only when at least one file was expected, matching
            // onSend, which waits for it only when it had files to send.
            GLog.logMessage(TAG, "onReceive: send receive file success signal for batch.")
            ProtocolCodec.writeOk(output)
        }
        GLog.logMessage(TAG, "onReceive: end receive.")

        // With a running executor, saving and database work happen off this thread and onReceive
        // returns without waiting for them. Otherwise processing finishes inside this call.
        if (fileDataList.isNotEmpty()) {
            val processParams = FileBatchProcessor(fileDataList, transferType, listener, existingDirs)
            if (executor != null && !executor.isShutdown) {
                GLog.logMessage(TAG, "onReceive: run process all file in executor.")
                executor.execute(processParams)
            } else {
                processParams.run() //降级处理
            }
        }
    }

    //发送文件：
    override fun onSend(
        context: Context,
        transportMediaFileList: List<TransportFile>,
        uuid: String,
        transferType: Int,
        input: DataInputStream,
        output: DataOutputStream,
        socketChannel: SocketChannel?
    ) {

        //1. 接收重复文件索引
        val duplicateIndices = mutableSetOf<Int>()
        // Reads the receiver's fileCheck message. The indices are parsed from its body only when
        // fileCount is positive. If the body is malformed, the failure is logged and any indices
        // already added are kept.
        run {
            val receiveDuplicationDataInfo = ProtocolCodec.readMessage(input)
            val json = receiveDuplicationDataInfo.toJson()
            val fileCount = json.optInt("fileCount", 0)
            if (fileCount > 0) {
                val indicesJson = receiveDuplicationDataInfo.body
                if (indicesJson != null) {
                    try {
                        val indicesArray = JSONArray(indicesJson)
                        for (i in 0 until indicesArray.length()) {
                            duplicateIndices.add(indicesArray.getInt(i))
                        }
                    } catch (e: Exception) {
                        GLog.logMessageWithError(TAG, "Failed to parse duplicate indices", e)
                    }
                }
            }
        }
        GLog.logMessage(TAG, "Received duplicate indices: ${duplicateIndices.size} files")

        //2. 发送重复文件大小,没有重复文件大小也表示空信息,而不是跳过
        val mediaFileDataList = mutableListOf<TransportFile>()
        val skipTransportFiles = mutableListOf<TransportFile>()

        // skipSize is the sum of the transport lengths of the skipped entries. changedTaskIds
        // collects the id of every entry, whether it is sent or skipped.
        var skipSize: Long = 0L
        val changedTaskIds = ArrayList<Long>()

        // Splits the list by position. For example, four files with duplicates {1,3} send files 0
        // and 2 and skip 1 and 3, adding their transport lengths to skipSize. Indices outside the
        // list simply match nothing.
        transportMediaFileList.forEachIndexed { index: Int, entry: TransportFile ->
            if (!duplicateIndices.contains(index)) {
                mediaFileDataList.add(entry)
            } else {
                skipTransportFiles.add(entry)
                skipSize += entry.getTransportLength()
            }
            changedTaskIds.add(entry.getId())
        }
        //已存在的文件需要跳过，并且标记目标设备已存在
        if (skipTransportFiles.isNotEmpty()) {
            GLog.logMessage(TAG, "send skip files info, count = ${skipTransportFiles.size}, skipSizes = $skipSize")
            // The listener receives the sender-side paths of the skipped files, read with the same
            // getFilePath(false) call that picks files to send.
            listener?.let { listener ->
                val xList = skipTransportFiles.map { it.getFilePath(false) }
                listener.onFilesSkipped(transferType, xList, skipSize)
            }
        }
        //skipSize <=0 也要发送给接收端,以便可以继续发送文件
        run {
            // duplicateSize is the summed transport length of the skipped files; for example,
            // skipped files of 3 MB and 5 MB give 8 MB. The receiver forwards this value to its
            // own onFilesSkipped when it is positive.
            val responseDataInfo = JSONObject()
            ProtocolCodec.writeHeader(responseDataInfo, "fileDuplicates", uuid)
            responseDataInfo.put("duplicateSize", skipSize)
            responseDataInfo.put("transferType", transferType)
            val json = responseDataInfo.toString()
            GLog.logMessage(TAG, "sendDuplicateSize: Sent duplicate size: $json")
            ProtocolCodec.writeMessage(output, json, null)
        }

        //3. 发送文件数据
        GLog.logMessage(TAG, "start sending media files, count = ${mediaFileDataList.size}，wait for receiver read signal.")
        // Blocks until the receiver's ready signal arrives. The returned status is only logged,
        // and sending goes ahead whatever its value.
        val ready = ProtocolCodec.readStatusCode(input)
        GLog.logMessage(TAG, "send media start, receiver is ready,status = $ready")
        mediaFileDataList.forEach { mediaFileData ->
            val filePath = mediaFileData.getFilePath(false)
            val tempFile = File(filePath)
            val fileSize = mediaFileData.getTransportLength()
            // fileLength is the size of the file on disk and is what gets sent as contentLength.
            // fileSize is the entry's transport length, used only for progress reporting.
            val fileLength = tempFile.length()
            // dataInfo holds the entry's serialized form, which ReceivedFileSaver.receiveMedia
            // later reads back to rebuild the file's metadata and sender path.
            val fileInfoJson = JSONObject().apply {
                ProtocolCodec.writeHeader(this, "fileData", uuid)
                put("dataInfo", mediaFileData.onSerialize())
                put("contentLength", fileLength)
            }.toString()
            // A missing or empty file reports length 0 and is still announced with a header-only
            // message, so each non-duplicate file produces one message on the stream.
            if (fileLength > 0) {
                GLog.logMessage(TAG, "start sending media,real file length = $fileLength,type = $transferType,isPrivate = ${(transferType and 1) == 1},request = $fileInfoJson")
                //分成两部分传输：第一部分传输头信息(文件大小), 第二部分传输文件内容
                val fileInputStream = FileInputStream( tempFile )
                fileInputStream.use { inputStream ->
                    val tracker = ProgressTracker(transferType, listener, 0)
                    // sendFile is given both the stream and the optional channel, together with
                    // the disk length and the transport length. It reports through a tracker
                    // created with direction 0, which marks a send.
                    ProtocolCodec.sendFile(output, fileInfoJson, inputStream, socketChannel, fileLength, fileSize, tracker)
                }
                GLog.logMessage(TAG, "end send media,fileSize = $fileSize")
            } else {
                GLog.logMessage(TAG, "on send media,file not exists, fileLength = $fileLength,type = $transferType,isPrivate = ${(transferType and 1) == 1},filePath = $filePath,request = $fileInfoJson")
                ProtocolCodec.writeMessage(output, fileInfoJson, null)
            }
        }
        //发送完成
        GLog.logMessage(TAG, "on send media files complete,wait response.")
        // Waits for the batch acknowledgement only when something was sent, mirroring the
        // receiver, which writes it only when it expected files.
        if (mediaFileDataList.isNotEmpty()) {
            val response = ProtocolCodec.readStatusCode(input)
            GLog.logMessage(TAG, "on send media files complete，get response = $response")
        }
        //更新任务状态
        if (changedTaskIds.isNotEmpty()) {
            // Every id, skipped ones included, goes to countByArrayList. A database failure is
            // only logged and does not affect the finished transfer.
            try {
                val dataBase = AppDatabase.Holder.INSTANCE
                dataBase.imageDao.countByArrayList(
                    changedTaskIds
                )
                GLog.logMessage(TAG, "updated transfer status for ${changedTaskIds.size} files")
            } catch (e: Exception) {
                GLog.logMessageWithError(TAG, "failed to update transfer status", e)
            }
        }
        GLog.logMessage(TAG, "onSend: end once send.")
    }


    /**
     * Returns true unless bit 4 of transferType is set; for example, 3 gives true and 6 gives
     * false.
     */
    override fun hasFlag(transferType: Int): Boolean {
        return (transferType and 4) != 4
    }

    //0=发送，1=接收
    class ProgressTracker(
        transferType: Int,
        listener: TransferCallback?,
        private val direction: Int
    ) {
        /**
         * The listener is held weakly, so progress and completion calls are quietly dropped once
         * it has been garbage-collected.
         */
        private val listenerRef: WeakReference<TransferCallback?> = WeakReference<TransferCallback?>(listener)
        /**
         * Bit 2 of transferType picks the label, e.g. 2 or 3 gives video and 1 gives image. The
         * label appears only in the completion log, next to the direction label.
         */
        private val mediaType: String = if ((transferType and 2) == 2) {
            "video"
        } else "image"
        private val label: String = if (direction == 0) "Send:" else "Receive:"

        /**
         * Forwards the direction with the running, total and transport byte counts to the
         * listener.
         */
        fun onProgress(transferredBytes: Long, totalBytes: Long, transportBytes: Long) {
            val l = this.listenerRef.get() ?: return
            l.onTransferProgress(direction, transferredBytes, totalBytes, transportBytes)
        }

        /**
         * The completion log is always written, even when the listener is gone. The listener
         * receives only the transport byte count.
         */
        fun onComplete(totalBytes: Long, transportBytes: Long) {
            GLog.logMessage("transferProgress", "$label on complete,type: $mediaType,totalBytes = $totalBytes,transportBytes = $transportBytes")
            val l = this.listenerRef.get() ?: return
            l.onTransferDone(direction, transportBytes)
        }
    }

    /**
     * 保存接收到的文件。所有方法为无状态静态方法，不持有任何可变字段。
     */
    object ReceivedFileSaver {

        /**
         * Turns one received header and its temp file into a Medium, or returns null. A header
         * without a dataInfo object deletes the temp file at once. Otherwise saveFile places the
         * file, and the finally block deletes whatever is left at the temp path whatever the
         * outcome. After a rename or a copy followed by deletion, nothing remains there.
         */
        fun receiveMedia(
            fileMessage: ProtocolMessage,
            tempFile: File,
            transferType: Int,
            listener: TransferCallback?,
            parentList: LinkedHashSet<String>
        ): Medium? {

            val fileInfo = fileMessage.toJson()
            val dataInfo =fileInfo.optJSONObject("dataInfo")
            val contentLength = fileInfo.optLong("contentLength", 0L)
            GLog.logMessage(TAG, "onReceive: end receiveSingleFile,fileMessage = $fileInfo,fileSize = $contentLength" )
            if (dataInfo == null) {
                GLog.logMessage(TAG, "onReceive: Missing dataInfo in file header")
                // 删除临时文件
                tempFile.delete()
                return null
            }
            // 解析文件信息
            val mediaFile = TransportMediaFile.fromJsonObject(dataInfo)
            GLog.logMessage(TAG, "onReceive: receive media file success:$mediaFile, contentLength = $contentLength")

            // A zero content length is only logged. Saving still goes ahead with the empty temp
            // file.
            if (contentLength == 0L) {
                GLog.logMessage(TAG, "onReceive:invalid file,just call file complete")
            }
            try {
                GLog.logMessage(TAG, "saveReceivedFile:start,tempFile length = ${tempFile.length()},type = $transferType,isPrivate = ${(transferType and 1) == 1}")
                val savedPath = saveFile(tempFile, mediaFile, parentList)
                GLog.logMessage(TAG, "onReceive: saveReceivedFile,end savedPath = $savedPath")
                if (savedPath == null) {
                    GLog.logMessage(TAG, "onReceive: Failed to save media file: ${mediaFile.path}")
                    return null
                }
                // 创建Medium实体用于更新media表
                val media = buildMedium(savedPath, mediaFile, transferType)
                GLog.logMessage(TAG, "onReceive: Media file saved: $savedPath")
                return media
            } catch (e: Exception) {
                GLog.logMessageWithError(TAG, "onReceive: Error processing media file", e)
            } finally {
                // 删除临时文件
                tempFile.delete()
            }
            return null
        }

        /**
         * For private transfers, the sender's parentPath and parentName are kept and folderName is
         * copied. Otherwise parentPath becomes the canonical folder the file was actually saved
         * into, and parentName its last segment. For example, a save into
         * /storage/emulated/0/DCIM/Camera(1)/a.jpg gives parentName Camera(1).
         */
        private fun buildMedium(savedPath: String, mediaFile: TransportMediaFile, transferType: Int): Medium {
            // 根据传输类型判断是否为私有文件
            val isPrivateFile = (transferType and 1) == 1
            // 计算 parentPath（目录路径）
            val parentPath = File(savedPath).parentFile?.canonicalPath ?: mediaFile.parentPath
            // 提取其他需要的字段
            val parentName = if (isPrivateFile) mediaFile.parentName else File(parentPath).name
            val medium = Medium().apply {
                this.isPrivate = isPrivateFile
                path = savedPath // 保存后的文件路径
                this.parentPath = if (isPrivateFile) mediaFile.parentPath else parentPath
                originalPath = mediaFile.originalPath
                lastModified = mediaFile.lastModified
                takenTime = mediaFile.takenTime
                //如果 takenTime>0,则设置 isGetTakenTime 为 1
                if (takenTime > 0) {
                    isGetTakenTime = 1
                }
                size = mediaFile.size
                type = mediaFile.type
                videoDuration = mediaFile.videoDuration
                this.filename = mediaFile.filename
                lastModifiedDay = AppUtils.formatDateEnglish(lastModified, "MMMM d,yyyy")
                this.parentName = parentName
                isFavorite = mediaFile.isFavorite
                deleteTS =  mediaFile.deleteTS
                otherValueInt1 = mediaFile.recycleStatus
                folderName = if (isPrivateFile) mediaFile.folderName else null
            }
            return medium
        }

        // ========== 保存相关工具方法 ==========

        /** 保存文件（移动/复制到目标目录），失败则 fallback */
        private fun saveFile(
            tempFile: File,
            mediaFile: TransportMediaFile,
            existingDirs: LinkedHashSet<String>
        ): String? {
            // The target location comes from the sender's path, not from this device: its file
            // name and parent folder are reused. The name must not be empty, "." or "..", and the
            // parent must resolve under SD_ROOT.
            try {
                val sourceFile = File(mediaFile.path)  //sender path
                val fileName = sourceFile.name
                if (fileName.isEmpty() || fileName == "." || fileName == "..") {
                    GLog.logMessage(TAG, "saveReceivedFile: invalid file name: $fileName")
                    return null
                }
                var parentDirForFile = sourceFile.parentFile ?: return null
                // isInsideSdRoot compares canonical paths, so ".." segments or symbolic links that
                // resolve outside the storage root are refused.
                if (!isInsideSdRoot(parentDirForFile)) {
                    GLog.logMessage(TAG, "saveReceivedFile: target dir outside storage root: $parentDirForFile")
                    return null
                }
                val originalCanonicalPath = parentDirForFile.canonicalPath
                // 1. 尝试复用已有的大小写：通过 DAO 查询
                val effectiveParentPath = queryExistingParentPath(originalCanonicalPath)
                if (effectiveParentPath != originalCanonicalPath) {
                    parentDirForFile = File(effectiveParentPath) // 使用数据库中的大小写
                }
                // 2. 确保目录存在且大小写正确
                val destinationDir = ensureUniqueDir(parentDirForFile, existingDirs, effectiveParentPath)
                val targetFile = File(destinationDir, fileName)
                // Checked again because the folder may have been swapped for a suffixed sibling
                // since the first check.
                if (!isInsideSdRoot(targetFile)) {
                    GLog.logMessage(TAG, "saveReceivedFile: target file outside storage root: $targetFile")
                    return null
                }
                // uniqueFileName renames around any existing file, so nothing already on disk is
                // overwritten.
                val targetFilePath = uniqueFileName(targetFile)
                GLog.logMessage(TAG, "saveReceivedFile: targetFile = $targetFilePath")
                // 尝试保存文件
                val success = moveOrCopy(tempFile, File(targetFilePath))
                if (!success) {
                    // 如果失败，尝试使用fallback机制
                    GLog.logMessage(TAG, "saveReceivedFile: Both rename and copy failed，try fallback")
                    // The fallback keeps the original file name, repeats the name and root checks
                    // on the sender's folder, and then writes into defaultDir.
                    val fallbackPath = saveFallback(tempFile, File(parentDirForFile, fileName))
                    if (fallbackPath.isNotEmpty()) {
                        GLog.logMessage(TAG, "saveReceivedFile: fallback success,path: $fallbackPath")
                        val file = File(fallbackPath)
                        // lastModified is copied only when positive, here and on the normal path
                        // below. A failed setLastModified is only logged.
                        if (mediaFile.lastModified > 0) {
                            val result = file.setLastModified(mediaFile.lastModified)
                            GLog.logMessage(TAG, "saveReceivedFile: set lastModified result: $result")
                        }
                        return file.canonicalPath
                    }
                    GLog.logMessage(TAG, "saveReceivedFile:fallback failed.")
                    return null
                }
                val targetFile_final = File(targetFilePath)
                // 设置文件的修改时间
                if (mediaFile.lastModified > 0) {
                    val setResult = targetFile_final.setLastModified(mediaFile.lastModified)
                    GLog.logMessage(TAG, "saveReceivedFile: set lastModified result: $setResult")
                }
                // The canonical path returned here becomes Medium.path, and buildMedium derives
                // the parent folder from it.
                return targetFile_final.canonicalPath
            } catch (e: Exception) {
                // Every failure returns null. The caller's finally block still deletes the temp
                // file.
                GLog.logMessageWithError(TAG, "saveReceivedFile: Failed to save file", e)
                return null
            }
        }

        /** fallback：保存到默认目录 */
        fun saveFallback(tempFile: File, sourceFile: File): String {
            // Each check returns an empty string, which saveFile reads as failure.
            val parent = sourceFile.parentFile
            if (parent == null) return ""
            if (!isInsideSdRoot(parent)) return ""
            val name = sourceFile.name
            if (name.isEmpty() || name == "." || name == "..") return ""
            // The local defaultDir shadows the companion property from the next line on.
            // defaultDirPath keeps the companion's value, read before the shadowing.
            val defaultDirPath = defaultDir
            val defaultDir = File(defaultDirPath)
            // A failed mkdirs aborts only when the folder still does not exist afterwards.
            if (!defaultDir.exists() && !defaultDir.mkdirs()) {
                GLog.logMessage(TAG, "saveReceivedFile: fallback mkdirs failed, dir = $defaultDirPath")
                return ""
            }
            val fallbackFile = File(defaultDir, sourceFile.name)
            val fallbackPath = uniqueFileName(fallbackFile)
            GLog.logMessage(TAG, "saveReceivedFile: fallbackFile = $fallbackPath")
            return if (moveOrCopy(tempFile, File( fallbackPath))) fallbackPath else ""
        }

        /**
         * The path must equal the root or start with the root plus a separator. So a sibling such
         * as /storage/emulated/0abc does not count as inside /storage/emulated/0.
         */
        private fun isInsideSdRoot(file: File): Boolean {
            val path = file.canonicalPath
            return path == SD_ROOT || path.startsWith(SD_ROOT + File.separator)
        }

        /** 获取临时接收目录 */
        fun getTempDir(context: Context, subDir: String): File {
            // An empty subDir adds no segment; for example, "a" adds "/a" after the fixed temp
            // folder name.
            val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
            val normalizedSubDir = if (subDir.isEmpty()) "" else "/$subDir"
            return File(externalFilesDir, "Galleryit/.transferTemp$normalizedSubDir")
        }

        /**
         * Picks the folder a received file goes into. A missing folder is created and its
         * lowercased expected path recorded in existingDirs. An existing folder is used only when
         * its lowercased path is already recorded. An existing but unrecorded folder is replaced
         * by a sibling with (1) appended, e.g. Camera becomes Camera(1), created if missing and
         * recorded by canonical path. An already existing (1) sibling is used without consulting
         * the set.
         */
        private fun ensureUniqueDir(dir: File, existingDirs: LinkedHashSet<String>, expectedParentPath: String): File {
            var targetDir = dir
            val expectedPathLower = expectedParentPath.lowercase(Locale.getDefault())
            if (!targetDir.exists()) {
                targetDir.mkdirs()
                existingDirs.add(expectedPathLower)
            } else if (!existingDirs.contains(expectedPathLower)) {
                // 目录存在，但路径不在集合中，改用带 (1) 后缀的目录
                targetDir = File(targetDir.parentFile, "${dir.name}(1)")
            }
            if (!targetDir.exists()) {
                targetDir.mkdirs()
                existingDirs.add(targetDir.canonicalPath.lowercase(Locale.getDefault()))
            }
            return targetDir
        }

        /**
         * Appends (1) to the base name on each collision until a free path is found: a.jpg, then
         * a(1).jpg, then a(1)(1).jpg. From the hundred-and-first attempt on, an underscore and the
         * current milliseconds are also added before the extension. A dot splits off an extension
         * only when it is neither the first nor the last character, so .nomedia becomes
         * .nomedia(1).
         */
        private fun uniqueFileName(originalFile: File): String {
            var file = originalFile
            var suffix = 0
            while (file.exists()) {
                val parentFile = file.parent ?: ""
                // 提取文件名和扩展名
                val fileName = file.name
                var baseName = fileName
                var extension = ""
                val lastDotIndex = fileName.lastIndexOf('.')
                if (lastDotIndex > 0 && lastDotIndex < fileName.length - 1) {
                    baseName = fileName.take(kotlin.math.max(0, kotlin.math.min(lastDotIndex, fileName.length)))
                    extension = fileName.substring(lastDotIndex + 1)
                }
                val timestamp = if (suffix >= 100) "_" + System.currentTimeMillis() else ""
                val newFileName = if (extension.isNotEmpty()) { "$baseName(1)$timestamp.$extension" }
                else { "$baseName(1)$timestamp" }
                file = File(parentFile, newFileName)
                suffix++
            }
            // The result is absolute but not canonical; saveFile canonicalizes the path after the
            // move.
            return file.absolutePath
        }

        /** 通过 DAO 查询已有的父目录路径（忽略大小写） */
        private fun queryExistingParentPath(parentPathNoLead: String): String {
            // Looks up a non-private media row whose parentPath equals the given path under SQLite
            // NOCASE, which folds only ASCII letters, and returns the stored spelling. When
            // several spellings exist, the first in ascending order wins. A blank path or no match
            // returns the input unchanged.
            val dao = AppDatabase.Holder.INSTANCE.imageDao
            if (parentPathNoLead.isBlank()) return parentPathNoLead
            val query = RawQuery(
                "SELECT parentPath FROM media WHERE parentPath = ? COLLATE NOCASE AND isPrivate=0 ORDER BY parentPath ASC LIMIT 1",
                arrayOf(parentPathNoLead)
            )
            return dao.queryVisible(query).firstOrNull() as String? ?: parentPathNoLead
        }

        /**
         * Tries a rename first, which can fail, for example across file systems. It then copies
         * with overwrite and deletes the temp file only once the copy exists at the target. A
         * rename exception falls through to the copy, and a copy exception returns false.
         */
        private fun moveOrCopy(tempFile: File, targetFile: File): Boolean {
            var moved = false
            try {
                moved = tempFile.renameTo(targetFile)
                if (moved) {
                    GLog.logMessage(TAG, "saveReceivedFile: renameTo successfully")
                } else {
                    GLog.logMessage(TAG, "saveReceivedFile: renameTo failed, will try copy，temp:$tempFile")
                }
            } catch (e: Exception) {
                GLog.logMessageWithError(TAG, "saveReceivedFile: renameTo exception, will try copy", e)
            }
            if (moved) {
                return moved
            }
            var copied = false
            // 如果重命名失败，尝试复制
            try {
                tempFile.copyTo(targetFile, overwrite = true)
                if (targetFile.exists()) {
                    GLog.logMessage(TAG, "saveReceivedFile: File copied successfully")
                    copied = true
                    tempFile.delete() // 删除临时文件
                } else {
                    GLog.logMessage(TAG, "saveReceivedFile: File copy failed")
                }
            } catch (e: Exception) {
                GLog.logMessageWithError(TAG, "saveReceivedFile: copyTo exception", e)
            }
            return copied
        }
    }

    /**
     * 批量处理接收到的文件：保存到目标目录、写入数据库、更新收藏并通知媒体扫描。
     */
    class FileBatchProcessor(
        private val fileDataList: MutableList<Pair<ProtocolMessage, File>>,
        private val transferType: Int,
        private val listener: TransferCallback?,
        private val parentList: LinkedHashSet<String>
    ) : Runnable {
        /**
         * Saves every pair in order and skips any that throw or yield null. It then writes the
         * saved media through deleteAndCount, updates favorites and asks the media scanner to
         * index the new paths. When no file was saved, the database is not touched.
         */
        override fun run() {
            // 处理所有接收的文件
            val mediumList = mutableListOf<Medium>()
            for (fileData in fileDataList) {
                try {
                    val medium = ReceivedFileSaver.receiveMedia(fileData.first, fileData.second, transferType, listener, parentList)
                    if (medium != null) mediumList.add(medium)
                } catch (e: Exception) {
                    GLog.logMessageWithError(TAG, "onReceive: Error processing file", e)
                }
            }
            GLog.logMessage(TAG, "onReceive: processed files count : ${mediumList.size}, total fileDataList = ${fileDataList.size}")

            if (mediumList.isNotEmpty()) {
                // 统一插入数据库
                val dataBase = AppDatabase.Holder.INSTANCE
                // The media rows are written before the favorites transaction, so a favorites
                // failure leaves them in place.
                dataBase.imageDao.deleteAndCount(ArrayList(mediumList))
                // 待清除的收藏条目
                val cleared = mediumList.asSequence()
                    .filterNotNull()
                    .filter { !it.isFavorite }
                    .distinct()
                    .toList()
                // 待写入的收藏条目
                val updated = mediumList.asSequence()
                    .filter { it.isFavorite }
                    .map { it.toFavoriteEntity() }
                    .toList()
                try {
                    val favoriteDao = dataBase.musicDao()
                    // Both favorite changes run in one Room transaction, so an exception in either
                    // rolls both back. The error is only logged.
                    dataBase.runInTransaction(Runnable {
                        favoriteDao.deleteAll(cleared.map { it.toFavoriteEntity() })
                        favoriteDao.insertOrUpdate(ArrayList(updated))
                    })
                    GLog.logMessage(TAG, "onReceive: update favorites in transaction, cleared=${cleared.size}, inserted=${updated.size}")
                } catch (e: Exception) {
                    GLog.logMessageWithError(TAG, "onReceive: Error updating favorites in transaction", e)
                }
                val pathList = mediumList.map { it.path }
                if (pathList.isNotEmpty() && !ListUtil.isEmpty(pathList)) {
                    // Scanning uses the application context, so it does not depend on any screen
                    // that started the transfer.
                    ScanFileUtil.scanFiles(BaseApplication.getInstance(), pathList)
                }
            }
        }
    }

    /**
     * SD_ROOT is the canonical storage root that every save path must stay within, and defaultDir
     * is the fallback folder directly beneath it.
     */
    companion object {
        /** The favorites row of a received medium. */
        fun Medium.toFavoriteEntity(): Favorite = Favorite().also {
            it.path = path
            it.filename = filename
            it.parentPath = parentPath
            it.type = type
        }

        private const val TAG: String = "transferCore"
        /**
         * canonicalPath resolves symbolic links, so the prefix checks compare resolved paths on
         * both sides. If resolving throws, a fixed primary-storage path is used instead.
         */
        val SD_ROOT: String = try {
            Environment.getExternalStorageDirectory().canonicalPath
        } catch (e: Exception) {
            "/storage/emulated/0"
        }

        /**默认保存目录*/
        val defaultDir: String = "$SD_ROOT/Default"
    }
}
