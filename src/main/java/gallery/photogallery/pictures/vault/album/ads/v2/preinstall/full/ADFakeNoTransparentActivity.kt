/*
 * Shows a plain screen laid out edge to edge. A back press from it reports an ad close to
 * InterstitialAdManager's placeholder callback.
 */
package gallery.photogallery.pictures.vault.album.ads.v2.preinstall.full

import interstitial.InterstitialAdManager
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import common.ClickListener
import gallery.photogallery.pictures.vault.album.R
import host.ActivityHost

class ADFakeNoTransparentActivity : ActivityHost() {

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after the default back handling, so the close is still reported while the
        // activity finishes.
        InterstitialAdManager.placeholderCallback.onAdClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_ad_fake_no_transparent)
        val findViewById = findViewById<View>(R.id.ll_container);
        // Because enableEdgeToEdge draws under the system bars, window insets for ll_container go
        // to ClickListener(8).
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, ClickListener(8))
    }
    companion object {
        const val DEFAULT_INT = 0
    }
}
