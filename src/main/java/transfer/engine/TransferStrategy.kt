/*
 * Tracks one transfer session by turning each TransferCallback event, which may arrive on pool
 * threads, into a numbered Message handled by TransferHandler on the main looper, where counters,
 * status, progress and the remaining-time estimate are updated. The attached activity is then told
 * as a TransferListener, or the same news goes out through notifications, broadcasts and
 * TransferCoreService intents. Progress is transportedSize plus the current file's bytes, measured
 * against totalSize from onDataSynced. A message 6 that re-posts itself drives a once-per-second
 * UI tick until a stop, a completion or the last step removes it. The companion installs the text
 * cipher when the class is loaded and holds static helpers.
 */
package transfer.engine

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import callback.TransferCallback
import app.dispatch9.TaskRunner2
import app.logging.Logger2
import app.transfer3.TransferCore
import app.notify.NotificationHelper
import app.transfer5.BaseTransfer
import app.transfer5.BroadcastTransfer
import app.transport2.TextCipher
import app.transport2.TransportResult
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.business.transport.data.TransportCategory
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import com.lanbetec.photo.component.transfer.protocol.transport.TransferThreadPool
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus
import crypto.SignatureCipher
import device.DeviceInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import java.util.Arrays
import java.util.LinkedList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import protocol.CallbackHolder
import protocol.Task2
import transfer.listener.TransferListener

/**
 * The TransferCallback overrides only build and post messages; the fields they affect change later
 * inside TransferHandler.handleMessage on the main looper, so the calling threads never touch the
 * counters directly.
 */
class TransferStrategy(service: TransferCoreService) : TransferCallback {
    /**
     * -1 means no step has started; normalizeType(-1) stays -1, so the first real step always
     * counts as a type change in message 1.
     */
    var currentType: Int = -1
    /**
     * Bytes of the file in flight, possibly rescaled by message 7; message 8 sets it back to 0
     * when the file ends.
     */
    var fileTransferred: Long = 0
    var deviceInfo: DeviceInfo = DeviceInfo()
    /**
     * Gates only the notification progress bar in onProgressTick; resetState turns it off.
     */
    var progressEnabled: Boolean = false
    val context: Context = service.applicationContext
    var startTime: Long = 0
    var status: TransportStatus = TransportStatus.NONE
    val notifier = NotificationHelper(service)
    /**
     * Bytes of finished files plus skipped duplicates (messages 8 and 4); the base of the progress
     * fraction.
     */
    var transportedSize: Long = 0
    /**
     * Text of the creation time in milliseconds.
     */
    val sessionId: String = System.currentTimeMillis().toString()
    val senderExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val threadPool = TransferThreadPool()
    /**
     * Single thread, so cancel broadcasts and interrupt TransferTasks run one at a time in
     * submission order, off the calling thread.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Closed and emptied by cleanProtocols.
     */
    val protocols = LinkedList<Task2>()
    var activity: BaseActivity<*, *, *>? = null
    /**
     * Bound to the main looper, so every message below is handled on the UI thread in posting
     * order.
     */
    val handler = TransferHandler(Looper.getMainLooper(), this)
    var transportInfo: TransportInfo = TransportInfo(
        TransportCategory.create(0),
        TransportCategory.create(2),
        TransportCategory.create(3),
        false
    )
    /**
     * Fraction from 0 to 1; handleRemainTime holds it at 0.99 until transferred bytes equal
     * totalSize exactly.
     */
    var progress: Float = 0f
    var tickCount: Int = 0
    /**
     * Bytes of files that ended while the normalized current type was 1; a positive value makes
     * notifyDataRefresh run TaskRunner2(3).
     */
    var privateSize: Long = 0
    /**
     * Denominator of every progress fraction; set only by onDataSynced.
     */
    var totalSize: Long = 0
    /**
     * Like transportedSize but without skipped files, so the speed in handleRemainTime counts only
     * bytes actually moved.
     */
    var completedSize: Long = 0
    /**
     * -1 means no estimate yet; onProgressTick reports it only when above -1.
     */
    var remainSeconds: Int = 0
    var latch: CountDownLatch? = null
    var securityFinished = false

    /**
     * Becomes message 1, which decides whether onTransportStart fires.
     */
    override fun onTypeStarted(arg1: Int) {
        val message = Message.obtain()
        message.what = 1
        message.arg1 = arg1
        handler.sendMessage(message)
    }

