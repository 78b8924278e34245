package com.lanbetec.photo.component.transfer.business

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
import analyzer.QrCodeScanConfig
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.observer.CameraController
import app.observer.ScanResult
import com.google.zxing.Result
import crypto.SignatureCipher
import decoder.CodeDecoder
import org.json.JSONObject
import scanning.ScanOptions
import ui.qrcode.QrCodeBitmaps
import java.nio.ByteBuffer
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
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import kotlin.random.Random

/**
 * Two phones in one process: the sender's and the receiver's TransferCoreService talk over the
 * loopback address, driven by the intents their screens send.
 */
@RunWith(RobolectricTestRunner::class)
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
        // the database outlives each test's application: the sender's gallery is only this test's
        AppDatabase.Holder.instance.clearAllTables()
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

    /** The device stand-in for the receiver's camera: a frame whose luminance is the picture's. */
    class CameraFrame(private val picture: Bitmap) : ImageProxy {
        private val luminance = ByteBuffer.wrap(ByteArray(picture.width * picture.height) { i ->
            val pixel = picture.getPixel(i % picture.width, i / picture.width)
            ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3).toByte()
        })
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = picture.width
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = luminance
        })
        override fun getWidth() = picture.width
        override fun getHeight() = picture.height
        override fun getFormat() = 35
        override fun getCropRect() = Rect(0, 0, picture.width, picture.height)
        override fun setCropRect(rect: Rect?) {}
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        override fun getImage(): Image? = null
        override fun close() {}
    }

    /** What the receiver's scanner reads from the code the sender's screen shows. */
    private fun scanSendersCode(hotspot: JSONObject): JSONObject {
        // SenderQrCodeFragment: the hotspot's credentials, encrypted, as a QR code
        val code = QrCodeBitmaps.createQrBitmap(1, SignatureCipher.encrypt(app, hotspot.toString()))!!
        // ReceiverScannerFragment's scanner, handed one camera frame of that code
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        }
        val scanner = CameraController(owner, PreviewView(app))
        scanner.scanConfig = QrCodeScanConfig(ScanOptions().apply { fullAreaScan = true }).also { it.decoder = CodeDecoder() }
        scanner.analyze(CameraFrame(code))
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("UNCHECKED_CAST")
        val read = scanner.scanResults.value as ScanResult<Result>
        return JSONObject(SignatureCipher.decrypt(app, read.value.text))
    }

    @Test
    fun senderFilesArriveOnTheReceiver() {
        val hotspot = JSONObject().put("ssid", "AndroidShare_4821").put("password", "k3y-0f-the-day").put("port", 53265)
        assertEquals(hotspot.toString(), scanSendersCode(hotspot).toString())

        // Both phones share one file system here, so the receiver would find the sender's gallery
        // files already in place and skip them; vault items are matched by name, so they travel.
        val privateDir = File(Environment.getExternalStorageDirectory(), ".dont_delete_data_by_galleryit/.private").apply { mkdirs() }
        val files = listOf("a.jpg" to 1, "b.png" to 1, "c.mp4" to 2).map { (name, type) ->
            val file = File(privateDir, name)
            file.writeBytes(Random.nextBytes(if (type == 2) 3_000_000 else 40_000))
            Medium(name, file.path, privateDir.path, file.lastModified(), 0, file.length(), type, 0, false, 0, true,
                File(Environment.getExternalStorageDirectory(), "DCIM/Camera/$name").path)
        }
        AppDatabase.Holder.instance.imageDao.deleteAndCount(ArrayList(files))
        val originals = files.associate { it.filename to File(it.path).readBytes() }

        val (sender, receiver) = connect()
        waitFor("data synced") { sender.strategy.transportInfo.isValid && receiver.strategy.transportInfo.isValid }
        assertEquals(3, receiver.strategy.transportInfo.getTotalCount())

        // the sender's transfer screen starts it; the receiver starts when the data does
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
