/*
 * Receives launches from outside the app, filters them and hands them to SplashActivity in a new
 * task. onInitViews and onNewIntent both close ad screens and rerun initIntent. initIntent sends
 * deep links with a matching scheme and host through handleEditDeepLink to openSplashFromDeepLink.
 * For other data URIs it checks the format with isSupportedImageFormat and, for intents carrying a
 * marker, the media type of the resolved file path. The isFromThird and thirdFilePath fields carry
 * that result into the SplashActivity extras, and a message on the bus channel registered in
 * registerLiveEventBus finishes the screen.
 */
package gallery.photogallery.pictures.vault.album.activity.splash

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import app.config2.AppOpenSettings
import ads.cleanup.SplashAdCleaner
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import com.ga.editor.basecommon.mvpvm.EmptyViewModel
import com.ga.editor.basecommon.mvpvm.ViewModelBinding
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.ads.v2.base.AdMarker2
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityEmptyBinding
import gallery.photogallery.pictures.vault.album.deeplink.DeepLinkParams
import gallery.photogallery.pictures.vault.album.deeplink.handleEditDeepLink
import app.dispatch5.PathUtil
import app.editor.support.PrivateDataUtil
import app.base.ToastHelper
import java.util.Locale

@AdMarker2
@ViewModelBinding(EmptyViewModel::class)
class ThirdEmptyActivity : BaseAppActivity<EmptyPresenter, EmptyViewModel, ActivityEmptyBinding>() {
    /**
     * Set only inside initIntent and never reset, so a later run keeps values from an earlier one
     * unless it overwrites them.
     */
    private var isFromThird = false
    private var thirdFilePath: String? = null
    override fun initModelObserve() {}

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        SplashAdCleaner.closeAdScreens()
        initIntent()
    }

    /**
     * Ignores the requested id and always shows the same message through ToastHelper.showOnce.
     */
    override fun showToast(id: Int) {
        ToastHelper.showOnce(
            2131232041,
            2131232474,
            CompatUtil.getString2(2131887685)
        )
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        SplashAdCleaner.closeAdScreens()
        initIntent()
    }

    @SuppressLint("Range")
    private fun initIntent(): Boolean {
        // With no intent the screen closes at once; neither caller reads the false return.
        if (intent == null) {
            finish()
            return false
        }
        val data = intent.data
        // Scheme and host are both compared case-insensitively, and a match hands control to
        // handleEditDeepLink, whose callback receives the path passed on to
        // openSplashFromDeepLink.
        if (data != null
            && CommonHelper.decodeString("", "").equals(
                data.scheme,
                true
            )
            && CommonHelper.decodeString("", "").equals(data.host, true)
        ) {
            handleEditDeepLink(this, this) { path -> openSplashFromDeepLink(data, path) }
            return true
        }
        if (intent.data != null) {
            // A rejected format ends the screen without starting SplashActivity.
            if (!isSupportedImageFormat(intent.data!!)) {
                finish()
                return false
            }
            AppOpenSettings.runInBackground()
            // Only intents whose string form contains the marker count as coming from outside, and
            // their file path must map to a media type other than -1, or a toast is shown and the
            // screen closes. An empty path skips the media check but still leaves isFromThird set.
            if (intent.toString() != null && intent.toString()
                    .contains(CommonHelper.decodeString("", ""))
            ) {
                isFromThird = true
                thirdFilePath = PrivateDataUtil.getPathFromIntent(intent)
                if (isFromThird && !TextUtils.isEmpty(
                        thirdFilePath
                    )
                ) {
                    val supported = PathUtil.getMediaType(thirdFilePath!!) != -1
                    if (!supported) {
                        ToastHelper.showWithDefaults(
                            2131232041,
                            2131232474,
                            CompatUtil.getString2(2131887621)
                        )
                        finish()
                        return false
                    }
                }
            }
        }
        // The outgoing intent copies the incoming data URI. Unlike the deep-link path, this one
        // does not finish here; handleEventBus closes the screen when its bus message arrives.
        val intent = Intent(this, SplashActivity::class.java)
        intent.data = this.intent.data
        intent.putExtra(CommonHelper.decodeString("", ""), isFromThird)
        intent.putExtra(CommonHelper.decodeString("", ""), thirdFilePath)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        return false
    }

    private fun isSupportedImageFormat(uri: Uri): Boolean {
        // Starts as supported, so a scheme matching neither check and any thrown exception both
        // give true.
        var supported = true
        try {
            val scheme = uri.scheme
            // For this scheme the answer comes from the content resolver's MIME type; a null type
            // counts as supported.
            if (scheme == CommonHelper.decodeString("", "")) {
                val mimeType = contentResolver.getType(uri)
                if (mimeType != null && mimeType == CommonHelper.decodeString("", "")) {
                    supported = false
                }
                return supported
            }
            if (scheme == CommonHelper.decodeString("", "")) {
                val path = uri.path
                // For the other scheme only the path suffix is checked, lowercased with the
                // default locale so letter case does not matter.
                if (path != null && path.lowercase(Locale.getDefault()).endsWith(CommonHelper.decodeString("", ""))) {
                    supported = false
                }
            }
        } catch (e: Exception) {
            // Any failure leaves the uri treated as supported
        }
        return supported
    }

    private fun openSplashFromDeepLink(uri: Uri?, path: String?) {
        // A null uri falls back to DEFAULT; otherwise the action query parameter is used, or an
        // empty string when it is missing.
        val params = if (uri == null) DeepLinkParams.DEFAULT else {
            DeepLinkParams(
                isBuiltinEdit = true,
                action = uri.getQueryParameter(CommonHelper.decodeString("", "")) ?: ""
            )
        }
        val splashIntent = Intent(this, SplashActivity::class.java)
        // The third-party fields of params go out alongside the built-in edit flag, the action and
        // the path from handleEditDeepLink, and the screen then finishes.
        splashIntent.putExtra(CommonHelper.decodeString("", ""), params.isThird)
        splashIntent.putExtra(CommonHelper.decodeString("", ""), params.thirdPath)
        splashIntent.putExtra(CommonHelper.decodeString("", ""), params.isBuiltinEdit)
        splashIntent.putExtra(CommonHelper.decodeString("", ""), params.action)
        splashIntent.putExtra(CommonHelper.decodeString("", ""), path)
        splashIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(splashIntent)
        finish()
    }

    private fun handleEventBus(msg: String) {
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun registerLiveEventBus() {
        // Observing with this activity as owner ties the subscription to its lifecycle, and any
        // message, whatever its text, closes the screen.
        LiveEventBus.get().with<String>(CommonHelper.decodeString("", ""))
            .observe(this) { msg: String -> handleEventBus(msg) }
    }

    companion object {
        /** The bus message that closes the screen (DispatchObserver's last kind). */
        @JvmStatic
        fun handleEventBus(activity: ThirdEmptyActivity, msg: String) = activity.handleEventBus(msg)
    }
}