    /**
     * Only length is forwarded; message 4 adds it to transportedSize without touching
     * completedSize, so skipped bytes raise progress but not the measured speed.
     */
    override fun onFilesSkipped(arg1: Int, path: List<String?>?, length: Long) {
        GLog.logMessage(
            "transferStrategy",
            "Message: on duplicate file Complete, type = " + arg1 + ",path = " + path + ",size = " + length
        )
        val message = Message.obtain()
        message.what = 4
        message.obj = length
        handler.sendMessage(message)
    }

    /**
     * isLast travels as arg2, 1 or 0, because Message has no boolean slot.
     */
    override fun onTypeFinished(type: Int, isLast: Boolean) {
        val message = Message.obtain()
        message.what = 2
        message.arg1 = type
        message.arg2 = if (isLast) 1 else 0
        handler.sendMessage(message)
    }

    override fun onFailed(code: Int, message: String?) {
        sendTransportStop(code, message)
    }

    /**
     * Callable from any thread; an empty errorMessage makes message 3 skip the
     * connection-interrupted broadcast but still stop the service.
     */
    fun sendTransportStop(errorCode: Int, errorMessage: String?) {
        val message = Message.obtain()
        message.what = 3
        message.arg1 = errorCode
        message.obj = errorMessage
        handler.sendMessage(message)
    }

    /**
     * Becomes message 8, where the finished file's bytes join completedSize and transportedSize.
     */
    override fun onTransferDone(arg1: Int, bytesTransferred: Long) {
        val message = Message.obtain()
        message.what = 8
        message.arg1 = arg1
        message.obj = bytesTransferred
        handler.sendMessage(message)
    }

    /**
     * Packs the three sizes into a FileSizeInfo because a Message carries only one object.
     */
    override fun onTransferProgress(
        arg1: Int,
        originalSize: Long,
        realSize: Long,
        expectedTransportSize: Long,
    ) {
        val message = Message.obtain()
        message.what = 7
        message.arg1 = arg1
        message.obj = FileSizeInfo(originalSize, realSize, expectedTransportSize)
        handler.sendMessage(message)
    }

    /**
     * A failing close is logged and the loop goes on, so every protocol gets a close attempt and
     * the list is cleared in any case.
     */
    fun cleanProtocols() {
        val protocols = this.protocols
        GLog.logMessage("transferStrategy", "clean protocols,size = " + protocols.size)
        for (protocol in protocols) {
            try {
                protocol.close()
                GLog.logMessage("transferStrategy", "clean protocol:" + protocol.name + " success.")
            } catch (e: Exception) {
                GLog.logMessage("transferStrategy", "close socket failed. Exception: " + e.message)
            }
        }
        protocols.clear()
    }

    /**
     * Any Throwable from execute becomes a stop whose error code is type and whose message is
     * empty, so a failed transfer never escapes the pool thread unreported.
     */
    fun submitTransfer(transfer: BaseTransfer, type: Int) {
        threadPool.execute(Runnable {
            try {
                transfer.execute()
            } catch (throwable: Throwable) {
                GLog.logErrorWithMessage("transferStrategy", throwable)
                sendTransportStop(type, "")
            }
        })
    }

    /**
     * Updates the overall progress and estimates the remaining seconds from the average speed so far.
     */
    fun handleRemainTime(fileTransferred: Long) {
        this.fileTransferred = fileTransferred
        // Example: transportedSize 400 and fileTransferred 100 with totalSize 1000 give 500 /
        // 1000, so progress 0.5.
        val transferred = fileTransferred + transportedSize
        val total = this.totalSize
        progress = if (total == transferred) 1.0f else Math.min(transferred * 1.0f / total, 0.99f)
        // The first call sets the clock, so speed is measured from the first progress report, not
        // from the start of the connection.
        if (startTime == 0L) {
            startTime = SystemClock.elapsedRealtime()
            GLog.logMessage("transferStrategy", "start to update remain time,transfer startTime = " + startTime)
        }
        if (status != TransportStatus.START) {
            GLog.logMessage("transferTime", "status is invalid, mStatus = " + status)
        } else {
            // Example: completedSize 300, current file 100, transportedSize 400, duration 2000 ms.
            // Speed is 400 / 2000 * 1000 = 200 bytes/s, the remaining (1000 - 500) / 200 = 2.5,
            // and adding 0.5 rounds it to 3 seconds.
            val duration = SystemClock.elapsedRealtime() - startTime
            val currentFileSize = this.fileTransferred
            val measuredSize = completedSize + currentFileSize
            if (duration != 0L) {
                val totalBytes = this.totalSize
                if (totalBytes != 0L && measuredSize != 0L) {
                    // Math.toIntExact throws ArithmeticException if the rounded value does not fit
                    // in an Int.
                    remainSeconds = Math.toIntExact(
                        ((totalBytes - (currentFileSize + transportedSize)) /
                            (measuredSize * 1.0f / duration * 1000.0f) + 0.5f).toLong()
                    )
                    // A valid estimate returns early; the log below only records why no estimate
                    // was made.
                    return
                }
            }
            GLog.logMessage(
                "transferTime",
                "handleRemainTime: duration=" + duration / 1000L + "s, mTotalSize=" + this.totalSize +
                    " bytes, mTransportedSize=" + transportedSize
            )
        }
    }

