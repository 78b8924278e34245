/*
 * Shows a web page inside the app under a title bar whose text comes from the launching intent,
 * with a progress bar and a banner under the title. start packs the URL and title into extras that
 * the lazy url and title fields read back. onInitViews first runs two signing checks, then wires
 * the back button, the WebView clients and the scroll listener, and loads the URL last. The
 * clients toggle the progress bar as pages start, advance and finish, and the scroll listener
 * hides the banner near the page bottom. onPause, onResume and onDestroy pass the activity
 * lifecycle on to the WebView.
 */
package gallery.photogallery.pictures.vault.album.activity.setting

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import click.ClickListener
import com.selvovan.util.setGone
import com.selvovan.util.setVisible
import com.ga.editor.basecommon.mvpvm.EmptyPresenter
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.arrange.ArrangeCommandRunnable
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.base.BaseAppActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityCommonWebviewBinding
import gallery.photogallery.pictures.vault.album.viewmodel.SettingsViewModel
import integrity.SignatureChecker
import verification.SignatureVerifier
import java.nio.charset.Charset
import java.util.Arrays

class SettingsWebviewActivity : BaseAppActivity<EmptyPresenter, SettingsViewModel, ActivityCommonWebviewBinding>() {

    companion object {

        /**
         * Extra keys shared by start and the lazy url and title fields; a launch that skips start
         * must use these same keys, or both fields read null.
         */
        @JvmField
        val EXTRA_URL: String = CommonHelper.decodeString("", "")

        val EXTRA_TITLE: String = CommonHelper.decodeString("", "")

        @JvmStatic
        fun start(activity: BaseAppActivity<*, *, *>, url: String, title: String) {
            activity.startActivity(
                Intent(activity, SettingsWebviewActivity::class.java)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_TITLE, title)
            )
        }

        /** The page's scroll listener as a call: hides the under-title result once the end is reached. */
        @JvmStatic
        fun toggleScrollButton(activity: SettingsWebviewActivity, view: View, scrollY: Int) {
            // contentHeight is in CSS pixels, so it is multiplied by scale to compare with the
            // view's pixel height and scroll offset, and the 10-pixel margin counts the bottom as
            // reached slightly early. For example, contentHeight 1000 at scale 2.0 gives 2000, and
            // scrollY 1195 with height 800 gives 1995, which is at least 1990, so the banner is
            // hidden.
            val webView: WebView = view as WebView
            val contentHeight = (webView.contentHeight.toFloat() * webView.scale).toInt()
            if (scrollY + webView.height >= contentHeight - 10) {
                activity.viewBinding.titleUnderResult.setGone()
            } else {
                activity.viewBinding.titleUnderResult.setVisible()
            }
        }
    }

    /**
     * Read once on first use from the launching intent; null when the extra is absent.
     */
    private val url by lazy { intent.getStringExtra(EXTRA_URL) }

    private val title by lazy { intent.getStringExtra(EXTRA_TITLE) }

    override fun initModelObserve() {}

    override fun onDestroy() {
        // The teardown sits in a try so that a failing WebView call cannot stop super.onDestroy
        // from running; destroy comes last because the WebView must not be used after it.
        try {
            viewBinding.webview.removeAllViews()
            viewBinding.webview.tag = null
            viewBinding.webview.clearCache(true)
            viewBinding.webview.clearHistory()
            viewBinding.webview.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        // Signing check: on even milliseconds only a random prefix is compared
        try {
            // The substring covers characters 192 to 222 (31 characters) and throws if the
            // signature is shorter, which the catch treats as a mismatch. lastIndex is drawn below
            // half the byte length, so 31 single-byte characters give a bound of 15 and a
            // lastIndex from 0 to 14.
            val signature = SignatureChecker.readSignature(this).substring(192, 223)
            val charset: Charset = Charsets.UTF_8
            val actual = signature.toByteArray(charset)
            val expected = "".toByteArray(charset)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = SignatureChecker.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                // The loop ends with 134217728 (0x8000000) only when every byte up to lastIndex
                // matched, or with 16 at the first differing byte, and the xor below is zero just
                // for the first value. For example, with lastIndex 3 and bytes 0 to 3 equal, the
                // loop stops at index 4 with 0x8000000, the xor is 0 and onMismatch is not called.
                while (true) {
                    if (index > lastIndex) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureChecker.onMismatch()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureChecker.onMismatch()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureChecker.onMismatch()
        }
        // Second signing check, same scheme
        try {
            // Same comparison against SignatureVerifier, over characters 71 to 101 of its
            // signature.
            val signature = SignatureVerifier.readSignature(this).substring(71, 102)
            val charset: Charset = Charsets.UTF_8
            val actual = signature.toByteArray(charset)
            val expected = "".toByteArray(charset)
            if (System.currentTimeMillis() % 2 == 0L) {
                val lastIndex = SignatureVerifier.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > lastIndex) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureVerifier.onMismatch()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.onMismatch()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.onMismatch()
        }
        setupWindowInsets(viewBinding.root)

        viewBinding.title.titleText.text = title
        viewBinding.title.backIcon.setOnClickListener(object : ClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
        val getThemeSelectedBgColor = ContextCompat.getColor(
            this,
            R.color.color_common_1
        )
        viewBinding.webview.setBackgroundColor(getThemeSelectedBgColor)
        // evaluateJavascript in onPageFinished only runs scripts when JavaScript is enabled.
        viewBinding.webview.settings.javaScriptEnabled = true
        viewBinding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                viewBinding.webProgress.setGone()
                // Runs a fixed script in the finished page after hiding the progress bar; the null
                // callback discards its result.
                view?.evaluateJavascript(CommonHelper.decodeString("", ""), null)
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewBinding.webProgress.setVisible()
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // Only failures of the main document schedule ArrangeCommandRunnable on the
                // WebView after 100 ms; failed subresources are ignored.
                if (request?.isForMainFrame == true && view != null) {
                    view.postDelayed(ArrangeCommandRunnable(view, 9), 100L)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Loads the new URL in this same WebView itself, then returns the base client's
                // answer.
                view.loadUrl(url)
                return super.shouldOverrideUrlLoading(view, url)
            }
        }

        @Suppress("DEPRECATION")
        viewBinding.webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Progress 100 hides the bar, as onPageFinished also does, so it disappears
                // whichever callback comes first; any lower value shows the bar and sets it.
                if (newProgress == 100) {
                    viewBinding.webProgress.setGone()
                } else {
                    viewBinding.webProgress.setVisible()
                    viewBinding.webProgress.progress = newProgress
                }
            }
        }
        viewBinding.webview.setOnScrollChangeListener(object : View.OnScrollChangeListener {
            override fun onScrollChange(
                view: View?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {

                val webView: WebView = view as WebView
                // Same bottom test as toggleScrollButton: the scaled content height minus 10
                // pixels is compared with scroll offset plus view height.
                val contentHeight = (webView.contentHeight.toFloat() * webView.scale).toInt()
                val height = scrollY + webView.height
                if (height >= contentHeight - 10) {
                    viewBinding.titleUnderResult.setGone()
                } else {
                    viewBinding.titleUnderResult.setVisible()
                }
            }
        })

        // Loading last puts the clients and listener above in place before the first page event.
        viewBinding.webview.loadUrl(url)
    }

    override fun onPause() {
        super.onPause()
        // Passes the pause on so the WebView stops its work while the screen is in the background;
        // onResume undoes it.
        viewBinding.webview?.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.webview?.onResume()
    }
}
