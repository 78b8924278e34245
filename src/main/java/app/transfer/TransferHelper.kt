package app.transfer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.room.q_2
import androidx.room.util.b_2
import androidx.work.impl.WorkDatabase_Impl
import app.async.AppUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.crash.ListStorage
import app.data.TaskDispatcher
import app.dispatch2.DispatchingCallback
import app.dispatch5.StorageUtils
import app.dispatch6.ActionRunnable
import app.dispatch9.ActionDispatcher2
import app.markers.FileStore
import app.story2.StoryDao
import app.story2.StoryRecord
import app.transfer2.TransferCore
import app.transfer4.SecondaryTransfer
import app.transfer5.BroadcastTransfer
import app.transfer5.ConnectTask
import app.transfer5.HeartbeatTask
import app.transfer5.TransportTask
import com.renvalio.beautylib.utils.AesCryptoUtils
import com.renvalio.beautylib.utils.RequestUtils.UploadListener
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.artificial.story.process.processor.StoryUtils
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.connection.wifi.HotspotManager
import com.lanbetec.photo.component.transfer.connection.wifi.NoOpHotspotListener
import com.lanbetec.photo.component.transfer.connection.wifi.WifiHotspotService
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus
import com.google.android.gms.common.api.internal.zaad
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import device.DeviceInfo
import jp.co.cyberagent.android.gpuimage.entity.FilterProperty
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import protocol.CallbackHolder
import transfer.engine.TransferStrategy
import transfer.listener.TransferListener
import transfer.policy.AdLoadListener
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.Formatter

/**
 * One holder whose kind decides what first and second hold; each method casts them to the types
 * its kind uses, so calling a method meant for another kind throws ClassCastException.
 */
