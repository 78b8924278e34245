/*
 * Drives the transfer screens under Robolectric. The first test opens the sender and gives
 * WifiHotspotService a hotspot reservation so that the sender's QR fragment shows a code. It then
 * hands that code to the receiver's scanner as a camera frame and passes once the receiver asks to
 * connect to 127.0.0.1. The second test binds two TransferTypeBean rows, lays the list out, and
 * reads each row's name and alpha.
 */
package com.lanbetec.photo.component.transfer.ui

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.graphics.drawable.BitmapDrawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.Network
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import com.lanbetec.photo.component.transfer.business.TransferHandOverTest
import com.lanbetec.photo.component.transfer.connection.wifi.WifiHotspotService
import com.lanbetec.photo.component.transfer.ui.activity.TransferDeviceActivity
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverPrepareActivity
import com.lanbetec.photo.component.transfer.ui.receiver.ReceiverScannerFragment
import com.lanbetec.photo.component.transfer.ui.sender.SenderPrepareActivity
import com.lanbetec.photo.component.transfer.ui.sender.SenderQrCodeFragment
import com.lanbetec.photo.component.transfer.ui.transfer.TransferTypeBean
import app.threadcontext.CountFunction
import draleza.initBindingAdapter
import com.tencent.mmkv.MMKV
import gallery.photogallery.pictures.vault.album.TestMediaStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/** The transfer screens as the More menu and the settings open them: the sender shows its QR code, the receiver scans it and joins. */
@RunWith(RobolectricTestRunner::class)
class TransferScreensTest {
    /**
     * Read on each access, so it always gives the running test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Turns the main looper every 20 ms until done holds. check fails the test, naming what, after
     * 20 seconds.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Asserts that the intent targets cls before building that activity through setup. A screen
     * that starts the wrong activity fails here.
     */
    private fun <T : Activity> open(intent: Intent, cls: Class<T>): T {
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test
    fun senderShowsTheHotspotAsQrAndTheReceiverJoinsIt() {
        MMKV.initialize(app)
        // a phone with location on, Wi-Fi on, the permissions granted and the app signed
        shadowOf(app).grantPermissions(Manifest.permission.NEARBY_WIFI_DEVICES, Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        TestMediaStore.install()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("0a1b2c3d"))

        val more = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starter.start records its intent on the shadow of more, and open checks that intent and
        // builds the activity it names.
        TransferDeviceActivity.Starter.start(more, false)
        val roles = open(shadowOf(more).nextStartedActivity, TransferDeviceActivity::class.java)

        // sender: the hotspot opens and its credentials show as a QR code
        roles.viewBinding.hotspotLayout.performClick()
        val sender = open(shadowOf(roles).nextStartedActivity, SenderPrepareActivity::class.java)
        // Reads the sender's started services until it finds the one with action
        // data_transfer.open_ap. first throws if none has that action.
        val openAp = generateSequence { shadowOf(sender).nextStartedService }.first { it.action == "data_transfer.open_ap" }
        val hotspot = Robolectric.buildService(WifiHotspotService::class.java, openAp).create().startCommand(0, 1).get()
        // the device answers the local-only hotspot request
        val config = ReflectionHelpers.callInstanceMethod<Any>(
            ReflectionHelpers.callInstanceMethod<Any>(
                ReflectionHelpers.callConstructor(Class.forName("android.net.wifi.SoftApConfiguration\$Builder")),
                "setSsid", ClassParameter.from(String::class.java, "AndroidShare_4821")),
            "setPassphrase", ClassParameter.from(String::class.java, "k3y-0f-the-day"), ClassParameter.from(Int::class.java, 1))
        // The configuration, built through reflection by class name, carries the SSID and
        // passphrase that the QR code should encode.
        val built = ReflectionHelpers.callInstanceMethod<Any>(config, "build")
        // The reservation is constructed reflectively from the WifiManager and that configuration,
        // as the device would return it.
        val reservation = ReflectionHelpers.callConstructor(WifiManager.LocalOnlyHotspotReservation::class.java,
            ClassParameter.from(WifiManager::class.java, wifi), ClassParameter(Class.forName("android.net.wifi.SoftApConfiguration"), built))
        // Delivers the reservation to the service's hotspot callback, as the system does once a
        // local-only hotspot has started.
        hotspot.hotspot.state.callback.onStarted(reservation)
        val qr = sender.supportFragmentManager.fragments.filterIsInstance<SenderQrCodeFragment>().single()
        // The image can get its drawable only after queued work runs, so the looper is turned
        // until the drawable is there.
        idleUntil("the QR code") { qr.viewBinding.qrCodeImage.drawable != null }
        val code = (qr.viewBinding.qrCodeImage.drawable as BitmapDrawable).bitmap

        // receiver: the scanner reads the code and asks to join the sender's hotspot
        roles.viewBinding.wifiLayout.performClick()
        val receiver = open(shadowOf(roles).nextStartedActivity, ReceiverPrepareActivity::class.java)
        val scanner = receiver.supportFragmentManager.findFragmentByTag("ReceiverScannerFragment") as ReceiverScannerFragment
        scanner.controller.setActive(true)
        // CameraFrame turns the bitmap into a single luminance plane, and the scanner decodes the
        // sender's code from that plane.
        scanner.controller.analyze(TransferHandOverTest.CameraFrame(code))
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // The receiver's join request shows up as a network callback registered with
        // ConnectivityManager.
        idleUntil("the join request") { shadowOf(connectivity).networkCallbacks.isNotEmpty() }
        // the device joins the hotspot, whose gateway (the sender) is this machine
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007f })
        shadowOf(connectivity).networkCallbacks.single().onAvailable(ReflectionHelpers.callConstructor(Network::class.java,
            ClassParameter.from(Int::class.java, 100)))
        // nextStartedService removes each intent it returns, so every pass reads only services
        // started since the last pass.
        idleUntil("the connect command") {
            generateSequence { shadowOf(receiver).nextStartedService }.any { it.action == "data_transfer.service.action_connect" && it.getStringExtra("extra_info") == "127.0.0.1" }
        }
    }

    @Test
    fun transferTypeListShowsEachTypesStatus() {
        // TransferDataActivity's type list, as its onInitViews sets it up
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = androidx.recyclerview.widget.RecyclerView(host)
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(host)
        val adapter = list.initBindingAdapter(CountFunction(2))
        // The two beans differ in name and in their last argument, 0 for Photos and 2 for Videos.
        adapter.setItems(listOf(TransferTypeBean(1, 0, "Photos", 0), TransferTypeBean(2, 0, "Videos", 2)))
        // RecyclerView creates its children only during layout, so the list is measured exactly at
        // 1080x1920 and laid out before its rows are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(gallery.photogallery.pictures.vault.album.R.id.type_name).text.toString() }
        assertEquals(listOf("Photos", "Videos"), rows)
        // The Videos row, whose bean ends in 2, is drawn at 0.4 alpha.
        assertEquals(0.4f, list.getChildAt(1).findViewById<View>(gallery.photogallery.pictures.vault.album.R.id.item_layout).alpha)
    }
}