    /**
     * Re-posts message 6 one second later before doing any work, so the tick keeps running until
     * some path calls removeMessages(6).
     */
    fun onProgressTick(arg1: Int) {
        val message = Message.obtain()
        message.what = 6
        message.arg1 = arg1
        handler.sendMessageDelayed(message, 1000L)
        val progress = this.progress
        if (progressEnabled) {
            // Example: progress 0.456 shows as 45 percent, since toInt truncates.
            val progressPercent = (100.0f * progress).toInt()
            // A type argument of 0 marks the sending side for the notification.
            val isSender = arg1 == 0
            notifier.showProgress(progressPercent, isSender)
        }
        val activity = this.activity
        if (activity != null) {
            (activity as TransferListener).onProgressUpdate(progress)
            // Resets after Int overflow, so the modulo test below never sees a negative count.
            if (tickCount < 0) {
                tickCount = 0
            }
            // the remaining time is refreshed on every second tick only
            if (tickCount % 2 == 0) {
                val remainSeconds = this.remainSeconds
                if (remainSeconds > -1) {
                    (activity as TransferListener).onTimeRemained(remainSeconds)
                }
            }
        }
        // Counts every tick, even without an activity, so the every-other-tick rhythm keeps going.
        tickCount++
    }

    /**
     * The extra holds the status from before the call, because onTransportStop then sets STOP and
     * the next line sets CANCEL; the broadcast is sent from executor, not the calling thread.
     */
    fun cancelTransfer() {
        val intent = Intent("data_transfer.transport.action_transfer_data_cancel")
        intent.putExtra("extra_info", status.ordinal)
        intent.setPackage(context.packageName)
        onTransportStop()
        status = TransportStatus.CANCEL
        executor.execute { context.sendBroadcast(intent) }
    }

    /**
     * Stops the tick, marks FINISH and posts a finished notification whose text holds the file
     * count from transportInfo.
     */
    fun onTransferComplete(isSender: Boolean) {
        GLog.logMessage("transferStrategy", "on transfer complete, isSender = " + isSender)
        handler.removeMessages(6)
        this.status = TransportStatus.FINISH
        val fileCount = this.transportInfo.getTotalCount()
        val content: String
        if (isSender) {
            // Bold tags are stripped before formatting, so the notification gets plain text.
            val template: String = CompatUtil.getString(2131887695)
            content = String.format(template.replace("<b>", "").replace("</b>", ""), fileCount.toString())
        } else {
            val template: String = CompatUtil.getString(2131887694)
            content = String.format(template.replace("<b>", "").replace("</b>", ""), fileCount.toString())
        }
        val title = CompatUtil.getString(2131887438) + " \u2705"
        val service = notifier.service
        notifier.postFinished(service, notifier.buildNotification(service, title, content, false))
    }

    /**
     * Posts the paused notification only when stopped during START; from any status the status
     * check lets through, it ends in STOP with the tick removed.
     */
    fun onTransportStop() {
        GLog.logMessage("transferStrategy", "onTransportStop, status = " + this.status)
        // Statuses that fail isAvailable are left as they are, with no notification and no tick
        // removal.
        if (!this.status.isAvailable()) {
            return
        }
        if (this.status == TransportStatus.START) {
            Logger2.infoTag("TransferNotificationManager", "onTransferInterrupted notification")
            val title = CompatUtil.getString(2131887442) + " \u26a0\ufe0f"
            val content: String = CompatUtil.getString(2131887441)
            val service = notifier.service
            notifier.postPaused(service, notifier.buildNotification(service, title, content, false))
        }
        this.status = TransportStatus.STOP
        handler.removeMessages(6)
    }

