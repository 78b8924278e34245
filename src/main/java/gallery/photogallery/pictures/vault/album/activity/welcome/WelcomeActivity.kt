/*
 * Shows a splash screen with one randomly chosen tip while an app-open ad loads, then closes
 * itself once a decision is reached. Two coroutines act as minimum and maximum wait timers, and
 * two event-bus observers report ad load success or failure; all four share local flags captured
 * in onInitViews. The screen finishes after the minimum wait if the ad has loaded (showing it
 * first) or failed, and unconditionally when the maximum wait expires. Back presses are consumed,
 * and each pause sets a one-time ad intercept on the lifecycle handler.
 */
package gallery.photogallery.pictures.vault.album.activity.welcome

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import appopen.ads.AdEvent
import appopen.ads.AppOpenAdManager
import com.ga.editor.basecommon.baseUtil.CompatUtil
import com.ga.editor.basecommon.baseUtil.SystemUtil
import com.ga.editor.basecommon.liveeventbus.LiveEventBus
import gallery.photogallery.pictures.vault.album.R
import gallery.photogallery.pictures.vault.album.activity.edit.retouch.PageModel
import gallery.photogallery.pictures.vault.album.ads.v2.open.ADLifecycleHandler
import gallery.photogallery.pictures.vault.album.base.SimpleBaseActivity
import gallery.photogallery.pictures.vault.album.databinding.ActivityWelcomeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WelcomeActivity : SimpleBaseActivity<ActivityWelcomeBinding>() {

    /**
     * Assigns viewBinding before setting the content view; onInitViews later reads titleText from
     * it.
     */
    override fun setViewBinding() {
        val binding = ActivityWelcomeBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
    }
    companion object {
        /**
         * 初始状态
         */
        const val INITIAL_STATE = 0

    }



    /**
     * Sets the tip text first, then starts both timers, the ad load and the observers, all within
     * this one call.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        // Pick one random tip to show while the open ad is loading
        viewBinding.titleText.text =   arrayOf(PageModel(CompatUtil.getString2(R.string.app_launcher_name),   CompatUtil.getString2(2131886432),   R.drawable.icon_app_lock_small),
            PageModel(CompatUtil.getString2(R.string.app_launcher_name),
                CompatUtil.getString2(2131887414),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_launcher_name),
                CompatUtil.getString(2131887411, CompatUtil.getString2(2131886658)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_gallery_launcher_name),
                CompatUtil.getString(2131886434, CompatUtil.getString2(2131886146)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_gallery_launcher_name),
                CompatUtil.getString(2131886435, CompatUtil.getString2(2131886847)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_gallery_launcher_name),
                CompatUtil.getString(2131886436, CompatUtil.getString2(2131887259)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_gallery_launcher_name),
                CompatUtil.getString2(2131886437),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_gallery_launcher_name),
                CompatUtil.getString2(2131887413),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_gallery_launcher_name),
                CompatUtil.getString(2131887416, CompatUtil.getString2(2131886455)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_gallery_launcher_name),
                CompatUtil.getString(2131887408, CompatUtil.getString2(2131886372)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_gallery_launcher_name),
                CompatUtil.getString(2131887409, CompatUtil.getString2(2131886633)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_video_launcher_name),
                CompatUtil.getString(2131886882, CompatUtil.getString2(2131887447)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_video_launcher_name),
                CompatUtil.getString(2131886883, CompatUtil.getString2(2131887146)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(2131887110),
                CompatUtil.getString(2131887106, CompatUtil.getString2(2131886299)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(2131887110),
                CompatUtil.getString2(2131887107),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(2131887110),
                CompatUtil.getString2(2131887108),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(2131887110),
                CompatUtil.getString2(2131887109),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_audio_launcher_name),
                CompatUtil.getString(2131887235, CompatUtil.getString2(2131886809)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_audio_launcher_name),
                CompatUtil.getString(2131887415, CompatUtil.getString2(2131886665), CompatUtil.getString2(2131886809)),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_audio_launcher_name),
                CompatUtil.getString2(2131887236),
                R.drawable.icon_app_lock_small),

            PageModel(CompatUtil.getString2(R.string.app_vault_launcher_name),
                CompatUtil.getString(2131887412, CompatUtil.getString2(2131886661), CompatUtil.getString2(2131886660)),
                R.drawable.icon_app_lock_small)
        ).toList().random().subTitle

        // These flags are shared by the coroutines and observers below; lifecycleScope runs on the
        // main dispatcher, so the callbacks that change them run one at a time.
        var isAdLoaded = false
        var isAdLoadFailed = false

        // reachMinTime gates showing the ad, while reachMaxTime stops an ad that loads too late
        // from being shown.
        var reachMinTime = false
        var reachMaxTime = false

        // For example, with a 3000 ms minimum wait and an ad that loads at 1000 ms, the loaded
        // observer only sets isAdLoaded; this coroutine then shows the ad and finishes at 3000 ms.
        lifecycleScope.launch {
            // 最小等待时间
            delay(AppOpenAdManager.getShowDelayMillis())
            reachMinTime  = true
            if(isAdLoaded){
                AppOpenAdManager.showAdIfAvailable(null)
                finish()
            }else if(isAdLoadFailed){
                finish()
            }

        }
        // When this delay ends, the screen finishes whatever the ad state is; both coroutines are
        // cancelled with the lifecycle, so finishing earlier stops it.
        lifecycleScope.launch {
            // A non-positive limit means no upper bound on the wait
            val duration = AppOpenAdManager.getRetryDelayMillis().takeIf { it > 0 } ?: Long.MAX_VALUE
            delay(duration)
            reachMaxTime  = true
            finish()
        }
        // Uses the main activity when SystemUtil returns one, otherwise this activity; the outcome
        // is picked up by the AdLoadedEvent and AdFailedEvent observers below.
        AppOpenAdManager.loadAd(SystemUtil.getMainActivity()?:this, AppOpenAdManager.adEventListener)
        val adLoadedObserver = Observer<AdEvent.AdLoadedEvent> {
            isAdLoaded = true
            // Shows the ad right away when it is the first ad and arrives after the minimum wait
            // but before the maximum; an earlier load is left for the minimum-wait coroutine to
            // show.
            if(it.isFirstAd && reachMinTime && !reachMaxTime){
                AppOpenAdManager.showAdIfAvailable(null)
                finish()
            }

        }
        // Observing with this activity as owner ties the subscription to the activity's lifecycle.
        LiveEventBus.get().with<AdEvent.AdLoadedEvent>(AdEvent.AdLoadedEvent::class.java.name).observe(this, adLoadedObserver)

        val adLoadFailedObserver = Observer<AdEvent.AdFailedEvent> {
            // Only a failure of the first ad counts; if it arrives before the minimum wait, the
            // minimum-wait coroutine finishes the screen once that wait ends.
            if(it.isFirstAd){
                isAdLoadFailed = true
                if(reachMinTime){
                    finish()
                }
            }
        }
        LiveEventBus.get().with<AdEvent.AdFailedEvent>(AdEvent.AdFailedEvent::class.java.name).observe(this, adLoadFailedObserver)

        // Back presses are swallowed while the welcome screen is showing
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true){
            // An empty body consumes the back press, so it neither closes the screen nor skips the
            // ad wait.
            override fun handleOnBackPressed() {

            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, including the one that follows any of the finish() calls above.
        ADLifecycleHandler.setAdInterceptOnce(6)
    }
}
