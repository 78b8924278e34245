package app.clock

import app.bridge.ImageClickProvider
import app.callback.SessionCallback
import app.client.ContextClient
import app.context.ContextOwner

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk
import androidx.core.view.c0_2
import androidx.core.view.t_2

import com.selvovan.room.bean.MediumBean
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.util.Clock
import com.google.android.gms.measurement.internal.zzab
import com.google.android.gms.measurement.internal.zzfw
import com.google.android.gms.measurement.internal.zzhc
import com.google.android.gms.measurement.internal.zzhj
import com.google.android.gms.measurement.internal.zzim
import com.google.android.gms.measurement.internal.zzin
import com.google.android.gms.measurement.internal.zznc
import com.google.android.gms.measurement.internal.zznp
import com.google.android.material.appbar.CollapsingToolbarLayout

import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.Objects

import o8.T_2
import o8.u_2
import o8.x_2

class SessionHolder : TimestampStore, V8.c_2, CustomEventNativeListener, T_2, u_2, t_2 {
    constructor(instance: Any?) {
        value = instance
    }

    public override fun setTimestamp(lastModified: Long) {
        (value as MediumBean).lastModified = lastModified
    }

    public override fun getTimestamp(): Long = (value as MediumBean).lastModified

    public override fun getLabel(): String = (value as MediumBean).path

    override fun zza_5(): Any {
        val context = ((value as ImageClickProvider).owner as ContextOwner).context
        return ContextClient(context)
    }

    public override fun zzb(): Clock = (value as zzhj).n

    public override fun zzd(): zzab = (value as zzhj).f

    public override fun zzj(): zzfw = (value as zzhj).i.also(zzhj::d)

    public override fun zzl(): zzhc = (value as zzhj).j.also(zzhj::d)

    override fun zza(): Context = (value as zzhj).a

    constructor(value: zzhj) {
        Preconditions.h(value)
        this.value = value
    }

    constructor() {
        value = H.b_2.a.D(LargeJpegImageQuirk::class.java)
    }

    constructor(i: Int)

    // Stores the callback only when nothing is held yet
    fun setCallback(callback: SessionCallback) {
        if (value != null) return
        value = callback
    }

    public override fun c(s: String?, i: Int, e: IOException?, bs: ByteArray?, map: MutableMap<String, MutableList<String>>?) {
        (value as zznc).w(true, i, e, bs)
    }

    fun getSessionsEnabled(): Boolean? {
        val bundle = value as Bundle
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled")
        }
        return null
    }

    constructor(filterPropertyMap: HashMap<*, *>) {
        value = filterPropertyMap
    }

    // Returns the offset just past the end-of-image marker that follows the start-of-scan segment,
    // or the full length when the quirk does not apply or no marker is found
    fun getTrimmedJpegLength(bytes: ByteArray): Int {
        if (value != null) {
            if ((Build.BRAND.equals("Samsung", ignoreCase = true) &&
                        LargeJpegImageQuirk.a.contains(Build.MODEL.uppercase(Locale.US))) ||
                LargeJpegImageQuirk.b() ||
                bytes.size > 10000000
            ) {

                // Walk the JPEG marker segments up to the start-of-scan marker
                var jfifStartIndex = 2
                var jfifEndIndex = -1
                while (jfifStartIndex + 4 <= bytes.size) {
                    if (bytes[jfifStartIndex] != 0xFF.toByte()) {
                        break
                    }

                    val jfifSize = bytes[jfifStartIndex + 2].toInt() and 0xFF shl 8 or (bytes[jfifStartIndex + 3].toInt() and 0xFF)
                    if (bytes[jfifStartIndex] == 0xFF.toByte() && bytes[jfifStartIndex + 1] == 0xDA.toByte()) {
                        // Find the end-of-image marker
                        for (i in jfifStartIndex + 2..bytes.size - 2) {
                            if (bytes[i] == 0xFF.toByte() && bytes[i + 1] == 0xD9.toByte()) {
                                jfifEndIndex = i + 2
                                break
                            }
                        }
                        break
                    }
                    jfifStartIndex += jfifSize + 2
                }

                return if (jfifEndIndex == -1) {
                    bytes.size
                } else {
                    jfifEndIndex
                }
            }
        }

        return bytes.size
    }

    fun getStorageHelper(): x_2 {
        val storage = (value as zzhj).h
        zzhj.b(storage)
        return storage
    }

    fun getRemoteConfig(): zznp {
        val utils = (value as zzhj).l
        zzhj.b(utils)
        return utils
    }

    fun flushLogs() {
        val scheduler = (value as zzhj).j
        zzhj.d(scheduler)
        scheduler.j()
    }

    public override fun m(view: View, windowInsets: c0_2): c0_2 {
        val layout = value as CollapsingToolbarLayout
        val newInsets = if (layout.fitsSystemWindows) windowInsets else null
        if (!Objects.equals(layout.y, newInsets)) {
            layout.y = newInsets
            layout.requestLayout()
        }
        return windowInsets.a.c()
    }

    var value: Any? = null

    companion object {
        @JvmStatic
        fun getInstance(): SessionHolder {
            if (instance == null) {
                instance = SessionHolder(0)
            }
            return instance!!
        }

        var instance: SessionHolder? = null

        @JvmStatic
        fun fromString(s: String?): SessionHolder {
            var status: zzim = zzim.UNINITIALIZED
            if (!TextUtils.isEmpty(s) && s!!.length <= 1) {
                status = zzin.b(
                    s[0]
                )
            }
            return SessionHolder(status)
        }
    }
}
