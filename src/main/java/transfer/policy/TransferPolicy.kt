/*
 * Drives one transfer session through lifecycle callbacks, and also hosts helpers that read the
 * same two untyped fields as quite different objects. The callbacks cast delegate to
 * TransferStrategy and, where needed, owner to TransferCoreService. onCreate starts the heartbeat,
 * transport and broadcast tasks and arms a latch, onLoadResult records the peer device and
 * releases it, and onResume resets state and starts progress. The two dependency queries need
 * owner to be a WorkDatabase_Impl, and buildTransformMatrix needs a PuzzlePiece owner and an
 * operation-list delegate. After release, any method that casts either field throws.
 */
package transfer.policy

import android.content.Intent
import android.graphics.Matrix
import android.text.TextUtils
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as queryDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dispatch4.StrategyCallback
import app.dispatch5.StorageUtils
import app.prefs.PreferenceStore
import app.transfer2.TransferCore
import app.transfer5.BroadcastTransfer
import app.transfer5.HeartbeatTask
import app.transfer5.TransportTask
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.lanbetec.photo.component.transfer.business.TransferCoreService
import com.lanbetec.photo.component.transfer.business.transport.process.DataSyncProcessor
import com.lanbetec.photo.component.transfer.connection.wifi.WifiConnector
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus
import com.lanbetec.photo.puzzle.FlipHorizontalOperation
import com.lanbetec.photo.puzzle.FlipVerticalOperation
import com.lanbetec.photo.puzzle.PuzzleOperation
import com.lanbetec.photo.puzzle.PuzzlePiece
import com.lanbetec.photo.puzzle.Rotate
import device.DeviceInfo
import task.TransferService
import transfer.engine.TransferStrategy
import connection.ConnectionMonitor
import transfer.listener.TransferListener
import java.util.concurrent.CountDownLatch

class TransferPolicy(@JvmField var owner: Any?, @JvmField var delegate: Any?) : AdLoadListener {

    /**
     * Leaves both fields null, so they must be assigned before any callback or helper runs.
     */
    constructor() : this(null, null)

    override fun onPause() {
        val transferStrategy = delegate as TransferStrategy
        transferStrategy.onTransportStop()
        transferStrategy.notifyDataRefresh()
        val service = owner as TransferCoreService
        // Temp files for this session are removed on the strategy's thread pool, not on the
        // calling thread.
        transferStrategy.threadPool.execute { TransferStrategy.cleanTransferTempFiles(service, transferStrategy.sessionId) }
    }

