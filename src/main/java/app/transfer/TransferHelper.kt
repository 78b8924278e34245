/*
 * Gives one class several unrelated jobs, chosen by the constructor: it stores an Int tag and two
 * untyped slots, first and second, and each method casts them to the types its job needs. With a
 * TransferCoreService and a TransferStrategy, it drives a transfer session through the
 * AdLoadListener callbacks. With a ResponseListener and a Context, it decrypts OkHttp responses.
 * It can also hold a pair of FilterProperty values, run Room queries against a WorkDatabase_Impl,
 * or hold a file lock. Calling a method on an instance built for another job fails with
 * ClassCastException, and only lockFile reassigns second.
 */
package app.transfer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as queryDatabase
import androidx.work.impl.WorkDatabase_Impl
import app.network.ResponseListener
import app.async.AppUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.TaskDispatcher
import app.dispatch2.DispatchingCallback
import app.dispatch5.StorageUtils
import app.dispatch6.ActionRunnable
import app.dispatch9.ActionDispatcher2
import app.transfer2.TransferCore
import app.transfer4.SecondaryTransfer
import app.transfer5.BroadcastTransfer
import app.transfer5.ConnectTask
import app.transfer5.HeartbeatTask
import app.transfer5.TransportTask
import com.renvalio.beautylib.utils.AesCryptoUtils
import com.ga.editor.basecommon.baseUtil.GLog
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.connection.wifi.HotspotManager
import com.lanbetec.photo.component.transfer.connection.wifi.NoOpHotspotListener
import com.lanbetec.photo.component.transfer.connection.wifi.WifiHotspotService
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus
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