class TransferHelper(
    val kind: Int,
    val first: Any?,
    var second: Any?
) : AdLoadListener, OnCompleteListener<Any>, Callback, ListStorage {

    constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) : this(
        kind,
        first,
        second
    )

    constructor() : this(
        10,
        FilterProperty(),
        FilterProperty()
    )

    constructor(database: WorkDatabase_Impl, kind: Int) : this(
        kind,
        database,
        StoryDao(database,
            when (kind) {
                4 -> 1
                5 -> 2
                else -> 0
            }
        )
    )

    constructor(name: String, callback: DispatchingCallback) : this(
        7,
        name,
        ActionDispatcher2(callback, 5)
    )

    constructor(service: TransferCoreService, mStrategy: TransferStrategy) : this(
        1,
        service,
        mStrategy
    )

    constructor(entry: CacheEntry) : this(
        0,
        CacheEntry(entry),
        arrayOfNulls<BaseGestureDetector>(entry.upperBound - entry.lowerBound + 1)
    )

    constructor(filename: String) : this(
        11,
        filename + ".lck",
        null
    )

    constructor(strategies: Array<ListStorage>) : this(
        15,
        strategies,
        StoryUtils(26)
    )

    fun syncProperty(): Boolean {
        val source = first as FilterProperty
        val target = second as FilterProperty
        // Returns false and copies nothing when the two properties are already equal.
        if (source.equals(target)) {
            return false
        } else {
            source.updateValue(target)
            return true
        }
    }

    override fun onComplete(task: Task<Any>) {
        (second as zaad).b.remove(first as TaskCompletionSource<*>)
    }

    override fun onResume() {
        AppUtils.logTransferEvent("notice_transfer_loading_trigger")
        (second as TransferStrategy).notifier.showProgress(0, true)
    }

    override fun onPause() {
        logTransferStop()
        (second as TransferStrategy).onTransportStop()
    }

    override fun onStop() {
        logTransferStop()
        val strategy = second as TransferStrategy
        // Only an available status leads to stopping and notifying.
        if (strategy.status.isAvailable()) {
            strategy.onTransportStop()
            val listener = strategy.activity
            // A live activity is told directly; without one, the stop is broadcast locally,
            // limited to this app's package.
            if (listener != null) {
                (listener as TransferListener).onTransportStop(1)
            } else {
                val intent = Intent("data_transfer.transport.action_transfer_stop")
                intent.putExtra("extra_info", 1)
                val context = strategy.context
                intent.setPackage(context.packageName)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    override fun onStart() {
        val strategy = second as TransferStrategy
        val deviceIp = strategy.deviceInfo.ip
        // Status becomes START before resetState runs.
        strategy.status = TransportStatus.START
        strategy.resetState()
        val dispatcher = TaskDispatcher(6)
        val info = strategy.transportInfo
        val fileCount = info.getTotalCount()
        val callback = TransferCore(strategy, dispatcher, fileCount, null, strategy.sessionId)
        val transportTask = TransportTask(strategy.context, deviceIp, 2, callback)
        // The task is registered in protocols before it runs on the pool.
        strategy.protocols.add(transportTask)
        val action = ActionRunnable(strategy, 7, deviceIp, transportTask)
        strategy.threadPool.execute(action)
        strategy.onProgressTick(0)
    }

    fun getSourceProperty(): FilterProperty = first as FilterProperty

    fun getTargetProperty(): FilterProperty = second as FilterProperty

    fun isPropertyChanged(): Boolean = !(first as FilterProperty).equals(second as FilterProperty)

    override fun onCreate() {
        GLog.logMessage("transferPolicy", "on send create.")

        val strategy = second as TransferStrategy
        val emptyCredentials = SecondaryTransfer(true, "")
        val context = strategy.context

        val connectTask = ConnectTask(context, true, "", emptyCredentials)
        // With no callback registered, the connect task runs without a listener.
        connectTask.resolver = CallbackHolder.callbackRef?.get()
        strategy.protocols.add(connectTask)
        strategy.submitTransfer(connectTask, -13)
        GLog.logMessage("transferStrategy", "onPrepareSender Start ConnectSocketServer")

        val broadcastTransfer = BroadcastTransfer(context)
        strategy.protocols.add(broadcastTransfer)
        strategy.submitTransfer(broadcastTransfer, -14)
        GLog.logMessage("transferStrategy", "onPrepareSender Start SocketRemoteBroadcastServer")
    }

    override fun onLoadResult(device: DeviceInfo) {
        AppUtils.logTransferEvent("notice_cnt_trigger")
        val strategy = second as TransferStrategy
        strategy.status = TransportStatus.CONNECTED
        // deviceInfo is set first, so deviceIp2 is the same address as deviceIp.
        strategy.deviceInfo = device

        val deviceIp = device.ip
        val context = strategy.context

        val heartbeat = HeartbeatTask(context, deviceIp)
        strategy.protocols.add(heartbeat)
        strategy.submitTransfer(heartbeat, -15)
        GLog.logMessage("transferStrategy", "onReceiverConnected, start HeartbeatSocket")

        val deviceIp2 = strategy.deviceInfo.ip
        var sdCardPath = StorageUtils.getSdCardPath(context)
        // A null or empty SD card path is passed on as an empty string.
        if (TextUtils.isEmpty(sdCardPath)) {
            sdCardPath = ""
        }
        val action = ActionRunnable(strategy, 6, deviceIp2, sdCardPath ?: "")
        strategy.threadPool.execute(action)
    }

    override fun onDestroy() {
        GLog.logMessage("transferPolicy", "on send destroy.")
        val service = first as TransferCoreService
        WifiHotspotService.DEFAULT_STATE
        val closeIntent = Intent("data_transfer.close_ap")
        closeIntent.component = ComponentName(service, WifiHotspotService::class.java)
        // startService can throw IllegalStateException when the app may not start services from
        // the background; only then does the fallback close the hotspot in this process.
        try {
            service.startService(closeIntent)
            // Returning here skips the fallback once the service has taken the close request.
            return
        } catch (ignored: IllegalStateException) {
        }
        // Fallback: stop the hotspot directly
        try {
            val hotspot = HotspotManager(service.applicationContext, NoOpHotspotListener())
            hotspot.closeHotspot()
        } catch (e: Throwable) {
            GLog.logMessageWithError("Hotspot", "stopHotspot fallback close failed", e)
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        (first as UploadListener).onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body()
        // A missing body is decrypted as an empty string.
        val encryptedString = body?.string() ?: ""
        try {
            val result = AesCryptoUtils.decrypt(second as Context, encryptedString)
            (first as UploadListener).onResult(result)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun filterStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        val maxLength = 1024
        // Traces of 1024 frames or fewer are returned unchanged.
        if (elements.size <= maxLength) {
            return elements
        }

        var current = elements
        // With toSkip at 1, only the first delegate is consulted, so strategies must hold at least
        // one entry whenever a trace is longer than 1024 frames.
        val toSkip = 1
        val delimiters = first as Array<ListStorage>
        var pos = 0
        while (pos < toSkip) {
            if (current.size <= maxLength) {
                break
            }
            current = delimiters[pos].filterStackTrace(elements)
            pos++
        }

        // The trimming fallback runs only when the delegate left more than 1024 frames.
        if (current.size > maxLength) {
            current = (second as StoryUtils).trimStackTrace(current)
        }

        return current
    }

    fun createMarkerFile() {
        val markerFileName = first as String
        try {
            val store = second as FileStore
            File(store.rootDir, markerFileName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $markerFileName", e)
        }
    }

    override fun onCancel() {
        logTransferStop()
        (second as TransferStrategy).cancelTransfer()
    }

    fun logTransferStop() {
        val strategy = second as TransferStrategy
        if (strategy.status.isAvailable()) {
            // The stop event is logged only for a transfer that has started.
            if (strategy.status == TransportStatus.START) {
                AppUtils.logTransferEvent("notice_transfer_stop_trigger")
            }
        }
    }

    fun findNearestItem(i: Int): BaseGestureDetector? {
        // The first lookup has no bounds check, so i must lie between lowerBound and upperBound.
        var detector = (second as Array<BaseGestureDetector?>)[toLocalIndex(i)]
        if (detector != null) {
            return detector
        }
        // Searches outward up to 4 slots, checking the lower slot before the higher one at each
        // distance. With lowerBound 10 and i = 13, slot 3 is checked first, then 2, 4, 1, 5, 0 and
        // 6.
        var offset = 1
        while (offset < 5) {
            var candidate: BaseGestureDetector? = null
            var idx = toLocalIndex(i) - offset
            if (idx >= 0) {
                detector = (second as Array<BaseGestureDetector?>)[idx]
                if (detector != null) {
                    candidate = detector
                }
            }
            if (candidate != null) {
                return candidate
            }
            idx = toLocalIndex(i) + offset
            // The higher side is bounded by the array size; the lower side by zero.
            if (idx < (second as Array<BaseGestureDetector?>).size) {
                detector = (second as Array<BaseGestureDetector?>)[idx]
                if (detector != null) {
                    candidate = detector
                }
            }
            if (candidate != null) {
                return candidate
            }
            offset++
        }
        return null
    }

    fun toLocalIndex(i: Int): Int {
        return i - (first as CacheEntry).lowerBound
    }

    fun insertInTransaction(record: StoryRecord) {
        val database = first as WorkDatabase_Impl
        database.b()
        database.c()
        // s() runs only if insert returns normally; o() runs in every case.
        try {
            (second as StoryDao).insert(record)
            database.s()
        } finally {
            database.o()
        }
    }

    override fun onComplete() {
        AppUtils.logTransferEvent("notice_transfer_success_trigger")
        (second as TransferStrategy).onTransferComplete(true)
    }

    override fun toString(): String {
        // The table dump applies only to kind 0, the only kind whose second is the detector array.
        if (kind != 0) {
            return super.toString()
        }
        return Formatter().use { output ->
            var idx = 0
            val array = second as Array<BaseGestureDetector?>
            val n = array.size
            var inner = 0
            while (inner < n) {
                val detector = array[inner]
                if (detector == null) {
                    // Empty slots print as blank columns, so a row such as "  2:   4|  9" can be
                    // told apart from a gap.
                    output.format("%3d:    |   %n", idx)
                } else {
                    output.format("%3d: %3d|%3d%n", idx, detector.leftValue, detector.rightValue)
                }
                idx++
                inner++
            }
            output.toString()
        }
    }

    fun getTagsForWorkSpec(s: String?): ArrayList<String> {
        val pool = q_2.i
        val query = q_2.a_2.a(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // A null id goes through j instead of R.
        if (s == null) {
            query.j(1)
        } else {
            query.R(1, s)
        }
        val database = first as WorkDatabase_Impl
        database.b()
        val cursor = b_2.c(database, query)
        try {
            // When no rows match, the result is an empty list.
            val arrayList = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0))
            }
            return arrayList
        } finally {
            cursor.close()
            query.a()
        }
    }

    fun getLongPreference(s: String): Long? {
        val pool = q_2.i
        val query = q_2.a_2.a(1, "SELECT long_value FROM Preference where `key`=?")
        query.R(1, s)
        val database = first as WorkDatabase_Impl
        database.b()
        val cursor = b_2.c(database, query)
        try {
            // Null is returned both when no row matches and when long_value is SQL NULL.
            var result: Long? = null
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    result = cursor.getLong(0)
                }
            }
            return result
        } finally {
            cursor.close()
            query.a()
        }
    }

    fun updateProperty(property: FilterProperty?): Boolean {
        // A null property or one equal to the target returns false and leaves the target
        // unchanged.
        val isUpdated = property != null && !property!!.equals(second as FilterProperty)
        if (isUpdated) {
            (second as FilterProperty).updateValue(property!!)
        }
        return isUpdated
    }

    fun unlockFile() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    fun lockFile() {
        val lockFilePath = first as String
        // A non-null channel means the lock is already held, so repeated calls do nothing.
        if ((second as FileChannel?) == null) {
            try {
                val lockFile = File(lockFilePath)
                val parent = lockFile.parentFile
                if (parent != null) {
                    parent.mkdirs()
                }
                // The channel is stored before lock() so the catch block can close it if locking
                // fails.
                val channel = FileOutputStream(lockFile).channel
                second = channel
                // lock() blocks until this process can get the exclusive lock.
                channel?.lock()
            } catch (exception: Throwable) {
                (second as FileChannel?)?.close()
                second = null
                throw IllegalStateException("Unable to lock file: '$lockFilePath'.", exception)
            }
        }
    }

    companion object {
        @JvmStatic
        fun acquireFileLock(context: Context): TransferHelper? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            val failure: Throwable = try {
                val lockFile = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(lockFile, "rw").channel
                lock = channel.lock()
                return TransferHelper(
                    2,
                    channel,
                    lock
                )
            } catch (exception: IOException) {
                exception
            } catch (exception: Error) {
                exception
            } catch (exception: OverlappingFileLockException) {
                exception
            }
            // All failures are logged and end in a null result, with no exception for the caller.
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", failure)
            // The lock is released before its channel is closed.
            if (lock != null) {
                try {
                    lock.release()
                } catch (ignored: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }
    }
}