    /**
     * Private data refresh and the general refresh event depend on separate counters, so either
     * can fire alone.
     */
    fun notifyDataRefresh() {
        if (privateSize > 0L) {
            GLog.logMessage("transferStrategy", "update private data,transported private size = " + privateSize)
            threadPool.execute(TaskRunner2(3))
        }
        if (transportedSize > 0L) {
            LiveEventBus.get().with("refresh_all").post("refresh_all")
        }
    }

    /**
     * Clears the counters and remainSeconds to -1 but keeps status, totalSize and transportInfo.
     */
    fun resetState() {
        GLog.logMessage("transferStrategy", "rewind,reset status，current status = " + this.status)
        this.transportedSize = 0
        this.privateSize = 0
        this.fileTransferred = 0
        this.completedSize = 0
        this.currentType = -1
        this.startTime = 0
        this.progressEnabled = false
        this.remainSeconds = -1
        this.progress = 0f
        this.tickCount = 0
    }

    fun onDataSynced(transportInfo: TransportInfo) {
        // The new totalSize below is the denominator for all later progress values.
        this.transportInfo = transportInfo
        // one extra unit is counted when the locker category has content
        this.totalSize = transportInfo.getTotalSize() + if (this.transportInfo.lockerCategory.count > 0) 1L else 0L
        GLog.logMessage(
            "transferStrategy",
            "onDataSynced, info = " + transportInfo + "mTotalSize = " + this.totalSize
        )
    }

    /**
     * Carries one progress report from a worker thread to message 7.
     */
    class FileSizeInfo(
        val originalSize: Long,
        val realSize: Long,
        val expectedSize: Long,
    ) {
        /**
         * Fixed order original, real, expected; equals and hashCode compare this array.
         */
        val values: Array<Any>
            get() {
                return arrayOf(
                    this.originalSize,
                    this.realSize,
                    this.expectedSize,
                )
            }

        override fun toString(): String {
            val values = this.values
            val names = if ("a;b;c".length == 0) arrayOf() else "a;b;c".split(";").toTypedArray()
            val builder = StringBuilder()
            builder.append(FileSizeInfo::class.java.simpleName)
            builder.append("[")
            for (i in names.indices) {
                builder.append(names[i])
                builder.append("=")
                builder.append(values[i])
                if (i != names.size - 1) {
                    builder.append(", ")
                }
            }
            return builder.append("]").toString()
        }

        /**
         * Equal contents of the same class give the same hash, matching equals.
         */
        override fun hashCode(): Int {
            val result = Arrays.hashCode(this.values) * 31
            return result + this.javaClass.hashCode()
        }

        /**
         * A subclass instance never equals a FileSizeInfo, because the classes must match exactly.
         */
        override fun equals(other: Any?): Boolean {
            if (other != null && this.javaClass == other.javaClass) {
                return values.contentEquals((other as FileSizeInfo).values)
            }
            return false
        }
    }

    /**
     * Holds the strategy strongly and changes its fields directly.
     */
    class TransferHandler(
        looper: Looper,
        val strategy: TransferStrategy,
    ) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 1, type started.
                1 -> {
                    val type = msg.arg1
                    GLog.logMessage(
                        "transferStrategy",
                        "on transport step start, type = " + type + ",current type = " + strategy.currentType
                    )
                    // Only a change of normalized type is reported. Example: types 3 then 5 both
                    // normalize to 1, so only one onTransportStart fires.
                    val previousType = strategy.currentType
                    strategy.currentType = type
                    val clipNewType = normalizeType(type)
                    val clipOldType = normalizeType(previousType)
                    GLog.logMessage(
                        "transferStrategy",
                        "on transport step start, update current type = " + strategy.currentType +
                            ",clip old = " + clipOldType + ",clip new type = " + clipNewType
                    )
                    if (clipOldType != clipNewType && strategy.activity != null) {
                        GLog.logMessage("transferStrategy", "onTransportStepStart,type = " + clipNewType)
                        (strategy.activity as TransferListener).onTransportStart(clipNewType)
                    }
                }

