/*
 * Base activity that clears ad state when it is recreated, tracks whether the screen size changed
 * across a recreate, and passes an unlock prompt down to the activity beneath when it finishes.
 * onSaveInstanceState stores the current display size. On the next onCreate with a saved bundle,
 * isFoldDevice compares that size with the current one and may set ActivityHolder.initialized,
 * then destroyBannerAd runs, all before super.onCreate. finish consults
 * AppLifecycleTracker.activities to find the previous activity's privateUnlockComponent.
 */
package gallery.photogallery.pictures.vault.album.base

import android.os.Bundle
import app.ads.AdRegistry
import androidx.viewbinding.ViewBinding
import banner.BannerProviderD
import app.ads.banner.DetailBannerProvider
import app.ads.banner.EditShareBannerProvider
import app.ads.banner.HomeBannerProvider
import app.ads.banner.ListBannerProvider
import app.lifecycle.AppLifecycleTracker
import ads.preinstall.PreInstallBannerAdA
import ads.preinstall.PreInstallBannerAdB
import ads.preinstall.PreInstallBannerAdC
import ads.preinstall.PreInstallBannerAdD
import ads.preinstall.PreInstallBannerAdE
import ads.preinstall.PreInstallBannerAdF
import ads.preinstall.PreInstallBannerAdG
import ads.preinstall.PreInstallBannerAdH
import ads.preinstall.PreInstallBannerAdI
import ads.preinstall.PreInstallBannerAdJ
import ads.preinstall.PreInstallBannerAdK
import ads.preinstall.PreInstallBannerAdL
import com.ga.editor.basecommon.baseUtil.MainHandler
import com.ga.editor.basecommon.mvpvm.BaseActivity
import com.ga.editor.basecommon.mvpvm.BasePresenter
import com.ga.editor.basecommon.mvpvm.BaseViewModel
import gallery.photogallery.pictures.vault.album.ads.v2.base.ActivityHolder
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.StringLookup
import gallery.photogallery.pictures.vault.album.activity.locker.PrivateUnlockComponent

abstract class BaseAppActivity<M : BasePresenter<*>, VM : BaseViewModel<M>, T : ViewBinding> : BaseActivity<M, VM, T>() {

    /**
     * Calls destroy(this) on every banner provider, the registry and each pre-install banner; it
     * runs only from onCreate on the recreate path.
     */
    private fun destroyBannerAd() {
        //Banner
        BannerProviderD.destroy(this)

        EditShareBannerProvider.destroy(this)

        HomeBannerProvider.destroy(this)

        DetailBannerProvider.destroy(this)

        ListBannerProvider.destroy(this)

        AdRegistry.destroy(this)


        //PreInstall Ads
        PreInstallBannerAdE.destroy(this)
        PreInstallBannerAdF.destroy(this)
        PreInstallBannerAdL.destroy(this)
        PreInstallBannerAdH.destroy(this)

        PreInstallBannerAdD.destroy(this)
        PreInstallBannerAdI.destroy(this)


        PreInstallBannerAdG.destroy(this)


        PreInstallBannerAdA.destroy(this)
        PreInstallBannerAdB.destroy(this)


        PreInstallBannerAdC.destroy(this)
        PreInstallBannerAdJ.destroy(this)
        PreInstallBannerAdK.destroy(this)

    }


    /**
     * Null means finish skips the unlock hand-off entirely; other instances read this field on the
     * activity beneath them.
     */
    @JvmField
    var privateUnlockComponent: PrivateUnlockComponent? = null

    override fun finish() {
        privateUnlockComponent?.let {
            if (it.hasUnlockFragment(this)) {
                // -1 when this activity is not tracked; i >= 1 requires a predecessor, e.g. i = 2
                // inspects the activity at index 1.
                val i = AppLifecycleTracker.activities.indexOfFirst { activity -> activity == this }
                if (i >= 1) {
                    AppLifecycleTracker.activities.getOrNull(i - 1)?.let { activity ->
                        if (activity is BaseAppActivity<*, *, *>) {
                            activity.privateUnlockComponent?.let { target ->
                                if (target.unlockCondition?.isUnlockEnabled() == true) {
                                    // The activity underneath locks again before it shows.
                                    MainHandler.getHandler().post {
                                        target.showUnlockFragment(activity)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs whether or not the unlock hand-off happened.
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being recreated, so only then are size checks
        // and ad cleanup done.
        savedInstanceState?.let {
            isFoldDevice(it)
            destroyBannerAd()
        }
        super.onCreate(savedInstanceState)
    }

    // 畫面解析度與保存狀態時不一樣時記錄下來
    private fun isFoldDevice(savedInstanceState: Bundle) {
        // getInt yields 0 when the key is absent, which the zero check below treats as no stored
        // size.
        val w = savedInstanceState.getInt(KEY_SCREEN_WIDTH)
        val h = savedInstanceState.getInt(KEY_SCREEN_HEIGHT)
        val dm = resources.displayMetrics
        val currentWidth = dm.widthPixels
        val currentHeight = dm.heightPixels
        val different = currentWidth != w || currentHeight != h
        // Example: saved 1080x2340, now 1768x2208 gives different = true and the flag is set; the
        // same size, or a missing value, returns early.
        if (w == 0 || h == 0 || !different) return
        // The flag is only ever set here, never cleared.
        ActivityHolder.initialized = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val dm = resources.displayMetrics
        outState.putInt(KEY_SCREEN_WIDTH, dm.widthPixels)
        outState.putInt(KEY_SCREEN_HEIGHT, dm.heightPixels)
    }

    companion object {
        /**
         * Both keys come from StringLookup.decode and must match between save and restore.
         */
        private val KEY_SCREEN_WIDTH = StringLookup.decode("", "")
        private val KEY_SCREEN_HEIGHT = StringLookup.decode("", "")
    }

}