class TransferHelper(
    val kind: Int,
    val first: Any?,
    var second: Any?
) : AdLoadListener, Callback {

    /**
     * Reorders the arguments into the primary (kind, first, second) order.
     */
    constructor(second: Any?, kind: Int, first: Any?, flag: Boolean) : this(
        kind,
        first,
        second
    )

    /**
     * Kind 10 holds a pair of fresh FilterProperty objects: first is the committed filter and
     * second is the one being edited.
     */
    constructor() : this(
        10,
        FilterProperty(),
        FilterProperty()
    )

    /**
     * Kind 7 keeps the name in first and an ActionDispatcher2 built around the callback in second.
     */
    constructor(name: String, callback: DispatchingCallback) : this(
        7,
        name,
        ActionDispatcher2(callback, 5)
    )

    /**
     * Kind 1 is the layout the transfer callbacks expect: onDestroy reads the service from first,
     * and the other callbacks read the strategy from second.
     */
    constructor(service: TransferCoreService, mStrategy: TransferStrategy) : this(
        1,
        service,
        mStrategy
    )

    /**
     * Kind 11 stores the lock path (for example "data" becomes "data.lck"), and a null second
     * means not yet locked.
     */
    constructor(filename: String) : this(
        11,
        filename + ".lck",
        null
    )

    /**
     * Returns false when the pair already matches; otherwise it pushes target into source with
     * updateValue and returns true.
     */
    fun syncProperty(): Boolean {
        val source = first as FilterProperty
        val target = second as FilterProperty
        if (source.equals(target)) {
            return false
        } else {
            source.updateValue(target)
            return true
        }
    }

    override fun onResume() {
        AppUtils.logTransferEvent("notice_transfer_loading_trigger")
        (second as TransferStrategy).notifier.showProgress(0, true)
    }

    /**
     * Logging runs before onTransportStop, while the status may still be START.
     */
    override fun onPause() {
        logTransferStop()
        (second as TransferStrategy).onTransportStop()
    }

    /**
     * Does nothing unless the status is available. Otherwise it stops the transport and reports
     * stop code 1, either directly to the strategy's activity or, if there is none, as a local
     * broadcast limited to this app's package.
     */
    override fun onStop() {
        logTransferStop()
        val strategy = second as TransferStrategy
        if (strategy.status.isAvailable()) {
            strategy.onTransportStop()
            val listener = strategy.activity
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

    /**
     * Marks the session as started and builds a TransportTask toward the connected device. The
     * callback for that task is sized by the total file count. The task is added to
     * strategy.protocols before its ActionRunnable is queued on the thread pool, so it is in the
     * list when the action runs, and progress starts at 0.
     */
    override fun onStart() {
        val strategy = second as TransferStrategy
        val deviceIp = strategy.deviceInfo.ip
        strategy.status = TransportStatus.START
        strategy.resetState()
        val dispatcher = TaskDispatcher(6)
        val info = strategy.transportInfo
        val fileCount = info.getTotalCount()
        val callback = TransferCore(strategy, dispatcher, fileCount, null, strategy.sessionId)
        val transportTask = TransportTask(strategy.context, deviceIp, 2, callback)
        strategy.protocols.add(transportTask)
        val action = ActionRunnable(strategy, 7, deviceIp, transportTask)
        strategy.threadPool.execute(action)
        strategy.onProgressTick(0)
    }

    fun getSourceProperty(): FilterProperty = first as FilterProperty

    fun getTargetProperty(): FilterProperty = second as FilterProperty

    /** The filter being edited (kind 10): the target property. */
    val transient: FilterProperty get() = second as FilterProperty

    /** The filter last committed (kind 10): the source property. */
    val persist: FilterProperty get() = first as FilterProperty

    /**
     * current and origin are aliases for transient and persist.
     */
    val current: FilterProperty get() = transient
    val origin: FilterProperty get() = persist

    /**
     * True when the edited filter differs from the committed one.
     */
    fun isPropertyChanged(): Boolean = !(first as FilterProperty).equals(second as FilterProperty)
    fun isChanged(): Boolean = isPropertyChanged()
    val property: Any? get() = second

    /**
     * Prepares the sending side by starting two tasks in order, a socket connect task and a
     * broadcast task. Each one is registered in protocols before it is submitted under its own
     * negative id. The resolver is null when CallbackHolder.callbackRef is null.
     */
    override fun onCreate() {
        GLog.logMessage("transferPolicy", "on send create.")

        val strategy = second as TransferStrategy
        val emptyCredentials = SecondaryTransfer(true, "")
        val context = strategy.context

        val connectTask = ConnectTask(context, true, "", emptyCredentials)
        connectTask.resolver = CallbackHolder.callbackRef?.get()
        strategy.protocols.add(connectTask)
        strategy.submitTransfer(connectTask, -13)
        GLog.logMessage("transferStrategy", "onPrepareSender Start ConnectSocketServer")

        val broadcastTransfer = BroadcastTransfer(context)
        strategy.protocols.add(broadcastTransfer)
        strategy.submitTransfer(broadcastTransfer, -14)
        GLog.logMessage("transferStrategy", "onPrepareSender Start SocketRemoteBroadcastServer")
    }

    /**
     * Runs when the receiver connects. It records the device, starts a heartbeat task under id
     * -15, and then queues an ActionRunnable with the device address and the SD card path.
     */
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
        // TextUtils.isEmpty is true for both null and "", so either case reaches the
        // ActionRunnable as "".
        if (TextUtils.isEmpty(sdCardPath)) {
            sdCardPath = ""
        }
        val action = ActionRunnable(strategy, 6, deviceIp2, sdCardPath ?: "")
        strategy.threadPool.execute(action)
    }

    /**
     * First asks WifiHotspotService to close the access point through an explicit intent, and
     * returns if startService succeeds. startService can throw IllegalStateException, for example
     * when Android refuses a background service start. In that case the method falls back to
     * closing the hotspot through HotspotManager, and any error from that fallback is only logged.
     */
    override fun onDestroy() {
        GLog.logMessage("transferPolicy", "on send destroy.")
        val service = first as TransferCoreService
        WifiHotspotService.DEFAULT_STATE
        val closeIntent = Intent("data_transfer.close_ap")
        closeIntent.component = ComponentName(service, WifiHotspotService::class.java)
        try {
            service.startService(closeIntent)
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

    /**
     * A network failure goes straight to the ResponseListener held in first.
     */
    override fun onFailure(call: Call, e: IOException) {
        (first as ResponseListener).onError(e)
    }

    /**
     * The body is read as a string outside the try, so an error while reading it is not handled
     * here. A missing body is treated as "". A decrypt failure, or an exception thrown by
     * onSuccess itself, is wrapped in an IOException and sent to onError.
     */
    override fun onResponse(call: Call, response: Response) {
        val body = response.body
        val encryptedString = body?.string() ?: ""
        try {
            val result = AesCryptoUtils.decrypt(second as Context, encryptedString)
            (first as ResponseListener).onSuccess(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            (first as ResponseListener).onError(IOException(e))
        }
    }

    override fun onCancel() {
        logTransferStop()
        (second as TransferStrategy).cancelTransfer()
    }

    /**
     * Logs the stop event only when the status is both available and exactly START.
     */
    fun logTransferStop() {
        val strategy = second as TransferStrategy
        if (strategy.status.isAvailable()) {
            if (strategy.status == TransportStatus.START) {
                AppUtils.logTransferEvent("notice_transfer_stop_trigger")
            }
        }
    }

    override fun onComplete() {
        AppUtils.logTransferEvent("notice_transfer_success_trigger")
        (second as TransferStrategy).onTransferComplete(true)
    }

    /**
     * Returns the distinct tags for one work spec, or an empty list when nothing matches. The
     * cursor and the pooled query are freed in finally even if reading fails, and the query must
     * not be used after release.
     */
    fun getTagsForWorkSpec(s: String?): ArrayList<String> {
        val query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1)
        // A null id is bound as NULL.
        if (s == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, s)
        }
        val database = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = queryDatabase(database, query, false, null)
        try {
            // The list is sized from the cursor's row count before it is filled.
            val arrayList = ArrayList<String>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0))
            }
            return arrayList
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Returns null in two cases: no row has the key, or the first row's long_value is NULL.
     * Otherwise it returns that first row's value.
     */
    fun getLongPreference(s: String): Long? {
        val query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, s)
        val database = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = queryDatabase(database, query, false, null)
        try {
            var result: Long? = null
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    result = cursor.getLong(0)
                }
            }
            return result
        } finally {
            cursor.close()
            query.release()
        }
    }

    /** Frees the pair when its page is reset; a property pair (kind 10) holds nothing to free. */
    fun release() {
    }

    /**
     * Unlike syncProperty, this writes the argument into second, not into first. It returns false,
     * and changes nothing, when the argument is null or equal to second.
     */
    fun updateProperty(property: FilterProperty?): Boolean {
        val isUpdated = property != null && !property!!.equals(second as FilterProperty)
        if (isUpdated) {
            (second as FilterProperty).updateValue(property!!)
        }
        return isUpdated
    }

    /**
     * Expects the layout made by acquireFileLock: the FileLock in second and its FileChannel in
     * first. The lock is released before the channel is closed, and an IOException stops the
     * sequence and is only logged.
     */
    fun unlockFile() {
        try {
            (second as FileLock).release()
            (first as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Does nothing once second holds a channel. The channel is stored before lock() blocks for the
     * exclusive lock, so the catch can close it. On any failure, second is reset to null and the
     * error is rethrown with the path.
     */
    fun lockFile() {
        val lockFilePath = first as String
        if ((second as FileChannel?) == null) {
            try {
                val lockFile = File(lockFilePath)
                val parent = lockFile.parentFile
                if (parent != null) {
                    parent.mkdirs()
                }
                val channel = FileOutputStream(lockFile).channel
                second = channel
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
            // Success returns from inside the try, so failure only ever holds a caught exception.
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
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", failure)
            // Releases the lock before closing the channel, and ignores errors from either step.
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
