package gallery.photogallery.pictures.vault.album.activity.edit.eraser

import android.database.sqlite.SQLiteTransactionListener
import android.graphics.Bitmap
import android.os.CancellationSignal
import com.ga.editor.basecommon.baseUtil.DimensionUtil
import com.lanbetec.addimage.step.OpacityHistory
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity
import java.lang.reflect.Method
import provider.ProviderUtils

public final class SwitchSupplier(val kind: Int) : Function0<Any?> {
    public override fun invoke(): Any? {
        return when (this.kind) {
            0 -> Unit
            1 -> OpacityHistory()
            2 -> Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8)
            3 -> Unit
            4 -> Runtime.getRuntime().availableProcessors()
            5 -> {
                try {
                    val methodI = ((n2.c_2.c as Lazy<*>).value as Method?)
                    // Look up beginTransaction on the class returned by the lazily resolved method
                    val declClass = methodI?.returnType
                    declClass?.getDeclaredMethod(
                        "beginTransaction",
                        java.lang.Integer.TYPE,
                        SQLiteTransactionListener::class.java,
                        java.lang.Integer.TYPE,
                        CancellationSignal::class.java
                    )
                } catch (th: Throwable) {
                    null
                }
            }
            6 -> DimensionUtil.dpToPx(12.0f)
            7 -> DimensionUtil.dpToPx(96.0f)
            8 -> ProviderUtils.create()
            else -> {
                SplashActivity.clear()
            }
        }
    }
}