    override fun onStop() {
        val transferStrategy = delegate as TransferStrategy
        // Stop handling runs only while the status is available, but the data refresh at the end
        // runs in every case.
        if (transferStrategy.status.isAvailable()) {
            transferStrategy.onTransportStop()
            val baseActivity: BaseActivity<*, *, *>? = transferStrategy.activity
            // With an attached activity, the stop is reported to it directly with code 1.
            // Otherwise the same code goes out as a local broadcast limited to this app's package.
            if (baseActivity != null) {
                (baseActivity as TransferListener).onTransportStop(1)
            } else {
                val state = ConnectionMonitor.state
                val intent = Intent("data_transfer.transport.action_transfer_stop")
                intent.putExtra("extra_info", 1)
                val context = transferStrategy.context
                intent.setPackage(context.packageName)
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
        transferStrategy.notifyDataRefresh()
    }

    override fun onStart() {
    }

    /**
     * The receiver's transfer starts when the sender's data does. The session id is stored before
     * the first progress tick.
     */
    override fun onResume() {
        val transferStrategy = delegate as TransferStrategy
        transferStrategy.notifier.showProgress(0, false)
        transferStrategy.status = TransportStatus.START
        transferStrategy.resetState()
        PreferenceStore.put(transferStrategy.sessionId, "key_transfer_temp_sub_dir")
        transferStrategy.onProgressTick(1)
    }

    fun release() {
        owner = null
        delegate = null
    }

    override fun onLoadResult(deviceInfo: DeviceInfo) {
        val transferStrategy = delegate as TransferStrategy
        transferStrategy.status = TransportStatus.CONNECTED
        transferStrategy.deviceInfo = deviceInfo
        GLog.logMessage("transferStrategy", "onDataSyncReady")
        // Counts down the latch that onCreate handed to DataSyncProcessor. A null latch means none
        // was armed, and the call is skipped.
        val latch = transferStrategy.latch
        latch?.countDown()
    }

    /**
     * Returns the work spec ids that depend on the given prerequisite. A null id binds SQL NULL,
     * and since = NULL matches no row, the list comes back empty.
     */
    fun getDependentWorkSpecIds(str: String?): ArrayList<String?> {
        val query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1)
        if (str == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, str)
        }
        val database: RoomDatabase = owner as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = queryDatabase(database, query, false, null)
        try {
            // Presizing from the row count keeps the list from growing while it is filled.
            val arrayList = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0))
            }
            return arrayList
        } finally {
            cursor.close()
            query.release()
        }
    }

    // Replays the flip and rotate operations around the viewport centre.
    @Suppress("UNCHECKED_CAST")
    fun buildTransformMatrix(): Matrix {
        // Operations apply in list order through post-concatenation, so each acts on the result of
        // those before it. A horizontal flip then a 90 degree rotation gives a different matrix
        // than the reverse order. Other operation types are skipped, and an empty list yields the
        // identity matrix.
        val arrayList = delegate as ArrayList<PuzzleOperation>
        val matrix = Matrix()
        for (next in arrayList) {
            if (next is FlipVerticalOperation) {
                val puzzlePiece = owner as PuzzlePiece
                matrix.postScale(1.0f, -1.0f, puzzlePiece.viewport.viewCenterX(), puzzlePiece.viewport.viewCenterY())
            } else if (next is FlipHorizontalOperation) {
                val puzzlePiece2 = owner as PuzzlePiece
                matrix.postScale(-1.0f, 1.0f, puzzlePiece2.viewport.viewCenterX(), puzzlePiece2.viewport.viewCenterY())
            } else if (next is Rotate) {
                val puzzlePiece3 = owner as PuzzlePiece
                matrix.postRotate(next.degree, puzzlePiece3.viewport.viewCenterX(), puzzlePiece3.viewport.viewCenterY())
            }
        }
        return matrix
    }

    fun areDependenciesFinished(str: String?): Boolean {
        // The row holds 1 when this work spec has no prerequisite whose workspec state differs
        // from 2. True therefore means every prerequisite is in state 2. A null id matches no
        // dependency rows, gives COUNT 0, and so also returns true.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1)
        if (str == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, str)
        }
        val database: RoomDatabase = owner as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor = queryDatabase(database, query, false, null)
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0) != 0
            }
            // A cursor with no row is read as not finished.
            return false
        } finally {
            cursor.close()
            query.release()
        }
    }

    override fun onCancel() {
        val transferStrategy = delegate as TransferStrategy
        transferStrategy.cancelTransfer()
        transferStrategy.notifyDataRefresh()
    }

    override fun onComplete() {
        (delegate as TransferStrategy).onTransferComplete(false)
    }

    /**
     * Each task is added to protocols before it is submitted with its own negative code, in the
     * order heartbeat, transport, then broadcast.
     */
    override fun onCreate() {
        GLog.logMessage("transferPolicy", "on accept destroy.")
        val transferStrategy = delegate as TransferStrategy
        val context = transferStrategy.context
        val heartbeatTask = HeartbeatTask(context)
        val protocols = transferStrategy.protocols
        protocols.add(heartbeatTask)
        transferStrategy.submitTransfer(heartbeatTask, -16)
        GLog.logMessage("transferStrategy", "onPrepareReceiver Start PingPongHeartSocket")
        // This fresh one-count latch is stored on the strategy so that onLoadResult can release it
        // once the peer device info arrives.
        val countDownLatch = CountDownLatch(1)
        transferStrategy.latch = countDownLatch
        val hashMap = HashMap<Int, TransferService>()
        val callbackDispatcher = StrategyCallback(transferStrategy, 2)
        val sdCardPath = StorageUtils.getSdCardPath(transferStrategy.context)
        // A null or empty SD-card path is passed as an empty string, so the processor never
        // receives null.
        hashMap[1] = DataSyncProcessor(countDownLatch, callbackDispatcher, if (TextUtils.isEmpty(sdCardPath)) "" else sdCardPath!!)
        val count = transferStrategy.transportInfo.getTotalCount()
        // TransportTask receives the processor under key 1 and TransferCore under key 2. The
        // TransferCore is sized by the session's total item count and tied to its session id.
        hashMap[2] = TransferCore(transferStrategy, null, count, transferStrategy.executor, transferStrategy.sessionId)
        val transportTask = TransportTask(context, hashMap)
        protocols.add(transportTask)
        transferStrategy.submitTransfer(transportTask, -17)
        GLog.logMessage("transferStrategy", "onPrepareReceiver Start TransferReceiverSocketServer")
        val broadcastTransfer = BroadcastTransfer(context)
        protocols.add(broadcastTransfer)
        transferStrategy.submitTransfer(broadcastTransfer, -14)
        GLog.logMessage("transferStrategy", "onPrepareReceiver Start SocketRemoteBroadcastServer")
    }

    /**
     * Needs owner to be a TransferCoreService, as onPause does. The refresh happens before Wi-Fi
     * is disconnected.
     */
    override fun onDestroy() {
        GLog.logMessage("transferPolicy", "on accept destroy, start clean.")
        (delegate as TransferStrategy).notifyDataRefresh()
        WifiConnector.disconnect(owner as TransferCoreService)
    }
}
