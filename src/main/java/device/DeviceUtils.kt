package device

import android.content.Context
import android.os.Build
import org.json.JSONObject

object DeviceUtils {
    /** The device as the IAP server records it: maker, model and Android version. */
    @JvmStatic
    fun getDeviceInfo(context: Context): String = JSONObject()
        .put("brand", Build.BRAND)
        .put("model", Build.MODEL)
        .put("os", Build.VERSION.RELEASE)
        .put("sdk", Build.VERSION.SDK_INT)
        .put("locale", context.resources.configuration.locales[0].toLanguageTag())
        .toString()
}