                // Message 2, type finished. The last step sets FINISH, pins progress to 1 and time
                // to 0, stops the tick and queues success as message 5 after 100 ms.
                2 -> {
                    val type = msg.arg1
                    val isLastFlag = msg.arg2
                    GLog.logMessage(
                        "transferStrategy",
                        "on transport step end, type = " + type + ",isLast = " + isLastFlag
                    )
                    val clipType = normalizeType(type)
                    val isLast = isLastFlag == 1
                    if (isLast) {
                        strategy.status = TransportStatus.FINISH
                        strategy.progress = 1.0f
                        strategy.remainSeconds = 0
                        val handler = strategy.handler
                        handler.removeMessages(6)
                        handler.sendEmptyMessageDelayed(5, 100L)
                    }
                    // the end of a private step is only reported when it is the last one
                    if (clipType != 1 || isLast) {
                        val activity = strategy.activity
                        if (activity != null) {
                            GLog.logMessage(
                                "transferStrategy",
                                "stepEnd callback,type = " + clipType + ",isLastType = " + isLast
                            )
                            if (isLast) {
                                (activity as TransferListener).onTimeRemained(0)
                                (activity as TransferListener).onProgressUpdate(1.0f)
                            }
                            (activity as TransferListener).onTransportEnd(clipType, isLast)
                        }
                    }
                }

                // Message 3, stop. Ignored once FINISH is reached or when the status fails
                // isAvailable.
                3 -> {
                    val obj = msg.obj
                    val errorMessage = if (obj == null) "" else obj.toString()
                    val errorCode = msg.arg1
                    GLog.logMessage(
                        "transferStrategy",
                        "handle transport stop, errorCode = " + errorCode + ", status = " + strategy.status
                    )
                    if (strategy.status.isAvailable() && strategy.status != TransportStatus.FINISH) {
                        val ctx = strategy.context
                        // Codes -15 and -16 only broadcast heartbeat-interrupted; every other code
                        // stops the service and may notify.
                        if (errorCode != -15 && errorCode != -16) {
                            if (!TextUtils.isEmpty(errorMessage)) {
                                // Only codes -10 and 0 with a non-empty message tell the peer. The
                                // TransferTask resolves to its secondary constructor with argument
                                // -12 and kind 0, so a failing send comes back as stop -12 with an
                                // empty message, which sends nothing further.
                                val interruptIntent = if (errorCode != -10 && errorCode != 0) {
                                    null
                                } else {
                                    Intent("data_transfer.connect.ACTION_CONNECTED_INTERRUPTED")
                                }
                                if (interruptIntent != null) {
                                    val transfer = BroadcastTransfer(ctx, strategy.deviceInfo.ip, interruptIntent, false)
                                    val task = TransferTask(strategy, transfer, -12, 0)
                                    strategy.executor.execute(task)
                                }
                            }
                            val serviceIntent = Intent("data_transfer.service.action_stop_transfer")
                            serviceIntent.setComponent(ComponentName(ctx, TransferCoreService::class.java))
                            try {
                                ctx.startService(serviceIntent)
                            } catch (e: Exception) {
                                GLog.logFatal(e)
                            }
                            // Code -2 stops the service silently without telling the activity or
                            // the listeners.
                            if (errorCode != -2) {
                                val activity = strategy.activity
                                if (activity != null) {
                                    (activity as TransferListener).onTransportStop(errorCode)
                                } else {
                                    val stopIntent = Intent("data_transfer.transport.action_transfer_stop")
                                    stopIntent.putExtra("extra_info", errorCode)
                                    stopIntent.setPackage(ctx.packageName)
                                    LocalBroadcastManager.getInstance(ctx).sendBroadcast(stopIntent)
                                }
                            }
                        } else {
                            val heartbeatIntent = Intent("data_transfer.heartbeat.interrupted")
                            heartbeatIntent.setPackage(ctx.packageName)
                            LocalBroadcastManager.getInstance(ctx).sendBroadcast(heartbeatIntent)
                        }
                    }
                }

                // Message 4, skipped duplicates. A non-Long object counts as 0 bytes. This
                // fraction is not capped at 0.99, unlike handleRemainTime.
                4 -> {
                    val detail = msg.obj
                    val bytesTransferred = if (detail is Long) detail else 0L
                    strategy.transportedSize += bytesTransferred
                    val progressValue =
                        1.0f * strategy.transportedSize / strategy.totalSize
                    GLog.logMessage(
                        "transferStrategy",
                        "onDelivered, totalSize = " + strategy.totalSize + ",transportedSize = " + strategy.transportedSize + ",progress = " + String.format(
                            "%.4f",
                            progressValue
                        )
                    )
                    strategy.progress = progressValue
                }

                // Message 5, success, sent 100 ms after the last step. The reported result carries
                // completedSize, which leaves out skipped files.
                5 -> {
                    val ctx = strategy.context
                    val intent2 = Intent("data_transfer.service.action_transfer_success")
                    intent2.setComponent(ComponentName(ctx, TransferCoreService::class.java))
                    ctx.startService(intent2)
                    strategy.activity?.let {
                        val result = TransportResult(strategy.completedSize)
                        (it as TransferListener).onTransportComplete(result)
                    }
                }

