/*
 * Short-lived entry point that shows no screen of its own. In a single onCreate pass it starts the
 * splash screen when it is the only activity in AppLifecycleTracker. It registers an update
 * listener when its intent carries the matching extra, and then finishes.
 */
package gallery.photogallery.pictures.vault.album.update

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.util.Log

import com.zaldadex.upgradelib.InstallStatusListener
import com.zaldadex.upgradelib.UpgradeManager

import gallery.photogallery.pictures.vault.album.activity.edit.retouch.CommonHelper
import gallery.photogallery.pictures.vault.album.activity.splash.SplashActivity

import app.lifecycle.AppLifecycleTracker

import app.util5.UpgradeInfo

class NotificationActivity : Activity() {
    companion object {
        val EXTRA_KEY = CommonHelper.getSpKey("", "")
        val EXTRA_VALUE = CommonHelper.getSpKey("", "")
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }


        // 1. 如果App已经在运行（有其他Activity存活），不需要启动SplashActivity
        val shouldLaunchSplash = AppLifecycleTracker.activities
            .size == 1

        if (shouldLaunchSplash) {
            try {
                // 2. 启动 SplashActivity
                val splashIntent = Intent(this, SplashActivity::class.java).apply {
                    // The splash is started before this activity finishes below, so the app comes
                    // up on it. A failed start is only logged, and the activity still finishes.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(splashIntent)
            } catch (e: Exception) {
                // 防止崩溃，记录日志
                android.util.Log.e(CommonHelper.getSpKey("", ""), CommonHelper.getSpKey("", "")
                    , e)
            }
        }

        // 检查从通知启动
        val fromNotify = intent?.getStringExtra(EXTRA_KEY)
        // Only an intent whose extra equals EXTRA_VALUE registers the listener; a missing extra or
        // any other value skips it.
        if (fromNotify == EXTRA_VALUE) {
            // 添加回调监听器
            UpgradeManager.addUpgradeListener(UpgradeCallback())

        }

        // 立即finish自己
        finish()
    }

    class UpgradeCallback : InstallStatusListener {
        /**
         * Any status other than 11, including a null info, leads to the failure toast, so every
         * other status reported here is treated as failure.
         */
        override fun onInstallStatus(upgradeInfo: UpgradeInfo?) {
            // 11: the update is downloaded and waits to be installed.
            if (upgradeInfo != null && upgradeInfo.installStatus == 11) {
                UpgradeManager.completeUpdate()
            } else {
                // 检测失败时的处理
                UpgradeHelper.toastFailMsg()
            }
        }
    }
}
