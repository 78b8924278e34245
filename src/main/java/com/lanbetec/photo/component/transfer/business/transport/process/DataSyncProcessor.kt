package com.lanbetec.photo.component.transfer.business.transport.process

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dispatch4.StrategyCallback
import app.transfer.source.DataSource2
import com.ga.editor.basecommon.baseUtil.GLog
import com.ga.editor.basecommon.baseUtil.MemoryUtils
import com.lanbetec.photo.component.transfer.business.transport.data.TransportCategory
import com.lanbetec.photo.component.transfer.business.transport.data.TransportInfo
import com.selvovan.room.AppDatabase
import org.json.JSONObject
import protocol.ProtocolCodec
import task.TransferService
import java.io.DataInputStream
import java.io.DataOutputStream
import java.nio.channels.SocketChannel
import java.util.concurrent.CountDownLatch

/**
 * Task 1 of the data channel: before any file moves, the sender counts what it will send (image,
 * video and locker categories) and the receiver answers whether its storage can take it. Both
 * sides then hand the TransportInfo to their strategy and tell their screen, "prepared" or
 * "insufficient space".
 *
 * @param latch receiver only: released once the connection is reported, so the counts are not
 * taken in before the session is set up
 * @param sdCardPath files on this removable volume are not sent, so they are not counted
 */
class DataSyncProcessor(
    private val latch: CountDownLatch?,
    private val callback: StrategyCallback,
    private val sdCardPath: String
) : TransferService {

    override fun send(context: Context, uuid: String, input: DataInputStream, output: DataOutputStream, channel: SocketChannel?) {
        val info = countMedia()
        val request = JSONObject()
        ProtocolCodec.writeHeader(request, "dataSync", uuid)
        request.put("image", info.imageCategory.toJson())
        request.put("video", info.videoCategory.toJson())
        request.put("locker", info.lockerCategory.toJson())
        ProtocolCodec.writeMessage(output, request.toString(), null)
        val response = ProtocolCodec.readMessage(input).toJson()
        GLog.logMessage(TAG, "sync response: $response")
        onSynced(context, info, response.optLong("needSpace"), response.optBoolean("enough"))
    }

    override fun receive(context: Context, uuid: String, input: DataInputStream, output: DataOutputStream, channel: SocketChannel?) {
        latch?.await()
        val request = ProtocolCodec.readMessage(input).toJson()
        val info = TransportInfo(
            TransportCategory.fromJson(request.getJSONObject("image")),
            TransportCategory.fromJson(request.getJSONObject("video")),
            TransportCategory.fromJson(request.getJSONObject("locker")),
            true
        )
        val needSpace = info.getEstimatedSize()
        val enough = MemoryUtils.getAvailableStorage() >= needSpace
        val response = JSONObject()
        ProtocolCodec.writeHeader(response, "dataSync", uuid)
        response.put("needSpace", needSpace)
        response.put("enough", enough)
        ProtocolCodec.writeMessage(output, response.toString(), null)
        onSynced(context, info, needSpace, enough)
    }

    private fun onSynced(context: Context, info: TransportInfo, needSpace: Long, enough: Boolean) {
        GLog.logMessage(TAG, "data synced: $info, needSpace = $needSpace, enough = $enough")
        callback.onDataSynced(info)
        val intent = if (enough) {
            Intent("data_transfer.transport.action_transfer_data_prepared")
        } else {
            Intent("data_transfer.transport.action_transfer_data_insufficient_space").putExtra("extra_need_space", needSpace)
        }
        intent.putExtra("extra_info", info)
        intent.setPackage(context.packageName)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /** Counts the rows the transfer's sources will send, by privacy, kind and recycle state. */
    private fun countMedia(): TransportInfo {
        val counts = HashMap<Key, CountSize>()
        val dao = AppDatabase.Holder.instance.tagDao()
        for (privacy in 0..1) {
            for (kind in Kind.values()) {
                val query = DataSource2.MediaQueries.buildQuery(privacy, Int.MAX_VALUE, sdCardPath, kind == Kind.VIDEO)
                for (medium in dao.rawQuery(query)) {
                    val key = Key(privacy, kind, if (medium.deleteTS > 0) 1 else 0)
                    counts[key] = (counts[key] ?: CountSize()) + CountSize(1, medium.size)
                }
            }
        }
        fun total(privacy: Int, kind: Kind?) = counts.filterKeys { it.privacy == privacy && (kind == null || it.kind == kind) }
            .values.fold(CountSize()) { sum, item -> sum + item }
        val image = total(0, Kind.IMAGE)
        val video = total(0, Kind.VIDEO)
        val locker = total(1, null)
        return TransportInfo(
            TransportCategory(TransportCategory.CATEGORY_IMAGE, image.count, image.size),
            TransportCategory(TransportCategory.CATEGORY_VIDEO, video.count, video.size),
            TransportCategory(TransportCategory.CATEGORY_LOCKER, locker.count, locker.size),
            true
        )
    }

    override fun onError(error: Throwable) {
        GLog.logMessageWithError(TAG, "data sync failed", error)
    }

    /** Frees a receive still waiting for the connection, so a closed session does not hold it. */
    override fun release() {
        latch?.countDown()
    }

    companion object {
        private const val TAG = "transferData"

        enum class Kind { IMAGE, VIDEO }
    }
}