                // Message 6, the one-second tick that onProgressTick re-posts itself.
                6 -> {
                    strategy.onProgressTick(msg.arg1)
                }

                // Message 7, progress within one file.
                7 -> {
                    val obj = msg.obj
                    if (obj is FileSizeInfo) {
                        val realSize = obj.realSize
                        GLog.logMessage(
                            "transferStrategy",
                            "handleOneFileUpdate, expect transport size: " + obj.expectedSize + ",real size = " + realSize
                        )
                        val expectedSize = obj.expectedSize
                        var transferred = obj.originalSize
                        // scale the transferred bytes when the expected size differs from the real one
                        if (realSize != expectedSize) {
                            // Example: 50 bytes sent, real size 200, expected size 100 give 50 *
                            // 100 / 200 = 25. This is Long division, so fractions are dropped.
                            val revised = transferred * expectedSize / realSize
                            GLog.logMessage(
                                "transferStrategy",
                                "handleOneFileUpdate, expect transport size: " + expectedSize +
                                    " is diff with real size = " + realSize +
                                    ",revise transferred size = " + revised +
                                    ",original transferred size = " + transferred
                            )
                            transferred = revised
                        }
                        strategy.handleRemainTime(transferred)
                    }
                }

                // Message 8, file finished. The size joins both totals before handleRemainTime(0),
                // so the progress fraction counts the file exactly once.
                8 -> {
                    val obj = msg.obj
                    val size = if (obj is Long) obj else 0L
                    strategy.fileTransferred = 0L
                    strategy.completedSize += size
                    strategy.transportedSize += size
                    GLog.logMessage("transferStrategy", "handleOneFileEnd, size = " + size)
                    strategy.handleRemainTime(0L)
                    // Uses the type current when the file ends, so a file is counted as private
                    // only if the step in progress then normalizes to 1.
                    if (normalizeType(strategy.currentType) == 1) {
                        strategy.privateSize += size
                    }
                }

                // Message 9, stops the service only, with no status change or notification.
                9 -> {
                    val ctx = strategy.context
                    val serviceIntent = Intent("data_transfer.service.action_stop_transfer")
                    serviceIntent.setComponent(
                        ComponentName(
                            ctx,
                            TransferCoreService::class.java
                        )
                    )
                    try {
                        ctx.startService(serviceIntent)
                    } catch (e: Exception) {
                        GLog.logFatal(e)
                    }
                }

                // Message 10, data sync; an object that is not a TransportInfo is only logged.
                10 -> {
                    val data = msg.obj
                    GLog.logMessage("transferStrategy", "on data sync, info = " + data)
                    if (data is TransportInfo) {
                        strategy.onDataSynced(data)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Runs when TransferStrategy is first loaded, so CallbackHolder.cipher is set before any
         * instance exists. Null or empty text gives an empty string without calling
         * SignatureCipher.
         */
        init {
            CallbackHolder.cipher = object : TextCipher {
                override fun encrypt(context: Context?, text: String?): String {
                    return if (TextUtils.isEmpty(text)) {
                        ""
                    } else SignatureCipher.encrypt(context, text)
                }

                override fun decrypt(context: Context?, text: String?): String {
                    return if (TextUtils.isEmpty(text)) {
                        ""
                    } else SignatureCipher.decrypt(context, text)
                }
            }
        }

        /**
         * Returns quietly when the folder is missing; deleteRecursively can delete part of the
         * tree and still report false.
         */
        @JvmStatic
        fun cleanTransferTempFiles(context: Context, name: String) {
            val file = TransferCore.ReceivedFileSaver.getTempDir(context, name)
            GLog.logMessage("transferStrategy", "cleanTransferTempFiles in " + file)
            if (!file.exists()) {
                GLog.logMessage("transferStrategy", "cleanTransferTempFiles: tempDir does not exist, nothing to clean")
                return
            }
            GLog.logMessage("transferStrategy", "cleanTempFile complete,ret = " + file.deleteRecursively())
        }

        /**
         * Collapses every odd non-negative type to 1; other values are returned unchanged.
         */
        @JvmStatic
        fun normalizeType(data: Int): Int {
            // Examples: 5 and 7 give 1, 0 and 4 stay as they are, and -1 stays -1.
            if (data <= -1) return data
            return if (data and 1 != 1) data else 1
        }
    }
}
