package com.lanbetec.photo.component.transfer.business

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.Signature
import android.os.Environment
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.transfer4.SocketTransfer
import com.lanbetec.photo.component.transfer.ui.viewmodel.TransportStatus
import com.selvovan.room.AppDatabase
import com.selvovan.room.bean.Medium
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import kotlin.random.Random

/**
 * Two phones in one process: the sender's and the receiver's TransferCoreService talk over the
 * loopback address, driven by the intents their screens send.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransferHandOverTest {
    private val app: Context get() = org.robolectric.RuntimeEnvironment.getApplication()
    private val services = ArrayList<ServiceController<TransferCoreService>>()
    private val broadcasts = ArrayList<Intent>()
    private val recorder = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            broadcasts.add(intent)
        }
    }

    @Before
    fun setUp() {
        MMKV.initialize(app)
        // the hotspot's network is this machine
        SocketTransfer.bindHost = "127.0.0.1"
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000)
        // an installed app is signed; its certificate keys the QR and password encryption
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0a1b2c3d"))
        LocalBroadcastManager.getInstance(app).registerReceiver(recorder, IntentFilter().apply {
            addAction("data_transfer.connect.ACTION_CONNECTED")
            addAction("data_transfer.connect.ACTION_CONNECTED_INTERRUPTED")
            addAction("data_transfer.transport.action_transfer_data_prepared")
        })
    }

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        LocalBroadcastManager.getInstance(app).unregisterReceiver(recorder)
    }

    private fun service(role: Int): TransferCoreService {
        val controller = Robolectric.buildService(TransferCoreService::class.java).create()
        services.add(controller)
        return controller.get().also { command(it, Intent("data_transfer.service.action_init").putExtra("extra_info", role)) }
    }

    private fun command(service: TransferCoreService, intent: Intent) {
        service.onStartCommand(intent, 0, 1)
    }

    /** Runs the main looper until the condition holds (the socket work runs on other threads). */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Both sides' services, connected and told of each other as their sync screens do. */
    private fun connect(): Pair<TransferCoreService, TransferCoreService> {
        val sender = service(0)
        val receiver = service(1)
        // the receiver has joined the sender's hotspot and connects to its address
        command(receiver, Intent("data_transfer.service.action_connect").putExtra("extra_info", "127.0.0.1"))
        waitFor("both sides connected") { broadcasts.count { it.action == "data_transfer.connect.ACTION_CONNECTED" } == 2 }
        val peers = broadcasts.filter { it.action == "data_transfer.connect.ACTION_CONNECTED" }.map { it.getStringExtra("extra_devices_info") }
        command(sender, Intent("data_transfer.service.action_receiver_connected").putExtra("extra_devices_info", peers[0]))
        command(receiver, Intent("data_transfer.service.action_sender_connected").putExtra("extra_devices_info", peers[1]))
        return sender to receiver
    }

    @Test
    fun senderFilesArriveOnTheReceiver() {
        val privateDir = File(Environment.getExternalStorageDirectory(), ".dont_delete_data_by_galleryit/.private").apply { mkdirs() }
        val files = listOf("a.jpg" to 1, "b.png" to 1, "c.mp4" to 2).map { (name, type) ->
            val file = File(privateDir, name)
            file.writeBytes(Random.nextBytes(if (type == 2) 3_000_000 else 40_000))
            Medium(name, file.path, privateDir.path, file.lastModified(), 0, file.length(), type, 0, false, 0, true,
                File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$name").path)
        }
        AppDatabase.Holder.instance.imageDao.deleteAndCount(files)
        val originals = files.associate { it.filename to File(it.path).readBytes() }

        val (sender, receiver) = connect()
        waitFor("data synced") { sender.strategy.transportInfo.isValid && receiver.strategy.transportInfo.isValid }
        assertEquals(3, receiver.strategy.transportInfo.getTotalCount())

        command(receiver, Intent("data_transfer.service.action_start_transfer"))
        command(sender, Intent("data_transfer.service.action_start_transfer"))
        waitFor("both sides finished") {
            sender.strategy.status == TransportStatus.FINISH && receiver.strategy.status == TransportStatus.FINISH
        }
        waitFor("files saved") { privateDir.listFiles()!!.size == 6 }
        for ((name, bytes) in originals) {
            val copy = File(privateDir, name.replace(".", "(1)."))
            assertArrayEquals(name, bytes, copy.readBytes())
        }
    }

    @Test
    fun aDroppedPeerIsReportedAsInterrupted() {
        val (sender, _) = connect()
        waitFor("data synced") { sender.strategy.transportInfo.isValid }
        // the receiving phone goes away: its sockets close and the sender's heartbeat fails
        services.removeAt(1).destroy()
        waitFor("interruption reported") { broadcasts.any { it.action == "data_transfer.connect.ACTION_CONNECTED_INTERRUPTED" } }
        val report = broadcasts.first { it.action == "data_transfer.connect.ACTION_CONNECTED_INTERRUPTED" }
        assertEquals(TransportStatus.CONNECTED.ordinal, report.getIntExtra("extra_is_running", -1))
        assertEquals(TransportStatus.STOP, sender.strategy.status)
    }
}
